/*
 * Shows one CRM lead whose JSON arrives in the "leadDetails" extra. onCreate parses it into
 * leadDetails, reads the fromCompany flag, sets up the toolbar, attaches observers to the view
 * model's leadStages and leadOwners, and then calls bindViews to fill the screen. leadDetails has
 * to be assigned before bindViews or any ClickActionListener runs, because both read it. Taps are
 * handled by ClickActionListener instances that carry numeric codes and read the lead back through
 * the companion's getLeadDetails, while deletion goes through a confirmation dialog to
 * presenter.deleteLead.
 */
package co.evnero.bossemployee.module.crm.leaddetails.basicinfo

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.feature.config.DualActionListener
import app.crm.leaddetails.LeadDetailsViewModel
import app.crm.leaddetails.LeadInfoObserver
import app.crm.leaddetails.LeadStatusObserver
import app.main2.BaseActivity
import app.ext.formatDayMonthYear
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Leads
import com.google.gson.Gson
import app.util.ui.AppUiUtils
import kotlinx.android.synthetic.main.activity_lead_info.*
import unnamed.DialogActionListener

class LeadInfoActivity : BaseActivity() {
    /**
     * finish() closes this screen before the superclass's up handling runs, and the method returns
     * whatever that handling reports.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    companion object {
        /**
         * Exposes the lead to ClickActionListener. Calling it before onCreate assigns
         * leadDetails throws UninitializedPropertyAccessException.
         */
        fun getLeadDetails(leadInfoActivity: LeadInfoActivity) = leadInfoActivity.leadDetails
    }

    /**
     * PresenterProvider runs only on the first read of presenter, which happens in onCreate. NONE
     * drops synchronisation, so presenter must only be read from one thread, as the main-thread
     * callbacks here do.
     */
    private val presenterLazy: Lazy<LeadDetailsViewModel> =
        lazy(LazyThreadSafetyMode.NONE, PresenterProvider(this))

    val presenter: LeadDetailsViewModel
        get() = presenterLazy.value

    /**
     * This is lateinit, so reading it before onCreate parses the intent extra throws.
     * ClickActionListener reaches it through getLeadDetails.
     */
    lateinit var leadDetails: Leads
    /**
     * Defaults to false when the "fromCompany" extra is absent, and it is read only once in
     * bindViews.
     */
    private var fromCompany = false


    /**
     * Wires the buttons and the company row, hides every optional row, and then fills in each
     * field that is not null or blank. Contact and social rows also get a ClickActionListener on
     * their icon, and the "other info" header is shown only if at least one non-contact field had
     * a value.
     */
    fun bindViews() {
        if (fromCompany) {
            // INVISIBLE keeps the buttons' layout space, unlike GONE used for the arrow. The
            // listeners attached below stay set, but invisible or disabled views don't deliver
            // taps to them.
            leadEditBt.visibility = View.INVISIBLE
            leadDeleteBt.visibility = View.INVISIBLE
            leadCompanyRl.isEnabled = false
            leadCompanyArrowIcon.visibility = View.GONE
        }

        leadEditBt.setOnClickListener(ClickActionListener(2, this))
        // The deletion itself sits in dialogListener.onNegative. The dialog's two buttons each get
        // a DialogActionListener, with codes 0 and 1, that carries this dialogListener.
        leadDeleteBt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val dialogListener = object : DualActionListener {
                    override fun onPositive() {
                    }

                    override fun onNegative() {
                        loadingRl.setVisible()
                        // Shows the loading overlay before the request, and leadNo must be
                        // non-null or the !! throws.
                        presenter.deleteLead(leadDetails.leadNo!!)
                    }
                }
                val builder = AlertDialog.Builder(this@LeadInfoActivity)
                builder.setTitle(getString(R.string.delete_lead))

                builder.setMessage(getString(R.string.this_action_cannot_be_undone))
                // The dialog can't be dismissed with back or an outside tap, so the user has to
                // pick one of its buttons.
                builder.setCancelable(false)
                builder.setPositiveButton(
                    getString(R.string.yes),
                    DialogActionListener(
                        0,
                        R.string.delete_lead,
                        R.string.this_action_cannot_be_undone,
                        this@LeadInfoActivity,
                        dialogListener
                    )
                )
                AppUiUtils.showDialogWithPositiveButton(
                    builder,
                    getString(R.string.no),
                    DialogActionListener(
                        1,
                        R.string.delete_lead,
                        R.string.this_action_cannot_be_undone,
                        this@LeadInfoActivity,
                        dialogListener
                    )
                )
            }
        })

        leadCompanyRl.setOnClickListener(ClickActionListener(3, this))

        leadNameTv.text = leadDetails.leadName
        // parseColor throws IllegalArgumentException if hexColor is null or not a valid colour
        // string such as "#RRGGBB", and the !! on leadCompany below throws if the lead has no
        // company.
        leadStatusColorCv.setCardBackgroundColor(Color.parseColor(leadDetails.hexColor))
        leadTitleTv.text = leadDetails.title
        leadCompanyTv.text = leadDetails.leadCompany!!.leadCompanyName
        leadSourceTv.text = leadDetails.leadSourceName
        leadOwnerTv.text = leadDetails.employeeName
        // Only the exact string "1" shows male, so "0", null or any other value shows female.
        leadGenderTv.text = if (leadDetails.isMale == "1") getString(R.string.male) else getString(R.string.female)


        // Every optional row and the otherInfoTv header start out GONE. The only place this method
        // sets anything back to VISIBLE is otherInfoTv at the end.
        arrayOf(
            leadBirthDateRl,
            leadPhoneNumberRl,
            leadTelephoneNumberRl,
            leadEmailRl,
            leadAddressRl,
            otherInfoTv,
            leadSalutationRl,
            leadDegreeRl,
            leadFieldOfStudyRl,
            leadSchoolRl,
            leadMaritalStatusRl,
            leadRelationshipRl,
            leadPreferredLanguageRl,
            leadCityRl,
            leadStateRl,
            leadCountryRl,
            leadPostalCodeRl,
            leadFacebookRl,
            leadTwitterRl,
            leadInstagramRl,
            leadLinkedInRl,
            leadWebsiteRl,
        ).forEach {
            it.visibility = View.GONE
        }

        // Stays true while none of the "other info" fields below has a value
        var noRecord = true


        // The birth date, phone, telephone, email and address blocks leave noRecord untouched.
        // Only the fields from salutation onward can make the "other info" header appear.
        if (!leadDetails.birthDate.isNullOrBlank()) {
            // Each block takes the row's TextView from AppUiUtils.getLeadInfoView and casts it, so
            // the id passed in must name a TextView inside that row.
            with(AppUiUtils.getLeadInfoView(leadBirthDateRl, "leadBirthDateRl", leadBirthDateRl, this, R.id.leadBirthDateTv) as TextView) {
                text = leadDetails.birthDate!!.formatDayMonthYear()
            }
        }

        if (!leadDetails.hp.isNullOrBlank()) {
            with(AppUiUtils.getLeadInfoView(leadPhoneNumberRl, "leadPhoneNumberRl", leadPhoneNumberRl, this, R.id.leadPhoneNumberTv) as TextView) {
                text = leadDetails.hp
            }
            // The dial action is set only when hp is non-blank, so ClickActionListener code 4
            // never runs with an empty number from this screen.
            leadPhoneNumberIv.setOnClickListener(ClickActionListener(4, this))
        }
        if (!leadDetails.phoneNumber.isNullOrBlank()) {
            with(AppUiUtils.getLeadInfoView(leadTelephoneNumberRl, "leadTelephoneNumberRl", leadTelephoneNumberRl, this, R.id.leadTelephoneNumberTv) as TextView) {
                text = leadDetails.phoneNumber
            }
            leadTelephoneNumberIv.setOnClickListener(ClickActionListener(5, this))
        }
        if (!leadDetails.emailAddress.isNullOrBlank()) {
            with(AppUiUtils.getLeadInfoView(leadEmailRl, "leadEmailRl", leadEmailRl, this, R.id.leadEmailTv) as TextView) {
                text = leadDetails.emailAddress
            }
            leadEmailIv.setOnClickListener(ClickActionListener(6, this))
        }
        if (!leadDetails.address.isNullOrBlank()) {
            with(AppUiUtils.getLeadInfoView(leadAddressRl, "leadAddressRl", leadAddressRl, this, R.id.leadAddressTv) as TextView) {
                text = leadDetails.address
            }
        }

        if (!leadDetails.salutation.isNullOrBlank()) {
            with(AppUiUtils.getLeadInfoView(leadSalutationRl, "leadSalutationRl", leadSalutationRl, this, R.id.leadSalutationTv) as TextView) {
                text = leadDetails.salutation
                noRecord = false
            }
        }
        if (!leadDetails.degree.isNullOrBlank()) {
            with(AppUiUtils.getLeadInfoView(leadDegreeRl, "leadDegreeRl", leadDegreeRl, this, R.id.leadDegreeTv) as TextView) {
                text = leadDetails.degree
                noRecord = false
            }
        }
        if (!leadDetails.fieldOfStudy.isNullOrBlank()) {
            with(AppUiUtils.getLeadInfoView(leadFieldOfStudyRl, "leadFieldOfStudyRl", leadFieldOfStudyRl, this, R.id.leadfieldOfStudyTv) as TextView) {
                text = leadDetails.fieldOfStudy
                noRecord = false
            }
        }
        if (!leadDetails.school.isNullOrBlank()) {
            with(AppUiUtils.getLeadInfoView(leadSchoolRl, "leadSchoolRl", leadSchoolRl, this, R.id.leadSchoolTv) as TextView) {
                text = leadDetails.school
                noRecord = false
            }
        }
        if (!leadDetails.maritalStatus.isNullOrBlank()) {
            with(AppUiUtils.getLeadInfoView(leadMaritalStatusRl, "leadMaritalStatusRl", leadMaritalStatusRl, this, R.id.leadMaritalStatusTv) as TextView) {
                text = leadDetails.maritalStatus
                noRecord = false
            }
        }
        if (!leadDetails.relationshipStatus.isNullOrBlank()) {
            with(AppUiUtils.getLeadInfoView(leadRelationshipRl, "leadRelationshipRl", leadRelationshipRl, this, R.id.leadRelationshipTv) as TextView) {
                text = leadDetails.relationshipStatus
                noRecord = false
            }
        }
        if (!leadDetails.preferredLanguage.isNullOrBlank()) {
            with(AppUiUtils.getLeadInfoView(leadPreferredLanguageRl, "leadPreferredLanguageRl", leadPreferredLanguageRl, this, R.id.leadPreferredLanguageTv) as TextView) {
                text = leadDetails.preferredLanguage
                noRecord = false
            }
        }
        if (!leadDetails.city.isNullOrBlank()) {
            with(AppUiUtils.getLeadInfoView(leadCityRl, "leadCityRl", leadCityRl, this, R.id.leadCityTv) as TextView) {
                text = leadDetails.city
                noRecord = false
            }
        }
        if (!leadDetails.state.isNullOrBlank()) {
            with(AppUiUtils.getLeadInfoView(leadStateRl, "leadStateRl", leadStateRl, this, R.id.leadStateTv) as TextView) {
                text = leadDetails.state
                noRecord = false
            }
        }
        if (!leadDetails.country.isNullOrBlank()) {
            with(AppUiUtils.getLeadInfoView(leadCountryRl, "leadCountryRl", leadCountryRl, this, R.id.leadCountryTv) as TextView) {
                text = leadDetails.country
                noRecord = false
            }
        }
        if (!leadDetails.postalCode.isNullOrBlank()) {
            with(AppUiUtils.getLeadInfoView(leadPostalCodeRl, "leadPostalCodeRl", leadPostalCodeRl, this, R.id.leadPostalCodeTv) as TextView) {
                text = leadDetails.postalCode
                noRecord = false
            }
        }
        if (!leadDetails.facebookAccount.isNullOrBlank()) {
            with(AppUiUtils.getLeadInfoView(leadFacebookRl, "leadFacebookRl", leadFacebookRl, this, R.id.leadFacebookTv) as TextView) {
                text = leadDetails.facebookAccount
                noRecord = false
            }
            leadFacebookIv.setOnClickListener(ClickActionListener(7, this))
        }
        if (!leadDetails.twitterAccount.isNullOrBlank()) {
            with(AppUiUtils.getLeadInfoView(leadTwitterRl, "leadTwitterRl", leadTwitterRl, this, R.id.leadTwitterTv) as TextView) {
                text = leadDetails.twitterAccount
                noRecord = false
            }
            leadTwitterTv.setOnClickListener(ClickActionListener(8, this))
        }
        if (!leadDetails.instagramAccount.isNullOrBlank()) {
            with(AppUiUtils.getLeadInfoView(leadInstagramRl, "leadInstagramRl", leadInstagramRl, this, R.id.leadInstagramTv) as TextView) {
                text = leadDetails.instagramAccount
                noRecord = false
            }
            leadInstagramIv.setOnClickListener(ClickActionListener(9, this))
        }
        if (!leadDetails.linkedInAccount.isNullOrBlank()) {
            with(AppUiUtils.getLeadInfoView(leadLinkedInRl, "leadLinkedInRl", leadLinkedInRl, this, R.id.leadLinkedInTv) as TextView) {
                text = leadDetails.linkedInAccount
                noRecord = false
            }
            leadLinkedInIv.setOnClickListener(ClickActionListener(0, this))
        }
        if (!leadDetails.websiteURL.isNullOrBlank()) {
            with(AppUiUtils.getLeadInfoView(leadWebsiteRl, "leadWebsiteRl", leadWebsiteRl, this, R.id.leadWebsiteTv) as TextView) {
                text = leadDetails.websiteURL
                noRecord = false
            }
            leadWebsiteIv.setOnClickListener(ClickActionListener(1, this))
        }


        // For example, a lead with only an email and a city shows the header, because city clears
        // noRecord and email doesn't.
        if (!noRecord)
            otherInfoTv.visibility = View.VISIBLE
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lead_info)
        // A missing "leadDetails" extra gives Gson a null string, and fromJson then returns null,
        // which fails on assignment to this non-null property.
        leadDetails = Gson().fromJson(intent!!.getStringExtra("leadDetails"), Leads::class.java)
        fromCompany = intent.getBooleanExtra("fromCompany", false)

        setSupportActionBar(toolbarTb)
        // The !! depends on setSupportActionBar having just installed toolbarTb as the action bar.
        supportActionBar!!.apply {
            title = getString(R.string.lead_details)
            setDisplayHomeAsUpEnabled(true)
        }

        // Reading presenter here is what creates the view model through PresenterProvider. Each
        // observer is given this activity, and observing with this as the lifecycle owner stops
        // delivery once the activity is destroyed.
        presenter.leadStages.observe(this, LeadInfoObserver(this@LeadInfoActivity))
        presenter.leadOwners.observe(this, LeadStatusObserver(this@LeadInfoActivity))

        // Called last, after leadDetails and fromCompany are set, because bindViews reads both.
        bindViews()
    }

    /** AppUiUtils (Java) looks views up through this. */
    fun findCachedViewById(id: Int): android.view.View? = findViewById(id)
}
