/*
 * Factory entry for the G0 container that builds a task.v from the container's task.e instance,
 * the job executor of its executor.a_2 instance, and a new task.k.
 */
package com.vungle.ads;

public final class y0 extends r0 {

    final G0 this$0;

    @Override
    public com.vungle.ads.internal.task.j create() {
        return new com.vungle.ads.internal.task.v((com.vungle.ads.internal.task.e) this$0.getOrBuild(com.vungle.ads.internal.task.e.class),
                ((com.vungle.ads.internal.executor.f) (com.vungle.ads.internal.executor.a_2) this$0.getOrBuild(com.vungle.ads.internal.executor.a_2.class)).getJobExecutor(), new com.vungle.ads.internal.task.k());
    }

    public y0(G0 container) {
        super(container, false, 1, null);
        // The container is kept so that create can fetch dependencies from it later.
        this.this$0 = container;
    }
}
