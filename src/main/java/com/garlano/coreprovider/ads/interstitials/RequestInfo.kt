/*
 * Holds the state of one interstitial load request for a network: the ad object, its priority,
 * load state, attempt count and timestamps. setLoading marks it LOADING and counts an attempt,
 * setSuccess marks it LOADED, setError marks LOAD_ERROR, and destroy releases the ad and returns
 * it to NOT_LOADED. isLoading and isReady are true only while an ad object is present.
 */
package com.garlano.coreprovider.ads.interstitials

class RequestInfo(val networkNickname: String) {
    var interstitial: InterstitialBase? = null
      private set
    var priority: Int = 0
        private set
    var state = RequestState.NOT_LOADED
      private set
    var loadAttempts: Int = 0
        private set
    var loadingTimestamp: Long = 0
        private set
    var successTimestamp: Long? = null
        private set

    fun destroy() {
        interstitial?.destroy()
        interstitial = null
        // loadingTimestamp is left unchanged here.
        loadAttempts = 0
        state = RequestState.NOT_LOADED
        priority = 0
        successTimestamp = null
    }

    fun isLoading(): Boolean {
         return if (interstitial != null) state == RequestState.LOADING else false
    }

    fun isNotLoaded(): Boolean {
        return state == RequestState.NOT_LOADED
    }

    fun isReady(): Boolean {
        return if (interstitial != null) state == RequestState.LOADED else false
    }

    fun setError() {
        state = RequestState.LOAD_ERROR
        successTimestamp = null
    }

    fun setLoading(interstitial: InterstitialBase, priority: Int) {
        this.state = RequestState.LOADING
        // Attempts add up across repeated loads until setSuccess or destroy resets them, so two
        // errors and then a new load give 3.
        this.loadAttempts++
        this.priority = priority
        this.interstitial = interstitial
        this.loadingTimestamp = System.currentTimeMillis()
        this.successTimestamp = null
    }

    fun setSuccess(timestamp: Long) {
        state = RequestState.LOADED
        successTimestamp = timestamp
        loadAttempts = 0
    }

    override fun toString(): String {
        return "RequestInfo(interstitial=$interstitial, priority=$priority, state=$state, loadAttempts=$loadAttempts, loading=$loadingTimestamp, success=$successTimestamp)"
    }

    /**
     * Returns this same instance as the token.
     */
    val handlerToken: Any
        get() = this
}
