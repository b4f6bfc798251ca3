/*
 * Runs NetworkWorker.StreamProbe.sendDataInternal once on an AsyncTask background thread, using
 * the stored context.
 */
package io.cyvonex.geolocation.worker

import android.content.Context
import android.os.AsyncTask

class DataSendTask(@JvmField val context: Context) : AsyncTask<Void?, Void?, Void?>() {
    override fun doInBackground(vararg params: Void?): Void? {
        NetworkWorker.StreamProbe.sendDataInternal(context)
        return null
    }
}
