/*
 * Holds one news content item that Gson fills from JSON and that can pass between Android
 * components through a Parcel. The secondary constructor and writeToParcel must handle the six
 * strings in the same order.
 */
package co.evnero.bossemployee.data.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ContentNews(
    @SerializedName("CompanyNewsContentNo") var companyNewsContentNo:String?,
    @SerializedName("CompanyNewsNo") var companyNewsNo:String?,
    @SerializedName("Message") var message: String?,
    @SerializedName("MediaID") var mediaID: String?,
    @SerializedName("CompanyNewsContentTypeNo") var companyNewsContentTypeNo: String?,
    @SerializedName("FullMediaPath") var fullMediaPath: String?
): Parcelable
{
    // Reads the strings back in exactly the order writeToParcel wrote them. readString may yield
    // null, which the nullable properties accept.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(companyNewsContentNo)
        parcel.writeString(companyNewsNo)
        parcel.writeString(message)
        parcel.writeString(mediaID)
        parcel.writeString(companyNewsContentTypeNo)
        parcel.writeString(fullMediaPath)
    }

    // Zero means the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Android finds this companion by the name CREATOR to rebuild instances from a Parcel.
    companion object CREATOR : Parcelable.Creator<ContentNews> {
        override fun createFromParcel(parcel: Parcel): ContentNews {
            return ContentNews(parcel)
        }

        override fun newArray(size: Int): Array<ContentNews?> {
            return arrayOfNulls(size)
        }
    }

}
