/*
 * Pulls interstitial ad fields out of a Yandex InterstitialAd into a JSON object. processAdView
 * returns early if data is already parsed, the Yandex class is absent, the view is not an
 * InterstitialAd or there is no primary config. Otherwise it fetches a raw string through
 * DataResultFactory, and parseData walks it using key names taken from config. The results land in
 * parsedData, which getData returns, and in adId. resetData clears only parsedData, so the next
 * processAdView parses again while adId keeps its old value.
 */
package p.haeg.webview

import com.mibefen.sdk.configuration.model.adnetworks.RefStringConfigAdNetworksDetails
import com.yandex.mobile.ads.interstitial.InterstitialAd
import java.lang.ref.WeakReference
import org.json.JSONObject

class YandexInterstitialParser(
    private val config: AdNetworkConfig?
) : AdDataSource<Any>() {

    var parsedData: JSONObject? = null
    private var adId: String = ""

    override fun release() {}

    override fun processAdView(adView: WeakReference<Any>) {
        // Any non-null parsedData blocks reparsing until resetData, even the partial object left
        // by a failed parse.
        if (parsedData != null) return

        if (!ClassChecker.isClassAvailable("com.yandex.mobile.ads.interstitial.InterstitialAd")) return

        val interstitialAd = adView.get() as? InterstitialAd ?: return
        val primaryDetails = config?.getPrimaryDetails() ?: return
        val dataResult = DataResultFactory.create<String>(
            AdDataType.YANDEX_INTERSTITIAL_DATA,
            interstitialAd,
            primaryDetails.key,
            primaryDetails.md
        )
        val data = dataResult?.data ?: return
        parseData(data, primaryDetails)
    }

    private fun parseData(data: String, dataCfg: RefStringConfigAdNetworksDetails) {
        try {
            // This is set before parsing, so an exception leaves an empty or partial object rather
            // than null.
            parsedData = JSONObject()
            val dataObject = JSONObject(data)
            val regObject = dataObject.optJSONObject(dataCfg.reg)
            val keyArray = regObject?.optJSONArray(dataCfg.key)
            // The ad object is found at dataObject[reg][key][ml], where ml is converted to an
            // array index.
            val adObject = if (regObject != null && keyArray != null) keyArray.optJSONObject(dataCfg.ml.toInt()) else null
            // A missing ad object or id gives an empty string, since optString returns "" for an
            // absent key.
            adId = adObject?.optString("id") ?: ""

            val idKey = config?.getDetails()
            val idName = idKey?.key
            val ohName = idKey?.reg
            // rawCidRawData is split on ":", with the first part naming the image asset and the
            // second its nested object key. A value with no colon throws at get(1), which the
            // catch logs.
            val bgParts = idKey?.rawCidRawData?.split(":")
            val bgIdKey = bgParts?.get(0) ?: ""
            val bgIdCta = bgParts?.get(1) ?: ""

            val descKeyConfig = config?.getSecondaryDetails()
            if (descKeyConfig != null) {
                val descKey = descKeyConfig.key
                val descReg = descKeyConfig.reg
                val descParts = descKeyConfig.rawCidRawData?.split(":")
                val descRaw = descParts?.get(0) ?: ""
                val descKeyAction = descParts?.get(1) ?: ""

                // Each asset is named by its descRaw field. A descKey asset is stored under
                // descKey, a descReg asset under "description", and a bgIdKey asset is followed
                // through descKeyAction, bgIdCta and idName into "image".
                adObject?.optJSONArray(dataCfg.rawCidRawData)?.let { assetsArray ->
                    for (i in 0 until assetsArray.length()) {
                        val assetObject = assetsArray.optJSONObject(i) ?: continue
                        val assetName = assetObject.optString(descRaw)
                        when (assetName) {
                            // getString throws on a missing field, which stops the loop and skips
                            // landing_page.
                            descKey -> parsedData?.put(descKey, assetObject.getString(descKeyAction))
                            descReg -> parsedData?.put("description", assetObject.getString(descKeyAction))
                            bgIdKey -> {
                                val extObj = assetObject.optJSONObject(descKeyAction)
                                val extrasValue = extObj?.optJSONObject(bgIdCta)?.optString(idName)
                                parsedData?.put("image", extrasValue)
                            }
                        }
                    }
                }
            }

            val landingPage = adObject?.optJSONObject(ohName)?.optString(idName)
            // org.json's put with a null value removes the key, so an absent landing page leaves
            // no entry.
            parsedData?.put("landing_page", landingPage)

        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    override fun getLoadType(): LoadType = LoadType.NORMAL

    override fun getAdId(): String = adId

    override fun getAdFormat(): AdFormat2 = AdFormat2.INTERSTITIAL_AD_JSON

    override fun resetData() {
        parsedData = null
    }

    override fun getData(): JSONObject? = parsedData
}
