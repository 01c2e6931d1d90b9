/*
 * Turns a page element JSON object into a PageElement. It first tries a plain Gson reflective
 * parse. If that throws JsonParseException, it reads each known key separately and calls the
 * constructor. The Gson instance is created fresh without this deserializer registered, so the
 * inner parse does not call back into deserialize.
 */
package app.page.json

import com.bramedor.falconheavy.module.page.entity.Alignment
import com.bramedor.falconheavy.module.page.entity.ImageScalingMode
import com.bramedor.falconheavy.module.page.entity.PaddingType
import com.bramedor.falconheavy.module.page.entity.PageElement
import com.bramedor.falconheavy.module.page.entity.PageElementType
import com.bramedor.falconheavy.module.page.entity.PageVisibility
import com.bramedor.falconheavy.module.page.entity.ProgressBar
import com.bramedor.falconheavy.module.page.entity.Tile
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class PageElementDeserializer : JsonDeserializer<PageElement> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PageElement {
        val gson = Gson()
        return try {
            gson.fromJson(
                json,
                PageElement::class.java
            )
        } catch (e: JsonParseException) {
            // In the fallback, a missing key makes get return null, and Gson.fromJson of a null
            // element returns null, so an absent field becomes null rather than failing.
            val type: PageElementType =
                gson.fromJson(json?.asJsonObject?.get("type"), PageElementType::class.java)
            // collectionId, text, url and imageId are read with asString directly instead of
            // through Gson, so when present they must be JSON primitives.
            val collectionId = json?.asJsonObject?.get("collectionId")?.asString
            // Both name and description are parsed as PageVisibility objects.
            val name = gson.fromJson(json?.asJsonObject?.get("name"), PageVisibility::class.java)
            val description =
            gson.fromJson(json?.asJsonObject?.get("description"), PageVisibility::class.java)
            val tile = gson.fromJson(json?.asJsonObject?.get("tile"), Tile::class.java)
            val navigationIndicators =
                gson.fromJson(json?.asJsonObject?.get("navigationIndicators"), ProgressBar::class.java)
            val leftPadding =
                gson.fromJson(json?.asJsonObject?.get("leftPadding"), PaddingType::class.java)
            val rightPadding =
                gson.fromJson(json?.asJsonObject?.get("rightPadding"), PaddingType::class.java)
            val text = json?.asJsonObject?.get("text")?.asString
            val alignment = gson.fromJson(json?.asJsonObject?.get("alignment"), Alignment::class.java)
            val url = json?.asJsonObject?.get("url")?.asString
            val imageId = json?.asJsonObject?.get("imageId")?.asString
            val imageScalingMode = gson.fromJson(json?.asJsonObject?.get("imageScalingMode"), ImageScalingMode::class.java)
            // The fallback builds PageElement from exactly these thirteen values; any other key in
            // the JSON is dropped on this path.
            PageElement(
                type = type,
                collectionId = collectionId,
                name = name,
                description = description,
                tile = tile,
                navigationIndicators = navigationIndicators,
                leftPadding = leftPadding,
                rightPadding = rightPadding,
                text = text,
                alignment = alignment,
                url = url,
                imageId = imageId,
                imageScalingMode = imageScalingMode
            )
        }

    }

}
