// Stand-in for com.criteo.publisher.BidResponseListener (Criteo Publisher SDK).
package com.criteo.publisher;

public interface BidResponseListener {
    void onResponse(Bid bid);
}
