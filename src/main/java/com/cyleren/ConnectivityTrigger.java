/*
 * Trigger that turns every connectivity event into the same update on an injected component, and
 * reports itself as a CONNECTION_CHANGED trigger. Setting a callback through U0 registers it with
 * the connectivity holder, and clearing it unregisters it. Events therefore arrive only while a
 * callback is set.
 */
package com.cyleren;

import com.garlano.ituner.media.player.cast.OtherCastMediaPlayer;

import java.util.List;

public final class ConnectivityTrigger extends androidx.core.app.O implements ConnectivityListener {

    public final com.google.firebase.inappmessaging.display.internal.injection.components.b component;
    public final ConnectivityManagerHolder context;
    public final ConnectivityTriggerType triggerType;
    public final List triggerTypes;
    public ConnectivityCallback callback;

    public ConnectivityTrigger(ConnectivityManagerHolder context, OtherCastMediaPlayer contextHolder, com.google.firebase.inappmessaging.display.internal.injection.components.b component) {
        super(10, false);
        this.context = context;
        this.component = component;
        this.triggerType = ConnectivityTriggerType.CONNECTION_CHANGED_TRIGGER;
        this.triggerTypes = kotlin.collections.CollectionsKt.listOf(TriggerType.CONNECTION_CHANGED);
        // Links this trigger back onto the component, so the component must be non-null.
        this.component.f = this;
    }

    @Override
    public final void onConnectivityChanged(NetworkEvent n) {
        n.toString();
        // The event's content is not used: each event produces the same connectivity-change
        // update.
        this.component.b(ConnectivityUpdate.CONNECTIVITY_CHANGE_UPDATED);
    }

    @Override
    public final ConnectivityCallback e1() {
        return this.callback;
    }

    @Override
    public final void U0(ConnectivityCallback callback) {
        this.callback = callback;
        ConnectivityManagerHolder component = this.context;
        // A null callback unregisters. The removal runs while holding the lock of the listener
        // collection itself.
        if (callback == null) {
            synchronized (component.listeners) {
                component.listeners.remove(this);
            }
        } else {
            component.addListener(this);
        }
    }

    @Override
    public final ConnectivityTriggerType f1() {
        return this.triggerType;
    }

    @Override
    public final List g1() {
        return this.triggerTypes;
    }
}
