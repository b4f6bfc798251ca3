/*
 * Lets code that names GeoTruthSettings use the application class itself, with no separate type.
 */
package com.garlano.ituner

typealias GeoTruthSettings = ItunerApplication
