/*
 * Callbacks for a billing connection dropping and for each result of type x.
 */
package com.garlano.ituner.media.service2.connection;

import com.android.billingclient.api.x;

public interface BillingConnectionListener {
    void onDisconnected();
    void onBillingResult(x result);
}
