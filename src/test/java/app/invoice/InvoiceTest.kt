/*
 * Walks the invoicing screens under Robolectric against an in-process backend whose clock start()
 * pins, so the due and overdue lists come out the same on every run. Each test logs in and opens
 * the dashboard through openDashboard. From there it reaches lists, forms and pickers by tapping
 * and following started activities. Screens opened for a result are built with their own
 * controllers, and their result is handed back with receiveResult. Assertions read the texts that
 * list rows bind and the backend's stored invoices, clients and uploads. Helpers at the end find
 * popup menus through the window manager and bind rows outside layout.
 */
package app.invoice

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.ContentUris
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.View
import android.view.MenuItem
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.evnero.bossemployee.AppLauncher
import co.evnero.bossemployee.AppLauncher.Companion.latestDialog
import co.evnero.bossemployee.AppLauncher.Companion.message
import co.evnero.bossemployee.HostRunner
import co.evnero.bossemployee.R
import co.evnero.bossemployee.module.base.MainActivity
import co.evnero.bossemployee.module.invoice.InvoiceActivity
import co.evnero.bossemployee.module.invoice.InvoiceClientImportCrmActivity
import co.evnero.bossemployee.module.invoice.InvoiceClientManageActivity
import co.evnero.bossemployee.module.invoice.InvoiceClientMapActivity
import co.evnero.bossemployee.module.invoice.InvoiceDashboardActivity
import co.evnero.bossemployee.module.invoice.InvoiceManageActivity
import co.evnero.bossemployee.module.invoice.InvoicePaymentActivity
import co.evnero.bossemployee.module.invoice.InvoiceSettingActivity
import app.feature.config.AppHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import standin.backend.StandInBackend
import java.io.File
import java.io.FileOutputStream
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset

/**
 * Invoicing from Tools: the package check and the dashboard, the invoice list, an invoice created and edited, its PDF,
 * payments, the payment link, clients (one imported from the CRM), products and the settings. The seeded invoices are
 * of November and December 2026, and the backend's day is 16 December 2026.
 */
@RunWith(HostRunner::class)
class InvoiceTest {

    private lateinit var backend: StandInBackend

