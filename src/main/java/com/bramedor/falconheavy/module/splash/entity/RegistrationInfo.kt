package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class RegistrationInfo(val mode: RegistrationMode) {

    /**
     * Each constant maps to the hyphenated string shown, so renaming a constant keeps its wire
     * value.
     */
    enum class RegistrationMode {
        @b_2("invite-only") inviteOnly,
        @b_2("required") required,
        @b_2("required-for-purchase") requiredForPurchase,
        @b_2("optional-for-devices") optionalForDevices,
        @b_2("optional") optional,
        @b_2("disabled") disabled,
    }
}
