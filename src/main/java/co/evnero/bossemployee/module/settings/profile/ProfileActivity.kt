/*
 * Shows the employee record held by the view model's settings repository on a profile screen.
 * onCreate sets the layout and toolbar, registers a ProfileObserver on the view model's profile
 * data and shows the loading overlay. It then asks the repository to refresh and binds whatever
 * employee it already holds. bindEmployeeDetails reads the lateinit employee, so it may run only
 * after that field is assigned.
 */
package co.evnero.bossemployee.module.settings.profile

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import app.main2.BaseActivity
import app.profile.ProfileObserver
import app.profile.ProfileViewModel
import app.ext.getRequestManager
import app.ext.setVisible
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Employee
import de.hdodenhof.circleimageview.CircleImageView
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileActivity : BaseActivity() {

    /**
     * Supplied by Koin; its settingsRepository provides the employee, and its profile data is
     * observed from onCreate.
     */
    val viewModel: ProfileViewModel by viewModel()

    /**
     * Assigned in onCreate only when the repository returns a non-null employee; reading it before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var employee: Employee

    /**
     * The toolbar's up arrow acts like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    @SuppressLint("SetTextI18n")
    fun bindEmployeeDetails() {
        val idTv: TextView = findViewById(R.id.idTv)
        val nameTv: TextView = findViewById(R.id.nameTv)
        val positionTv: TextView = findViewById(R.id.positionTv)
        val genderTv: TextView = findViewById(R.id.genderTv)
        val birthTv: TextView = findViewById(R.id.birthTv)
        val addressTv: TextView = findViewById(R.id.addressTv)
        val hpTv: TextView = findViewById(R.id.hpTv)
        val emailTv: TextView = findViewById(R.id.emailTv)
        val branchTv: TextView = findViewById(R.id.branchTv)
        val divisionTv: TextView = findViewById(R.id.divisionTv)
        val departmentTv: TextView = findViewById(R.id.departmentTv)

        idTv.text = employee.employeeID
        nameTv.text = employee.employeeName
        positionTv.text = employee.positionName
        // isMale is compared as text, so null or any value other than "1" selects the female label
        // and placeholder. Both branches load fullIconPath into the avatar and differ only in the
        // placeholder image.
        if (employee.isMale == "1") {
            genderTv.text = getString(R.string.male)
            getRequestManager(this)
                .load(employee.fullIconPath)
                .placeholder(R.drawable.img_avamale)
                .into(findViewById<CircleImageView>(R.id.profileIv))
        } else {
            genderTv.text = getString(R.string.female)
            getRequestManager(this)
                .load(employee.fullIconPath)
                .placeholder(R.drawable.img_avafemale)
                .into(findViewById<CircleImageView>(R.id.profileIv))
        }
        genderTv.text = if (employee.isMale == "1") getString(R.string.male) else getString(R.string.female)
        // "0000-00-00" is treated as a missing birth date
        var tempEditText = ""
        // With no birth place, only the date is shown, or "-" when there is none. For example,
        // date "1990-05-01" shows "1990-05-01", while "0000-00-00" or null shows "-".
        if (employee.birthPlace.isNullOrBlank()) {
            employee.birthDate?.let { date ->
                if (!date.isNullOrBlank() && date != "0000-00-00") {
                    tempEditText = tempEditText.plus(date)
                }
            }
            birthTv.text = (tempEditText.takeIf { it.isNotBlank() } ?: "-")
        } else {
            // With a place, a valid date is appended after a comma. For example, place "Town" and
            // "1990-05-01" give "Town, 1990-05-01", while an invalid date leaves just "Town".
            birthTv.text =
                StringBuilder().append(employee.birthPlace).let { str ->
                    if (employee.birthDate?.isNotBlank() == true && employee.birthDate != "0000-00-00") {
                        str.append(", ").append(employee.birthDate)
                    } else
                        str
                }
        }
        // takeIf keeps the value only when it is non-empty, so null and "" become "-", but a
        // whitespace-only value is shown as is.
        addressTv.text = (employee.address.takeIf { !it.isNullOrEmpty() }?: "-")
        hpTv.text = (employee.hp.takeIf { !it.isNullOrEmpty() }?: "-")
        emailTv.text = (employee.emailAddress.takeIf { !it.isNullOrEmpty() }?: "-")
        branchTv.text = (employee.branchName.takeIf { !it.isNullOrEmpty() }?: "-")
        divisionTv.text = (employee.divisionName.takeIf { !it.isNullOrEmpty() }?: "-")
        departmentTv.text = (employee.departmentName.takeIf { !it.isNullOrEmpty() }?: "-")
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        setSupportActionBar(findViewById(R.id.toolbarTb))
        // The non-null assertion holds because setSupportActionBar was called just above.
        supportActionBar!!.title = getString(R.string.profile)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        viewModel.profile.observe(this, ProfileObserver(this))
        val loadingRl: RelativeLayout = findViewById(R.id.loadingRl)
        // Nothing in this class hides the overlay again.
        loadingRl.setVisible()
        viewModel.settingsRepository.refreshEmployee()
        // Reads the cached employee right after asking for a refresh; if it is still null, nothing
        // is bound here.
        if (viewModel.settingsRepository.getEmployee() != null) {
            employee = viewModel.settingsRepository.getEmployee()!!
            bindEmployeeDetails()
        }
    }
}
