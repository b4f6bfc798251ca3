/*
 * Activity that shows a PreferencesFragment limited to the alarm-only preferences XML, passed
 * through ARG_PREFERENCES_RES, and closes when the close button is tapped.
 */
package com.tordato.countryradios.screens.preferences

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit

import com.tordato.radios.no.R

class SettingsDialogActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings_dialog)
        // allowStateLoss lets the commit run even after the state has been saved, at the risk of
        // the transaction being lost on restore.
        supportFragmentManager.commit(allowStateLoss = true) {
            replace(
                R.id.container, PreferencesFragment().apply {
                    arguments = Bundle().apply {
                        putInt(
                            "ARG_PREFERENCES_RES",
                            R.xml.preferences_alarm_only
                        )
                    }
                }
            )
        }
        findViewById<View>(R.id.ib_close).setOnClickListener { finish() }
    }

}
