package com.garlano.ituner.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.tordato.radios.no.R;

/**
 * A row that shows the page at {@link #url} (terms, privacy policy) in a dialog: the settings
 * screen opens a WebViewPreferenceDialogFragment for it over the dialog_webview layout.
 */
public class WebViewPreference extends DialogPreference {

    /** The page the dialog loads. */
    public String url;

    public WebViewPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDialogLayoutResource(R.layout.dialog_webview);
    }
}
