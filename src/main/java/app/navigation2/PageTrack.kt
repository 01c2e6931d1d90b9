package app.navigation2

import com.bramedor.falconheavy.module.home.entity.PageType
import com.bramedor.falconheavy.module.page.entity.PageElementType

/**
 * The page a tracked event happened on.
 */
data class PageTrack(val pageId: String, val pageType: PageType)

/**
 * The page element (row) a tracked event happened in: its position on the page, type and collection.
 */
data class PageElementTrack(val position: Int, val type: PageElementType, val collectionId: String)
