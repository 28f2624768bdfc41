/*
 * Holds one nullable schedule string, parcelled as a single writeString and readString that keeps
 * null intact.
 */
package ru.torrodex.motherapp.model.stores

import android.os.Parcel
import android.os.Parcelable

data class StoreTexts(
    val schedule: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(schedule)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoreTexts> {
        override fun createFromParcel(source: Parcel): StoreTexts {
            return StoreTexts(source.readString())
        }

        override fun newArray(size: Int): Array<StoreTexts?> {
            return arrayOfNulls(size)
        }
    }
}
