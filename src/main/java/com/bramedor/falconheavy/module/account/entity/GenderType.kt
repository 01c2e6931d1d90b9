package com.bramedor.falconheavy.module.account.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/**
 * Each constant maps to the lowercase string given in its b_2 annotation.
 */
@Keep
enum class GenderType : Serializable {
    @b_2("male")
    MALE,

    @b_2("female")
    FEMALE,

    @b_2("other")
    OTHER
}
