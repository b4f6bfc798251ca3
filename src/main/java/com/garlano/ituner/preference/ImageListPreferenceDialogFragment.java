package com.garlano.ituner.preference;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceDialogFragmentCompat;

/**
 * The dialog of an ImageListPreference: one row per entry with its image before its title, the
 * stored entry checked. A tap picks the entry and closes the dialog; the key is stored if the
 * preference's change listener accepts it.
 */
public class ImageListPreferenceDialogFragment extends PreferenceDialogFragmentCompat {

    private int clickedIndex = -1;

    @Override
    protected void onPrepareDialogBuilder(@NonNull AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        ImageListPreference preference = (ImageListPreference) getPreference();
        CharSequence[] keys = preference.getEntryKeys();
        CharSequence[] images = preference.getEntryImages();
        int checked = -1;
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].toString().equals(preference.getValue())) {
                checked = i;
            }
        }
        String packageName = requireContext().getPackageName();
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(requireContext(),
                android.R.layout.select_dialog_singlechoice, preference.getEntryTitles()) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // An image name such as "drawable/country_ab"; 0 (no such image) shows none
                int imageId = getContext().getResources().getIdentifier(images[position].toString(), null, packageName);
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(imageId, 0, 0, 0);
                return row;
            }
        };
        builder.setSingleChoiceItems(adapter, checked, (dialog, which) -> {
            clickedIndex = which;
            onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            dialog.dismiss();
        });
        // A tap closes the dialog, so it has no OK button
        builder.setPositiveButton(null, null);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult && clickedIndex >= 0) {
            ImageListPreference preference = (ImageListPreference) getPreference();
            String value = preference.getEntryKeys()[clickedIndex].toString();
            if (preference.callChangeListener(value)) {
                preference.setValue(value);
            }
        }
    }
}
