package com.garlano.ituner.preference;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.garlano.coreprovider.ads.databinding.PreferenceSleepTimerBinding;

/**
 * Shared web view client; {@code kind} selects which host ({@code target}) it serves and how it reacts.
 */
public final class PreferenceWebViewClient extends WebViewClient {
    /**
     * Selects the branch in every callback: 0 WebViewPreferenceFragment, 1
     * PreferenceSleepTimerBinding; 2 to 4 (the SDKs' pages) are SdkWebViewClient's.
     */
    public final int kind;
    /**
     * Cast to the type that matches kind on each callback, so a mismatched pair fails with
     * ClassCastException at the first callback.
     */
    public final Object target;

    public PreferenceWebViewClient(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        switch (this.kind) {
            case 0:
                super.onPageFinished(view, url);
                // Null until WebViewPreferenceFragment binds its view, or when the layout has no
                // progress_bar.
                View progressBar = ((WebViewPreferenceFragment) this.target).progressBar;
                if (progressBar != null) {
                    // 8 is View.GONE.
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                return;
            // Unlike the other kinds, this branch does not call the base implementation.
            case 1:
                ((ProgressBar) ((PreferenceSleepTimerBinding) this.target).progressBar).setVisibility(View.GONE);
                return;
            default:
                super.onPageFinished(view, url);
                return;
        }
    }
}
