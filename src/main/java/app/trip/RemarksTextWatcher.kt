/*
 * Watches the remarks field of a trip fragment and keeps the start-trip button enabled only while
 * that field holds non-whitespace text.
 */
package app.trip

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import app.ext.setDisable
import app.ext.setEnable
import co.evnero.bossemployee.R
import com.xw.repo.XEditText

class RemarksTextWatcher(private val fragment: TripFragment): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    /**
     * Reads the trimmed field rather than s, so input made only of spaces still counts as empty
     * and disables the button.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (fragment.requireView().findViewById<XEditText>(R.id.remarksXet)
                .textTrimmed.isEmpty())
            fragment.requireView().findViewById<Button>(R.id.startTripBt).setDisable()
        else fragment.requireView().findViewById<Button>(R.id.startTripBt).setEnable()
    }

    override fun afterTextChanged(s: Editable?) {}
}
