// Stand-in for net.premiumads.sdk.admob.PremiumBannerAd (PremiumAds adapter for Google Mobile Ads): the key its
// extras go under in an AdMob request.
package net.premiumads.sdk.admob;

public class PremiumBannerAd {
}
