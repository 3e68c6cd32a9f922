/*
 * Exposes the repository's getDeleteStatus() result as clientList, fetched once on first access,
 * and forwards new-client data to createClient.
 */
package app.dashboard.viewmodel

import app.employee.viewmodel.InvoiceActions
import androidx.lifecycle.ViewModel

class ClientViewModel(private val repository: InvoiceActions) : ViewModel() {

    val clientList by lazy {
        repository.getDeleteStatus()
    }

    fun saveClient(
        date: String, clientName: String, clientAddress: String, clientPhone: String, clientPersonName: String,
        clientPersonEmail: String, clientPersonPhone: String, clientLatitude: String, clientLongitude: String
    ) {
        // All nine arguments are Strings passed by position, so swapping two still compiles. Keep
        // this order matching createClient's parameters.
        repository.createClient(
            date, clientName, clientAddress, clientPhone, clientPersonName, clientPersonEmail, clientPersonPhone,
            clientLatitude, clientLongitude
        )
    }

}
