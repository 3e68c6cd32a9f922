package app.clocking.detail

import android.widget.ImageView
import app.clocking.callback.ClockingImageCallback
import app.ext.getRequestManager
import co.evnero.bossemployee.data.response.Clocking
import co.evnero.bossemployee.module.history.clocking.ClockingHistoryActivity
import com.stfalcon.imageviewer.StfalconImageViewer

/**
 * Implementasi callback untuk interaksi item dalam daftar riwayat presensi.
 */
class ClockingItemCallbackImpl(private val activity: ClockingHistoryActivity) :
    ClockingImageCallback {

    /**
     * Callback yang dipanggil ketika ikon presensi diklik.
     * @param clocking Objek [Clocking] yang diklik.
     * @param imageView Gambar asal untuk animasi pembuka penampil.
     */
    override fun showImage(clocking: Clocking, imageView: ImageView) {
        val images = listOf(clocking.fullIconPath)
        StfalconImageViewer.Builder(activity, images) { view, image ->
            activity.getRequestManager().load(image).into(view)
        }.withTransitionFrom(imageView).show()
    }

    /**
     * Callback yang dipanggil ketika sebuah item presensi dipilih dari daftar.
     * @param clocking Objek [Clocking] yang dipilih.
     */
    override fun onClockingSelected(clocking: Clocking) {
        activity.selectedClocking = clocking
        activity.openClockingDetail()
    }

}
