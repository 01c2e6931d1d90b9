package com.bramedor.falconheavy.module.base.layout

import android.content.Context

/**
 * The three-column grid of the search results (the spacing decoration spaces three columns too).
 */
class GridLayoutManager(context: Context) : androidx.recyclerview.widget.GridLayoutManager(context, 3)
