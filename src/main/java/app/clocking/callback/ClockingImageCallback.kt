/*
 * Callback contract for selecting a clocking and for showing that clocking's image in a given
 * ImageView.
 */
package app.clocking.callback

import android.widget.ImageView
import co.evnero.bossemployee.data.response.Clocking

interface ClockingImageCallback {
    fun onClockingSelected(clocking: Clocking)
    fun showImage(clocking: Clocking, imageView: ImageView)
}
