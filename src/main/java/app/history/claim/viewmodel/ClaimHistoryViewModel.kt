package app.history.claim.viewmodel

import androidx.lifecycle.ViewModel
import app.employee.viewmodel.ModuleDataSource

/**
 * [ViewModel] untuk layar riwayat claim.
 * ViewModel ini bertanggung jawab untuk menyediakan data ke UI.
 *
 * @property historyRepository [ModuleDataSource] untuk mengakses data.
 */
class ClaimHistoryViewModel(private val historyRepository: ModuleDataSource) : ViewModel() {

    /**
     * Data riwayat dari repository, baru diambil saat pertama kali diakses.
     */
    val claimHistory by lazy { historyRepository.getClaims() }

    /**
     * Meminta riwayat untuk rentang tanggal [fromDate] sampai [toDate].
     */
    fun getHistory(fromDate: String, toDate: String) {
        historyRepository.fetchClaimLog(fromDate, toDate)
    }

    /**
     * Mengambil nama perusahaan dari repository.
     * @return Nama perusahaan atau null jika tidak ada.
     */
    fun getCompanyName(): String? = historyRepository.company?.companyName

    /**
     * Mengambil nama karyawan dari repository.
     * @return Nama karyawan atau null jika tidak ada.
     */
    fun getEmployeeName(): String? = historyRepository.employee?.employeeName

}
