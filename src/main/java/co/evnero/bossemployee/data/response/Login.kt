/*
 * Gson fills the login result from JSON: token, role number, nested user, employee and company
 * objects, and a string-to-string Keys map.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Keys defaults to null, and any key missing from the JSON leaves its property null.
 */
class Login(
    @SerializedName("error") var error: String?,
    @SerializedName("success") var success: String?,
    @SerializedName("RoleNo") var roleNo: String?,
    @SerializedName("token") var token: String?,
    @SerializedName("Userinformation") var userInformation: UserInformation?,
    @SerializedName("Employee") var employee: Employee?,
    @SerializedName("Company") var company: Company?,
    @SerializedName("Keys") var keys: Map<String, String>? = null
)
