package com.bramedor.falconheavy.module.base.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as SerializedKey

/**
 * Kept so entry names survive shrinking; each SerializedKey string is the wire value mapped to
 * that entry.
 */
@Keep
enum class ErrorKey {
    @SerializedKey("error.unclassified.error.code") ERROR_UNCLASSIFIED_ERROR_CODE,
    @SerializedKey("error.generic.unrecoverable") ERROR_GENERIC_UNRECOVERABLE,
    @SerializedKey("error.generic.not-found") ERROR_GENERIC_NOT_FOUND,
    @SerializedKey("error.session.invalid") ERROR_SESSION_INVALID,
    @SerializedKey("error.device.unsupported") ERROR_DEVICE_UNSUPPORTED,
    @SerializedKey("error.device.system-update-required") ERROR_DEVICE_SYSTEM_UPDATE_REQUIRED,
    @SerializedKey("error.device.app-update-required") ERROR_DEVICE_APP_UPDATE_REQUIRED,
    @SerializedKey("error.device.app-update-optional") ERROR_DEVICE_APP_UPDATE_OPTIONAL,
    @SerializedKey("error.registration.not-invited") ERROR_REGISTRATION_NOT_INVITED,
    @SerializedKey("error.generic.server-error") ERROR_GENERIC_SERVER_ERROR,
    @SerializedKey("error.brightcove") ERROR_BRIGHTCOVE,
    /**
     * Has no SerializedKey, so it never matches a wire string; serves as the value for anything
     * unlisted.
     */
    UNKNOWN;
}
