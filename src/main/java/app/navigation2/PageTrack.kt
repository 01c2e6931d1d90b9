package app.navigation2

import com.bramedor.falconheavy.module.home.entity.PageType

/** The page an analytics event belongs to. */
data class PageTrack(val pageId: String, val pageType: PageType)
