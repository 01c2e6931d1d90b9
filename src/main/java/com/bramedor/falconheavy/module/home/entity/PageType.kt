/*
 * Lists the page kinds a TopMenu entry can refer to.
 */
package com.bramedor.falconheavy.module.home.entity

import androidx.annotation.Keep

@Keep
enum class PageType {
    FLEX,
    INFO,
    SEARCH,
    ACCOUNT,
    COLLECTION,
    CONTRIBUTOR,
    PRODUCT,
    SYSTEM
}
