/*
 * Holds the app's static configuration in one singleton: a mutable backend base address, codes for
 * each clocking log type, fixed index ranges, module folder entries and the favorites menu. The
 * favorites data is built in two layers. featureMenuItems maps each FavoritesFeature to the label,
 * icon and activity that open it. The per-module lists group those features, and featureSections
 * wraps each list with a section title and icon. Code can walk featureSections for grouping and
 * then resolve each feature through featureMenuItems; every feature listed in a section has an
 * entry in that map.
 */
package app.feature.config

import co.evnero.bossemployee.R
import co.evnero.bossemployee.helper.enums.FavoritesFeature
import co.evnero.bossemployee.helper.enums.LogType
import co.evnero.bossemployee.module.absence.AbsenceActivity
import co.evnero.bossemployee.module.budget.BudgetActivity
import co.evnero.bossemployee.module.cashflow.CashFlowActivity
import co.evnero.bossemployee.module.claim.ClaimActivity
import co.evnero.bossemployee.module.clockingrequest.ClockingRequestActivity
import co.evnero.bossemployee.module.crm.CrmActivity
import co.evnero.bossemployee.module.filesharing.FileActivity
import co.evnero.bossemployee.module.history.absence.AbsenceHistoryActivity
import co.evnero.bossemployee.module.history.budget.BudgetHistoryActivity
import co.evnero.bossemployee.module.history.claim.ClaimHistoryActivity
import co.evnero.bossemployee.module.history.clocking.ClockingHistoryActivity
import co.evnero.bossemployee.module.history.clockingrequest.ClockingRequestHistoryActivity
import co.evnero.bossemployee.module.history.task.TaskHistoryActivity
import co.evnero.bossemployee.module.history.trip.TripHistoryActivity
import co.evnero.bossemployee.module.history.working.WorkingHistoryActivity
import co.evnero.bossemployee.module.inventory.InventoryActivity
import co.evnero.bossemployee.module.invoice.InvoiceActivity
import co.evnero.bossemployee.module.kpi.KpiActivity
import co.evnero.bossemployee.module.task.TaskActivity
import app.model.payload.ActivityLink
import app.model.payload.FavoritesGroup
import app.model.payload.FileFolder

/**
 * A Kotlin object, so all these values are created once, on first access, and every caller shares
 * them. Its properties are initialized top to bottom in declaration order.
 */
object FeatureConfig {

    /**
     * Declared var rather than val, so any caller can replace the base address at runtime, and
     * every later read of FeatureConfig.baseUrl sees the replacement.
     */
    var baseUrl = "https://www.app-backend.example/"

    /**
     * Maps each LogType to its numeric code as a string, from "1" for CHECK_IN up to "6" for
     * OVERTIME_OUT; for example, logTypeCodes[LogType.BREAK_OUT] yields "4". A HashMap gives no
     * fixed iteration order, and get returns null for any LogType not listed here, so an enum
     * value added without an entry resolves to null.
     */
    val logTypeCodes = hashMapOf(
        LogType.CHECK_IN to "1",
        LogType.CHECK_OUT to "2",
        LogType.BREAK_IN to "3",
        LogType.BREAK_OUT to "4",
        LogType.OVERTIME_IN to "5",
        LogType.OVERTIME_OUT to "6"
    )

    /**
     * Six inclusive IntRanges in ascending order. The first spans four values (0, 1, 2, 3) and
     * each later one spans two. Consecutive ranges leave exactly one value uncovered between them
     * (4, 7, 10, 13 and 16), so none of them overlap and together they cover 14 of the values from
     * 0 to 18.
     */
    val rangeFirst = 0..3
    val rangeSecond = 5..6
    val rangeThird = 8..9
    val rangeFourth = 11..12
    val rangeFifth = 14..15
    val rangeSixth = 17..18

