/*
 * Holds the top menu elements, plus an optional MenuExtend that can carry extra pages.
 */
package com.bramedor.falconheavy.webservice.menu.response

import androidx.annotation.Keep
import com.bramedor.falconheavy.module.home.entity.TopMenu

@Keep
data class TopMenuResponse(val elements: List<TopMenu>, val extend: MenuExtend?)
