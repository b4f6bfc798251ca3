/*
 * Id, name and station count; a plain class, so equals compares identity.
 */
package com.garlano.ituner.repositories.model

class NamedWithStationsCount(val id: Long, val name: String, val stationsCount: Long)
