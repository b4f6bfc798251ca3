package com.facebook.appevents.iap

import androidx.fragment.app.Fragment
import com.garlano.android.fragment.FragmentCallback
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Shared fragment helpers: values that live as long as the fragment's view, and work to run when
 * that view goes.
 */
object m {
    /** A property (such as a view binding) that is cleared when the fragment's view is destroyed. */
    @JvmStatic
    fun <T : Any> C(fragment: Fragment): ReadWriteProperty<Fragment, T> = autoCleared(fragment)

    /** Runs [action] once, when the fragment's current view is destroyed. */
    @JvmStatic
    fun v(fragment: Fragment, action: () -> Any?) = FragmentCallback(action, 0).invoke(fragment.viewLifecycleOwner)
}

/** A property (such as a view binding) that is cleared when the fragment's view is destroyed. */
fun <T : Any> autoCleared(fragment: Fragment): ReadWriteProperty<Fragment, T> = ViewScopedValue(fragment)

private class ViewScopedValue<T : Any>(private val fragment: Fragment) : ReadWriteProperty<Fragment, T> {
    private var value: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewOwner ->
                    viewOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            value = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        value ?: throw IllegalStateException("${property.name} is read while the fragment has no view")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}
