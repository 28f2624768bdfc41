/*
 * Ten nullable contact strings that Parcel can carry inside a Store. writeToParcel and
 * createFromParcel handle the fields in declaration order, with no presence markers, because
 * writeString and readString carry null themselves. None of the fields has @SerializedName, so
 * Gson matches them by their uppercase property names.
 */
package ru.torrodex.motherapp.model.stores

import android.os.Parcel
import android.os.Parcelable

data class StoreContacts(
    val WEB: String? = null,
    val PHONE: String? = null,
    val ADDRESS: String? = null,
    val INSTAGRAM: String? = null,
    val VK: String? = null,
    val TELEGRAM: String? = null,
    val WHATSAPP: String? = null,
    val BOT_PHONE: String? = null,
    val ALT_PHONE: String? = null,
    val VIBER: String? = null
) : Parcelable {
    /**
     * This order is the wire format, and createFromParcel relies on it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(WEB)
        parcel.writeString(PHONE)
        parcel.writeString(ADDRESS)
        parcel.writeString(INSTAGRAM)
        parcel.writeString(VK)
        parcel.writeString(TELEGRAM)
        parcel.writeString(WHATSAPP)
        parcel.writeString(BOT_PHONE)
        parcel.writeString(ALT_PHONE)
        parcel.writeString(VIBER)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoreContacts> {
        override fun createFromParcel(source: Parcel): StoreContacts {
            // Kotlin evaluates the arguments left to right, so the n-th readString fills the n-th
            // parameter. The order must match writeToParcel.
            return StoreContacts(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
            )
        }

        override fun newArray(size: Int): Array<StoreContacts?> {
            return arrayOfNulls(size)
        }
    }

}
