/*
 * Holds profile and address fields, all nullable with defaults, so it can be built with no
 * arguments; cardNumber defaults to 0 rather than null, unlike every other field.
 */
package ru.torrodex.motherapp.model.profile

data class UserProfileDto(
    val cardNumber: Long? = 0,
    val name: String? = null,
    val lastName: String? = null,
    val birthDay: String? = null,
    val gender: String? = null,
    val mobilePhone: String? = null,
    val landLinePhone: String? = null,
    val email: String? = null,
    val street: String? = null,
    val house: String? = null,
    val housing: String? = null,
    val building: String? = null,
    val apt: String? = null,
    val extra: String? = null,
    val index: String? = null,
    val city: String? = null,
)
