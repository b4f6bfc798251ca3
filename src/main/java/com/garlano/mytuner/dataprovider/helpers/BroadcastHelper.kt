/*
 * Sends and subscribes to app events through LocalBroadcastManager. A send wraps the action in a
 * bare Intent. Every register variant funnels into register, which builds one IntentFilter from
 * the actions. The Context extensions at the end give Kotlin call sites the same two entry points.
 */
package com.garlano.mytuner.dataprovider.helpers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * The app's events ("com.garlano.mytuner.events.*" and the like) are local broadcasts: they reach
 * only receivers registered here, inside this process.
 */
object BroadcastHelper {

    @JvmStatic
    fun sendBroadcast(context: Context, action: String) {
        // The intent carries only the action and no extras, so receivers can tell events apart by
        // action alone.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(action))
    }

    /**
     * One receiver for all the given actions; undo with unregister.
     */
    @JvmStatic
    fun register(context: Context, receiver: BroadcastReceiver, vararg actions: String) {
        // With no actions the filter matches nothing, yet the receiver is still registered and
        // still needs unregister.
        val filter = IntentFilter()
        for (action in actions) {
            filter.addAction(action)
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter)
    }

    @JvmStatic
    fun registerWithAction(context: Context, receiver: BroadcastReceiver, actions: Array<String>) {
        register(context, receiver, *actions)
    }

    @JvmStatic
    fun registerReceiver(context: Context, receiver: BroadcastReceiver, vararg actions: String) {
        register(context, receiver, *actions)
    }

    @JvmStatic
    @JvmName("registerReceiverForAll")
    fun registerReceiver(context: Context, receiver: BroadcastReceiver, actions: Array<String>) {
        register(context, receiver, *actions)
    }

    @JvmStatic
    fun unregister(context: Context, receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }

    @JvmStatic
    fun unregisterReceiver(context: Context, receiver: BroadcastReceiver) {
        unregister(context, receiver)
    }
}

fun Context.registerReceivers(receiver: BroadcastReceiver, actions: Array<String>) {
    BroadcastHelper.register(this, receiver, *actions)
}

fun Context.unregisterReceivers(receiver: BroadcastReceiver) {
    BroadcastHelper.unregister(this, receiver)
}
