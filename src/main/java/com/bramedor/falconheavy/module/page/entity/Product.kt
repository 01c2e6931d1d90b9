/*
 * Models a catalogue item that Gson builds from JSON, using SerializedName keys, and exposes
 * through the CollectionProduct interface. Most fields are nullable strings kept as received.
 * persons, tvShowName and seasonNumber are var, so they can be reassigned after parsing. Two
 * derived properties build display text: detail combines a minute count from duration with the
 * year from released, and seasonEpisode joins localized short labels with the episode and season
 * numbers.
 */
package com.bramedor.falconheavy.module.page.entity

import android.annotation.SuppressLint
import android.os.Build
import androidx.annotation.Keep
import app.navigation2.DurationFormatter
import app.util.LocalizedStrings
import com.bramedor.falconheavy.module.collection.entity.CollectionProduct
import com.bramedor.falconheavy.module.contributor.entity.ProductPerson
import concat.TextJoiner
import format.TextFormatter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Product(
    @SerializedName("id") override val id: String,
    @SerializedName("reference") val reference: String,
    @SerializedName("type") override val type: CollectionProduct.ModelType?,
    @SerializedName("name") override val name: String,
    @SerializedName("shortDescription") override val shortDescription: String?,
    @SerializedName("description") override val description: String?,
    @SerializedName("duration") val duration: String?,
    @SerializedName("published") val published: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("released") override val released: String?,
    @SerializedName("parentalAdvisory") val parentalAdvisory: String?,
    @SerializedName("image") override val image: ImageSource?,
    @SerializedName("images") override val images: ImagesSource?,
    @SerializedName("eventStartTime") val eventStartTime: String?,
    @SerializedName("eventStatus") val eventStatus: EventStatus?,
    @SerializedName("trailer") val trailer: String?,
    @SerializedName("feature") val feature: String?,
    @SerializedName("ageRating") override val ageRating: String?,
    @SerializedName("categories") override val categories: List<String>?,
    val seasonId: String?,
    val showId: String?,
    @SerializedName("links") override val links: ImageAPI?,
    @SerializedName("extend") val extend: Extend?,
    @SerializedName("persons") override var persons: List<ProductPerson>?,
    override var tvShowName: String? = null,
    override var seasonNumber: Int? = null,
    val episodeNumber: Int?
) : CollectionProduct, Serializable {

    // Gson maps the lowercase JSON values, including the hyphenated on-schedule, onto these
    // constants.
    @Keep
    enum class EventStatus : Serializable {
        @SerializedName("cancelled")    CANCELLED,
        @SerializedName("delayed")      DELAYED,
        @SerializedName("finished")     FINISHED,
        @SerializedName("live")         LIVE,
        @SerializedName("on-schedule")  ON_SCHEDULE,
    }

    // Null when extend or its label is absent.
    override val label : LabelIds?
        get() = extend?.label

    override val detail: String
        // The NewApi suppression relies on the SDK_INT check below, which guards the java.time
        // call.
        @SuppressLint("NewApi")
        get() {
            // Nulls become empty strings, so the emptiness and length checks below also cover
            // missing values.
            val duration = duration ?: ""
            val released = released ?: ""
            // On API 26 and above with a non-empty value, duration must be an ISO-8601 duration
            // such as PT1H30M, which gives 90 minutes.
            val formattedDuration: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && duration.isNotEmpty()) {
                java.time.Duration.parse(duration).toMinutes().toString()
            } else {
                // Older devices, and empty values on any device, go through
                // DurationFormatter.parts instead.
                val durationObj = DurationFormatter.parts(duration)
                // Each day counts as 1440 minutes; for example 1 day, 2 hours and 5 minutes gives
                // 1440 + 120 + 5 = 1565.
                val totalInMinutes = durationObj.hours * 60.0 + durationObj.minutes + (60 * 24) * durationObj.days
                // "%.0f" drops the fraction, and a total of zero or less gives an empty string, so
                // no duration label appears.
                if (totalInMinutes > 0) "%.0f".format(totalInMinutes) else ""
            }

            // Puts the minute count in place of the {0} placeholder in the localized duration
            // template.
            val durationLabel = if (formattedDuration.isNotEmpty()) {
                TextFormatter.replace(
                    LocalizedStrings["common.metadata.duration"],
                    "{0}",
                    formattedDuration
                )
            } else ""
            // The first four characters are taken as the year, so 2019-05-01 gives 2019; shorter
            // strings give an empty year.
            val releaseDate =   if (released.length >= 4) released.substring(0, 4) else ""
            // Joins the duration label and the year with a two-space separator.
            return TextJoiner.join(durationLabel, "  ", releaseDate)
        }

    // Non-null only when both numbers are set; for episode 3 of season 2 it reads: episode label,
    // 3, ・, season label, 2.
    val seasonEpisode : String?
      get() = if (seasonNumber != null && episodeNumber != null) "${LocalizedStrings["common.shows.episode-short"]}${episodeNumber}・${LocalizedStrings["common.shows.season-short"]}$seasonNumber" else null
}
