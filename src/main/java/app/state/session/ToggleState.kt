/*
 * A single boolean flag that is set directly and observed as LiveData.
 */
package app.state.session

import androidx.lifecycle.LiveData

interface ToggleState {
    fun getFlag(): LiveData<Boolean>
    fun setFlag(flag: Boolean)
}
