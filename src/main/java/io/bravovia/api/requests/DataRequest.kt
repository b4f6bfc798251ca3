/*
 * Gson request body built by DataRequestFactory and passed to fetchConfig; each property
 * serializes under its own name.
 */
package io.bravovia.api.requests

import com.google.gson.annotations.SerializedName
import io.bravovia.consent.models.ConsentData
import io.bravovia.identifier.IdentifierType
import io.bravovia.models.Adapter
import io.bravovia.models.Client
import io.bravovia.models.Device
import io.bravovia.models.Extras
import io.bravovia.models.Network

/**
 * consent and extras are the only nullable fields; uid and uidType both come from one identifier
 * fetch, so they stay paired.
 */
internal data class DataRequest(
    @SerializedName("adapters") val adapters: List<Adapter>,
    @SerializedName("asset") val asset: String,
    @SerializedName("client") val client: Client,
    @SerializedName("consent") val consent: ConsentData?,
    @SerializedName("device") val device: Device,
    @SerializedName("extras") val extras: Extras?,
    @SerializedName("network") val network: Network,
    @SerializedName("uid") val uid: String,
    @SerializedName("uidType") val uidType: IdentifierType,
    @SerializedName("version") val version: String
)
