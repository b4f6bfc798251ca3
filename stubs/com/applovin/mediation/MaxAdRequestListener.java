// Stand-in for com.applovin.mediation.MaxAdRequestListener (AppLovin MAX).
package com.applovin.mediation;

public interface MaxAdRequestListener {
    void onAdRequestStarted(String adUnitId);
}
