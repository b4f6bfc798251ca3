// Stand-in for com.criteo.publisher.advancednative.CriteoNativeAd (Criteo Publisher SDK): a loaded native
// ad. None is ever loaded here.
package com.criteo.publisher.advancednative;

public abstract class CriteoNativeAd {
    public abstract String getTitle();
}
