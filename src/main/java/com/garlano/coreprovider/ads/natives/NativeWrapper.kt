/*
 * Loads one native ad by trying each network in the factory's current order and returning the
 * first success.
 */
package com.garlano.coreprovider.ads.natives

import android.content.Context
import com.garlano.coreprovider.ads.listeners.AdsPaidEventListener
import com.garlano.coreprovider.ads.natives.data.NativeAdViewInflater
import com.garlano.coreprovider.ads.natives.factory.NativeAdsFactory
import io.reactivex.Maybe
import io.reactivex.Observable
import timber.log.Timber

class NativeWrapper(val nativeAdsFactory: NativeAdsFactory, val paidEventListener: AdsPaidEventListener) {

  fun loadAd(context: Context,
             flagNonPersonalized: Boolean?,
             viewInflater: NativeAdViewInflater): Maybe<NativeAdRequest.LoadSuccess> {
    // concatMap starts each network only after the previous one finishes, and firstElement stops
    // at the first success; if every network fails, the Maybe completes empty.
    return Observable.fromIterable(nativeAdsFactory.currentNetworksOrder)
      .concatMap { networkNickname ->
        try {
          // A load error becomes an empty stream, so the next network is tried.
          nativeAdsFactory.createNative(networkNickname).load(context, flagNonPersonalized, viewInflater, paidEventListener)
            .toObservable()
            .onErrorResumeNext(Observable.empty())
        } catch (ex: Exception) {
          // Exceptions thrown while creating or starting the load are caught here, and that
          // network is skipped.
          Timber.tag("NativeWrapper").w("Error while loading native from $networkNickname")
          Observable.empty<NativeAdRequest.LoadSuccess>()
        }
      }.firstElement()
  }
}
