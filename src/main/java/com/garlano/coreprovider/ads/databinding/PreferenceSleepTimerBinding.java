package com.garlano.coreprovider.ads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordato.radios.no.R;

/**
 * Serves several small layouts; which slots are set depends on the constructor that built the
 * instance. The three-view form fills first, second and third (its root is first); the web-view
 * form fills closeButton, progressBar and webView.
 */
public final class PreferenceSleepTimerBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    public final View first;
    public final View second;
    public final View third;
    public final View closeButton;
    public final View progressBar;
    public final WebView webView;
    public final TextView displayText;

    private PreferenceSleepTimerBinding(View rootView, View first, View second, View third, View closeButton, View progressBar, WebView webView, TextView displayText) {
        this.rootView = rootView;
        this.first = first;
        this.second = second;
        this.third = third;
        this.closeButton = closeButton;
        this.progressBar = progressBar;
        this.webView = webView;
        this.displayText = displayText;
    }

    /**
     * Three views kept in argument order; the first also serves as the root.
     */
    public PreferenceSleepTimerBinding(@NonNull View first, @NonNull View second, @NonNull View third) {
        this(first, first, second, third, null, null, null, null);
    }

    /**
     * A web page dialog: its root, close button, progress bar and web view.
     */
    public PreferenceSleepTimerBinding(@NonNull ConstraintLayout root, ImageButton closeButton, @NonNull ProgressBar progressBar, @NonNull WebView webView) {
        this(root, root, null, null, closeButton, progressBar, webView, null);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates the web page dialog (dialog_webview), without a parent.
     */
    @NonNull
    public static PreferenceSleepTimerBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_webview, null, false);
        int id;
        missingId: {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.webview;
            WebView webView = ViewBindings.findChildViewById(root, id);
            if (webView == null) {
                break missingId;
            }
            return new PreferenceSleepTimerBinding((ConstraintLayout) root, null, progressBar, webView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Binds preference_sleep_timer_dialog: first is the root, second the summary, third the
     * minutes picker.
     */
    @NonNull
    public static PreferenceSleepTimerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_summary;
            TextView summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }
            id = R.id.number_picker;
            NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
            if (numberPicker == null) {
                break missingId;
            }
            return new PreferenceSleepTimerBinding((ConstraintLayout) rootView, summary, numberPicker);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
