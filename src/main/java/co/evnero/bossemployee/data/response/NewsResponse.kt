/*
 * A company news item that Gson parses from PascalCase JSON keys and that can also pass between
 * Android components as a Parcel. writeToParcel and the nested Creator must handle the fields in
 * the same order, because a Parcel carries no field names. Adding, removing or reordering a
 * property means changing both sides together. The Content list is written as a count followed by
 * each ContentNews, and it is read back through ContentNews.CREATOR.
 */
package co.evnero.bossemployee.data.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NewsResponse(
    @SerializedName("CompanyNewsNo") var companyNewsNo: String?,
    @SerializedName("CompanyID") var companyID: String?,
    @SerializedName("MediaID") var mediaID: String?,
    @SerializedName("IsActive") var isActive: String?,
    @SerializedName("IsInAnnouncement") var isInAnnouncement: String?,
    @SerializedName("CreatedBy") var createdBy: String?,
    @SerializedName("CreatedOn") var createdOn: String?,
    @SerializedName("PublishedBy") var publishedBy: String?,
    @SerializedName("PublishedOn") var publishedOn: String?,
    @SerializedName("IsCompany") var isCompany: Boolean?,
    @SerializedName("Name") var name: String?,
    @SerializedName("IsMale") var isMale: String?,
    @SerializedName("FullMediaPath") var fullMediaPath: String?,
    @SerializedName("Content") var content: List<ContentNews>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(companyNewsNo)
        parcel.writeString(companyID)
        parcel.writeString(mediaID)
        parcel.writeString(isActive)
        parcel.writeString(isInAnnouncement)
        parcel.writeString(createdBy)
        parcel.writeString(createdOn)
        parcel.writeString(publishedBy)
        parcel.writeString(publishedOn)
        // A nullable Boolean takes one or two ints: null writes only 0, true writes 1 then 1, and
        // false writes 1 then 0.
        if (isCompany != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isCompany!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(name)
        parcel.writeString(isMale)
        parcel.writeString(fullMediaPath)
        // The size goes first so the reader knows how many ContentNews entries to rebuild; an
        // empty list writes only 0.
        parcel.writeInt(content.size)
        for (i in content) {
            i.writeToParcel(parcel, 0)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<NewsResponse> {
        override fun createFromParcel(parcel: Parcel): NewsResponse {
            return NewsResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                // presence flag first, then the value
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                List(parcel.readInt()) { ContentNews.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<NewsResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsResponse> = Creator()
    }
}
