package com.garlano.ituner.preference;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.garlano.android.AndroidExtensionsKt;
import com.garlano.ituner.ItunerApplication;

/**
 * The dialog of a SupportPreference: OK opens the support e-mail (app, version and device filled
 * in) in the user's mail app.
 */
public class SupportPreferenceDialogFragment extends PreferenceDialogFragmentCompat {

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            AndroidExtensionsKt.sendSupportEmail(requireContext(), ItunerApplication.instance.getAppVersionName());
        }
    }
}
