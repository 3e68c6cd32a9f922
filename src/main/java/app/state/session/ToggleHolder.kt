/*
 * Publishes a boolean flag through a SingleLiveEvent: setFlag pushes the value, and getFlag
 * exposes the same event read-only.
 */
package app.state.session

import androidx.lifecycle.LiveData

import app.ui.widget.SingleLiveEvent

class ToggleHolder : ToggleState {
    private val flagData = SingleLiveEvent<Boolean>()

    override fun getFlag(): LiveData<Boolean> = flagData

    override fun setFlag(flag: Boolean) {
        flagData.pending(flag)
    }

}
