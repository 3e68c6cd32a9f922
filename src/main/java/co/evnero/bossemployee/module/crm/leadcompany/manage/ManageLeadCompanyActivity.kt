/*
 * Lets the user create a lead company, or edit one passed in as JSON under the "leadCompany"
 * intent extra, and fills the form from it. The chosen industry and map point are kept in private
 * fields, and the Java handlers read them through the accessors at the end of the class. Picking a
 * point checks the location permission first and then opens MapLeadCompanyActivity, which returns
 * a point that onActivityResult stores. The view-model observers and click listeners all get this
 * activity, so they must be set up after setContentView and before the form is filled.
 */
package co.evnero.bossemployee.module.crm.leadcompany.manage

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.crm.leadcompany.industry.CrmViewModel
import app.crm.leadcompany.industry.LeadCompanyNameWatcher
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.LeadCompany
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_manage_lead_company.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.LeadCompanyClickListener
import unnamed.ManageLeadCompanyResult

class ManageLeadCompanyActivity : BaseActivity() {

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    val viewModel: CrmViewModel by viewModel()

    @JvmField
    var leadCompany: LeadCompany? = null

    private var industry: String? = null

    /**
     * Null means no point is chosen. updateLocationButtons switches the location controls on this
     * value, so call it after every change.
     */
    private var selectedLatLng: LatLng? = null

    override fun onSupportNavigateUp(): Boolean {
        // Ends the screen before handing on to the default up handling, so up always just closes
        // this form.
        finish()
        return super.onSupportNavigateUp()
    }

