/*
 * Holds one announcement read by Gson; isshow is kept as a String and is the only property
 * declared non-null.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class Announcement (
    @SerializedName("title")
    var title: String?,
    @SerializedName("type")
    var type: String?,
    @SerializedName("content")
    var content: String?,
    @SerializedName("url")
    var url: String?,
    @SerializedName("isshow")
    var isShow: String,
)
