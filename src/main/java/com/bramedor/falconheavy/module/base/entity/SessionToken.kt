/*
 * A serializable session id paired with an optional user id.
 */
package com.bramedor.falconheavy.module.base.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SessionToken(
    val id: String,
    val userId:String?
) : Serializable
