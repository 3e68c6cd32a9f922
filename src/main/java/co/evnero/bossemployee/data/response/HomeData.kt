/*
 * Bundles several sections of one JSON reply into a single Gson-mapped object, each section under
 * its own key, and each may be null.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class HomeData(announcement: Announcement?, onTrip: OnTrip?, transportation: List<Transportation>?, branchList: List<Branch>?, storageLeft: StorageLeft?, employee: Employee?, company: Company?, clockingHistory: List<Clocking>?, widgetClockingLog: List<Clocking>?, bulletinExist: String?) {

    @SerializedName("AnnouncementData")
    var announcement: Announcement? = announcement

    @SerializedName("OnTrip")
    var onTrip: OnTrip? = onTrip

    @SerializedName("Transportation")
    var transportation: List<Transportation>? = transportation

    @SerializedName("BranchList")
    var branchList: List<Branch>? = branchList

    @SerializedName("StorageLeft")
    var storageLeft: StorageLeft? = storageLeft

    /**
     * Reuses Employee, so the full employee record arrives nested here under "EmployeeData" rather
     * than at the top level.
     */
    @SerializedName("EmployeeData")
    var employee: Employee? = employee

    @SerializedName("CompanyData")
    var company: Company? = company

    @SerializedName("ClockingHistory")
    var clockingHistory: List<Clocking>? = clockingHistory

    /**
     * Same Clocking type as clockingHistory but read from a separate key, so the two lists are
     * filled independently.
     */
    @SerializedName("WidgetClockingLog")
    var widgetClockingLog: List<Clocking>? = widgetClockingLog

    @SerializedName("BulletinExist")
    var bulletinExist: String? = bulletinExist
}
