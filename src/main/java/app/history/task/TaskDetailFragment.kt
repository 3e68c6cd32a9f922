/*
 * Bottom sheet that turns the JSON under the "task" argument back into a Task and lists that
 * task's details in a RecyclerView with vertical dividers.
 */
package app.history.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.history.task.adapter.TaskDetailAdapter
import co.evnero.bossemployee.R
import co.evnero.bossemployee.data.response.Task
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import kotlinx.android.synthetic.main.layout_history_task_detail.view.*

class TaskDetailFragment : BottomSheetDialogFragment() {
    private val gson = Gson()
    private lateinit var task: Task

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_history_task_detail, container, false)

        // Parsing runs on every view creation, so the arguments bundle must still hold the "task"
        // string whenever the sheet rebuilds its view.
        task = gson.fromJson(arguments?.getString("task"), Task::class.java)

        view.taskRv.addItemDecoration(DividerItemDecoration(view.context, LinearLayoutManager.VERTICAL))
        // The !! needs details to be non-null here; TaskDetailClickListener returns early for null
        // or empty details, so sheets it opens always have some.
        view.taskRv.adapter = TaskDetailAdapter(view.context, task.details!!)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
