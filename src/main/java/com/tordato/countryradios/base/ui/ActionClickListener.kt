package com.tordato.countryradios.base.ui

import android.view.View

/**
 * Click listener that runs [action]; every [type] runs it the same way.
 */
class ActionClickListener(
    val action: () -> Any,
    val type: Int
) : View.OnClickListener {

    /**
     * Both branches invoke action, so no value of type changes the result.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> action.invoke()
            else -> action.invoke()
        }
    }
}
