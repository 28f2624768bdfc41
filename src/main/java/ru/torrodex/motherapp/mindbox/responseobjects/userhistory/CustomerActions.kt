/*
 * Gson model of one customer action in a history response, grouping its ids, custom fields, action
 * template, point of contact, customer and the balance changes attached to it. The dateTimeUtc
 * timestamp is kept as the raw JSON string, and nothing here parses it.
 */
package ru.torrodex.motherapp.mindbox.responseobjects.userhistory

import com.google.gson.annotations.SerializedName
import ru.torrodex.motherapp.mindbox.responseobjects.user.CustomFields
import ru.torrodex.motherapp.mindbox.responseobjects.user.Customer
import ru.torrodex.motherapp.mindbox.responseobjects.user.Ids

data class CustomerActions (
    @SerializedName("ids")
    val ids: Ids,

    @SerializedName("customFields")
    val customFields: CustomFields,

    @SerializedName("actionTemplate")
    val actionTemplate: ActionTemplate,

    @SerializedName("dateTimeUtc")
    val dateTimeUtc: String,

    @SerializedName("pointOfContact")
    val pointOfContact: PointOfContact,

    @SerializedName("customer")
    val customer: Customer,

    @SerializedName("customerBalanceChanges")
    val customerBalanceChanges: List<CustomerBalanceChanges>
)