    /**
     * Nine module entries built as FileFolder(id, name) in a fixed array order. The ids are
     * negative strings that count down with position, so index 0 holds "-1" (Clocking), index 4
     * holds "-5" (Budget) and index 8 holds "-9" (Task).
     */
    val moduleTypes = arrayOf(
        FileFolder("-1", "Clocking"),
        FileFolder("-2", "Employee"),
        FileFolder("-3", "Absence"),
        FileFolder("-4", "Claim"),
        FileFolder("-5", "Budget"),
        FileFolder("-6", "Inventory"),
        FileFolder("-7", "Invoice"),
        FileFolder("-8", "Bulletin"),
        FileFolder("-9", "Task")
    )

    /**
     * Resolves each FavoritesFeature to an ActivityLink made of a string resource, a drawable
     * resource and a target activity class. Its 42 keys are exactly the features listed across the
     * section lists below, each appearing once; for any other feature, get returns null. Many
     * features share one activity: ABSENCE and CREATE_ABSENCE both point to AbsenceActivity and
     * differ only in label and icon, six CRM features open CrmActivity, and eight cash flow
     * features open CashFlowActivity. The class alone therefore cannot tell which feature was
     * picked.
     */
    val featureMenuItems = hashMapOf(
        FavoritesFeature.ABSENCE to ActivityLink(
            R.string.absence,
            R.drawable.ic_view_absence,
            AbsenceActivity::class.java
        ),
        FavoritesFeature.CREATE_ABSENCE to ActivityLink(
            R.string.absence_request,
            R.drawable.ic_create_absence,
            AbsenceActivity::class.java
        ),
        FavoritesFeature.CLOCKING_REQUEST to ActivityLink(
            R.string.clocking_request,
            R.drawable.ic_view_clocking_request,
            ClockingRequestActivity::class.java
        ),
        FavoritesFeature.CLAIM to ActivityLink(
            R.string.claim,
            R.drawable.ic_view_claim,
            ClaimActivity::class.java
        ),
        FavoritesFeature.CREATE_CLAIM to ActivityLink(
            R.string.claim_request,
            R.drawable.ic_create_claim_,
            ClaimActivity::class.java
        ),
        FavoritesFeature.TASK to ActivityLink(
            R.string.task,
            R.drawable.ic_view_task_,
            TaskActivity::class.java
        ),
        FavoritesFeature.CREATE_TASK to ActivityLink(
            R.string.new_task,
            R.drawable.ic_create_task,
            TaskActivity::class.java
        ),
        FavoritesFeature.INVENTORY to ActivityLink(
            R.string.inventory,
            R.drawable.ic_view_inventory,
            InventoryActivity::class.java
        ),
        FavoritesFeature.BUDGET_DASHBOARD to ActivityLink(
            R.string.budget,
            R.drawable.ic_dashboard_budget,
            BudgetActivity::class.java
        ),
        FavoritesFeature.BUDGET_LIST to ActivityLink(
            R.string.budget_list,
            R.drawable.ic_view_budget_list,
            BudgetActivity::class.java
        ),
        FavoritesFeature.BUDGET_USAGE to ActivityLink(
            R.string.budget_usage,
            R.drawable.ic_view_budget_usage,
            BudgetActivity::class.java
        ),
        FavoritesFeature.CREATE_BUDGET_USAGE to ActivityLink(
            R.string.budget_request,
            R.drawable.ic_create_budget_usage,
            BudgetActivity::class.java
        ),
        FavoritesFeature.CRM_DASHBOARD to ActivityLink(
            R.string.crm,
            R.drawable.ic_dashboard_crm,
            CrmActivity::class.java
        ),
        FavoritesFeature.CRM_STATISTIC to ActivityLink(
            R.string.leads_summary,
            R.drawable.ic_crm_statistic,
            CrmActivity::class.java
        ),
        FavoritesFeature.LEADS_BOOK to ActivityLink(
            R.string.leads_book,
            R.drawable.ic_leads_book_,
            CrmActivity::class.java
        ),
        FavoritesFeature.LEADS to ActivityLink(
            R.string.leads,
            R.drawable.ic_view_leads,
            CrmActivity::class.java
        ),
        FavoritesFeature.CREATE_LEAD to ActivityLink(
            R.string.new_lead,
            R.drawable.ic_create_leads,
            CrmActivity::class.java
        ),
        FavoritesFeature.CREATE_LEAD_COMPANY to ActivityLink(
            R.string.new_lead_company,
            R.drawable.ic_create_company_,
            CrmActivity::class.java
        ),
        FavoritesFeature.FILE_SHARING to ActivityLink(
            R.string.file_sharing,
            R.drawable.ic_file_sharing,
            FileActivity::class.java
        ),
        FavoritesFeature.CLOCKING_HISTORY to ActivityLink(
            R.string.clocking_history,
            R.drawable.ic_clocking_history,
            ClockingHistoryActivity::class.java
        ),
        FavoritesFeature.TRIP_HISTORY to ActivityLink(
            R.string.trip_history,
            R.drawable.ic_trip_history,
            TripHistoryActivity::class.java
        ),
        FavoritesFeature.WORKING_HISTORY to ActivityLink(
            R.string.working_history,
            R.drawable.ic_working_history_,
            WorkingHistoryActivity::class.java
        ),
        FavoritesFeature.TASK_HISTORY to ActivityLink(
            R.string.task_history,
            R.drawable.ic_task_history,
            TaskHistoryActivity::class.java
        ),
        FavoritesFeature.ABSENCE_HISTORY to ActivityLink(
            R.string.absence_history,
            R.drawable.ic_absence_history_,
            AbsenceHistoryActivity::class.java
        ),
        FavoritesFeature.CLAIM_HISTORY to ActivityLink(
            R.string.claim_history,
            R.drawable.ic_claim_history_,
            ClaimHistoryActivity::class.java
        ),
        FavoritesFeature.BUDGET_HISTORY to ActivityLink(
            R.string.budget_history,
            R.drawable.ic_budget_history_,
            BudgetHistoryActivity::class.java
        ),
        FavoritesFeature.CLOCKING_REQUEST_HISTORY to ActivityLink(
            R.string.clocking_request_history,
            R.drawable.ic_clocking_request_,
            ClockingRequestHistoryActivity::class.java
        ),
        FavoritesFeature.KPI_DASHBOARD to ActivityLink(
            R.string.kpi_dashboard,
            R.drawable.ic_fav_kpi_master,
            KpiActivity::class.java
        ),
        FavoritesFeature.INVOICE_DASHBOARD to ActivityLink(
            R.string.invoice_dashboard,
            R.drawable.ic_invoicing,
            InvoiceActivity::class.java
        ),
        FavoritesFeature.CREATE_INVOICE to ActivityLink(
            R.string.new_invoice,
            R.drawable.ic_new_invoicing,
            InvoiceActivity::class.java
        ),
        FavoritesFeature.INVOICE_MASTER to ActivityLink(
            R.string.invoice_master,
            R.drawable.ic_view_invoicing,
            InvoiceActivity::class.java
        ),
        FavoritesFeature.PRODUCT_MASTER to ActivityLink(
            R.string.product_master,
            R.drawable.ic_view_product,
            InvoiceActivity::class.java
        ),
        FavoritesFeature.CREATE_CLIENT to ActivityLink(
            R.string.create_client,
            R.drawable.ic_new_client,
            InvoiceActivity::class.java
        ),
        FavoritesFeature.CLIENT_MASTER to ActivityLink(
            R.string.client_master,
            R.drawable.ic_view_client,
            InvoiceActivity::class.java
        ),
        FavoritesFeature.CASH_FLOW_DASHBOARD to ActivityLink(
            R.string.cash_flow_dashboard,
            R.drawable.ic_cashflow_dashboard,
            CashFlowActivity::class.java
        ),
        FavoritesFeature.CASH_FLOW_TRANSACTION_CATEGORY to ActivityLink(
            R.string.cash_flow_transaction_category,
            R.drawable.ic_transaction_category,
            CashFlowActivity::class.java
        ),
        FavoritesFeature.CASH_FLOW_IMPORTANT_TRANSACTION to ActivityLink(
            R.string.cash_flow_important_transaction,
            R.drawable.ic_important_transaction,
            CashFlowActivity::class.java
        ),
        FavoritesFeature.CASH_FLOW_EXPORT_DATA to ActivityLink(
            R.string.cash_flow_export_data,
            R.drawable.ic_export_cashflow,
            CashFlowActivity::class.java
        ),
        FavoritesFeature.CASH_FLOW_PERIOD_STATISTIC to ActivityLink(
            R.string.cash_flow_period_statistic,
            R.drawable.ic_period_statistic,
            CashFlowActivity::class.java
        ),
        FavoritesFeature.CASH_FLOW_CATEGORY_STATISTIC to ActivityLink(
            R.string.cash_flow_category_statistic,
            R.drawable.ic_category_statistic,
            CashFlowActivity::class.java
        ),
        FavoritesFeature.CREATE_CASH_FLOW_TRANSACTION to ActivityLink(
            R.string.create_cash_flow_transaction,
            R.drawable.ic_cashflow_new_transaction,
            CashFlowActivity::class.java
        ),
        FavoritesFeature.CREATE_CASH_FLOW_CATEGORY to ActivityLink(
            R.string.create_cash_flow_category,
            R.drawable.ic_add_new_category,
            CashFlowActivity::class.java
        )
    )

