/*
 * Shows an alarm screen above the lock screen, filled from the playable that c.i returns for the
 * controller held in the connection's d_3. When there is no controller or no playable, it shows a
 * welcome text and a placeholder icon instead. The three buttons share AlarmClickListener, told
 * apart by modes 0, 1 and 2.
 */
package com.garlano.ituner.application.activities

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.x
import com.garlano.ituner.media.service2.session.mapping.MediaServicePlayable
import com.garlano.itunerlib.databinding.ActivityAlarmBinding
import com.tordato.picasso.transformations.BlurTransformation
import com.tordato.radios.no.R
import com.criteo.publisher.csm.v
import com.criteo.publisher.logging.c
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference

class AlarmActivity : AppCompatActivity() {

    /**
     * Set in onCreate. AlarmClickListener also reads its d_3, so nothing may use it before
     * onCreate runs.
     */
    lateinit var mediaBrowserConnection: v
    lateinit var binding: ActivityAlarmBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Touch the decor view early; a failure is only logged
        try {
            window.decorView
        } catch (e: Throwable) {
            c.e(e)
        }
        super.onCreate(savedInstanceState)

        binding = ActivityAlarmBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These flags turn the screen on and keep it on, and they let the window show over the
        // keyguard and dismiss it, so the alarm is visible on a locked device.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        )

        // Setup Click Listeners
        binding.btnDismissAlarm.setOnClickListener(AlarmClickListener(this, 0))
        binding.btnSnoozeAlarm.setOnClickListener(AlarmClickListener(this, 1))
        binding.btnKeepPlaying.setOnClickListener(AlarmClickListener(this, 2))

        mediaBrowserConnection = v(this)
        // The adapter reaches the activity only through a WeakReference, so the connection does
        // not keep a finished activity alive. It is stored in h_2 before being passed to g.
        val callback = MediaCallbackAdapter(WeakReference(this), 0)
        mediaBrowserConnection.h_2 = callback
        mediaBrowserConnection.g(callback)
    }

    fun showDefaultContent() {
        binding.tvTitle.text = getString(R.string.TRANS_WELCOME_COUNTRY_RADIOS, getString(R.string.app_name))
        binding.tvSubtitle.text = ""
        binding.ivIcon.setImageResource(R.drawable.mytuner_vec_placeholder_stations)
    }

    fun updateContent() {
        val mediaController = mediaBrowserConnection.d_3 as x?

        if (mediaController == null) {
            showDefaultContent()
            return
        }

        val artProviderPlayable: MediaServicePlayable? = c.i(mediaController.B())

        if (artProviderPlayable == null) {
            showDefaultContent()
            return
        }

        val metadata = artProviderPlayable.metadata
        // If metadata is null or has an empty URL, the playable's own artworkUrl is used instead;
        // if that is empty too, it becomes null and the placeholder is shown.
        var artUrl: String? = metadata?.artworkUrl ?: ""
        if (artUrl.isNullOrEmpty()) {
            artUrl = artProviderPlayable.artworkUrl
            if (artUrl.isEmpty()) artUrl = null
        }

        var subtitle: String? = metadata?.subtitle() ?: ""
        if (subtitle.isNullOrEmpty()) subtitle = artProviderPlayable.subtitle

        // One URL feeds both the sharp icon and a blurred copy sized to the background view. With
        // no art, the background is left unchanged.
        if (artUrl != null && artUrl.isNotEmpty()) {
            Picasso.get().load(artUrl).into(binding.ivIcon)
            Picasso.get().load(artUrl)
                .transform(BlurTransformation(binding.ivSpBlurredBg.width, binding.ivSpBlurredBg.height))
                .into(binding.ivSpBlurredBg)
        } else {
            binding.ivIcon.setImageResource(R.drawable.mytuner_vec_placeholder_stations)
        }

        val title = artProviderPlayable.title ?: ""
        binding.tvTitle.text = title
        binding.tvSubtitle.text = subtitle ?: ""
    }

    override fun onStart() {
        super.onStart()
        // The views are filled from whatever d_3 holds before i() is called.
        updateContent()
        mediaBrowserConnection.i()
    }

    override fun onStop() {
        super.onStop()
        mediaBrowserConnection.l()
    }
}
