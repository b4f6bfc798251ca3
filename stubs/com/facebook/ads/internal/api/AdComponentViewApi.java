// Stand-in for com.facebook.ads.internal.api.AdComponentViewApi (Facebook Audience Network SDK): the SDK
// side of an ad view.
package com.facebook.ads.internal.api;

public interface AdComponentViewApi {
}
