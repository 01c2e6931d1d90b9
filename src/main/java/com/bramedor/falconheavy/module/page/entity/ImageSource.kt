package com.bramedor.falconheavy.module.page.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.HashMap

/**
 * Represents a collection of image sources for different variations of an image.
 *
 * This class serves as a container for URLs to various image assets, including the master image,
 * thumbnail options, hero images, and carousel images. The images are stored in a map
 * where the key is represented as a string and the value is the corresponding image URL.
 *
 * @property master The URL of the master image.
 * @property thumb A map containing URLs for thumbnail images.
 * @property hero A map containing URLs for hero images.
 * @property carousel A map containing URLs for carousel images.
 */
@Keep
data class ImageSource(
    @SerializedName("master")
    val master: String,
    @SerializedName("thumb")
    val thumb: HashMap<String, String>?,
    @SerializedName("hero")
    val hero: HashMap<String, String>?,
    @SerializedName("carousel")
    val carousel: HashMap<String, String>?
) : Serializable
