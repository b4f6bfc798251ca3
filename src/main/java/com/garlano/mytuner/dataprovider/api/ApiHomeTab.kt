package com.garlano.mytuner.dataprovider.api

import com.google.gson.annotations.SerializedName

/**
 * One home screen tab as the service sends it (and as the app stores it for later runs). type is
 * the key the screens match on, such as "REGIONAL_APP_COUNTRY_TOP" or "NEAR_ME"; items keep the
 * server's order.
 */
class ApiHomeTab {

    @SerializedName("name")
    var name: String = ""

    @SerializedName("type")
    var type: String = ""

    @SerializedName("items")
    var items: List<ApiHomeTabItem> = emptyList()
}

/**
 * A radio (type "radio", radioId set) or a podcast (type "podcast", podcast set) of a tab.
 */
class ApiHomeTabItem {

    @SerializedName("type")
    var type: String = ""

    @SerializedName("radio_id")
    var radioId: Long = 0L

    @SerializedName("podcast")
    var podcast: Podcast3? = null
}

typealias HomeTab = ApiHomeTab