    /**
     * Three general entries: two open AbsenceActivity (view and create) and one opens
     * ClockingRequestActivity. The list order is kept as the order of the first section's
     * features.
     */
    val generalFeatures = listOf(
        FavoritesFeature.ABSENCE,
        FavoritesFeature.CREATE_ABSENCE,
        FavoritesFeature.CLOCKING_REQUEST
    )

    /**
     * Claim viewing and creation; featureMenuItems resolves both to ClaimActivity with different
     * labels and icons.
     */
    val claimFeatures = listOf(
        FavoritesFeature.CLAIM,
        FavoritesFeature.CREATE_CLAIM
    )

    /**
     * Task viewing and creation; both map to TaskActivity and are told apart only by label and
     * icon.
     */
    val taskFeatures = listOf(
        FavoritesFeature.TASK,
        FavoritesFeature.CREATE_TASK
    )

    /**
     * A single-entry list, so the inventory section holds just one feature.
     */
    val inventoryFeatures = listOf(
        FavoritesFeature.INVENTORY
    )

    /**
     * Four budget features, from dashboard to usage creation, all resolving to BudgetActivity.
     */
    val budgetFeatures = listOf(
        FavoritesFeature.BUDGET_DASHBOARD,
        FavoritesFeature.BUDGET_LIST,
        FavoritesFeature.BUDGET_USAGE,
        FavoritesFeature.CREATE_BUDGET_USAGE
    )

