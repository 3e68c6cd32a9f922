/*
 * Gson model of one content block inside a bulletin, tied to its parent by bulletinNo; message,
 * media ID and media path are all nullable.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class BulletinMessageContent(
        @SerializedName("BulletinContentNo") var bulletinContentNo: String,
        @SerializedName("BulletinNo") var bulletinNo: String,
        @SerializedName("Message") var message: String?,
        @SerializedName("MediaID") var mediaID: String?,
        @SerializedName("FullMediaPath") var fullMediaPath: String?,
        @SerializedName("BulletinContentTypeNo") var bulletinContentTypeNo: String
)
