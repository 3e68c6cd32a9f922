/*
 * Shows a form that creates a new lead or edits one passed in as JSON under the "leadDetails"
 * extra. onCreate registers the view model observers and copies the status, source and company
 * lists from viewModel.getCrmData(). It then fills defaults (first status, today's date, the
 * repository's employee, gender "1") and builds the two date picker dialogs. When a lead was
 * passed, its values overwrite those defaults. The click, text and date handler classes each
 * receive this activity, and the shared fields they can reach (selections, gender, calendars,
 * dialogs) are all assigned in onCreate before any listener is attached.
 */
package co.evnero.bossemployee.module.crm.manageleads

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog

import app.main2.BaseActivity
import app.crm.leadform.CrmFormViewModel
import app.crm.leadform.CreateLeadObserver
import app.crm.leadform.EditLeadObserver
import app.crm.leadform.LeadFormTextWatcher
import app.crm.leadform.LeadListObserver
import app.crm.leadform.ManageLeadClickListener
import app.crm.leadform.OtherInfoToggleListener
import app.ext.formatDayMonthYear
import app.ext.setVisible

import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Employee
import co.evnero.bossemployee.data.response.LeadCompany
import co.evnero.bossemployee.data.response.LeadSource
import co.evnero.bossemployee.data.response.LeadStatus
import co.evnero.bossemployee.data.response.Leads

