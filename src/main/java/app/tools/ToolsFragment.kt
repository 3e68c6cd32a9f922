/*
 * Shows the tools menu, a set of tiles that each open one feature module, while the CRM, KPI and
 * invoice tiles instead show a loading overlay and call the view model's repository. Once the
 * activity exists, onActivityCreated gathers each tile's views into MenuItem records and attaches
 * four observers to the view model's live data for the view's lifetime. It then copies the
 * repository's maintenance list and only after that attaches the shared click listener. Every
 * click checks that copied list through the checkMaintenance extension, so a module launches only
 * when that check returns false. Results of the repository calls come back through the observers,
 * such as CrmAccessObserver, which hides the overlay and decides whether CrmActivity opens.
 */
package app.tools

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import org.koin.androidx.viewmodel.ext.android.viewModel

import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.MaintenanceModule
import co.evnero.bossemployee.module.absence.AbsenceActivity
import co.evnero.bossemployee.module.budget.BudgetActivity
import co.evnero.bossemployee.module.cashflow.CashFlowActivity
import co.evnero.bossemployee.module.claim.ClaimActivity
import co.evnero.bossemployee.module.clockingrequest.ClockingRequestActivity
import co.evnero.bossemployee.module.filesharing.FileActivity
import co.evnero.bossemployee.module.inventory.InventoryActivity
import co.evnero.bossemployee.module.task.TaskActivity

import app.ext.isMaintenance as checkMaintenance
import app.ext.setVisible

class ToolsFragment : Fragment() {

    /**
     * Resolved lazily by Koin on first access and scoped to this fragment; the observers and the
     * click handlers all reach the repository through it.
     */
    val toolsViewModel: ToolsViewModel by viewModel()
    /**
     * Filled in onActivityCreated with one entry per tile, in layout order from absence to cash
     * flow; before that it is empty, and it is rebuilt with fresh views each time
     * onActivityCreated runs.
     */
    var menuItems: ArrayList<MenuItem> = ArrayList()
    /**
     * Snapshot of the repository's modules taken in onActivityCreated; later changes in the
     * repository are not seen until the view is created again. The click listener passes it to
     * checkMaintenance.
     */
    var maintenanceModules: MutableList<MaintenanceModule> = ArrayList()

    /**
     * Plain holder for the five views of one tile: its clickable container, icon, title, caption
     * and lock icon, all found by id in onActivityCreated.
     */
    class MenuItem(val menuLayout: RelativeLayout,
                   val menuIcon: ImageView,
                   val menuTitle: TextView,
                   val menuCaption: TextView,
                   val lockIcon: ImageView)

