/*
 * Holds the "wp:featuredmedia" array from a news post's "_embedded" object.
 */
package co.evnero.bossemployee.data.response

import com.google.gson.annotations.SerializedName

class NewsEmbedded (
        @SerializedName("wp:featuredmedia") var featuredMedia: List<EmbeddedFeaturedMedia>
)
