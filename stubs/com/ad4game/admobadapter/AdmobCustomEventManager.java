// Stand-in for com.ad4game.admobadapter.AdmobCustomEventManager (ad4game adapter for Google Mobile Ads):
// the key its extras go under in an AdMob request.
package com.ad4game.admobadapter;

public class AdmobCustomEventManager {
}
