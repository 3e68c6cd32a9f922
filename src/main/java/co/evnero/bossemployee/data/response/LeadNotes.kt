/*
 * Holds one note attached to a lead, with its content, date, audit fields and the lead's name,
 * each decoded by Gson from the JSON key in its annotation.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable string, so a note with missing keys still decodes.
 */
class LeadNotes(
    @field:SerializedName("LeadNoteNo")
    var leadNoteNo: String?,
    @field:SerializedName("LeadNo")
    var leadNo: String?,
    @field:SerializedName("NoteContent")
    var noteContent: String?,
    @field:SerializedName("NoteDate")
    var noteDate: String?,
    @field:SerializedName("CreatedBy")
    var createdBy: String?,
    @field:SerializedName("CreatedOn")
    var createdOn: String?,
    @field:SerializedName("UpdateBy")
    var updateBy: String?,
    @field:SerializedName("UpdateOn")
    var updateOn: String?,
    @field:SerializedName("LeadName")
    var leadName: String?,
)
