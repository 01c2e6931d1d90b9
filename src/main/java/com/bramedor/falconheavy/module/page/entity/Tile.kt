/*
 * Immutable, Java-serializable set of tile display options; name and description must always be
 * passed, possibly as null, while every other option defaults to null.
 */
package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Tile(
    val name: PageVisibility?,
    val description: PageVisibility?,
    val image: ImageConfig? = null,
    val focus: Focus? = null,
    val autoplay: AutoPlay? = null,
    val duration: Duration? = null,
    val published: ElementVisibility? = null,
    val ageRating: ElementVisibility? = null,
    val releaseDate: ElementVisibility? = null,
    val progressBar: ProgressBar? = null,
    val straightToFeature: Boolean? = null
) : Serializable
