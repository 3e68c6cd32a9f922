/*
 * Shows the clocking requests for one status, read from the view model's repository once the
 * activity is created, either as a divided, scrollable list or, when none match, as an empty-state
 * layout. The status comes from the "requestStatusID" argument, and taps go through
 * ClockingRequestClickListener, which serialises the request with this fragment's gson.
 */
package app.clocking2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.clocking.list.ClockingRequestAdapter
import app.clocking.viewmodel2.ClockingHistoryViewModel
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.ClockingRequest
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel

class ClockingRequestListFragment : Fragment() {
  /**
   * Only initialised when the list is non-empty; reading it otherwise throws.
   */
  private lateinit var adapter: ClockingRequestAdapter
  private val viewModel: ClockingHistoryViewModel by viewModel()
  lateinit var requestStatusID: String
  val gson = Gson()

  private var clockingRequests: List<ClockingRequest> = ArrayList()

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Throws if the fragment was created without a "requestStatusID" argument, since the list
    // cannot be filtered without it.
    requestStatusID = arguments?.getString("requestStatusID")!!
    // A plain list read once per onActivityCreated; nothing in this fragment reads it again later.
    clockingRequests = viewModel.repository.getClockingRequestsByStatus(requestStatusID)

    if (clockingRequests.isEmpty()) {
      requireView().findViewById<RelativeLayout>(R.id.emptyImageLayout).setVisibility(View.VISIBLE)
    } else {
      val clockingRequestRv = requireView().findViewById<RecyclerView>(R.id.clockingRequestRv)
      val ctx = requireContext()
      clockingRequestRv.addItemDecoration(DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL))
      adapter = ClockingRequestAdapter(ctx, clockingRequests, ClockingRequestClickListener(this))
      clockingRequestRv.adapter = adapter
      requireView().findViewById<RecyclerView>(R.id.clockingRequestRv)
          .addOnScrollListener(ClockingScrollListener())
      requireView().findViewById<RelativeLayout>(R.id.emptyImageLayout).setVisibility(View.GONE)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
      inflater.inflate(
          R.layout.fragment_clocking_request_list,
          container,
          false
      )

  override fun onResume() {
    super.onResume()
  }
}
