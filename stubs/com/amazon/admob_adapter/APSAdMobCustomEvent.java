// Stand-in for com.amazon.admob_adapter.APSAdMobCustomEvent (Amazon APS adapter for Google Mobile Ads):
// the key its extras go under in an AdMob request.
package com.amazon.admob_adapter;

public class APSAdMobCustomEvent {
}
