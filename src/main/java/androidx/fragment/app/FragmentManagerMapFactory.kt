/*
 * Supplies a new hash map whose every access goes through one synchronized wrapper.
 */
package androidx.fragment.app

import java.util.Collections
import java.util.HashMap

object FragmentManagerMapFactory {
    fun create(): MutableMap<Any?, Any?> {
        return Collections.synchronizedMap(HashMap())
    }
}