    /**
     * Six CRM features, from the dashboard through lead company creation, all resolving to
     * CrmActivity.
     */
    val crmFeatures = listOf(
        FavoritesFeature.CRM_DASHBOARD,
        FavoritesFeature.CRM_STATISTIC,
        FavoritesFeature.LEADS_BOOK,
        FavoritesFeature.LEADS,
        FavoritesFeature.CREATE_LEAD,
        FavoritesFeature.CREATE_LEAD_COMPANY
    )

    /**
     * A single file sharing feature, resolved to FileActivity.
     */
    val fileSharingFeatures = listOf(
        FavoritesFeature.FILE_SHARING
    )

    /**
     * Eight history features. Unlike the other sections, each one resolves to its own history
     * activity class.
     */
    val historyFeatures = listOf(
        FavoritesFeature.CLOCKING_HISTORY,
        FavoritesFeature.TRIP_HISTORY,
        FavoritesFeature.WORKING_HISTORY,
        FavoritesFeature.TASK_HISTORY,
        FavoritesFeature.ABSENCE_HISTORY,
        FavoritesFeature.CLAIM_HISTORY,
        FavoritesFeature.BUDGET_HISTORY,
        FavoritesFeature.CLOCKING_REQUEST_HISTORY
    )

    /**
     * A single KPI dashboard feature, resolved to KpiActivity.
     */
    val kpiFeatures = listOf(
        FavoritesFeature.KPI_DASHBOARD
    )

