package com.garlano.mytuner.dataprovider.db.objects.userdata

/**
 * Stored in user_selected_entities.type as its ordinal: 0 for radios, 1 for podcasts.
 */
enum class SelectableEntityType {
    RADIO,
    PODCAST,
}
