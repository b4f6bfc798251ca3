package com.tordato.countryradios

import androidx.lifecycle.MutableLiveData

/**
 * Whether ads were enabled by the consent given on the app's first launch; observers are told
 * once it is known.
 */
object AppFirstLaunchManager : MutableLiveData<Boolean>()