import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_manage_lead.*

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.DatePickerClickListener
import unnamed.LeadDateSetListener

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class ManageLeadActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Injected through Koin's viewModel delegate, which resolves it on first access, here inside
     * onCreate.
     */
    val viewModel: CrmFormViewModel by viewModel()

    /**
     * Null means create mode; non-null switches the title to edit and pre-fills every field from
     * it.
     */
    var leads: Leads? = null
    /**
     * Copied from the "doRefresh" extra and stays false when the extra is absent or false.
     */
    var doRefresh = false

    /**
     * Current picks shown in the form, seeded by onCreate either from defaults or from the lead
     * being edited.
     */
    var selectedLeadStatus: LeadStatus? = null
    var selectedLeadSource: LeadSource? = null
    var selectedEmployee: Employee? = null
    var selectedLeadCompany: LeadCompany? = null

    /**
     * Backs the birth-date picker; leadDateCalendar below backs the lead-date picker. Both are
     * assigned in onCreate before the dialogs that read them are built.
     */
    lateinit var calendar: Calendar
    lateinit var dateFormat: DateFormat
    lateinit var datePickerDialog: DatePickerDialog
    lateinit var dateSetListener: DatePickerDialog.OnDateSetListener

    lateinit var leadDateCalendar: Calendar
    lateinit var leadDatePickerDialog: DatePickerDialog
    lateinit var leadDateSetListener: DatePickerDialog.OnDateSetListener

    /**
     * "1" is shown as male; any other value is shown as female.
     */
    var gender = "1"
    private var leadStatusList: ArrayList<LeadStatus> = arrayListOf()
    private var sourceList = arrayListOf<LeadSource>()
    private var companyList = arrayListOf<LeadCompany>()

    /**
     * Each call returns a fresh watcher bound to this activity, so the name and title fields get
     * separate instances.
     */
    fun newTextWatcher(): LeadFormTextWatcher = LeadFormTextWatcher(this)

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Only request code 1 with RESULT_OK reacts: the loading overlay is shown and the company list
     * is fetched again through the repository.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadingRl.setVisible()
            viewModel.crmRepository.fetchLeadCompanies()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_lead)

        // Gson throws a JsonSyntaxException if the extra is not valid JSON for Leads.
        if (intent != null && intent.getStringExtra("leadDetails") != null) {
            leads = Gson().fromJson(intent.getStringExtra("leadDetails"),Leads::class.java)
        }

        if (intent != null && intent.getBooleanExtra("doRefresh", false)) {
            doRefresh = intent.getBooleanExtra("doRefresh", false)
        }

        setSupportActionBar(toolbarSaveTb)
        // setSupportActionBar has just installed the toolbar, so supportActionBar is expected to
        // be non-null here.
        with(this.supportActionBar!!){
            title = getString(
                when (leads) {
                    null -> R.string.new_lead
                    else -> R.string.edit_lead
                }
            )
            setDisplayHomeAsUpEnabled(true)
        }

        // Observers use this activity as lifecycle owner, so results are delivered only while it
        // is started.
        viewModel.createLeadResponse.observe(this, CreateLeadObserver(this))
        viewModel.editLeadResponse.observe(this, EditLeadObserver(this))
        viewModel.leadListResponse.observe(this, LeadListObserver(this))

        // Each list is copied into a new ArrayList. The !! throws a NullPointerException if
        // getCrmData() or the list is null.
        leadStatusList = ArrayList(viewModel.getCrmData()?.leadStatus!!)

        sourceList = ArrayList(viewModel.getCrmData()?.leadSource!!)
        companyList = ArrayList(viewModel.getCrmData()?.leadCompanyList!!)

        // The employee comes from the repository and its selector is disabled, so the user cannot
        // change it in either mode.
        selectedEmployee = viewModel.crmRepository.getEmployee()

        leadEmployeeNameTv.text = selectedEmployee?.employeeName
        leadEmployeeArrowIv.visibility = View.GONE
        leadEmployeeLl.isEnabled = false

        // Today's date is formatted as yyyy-MM-dd first because formatDayMonthYear is called on
        // that string form. In edit mode, a stored lead date replaces it later.
        val leadCalendar = Calendar.getInstance()
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val currDate = format.format(leadCalendar.time)
        leadDateTv.text = currDate.formatDayMonthYear()

        leadNameXet.addTextChangedListener(newTextWatcher())
        leadTitleXet.addTextChangedListener(newTextWatcher())

        otherInfoArrowIv.setOnClickListener(OtherInfoToggleListener(this))

        // Defaults to the first status. Color.parseColor throws IllegalArgumentException for an
        // unparsable hexColor. With an empty list, a warning dialog is shown and
        // selectedLeadStatus stays null.
        when {
            leadStatusList.isNotEmpty() -> {
                selectedLeadStatus = leadStatusList[0]
                leadStatusNameTv.text = selectedLeadStatus!!.leadStatusName
                leadStatusNameTv.setTextColor(Color.parseColor(selectedLeadStatus!!.hexColor))
                leadStatusColorCv.setCardBackgroundColor(Color.parseColor(selectedLeadStatus!!.hexColor))
            }
            else -> {
                val warningDialog = AlertDialog.Builder(this).apply {
                    setTitle(getString(R.string.warning))
                    setMessage(getString(R.string.must_have_leadstatus))
                    setCancelable(true)
                }
                warningDialog.setPositiveButton(R.string.close, null)
                warningDialog.show()
            }
        }

        leadGenderTv.text = getString(
            when (gender) {
                "1" -> R.string.male
                else -> R.string.female
            }
        )

        calendar = Calendar.getInstance()
        leadDateCalendar = Calendar.getInstance()
        // Same yyyy-MM-dd pattern with Locale.US, so digits are not localised.
        dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)


        // The date is read by fixed character positions of yyyy-MM-dd: chars 0..3 are the year,
        // 5..6 the month and 8..9 the day. Month "07" becomes index 6 because Calendar months
        // start at 0. A shorter string throws StringIndexOutOfBoundsException.
        if (leads?.birthDate != null) {
            calendar.set(
                leads?.birthDate?.substring(0..3)!!.toInt(),
                leads?.birthDate?.substring(5..6)!!.toInt() - 1,
                leads?.birthDate?.substring(8..9)!!.toInt()
            )
            leadBirthDateTv.text = leads!!.birthDate!!.formatDayMonthYear()

        }

        // Same positional parsing; this overrides the today default set on leadDateTv earlier.
        if (leads?.leadDate != null) {
            leadDateCalendar.set(
                leads?.leadDate?.substring(0..3)!!.toInt(),
                leads?.leadDate?.substring(5..6)!!.toInt() - 1,
                leads?.leadDate?.substring(8..9)!!.toInt()
            )
            leadDateTv.text = leads?.leadDate?.formatDayMonthYear()

        }

        // 0: birth date, 1: lead date
        dateSetListener = LeadDateSetListener(0, this)
        // Index 1 marks the lead date, matching the DatePickerClickListener index used below.
        leadDateSetListener = LeadDateSetListener(1, this)

        // Read after any stored date was applied, so the picker opens on the lead's birth date or
        // otherwise on today.
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        datePickerDialog =
            DatePickerDialog(this, android.app.AlertDialog.THEME_HOLO_LIGHT, dateSetListener, year, month, day)

        val yearLead = leadDateCalendar.get(Calendar.YEAR)
        val monthLead = leadDateCalendar.get(Calendar.MONTH)
        val dayLead = leadDateCalendar.get(Calendar.DAY_OF_MONTH)

        // Opens on the stored lead date when present, otherwise on today.
        leadDatePickerDialog =
            DatePickerDialog(
                this,
                android.app.AlertDialog.THEME_HOLO_LIGHT,
                leadDateSetListener,
                yearLead,
                monthLead,
                dayLead
            )

        // Index 0 opens the birth-date picker and 1 opens the lead-date picker, the same
        // convention as LeadDateSetListener.
        leadBirthDateLl.setOnClickListener(DatePickerClickListener(0, this))
        leadDateLl.setOnClickListener(DatePickerClickListener(1, this))
        // Each view gets its own ManageLeadClickListener instance bound to this activity.
        leadStatusLl.setOnClickListener(ManageLeadClickListener(this))
        leadSourceLl.setOnClickListener(ManageLeadClickListener(this))
        leadCompanyLl.setOnClickListener(ManageLeadClickListener(this))
        leadGenderLl.setOnClickListener(ManageLeadClickListener(this))
        toolbarSaveBt.setOnClickListener(ManageLeadClickListener(this))

        //init details
        when {
            // Edit mode: each !! throws a NullPointerException if the JSON lacked that field.
            leads != null -> {
                // The status is rebuilt from the lead's own fields rather than looked up in
                // leadStatusList, so it displays even when that list is empty.
                val selectedStatus = LeadStatus(
                    leadStatusNo = leads!!.leadStatusNo!!,
                    companyID = leads!!.companyID!!,
                    leadStatusName = leads!!.leadStatusName!!,
                    orderNo = leads!!.orderNo!!,
                    hexColor = leads!!.hexColor!!
                )
                this.selectedLeadStatus = selectedStatus
                leadStatusNameTv.text = selectedLeadStatus!!.leadStatusName
                leadStatusNameTv.setTextColor(Color.parseColor(selectedLeadStatus!!.hexColor))
                leadStatusColorCv.setCardBackgroundColor(Color.parseColor(selectedLeadStatus!!.hexColor))

                //disable edit status
                this.leadStatusArrowIv.visibility = View.GONE
                this.leadStatusLl.isEnabled = false

                //lead source
                val selectedSource = LeadSource(leads!!.leadSourceNo!!, leads!!.leadSourceName!!)
                selectedLeadSource = selectedSource
                leadSourceNameTv.text = selectedLeadSource!!.leadSourceName

                //employee in charge
                selectedEmployee = Employee(leads!!.employeeNo, leads!!.employeeName)
                leadEmployeeNameTv.text = selectedEmployee!!.employeeName
                leadEmployeeArrowIv.visibility = View.GONE
                leadEmployeeLl.isEnabled = false

                //company
                selectedLeadCompany = leads!!.leadCompany
                leadCompanyNameTv.text = selectedLeadCompany!!.leadCompanyName

                leadNameXet.setText(leads!!.leadName)
                leadTitleXet.setText(leads!!.title)
                // Uses the same "1"/other mapping as the default gender.
                gender = leads!!.isMale!!
                leadGenderTv.text = getString(
                    when (gender) {
                        "1" -> R.string.male
                        else -> R.string.female
                    }
                )

                when {
                    // A number starting with "+62" loses its first three characters and the picker
                    // is set to country code 62. Any other number must look like "<code>
                    // <number>": for "65 81234567", the field gets "81234567" and the code becomes
                    // 65. With no space, indexOf returns -1 and substring(0, -1) throws.
                    !leads?.hp.isNullOrBlank() -> {
                        when {
                            leads?.hp!!.startsWith("+62") -> {
                                leadPhoneNumberXet.setText(leads?.hp?.substring(3))
                                phoneCpp.setCountryForPhoneCode("+62".toInt())
                            }
                            else -> {
                                leadPhoneNumberXet.setText(leads?.hp?.substring(leads?.hp!!.indexOf(' ') + 1))
                                phoneCpp.setCountryForPhoneCode(leads?.hp!!.substring(0, leads?.hp!!.indexOf(' ')).toInt())
                            }
                        }
                    }
                }

                when {
                    // Landline parsing follows the same rules as the mobile number above.
                    !leads?.phoneNumber.isNullOrBlank() -> {
                        when {
                            leads?.phoneNumber!!.startsWith("+62") -> {
                                leadTelephoneNumberXet.setText(leads?.phoneNumber?.substring(3))
                                telephoneCpp.setCountryForPhoneCode("+62".toInt())
                            }
                            else -> {
                                leadTelephoneNumberXet.setText(leads?.phoneNumber?.substring(leads?.phoneNumber!!.indexOf(' ') + 1))
                                telephoneCpp.setCountryForPhoneCode(
                                    leads?.phoneNumber!!.substring(
                                        0,
                                        leads?.phoneNumber!!.indexOf(' ')
                                    ).toInt()
                                )
                            }
                        }
                    }
                }

                // Optional fields are set directly; setText(null) leaves the field empty.
                leadEmailXet.setText(leads?.emailAddress)
                leadAddressXet.setText(leads?.address)
                leadSalutationXet.setText(leads?.salutation)
                leadDegreeXet.setText(leads?.degree)
                leadFieldOfStudyXet.setText(leads?.fieldOfStudy)
                leadSchoolXet.setText(leads?.school)
                leadMaritalStatusXet.setText(leads?.maritalStatus)
                leadRelationshipXet.setText(leads?.relationshipStatus)
                leadPreferredLanguageXet.setText(leads?.preferredLanguage)
                leadCityXet.setText(leads?.city)
                leadStateXet.setText(leads?.state)
                leadCountryXet.setText(leads?.country)
                leadPostalCodeXet.setText(leads?.postalCode)
                leadFacebookXet.setText(leads?.facebookAccount)
                leadTwitterXet.setText(leads?.twitterAccount)
                leadInstagramXet.setText(leads?.instagramAccount)
                leadLinkedInXet.setText(leads?.linkedInAccount)
                leadWebsiteXet.setText(leads?.websiteURL)


            }
        }

    }

}
