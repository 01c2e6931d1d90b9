package com.bramedor.falconheavy.module.base.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept so entry names survive shrinking; each SerializedName string is the wire value mapped to
 * that entry.
 */
@Keep
enum class ErrorKey {
    @SerializedName("error.unclassified.error.code") ERROR_UNCLASSIFIED_ERROR_CODE,
    @SerializedName("error.generic.unrecoverable") ERROR_GENERIC_UNRECOVERABLE,
    @SerializedName("error.generic.not-found") ERROR_GENERIC_NOT_FOUND,
    @SerializedName("error.session.invalid") ERROR_SESSION_INVALID,
    @SerializedName("error.device.unsupported") ERROR_DEVICE_UNSUPPORTED,
    @SerializedName("error.device.system-update-required") ERROR_DEVICE_SYSTEM_UPDATE_REQUIRED,
    @SerializedName("error.device.app-update-required") ERROR_DEVICE_APP_UPDATE_REQUIRED,
    @SerializedName("error.device.app-update-optional") ERROR_DEVICE_APP_UPDATE_OPTIONAL,
    @SerializedName("error.registration.not-invited") ERROR_REGISTRATION_NOT_INVITED,
    @SerializedName("error.generic.server-error") ERROR_GENERIC_SERVER_ERROR,
    @SerializedName("error.brightcove") ERROR_BRIGHTCOVE,
    /**
     * Has no SerializedName, so it never matches a wire string; serves as the value for anything
     * unlisted.
     */
    UNKNOWN;
}
