/*
 * Builds a dialog view in code that lists the preference's entries under their headers and turns a
 * tap into a stored key. onCreateDialogView groups the entry indices by header and backs an
 * expandable list with them. A tapped row records its entry index in clickedIndex, reports a
 * positive click and closes the dialog. onDialogClosed then reads that index back, so it only acts
 * after a tap has set it. The title, key, logo and header arrays are read by the same index.
 */
package com.garlano.ituner.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog of an ExpandableListPreference: the entries grouped under their headers (in the order
 * the headers first appear, every group open), each row with its logo, its title and a check for
 * the stored entry. A tap picks the entry and closes the dialog; the key is stored if the
 * preference's change listener accepts it. The "placeholder_icon" argument is the image shown
 * while a logo loads, or for an entry without one.
 */
public class ExpandableListPreferenceDialogFragment extends PreferenceDialogFragmentCompat {

    /**
     * An index into the preference's arrays, not a list position. It stays -1 until a row is
     * tapped, so closing the dialog any other way stores nothing.
     */
    private int clickedIndex = -1;

    @Override
    protected View onCreateDialogView(@NonNull Context context) {
        ExpandableListPreference preference = (ExpandableListPreference) getPreference();
        CharSequence[] titles = preference.getEntryTitles();
        CharSequence[] keys = preference.getEntryKeys();
        CharSequence[] imageUrls = preference.getEntryImageUrls();
        CharSequence[] entryHeaders = preference.getEntryHeaders();
        // requireArguments throws if the fragment has no arguments; a missing key reads as 0.
        int placeholder = requireArguments().getInt("placeholder_icon");

        // Groups are the headers; each child is the index of its entry
        List<CharSequence> headers = new ArrayList<>();
        // children.get(g) holds the entry indices under headers.get(g), in entry order.
        List<List<Integer>> children = new ArrayList<>();
        // The loop runs to titles.length, so the header, key and logo arrays must be at least as
        // long. For example, headers [A, B, A] give groups [A, B] with children [[0, 2], [1]].
        for (int i = 0; i < titles.length; i++) {
            int group = headers.indexOf(entryHeaders[i]);
            if (group < 0) {
                headers.add(entryHeaders[i]);
                children.add(new ArrayList<>());
                group = headers.size() - 1;
            }
            children.get(group).add(i);
        }

        float density = context.getResources().getDisplayMetrics().density;
        // Sixteen density-independent pixels turned into pixels; at density 2.0 this is 32, and
        // headers get 16 above and below.
        int padding = (int) (16 * density);
        ExpandableListView list = new ExpandableListView(context);
        // With no group indicator, header rows show no expand arrow.
        list.setGroupIndicator(null);
        list.setAdapter(new BaseExpandableListAdapter() {
            @Override
            public int getGroupCount() {
                return headers.size();
            }

            @Override
            public int getChildrenCount(int groupPosition) {
                return children.get(groupPosition).size();
            }

            @Override
            public Object getGroup(int groupPosition) {
                return headers.get(groupPosition);
            }

            @Override
            public Object getChild(int groupPosition, int childPosition) {
                return titles[children.get(groupPosition).get(childPosition)];
            }

            @Override
            public long getGroupId(int groupPosition) {
                return groupPosition;
            }

            @Override
            public long getChildId(int groupPosition, int childPosition) {
                // The child id is the entry index, which is unique across groups as hasStableIds
                // promises.
                return children.get(groupPosition).get(childPosition);
            }

            @Override
            public boolean hasStableIds() {
                return true;
            }

            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                // convertView is not reused, so each bind builds new views, and each child bind
                // starts a new Picasso load.
                TextView header = new TextView(parent.getContext());
                header.setPadding(padding, padding / 2, padding, padding / 2);
                header.setTypeface(Typeface.DEFAULT_BOLD);
                header.setText(headers.get(groupPosition));
                return header;
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                int index = children.get(groupPosition).get(childPosition);
                Context rowContext = parent.getContext();
                LinearLayout row = new LinearLayout(rowContext);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(padding, padding / 4, padding, padding / 4);

                ImageView logo = new ImageView(rowContext);
                int size = (int) (40 * density);
                row.addView(logo, new LinearLayout.LayoutParams(size, size));
                CharSequence url = imageUrls[index];
                // The last-played entry has no logo: Picasso takes no empty address
                if (TextUtils.isEmpty(url)) {
                    logo.setImageResource(placeholder);
                } else {
                    Picasso.get().load(url.toString()).placeholder(placeholder).into(logo);
                }

                TextView title = new TextView(rowContext);
                title.setText(titles[index]);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                title.setPadding(padding, 0, padding, 0);
                // Zero width with weight 1 gives the title all the space left between the logo and
                // the check.
                row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

                RadioButton check = new RadioButton(rowContext);
                // The check only shows the stored key; as it takes no clicks or focus, taps reach
                // the list's child click listener.
                check.setClickable(false);
                check.setFocusable(false);
                // A null stored value checks no row. Keys are compared by their text.
                check.setChecked(keys[index].toString().equals(preference.getValue()));
                row.addView(check);
                return row;
            }

            @Override
            public boolean isChildSelectable(int groupPosition, int childPosition) {
                return true;
            }
        });
        // Every group starts open. No group click listener is set, so tapping a header can still
        // collapse its group.
        for (int group = 0; group < headers.size(); group++) {
            list.expandGroup(group);
        }
        list.setOnChildClickListener((parent, view, groupPosition, childPosition, id) -> {
            // The list position is turned into the entry index that onDialogClosed looks up.
            clickedIndex = children.get(groupPosition).get(childPosition);
            DialogInterface dialog = getDialog();
            // The positive click is reported before dismiss, so the close that follows reaches
            // onDialogClosed as positive.
            onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            dialog.dismiss();
            return true;
        });
        return list;
    }

    @Override
    protected void onPrepareDialogBuilder(@NonNull AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // A tap closes the dialog, so it has no OK button
        builder.setPositiveButton(null, null);
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        if (positiveResult && clickedIndex >= 0) {
            ExpandableListPreference preference = (ExpandableListPreference) getPreference();
            String value = preference.getEntryKeys()[clickedIndex].toString();
            // If the listener refuses, the key is not stored, though the dialog has already
            // closed.
            if (preference.callChangeListener(value)) {
                preference.setValue(value);
            }
        }
    }
}
