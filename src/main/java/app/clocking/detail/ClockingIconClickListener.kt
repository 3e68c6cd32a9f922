package app.clocking.detail

import android.view.View
import app.ext.getRequestManager
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.history.clocking.ClockingHistoryDetailActivity
import com.stfalcon.imageviewer.StfalconImageViewer
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Listener yang dipicu saat ikon presensi diklik di layar detail.
 * Gambar ikon presensi ditampilkan dalam penampil gambar [StfalconImageViewer].
 */
class ClockingIconClickListener(private val activity: ClockingHistoryDetailActivity) :
    View.OnClickListener {

    /**
     * Dipanggil saat ikon presensi diklik.
     * @param v Tampilan yang diklik.
     */
    override fun onClick(v: View) {
        val images = listOf(activity.clockingHistory.fullIconPath)
        StfalconImageViewer.Builder(activity, images) { view, image ->
            activity.getRequestManager().load(image).into(view)
        }.withTransitionFrom(activity.findViewById<CircleImageView>(R.id.clockingIv)).show()
    }

}
