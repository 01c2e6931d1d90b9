/*
 * Holds one nullable CertificateString in its fairplay field.
 */
package com.bramedor.falconheavy.module.splash.entity

import androidx.annotation.Keep

@Keep
data class FairplayCertificate(val fairplay: CertificateString?)
