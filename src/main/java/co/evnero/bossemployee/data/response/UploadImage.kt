/*
 * Holds the media ID and paths that Gson reads from one upload response, and any of them may be
 * null.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class UploadImage(
	@field:SerializedName("mediaid")
	val mediaID: Int?,

	@field:SerializedName("mediapath")
	val mediaPath: String?,

	@field:SerializedName("fullmediapath")
	val fullMediaPath: String?,



)
