/*
 * One loyalty banner entry with icon, notice, text and title strings.
 */
package ru.torrodex.motherapp.mindbox

data class LoyaltyBanner(
    val icon: String,
    val notice: String,
    val text: String,
    val title: String
)
