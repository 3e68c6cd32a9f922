package app.favorites

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.HomeRepository

/**
 * ViewModel
 */
class FavoritesViewModel(val repository: HomeRepository) : ViewModel()