    fun openMapPicker() {
        // The map is opened only once the fine location permission is granted. Otherwise the
        // permission is requested under code 2, and onRequestPermissionsResult calls this method
        // again if the user grants it.
        if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PERMISSION_GRANTED) {
            val mapIntent = Intent(
                this@ManageLeadCompanyActivity,
                MapLeadCompanyActivity::class.java
            )
            if (selectedLatLng != null) {
                // A point already chosen is sent as JSON so the map can open on it.
                mapIntent.putExtra("latLng", Gson().toJson(selectedLatLng))
            }
            startActivityForResult(mapIntent, 1)
        } else {
            ActivityCompat.requestPermissions(
                this@ManageLeadCompanyActivity,
                arrayOf(ACCESS_FINE_LOCATION), 2
            )
        }
    }

    fun updateLocationButtons() {
        // Exactly one of the two is shown: the drop-pin button when there is no point, or the row
        // that edits or removes an existing point.
        if (selectedLatLng == null) {
            leadDropPinBt.visibility = View.VISIBLE
            leadRemoveCoordinateLl.visibility = View.GONE
        } else {
            leadDropPinBt.visibility = View.GONE
            leadRemoveCoordinateLl.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so the current point and industry stay as they
        // are.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            1 -> {
                // Gson returns null for a null string, so an OK result without the extra clears
                // the point.
                selectedLatLng =
                    Gson().fromJson(data?.getStringExtra("latLng"), LatLng::class.java)
                updateLocationButtons()
            }
            // This result code 2 is a separate channel from the permission request code 2. It
            // carries the industry in the "selectedIndustry" extra.
            2 -> {
                industry = data?.getStringExtra("selectedIndustry")
                leadIndustryTv.text = industry
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_lead_company)
        setSupportActionBar(toolbarSaveTb)

        // The title starts as "new company" and changes to "edit company" only when a leadCompany
        // extra is present and parsed.
        supportActionBar!!.also { actionBar ->
            actionBar.title = getString(R.string.new_company)
            actionBar.setDisplayHomeAsUpEnabled(true)
            if (intent != null && intent.getStringExtra("leadCompany") != null) {
                this.leadCompany =
                    Gson().fromJson(intent.getStringExtra("leadCompany"), LeadCompany::class.java)
                actionBar.title = getString(R.string.edit_company)
            }
        }

        // The create and edit results, the name check and the form's buttons go to the handlers
        // written for this screen (ManageLeadCompanyResult, LeadCompanyNameWatcher, LeadCompanyClickListener).
        viewModel.leadCompanies.observe(this, ManageLeadCompanyResult<Any>(0, this))
        viewModel.leadIndustries.observe(this, ManageLeadCompanyResult<Any>(1, this))
        leadCompanyNameXet.addTextChangedListener(LeadCompanyNameWatcher(this))
        leadIndustryTv.setOnClickListener(LeadCompanyClickListener(0, this))
        leadDropPinBt.setOnClickListener(LeadCompanyClickListener(1, this))
        leadEditLocationBt.setOnClickListener(LeadCompanyClickListener(2, this))
        leadDeleteLocationBt.setOnClickListener(LeadCompanyClickListener(3, this))
        toolbarSaveBt.setOnClickListener(LeadCompanyClickListener(4, this))

        // Sets the location controls for the no-point state first. The editing branch below calls
        // it again if the company has coordinates.
        updateLocationButtons()

        leadCompany?.let { company ->
            leadCompanyNameXet.setText(company.leadCompanyName)
            industry = company.industry
            leadIndustryTv.text = industry
            company.phoneNumber?.also { phone ->
                if (phone.isNotBlank()) {
                    // Numbers starting with +62 are split after the prefix, for example "+628123"
                    // shows "8123" with country code 62. Any other number is expected as "code
                    // space number", for example "+1 5551234" gives code 1 and shows "5551234".
                    if (phone.startsWith("+62")) {
                        leadPhoneNumberXet.setText(phone.substring(3))
                        phoneCpp.setCountryForPhoneCode("+62".toInt())
                    } else {
                        leadPhoneNumberXet.setText(phone.substring(phone.indexOf(' ') + 1))
                        phoneCpp.setCountryForPhoneCode(phone.substring(0, phone.indexOf(' ')).toInt())
                    }
                }
            }
            company.fax?.also { fax ->
                if (fax.isNotBlank()) {
                    // Uses the same split as the phone number: a +62 prefix, otherwise the code up
                    // to the first space.
                    if (fax.startsWith("+62")) {
                        leadFaxXet.setText(fax.substring(3))
                        faxCpp.setCountryForPhoneCode("+62".toInt())
                    } else {
                        leadFaxXet.setText(fax.substring(fax.indexOf(' ') + 1))
                        faxCpp.setCountryForPhoneCode(fax.substring(0, fax.indexOf(' ')).toInt())
                    }
                }
            }
            leadEmailXet.setText(company.email)
            leadAddressXet.setText(company.streetAddress)
            val lat = company.latitude
            val lng = company.longitude
            if (lat != null && lng != null) {
                selectedLatLng = LatLng(lat.toDouble(), lng.toDouble())
                updateLocationButtons()
            }
            leadDomainNameXet.setText(company.companyDomainName)
            leadNumberOfEmployeeXet.setText(company.numberOfEmployees)
            leadYearFoundedXet.setText(company.yearFounded)
            leadAnnualRevenueXet.setText(company.annualRevenue)
            // The flag is stored as the string "1" for a public company. Any other value, or null,
            // leaves the box unchecked.
            leadPublicCompanyCheckBox.isChecked = company.isPublic == "1"
            leadCityXet.setText(company.city)
            leadStateXet.setText(company.state)
            leadCountryXet.setText(company.country)
            leadPostalCodeXet.setText(company.postalCode)
            leadAboutCompanyXet.setText(company.aboutUs)
            leadFacebookXet.setText(company.facebookAccount)
            leadTwitterXet.setText(company.twitterAccount)
            leadInstagramXet.setText(company.instagramAccount)
            leadLinkedInXet.setText(company.linkedInAccount)
            leadWebsiteXet.setText(company.websiteUrl)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            2 -> {
                // An empty results array, which happens when the request is interrupted, counts as
                // a denial and shows the dialog.
                if (grantResults.isNotEmpty() && grantResults[0] == PERMISSION_GRANTED) {
                    openMapPicker()
                } else {
                    AlertDialog.Builder(this@ManageLeadCompanyActivity).apply {
                        setTitle(getString(R.string.access_denied))
                        setMessage(getString(R.string.device_location_required_map))
                        setCancelable(true)
                        setPositiveButton(R.string.close, null)
                        show()
                    }
                }
            }
        }
    }

    // Members used by the Java handlers unnamed.LeadCompanyClickListener and ManageLeadCompanyResult
    val selectedIndustry: String?
        get() = industry

    /**
     * Lets the handlers replace the point. Setting it does not refresh the buttons, so call
     * updateLocationView afterwards.
     */
    var selectedLocation: LatLng?
        get() = selectedLatLng
        set(value) {
            selectedLatLng = value
        }

    fun selectLocation() = openMapPicker()

    fun updateLocationView() = updateLocationButtons()

    /**
     * Looks the view up again on every call and returns null if the id is not in this layout.
     */
    fun findCachedViewById(id: Int): View? = findViewById(id)
}
