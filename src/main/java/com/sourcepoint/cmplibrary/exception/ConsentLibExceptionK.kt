package com.sourcepoint.cmplibrary.exception

/**
 * Base of the consent library's exceptions: each names its error [code]; [isConsumed] tells whether the
 * error has already been reported.
 */
abstract class ConsentLibExceptionK(
    val isConsumed: Boolean = false,
    val description: String,
    cause: Throwable? = null
) : RuntimeException(description, cause) {
    /**
     * Each subclass supplies its code; description is also the exception message.
     */
    abstract val code: ExceptionCodes
}

/** An error code as reported by the consent library. */
data class ExceptionCodes(val errorCode: String)

/** The consent library's error codes. */
object CodeList {
    /**
     * The error code is reported as this exact string.
     */
    val INVALID_CONSENT_STATUS_REQUEST_PARAM = ExceptionCodes("sp_metric_invalid_consent_status_request_param")
}
