/*
 * Shows a client screen in one of three modes, chosen by intent extras. A "Client" JSON shows an
 * existing record read-only, a "clientCrm" JSON prefills a new client from a lead, and no extra
 * starts a blank form. The fields date, latitude and longitude are shared state: onCreate seeds
 * them, the map picker result and the clear actions change them, onMapReady and onActivityResult
 * draw the coordinates as a marker, and the save click sends them. The editable modes attach one
 * click listener and one text watcher that enables or disables the toolbar save button; read-only
 * mode attaches neither.
 */
package co.evnero.bossemployee.module.invoice

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import app.dashboard.viewmodel.ClientViewModel
import app.ext.setDisableToolbarButton as disableToolbarButton
import app.ext.setEnableToolbarButton as enableToolbarButton
import app.ext.formatDayMonthYear
import app.ext.hiddenKeyboard as hideSoftKeyboard
import app.ext.setGone
import app.ext.setVisible
import app.ext.setDisable as disableView
import app.invoice.ClientDatePickerListener
import app.invoice.ClientSaveObserver
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceClientResponse
import co.evnero.bossemployee.data.response.LeadCompany
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_invoice_client_manage.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class InvoiceClientManageActivity : BaseActivity(), OnMapReadyCallback {

    private val viewModel: ClientViewModel by viewModel()

    /**
     * Date string sent on save; empty means no date. In import mode it holds "yyyy-MM-dd
     * HH:mm:ss", and in view mode it holds the record's own date.
     */
    var date = ""
    var latitude = ""
    var longitude = ""
    /**
     * Parsed record in view mode; it stays null when creating or importing.
     */
    var clientResponse: InvoiceClientResponse? = null

    /**
     * Set to the current time in onCreate and read only to seed the date picker's year, month and
     * day.
     */
    lateinit var calendar: Calendar

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the one openMapPicker uses when it starts the location picker.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Missing extras become empty strings, which keeps the no-location convention.
            latitude = data?.getStringExtra("latitude") ?: ""
            longitude = data?.getStringExtra("longitude") ?: ""

            mapCl.setVisible()
            mapBt.setGone()
            clearEditMapLl.setVisible()

            // The marker is drawn in onMapReady when the map is not ready yet.
            if (!::map.isInitialized) return

            // Clearing first removes any earlier marker, so only the newly picked point is shown.
            map.clear()
            val location = LatLng(latitude.toDouble(), longitude.toDouble())
            map.addMarker(MarkerOptions().position(location))
            val cameraUpdate = CameraUpdateFactory.newLatLngZoom(location, 18F)
            map.moveCamera(cameraUpdate)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice_client_manage)

        mapView.getMapAsync(this)
        mapView.onCreate(savedInstanceState)

        calendar = Calendar.getInstance()

        setSupportActionBar(toolbarSaveTb)

        supportActionBar?.apply {
            title = getString(R.string.create_client)
            setDisplayHomeAsUpEnabled(true)
        }

        hideSoftKeyboard()

        // A non-blank "Client" extra selects read-only view mode. It takes precedence over
        // "clientCrm", which is checked only in the else branch.
        if (intent.getStringExtra("Client").isNullOrBlank().not()) {
            supportActionBar?.apply {
                title = getString(R.string.client_detail)
            }

            val response: InvoiceClientResponse =
                Gson().fromJson(intent.getStringExtra("Client"), InvoiceClientResponse::class.java)
            clientResponse = response
            response.also { clientResponse ->
                date = clientResponse.date ?: ""
                latitude = clientResponse.companyClientLatitude ?: ""
                longitude = clientResponse.companyClientLongitude ?: ""

                dateTv.text = clientResponse.date?.formatDayMonthYear()
                companyNameEt.setTextEx(clientResponse.companyClientName)
                personNameEt.setTextEx(clientResponse.companyClientPersonName)
                personEmailEt.setTextEx(clientResponse.companyClientPersonEmail)
                companyAddressEt.setTextEx(clientResponse.companyClientAddress)

                val companyPhoneNumber = clientResponse.companyClientPhone ?: ""
                val personPhoneNumber = clientResponse.companyClientPersonPhone ?: ""

                // Stored phones have the form "<country code> <number>", as built by the save
                // click. For "62 81234567", the text after the first space fills the field and 62
                // selects the country. With no space, indexOf gives -1, substring(0, -1) throws,
                // and the catch puts the whole string in the field.
                if (companyPhoneNumber.isNotBlank()) {
                    try {
                        companyPhoneEt.setTextEx(
                            companyPhoneNumber.substring(companyPhoneNumber.indexOf(' ') + 1)
                        )
                        companyPhoneCpp.setCountryForPhoneCode(
                            companyPhoneNumber.substring(0, companyPhoneNumber.indexOf(' '))
                                .toInt()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        companyPhoneEt.setTextEx(companyPhoneNumber)
                    }
                }

                if (personPhoneNumber.isNotBlank()) {
                    try {
                        personPhoneEt.setTextEx(
                            personPhoneNumber.substring(personPhoneNumber.indexOf(' ') + 1)
                        )
                        personPhoneCpp.setCountryForPhoneCode(
                            personPhoneNumber.substring(0, personPhoneNumber.indexOf(' ')).toInt()
                        )
                    } catch (e: Exception) {
                        personPhoneEt.setTextEx(personPhoneNumber)
                    }
                }

                // The map is shown if either coordinate is non-blank, unless the latitude is
                // exactly "0". The marker itself is added in onMapReady from the fields set above.
                if ((!clientResponse.companyClientLatitude.isNullOrBlank()
                            || !clientResponse.companyClientLongitude.isNullOrBlank())
                    && clientResponse.companyClientLatitude != "0"
                ) {
                    mapCl.setVisible()
                    clearEditMapLl.setVisible()

                    mapView.getMapAsync(this)
                }

                // View mode disables every input and hides the clear, map-edit and save controls.
                // No listeners are attached in this branch, so the record cannot be changed from
                // this screen.
                dateTv.disableView()
                clearDateIv.setGone()
                companyNameEt.disableView()
                personNameEt.disableView()
                personEmailEt.disableView()
                companyAddressEt.disableView()
                personPhoneEt.disableView()
                companyPhoneEt.disableView()
                clearEditMapLl.setGone()

                toolbarSaveBt.setGone()
            }
        } else {
            if (intent.getStringExtra("clientCrm").isNullOrBlank().not()) {
                supportActionBar?.apply {
                    title = getString(R.string.import_client_from_crm)
                }

                val clientCrmResponse: LeadCompany =
                    Gson().fromJson(intent.getStringExtra("clientCrm"), LeadCompany::class.java)
                // An imported client is dated now. Locale.US keeps the digits and the pattern the
                // same whatever the device locale is.
                date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Calendar.getInstance().time)

                dateTv.text = date.formatDayMonthYear()
                companyNameEt.setTextEx(clientCrmResponse.leadCompanyName)
                companyPhoneEt.setTextEx(clientCrmResponse.phoneNumber)
                companyAddressEt.setTextEx(clientCrmResponse.streetAddress)
                latitude = clientCrmResponse.latitude ?: ""
                longitude = clientCrmResponse.longitude ?: ""

                if ((latitude.isNotBlank() || longitude.isNotBlank()) && clientCrmResponse.latitude != "0") {
                    mapCl.setVisible()
                    clearEditMapLl.setVisible()

                    mapView.getMapAsync(this)
                }

                // The text watcher is attached further down, so filling the fields here runs none
                // of its checks. Save therefore starts enabled only when the imported lead has a
                // company name.
                if (companyNameEt.text.toString().isNotBlank()) {
                    toolbarSaveBt.enableToolbarButton()
                }
            }

            // Registered only in the editable modes, which are the same ones that wire the save
            // button below.
            viewModel.clientList.observe(this, ClientSaveObserver(this))

            mapBt.setVisible()

            // Any change in these four fields reruns every check. A change to the company name
            // triggers a recheck, but the name itself is not validated.
            companyNameEt.addTextChangedListener(fieldWatcher)
            personEmailEt.addTextChangedListener(fieldWatcher)
            companyPhoneEt.addTextChangedListener(fieldWatcher)
            personPhoneEt.addTextChangedListener(fieldWatcher)

            toolbarSaveBt.setOnClickListener(clickListener)
            dateTv.setOnClickListener(clickListener)
            clearDateIv.setOnClickListener(clickListener)
            clearTv.setOnClickListener(clickListener)
            editTv.setOnClickListener(clickListener)
            mapBt.setOnClickListener(clickListener)
        }
    }

    /**
     * One listener serves every clickable view and dispatches on view identity.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            when(view) {
                dateTv -> {
                    DatePickerDialog(
                        this@InvoiceClientManageActivity,
                        3,
                        ClientDatePickerListener(this@InvoiceClientManageActivity),
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                    ).show()
                }
                // Clears both the shown date and the stored date, so a save after this sends an
                // empty date.
                clearDateIv -> {
                    dateTv.text = ""
                    date = ""
                }
                toolbarSaveBt -> {
                    // Values are read into locals at click time. Each non-blank phone is prefixed
                    // with its picker's country code and a space, the same format view mode splits
                    // again; a blank phone is sent as an empty string.
                    val date = date
                    val companyName = companyNameEt.textTrimmed
                    val companyAddress = companyAddressEt.textTrimmed
                    val companyPhone =
                        if (companyPhoneEt.textTrimmed.isBlank().not()) "${companyPhoneCpp.selectedCountryCode} ${companyPhoneEt.textTrimmed}" else ""
                    val personName = personNameEt.textTrimmed
                    val personEmail = personEmailEt.textTrimmed
                    val personPhone =
                        if (personPhoneEt.textTrimmed.isBlank().not()) "${personPhoneCpp.selectedCountryCode} ${personPhoneEt.textTrimmed}" else ""
                    val lat = latitude
                    val lng = longitude

                    // The loading overlay is shown before the save request starts.
                    loadingRl.setVisible()
                    viewModel.saveClient(
                        date, companyName, companyAddress, companyPhone, personName, personEmail, personPhone, lat, lng
                    )
                }
                // Removing the location empties both coordinates. After that, openMapPicker opens
                // without a start point and save sends empty strings.
                clearTv -> {
                    latitude = ""
                    longitude = ""

                    mapCl.setGone()
                    clearEditMapLl.setGone()
                    mapBt.setVisible()
                }
                // The edit link and the map button open the same picker, and its result comes back
                // through onActivityResult.
                editTv -> {
                    openMapPicker(this@InvoiceClientManageActivity)
                }
                mapBt -> {
                    openMapPicker(this@InvoiceClientManageActivity)
                }
            }
        }
    }

    /**
     * Runs the checks in this order: email, company phone, person phone. It stops at the first
     * failure, so only that field gets an error and save stays disabled. Save is enabled only when
     * every non-blank field passes, and blank fields are skipped, so an empty form passes.
     */
    private inner class FieldValidationWatcher : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (personEmailEt.textTrimmed.isBlank().not()) {
                if (!Patterns.EMAIL_ADDRESS.matcher(personEmailEt.textTrimmed).matches()) {
                    toolbarSaveBt.disableToolbarButton()
                    personEmailEt.error = getString((R.string.the_email_field_must_contain_a_valid_email_address))

                    return
                }
            }

            if (companyPhoneEt.textTrimmed.isBlank().not()) {
                // Length counts the trimmed digits without the country code. For example, "12345"
                // (5 characters) fails, while anything from 6 through 20 characters passes.
                if (companyPhoneEt.textTrimmed.length < 6 || companyPhoneEt.textTrimmed.length > 20) {
                    toolbarSaveBt.disableToolbarButton()
                    companyPhoneEt.error = getString(R.string.phone_number_must_have)

                    return
                }
            }

            if (personPhoneEt.textTrimmed.isBlank().not()) {
                if (personPhoneEt.textTrimmed.length < 6 || personPhoneEt.textTrimmed.length > 20) {
                    toolbarSaveBt.disableToolbarButton()
                    personPhoneEt.error = getString(R.string.phone_number_must_have)

                    return
                }
            }

            toolbarSaveBt.enableToolbarButton()
        }
    }

    /**
     * One instance is shared by all four fields. As a property initializer, it runs during
     * construction, before onCreate attaches it.
     */
    private val fieldWatcher = FieldValidationWatcher()

    companion object {
        // Passes the current coordinates when either one is set, so the picker can start at the
        // existing point. The result returns under request code 1.
        fun openMapPicker(lis: InvoiceClientManageActivity) {
            val intent = Intent(lis, InvoiceClientMapActivity::class.java)

            if (lis.latitude.isBlank().not() || lis.longitude.isBlank().not()) {
                intent.putExtra("latitude", lis.latitude)
                intent.putExtra("longitude", lis.longitude)
            }

            lis.startActivityForResult(intent, 1)
        }
    }

    /**
     * Set in onMapReady; onActivityResult checks isInitialized before drawing on it.
     */
    lateinit var map: GoogleMap

    /**
     * The embedded MapView must receive the activity's lifecycle events, so each callback below
     * forwards one of them.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onLowMemory() {
        mapView.onLowMemory()
        super.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    /**
     * Draws the stored location once the map exists, which covers coordinates set before the map
     * was ready. It uses the same zoom of 18 as onActivityResult.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        if (googleMap != null) {
            this@InvoiceClientManageActivity.map = googleMap

            if (latitude.isNotBlank() || longitude.isNotBlank()) {
                val location = LatLng(latitude.toDouble(), longitude.toDouble())
                map.addMarker(MarkerOptions().position(location))
                val cameraUpdate = CameraUpdateFactory.newLatLngZoom(location, 18F)
                map.moveCamera(cameraUpdate)
            }
        }
    }
}
