/*
 * Wraps any value as an AdapterItem; covariant T lets Item<Sub> pass as Item<Super>.
 */
package com.tordato.countryradios.base.adapters.utils

data class Item <out T>(val value: T) : AdapterItem
