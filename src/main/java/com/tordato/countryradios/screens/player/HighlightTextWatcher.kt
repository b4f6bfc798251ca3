/*
 * After each edit, mirrors the text into displayText, resizing the text around the first
 * occurrence of any of the given strings.
 */
package com.tordato.countryradios.screens.player

import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.RelativeSizeSpan
import com.garlano.coreprovider.ads.databinding.PreferenceSleepTimerBinding

class HighlightTextWatcher(
    private val binding: PreferenceSleepTimerBinding,
    private val strings: List<String>,
    private val prefixSpan: RelativeSizeSpan,
    private val suffixSpan: RelativeSizeSpan
) : TextWatcher {

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // For example, with text "15 min" and strings ["min"], the match is at index 3: prefixSpan
        // covers the space at 2..3 and suffixSpan covers "min" from 3 to the end. A match at index
        // 0 gets no prefix span. With no match, the plain text is shown.
        binding.displayText.text =
            editable?.findAnyOf(strings, ignoreCase = false)?.first?.let { index ->
                if(index == -1) null
                else SpannableString(editable).apply {
                    if (index > 0) setSpan(prefixSpan, index - 1, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(suffixSpan, index, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } ?: editable
    }
}
