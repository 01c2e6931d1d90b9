package com.bramedor.falconheavy.module.account.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each constant maps to the lowercase string given in its SerializedName annotation.
 */
@Keep
enum class GenderType : Serializable {
    @SerializedName("male")
    MALE,

    @SerializedName("female")
    FEMALE,

    @SerializedName("other")
    OTHER
}
