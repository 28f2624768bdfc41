/*
 * A latitude and longitude pair read by Gson from "lat" and "lon", both defaulting to 0.0. The
 * pair travels through a Parcel as two raw doubles with no null markers.
 */
package ru.torrodex.motherapp.model.stores

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StoreLocation(

    @SerializedName(value="lat")
    val lat: Double = 0.0,
    @SerializedName(value="lon")
    val lon: Double = 0.0

) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoreLocation> {
        override fun createFromParcel(source: Parcel): StoreLocation {
            // The arguments are evaluated left to right, so lat is read before lon, matching the
            // write order.
            return StoreLocation(source.readDouble(), source.readDouble())
        }

        override fun newArray(size: Int): Array<StoreLocation?> {
            return arrayOfNulls(size)
        }
    }
}
