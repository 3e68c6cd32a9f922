/*
 * Read-only pairing of a file ID with a folder name.
 */
package app.model.payload

class FileFolder(
    val fileID: String,
    val folderName: String
)
