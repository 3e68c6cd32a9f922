/*
 * Links one extra employee to a task through AssessmentNo; as a data class it gets value-based
 * equality, copy and toString.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

data class TaskAdditionalEmployee(
    @SerializedName("AdditionalNo") var additionalNo: String?,
    @SerializedName("AssessmentNo") var assessmentNo: String?,
    @SerializedName("EmployeeNo") var employeeNo: String?,
    @SerializedName("EmployeeName") var employeeName: String?
)
