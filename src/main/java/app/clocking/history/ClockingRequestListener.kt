/*
 * Callbacks that a clocking request list uses for row selection and for enlarging a row's image.
 */
package app.clocking.history

import android.widget.ImageView
import co.evnero.bossemployee.data.response.ClockingRequest

interface ClockingRequestListener {
    fun onRequestSelected(clockingRequest: ClockingRequest)
    fun showImage(fullImagePath: String, imageView: ImageView)
}
