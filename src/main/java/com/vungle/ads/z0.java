/*
 * Factory entry for the G0 container that builds a network.y from the container's context and its
 * platform.d and persistence.b instances, fetched through getOrBuild on each create call.
 */
package com.vungle.ads;

import com.vungle.ads.internal.platform.d;

public final class z0 extends r0 {

    final G0 this$0;

    @Override
    public com.vungle.ads.internal.network.y create() {
        return new com.vungle.ads.internal.network.y(this$0.ctx, (d) this$0.getOrBuild(d.class), (com.vungle.ads.internal.persistence.b) this$0.getOrBuild(com.vungle.ads.internal.persistence.b.class));
    }

    public z0(G0 container) {
        super(container, false, 1, null);
        this.this$0 = container;
    }
}
