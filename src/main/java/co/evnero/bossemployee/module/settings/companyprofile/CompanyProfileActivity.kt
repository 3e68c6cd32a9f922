/*
 * Shows a read-only company profile. onCreate registers CompanyProfileObserver on the view model's
 * company data, shows the loading overlay and asks the repository to reload. It then binds
 * whatever company the repository already holds, so cached details can appear during the reload.
 * If nothing is cached yet, nothing is bound here.
 */
package co.evnero.bossemployee.module.settings.companyprofile

import android.os.Bundle
import app.ext.setGone
import app.ext.setVisible
import app.companyprofile.CompanyProfileObserver
import app.companyprofile.CompanyProfileViewModel
import app.main2.BaseActivity
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Company
import kotlinx.android.synthetic.main.activity_company_profile.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompanyProfileActivity : BaseActivity() {


    private val viewModel: CompanyProfileViewModel by viewModel()
    /**
     * bindCompany reads this field, so it must be assigned before bindCompany is called.
     */
    lateinit var company: Company

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_profile)

        setSupportActionBar(toolbarTb)
        supportActionBar?.let {
            it.title = getString(R.string.company_profile)
            it.setDisplayHomeAsUpEnabled(true)
        }

        viewModel.company.observe(this, CompanyProfileObserver(this))
        loadingRl.setVisible()
        viewModel.settingsRepository.reloadCompany()
        if (viewModel.settingsRepository.getCompany() != null) {
            company = viewModel.settingsRepository.getCompany()!!
            bindCompany()
        }
    }

    fun bindCompany() {
        companyNameTv.text = company.companyName
        emailTv.text = company.email
        // "+" is put before the stored number, e.g. 6512345678 is shown as +6512345678.
        hpTv.text = "+${company.phoneNumber}"
        // A blank value or "0" counts as no secondary phone and shows "-".
        phoneTv.text = if (company.phoneNumber2.isNullOrBlank() || company.phoneNumber2 == "0") {
            "-"
        } else {
            "+${company.phoneNumber2}"
        }
        // The fax check uses isNullOrEmpty rather than isNullOrBlank, so only an empty value or
        // "0" shows "-".
        faxTv.text = if (company.fax.isNullOrEmpty() || company.fax == "0") {
            "-"
        } else {
            "+${company.fax}"
        }
        addressTv.text = if (company.address.isNullOrEmpty()) {
            "-"
        } else {
            company.address.toString()
        }
        currencyTv.text = company.currencyID
        // isShowPhone "1" shows the mobile row's label, value and divider; any other value sets
        // them to gone, which removes them from the layout.
        if (company.isShowPhone == "1") {
            hpLabelTv.setVisible()
            hpTv.setVisible()
            hpDivider.setVisible()
        } else {
            hpLabelTv.setGone()
            hpTv.setGone()
            hpDivider.setGone()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
