/*
 * Checks that the app's layouts and generated view bindings inflate under the app theme. The first
 * test reads layout names from the resource folder on disk and inflates each one through its
 * R.layout id. The second scans the compiled Binding classes of three packages and calls their
 * static three-argument inflate. Both skip every layout whose XML contains FragmentContainerView,
 * and both read files relative to the working directory.
 */
package com.tordato.countryradios.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding
import com.tordato.radios.no.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    /**
     * A themed context, so that theme attributes used in the layouts resolve to AppTheme's values.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    // Layouts that host fragments need their activity: the screens' own tests inflate those.
    private fun hostsFragments(layout: String) =
        File("src/main/res/layout/$layout.xml").let { it.exists() && it.readText().contains("FragmentContainerView") }

    @Test
    fun everyLayoutInflatesWithTheAppTheme() {
        val layouts = File("src/main/res/layout").listFiles().orEmpty()
            .map { it.name.removeSuffix(".xml") }.filter { !hostsFragments(it) }
        assertTrue(layouts.isNotEmpty())
        for (name in layouts) {
            val parent = FrameLayout(inflater.context)
            // The id is read by reflection from the R.layout field named like the file. A file
            // with no matching field throws NoSuchFieldException.
            inflater.inflate(R.layout::class.java.getField(name).getInt(null), parent, true)
            // coerceAtMost(1) turns any child count of one or more into 1, so the check fails only
            // when nothing was added to the parent.
            assertEquals(name, 1, parent.childCount.coerceAtMost(1))
        }
    }

    @Test
    fun everyBuiltBindingInflatesItsLayoutAndBindsItsViews() {
        val packages = listOf("com/tordato/countryradios/databinding", "com/garlano/coreprovider/ads/databinding",
            "com/garlano/itunerlib/databinding")
        var inflated = 0
        for (dir in packages) {
            val classes = File("target/classes/$dir").listFiles { f -> f.name.endsWith("Binding.class") }.orEmpty()
            for (file in classes) {
                val name = file.name.removeSuffix(".class")
                // Maps the class name back to its layout file. ActivityMainBinding loses the
                // Binding suffix, gets an underscore before each capital except the first, and is
                // lowercased to activity_main.
                if (hostsFragments(name.removeSuffix("Binding").replace(Regex("(?<=.)([A-Z])"), "_$1").lowercase())) continue
                val type = Class.forName(dir.replace('/', '.') + "." + name)
                // Only bindings with a static inflate(LayoutInflater, ViewGroup, boolean) are
                // tried; any other class is skipped by continue.
                val inflate = type.methods.firstOrNull {
                    it.name == "inflate" && it.parameterTypes.contentEquals(
                        arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType))
                } ?: continue
                // With attachToParent false, the root must come back with no parent, which the
                // next line checks.
                val binding = inflate.invoke(null, inflater, FrameLayout(inflater.context), false) as ViewBinding
                assertEquals(null, binding.root.parent)
                inflated++
            }
        }
        // If the scan finds no classes, for example when target/classes is absent, the test would
        // otherwise pass with zero bindings inflated.
        assertTrue(inflated > 10)
    }
}
