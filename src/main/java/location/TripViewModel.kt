package location

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.TripDataSource

/**
 * Holds a TripDataSource but exposes no members of its own.
 */
class TripViewModel
constructor(private val tripRepository: TripDataSource):
    ViewModel()
