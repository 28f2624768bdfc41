/*
 * Root of the loyalty texts JSON that getLoyaltyDictionary fetches: banners, info entries and
 * three strings.
 */
package ru.torrodex.motherapp.mindbox

data class LoyaltyDictionary(
    val loyaltyBanners: List<LoyaltyBanner>,
    val loyaltyInfo: List<LoyaltyInfo>,
    val loyaltyLogo: String,
    val loyaltyMain: String,
    val loyaltySecondary: String
)
