package com.tordato.countryradios.screens.rater

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garlano.player.playlist.parser.AppDefinition
import com.tordato.radios.no.R
import io.cyvonex.geolocation.data.db.JavaClassMapper

/**
 * Asks the user to rate the app, once ShowRaterCoroutine finds enough successful plays and
 * sessions: agreeing opens the app's store page (the app URL of the manifest); either answer
 * records pref_key_other_rater_dismissed, so the check stops asking.
 */
class RaterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rater)
        findViewById<View>(R.id.btn_rate).setOnClickListener {
            JavaClassMapper.putBoolean(this, R.string.pref_key_other_rater_dismissed, true)
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(AppDefinition.appStoreUrl)))
            finish()
        }
        findViewById<View>(R.id.btn_no_thanks).setOnClickListener {
            JavaClassMapper.putBoolean(this, R.string.pref_key_other_rater_dismissed, true)
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun show(activity: Activity) {
            activity.startActivity(Intent(activity, RaterActivity::class.java))
        }
    }
}
