/*
 * Request body for ServerWipeService.postWipe identifying the device, company and app package.
 */
package com.pelmelix.m2sdk.data_collection

data class wipePostObject(
    val deviceId: Int,
    val m2Uuid: String,
    val companyId: Int,
    val apiKey: String,
    val packageName: String
)
