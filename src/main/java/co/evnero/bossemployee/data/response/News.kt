/*
 * One news post as parsed by Gson; its "title" and "_embedded" objects map to NewsTitle and
 * NewsEmbedded.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class News (

        @SerializedName("id") var id: String?,
        @SerializedName("date") var date: String?,
        @SerializedName("link") var link: String?,
        @SerializedName("title") var title: NewsTitle?,
        @SerializedName("_embedded") var embedded: NewsEmbedded

)
