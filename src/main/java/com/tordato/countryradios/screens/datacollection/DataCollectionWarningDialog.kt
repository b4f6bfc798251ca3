/*
 * Shows the privacy notice as a cancelable, rounded dialog whose body links call a callback
 * instead of URLSpans. onAttach casts the host context to DataCollectionListener, and onDetach
 * clears that reference. onCreateView binds the layout, and onViewCreated fills the subtitle and
 * body and wires both buttons to one shared DataCollectionCloseRunnable. On every dismissal,
 * onDismiss treats the listener as a MainActivity and starts two coroutines with it.
 */
package com.tordato.countryradios.screens.datacollection

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.datastore.core.DataCollectionLinkLambda as t
import androidx.datastore.preferences.DataCollectionCloseRunnable
import androidx.fragment.app.DialogFragment
import com.tordato.countryradios.base.ui.ActionClickListener
import com.tordato.countryradios.databinding.DialogDataCollectionWarningBinding
import com.tordato.countryradios.screens.main.MainActivity
import com.tordato.countryradios.screens.main.PersonalAdsConsentSync
import com.tordato.countryradios.screens.main.TopsMenuDialogCoroutine
import com.tordato.radios.no.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DataCollectionWarningDialog : DialogFragment() {

    /**
     * Set in onAttach and cleared in onDetach. onDismiss reads it with !!, so dismissal must
     * happen while the fragment is attached.
     */
    var listener: DataCollectionListener? = null
    private var binding: DialogDataCollectionWarningBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement DataCollectionListener; any other context makes this cast throw
        // ClassCastException.
        listener = context as DataCollectionListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog can be cancelled by back press or by a touch outside it, and a cancel also
        // ends in onDismiss.
        return Dialog(requireContext(), android.R.style.Theme_Material_Light_Dialog_NoActionBar).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            window?.setBackgroundDrawableResource(R.drawable.dialog_rounded_background)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_data_collection_warning, container, false).also {
            binding = DialogDataCollectionWarningBinding.bind(it)
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Throws before either coroutine starts if the listener is null or is not a MainActivity.
        val activity = listener!! as MainActivity
        // Both jobs run on Dispatchers.Default, the first through GlobalScope's default. Neither
        // is tied to the dialog's lifetime, and there is no fixed order between them.
        GlobalScope.launch { TopsMenuDialogCoroutine(false, activity).run() }
        GlobalScope.launch(Dispatchers.Default) { PersonalAdsConsentSync(activity).run() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.run {
            // The placeholder URL fills the body string's format argument. The HTML parse below
            // turns the resulting link into a URLSpan, which the loop then replaces.
            val privacyUrl = "app://PRIVACY_POLICY"
            val text = getString(R.string.TRANS_POPUP_PRIVACY_BODY, privacyUrl)
            val btn = getString(R.string.TRANS_POPUP_PRIVACY_SUBTITLE)
            subtitle.text = btn
            // Flag 0 is HtmlCompat.FROM_HTML_MODE_LEGACY.
            val htmlSpanned = HtmlCompat.fromHtml(text, 0)
            message.text = htmlSpanned
            // Replace the plain URL spans with spans that report clicks to the dialog
            val onLinkClick = t(this@DataCollectionWarningDialog, 10)
            // Edits to this SpannableStringBuilder appear on screen only after it is assigned back
            // to message.text.
            val spannable = SpannableStringBuilder.valueOf(message.text)
            val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
            for (span in urlSpans) {
                // The replacement covers exactly the old span's range. It is set before removeSpan
                // because getSpanStart and getSpanEnd need the old span still attached.
                spannable.setSpan(LinkClickSpan(onLinkClick, span), spannable.getSpanStart(span), spannable.getSpanEnd(span), 17)
                spannable.removeSpan(span)
            }
            message.text = spannable
            // Without LinkMovementMethod, taps on the text would not reach the ClickableSpans'
            // onClick.
            message.movementMethod = LinkMovementMethod.getInstance()
            // Both buttons share this AtomicBoolean, which starts true, and one runnable. Their
            // ActionClickListeners differ only in the second argument, 4 and 5.
            val action = AtomicBoolean(true)
            val onCloseRunnable = DataCollectionCloseRunnable(12, action, this@DataCollectionWarningDialog)
            btnClose.setOnClickListener(
                ActionClickListener(onCloseRunnable, 4)
            )
            btnContinue.setOnClickListener(
                ActionClickListener(onCloseRunnable, 5)
            )
        }
    }
}
