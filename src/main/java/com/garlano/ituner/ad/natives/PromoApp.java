/*
 * Holds a fixed array of three promoted apps, each pairing a drawable resource id for its icon
 * with a display name and a Play Store link. Callers read these directly from the public final
 * fields.
 */
package com.garlano.ituner.ad.natives;

import com.garlano.ituner.R;

public final class PromoApp {
    public static final PromoApp[] apps = new PromoApp[]{
            new PromoApp(R.drawable.promo_solitaire, "Solitaire", "Challenging and addictive card game.", "https://play.google.com/store/apps/details?id=solitaire.card.game.free"),
            new PromoApp(R.drawable.promo_word_search, "Word Search", "Can you find the missing words?", "https://play.google.com/store/apps/details?id=word.find"),
            new PromoApp(R.drawable.ic_myt_icon, "myTuner Radio Free", "More than 180 countries and 30 000 radio stations available in this app", "https://play.google.com/store/apps/details?id=com.garlano.itunerfree")
    };

    public final String name, url;
    public final int iconResId;

    public PromoApp(int iconResId, String name, String shortDescription, String url) {
        this.name = name;
        this.url = url;
        this.iconResId = iconResId;
    }
}
