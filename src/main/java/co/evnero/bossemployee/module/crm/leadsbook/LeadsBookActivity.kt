package co.evnero.bossemployee.module.crm.leadsbook

import android.os.Bundle
import app.main2.BaseActivity
import app.crm.leads.contact.BroadcastButtonClickListener
import app.leads.adapters.LeadsPagerAdapter
import app.leads.viewmodels.CrmDataViewModel
import co.evnero.bossemployee.R
import kotlinx.android.synthetic.main.activity_leads_book.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class LeadsBookActivity : BaseActivity(){
    val viewModel: CrmDataViewModel by viewModel()

    companion object{
        const val DEFAULT_TAB = 0
    }
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
    var goToCompany:Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leads_book)
        goToCompany = intent.getBooleanExtra("goToCompany",false)
        setSupportActionBar(toolbarLeadsBookTb)
        supportActionBar!!.title = getString(R.string.leads_book)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val titles:Array<String> = arrayOf(getString(R.string.contacts), getString(R.string.companies_label))
        leadsBookVp.adapter = LeadsPagerAdapter(supportFragmentManager,titles)
        // With only two pages, a limit of 2 keeps both tab fragments alive, so switching tabs
        // never recreates them.
        leadsBookVp.offscreenPageLimit = 2
        leadsBookTabTl.setupWithViewPager(leadsBookVp)

        // Index 1 is the companies page, following the order of titles.
        if(goToCompany) leadsBookVp.currentItem = 1

        toolbarBroadcastBt.setOnClickListener(BroadcastButtonClickListener(this))
    }
}
