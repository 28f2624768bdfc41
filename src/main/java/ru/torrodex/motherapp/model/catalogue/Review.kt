/*
 * Holds a review count and rating read from JSON, and implements Parcelable so it can be passed
 * between Android components.
 */
package ru.torrodex.motherapp.model.catalogue

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

open class Review(
    @SerializedName("count") var count: Long = 0,
    @SerializedName("rating") var rating: Float = 0f) : Parcelable {

    /**
     * Writes count first and rating second; createFromParcel reads them in the same order, so the
     * two methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(count)
        parcel.writeFloat(rating)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Review> = object : Parcelable.Creator<Review> {
            // Reads a Long and then a Float to match writeToParcel; a different order would
            // misread the parcel's bytes.
            override fun createFromParcel(parcel: Parcel): Review {
                return Review(parcel.readLong(), parcel.readFloat())
            }

            override fun newArray(size: Int): Array<Review?> {
                return arrayOfNulls(size)
            }
        }
    }
}
