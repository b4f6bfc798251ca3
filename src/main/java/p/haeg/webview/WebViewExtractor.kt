/*
 * Finds a WebView for an ad context on a coroutine and passes it to the result holder in params.
 * extract launches one job. The job first searches the Activity's view tree, then falls back to a
 * reflective lookup capped at 2000 ms, and the callback sees the outcome either way. While a job
 * reference is held, new requests only replace pendingParams. On failure the reference is cleared,
 * a missing-WebView message is logged, and the queued request is replayed before the holder gets
 * null.
 */
package p.haeg.webview

import android.app.Activity
import android.webkit.WebView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class WebViewExtractor {

    @Volatile
    private var extractJob: Job? = null

    // Params queued while an extraction is running, replayed after a failed one
    @Volatile
    private var pendingParams: ExtractionParams? = null

    fun extract(params: ExtractionParams) {
        // While a job reference exists, the request is only queued, overwriting any earlier queued
        // params, so only the latest is kept; the reference is cleared only on failure or cancel.
        extractJob?.let {
            synchronized(it) {
                pendingParams = params
                return
            }
        }

        pendingParams = null

        extractJob = params.scope.launch(params.context) {
            val startTime = System.currentTimeMillis()
            var webView: WebView? = null

            val contextActivity = params.weakContext.get()

            if (contextActivity is Activity) {
                // The search starts at the window's root view; a non-Activity or collected context
                // skips straight to the reflective lookup.
                webView = WebViewFinder.find(contextActivity.window.decorView.rootView)
            }

            if (webView == null) {
                webView = getWebViewWithReflectionAndTimeout(params)
            }

            params.callback?.invoke(webView)

            if (webView != null) {
                handleExtractionSuccess(params, webView)
            } else {
                handleExtractionFailure(params, startTime)
            }
        }
    }

    private suspend fun getWebViewWithReflectionAndTimeout(params: ExtractionParams): WebView? {
        // A lookup slower than 2000 ms returns null and is handled exactly like a WebView that was
        // not found.
        return withTimeoutOrNull(2000L) {
            getWebView(
                adDataType = params.adDataType, expectedClass = WebView::class.java, origin = params.weakContext.get(), md = params.md
            )
        }
    }

    private suspend fun handleExtractionSuccess(params: ExtractionParams, webView: WebView) {
        withContext(params.dispatcher) {
            params.resultHolder.set(webView)
        }
    }

    private suspend fun handleExtractionFailure(params: ExtractionParams, startTime: Long) {
        // Clearing first lets the replayed extract call below start a new job instead of queueing
        // the params again.
        extractJob = null
        val contextRef = params.weakContext.get()
        contextRef?.let { context ->
            val duration = System.currentTimeMillis() - startTime
            reportMissingWebView(context, params.md, params.adNetworkClass, params.functionName, duration)
        }
        pendingParams?.let {
            extract(it)
        }
        // The holder gets null only after the queued request has been launched.
        withContext(params.dispatcher) {
            params.resultHolder.set(null)
        }
    }

    fun reportMissingWebView(context: Any, md: Int, adNetworkClass: Class<*>, functionName: String, duration: Long) {
        // Any context that is not an Activity is labelled "Ad object".
        val contextName = if (context is Activity) "Activity" else "Ad object"
        val message = buildString {
            append("Can not extract WebView with MD[")
            append(md)
            append("] from ")
            append(contextName)
            append(" for ")
            append(adNetworkClass.simpleName)
            append(" in ")
            append(functionName)
            append(" and it took ")
            append(duration)
            append("ms")
        }
        Logger2.log(ErrorCode.WEBVIEW_MISSING, "WV", message)
    }

    fun cancel() {
        extractJob?.cancel()
        extractJob = null
        pendingParams = null
    }
}
