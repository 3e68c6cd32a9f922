/*
 * Describes one file or folder entry mapped from JSON by Gson, with each constructor argument
 * seeding the property of the same name. The IsDirectory flag, the four Allow permissions, the
 * timestamps and FileSize are all kept as raw strings, so callers must compare or parse them
 * themselves.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class FileDetails(fileID: String?, fileName: String?, parentFileID: String?, isDirectory: String?, filePath: String?, fullPath: String?, createdBy: String?, createdOn: String?, updateBy: String?, updateOn: String?, allowCreate: String?, allowRead: String?, allowUpdate: String?, allowDelete: String?, fileSize: String?) {

    @SerializedName("FileID")
    var fileID: String? = fileID

    @SerializedName("FileName")
    var fileName: String? = fileName

    @SerializedName("ParentFileID")
    var parentFileID: String? = parentFileID

    @SerializedName("IsDirectory")
    var isDirectory: String? = isDirectory

    @SerializedName("FilePath")
    var filePath: String? = filePath

    @SerializedName("FullPath")
    var fullPath: String? = fullPath

    @SerializedName("CreatedBy")
    var createdBy: String? = createdBy

    @SerializedName("CreatedOn")
    var createdOn: String? = createdOn

    @SerializedName("UpdateBy")
    var updateBy: String? = updateBy

    @SerializedName("UpdateOn")
    var updateOn: String? = updateOn

    @SerializedName("AllowCreate")
    var allowCreate: String? = allowCreate

    @SerializedName("AllowRead")
    var allowRead: String? = allowRead

    @SerializedName("AllowUpdate")
    var allowUpdate: String? = allowUpdate

    @SerializedName("AllowDelete")
    var allowDelete: String? = allowDelete

    /**
     * Size as text; it must be parsed before any arithmetic and may be null.
     */
    @SerializedName("FileSize")
    var fileSize: String? = fileSize
}
