/*
 * Lists invoices with search, sort and filter, and downloads an invoice once storage permission is
 * granted. allInvoices is the full set and invoices is the list the adapter shows. Search, sort
 * and filter each clear invoices, refill it from allInvoices, and then call updateEmptyState,
 * which notifies the adapter and switches between the list and the empty view. refreshInvoices and
 * downloadInvoice show loadingRl and call the DashboardViewModel repository. Observers on four
 * view model streams are registered in onCreate. A download needs selectedInvoiceId to be set
 * first, because both the permission check and the permission result read it.
 */
package co.evnero.bossemployee.module.invoice

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ext.setGone
import app.ext.setVisible
import app.main2.BaseActivity
import app.invoice.InvoiceListObserver
import app.invoice.InvoiceMenuAction
import app.invoice.InvoicePdfObserver
import app.dashboard.adapter.InvoiceAdapter2
import app.dashboard.viewmodel.DashboardViewModel
import app.feature.config.FabScrollListener
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.InvoiceResponse
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.Locale
import kotlinx.android.synthetic.main.activity_invoice.*
import unnamed.CancelPaymentObserver
import unnamed.InvoiceComparator

class InvoiceActivity : BaseActivity()
{
    companion object
    {
        const val DEFAULT_INDEX = 0

        // Downloads at once if write storage access is granted. Otherwise it requests access with
        // code 200, and onRequestPermissionsResult resumes the download with the same
        // selectedInvoiceId.
        fun checkStoragePermission(activity: InvoiceActivity)
        {
            val storageStatus = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)

            if (storageStatus == PackageManager.PERMISSION_GRANTED)
            {
                activity.downloadInvoice(activity.selectedInvoiceId)
            }
            else
            {
                ActivityCompat.requestPermissions(activity,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
            }
        }

        fun updateEmptyState(activity: InvoiceActivity)
        {
            // tells the adapter's observers that the data changed
            activity.adapter.notifyDataSetChanged()

            // DEFAULT_INDEX is 0 and is used here as a count, so an empty list shows
            // emptyImageLayout and hides the RecyclerView.
            if (activity.adapter.itemCount == DEFAULT_INDEX)
            {
                activity.emptyImageLayout.setVisible()
                activity.invoiceRv.setGone()
            }
            else
            {
                activity.emptyImageLayout.setGone()
                activity.invoiceRv.setVisible()
            }
        }
    }

