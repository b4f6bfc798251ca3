/*
 * Builds one error report for the given context and partner adapter from its asset key, adapter
 * model, client and device details, plus the throwable's stack trace as text.
 */
package io.bravovia.error.factories

import android.content.Context
import com.tordato.countryradios.fragments.FragmentUtils
import io.bravovia.Settings
import io.bravovia.error.models.ErrorRequest
import io.bravovia.models.factories.AdapterModelFactory
import io.bravovia.models.factories.ClientFactory
import io.bravovia.models.factories.DeviceFactory
import io.bravovia.partners.PartnerAdapter

internal object ErrorRequestFactory {

    suspend fun create(context: Context, adapter: PartnerAdapter, error: Throwable): ErrorRequest {
        val asset = Settings.getAssetKey(context)
        val adapterModel = AdapterModelFactory.create(context, adapter)
        val client = ClientFactory.create(context)
        val device = DeviceFactory.create()
        val stackTrace = FragmentUtils.stackTraceToString(error)
        // The version sent is the fixed literal below, not a value read at runtime, so every
        // report carries it.
        return ErrorRequest(
            adapter = adapterModel,
            asset = asset,
            client = client,
            device = device,
            stackTrace = stackTrace,
            version = "1.8.5"
        )
    }
}
