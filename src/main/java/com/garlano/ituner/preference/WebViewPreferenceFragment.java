/*
 * Shows a preference's web page in a dialog with a progress bar that is hidden once the page
 * finishes loading. The fragment hands itself to PreferenceWebViewClient with kind 0, and that
 * client's onPageFinished reads the progressBar field, so onBindDialogView sets the field before
 * starting the load.
 */
package com.garlano.ituner.preference;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.tordato.radios.no.R;

public class WebViewPreferenceFragment extends PreferenceDialogFragmentCompat {
    public ProgressBar progressBar;
    /**
     * Kind 0 makes the client cast its target to this fragment.
     */
    public final PreferenceWebViewClient webClient = new PreferenceWebViewClient(this, 0);

    // Binds the dialog view: loads the preference's URL into the web view.
    @Override
    public final void onBindDialogView(View view) {
        super.onBindDialogView(view);
        // The client checks this for null, so a layout without the view still loads.
        this.progressBar = view.findViewById(R.id.progress_bar);
        WebViewPreference webViewPreference = (WebViewPreference) getPreference();
        WebView webView = view.findViewById(R.id.webview);
        webView.setWebViewClient(webClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(webViewPreference.url);
    }

    // Nothing to store when the dialog closes.
    @Override
    public final void onDialogClosed(boolean positiveResult) {
    }
}
