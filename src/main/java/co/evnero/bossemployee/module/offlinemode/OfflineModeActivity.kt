/*
 * Lists the location logs saved in offline mode and opens a map screen for a chosen one. onCreate
 * loads the logs from the repository into the adapter and toggles the empty-state view.
 * requestLocationAndOpenMap reads savedClocking, so that field must hold the chosen log first. It
 * checks fine location permission, asks for it if missing, and is called again by
 * onRequestPermissionsResult once permission is granted.
 */
package co.evnero.bossemployee.module.offlinemode

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.model.payload.LocationLog
import app.main2.BaseActivity
import offlinemode.sheet.BottomSheetOpener
import offlinemode.sheet.OfflineLogAdapter
import offlinemode.sheet.OfflineModeStatusViewModel
import app.ext.setGone
import app.ext.setVisible
import co.evnero.bossemployee.R
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.LinkedList

class OfflineModeActivity : BaseActivity() {
    lateinit var adapter: OfflineLogAdapter

    var savedClocking: LocationLog? = null
    var savedClockings = LinkedList<LocationLog>()

    val gson = Gson()

    val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<OfflineModeStatusViewModel>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_mode)

        setSupportActionBar(findViewById(R.id.toolbarTb))
        supportActionBar!!.apply {
            title = getString(R.string.offline_mode)
            setDisplayHomeAsUpEnabled(true)
        }

        findViewById<RecyclerView>(R.id.offlineModeRv).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // A null or empty result from getLocationLogs gives a new empty list. Otherwise the logs
        // are copied into a LinkedList, and the adapter receives that same instance.
        savedClockings = if (viewModel.offlineModeRepository.getLocationLogs().isNullOrEmpty()) {
            LinkedList()
        } else {
            LinkedList(viewModel.offlineModeRepository.getLocationLogs() ?: listOf())
        }
        adapter = OfflineLogAdapter(this, savedClockings, BottomSheetOpener(this))
        findViewById<RecyclerView>(R.id.offlineModeRv).adapter = adapter

        if (savedClockings.isEmpty()) {
            findViewById<RelativeLayout>(R.id.emptyImageLayout).setVisible()
            findViewById<RecyclerView>(R.id.offlineModeRv).setGone()
        } else {
            findViewById<RelativeLayout>(R.id.emptyImageLayout).setGone()
            findViewById<RecyclerView>(R.id.offlineModeRv).setVisible()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 100, the one used below, retries the flow. A denial or an empty result
        // array, as from a cancelled dialog, leaves the user on this screen.
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocationAndOpenMap()
        }
    }

    fun requestLocationAndOpenMap() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // deviceId is cleared on the held object itself before serializing, so savedClocking
            // keeps the change after the map opens.
            savedClocking?.deviceId = null

            val i = Intent(this, OfflineModeMapActivity::class.java)
            // If savedClocking is null, Gson writes the text null; OfflineModeMapActivity parses
            // that back to null and finishes.
            i.putExtra("savedClocking", gson.toJson(savedClocking))
            startActivity(i)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 100)
        }
    }

    companion object {
        const val initialStatus = 0
    }
}
