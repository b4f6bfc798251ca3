package androidx.media3.exoplayer.audio

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.adjust.sdk.ActivityHandler
import com.garlano.coreprovider.consent.AdsConsent
import com.garlano.coreprovider.consent.listeners.ConsentCallback
import com.garlano.coreprovider.consent.listeners.ConsentListener

/**
 * c_3 is the boolean handed to the task chosen by b; the two-argument constructor passes false.
 * Kinds 1, 2, 3 and 8 run here; the others are [OtherFlagTask]'s.
 */
public open class n(@JvmField val d_3:Any?, @JvmField val c_3:Boolean, @JvmField val b:Int):Runnable{
	public constructor(target:Any?, kind:Int):this(target, false, kind)
	override public fun run(){
		// b selects which deferred task runs on d_3
		when(b){
			1-> {
				ActivityHandler.a(d_3 as ActivityHandler, c_3)
			}
			2-> {
				d_3 as AdsConsent
				// toList copies the listeners first, so a listener that adds or removes one while
				// being notified cannot disturb the loop.
				val all = d_3.consentListeners.toList()
				val iterator:Iterator<ConsentListener> = all.iterator()
				while(iterator.hasNext()){
					val element = iterator.next()
					element.onConsentUpdated(c_3)
				}
			}
			3-> {
				d_3 as ConsentCallback
				d_3.onConsentResult(false, c_3, false)
			}
			8-> {
				d_3 as View
				var controller: WindowInsetsControllerCompat? = null
				if(c_3){
					// Below API 30 the controller needs the activity's window; if no Activity is
					// found or its window is null, controller stays null.
					if(Build.VERSION.SDK_INT < 30){
						// walk the context chain up to the hosting activity's window
						var context: Context? = d_3.context
						while(context is ContextWrapper){
							if(context is Activity){
								val window: Window? = context.window
								if(window != null){
									controller = WindowInsetsControllerCompat(window, d_3)
								}
								break
							}
							context = context.baseContext
						}
					}
					else controller = ViewCompat.getWindowInsetsController(d_3)
				}
				// This InputMethodManager path is also taken whenever c_3 is false.
				if(controller == null){
					androidx.core.content.ContextCompat.getSystemService(
						d_3.context, InputMethodManager::class.java
					)!!.showSoftInput(d_3, 1)
				}
				else controller.show(WindowInsetsCompat.Type.ime())
			}
		}
	}
}
