/*
 * Turns a tap on a dashboard shortcut into navigation. A selected feature is looked up in
 * FeatureConfig.featureMenuItems to find its target screen. That target is then checked for
 * maintenance through the private target-to-module mapping at the end of the file. The screen is
 * either launched directly or, for the CRM, KPI and invoice screens, deferred behind a repository
 * call with the loading overlay shown. A null feature opens the full favorites screen instead.
 */
package app.home

import android.app.Activity
import android.content.Intent
import app.ext.isMaintenance as checkIsMaintenance
import app.ext.isMaintenance as checkMaintenance
import app.ext.setVisible
import app.feature.config.FeatureConfig
import co.evnero.bossemployee.data.response.MaintenanceModule
import co.evnero.bossemployee.helper.enums.FavoritesFeature
import co.evnero.bossemployee.module.absence.AbsenceActivity
import co.evnero.bossemployee.module.budget.BudgetActivity
import co.evnero.bossemployee.module.cashflow.CashFlowActivity
import co.evnero.bossemployee.module.claim.ClaimActivity
import co.evnero.bossemployee.module.clockingrequest.ClockingRequestActivity
import co.evnero.bossemployee.module.crm.CrmActivity
import co.evnero.bossemployee.module.filesharing.FileActivity
import co.evnero.bossemployee.module.inventory.InventoryActivity
import co.evnero.bossemployee.module.task.TaskActivity
import co.evnero.bossemployee.module.home.favorites.FavoritesActivity
import co.evnero.bossemployee.module.invoice.InvoiceActivity
import co.evnero.bossemployee.module.kpi.KpiActivity

/**
 * Callback for accessing a feature shortcut on the dashboard
 */
class FavoritesFeatureHandler(val fragment: HomeFragment) : FavoritesListener {
    override fun onFavoriteSelected(feature: FavoritesFeature?) {
        if (feature != null) {
            // A feature with no menu entry, or an entry without a target, does nothing.
            val target = FeatureConfig.featureMenuItems[feature]?.targetActivity ?: return

            // This resolves to the private overload below, which takes the target class rather
            // than a module number.
            if (fragment.requireActivity().checkIsMaintenance(target, fragment.maintenanceModules)) return

            // These three screens are not started here: the overlay stays visible, the feature is
            // kept on the fragment, a repository call begins, and the return skips the direct
            // launch below.
            if (FeatureConfig.featureMenuItems[feature]?.targetActivity == CrmActivity::class.java) {
                fragment.loadingRl.setVisible()
                fragment.favoritesFeature = feature
                fragment.viewModel.repository.refreshCrm()
                return
            }

            if (FeatureConfig.featureMenuItems[feature]?.targetActivity == KpiActivity::class.java) {
                fragment.loadingRl.setVisible()
                fragment.favoritesFeature = feature
                fragment.viewModel.repository.fetchKpiPackages()
                return
            }

            if (FeatureConfig.featureMenuItems[feature]?.targetActivity == InvoiceActivity::class.java) {
                fragment.loadingRl.setVisible()
                fragment.favoritesFeature = feature
                fragment.viewModel.repository.fetchBranches()
                return
            }

            val intent = Intent(fragment.requireActivity(), target)
            // The feature travels as its toString() text under the "favoritesFeature" extra.
            intent.putExtra("favoritesFeature", feature.toString())

            fragment.startActivity(intent)
        } else {
            // With no feature, the favorites screen itself opens, gated on module "32" as in
            // FavoritesClickListener.
            if (fragment.requireActivity().checkMaintenance(fragment.maintenanceModules, "32")) return

            val intent = Intent(fragment.requireActivity(), FavoritesActivity::class.java)
            fragment.startActivity(intent)
        }
    }
}

/**
 * Maintenance check by target screen, with the module numbers the Tools and History menus use;
 * every history screen is module "20".
 */
private fun Activity.checkIsMaintenance(target: Class<*>, list: List<MaintenanceModule>): Boolean {
    // Worked case: KpiActivity maps to "16", so module "16" is looked up in the list; a screen
    // missing from this table, such as FavoritesActivity, falls to "20".
    val moduleNo = when (target) {
        AbsenceActivity::class.java -> "9"
        ClaimActivity::class.java -> "10"
        TaskActivity::class.java -> "11"
        FileActivity::class.java -> "12"
        BudgetActivity::class.java -> "13"
        InventoryActivity::class.java -> "14"
        CrmActivity::class.java -> "15"
        KpiActivity::class.java -> "16"
        InvoiceActivity::class.java -> "17"
        CashFlowActivity::class.java -> "18"
        ClockingRequestActivity::class.java -> "30"
        else -> "20"
    }
    return checkMaintenance(list, moduleNo)
}
