// Stand-in for com.criteo.publisher.adview.v (Criteo Publisher SDK): the listener an interstitial's
// view calls back; the app's ServiceConnectionHandler implements it. No interstitial shows here.
package com.criteo.publisher.adview;

public interface v {
    void f();

    void p();

    void r();
}
