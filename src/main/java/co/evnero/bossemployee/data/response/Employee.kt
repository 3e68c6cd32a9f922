/*
 * Holds one employee record read from or written to JSON through Gson, with each property bound to
 * a server key by @SerializedName. Every value is a nullable String or a list of strings, so
 * yes/no flags, IDs and dates arrive as text and callers must parse or compare them themselves.
 * Two constructors exist: a short one that fills only the number and the name, and a full one that
 * sets every property from its arguments. Properties stay mutable after construction, so any
 * holder of the object can change them.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class Employee {
    /**
     * This property and employeeName have no initializer, which Kotlin accepts only because both
     * constructors assign them before returning.
     */
    @SerializedName("EmployeeNo")
    var employeeNo: String?

    @SerializedName("EmployeeName")
    var employeeName: String?

    @SerializedName("EmployeeID")
    var employeeID: String? = null

    @SerializedName("Address")
    var address: String? = null

    @SerializedName("Phone")
    var phone: String? = null

    @SerializedName("HP")
    var hp: String? = null

    @SerializedName("EmailAddress")
    var emailAddress: String? = null

    @SerializedName("BirthPlace")
    var birthPlace: String? = null

    @SerializedName("BirthDate")
    var birthDate: String? = null

    /**
     * Kept as a String rather than a Boolean, so the server's textual value is stored unchanged
     * and any check must match its exact form.
     */
    @SerializedName("IsMale")
    var isMale: String? = null

    @SerializedName("DepartmentNo")
    var departmentNo: String? = null

    @SerializedName("PositionNo")
    var positionNo: String? = null

    @SerializedName("BranchNo")
    var branchNo: String? = null

    @SerializedName("DivisionNo")
    var divisionNo: String? = null

    @SerializedName("IconID")
    var iconID: String? = null

    @SerializedName("CompanyRoleID")
    var companyRoleID: String? = null

    @SerializedName("IsSubAdmin")
    var isSubAdmin: String? = null

    @SerializedName("IsClockingAllBranch")
    var isClockingAllBranch: String? = null

    @SerializedName("IsPhotoRequired")
    var isPhotoRequired: String? = null

    @SerializedName("IsNonActive")
    var isNonActive: String? = null

    @SerializedName("IsNotifyClocking")
    var isNotifyClocking: String? = null

    @SerializedName("IsNotifyTrip")
    var isNotifyTrip: String? = null

    @SerializedName("UserName")
    var username: String? = null

    @SerializedName("Password")
    var password: String? = null

    @SerializedName("RoleNo")
    var roleNo: String? = null

    @SerializedName("UUID")
    var uuid: String? = null

    @SerializedName("PositionName")
    var positionName: String? = null

    @SerializedName("CompanyID")
    var companyID: String? = null

    @SerializedName("BranchName")
    var branchName: String? = null

    @SerializedName("Telephone")
    var telephone: String? = null

    @SerializedName("DeviceID")
    var deviceID: String? = null

    /**
     * Time zone as raw text; no format is checked here.
     */
    @SerializedName("TimeZone")
    var timezone: String? = null

    @SerializedName("DivisionName")
    var divisionName: String? = null

    @SerializedName("DepartmentName")
    var departmentName: String? = null

    @SerializedName("ParentDepartmentName")
    var parentDepartmentName: String? = null

    @SerializedName("IconPath")
    var iconPath: String? = null

    @SerializedName("IconName")
    var iconName: String? = null

    @SerializedName("FullIconPath")
    var fullIconPath: String? = null

    /**
     * Null when nothing was set, which is distinct from an empty list, so readers need to handle
     * both cases.
     */
    @SerializedName("Branches")
    var branches: List<String>? = null

    /**
     * Starts as "0" only for objects built with the two-argument constructor; the full constructor
     * overwrites it with its last argument, so passing null there clears this default.
     */
    @SerializedName("ClockingType")
    var clockingType: String? = "0"


    /**
     * Read from the lowercase key "error", unlike the capitalized keys around it, so a reply
     * carrying an error message still maps onto this type.
     */
    @SerializedName("error")
    var error: String? = null

    @SerializedName("IsAllowSelectedBranches")
    var isAllowSelectedBranches: String? = null

    @SerializedName("BranchesNotAllowClocking")
    var branchesNotAllowClocking: List<String>? = null

    @SerializedName("IsAllowClockingOutsideBranch")
    var isAllowClockingOutsideBranch: String? = null

    @SerializedName("IsAutoApproveClockingReq")
    var isAutoApproveClockingReq: String? = null

    /**
     * Sets only the number and the name; every other property keeps its initializer, so
     * clockingType is "0" and the rest are null.
     */
    constructor(employeeNo: String?, employeeName: String?) {
        this.employeeNo = employeeNo
        this.employeeName = employeeName
    }

    /**
     * The parameter order differs from the declaration order: employeeID comes before
     * employeeName, and clockingType comes last, after error, so positional callers must follow
     * this list rather than the fields above.
     */
    constructor(
        employeeNo: String?,
        employeeID: String?,
        employeeName: String?,
        address: String?,
        phone: String?,
        hp: String?,
        emailAddress: String?,
        birthPlace: String?,
        birthDate: String?,
        isMale: String?,
        departmentNo: String?,
        positionNo: String?,
        branchNo: String?,
        divisionNo: String?,
        iconID: String?,
        companyRoleID: String?,
        isSubAdmin: String?,
        isClockingAllBranch: String?,
        isPhotoRequired: String?,
        isNonActive: String?,
        isNotifyClocking: String?,
        isNotifyTrip: String?,
        username: String?,
        password: String?,
        roleNo: String?,
        uuid: String?,
        positionName: String?,
        companyID: String?,
        branchName: String?,
        telephone: String?,
        deviceID: String?,
        timezone: String?,
        divisionName: String?,
        departmentName: String?,
        parentDepartmentName: String?,
        iconPath: String?,
        iconName: String?,
        fullIconPath: String?,
        branches: List<String>?,
        error: String?,
        isAllowSelectedBranches: String?,
        branchesNotAllowClocking: List<String>?,
        isAllowClockingOutsideBranch: String?,
        isAutoApproveClockingReq: String?,
        clockingType: String?
    ) {
        // Plain assignments with no checks, so null or empty arguments are stored exactly as
        // given.
        this.employeeNo = employeeNo
        this.employeeID = employeeID
        this.employeeName = employeeName
        this.address = address
        this.phone = phone
        this.hp = hp
        this.emailAddress = emailAddress
        this.birthPlace = birthPlace
        this.birthDate = birthDate
        this.isMale = isMale
        this.departmentNo = departmentNo
        this.positionNo = positionNo
        this.branchNo = branchNo
        this.divisionNo = divisionNo
        this.iconID = iconID
        this.companyRoleID = companyRoleID
        this.isSubAdmin = isSubAdmin
        this.isClockingAllBranch = isClockingAllBranch
        this.isPhotoRequired = isPhotoRequired
        this.isNonActive = isNonActive
        this.isNotifyClocking = isNotifyClocking
        this.isNotifyTrip = isNotifyTrip
        this.username = username
        this.password = password
        this.roleNo = roleNo
        this.uuid = uuid
        this.positionName = positionName
        this.companyID = companyID
        this.branchName = branchName
        this.telephone = telephone
        this.deviceID = deviceID
        this.timezone = timezone
        this.divisionName = divisionName
        this.departmentName = departmentName
        this.parentDepartmentName = parentDepartmentName
        this.iconPath = iconPath
        this.iconName = iconName
        this.fullIconPath = fullIconPath
        this.branches = branches
        this.error = error
        this.isAllowSelectedBranches = isAllowSelectedBranches
        this.branchesNotAllowClocking = branchesNotAllowClocking
        this.isAllowClockingOutsideBranch = isAllowClockingOutsideBranch
        this.isAutoApproveClockingReq = isAutoApproveClockingReq
        this.clockingType = clockingType
    }
}