    // Each menu opens its module unless the module id is listed as under maintenance
    val menuClickListener = View.OnClickListener { v ->
        when (v.id) {
            // The string after maintenanceModules is the module id that checkMaintenance looks up;
            // each tile has its own, and changing one ties the tile to another module's
            // maintenance state.
            R.id.absenceRl -> {
                if (!requireActivity().checkMaintenance(maintenanceModules, "9")) {
                    startActivity(Intent(requireActivity(), AbsenceActivity::class.java))
                }
            }
            R.id.claimRl -> {
                if (!requireActivity().checkMaintenance(maintenanceModules, "10")) {
                    startActivity(Intent(requireActivity(), ClaimActivity::class.java))
                }
            }
            R.id.taskRl -> {
                if (!requireActivity().checkMaintenance(maintenanceModules, "11")) {
                    startActivity(Intent(requireActivity(), TaskActivity::class.java))
                }
            }
            R.id.inventoryRl -> {
                if (!requireActivity().checkMaintenance(maintenanceModules, "14")) {
                    startActivity(Intent(requireActivity(), InventoryActivity::class.java))
                }
            }
            R.id.budgetRl -> {
                if (!requireActivity().checkMaintenance(maintenanceModules, "13")) {
                    startActivity(Intent(requireActivity(), BudgetActivity::class.java))
                }
            }
            // Unlike most tiles, CRM starts no activity here: it shows the loading overlay and
            // calls reload, and CrmAccessObserver, on its next update, hides the overlay and opens
            // CrmActivity only if the packages allow it.
            R.id.crmRl -> {
                if (!requireActivity().checkMaintenance(maintenanceModules, "15")) {
                    requireView().findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                    // In ToolsViewModel, reload() fetches the CRM packages and refresh() the KPI ones.
                    toolsViewModel.toolsRepository.reload()
                }
            }
            R.id.fileSharingRl -> {
                if (!requireActivity().checkMaintenance(maintenanceModules, "12")) {
                    startActivity(Intent(requireActivity(), FileActivity::class.java))
                }
            }
            R.id.clockingReqRl -> {
                if (!requireActivity().checkMaintenance(maintenanceModules, "30")) {
                    startActivity(Intent(requireActivity(), ClockingRequestActivity::class.java))
                }
            }
            // KPI and invoice follow the same pattern with refresh and clear on the repository;
            // the overlay stays visible until an observer of the view model hides it.
            R.id.kpiRl -> {
                if (!requireActivity().checkMaintenance(maintenanceModules, "16")) {
                    requireView().findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                    toolsViewModel.toolsRepository.refresh()
                }
            }
            R.id.invoiceRl -> {
                if (!requireActivity().checkMaintenance(maintenanceModules, "17")) {
                    requireView().findViewById<RelativeLayout>(R.id.loadingRl).setVisible()
                    toolsViewModel.toolsRepository.clear()
                }
            }
            R.id.cashFlowRl -> {
                if (!requireActivity().checkMaintenance(maintenanceModules, "18")) {
                    startActivity(Intent(requireActivity(), CashFlowActivity::class.java))
                }
            }
        }
    }

