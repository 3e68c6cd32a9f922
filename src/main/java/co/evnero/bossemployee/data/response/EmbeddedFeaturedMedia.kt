/*
 * Holds the source URL that Gson reads from the source_url key.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class EmbeddedFeaturedMedia(
    @SerializedName("source_url")
    var sourceUrl:String?
)
