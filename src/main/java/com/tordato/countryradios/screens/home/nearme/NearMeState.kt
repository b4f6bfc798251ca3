package com.tordato.countryradios.screens.home.nearme

/**
 * What the near-me screen shows: loading, the permission request, nothing found, the stations
 * found (SuccessState) or an error (FailedUnknownState).
 */
interface NearMeState

/**
 * The stations near the saved location are being looked up; also the state before the first load.
 */
object NearMeLoadingState : NearMeState

/**
 * No saved location and no location permission: the screen asks for the permission.
 */
object PermissionRequiredState : NearMeState

/**
 * The permission is granted but no location is known yet: the screen offers a retry.
 */
object EmptyState : NearMeState

// The names the loader and the screen use for the same states.
typealias LoadingState = NearMeLoadingState
typealias NoPermissionState = PermissionRequiredState
typealias NoLocationState = EmptyState
