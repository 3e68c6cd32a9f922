/*
 * A ViewModel that only holds the BranchStore it is given.
 */
package offlinemode.sheet

import androidx.lifecycle.ViewModel

import app.employee.viewmodel.BranchStore

class OfflineModeStatusViewModel(val offlineModeRepository: BranchStore): ViewModel() {
}
