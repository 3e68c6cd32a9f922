package app.clocking.detail

import android.location.Location
import android.widget.Toast
import co.evnero.bossemployee.data.response.Clocking
import co.evnero.bossemployee.module.history.clocking.ClockingHistoryDetailActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.gson.Gson

/**
 * Callback yang dipanggil setelah tugas pengambilan lokasi perangkat selesai.
 */
class ClockingLocationCallback(private val activity: ClockingHistoryDetailActivity) :
    OnCompleteListener<Location> {

    /**
     * Callback ini dijalankan ketika tugas pengambilan lokasi selesai.
     * Mengelola dua skenario utama:
     * 1. Jika Intent membawa extras, `clockingHistory` dibaca dari extras dan detail
     * presensi ditampilkan, juga bila tugas lokasi gagal.
     * 2. Jika tidak ada extras, peta akan dipusatkan pada lokasi hasil tugas.
     * @param task Tugas yang berisi hasil dari pengambilan lokasi.
     */
    override fun onComplete(task: Task<Location>) {
        if (task.isSuccessful || activity.intent.extras != null) {
            val extras = activity.intent.extras
            try {
                if (extras != null) {
                    activity.clockingHistory = Gson().fromJson(
                        extras.getString("clockingHistory"),
                        Clocking::class.java
                    )
                    ClockingHistoryDetailActivity.bindClocking(activity)
                } else {
                    val location = task.result as Location
                    activity.googleMap.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(location.latitude, location.longitude), 15f
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(activity, e.localizedMessage, Toast.LENGTH_SHORT).show()
                activity.googleMap.uiSettings.isMyLocationButtonEnabled = false
            }
        } else {
            task.exception?.printStackTrace()
            Toast.makeText(activity, task.exception?.localizedMessage, Toast.LENGTH_SHORT).show()
            activity.googleMap.uiSettings.isMyLocationButtonEnabled = false
        }
    }

}
