// Stand-in for com.criteo.publisher.model.Config (Criteo Publisher SDK): the SDK's remote settings. This
// stand-in fetches none; its one setting says the SDK is off.
package com.criteo.publisher.model;

public class Config {
    public boolean isKillSwitchEnabled() {
        return true;
    }
}
