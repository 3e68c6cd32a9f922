/*
 * Holds the "rendered" string from a news post's "title" object.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class NewsTitle (
        @SerializedName("rendered") var rendered: String?
)