    /**
     * Runs after onCreateView, so requireView returns the inflated tools_fragment layout for every
     * lookup below.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolsToolbarTb)
        toolbar.title = getString(R.string.tools)

        // Each MenuItem takes its five views by the tile's id prefix, such as absenceRl,
        // absenceIv, absenceTv, absenceCaptionTv and absenceLockIv; a new tile needs all five ids
        // in the layout.
        menuItems = arrayListOf(
                MenuItem(requireView().findViewById(R.id.absenceRl),
                        requireView().findViewById(R.id.absenceIv),
                        requireView().findViewById(R.id.absenceTv),
                        requireView().findViewById(R.id.absenceCaptionTv),
                        requireView().findViewById(R.id.absenceLockIv)),
                MenuItem(requireView().findViewById(R.id.claimRl),
                        requireView().findViewById(R.id.claimIv),
                        requireView().findViewById(R.id.claimTv),
                        requireView().findViewById(R.id.claimCaptionTv),
                        requireView().findViewById(R.id.claimLockIv)),
                MenuItem(requireView().findViewById(R.id.taskRl),
                        requireView().findViewById(R.id.taskIv),
                        requireView().findViewById(R.id.taskTv),
                        requireView().findViewById(R.id.taskCaptionTv),
                        requireView().findViewById(R.id.taskLockIv)),
                MenuItem(requireView().findViewById(R.id.inventoryRl),
                        requireView().findViewById(R.id.inventoryIv),
                        requireView().findViewById(R.id.inventoryTv),
                        requireView().findViewById(R.id.inventoryCaptionTv),
                        requireView().findViewById(R.id.inventoryLockIv)),
                MenuItem(requireView().findViewById(R.id.budgetRl),
                        requireView().findViewById(R.id.budgetIv),
                        requireView().findViewById(R.id.budgetTv),
                        requireView().findViewById(R.id.budgetCaptionTv),
                        requireView().findViewById(R.id.budgetLockIv)),
                MenuItem(requireView().findViewById(R.id.crmRl),
                        requireView().findViewById(R.id.crmIv),
                        requireView().findViewById(R.id.crmTv),
                        requireView().findViewById(R.id.crmCaptionTv),
                        requireView().findViewById(R.id.crmLockIv)),
                MenuItem(requireView().findViewById(R.id.fileSharingRl),
                        requireView().findViewById(R.id.fileSharingIv),
                        requireView().findViewById(R.id.fileSharingTv),
                        requireView().findViewById(R.id.fileSharingCaptionTv),
                        requireView().findViewById(R.id.fileSharingLockIv)),
                MenuItem(requireView().findViewById(R.id.clockingReqRl),
                        requireView().findViewById(R.id.clockingReqIv),
                        requireView().findViewById(R.id.clockingReqTv),
                        requireView().findViewById(R.id.clockingReqCaptionTv),
                        requireView().findViewById(R.id.clockingReqLockIv)),
                MenuItem(requireView().findViewById(R.id.kpiRl),
                        requireView().findViewById(R.id.kpiIv),
                        requireView().findViewById(R.id.kpiTv),
                        requireView().findViewById(R.id.kpiCaptionTv),
                        requireView().findViewById(R.id.kpiLockIv)),
                MenuItem(requireView().findViewById(R.id.invoiceRl),
                        requireView().findViewById(R.id.invoiceIv),
                        requireView().findViewById(R.id.invoiceTv),
                        requireView().findViewById(R.id.invoiceCaptionTv),
                        requireView().findViewById(R.id.invoiceLockIv)),
                MenuItem(requireView().findViewById(R.id.cashFlowRl),
                        requireView().findViewById(R.id.cashFlowIv),
                        requireView().findViewById(R.id.cashFlowTv),
                        requireView().findViewById(R.id.cashFlowCaptionTv),
                        requireView().findViewById(R.id.cashFlowLockIv)))

        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and added again on the next onActivityCreated, without stacking on the same
        // live data. Each one gets this fragment so it can reach its views and activity.
        toolsViewModel.userData.observe(viewLifecycleOwner, CrmAccessObserver(this))
        toolsViewModel.packagesData.observe(viewLifecycleOwner, ToolCardStateObserver(this))
        toolsViewModel.reportData.observe(viewLifecycleOwner, KpiPackageObserver(this))
        toolsViewModel.settingsData.observe(viewLifecycleOwner, InvoicePackageObserver(this))

        // Clearing before addAll keeps the list from collecting duplicates when onActivityCreated
        // runs again for a recreated view.
        maintenanceModules.clear()
        maintenanceModules.addAll(toolsViewModel.toolsRepository.modules)

        // Listeners are attached only after maintenanceModules is filled, so the first click
        // already sees the current maintenance list; all eleven tiles share the one listener,
        // which dispatches on the view id.
        requireView().findViewById<RelativeLayout>(R.id.absenceRl).setOnClickListener(menuClickListener)
        requireView().findViewById<RelativeLayout>(R.id.claimRl).setOnClickListener(menuClickListener)
        requireView().findViewById<RelativeLayout>(R.id.inventoryRl).setOnClickListener(menuClickListener)
        requireView().findViewById<RelativeLayout>(R.id.crmRl).setOnClickListener(menuClickListener)
        requireView().findViewById<RelativeLayout>(R.id.fileSharingRl).setOnClickListener(menuClickListener)
        requireView().findViewById<RelativeLayout>(R.id.budgetRl).setOnClickListener(menuClickListener)
        requireView().findViewById<RelativeLayout>(R.id.taskRl).setOnClickListener(menuClickListener)
        requireView().findViewById<RelativeLayout>(R.id.clockingReqRl).setOnClickListener(menuClickListener)
        requireView().findViewById<RelativeLayout>(R.id.kpiRl).setOnClickListener(menuClickListener)
        requireView().findViewById<RelativeLayout>(R.id.invoiceRl).setOnClickListener(menuClickListener)
        requireView().findViewById<RelativeLayout>(R.id.cashFlowRl).setOnClickListener(menuClickListener)
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = inflater.inflate(R.layout.tools_fragment, container, false)

    /**
     * Only delegates to the superclass; the observers need no manual removal because they follow
     * viewLifecycleOwner.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
