/*
 * Collects adapter, consent, identifier, client, device and network data for a context and packs
 * it with the asset key into one DataRequest, the body that getConfig sends.
 */
package io.bravovia.api.factories

import android.content.Context
import io.bravovia.api.requests.DataRequest
import io.bravovia.consent.ConsentManager
import io.bravovia.identifier.IdentifierManager
import io.bravovia.models.Extras
import io.bravovia.models.factories.AdapterFactory
import io.bravovia.models.factories.ClientFactory
import io.bravovia.models.factories.DeviceFactory
import io.bravovia.models.factories.NetworkFactory
import io.bravovia.partners.PartnerRegistry

internal object DataRequestFactory {

    /**
     * Each collector is awaited in turn, not in parallel; extras stays null unless passed, and
     * getConfig passes none.
     */
    suspend fun create(context: Context, assetKey: String, extras: Extras? = null): DataRequest {
        // One Adapter per registered partner; an empty registry yields an empty list.
        val adapters = PartnerRegistry.adapters
            .map {
                AdapterFactory.create(context, it)
            }
        val consent = ConsentManager.get(context)
        val identifier = IdentifierManager.fetch(context)
        val client = ClientFactory.create(context)
        val device = DeviceFactory.create()
        val network = NetworkFactory.create(context)

        return DataRequest(
            adapters = adapters,
            asset = assetKey,
            client = client,
            consent = consent,
            device = device,
            extras = extras,
            network = network,
            uid = identifier.id,
            uidType = identifier.type,
            version = "1.8.5"
        )
    }
}