    @Before
    fun start() {
        backend = AppLauncher.startBackend()
        // Pinning the backend's clock fixes its day, which decides which seeded invoices count as
        // due or overdue.
        backend.state.clock = Clock.fixed(Instant.parse("2026-12-16T03:00:00Z"), ZoneOffset.UTC)
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun theDashboardOpensWhereTheCompanysPackageRunsAndTheNoticeShowsWhereItExpired() {
        val dashboard = openDashboard()
        assertEquals(dashboard.getString(R.string.invoicing), dashboard.supportActionBar!!.title.toString())
        // Recent invoices come highest number first. One unpaid invoice is due and another overdue
        // against the pinned clock.
        assertEquals(listOf("INV-0003", "INV-0002", "INV-0001"), rows(dashboard, R.id.recentIvRv, R.id.invIdTv))
        assertEquals(listOf("INV-0003"), rows(dashboard, R.id.dueDateIvRv, R.id.invIdTv))
        assertEquals(listOf("INV-0002"), rows(dashboard, R.id.overdueIvRv, R.id.invIdTv))
        assertEquals(listOf("Maju Jaya Store", "Sinar Abadi Ltd"), rows(dashboard, R.id.clientRv, R.id.clientNameTv))
        assertEquals(listOf("Printer Paper A4", "Ink Cartridge", "Installation Service"),
            rows(dashboard, R.id.productRv, R.id.productNameTv))
        // December's sales: 217000 + 499500.
        assertEquals(dashboard.formatted("716500"), text(dashboard, R.id.totalPriceTv))

        // For this second user, the Tools row shows the no-package notice and starts no activity.
        val main = AppLauncher.logIn("dewi", "dewi123") as MainActivity
        AppLauncher.openPage(main, 2).findViewById<View>(R.id.invoiceRl).performClick()
        AppLauncher.idle()
        assertEquals(main.getString(R.string.your_company_have_no_invoice_package_anymore), message(latestDialog()))
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun theDashboardListsMoreClientsAndProductsThanItHasColours() {
        // Ids 4 to 8 are deep copies of the first seeded client and product with a new id and
        // name, so the originals stay as they were. The edit is made under the state's lock.
        synchronized(backend.state) {
            (4..8).forEach { id ->
                backend.state.invoiceClients.add(backend.state.invoiceClients[0].deepCopy().apply {
                    addProperty("ClientID", "$id"); addProperty("CompanyClientName", "Client $id") })
                backend.state.invoiceProducts.add(backend.state.invoiceProducts[0].deepCopy().apply {
                    addProperty("ProductID", "$id"); addProperty("ProductName", "Product $id") })
            }
        }
        val dashboard = openDashboard()
        // Both sides are sorted, so every row must be listed but order is not checked. rows binds
        // every adapter position, including ones past the visible width.
        assertEquals((listOf("Maju Jaya Store", "Sinar Abadi Ltd") + (4..8).map { "Client $it" }).sorted(),
            rows(dashboard, R.id.clientRv, R.id.clientNameTv).sorted())
        assertEquals((listOf("Printer Paper A4", "Ink Cartridge", "Installation Service") + (4..8).map { "Product $it" }).sorted(),
            rows(dashboard, R.id.productRv, R.id.productNameTv).sorted())
    }

    @Test
    fun theListShowsAllPaidOrUnpaidInvoicesAndSortsThem() {
        val dashboard = openDashboard()
        dashboard.findViewById<View>(R.id.moreRecentInvoiceTv).performClick()
        val list = AppLauncher.follow(dashboard) as InvoiceActivity
        AppLauncher.idle()
        assertEquals(listOf("INV-0003", "INV-0002", "INV-0001"), rows(list, R.id.invoiceRv, R.id.invoiceIdTv))
        // Each menu call opens a toolbar item's popup and picks an option, and the list reloads
        // with it.
        menu(list, R.id.itemFilter, R.id.itemPaidInvoice)
        assertEquals(listOf("INV-0001"), rows(list, R.id.invoiceRv, R.id.invoiceIdTv))
        assertEquals(list.getString(R.string.paid).uppercase(), text(row(list, R.id.invoiceRv, 0), R.id.statusTv))
        menu(list, R.id.itemFilter, R.id.itemUnpaidInvoice)
        assertEquals(listOf("INV-0003", "INV-0002"), rows(list, R.id.invoiceRv, R.id.invoiceIdTv))
        // The second unpaid row must show the partially paid status in capitals.
        assertEquals(list.getString(R.string.partially_paid).uppercase(), text(row(list, R.id.invoiceRv, 1), R.id.statusTv))
        menu(list, R.id.itemSort, R.id.itemClient)
        // Sorting by client puts the two invoices of one client together.
        assertEquals(listOf("Maju Jaya Store", "Maju Jaya Store", "Sinar Abadi Ltd"), rows(list, R.id.invoiceRv, R.id.clientNameTv))
    }

    @Test
    fun anInvoiceIsCreatedWithTheTotalsTheFormWorksOutAndThenEdited() {
        val dashboard = openDashboard()
        // The main add button shows the smaller ones. The invoice button opens a new form.
        dashboard.findViewById<View>(R.id.addFab).performClick()
        dashboard.findViewById<View>(R.id.addInvoiceFab).performClick()
        val form = AppLauncher.follow(dashboard) as InvoiceManageActivity
        AppLauncher.idle()
        // The prefix and the number are separate fields. With three seeded invoices the next
        // number is 0004.
        assertEquals("INV-", text(form, R.id.prefixTv))
        assertEquals("0004", text(form, R.id.invoiceIdEt))
        assertEquals("Thank you for your order.", text(form, R.id.headerEt))
        form.findViewById<View>(R.id.dateTv).performClick()
        // pickDate takes a one-based month.
        pickDate(2026, 12, 16)
        form.findViewById<View>(R.id.dueDateTv).performClick()
        pickDate(2026, 12, 30)
        // pick opens the picker screen for a result and hands the chosen client back to the form.
        pick(form, R.id.clientNameTv, R.id.clientRv, "Sinar Abadi Ltd")
        pick(form, R.id.productNameTv, R.id.productRv, "Printer Paper A4")
        // 3 goes into the quantity before the line is added. The second product keeps the default
        // quantity, saved as 1.
        form.findViewById<TextView>(R.id.qtyEt).text = "3"
        form.findViewById<View>(R.id.addProductBt).performClick()
        pick(form, R.id.productNameTv, R.id.productRv, "Installation Service")
        form.findViewById<View>(R.id.addProductBt).performClick()
        // The template's discount turned from a percentage into an amount for this invoice.
        form.findViewById<View>(R.id.templateSettingBt).performClick()
        // The settings screen is opened for a result. Its request is kept for receiveResult below.
        val request = shadowOf(form).nextStartedActivityForResult
        // Also takes the same start off the plain started-activity queue, so later reads of that
        // queue don't return the settings screen.
        shadowOf(form).nextStartedActivity
        // The settings screen is built from the request's intent with its own controller, so it
        // can be driven and destroyed here.
        val controller = Robolectric.buildActivity(InvoiceSettingActivity::class.java, request.intent).setup()
        val settings = controller.get()
        assertEquals("VAT", text(settings, R.id.taxNameEt))
        settings.findViewById<View>(R.id.discountFixedRb).performClick()
        settings.findViewById<View>(R.id.toolbarSaveBt).performClick()
        // Saving asks for confirmation. The positive button applies the change.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppLauncher.idle(500)
        controller.pause().stop().destroy()
        // The result code and intent the settings screen set are passed to the form as its
        // activity result.
        shadowOf(form).receiveResult(request.intent, shadowOf(settings).resultCode, shadowOf(settings).resultIntent)
        AppLauncher.idle(500)
        assertEquals("IDR", text(form, R.id.discountAllSymbolTv))
        form.findViewById<TextView>(R.id.discountAllEt).text = "40000"
        form.findViewById<TextView>(R.id.taxAllEt).text = "11"
        // The first additional-tax row gets 2 %.
        form.findViewById<ViewGroup>(R.id.additionalTaxLl).getChildAt(0).findViewById<TextView>(R.id.additionalTaxEt).text = "2"
        form.findViewById<TextView>(R.id.shippingFeeEt).text = "20000"
        form.findViewById<TextView>(R.id.adjustmentEt).text = "5000"
        form.findViewById<TextView>(R.id.footerEt).text = "Pay within two weeks."
        // Idling lets the form's watchers recompute the totals before they are read.
        AppLauncher.idle(500)
        // 3 x 50000 + 250000 = 400000; less 40000 and 5000, plus 11 % (44000), 2 % (8000) and 20000.
        assertEquals(form.formatted("400000"), text(form, R.id.subTotalTv))
        // Both taxes are taken on the 400000 subtotal, not on the discounted amount: 11 % of
        // 400000 is 44000 and 2 % is 8000.
        assertEquals(form.formatted("427000"), text(form, R.id.totalAmountTv))

        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        AppLauncher.idle()
        assertEquals("Success saved Invoice", message(latestDialog()))
        val invoice = backend.state.invoices.last()
        // Values are matched to field names by position. Balance equals the total because nothing
        // is paid, and IsPaid is 0.
        assertEquals(listOf("INV-0004", "2", "2026-12-16", "2026-12-30", "2", "40000", "400000", "427000", "427000", "0", "Pay within two weeks."),
            listOf("InvoiceID", "ClientID", "DateTransaction", "DueDate", "DiscountValueID", "DiscountValue", "SubTotal", "TotalAmount", "Balance", "IsPaid", "Footer")
                .map { invoice.get(it).asString })
        assertEquals(listOf("Printer Paper A4 3 150000", "Installation Service 1 250000"), invoice.getAsJsonArray("ProductList")
            .map { it.asJsonObject }.map { it.get("ProductName").asString + " " + it.get("Qty").asString + " " + it.get("TotalPrice").asString })

        val edit = openFromList("INV-0004", R.id.itemEditInvoice) as InvoiceManageActivity
        assertEquals(edit.getString(R.string.manage_invoice), edit.supportActionBar!!.title.toString())
        assertEquals("Sinar Abadi Ltd", text(edit, R.id.clientNameTv))
        edit.findViewById<TextView>(R.id.shippingFeeEt).text = "30000"
        // A product line's quantity raised by one in its dialog.
        row(edit, R.id.productListRv, 1).performClick()
        val line = latestDialog()
        // A quantity typed afresh passes through a lone ".".
        line.findViewById<TextView>(R.id.qtyEt)!!.text = "."
        line.findViewById<TextView>(R.id.qtyEt)!!.text = "1"
        line.findViewById<View>(R.id.plusQtyIv)!!.performClick()
        line.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppLauncher.idle(500)
        edit.findViewById<View>(R.id.toolbarSaveBt).performClick()
        AppLauncher.idle()
        assertEquals("Success saved Invoice", message(latestDialog()))
        // The object read before the edit is asserted again, so the backend is expected to update
        // that stored object in place.
        assertEquals(listOf("Printer Paper A4 3 150000", "Installation Service 2 500000"), invoice.getAsJsonArray("ProductList")
            .map { it.asJsonObject }.map { it.get("ProductName").asString + " " + it.get("Qty").asString + " " + it.get("TotalPrice").asString })
        // 650000 less 40000 and 5000, plus 11 % (71500), 2 % (13000) and 30000.
        assertEquals(listOf("30000", "719500"), listOf("Shipping", "TotalAmount").map { invoice.get(it).asString })
        // Three seeded invoices plus the new one: the edit saved over INV-0004 instead of adding a
        // record.
        assertEquals(4, backend.state.invoices.count { it.get("CompanyID").asString == "C001" })
    }

    @Test
    fun aSignatureDrawnOnThePadIsUploadedAndTheNewInvoiceHoldsIt() {
        val form = signedForm()
        // The drawn signature is shown and the button to add one is hidden.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.signatureInvoiceCl, R.id.signatureBt).map { form.findViewById<View>(it).visibility })

        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        AppLauncher.idle()
        assertEquals("Success saved Invoice", message(latestDialog()))
        val invoice = backend.state.invoices.last()
        assertEquals("INV-0004", invoice.get("InvoiceID").asString)
        // The pad's image, saved to the media store (named after the time) and uploaded as a JPEG.
        val upload = backend.state.uploads[invoice.get("SignatureID").asInt]!!
        // The upload's name also serves as the failure message.
        assertTrue(upload.name, upload.name.endsWith(".jpg") && upload.data.isNotEmpty())
        assertEquals("image/jpeg", upload.contentType)
    }

    @Test
    fun aSignatureDrawnAndClearedIsNotStored() {
        val form = signedForm()
        // The upload count before saving, to show that clearing the pad stores nothing.
        val uploads = backend.state.uploads.size
        form.findViewById<View>(R.id.signatureClearTv).performClick()
        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        AppLauncher.idle()
        assertEquals("Success saved Invoice", message(latestDialog()))
        // SignatureID may be absent or empty. The elvis turns an absent field into an empty
        // string, so either passes.
        assertEquals("", backend.state.invoices.last().get("SignatureID")?.asString ?: "")
        assertEquals(uploads, backend.state.uploads.size)
    }

    @Test
    fun aPaymentIsRecordedAndAnInvoiceMarkedPaid() {
        val list = openList()
        val payment = open(list, "INV-0003", R.id.itemMakePaymentInvoice) as InvoicePaymentActivity
        payment.findViewById<TextView>(R.id.amountEt).text = "200000"
        payment.findViewById<TextView>(R.id.paymentNoteEt).text = "Transfer"
        payment.findViewById<View>(R.id.addPaymentBt).performClick()
        // The invoice's total is 499500, so a 200000 payment leaves 299500 on screen before
        // saving.
        assertEquals(payment.formatted("299500"), text(payment, R.id.balanceTv))
        payment.findViewById<View>(R.id.toolbarSaveBt).performClick()
        AppLauncher.idle()
        val invoice = backend.state.invoices.first { it.get("InvoiceID").asString == "INV-0003" }
        assertEquals(listOf("200000", "299500", "0"), listOf("TotalPaid", "Balance", "IsPaid").map { invoice.get(it).asString })
        assertEquals("Payment saved.", message(latestDialog()))

        // The list is refreshed so its rows reflect the backend before the next menu.
        AppLauncher.pullToRefresh(list.findViewById(R.id.invoiceSrl))
        rowOf(list, "INV-0002").performClick()
        // Marking paid asks for confirmation, given by the positive button.
        choose(R.id.itemMarkPaidInvoice)
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        assertEquals("Invoice paid.", message(latestDialog()))
        val paid = backend.state.invoices.first { it.get("InvoiceID").asString == "INV-0002" }
        // Marking paid records the whole 217000 as paid, clears the balance and sets IsPaid to 1.
        assertEquals(listOf("217000", "0", "1"), listOf("TotalPaid", "Balance", "IsPaid").map { paid.get(it).asString })
        AppLauncher.pullToRefresh(list.findViewById(R.id.invoiceSrl))
        assertEquals(list.getString(R.string.paid).uppercase(), text(rowOf(list, "INV-0002"), R.id.statusTv))
    }

    @Test
    fun aPaymentLinkIsGeneratedWithItsFeeSharedAndCancelled() {
        val list = openList()
        val form = open(list, "INV-0003", R.id.itemEditInvoice) as InvoiceManageActivity
        form.findViewById<View>(R.id.generatePaymentBt).performClick()
        AppLauncher.idle(500)
        // The fee dialog's text is the failure message. The positive button accepts the fee.
        assertTrue(message(latestDialog()), message(latestDialog()).contains("A fee of 4500 per paid invoice"))
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        assertEquals("Success saved invoice and generate payment link", message(latestDialog()))
        val invoice = backend.state.invoices.first { it.get("InvoiceID").asString == "INV-0003" }
        assertEquals("1", invoice.get("IsGeneratePaymentLink").asString)
        // The URL the backend stored is kept to compare with what sharing sends.
        val url = invoice.get("UrlPaymentLink").asString

        AppLauncher.pullToRefresh(list.findViewById(R.id.invoiceSrl))
        rowOf(list, "INV-0003").performClick()
        // After a refresh, the row's menu must offer both sharing and cancelling the link.
        assertTrue(popupItemIds().containsAll(listOf(R.id.itemShareLinkPayment, R.id.itemCancelLinkPayment)))
        choose(R.id.itemShareLinkPayment)
        // Sharing starts a chooser. The actual share intent is its EXTRA_INTENT, whose text must
        // be the stored URL.
        val share = shadowOf(list).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT))
        rowOf(list, "INV-0003").performClick()
        choose(R.id.itemCancelLinkPayment)
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        // Cancelling clears the flag and removes UrlPaymentLink from the same stored object.
        assertEquals("0", invoice.get("IsGeneratePaymentLink").asString)
        assertNull(invoice.get("UrlPaymentLink"))
    }

