package location

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.TripDataSource

/**
 * Holds a TripDataSource; LocationActivity reads its branches through [repository].
 */
class TripViewModel
constructor(val repository: TripDataSource):
    ViewModel()
