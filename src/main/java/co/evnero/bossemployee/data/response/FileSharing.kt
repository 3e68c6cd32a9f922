/*
 * Represents one folder listing: the company, the parent folder's ID and name, and the FileDetails
 * entries inside it, all read from JSON through Gson.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class FileSharing(companyID: String?, parentFileID: String?, parentDirectory: String?, files: List<FileDetails>?) {

    @SerializedName("CompanyID")
    var companyID: String? = companyID

    @SerializedName("ParentFileID")
    var parentFileID: String? = parentFileID

    @SerializedName("ParentDirectory")
    var parentDirectory: String? = parentDirectory

    @SerializedName("Files")
    var files: List<FileDetails>? = files
}
