/*
 * Runs one deferred task, chosen by b, against the object d and passes it the long c. Each branch
 * casts d to the type its task expects, so a d that does not match b throws a ClassCastException
 * when run executes. Any b other than 0 to 4 goes to the final branch.
 */
package androidx.media3.exoplayer.audio

import android.view.View
import android.view.ViewAnimationUtils
import androidx.media3.exoplayer.G
import com.garlano.coreprovider.cast.CastEvent
import com.applovin.impl.q1

public class l(@JvmField val d:Any?, @JvmField val c:Long, @JvmField val b:Int):Runnable{
	override fun run(){
		var timestamp = this.c
		val target = this.d
		// b selects which deferred task runs on target
		when(b){
			0-> {
				target as com.criteo.publisher.adview.m
                val sdkInt = androidx.media3.common.util.A.a
                (target.d_3 as G).b.u_2.onAudioPositionAdvancing(
                    timestamp
                )
			}
			1-> {
				q1.a_2.d(target as q1.a_2, timestamp)
			}
			2-> {
				target as com.google.android.exoplayer2.audio.n
				val sdkInt = com.google.android.exoplayer2.util.v.a
				val analyticsCollector = (target.c_3 as com.google.android.exoplayer2.n).b.s
				val eventTime = analyticsCollector.i()
				analyticsCollector.k(
					eventTime, 1010, CastEvent(eventTime, timestamp, 5)
				)
			}
			3-> {
				target as com.google.android.material.datepicker.g
				val args = arrayOfNulls<Any>(1)
				// Spaces become non-breaking spaces so the formatted value stays on one line in
				// the error text.
				args[0] = com.facebook.internal.y.w(timestamp).replace(' ', '\u00A0')
				val error = String.format(target.g, *args)
				target.b.error = error
				target.a()
			}
			4-> {
				target as View
				// A circular reveal cannot start on a detached view, so a detached view is left
				// unchanged.
				if(target.isAttachedToWindow()){
					target.visibility = View.VISIBLE
					val cx = (target.left + target.right) / 2
					val cy = (target.top + target.bottom) / 2
					val startRadius = 0f
					// The larger side is the final radius, so a 200 by 100 view reveals out to
					// 200.
					val endRadius = Math.max(target.width, target.height).toFloat()
					val anim = ViewAnimationUtils.createCircularReveal(
						target, cx, cy, startRadius, endRadius
					)
					// In this branch c is the animation length in milliseconds.
					anim.duration = timestamp
					anim.start()
				}
			}
			else-> {
				com.vungle.ads.internal.presenter.q.b(target as com.vungle.ads.internal.presenter.q, timestamp)
			}
		}
	}
}
