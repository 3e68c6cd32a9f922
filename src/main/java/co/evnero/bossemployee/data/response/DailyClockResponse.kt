/*
 * Holds one day's attendance record for one employee as Gson reads it from JSON: check-in and
 * check-out, break and overtime times, the branch for each event, and lateness, break and overtime
 * figures. Every value stays a raw string, and nothing here parses or checks it.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

data class DailyClockResponse(
    @field:SerializedName("Unique") var unique: String?,
    @field:SerializedName("Date") var date: String?,
    @field:SerializedName("CompanyName") var companyName: String?,
    @field:SerializedName("BranchName") var branchName: String?,
    @field:SerializedName("EmployeeID") var employeeID: String?,
    @field:SerializedName("EmployeeName") var employeeName: String?,
    @field:SerializedName("CheckIn") var checkIn: String?,
    @field:SerializedName("CheckOut") var checkOut: String?,
    @field:SerializedName("BreakOut") var breakOut: String?,
    @field:SerializedName("BreakIn") var breakIn: String?,
    @field:SerializedName("OvertimeIn") var overtimeIn: String?,
    @field:SerializedName("OvertimeOut") var overtimeOut: String?,
    @field:SerializedName("CheckInBranch") var checkInBranch: String?,
    @field:SerializedName("CheckOutBranch") var checkOutBranch: String?,
    @field:SerializedName("BreakOutBranch") var breakOutBranch: String?,
    @field:SerializedName("BreakInBranch") var breakInBranch: String?,
    @field:SerializedName("OvertimeInBranch") var overtimeInBranch: String?,
    @field:SerializedName("OvertimeOutBranch") var overtimeOutBranch: String?,
    @field:SerializedName("ComeLate") var comeLate: String?,
    @field:SerializedName("ReturnEarlier") var returnEarlier: String?,
    @field:SerializedName("BreakEarlier") var breakEarlier: String?,
    @field:SerializedName("BreakTime") var breakTime: String?,
    @field:SerializedName("TotalOvertime") var totalOvertime: String?,
    @field:SerializedName("OverBreakTime") var overBreakTime: String?
)