    @Test
    fun anInvoiceOpensAsPdfAndIsSharedFromTheList() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The device's shared storage holds Documents/, where the download is written.
        val documents = File("/storage/emulated/0/Documents").apply { mkdirs() }
        // External storage is pointed at Documents' parent so the app's download lands in that
        // folder.
        ShadowEnvironment.setExternalStorageDirectory(documents.parentFile!!.toPath())
        // The files already present are remembered so the new PDF can be found by difference.
        // single fails unless exactly one file appeared.
        val before = documents.listFiles()!!.toSet()
        val list = openList()
        rowOf(list, "INV-0001").performClick()
        choose(R.id.itemPreviewInvoice)
        AppLauncher.idle()
        val view = shadowOf(list).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        val file = documents.listFiles()!!.single { it !in before }
        // The finally block deletes the PDF even when an assertion fails.
        try {
            assertTrue(view.data.toString().endsWith(file.name))
            // ISO-8859-1 maps each byte to one character, so the binary PDF can be searched for
            // its header and text.
            val pdf = String(file.readBytes(), Charsets.ISO_8859_1)
            assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("Invoice INV-0001") && pdf.contains("Total: 610500"))
        } finally {
            file.delete()
        }

        rowOf(list, "INV-0001").performClick()
        choose(R.id.itemShareInvoice)
        AppLauncher.idle()
        val share = shadowOf(list).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The stream extra is a file URI whose path is read straight from disk. The file must not
        // be empty and is deleted afterwards.
        val shared = File(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!)
        assertTrue(shared.readBytes().size > 0)
        shared.delete()
    }

    @Test
    fun clientsAreListedAndOneIsCreatedWithItsPlaceOnTheMap() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The device's position, which the client's saved coordinates are later checked against.
        AppLauncher.standAt(-6.2146, 106.8451)
        val dashboard = openDashboard()
        dashboard.findViewById<View>(R.id.moreClientTv).performClick()
        val clients = AppLauncher.follow(dashboard)
        AppLauncher.idle()
        assertEquals(listOf("Maju Jaya Store", "Sinar Abadi Ltd"), rows(clients, R.id.clientRv, R.id.companyNameTv))
        // The first client's row must show one unpaid invoice.
        assertEquals("1 " + clients.getString(R.string.unpaid), text(row(clients, R.id.clientRv, 0), R.id.unpaidTv))

        clients.findViewById<View>(R.id.addFab).performClick()
        val form = AppLauncher.follow(clients)
        form.findViewById<TextView>(R.id.companyNameEt).text = "Cahaya Printing"
        form.findViewById<TextView>(R.id.personNameEt).text = "Rina"
        form.findViewById<TextView>(R.id.companyAddressEt).text = "Jl. Mawar No. 3, Jakarta"
        form.findViewById<View>(R.id.mapBt).performClick()
        val request = shadowOf(form).nextStartedActivityForResult
        shadowOf(form).nextStartedActivity
        // The map screen is built for the request and made visible so the map view has a size to
        // tap against.
        val controller = Robolectric.buildActivity(InvoiceClientMapActivity::class.java, request.intent).setup().visible()
        val map = controller.get()
        AppLauncher.idle(500)
        val mapView = map.findViewById<View>(R.id.mapView)
        // Density converts 40 dp into pixels for the second tap.
        val density = map.resources.displayMetrics.density
        // Taps the centre, then a point 40 dp above it. The saved coordinates are still asserted
        // within 0.001 of the standAt position.
        tap(mapView, mapView.width / 2f, mapView.height / 2f)
        tap(mapView, mapView.width / 2f, mapView.height / 2f - 40 * density)
        controller.pause().stop().destroy()
        // The map screen's result is passed back to the client form.
        shadowOf(form).receiveResult(request.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        AppLauncher.idle(500)
        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        AppLauncher.idle()
        val client = backend.state.invoiceClients.last()
        // The client must be stored under the logged-in user's company and employee number.
        assertEquals(listOf("Cahaya Printing", "Rina", "C001", "101"),
            listOf("CompanyClientName", "CompanyClientPersonName", "CompanyID", "EmployeeNo").map { client.get(it).asString })
        assertEquals(-6.2146, client.get("CompanyClientLatitude").asDouble, 0.001)
        assertEquals(106.8451, client.get("CompanyClientLongitude").asDouble, 0.001)
    }

    @Test
    fun aClientIsImportedFromTheCrmsLeadCompanies() {
        // Nothing in the app opens the import screen: it is started as its code reads it, with no extras.
        AppLauncher.logIn("alice", "alice123")
        val import = AppLauncher.launch(InvoiceClientImportCrmActivity::class.java)
        AppLauncher.idle()
        assertEquals(listOf("Nusantara Retail", "Borneo Steelworks", "Sunda Freight", "Bali Breeze Hotels"),
            rows(import, R.id.clientCrmRv, R.id.itemTv))
        // Row 1 is the second CRM company. Its click opens the client form prefilled from it.
        row(import, R.id.clientCrmRv, 1).performClick()
        val form = AppLauncher.follow(import) as InvoiceClientManageActivity
        // The title must show the form in import mode.
        assertEquals(form.getString(R.string.import_client_from_crm), form.supportActionBar!!.title.toString())
        assertEquals(listOf("Borneo Steelworks", "Jl. Industri No. 5"), listOf(R.id.companyNameEt, R.id.companyAddressEt).map { text(form, it) })
        form.findViewById<View>(R.id.toolbarSaveBt).performClick()
        AppLauncher.idle()
        assertEquals("Success saved client", message(latestDialog()))
        val client = backend.state.invoiceClients.last()
        assertEquals(listOf("Borneo Steelworks", "Jl. Industri No. 5", "C001"),
            listOf("CompanyClientName", "CompanyClientAddress", "CompanyID").map { client.get(it).asString })
        // A newly opened dashboard lists the imported client with the seeded ones, in name order.
        assertEquals(listOf("Borneo Steelworks", "Maju Jaya Store", "Sinar Abadi Ltd"), rows(openDashboard(), R.id.clientRv, R.id.clientNameTv))
    }

    @Test
    fun productsAreListedAndOneShowsItsDetail() {
        val dashboard = openDashboard()
        dashboard.findViewById<View>(R.id.moreProductTv).performClick()
        val products = AppLauncher.follow(dashboard)
        AppLauncher.idle()
        assertEquals(listOf("Printer Paper A4", "Ink Cartridge", "Installation Service"), rows(products, R.id.productRv, R.id.productNameTv))
        // Row 1 opens the detail of the second product.
        row(products, R.id.productRv, 1).performClick()
        val detail = AppLauncher.follow(products)
        assertEquals(listOf("Ink Cartridge", "INK-BK", "pcs", "150000"),
            listOf(R.id.productNameEt, R.id.productCodeEt, R.id.unitEt, R.id.priceEt).map { text(detail, it) })
    }

    @Test
    fun theSettingsShowTheCompanysTaxesDiscountAndTemplate() {
        val dashboard = openDashboard()
        // The settings item sits on the dashboard's toolbar menu.
        shadowOf(dashboard).clickMenuItem(R.id.itemSettings)
        val settings = AppLauncher.follow(dashboard)
        AppLauncher.idle()
        assertEquals(listOf("INV-", "Thank you for your order.", "VAT"), listOf(R.id.prefixEt, R.id.headerEt, R.id.taxNameEt).map { text(settings, it) })
        // Tax and discount apply to the whole bill, and the discount is a percentage.
        assertTrue(settings.findViewById<RadioButton>(R.id.taxTotalBillRb).isChecked)
        assertTrue(settings.findViewById<RadioButton>(R.id.discountTotalBillRb).isChecked)
        assertTrue(settings.findViewById<RadioButton>(R.id.discountPercentageRb).isChecked)
        val taxes = settings.findViewById<ViewGroup>(R.id.additionalTaxLl)
        // Each additional-tax row's name is read from its own child view.
        assertEquals(listOf("City tax"), (0 until taxes.childCount).map { text(taxes.getChildAt(it), R.id.taxEt) })
        // Save is hidden, so the settings screen here only displays values.
        assertEquals(View.GONE, settings.findViewById<View>(R.id.toolbarSaveBt).visibility)
    }

    /** A new invoice's form with a client, a product and a signature drawn on the pad. */
    private fun signedForm(): InvoiceManageActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val dashboard = openDashboard()
        dashboard.findViewById<View>(R.id.addFab).performClick()
        dashboard.findViewById<View>(R.id.addInvoiceFab).performClick()
        val form = AppLauncher.follow(dashboard) as InvoiceManageActivity
        AppLauncher.idle()
        form.findViewById<View>(R.id.dateTv).performClick()
        pickDate(2026, 12, 16)
        pick(form, R.id.clientNameTv, R.id.clientRv, "Maju Jaya Store")
        pick(form, R.id.productNameTv, R.id.productRv, "Ink Cartridge")
        form.findViewById<View>(R.id.addProductBt).performClick()
        // The host's media store can't open its new image for writing, which a device's can: the image goes to a file.
        val media = shadowOf(form.contentResolver)
        // Insert ids are pinned so the pad's image is inserted as id 1, the URI whose output
        // stream goes to the cache file registered next.
        media.setNextDatabaseIdForInserts(0)
        media.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1),
            FileOutputStream(File(form.cacheDir, "signature.jpg")))

        form.findViewById<View>(R.id.signatureBt).performClick()
        AppLauncher.idle()
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        val pad = dialog.findViewById<View>(R.id.signature_pad)
        val time = SystemClock.uptimeMillis()
        // Five events 30 ms apart draw one stroke. x steps from 1/6 to 5/6 of the width, and y
        // alternates between 30 % and 70 % of the height (i = 1 gives 0.3 + 0.4 = 0.7).
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)
            .forEachIndexed { i, action ->
                pad.dispatchTouchEvent(MotionEvent.obtain(time, time + 30L * i, action, pad.width * (i + 1) / 6f, pad.height * (0.3f + 0.4f * (i % 2)), 0))
            }
        // The positive button puts the signature onto the form.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppLauncher.idle()
        return form
    }

    /**
     * A down and an up at one point 50 ms apart, which the view reads as a tap. Idling lets the
     * view handle it.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        AppLauncher.idle(300)
    }

    /**
     * Opens the full list through the dashboard's link to more recent invoices.
     */
    private fun openList(): InvoiceActivity {
        val dashboard = openDashboard()
        dashboard.findViewById<View>(R.id.moreRecentInvoiceTv).performClick()
        val list = AppLauncher.follow(dashboard) as InvoiceActivity
        AppLauncher.idle()
        return list
    }

    /** Taps the invoice's row in the list, picks an item of its menu and follows to the screen it opens. */
    private fun openFromList(invoiceId: String, item: Int): Activity = open(openList(), invoiceId, item)

    /**
     * The row's popup item starts a screen, which follow returns once the list is idle.
     */
    private fun open(list: InvoiceActivity, invoiceId: String, item: Int): Activity {
        rowOf(list, invoiceId).performClick()
        choose(item)
        val next = AppLauncher.follow(list)
        AppLauncher.idle()
        return next
    }

    /** The invoice's row in the list, scrolled into view. */
    private fun rowOf(list: InvoiceActivity, invoiceId: String): View {
        val recycler = list.findViewById<RecyclerView>(R.id.invoiceRv)
        // row binds positions off screen to read their ids. The matching index is then scrolled to
        // so the laid-out view, whose click the list handles, can be returned.
        val index = (0 until recycler.adapter!!.itemCount).first { text(row(list, R.id.invoiceRv, it), R.id.invoiceIdTv) == invoiceId }
        recycler.scrollToPosition(index)
        AppLauncher.idle(300)
        // Throws if the row is still not laid out after the scroll.
        return recycler.layoutManager!!.findViewByPosition(index)!!
    }

    /** Taps the form's field, picks the named row in the list it opens and hands the choice back. */
    @Suppress("UNCHECKED_CAST")
    private fun pick(form: Activity, field: Int, list: Int, name: String) {
        form.findViewById<View>(field).performClick()
        val request = shadowOf(form).nextStartedActivityForResult
        shadowOf(form).nextStartedActivity
        // The picker's class comes from the request's component, so one helper serves both the
        // client and product pickers.
        val controller = Robolectric.buildActivity(Class.forName(request.intent.component!!.className) as Class<Activity>, request.intent).setup()
        val picker = controller.get()
        val count = picker.findViewById<RecyclerView>(list).adapter!!.itemCount
        (0 until count).map { row(picker, list, it) }.first { text(it, R.id.itemTv) == name }.performClick()
        controller.pause().stop().destroy()
        shadowOf(form).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        AppLauncher.idle(500)
    }

    /**
     * month is one-based here while DatePickerDialog counts from 0, so 12 goes in as 11.
     */
    private fun pickDate(year: Int, month: Int, day: Int) {
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(year, month - 1, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppLauncher.idle(300)
    }

    /**
     * Uses the app's currency formatter, so expected amounts match whatever grouping and symbol it
     * applies.
     */
    private fun Activity.formatted(amount: String) = AppHelper.formatCurrency(this, amount)

    /**
     * Every call logs in again and taps page 2's invoice row. The cast fails if that row leads
     * anywhere but the dashboard.
     */
    private fun openDashboard(): InvoiceDashboardActivity {
        val main = AppLauncher.logIn("alice", "alice123") as MainActivity
        AppLauncher.openPage(main, 2).findViewById<View>(R.id.invoiceRl).performClick()
        val dashboard = AppLauncher.follow(main) as InvoiceDashboardActivity
        AppLauncher.idle()
        return dashboard
    }

    /** Opens a toolbar menu's popup and picks one of its items. */
    private fun menu(activity: Activity, item: Int, choice: Int) {
        shadowOf(activity).clickMenuItem(item)
        choose(choice)
    }

    /** The items of the popup menu on screen (the newest window). */
    @Suppress("UNCHECKED_CAST")
    private fun popupItems(): ListView {
        AppLauncher.idle(300)
        // WindowManagerGlobal's mViews list is read by reflection. Its last entry is the newest
        // window's root, which is searched depth-first for a ListView.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<View>
        fun find(view: View): ListView? = view as? ListView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        // Throws if the newest window holds no list.
        return find(views.last())!!
    }

    /**
     * The ids of every item in the popup, in order.
     */
    private fun popupItemIds(): List<Int> = popupItems().let { list -> (0 until list.adapter.count).map { (list.adapter.getItem(it) as MenuItem).itemId } }

    /** Taps an item of the popup menu on screen. */
    private fun choose(item: Int) {
        val list = popupItems()
        // first picks the earliest item with the id. The adapter's id is passed so the popup's
        // listener runs as for a real tap.
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == item }
        list.performItemClick(null, position, list.adapter.getItemId(position))
        AppLauncher.idle(500)
    }

    /** The list's row at index, as its adapter binds it (a horizontal list lays out only the rows that fit). */
    @Suppress("UNCHECKED_CAST")
    private fun row(activity: Activity, list: Int, index: Int): View {
        val adapter = activity.findViewById<RecyclerView>(list).adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // A fresh holder is created against the list and bound to the index, so the returned view
        // is not attached to the RecyclerView. Clicks on it still reach listeners set during
        // binding.
        val holder = adapter.createViewHolder(activity.findViewById(list), adapter.getItemViewType(index))
        adapter.bindViewHolder(holder, index)
        return holder.itemView
    }

    private fun rows(activity: Activity, list: Int, field: Int): List<String> =
        (0 until activity.findViewById<RecyclerView>(list).adapter!!.itemCount).map { text(row(activity, list, it), field) }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * The same read for a view, such as a list row, instead of an activity.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
}
