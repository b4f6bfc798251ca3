/*
 * Extension and top-level helpers for everyday Android tasks: reading the process name, hiding and
 * showing the soft keyboard, opening an email chooser, and posting centred toasts. isMainProcess
 * compares the process-name lookup with the package name. sendSupportEmail builds a device report
 * and passes it to sendEmail. The Activity, Fragment and one-argument toast overloads all end in
 * the two-argument nullable Context version, which posts to the main looper.
 */
package com.garlano.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.fragment.app.Fragment

import io.bravovia.R

import java.lang.reflect.InvocationTargetException
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive

/**
 * The calendar is set to now and read back, so the result is the same instant as Date(); the
 * locale does not alter a Date.
 */
fun getCurrentDate() : Date = GregorianCalendar(Locale.UK).apply { time = Date() }.time

val Context.inflater : LayoutInflater
    get() = LayoutInflater.from(this)

fun Application.getProcessNameAppCompat() : String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Application.getProcessName()
    } else {
        // Older platforms expose the process name only through the hidden ActivityThread API
        try {
            Class.forName("android.app.ActivityThread")
                .getDeclaredMethod("currentProcessName").invoke(null) as String
        } catch (ignore: ClassNotFoundException) {
            // Each reflection failure is rethrown unchecked, so isMainProcess also throws rather
            // than returning false.
            throw RuntimeException(ignore)
        } catch (ignore: NoSuchMethodException) {
            throw RuntimeException(ignore)
        } catch (ignore: IllegalAccessException) {
            throw RuntimeException(ignore)
        } catch (ignore: InvocationTargetException) {
            throw RuntimeException(ignore)
        }
    }
}

fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    clearFocus()
}

/**
 * Only a process whose name equals the package name exactly counts as main.
 */
fun Application.isMainProcess() : Boolean = getProcessNameAppCompat() == packageName

fun sendEmail(context: Context, chooserTitle : String, email: String, subject: String, message: String): Context {
    val intent = Intent(Intent.ACTION_SEND)
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
    intent.putExtra(Intent.EXTRA_SUBJECT, subject)
    intent.putExtra(Intent.EXTRA_TEXT, message)
    // The selector limits the chooser to apps that handle mailto: URIs, while the ACTION_SEND
    // extras still carry the address, subject and body.
    intent.selector = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))

    context.startActivity(Intent.createChooser(intent, chooserTitle))

    return context
}

fun sendSupportEmail(context: Context, versionName: String): Context {
    val appName = context.getString(R.string.app_name)
    val subject = appName + " Help"

    // trimIndent removes the shared indent and the first and last blank lines, so the report ends
    // with two line breaks.
    val message = """
        Application: $appName
        Version: $versionName
        Device: ${Build.MANUFACTURER} ${Build.MODEL}
        Android version: ${Build.VERSION.RELEASE}


    """
        .trimIndent()


    return sendEmail(
        context,
        "$appName Help",
        "support@helpdesk.example",
        subject,
        message)
}

fun Activity.showToastOnMainThread(
    message: String,
    toastLength: Int = Toast.LENGTH_SHORT
) {
    // The cast selects the Context overload instead of this one
    (this as Context).showToastOnMainThread(message, toastLength)
}

fun Fragment.showToastOnMainThread(
    message: String,
    toastLength: Int = Toast.LENGTH_SHORT
) {
    // Fragment.context is null while the fragment is detached, and the nullable receiver then
    // shows nothing.
    context.showToastOnMainThread(message, toastLength)
}

fun Context?.showToastOnMainThread(message: String) {
    showToastOnMainThread(message, Toast.LENGTH_SHORT)
}

fun Context?.showToastOnMainThread(
    message: String,
    toastLength: Int
) {
    // A null context or a message that is empty or only whitespace shows no toast.
    if (this != null && message.isNotBlank()) {
        // Posting to the main looper lets callers on any thread use this; the toast appears later,
        // not before this returns.
        Handler(Looper.getMainLooper()).post {
            val toast = Toast.makeText(this, message, toastLength)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
    }
}

suspend fun View.showKeyboard() {
    coroutineScope {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        if (requestFocus()) {
            // If the caller was cancelled after focus was taken, this throws CancellationException
            // and the keyboard is not requested.
            ensureActive()
            inputMethodManager.showSoftInput(this@showKeyboard, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
