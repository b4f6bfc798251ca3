package com.tordato.countryradios.screens.splash

/**
 * The launcher screen, as the splash start-up flow sees it.
 */
interface SplashView
