/*
 * Holds one top menu entry: a name, a page id and a PageType that can be reassigned.
 */
package com.bramedor.falconheavy.module.home.entity

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TopMenu(
    @SerializedName("name")
    val name: String,
    @SerializedName("pageId")
    val pageId: String,
    var pageType: PageType,
)