    // view model resolved lazily from the activity's view model store
    @get:JvmName("viewModelProperty")
    private val viewModel: DashboardViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(clazz = DashboardViewModel::class)
    }
    lateinit var adapter: InvoiceAdapter2
    /**
     * This is the displayed subset, which search, sort and filter rebuild from allInvoices.
     */
    var invoices = mutableListOf<InvoiceResponse>()
    var selectedInvoiceId = ""
    /**
     * This is the source list that search, sort and filter read from; they never change it.
     */
    var allInvoices = mutableListOf<InvoiceResponse>()
    var isSearching = false
    /**
     * Set by the invoice menu before a download: false opens the PDF, true shares it.
     */
    var isShareMode = false

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice)
        toolbarTb.let { setSupportActionBar(it) }

        supportActionBar?.let {
            it.setTitle(this.getString(R.string.invoice_list))
            it.setDisplayHomeAsUpEnabled(true)
        }

        // The adapter and the row menu action get the same invoices list reference.
        adapter = InvoiceAdapter2(invoices, InvoiceMenuAction(this, invoices))
        invoiceRv.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
        invoiceRv.setAdapter(adapter)
        invoiceRv.addOnScrollListener(FabScrollListener(addFab))

        invoiceSrl.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh()
            {
                // The pull spinner is cleared at once, and the loadingRl overlay shown by
                // refreshInvoices takes its place.
                invoiceSrl.isRefreshing = false
                refreshInvoices()
            }
        })

        addFab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?)
            {
                startActivity(Intent(this@InvoiceActivity, InvoiceManageActivity::class.java))
            }
        })

        getViewModel().totalSummary.let {
            it.observe(this, InvoiceListObserver(this))
        }

        getViewModel().clientSummary.let {
            it.observe(this, InvoicePdfObserver(this))
        }

        // recentInvoices and overdueInvoices both use CancelPaymentObserver, and the 0 or 1 first
        // argument tells the two apart.
        getViewModel().recentInvoices.let {
            it.observe(this, CancelPaymentObserver<Any>(0, this))
        }

        getViewModel().overdueInvoices.let {
            it.observe(this, CancelPaymentObserver<Any>(1, this))
        }

        refreshInvoices()
    }

    override fun onSupportNavigateUp(): Boolean
    {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean
    {
        this.menuInflater.inflate(R.menu.menu_invoice, menu)
        val searchMenu: MenuItem? = menu?.findItem(R.id.itemSearch)
        // The menu must contain itemSearch with a SearchView action view, because the non-null
        // cast throws when the item or the menu is null.
        val searchView = searchMenu?.actionView as SearchView
        searchView.queryHint = this.getString(R.string.search)

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Filters on each change of text. Blank text restores all of allInvoices. Any other
            // text does a case-insensitive substring match on the client name or the invoice ID,
            // and a null field never matches. For example, "ac" keeps client "Acme" and ID
            // "INV-AC2". Returning false leaves the SearchView's default handling in place.
            override fun onQueryTextChange(newText: String?): Boolean {
                invoices.clear()

                if (newText.isNullOrBlank()) {
                    invoices.addAll(allInvoices)
                } else {
                    newText.toLowerCase(Locale.getDefault()).let { term ->
                        for (invoice in allInvoices) {
                            val clientMatch = invoice.companyClientName?.toLowerCase(Locale.getDefault())
                                ?.contains(term) ?: false
                            val invoiceMatch = invoice.invoiceID?.toLowerCase(Locale.getDefault())
                                ?.contains(term) ?: false

                            if (clientMatch || invoiceMatch) {
                                invoices.add(invoice)
                            }
                        }
                    }
                }

                updateEmptyState(this@InvoiceActivity)
                return false
            }

            // Submitting adds nothing, because the list has already been filtered on each text
            // change.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

        })

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        // Sort and filter each show a popup anchored to their toolbar item. Kind 0 or 1 tells the
        // shared listener which menu was clicked.
        when (item.itemId)
        {
            R.id.itemSort ->
            {
                val menu = PopupMenu(this, findViewById(R.id.itemSort))
                menu.menuInflater.inflate(R.menu.menu_invoice_sort, menu.menu)
                menu.setOnMenuItemClickListener(InvoiceMenuItemClickListener(0, this, menu))
                menu.show()
            }
            R.id.itemFilter ->
            {
                val menu = PopupMenu(this, findViewById(R.id.itemFilter))
                menu.menuInflater.inflate(R.menu.menu_invoice_filter, menu.menu)
                menu.setOnMenuItemClickListener(InvoiceMenuItemClickListener(1, this, menu))
                menu.show()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray)
    {
        if (requestCode == 200)
        {
            // Only the first result is checked, because a single permission was requested. A
            // denial shows an error dialog and does not ask again.
            if (grantResults.isNotEmpty() && grantResults[DEFAULT_INDEX] == PackageManager.PERMISSION_GRANTED)
            {
                downloadInvoice(selectedInvoiceId)
            }
            else
            {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(R.string.request_error)
                builder.setMessage(R.string.dialog_device_storage_download_file)

                builder.setPositiveButton(R.string.close, null)
                builder.create().show()
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun getViewModel(): DashboardViewModel
    {
        return viewModel
    }

    /**
     * Shows the loading overlay and asks the repository for the preview data of the given invoice
     * transaction.
     */
    fun downloadInvoice(invoiceTransactionId: String)
    {
        loadingRl.setVisible()
        viewModel.repository.previewInvoiceData(invoiceTransactionId)
    }

    fun refreshInvoices()
    {
        loadingRl.setVisible()
        viewModel.repository.fetchInvoices()
    }

    /**
     * One listener type serves both popups: kind 0 sorts and kind 1 filters, and both build from
     * allInvoices.
     */
    class InvoiceMenuItemClickListener(
        private val kind: Int,
        private val activity: InvoiceActivity,
        private val menu: PopupMenu
    ) : PopupMenu.OnMenuItemClickListener
    {
        override fun onMenuItemClick(item: MenuItem): Boolean
        {
            when (kind)
            {
                // Each sort option sorts a new copy of allInvoices with an InvoiceComparator mode,
                // so any active search or filter is dropped. An item that is not matched leaves
                // the list empty after the clear.
                0 ->
                {
                    activity.invoices.clear()

                    when (item.itemId)
                    {
                        R.id.itemAmount -> activity.invoices.addAll(activity.allInvoices.sortedWith(InvoiceComparator(3)))
                        R.id.itemBalance -> activity.invoices.addAll(activity.allInvoices.sortedWith(InvoiceComparator(0)))
                        R.id.itemClient -> activity.invoices.addAll(activity.allInvoices.sortedWith(InvoiceComparator(1)))
                        R.id.itemDate -> activity.invoices.addAll(activity.allInvoices.sortedWith(InvoiceComparator(2)))
                    }

                    updateEmptyState(activity)
                    return true
                }
                1 ->
                {
                    activity.invoices.clear()

                    when (item.itemId)
                    {
                        // isPaid is compared as the string "1". A null or any other value counts
                        // as unpaid; for example, "0" goes to the unpaid list.
                        R.id.itemUnpaidInvoice -> activity.invoices.addAll(activity.allInvoices.filter { it.isPaid != "1" })
                        R.id.itemPaidInvoice -> activity.invoices.addAll(activity.allInvoices.filter { it.isPaid == "1" })
                        R.id.itemAllInvoice -> activity.invoices.addAll(activity.allInvoices)
                        else -> {}
                    }

                    updateEmptyState(activity)
                    return true
                }
                else ->
                {
                    // Only kinds 0 and 1 are handled, so a listener built with any other kind
                    // throws on every click.
                    throw NullPointerException()
                }
            }
        }
    }
}
