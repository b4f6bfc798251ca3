/*
 * Answers both the ad interval and the span count lookups by reading integer resources. The
 * interval comes from one fixed resource, whatever the mode. The span count first picks the ad or
 * the item resource pair by mode, then the grid or list entry by the flag. Three shared instances
 * cover modes 0, 1 and 2, and modes 0 and 2 return the same counts.
 */
package com.tordato.countryradios.screens.common.adapters;

import android.content.res.Resources;

import com.tordato.radios.no.R;

public final class SpanConfig implements AdIntervalSource, SpanCountSource {
    public static final SpanConfig defaultSpans = new SpanConfig(0);
    public static final SpanConfig adSpans = new SpanConfig(1);
    public static final SpanConfig tertiarySpans = new SpanConfig(2);
    /**
     * Only the value 1 changes what getSpanCount returns; 0, 2 and any other value fall through to
     * the item resources.
     */
    public final int mode;

    public SpanConfig(int mode) {
        this.mode = mode;
    }

    @Override
    public int getAdInterval(Resources res) {
        // Does not read mode, so all three shared instances return the same interval.
        return res.getInteger(R.integer.v_best_span_ad_interval);
    }

    // Mode 1 reads the ad span resources; every other mode reads the item span resources.
    @Override
    public int getSpanCount(Resources res, boolean isGrid) {
        switch (mode) {
            case 1:
                return res.getInteger(isGrid ? R.integer.v_best_span_ad_grid : R.integer.v_best_span_ad_list);
            default:
                return res.getInteger(isGrid ? R.integer.v_best_span_item_grid : R.integer.v_best_span_item_list);
        }
    }
}