    /**
     * Six invoice, product and client features, all resolving to InvoiceActivity.
     */
    val invoiceFeatures = listOf(
        FavoritesFeature.INVOICE_DASHBOARD,
        FavoritesFeature.CREATE_INVOICE,
        FavoritesFeature.INVOICE_MASTER,
        FavoritesFeature.PRODUCT_MASTER,
        FavoritesFeature.CREATE_CLIENT,
        FavoritesFeature.CLIENT_MASTER
    )

    /**
     * Eight cash flow features, all resolving to CashFlowActivity. This is the largest section,
     * tied with history.
     */
    val cashFlowFeatures = listOf(
        FavoritesFeature.CASH_FLOW_DASHBOARD,
        FavoritesFeature.CASH_FLOW_TRANSACTION_CATEGORY,
        FavoritesFeature.CASH_FLOW_IMPORTANT_TRANSACTION,
        FavoritesFeature.CASH_FLOW_EXPORT_DATA,
        FavoritesFeature.CASH_FLOW_PERIOD_STATISTIC,
        FavoritesFeature.CASH_FLOW_CATEGORY_STATISTIC,
        FavoritesFeature.CREATE_CASH_FLOW_TRANSACTION,
        FavoritesFeature.CREATE_CASH_FLOW_CATEGORY
    )

    /**
     * Eleven FavoritesGroup entries, each made of a title resource, an icon resource and a feature
     * list, kept in the order given here. They reference the lists above, which must stay declared
     * earlier because object properties initialize in declaration order. A new feature must go
     * into one of those lists and also get a featureMenuItems entry, or lookups for it return
     * null. The cash flow group reuses the ic_cashflow_dashboard drawable that CASH_FLOW_DASHBOARD
     * also uses.
     */
    val featureSections = listOf(
        FavoritesGroup(
            R.string.general,
            R.drawable.ic_fiber_manual_record_24dp,
            generalFeatures
        ),
        FavoritesGroup(
            R.string.claim_feature,
            R.drawable.ic_claim,
            claimFeatures
        ),
        FavoritesGroup(
            R.string.task_feature,
            R.drawable.ic_task,
            taskFeatures
        ),
        FavoritesGroup(
            R.string.inventory_feature,
            R.drawable.ic_inventory,
            inventoryFeatures
        ),
        FavoritesGroup(
            R.string.budget_feature,
            R.drawable.ic_budget,
            budgetFeatures
        ),
        FavoritesGroup(
            R.string.crm_feature,
            R.drawable.ic_crm,
            crmFeatures
        ),
        FavoritesGroup(
            R.string.file_sharing_feature,
            R.drawable.ic_filesharing,
            fileSharingFeatures
        ),
        FavoritesGroup(
            R.string.history_feature,
            R.drawable.ic_history,
            historyFeatures
        ),
        FavoritesGroup(
            R.string.kpi_feature,
            R.drawable.ic_kpi_module,
            kpiFeatures
        ),
        FavoritesGroup(
            R.string.invoice_feature,
            R.drawable.invoice_rp,
            invoiceFeatures
        ),
        FavoritesGroup(
            R.string.cash_flow,
            R.drawable.ic_cashflow_dashboard,
            cashFlowFeatures
        )
    )
}
