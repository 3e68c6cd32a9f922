/*
 * Shows the history menu as a grid of ten image tiles, each of which opens one history activity.
 * onCreateView inflates the layout. onActivityCreated then loads the tile images, attaches a
 * single shared click listener and copies the maintenance modules from the view model's
 * repository. On each tap, the listener checks the maintenance list through isMaintenance and only
 * starts the activity if that returns false. The visit tile skips this check.
 */
package app.history

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.ext.isMaintenance
import app.ext.getFragmentComponent
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.MaintenanceModule
import co.evnero.bossemployee.module.history.absence.AbsenceHistoryActivity
import co.evnero.bossemployee.module.history.budget.BudgetHistoryActivity
import co.evnero.bossemployee.module.history.claim.ClaimHistoryActivity
import co.evnero.bossemployee.module.history.clocking.ClockingHistoryActivity
import co.evnero.bossemployee.module.history.clockingrequest.ClockingRequestHistoryActivity
import co.evnero.bossemployee.module.history.daily.DailyClockActivity
import co.evnero.bossemployee.module.history.task.TaskHistoryActivity
import co.evnero.bossemployee.module.history.trip.TripHistoryActivity
import co.evnero.bossemployee.module.history.visit.VisitHistoryActivity
import co.evnero.bossemployee.module.history.working.WorkingHistoryActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class HistoryFragment : Fragment() {

    /**
     * LazyThreadSafetyMode.NONE skips synchronisation. It is first read on the main thread in
     * onActivityCreated, which is the only place it is used.
     */
    private val historyViewModel: HistoryViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<HistoryViewModel>()
    }

    /**
     * The module list passed to every isMaintenance call. It stays empty until
     * onActivityCreated fills it.
     */
    private var maintenanceModules: MutableList<MaintenanceModule> = mutableListOf()

    /**
     * This runs after onCreateView has returned the view, so every requireView call below finds
     * the inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.historyToolbarTb).apply {
            title = getString(R.string.history)
        }

        // Each tile's drawable is loaded through the component that getFragmentComponent returns
        // for this fragment, not set directly on the ImageView.
        getFragmentComponent(this).load(R.drawable.img_clocking_history).into(requireView().findViewById<ImageView>(R.id.clockingIv))
        getFragmentComponent(this).load(R.drawable.img_trip_history).into(requireView().findViewById<ImageView>(R.id.tripIv))
        getFragmentComponent(this).load(R.drawable.img_working_history).into(requireView().findViewById<ImageView>(R.id.workingIv))
        getFragmentComponent(this).load(R.drawable.img_task_history).into(requireView().findViewById<ImageView>(R.id.taskIv))
        getFragmentComponent(this).load(R.drawable.img_absence_history).into(requireView().findViewById<ImageView>(R.id.absenceIv))
        getFragmentComponent(this).load(R.drawable.img_claim_history).into(requireView().findViewById<ImageView>(R.id.claimIv))
        getFragmentComponent(this).load(R.drawable.img_budget_history).into(requireView().findViewById<ImageView>(R.id.budgetIv))
        getFragmentComponent(this).load(R.drawable.img_clockingrequest_history).into(requireView().findViewById<ImageView>(R.id.clockingRequestIv))
        getFragmentComponent(this).load(R.drawable.img_daily_clock_history).into(requireView().findViewById<ImageView>(R.id.historyDailyClockIv))
        getFragmentComponent(this).load(R.drawable.img_visit_history).into(requireView().findViewById<ImageView>(R.id.historyVisitIv))

        // All ten tiles share one listener, and it tells them apart by view id. A new tile needs
        // both a setOnClickListener call here and a branch in the listener's when.
        requireView().findViewById<ImageView>(R.id.clockingIv).setOnClickListener(menuClickListener)
        requireView().findViewById<ImageView>(R.id.tripIv).setOnClickListener(menuClickListener)
        requireView().findViewById<ImageView>(R.id.workingIv).setOnClickListener(menuClickListener)
        requireView().findViewById<ImageView>(R.id.taskIv).setOnClickListener(menuClickListener)
        requireView().findViewById<ImageView>(R.id.absenceIv).setOnClickListener(menuClickListener)
        requireView().findViewById<ImageView>(R.id.claimIv).setOnClickListener(menuClickListener)
        requireView().findViewById<ImageView>(R.id.budgetIv).setOnClickListener(menuClickListener)
        requireView().findViewById<ImageView>(R.id.clockingRequestIv).setOnClickListener(menuClickListener)
        requireView().findViewById<ImageView>(R.id.historyDailyClockIv).setOnClickListener(menuClickListener)
        requireView().findViewById<ImageView>(R.id.historyVisitIv).setOnClickListener(menuClickListener)

        // The list is cleared before it is refilled, so a second onActivityCreated on the same
        // instance does not duplicate modules. A null result from the repository leaves the list
        // empty.
        maintenanceModules.clear()
        maintenanceModules.addAll(historyViewModel.historyRepository.getMaintenanceModules() ?: listOf())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.history_fragment, container, false)

    /**
     * As a property initializer, this runs while the fragment is constructed, so it already exists
     * when onActivityCreated attaches it, even though it is declared further down.
     */
    private val menuClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // A null view, or an id with no branch here, does nothing.
            when (v?.id) {
                R.id.clockingIv -> {
                    // If isMaintenance returns true, navigation stops here. Every tile except
                    // visit history is gated on the same module code "20", so changing it for one
                    // tile leaves the rest unchanged.
                    if (requireActivity().isMaintenance(maintenanceModules, "20")) {
                        return
                    }

                    startActivity(Intent(context, ClockingHistoryActivity::class.java))
                }
                // Daily clock history uses the same "20" check as clocking history, so both are
                // blocked or opened together.
                R.id.historyDailyClockIv -> {
                    if (requireActivity().isMaintenance(maintenanceModules, "20")) {
                        return
                    }

                    startActivity(Intent(context, DailyClockActivity::class.java))
                }
                // Visit history opens without a maintenance check
                R.id.historyVisitIv -> {
                    startActivity(Intent(context, VisitHistoryActivity::class.java))
                }
                // Trip history follows the same pattern: check module "20", then open
                // TripHistoryActivity only if the check returns false.
                R.id.tripIv -> {

                    if (requireActivity().isMaintenance(maintenanceModules, "20")) {
                    return
                }

                    startActivity(Intent(context, TripHistoryActivity::class.java))
                }
                R.id.workingIv -> {

                    if (requireActivity().isMaintenance(maintenanceModules, "20")) {
                    return
                }

                    startActivity(Intent(context, WorkingHistoryActivity::class.java))
                }
                R.id.taskIv -> {
                    if (requireActivity().isMaintenance(maintenanceModules, "20")) {
                    return
                }

                    startActivity(Intent(context, TaskHistoryActivity::class.java))
                }
                // Absence, claim, budget and clocking request history below all repeat the same
                // "20" check before starting their activities.
                R.id.absenceIv -> {
                    if (requireActivity().isMaintenance(maintenanceModules, "20")) {
                    return
                }

                    startActivity(Intent(context, AbsenceHistoryActivity::class.java))
                }
                R.id.claimIv -> {
                    if (requireActivity().isMaintenance(maintenanceModules, "20")) {
                    return
                }

                    startActivity(Intent(context, ClaimHistoryActivity::class.java))
                }
                R.id.budgetIv -> {
                    if (requireActivity().isMaintenance(maintenanceModules, "20")) {
                    return
                }

                    startActivity(Intent(context, BudgetHistoryActivity::class.java))
                }
                R.id.clockingRequestIv -> {
                    if (requireActivity().isMaintenance(maintenanceModules, "20")) {
                    return
                }

                    startActivity(Intent(context, ClockingRequestHistoryActivity::class.java))
                }
            }
        }
    }

    /**
     * Only calls super. The fragment holds no view references that need releasing.
     */
    override fun onDestroyView() {
        super.onDestroyView()

    }
}
