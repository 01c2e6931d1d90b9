/*
 * Lets paged responses expose links that may carry a next-page URL.
 */
package com.bramedor.falconheavy.util

import androidx.annotation.Keep

@Keep
interface NextableResponse {
    val links: NextableResponseLinks?
}
