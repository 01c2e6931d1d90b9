/*
 * Consent-library exception that always reports CodeList.INVALID_CONSENT_STATUS_REQUEST_PARAM; the
 * secondary constructors leave cause null when omitted and always set isConsumed to false.
 */
package com.sourcepoint.cmplibrary.exception

class InvalidConsentReqParam(
    cause: Throwable? = null,
    description: String,
    isConsumed: Boolean = false
) : ConsentLibExceptionK(isConsumed,description, cause) {

    override val code = CodeList.INVALID_CONSENT_STATUS_REQUEST_PARAM
    constructor(description: String) : this(null, description, false)
    constructor(cause: Throwable?, description: String) : this(cause, description, false)

}
