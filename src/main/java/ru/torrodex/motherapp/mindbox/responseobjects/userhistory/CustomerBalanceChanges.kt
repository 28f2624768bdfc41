/*
 * Gson model of one balance change: its type, amount, expiry, availability and change kind.
 */
package ru.torrodex.motherapp.mindbox.responseobjects.userhistory

import com.google.gson.annotations.SerializedName
import ru.torrodex.motherapp.mindbox.responseobjects.user.BalanceType

data class CustomerBalanceChanges (
    @SerializedName("balanceType")
    val balanceType: BalanceType,

    @SerializedName("changeAmount")
    val changeAmount: Long,

    @SerializedName("expirationDateTimeUtc")
    val expirationDateTimeUtc: String,

    @SerializedName("comment")
    val comment: String,

    @SerializedName("isAvailable")
    val isAvailable: Boolean,

    @SerializedName("availableFromDateTimeUtc")
    val availableFromDateTimeUtc: String,

    @SerializedName("balanceChangeKind")
    val balanceChangeKind: BalanceChangeKind
) {
    /**
     * These two mutable fields sit in the class body rather than the primary constructor, so they
     * start null and the data class's equals, hashCode, copy and toString ignore them.
     */
    var actionTemplate: String? = null
    var formattedDate: String? = null
}
