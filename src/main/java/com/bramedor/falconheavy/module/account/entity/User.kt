/*
 * Holds one account's profile as a serializable value; email, postCode, gender, yearOfBirth and
 * marketingOptIn may be null.
 */
package com.bramedor.falconheavy.module.account.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class User(
    val id: String,
    val created: String,
    val email: String?,
    val emailVerified: Boolean,
    val firstName: String,
    val lastName: String,
    val postCode: String?,
    val gender: GenderType?,
    val yearOfBirth: Int?,
    val marketingOptIn: Boolean?
) : Serializable
