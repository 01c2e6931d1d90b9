/*
 * Wraps the optional list of pages that accompanies a menu response.
 */
package com.bramedor.falconheavy.webservice.menu.response

import androidx.annotation.Keep
import com.bramedor.falconheavy.module.page.entity.Page

@Keep
data class MenuExtend(val pages: List<Page>?)
