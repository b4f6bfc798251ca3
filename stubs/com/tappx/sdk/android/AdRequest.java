// Stand-in for com.tappx.sdk.android.AdRequest (Tappx SDK): an ad request.
package com.tappx.sdk.android;

public class AdRequest {
}
