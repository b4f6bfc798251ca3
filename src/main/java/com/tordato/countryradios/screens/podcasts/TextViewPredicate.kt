/*
 * Shared predicate that is true only for TextView instances, including subclasses; null and any
 * other value give false.
 */
package com.tordato.countryradios.screens.podcasts

import android.widget.TextView
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class TextViewPredicate : Lambda<Boolean>(1), Function1<Any?, Boolean> {

    override fun invoke(value: Any?): Boolean {
        return value is TextView
    }

    companion object {
        @JvmField
        val instance = TextViewPredicate()
    }
}
