/*
 * A title and text pair listed in LoyaltyDictionary.loyaltyInfo.
 */
package ru.torrodex.motherapp.mindbox

data class LoyaltyInfo(
    val text: String,
    val title: String
)
