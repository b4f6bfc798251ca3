/*
 * Runs one of several flag-driven actions, chosen by the kind in b. Kinds 1, 2, 3 and 8 defer to
 * n's run. Every other kind casts d_3 to the type it expects and applies the Boolean c_3 to it.
 * Any kind not listed, negative ones included, falls to the final branch.
 */
package androidx.media3.exoplayer.audio

import android.content.Context
import android.text.TextUtils
import androidx.media3.common.util.A
import androidx.media3.exoplayer.J
import com.applovin.impl.q1
import com.applovin.impl.rg
import com.tordato.countryradios.screens.player.SlidingPlayerActivity
import com.google.firebase.installations.FirebaseInstallationsException
import com.inmobi.media.M9
import com.inmobi.media.N3
import com.inmobi.media.g8
import java.io.IOException
import p.haeg.webview.of

/**
 * The kinds of [n] that neither the consent manager nor the start uses (0, 4 to 7, 9 to 12 and any
 * other), moved here unchanged so [n] builds without them; kinds 1, 2, 3 and 8 stay [n]'s.
 */
public class OtherFlagTask(target:Any?, flag:Boolean, kind:Int):n(target, flag, kind){
	override public fun run(){
		when(b){
			1, 2, 3, 8-> super.run()
			0-> {
				d_3 as com.criteo.publisher.adview.m
                val sdkInt = A.a
                val player: J =
                    (d_3.d_3 as androidx.media3.exoplayer.G).b
                val skipSilenceEnabled = player.k0_2
                // The field is written and event 23 sent only on a change, so setting the same
                // value twice notifies no one.
                if (skipSilenceEnabled != c_3) {
                    player.k0_2 = c_3
                    val event = androidx.media3.exoplayer.y(c_3, 2)
                    player.o.f(23, event)
                }
			}
			4-> {
				q1.a_2.e(d_3 as q1.a_2, c_3)
			}
			5-> {
				rg.k(d_3 as rg, c_3)
			}
			6-> {
				// Exactly one of the two is visible. For example, c_3 true shows primary and hides
				// secondary.
				d_3 as SlidingPlayerActivity
				d_3.setPrimaryVisible(c_3)
				d_3.setSecondaryVisible(!c_3)
			}
			7-> {
				d_3 as com.google.android.exoplayer2.audio.n
				val sdkInt = com.google.android.exoplayer2.util.v.a
				val player = (d_3.c_3 as com.google.android.exoplayer2.n).b
				// Same change-only rule as kind 0, but the event is built with 3 instead of 2 and
				// sent through e.
				if (player.T != c_3) {
                    player.T = c_3
                    val listenerEvent = androidx.media3.exoplayer.y(
                        c_3,
                        3
                    )
                    val listeners = player.n
                    listeners.e(
                        23,
                        listenerEvent
                    )
                }
			}
			9-> {
				d_3 as com.google.firebase.installations.c
				val lock = com.google.firebase.installations.c.m
				// read the persisted entry under the lock
				val oldEntry = synchronized(lock){
					val app = d_3.a
					app.a()
					// The file lock may be null. The finally block releases it even if K throws.
					val fileLock = com.google.android.exoplayer2.source.hls.playlist.d.n(app.a)
					try{
						val entry = d_3.c_3.K()
						entry
					}
					finally{
						fileLock?.J()
					}
				}
				var newEntry: com.google.firebase.installations.local.b
				try{
					// Entries whose b is 5 or 3 go through g. Others go through b, unless c_3 is
					// false and d_3.d_3.a rejects the entry, in which case nothing is written.
					if(oldEntry.b != 5 && oldEntry.b != 3){
						if(!c_3 && !d_3.d_3.a(oldEntry)){
							return
						}
						newEntry = d_3.b(oldEntry)
					}
					else{
						newEntry = d_3.g(oldEntry)
					}
				}
				catch(e:FirebaseInstallationsException){
					// A failure here is reported through h and the stored entry stays unchanged.
					d_3.h(e)
					return
				}

				// The new entry is written under the same static lock and file lock as the read.
				synchronized(lock){
					val app = d_3.a
					app.a()
					val fileLock = com.google.android.exoplayer2.source.hls.playlist.d.n(app.a)
					try{
						d_3.c_3.C(newEntry)
					}
					finally{
						fileLock?.J()
					}
				}

				synchronized(d_3){
					if(d_3.k.size != 0 && !TextUtils.equals(oldEntry.a, newEntry.a)){
						val iterator = d_3.k.iterator()
						if(iterator.hasNext()){
							android.support.v4.media.g.x(iterator.next())
							throw NullPointerException()
						}
					}
				}
				// Only status 4 records the entry's a as j, under d_3's own monitor.
				if(newEntry.b == 4){
					val fid = newEntry.a
					synchronized(d_3){
						d_3.j = fid
					}
				}
				// Status 5 and statuses 1 or 2 report different exceptions through h. Every other
				// status goes to i.
				if(newEntry.b == 5){
					d_3.h(FirebaseInstallationsException())
				}
				else if(newEntry.b != 2 && newEntry.b != 1){
					d_3.i(newEntry)
				}
				else{
					d_3.h(IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."))
				}
			}
			10-> {
				M9.a(d_3 as Context, c_3)
			}
			11-> {
				N3.a(d_3 as N3, null, c_3)
			}
			12-> {
				g8.C(d_3 as g8, c_3)
			}
			else-> {
				// d_3 must be an of here, or the cast throws.
				of.D(d_3 as of, c_3)
			}
		}
	}
}
