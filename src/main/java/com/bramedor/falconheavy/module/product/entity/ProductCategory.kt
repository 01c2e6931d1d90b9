/*
 * Id and name with a nested category list; copy() shares that same ArrayList.
 */
package com.bramedor.falconheavy.module.product.entity

import androidx.annotation.Keep
import com.bramedor.falconheavy.module.splash.entity.Category

@Keep
data class ProductCategory(val id: String, val name: String, val categories: ArrayList<Category>)
