/*
 * Wraps the registration mode, whose enum constants are read from hyphenated JSON strings through
 * Gson's @SerializedName.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RegistrationInfo(val mode: RegistrationMode) {

    enum class RegistrationMode {
        @SerializedName("invite-only") inviteOnly,
        @SerializedName("required") required,
        @SerializedName("required-for-purchase") requiredForPurchase,
        @SerializedName("optional-for-devices") optionalForDevices,
        @SerializedName("optional") optional,
        @SerializedName("disabled") disabled,
    }
}
