/*
 * Store data parsed by Gson that also implements Parcelable, so it can travel through Android
 * Parcels. writeToParcel writes every field in one fixed order, and createFromParcel in the
 * companion reads them back in exactly that order. The texts, contacts and location fields are
 * delegated to the writeToParcel and CREATOR of StoreTexts, StoreContacts and StoreLocation. Any
 * field added, removed or reordered must change both methods in the same way.
 */
package ru.torrodex.motherapp.model.stores

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Store(
    @SerializedName(value="id")
    var id: Long? = null,
    @SerializedName(value="city")
    var city: String? = null,
    @SerializedName(value="name")
    var name: String? = null,
    @SerializedName(value="hours")
    var hours: List<List<Int>>? = null,
    @SerializedName(value="texts")
    var texts: StoreTexts? = null,
    @SerializedName(value="status")
    var status: String? = null,
    @SerializedName(value="contacts")
    var contacts: StoreContacts? = null,
    @SerializedName(value="distance")
    var distance: Float? = 0f,
    @SerializedName(value="features")
    var features: List<String>? = null,
    @SerializedName(value="location")
    var location: StoreLocation? = null,
    var isFavorite: Boolean? = null

    ) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable non-string fields get an int marker first: 0 means null and nothing follows,
        // while 1 means the value follows.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id!!)
        }
        parcel.writeString(city)
        parcel.writeString(name)
        // hours is written as the outer size, then each inner list's size followed by its values,
        // so [[9,21],[10,18]] becomes 1, 2, 2, 9, 21, 2, 10, 18.
        if (hours == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(hours!!.size)
            hours!!.forEach {
                parcel.writeInt(it.size)
                it.forEach {
                    parcel.writeInt(it)
                }
            }
        }
        if (texts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes its own fields inline, right after the marker.
            texts?.writeToParcel(parcel, 0)
        }
        parcel.writeString(status)
        if (contacts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            contacts?.writeToParcel(parcel, 0)
        }
        if (distance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(distance!!)
        }
        // No marker is needed here, because writeStringList encodes a null list itself and
        // createStringArrayList turns it back into null.
        parcel.writeStringList(features)
        if (location == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            location?.writeToParcel(parcel, 0)
        }
        if (isFavorite == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The marker plus a 1/0 int keeps all three states of the Boolean: null, true and
            // false.
            parcel.writeInt(if (isFavorite as Boolean) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR; naming the companion object CREATOR provides
     * it.
     */
    companion object CREATOR : Parcelable.Creator<Store> {
        override fun createFromParcel(source: Parcel): Store {
            // Each read must match the write at the same position, because one mismatch shifts
            // every read after it.
            val _id = if (source.readInt() == 0) null else source.readLong()
            val _city = source.readString()
            val _name = source.readString()
            // The hours lists are rebuilt from the stored sizes: the outer count first, then for
            // each day its count followed by that many ints.
            val _hours: List<List<Int>>? = if (source.readInt() == 0) null else {
                val _hoursSize = source.readInt()
                val _hoursList = mutableListOf<List<Int>>()
                (0 until _hoursSize).forEach {
                    val _daySize = source.readInt()
                    val _dayList = mutableListOf<Int>()
                    (0 until _daySize).forEach {
                        _dayList.add(source.readInt())
                    }
                    _hoursList.add(_dayList)
                }
                _hoursList
            }
            val _texts = if (source.readInt() == 0) null else {
                StoreTexts.CREATOR.createFromParcel(source)
            }
            val _status = source.readString()
            val _contacts = if (source.readInt() == 0) null else {
                StoreContacts.CREATOR.createFromParcel(source)
            }
            val _distance = if (source.readInt() == 0) null else {
                source.readFloat()
            }
            // This returns null when the writer stored a null list.
            val _features = source.createStringArrayList()
            val _location = if (source.readInt() == 0) null else {
                StoreLocation.CREATOR.createFromParcel(source)
            }
            val _isFavorite = if (source.readInt() == 0) null else {
                source.readInt() != 0
            }
            // The arguments are positional, so they must follow the constructor's parameter order.
            return Store(
                _id, _city, _name, _hours, _texts, _status, _contacts, _distance, _features,
                _location, _isFavorite
            )

        }

        /**
         * This is used by Parcel when it reads arrays of Store.
         */
        override fun newArray(size: Int): Array<Store?> {
            return arrayOfNulls(size)
        }
    }

}
