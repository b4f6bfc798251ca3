// Stand-in for com.google.ads.mediation.admob.AdMobAdapter (Google Mobile Ads SDK): the key under which
// AdMob's own extras (npa, collapsible) go into an AdRequest.
package com.google.ads.mediation.admob;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class AdMobAdapter extends AbstractAdViewAdapter {
}
