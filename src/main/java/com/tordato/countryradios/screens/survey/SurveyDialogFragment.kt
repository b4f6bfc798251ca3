/*
 * Shows a web page in a frameless dialog that fills most of the screen, with a close button and a
 * progress spinner. The URL comes from the ARG_WEBVIEW_URL argument, which must be present. Views
 * are bound in onCreateView, the page loads in onViewCreated, and onDestroy stops loading before
 * it clears the binding.
 */
package com.tordato.countryradios.screens.survey

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.mediarouter.app.c
import com.garlano.coreprovider.ads.databinding.PreferenceSleepTimerBinding
import com.garlano.ituner.preference.PreferenceWebViewClient
import com.garlano.player.playlist.parser.ViewLookup
import com.tordato.radios.no.R

class SurveyDialogFragment : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroy, so it is only valid between the two.
     */
    var binding: PreferenceSleepTimerBinding? = null

    /**
     * Sizes the window to 90% of the screen in each direction; for example, 1080x1920 pixels gives
     * 972x1728. All other window attributes are copied over unchanged.
     */
    fun resizeDialog(dialog: Dialog) {
        val displayMetrics = DisplayMetrics()
        val activity = requireActivity()
        val window = dialog.window!!
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(window.attributes)
        layoutParams.width = (displayMetrics.widthPixels * 0.9f).toInt()
        layoutParams.height = (displayMetrics.heightPixels * 0.9f).toInt()
        window.attributes = layoutParams
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setStyle(STYLE_NO_FRAME, android.R.style.Theme)
        resizeDialog(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The passed inflater and container are not used; the fragment's own inflater creates a
        // detached root.
        val root = layoutInflater.inflate(R.layout.dialog_remote_survey, null as ViewGroup?, false)
        // Each required view is looked up by ID, and a missing one fails at once with its resource
        // name.
        val closeButton = ViewLookup.findChildViewById(R.id.close_button, root) as ImageButton? ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(R.id.close_button)
        )
        val progressBar = ViewLookup.findChildViewById(R.id.progress_bar, root) as ProgressBar? ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(R.id.progress_bar)
        )
        val webView = ViewLookup.findChildViewById(R.id.webview, root) as WebView? ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(R.id.webview)
        )
        binding = PreferenceSleepTimerBinding(root as ConstraintLayout, closeButton, progressBar, webView)
        return root
    }

    override fun onDestroy() {
        (binding?.webView as WebView?)?.stopLoading()
        binding = null
        super.onDestroy()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resized again once the view exists, repeating the sizing done in onCreateDialog.
        val dialog = requireDialog()
        resizeDialog(dialog)
        // Not null here, because onCreateView either sets it or throws before this runs.
        val b = binding!!
        val webView = b.webView as WebView
        webView.settings.javaScriptEnabled = true
        (b.progressBar as ProgressBar).visibility = View.VISIBLE
        // A missing URL argument throws here.
        val url = requireArguments().getString("ARG_WEBVIEW_URL")!!
        webView.loadUrl(url)
        webView.webViewClient = PreferenceWebViewClient(b, 1)
        (b.closeButton as ImageButton).setOnClickListener(c(this, 15))
    }
}
