package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import imaging.ImageFormat
import imaging.ImageMode
import imaging.ImageUrlBuilder
import imaging.ScaleMode
import java.io.Serializable

/**
 * Represents the different types of images used within the application.
 * Each image type corresponds to a specific display context or purpose.
 */
@Keep
enum class ImageType : Serializable {
    @SerializedName("hero")
    HERO,

    @SerializedName("poster")
    POSTER,

    @SerializedName("thumbnail")
    THUMBNAIL,

    @SerializedName("carousel")
    CAROUSEL;

    /**
     * Generates an image source URL based on the provided parameters.
     *
     * @param image The image source containing URLs for different sizes and types.
     * @param ratio The aspect ratio as a string (width:height).
     * @param size The width and height for the image dimensions.
     * @param imageAPI Not used when building the URL.
     * @return The final URL to the chosen image based on the provided parameters.
     */
    fun getImageSource(
        image: ImageSource,
        ratio: String,
        size: Pair<Int, Int>,
        imageAPI: String
    ): String {
        val imagePath = when (this) {
            // Lookup order is the exact ratio key, then the "master" key in the same map, then the
            // top-level master, so a path is always produced.
            HERO -> image.hero?.get(ratio) ?: image.hero?.get("master") ?: image.master
            THUMBNAIL -> image.thumb?.get(ratio) ?: image.thumb?.get("master") ?: image.master
            CAROUSEL -> image.carousel?.get(ratio) ?: image.carousel?.get("master") ?: image.master
            else -> image.master // For POSTER and others, fallback to master
        }

        // Scale mode, mode and format are fixed here regardless of the caller's ratio or image
        // type.
        return ImageUrlBuilder.buildUrl(
            imagePath,
            size,
            ScaleMode.FILL,
            ImageMode.RENDITION,
            ImageFormat.JPEG
        )
    }

    /**
     * Retrieves the appropriate image source based on the specified type.
     *
     * This function returns the URL of an image corresponding to the specified
     * image type. It will check the aspect ratio and provide a fallback if needed.
     *
     * @param images The ImagesSource object containing the various image URLs.
     * @param ratio The optional aspect ratio for the images.
     * @param size The width and height for the image dimensions.
     * @return The URL of the requested image based on the type and aspect ratio.
     */
    fun getImagesSource(images: ImagesSource?, ratio: String? = null, size: Pair<Int, Int>): String {
        // A null source and any null chosen field both produce an empty string rather than null.
        if(images == null) return ""
        return when (this) {
            HERO -> images.hero ?: ""
            POSTER -> images.poster ?: ""
            // Only an exact "2:3" switches thumbnails to the poster; a null poster then yields an
            // empty string.
            THUMBNAIL -> if (ratio == "2:3") images.poster else images.thumbnail
            // Only an exact "21:9" uses the hero image for carousels; other ratios use the
            // thumbnail.
            CAROUSEL -> if (ratio == "21:9") images.hero else images.thumbnail
        }?.replace("{width}", size.first.toString())
            ?.replace("{height}", size.second.toString())
            ?: ""
    }
}
