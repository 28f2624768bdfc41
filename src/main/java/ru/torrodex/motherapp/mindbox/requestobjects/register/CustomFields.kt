/*
 * Groups custom profile fields for serialization, and each serialized name matches its Kotlin
 * property name.
 */
package ru.torrodex.motherapp.mindbox.requestobjects.register

import com.google.gson.annotations.SerializedName

/**
 * All eleven fields are non-null with no defaults, so every one must be supplied; sport and
 * userType are string lists, and the rest are single strings.
 */
data class CustomFields(
    @SerializedName(value = "b2b") val b2b:String,
    @SerializedName(value = "companyb2b") val companyb2b:String,
    @SerializedName(value = "clientCity") val clientCity:String,
    @SerializedName(value = "sport") val sport:List<String>,
    @SerializedName(value = "userType") val userType:List<String>,
    @SerializedName(value = "employee") val employee:String,
    @SerializedName(value = "pid") val pid:String,
    @SerializedName(value = "testcheck") val testcheck:String,
    @SerializedName(value = "decathlonFuture") val decathlonFuture:String,
    @SerializedName(value = "contactEmail") val contactEmail:String,
    @SerializedName(value = "contactName") val contactName:String,
)
