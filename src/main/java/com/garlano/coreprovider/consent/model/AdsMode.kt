/*
 * Lets consent code use the personalization model's type under a shorter name.
 */
package com.garlano.coreprovider.consent.model

typealias AdsMode = com.garlano.iabtcf.model.AdsPersonalization
