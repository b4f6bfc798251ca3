// Stand-in for the CellRebel SDK's BaseMetric (com.cellrebel.sdk.networking.beans.request, not
// served by any registry): what all metrics share; isSending marks a metric being sent.
package com.cellrebel.sdk.networking.beans.request;

public class BaseMetric {
    public boolean isSending;

    public void isSending(boolean sending) {
        this.isSending = sending;
    }
}
