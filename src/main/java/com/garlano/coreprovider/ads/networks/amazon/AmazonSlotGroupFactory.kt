/*
 * Builds an Amazon AdRegistration slot group that holds one slot sized by the AmazonAdSize. For
 * example, MREC_300x250 with slot ID s gives a 300 by 250 DTBAdSize for s.
 */
package com.garlano.coreprovider.ads.networks.amazon

import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBAdSize

object AmazonSlotGroupFactory {
    fun createSlotGroup(slotId: String, slotGroupName: String, adSize: AmazonAdSize): AdRegistration.SlotGroup {
        val slotGroup = AdRegistration.SlotGroup(slotGroupName)
        // This when has no else branch, so a new AmazonAdSize value will not compile until it is
        // mapped here.
        val dtbAdSize = when (adSize) {
            AmazonAdSize.BANNER_320x50 -> DTBAdSize(320, 50, slotId)
            AmazonAdSize.MREC_300x250 -> DTBAdSize(300, 250, slotId)
        }
        slotGroup.addSlot(dtbAdSize)
        return slotGroup
    }
}
