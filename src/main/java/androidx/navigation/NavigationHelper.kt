/*
 * Gathers stateless static helpers that can be called in any order. They find an activity's
 * NavController through its nav host view, expose a serial descriptor's captured class, turn
 * accessor method names into property names, and reject map entries with a null key or value. The
 * object is also a ValueSupplier and a Runnable whose run does nothing.
 */
package androidx.navigation

import android.app.Activity
import android.os.Build
import android.view.View
import app.measurement2.CaseUtils
import app.measurement2.MeasurementConstants
import app.measurement2.ValueSupplier
import com.google.android.gms.internal.measurement.t7_2
import com.google.android.gms.internal.measurement.u7_2
import androidx.core.app.ActivityCompat
import com.sky.news.androidtv.R
import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.capturedKClass

object NavigationHelper : ValueSupplier, Runnable {

    /**
     * The nav host view is looked up by id, and both a missing view and a view with no controller
     * end in an exception, never a null result.
     */
    @JvmStatic
    fun Activity.findNavController(): NavController {
        val view: View
        // From API 28 the platform requireViewById throws on its own when the id is absent, and
        // older releases need the explicit null check below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view = ActivityCompat.requireViewById<View>(this, R.id.nav_host_fragment)
        } else {
            view = findViewById(R.id.nav_host_fragment)
                ?: throw IllegalArgumentException("ID does not reference a View inside this Activity")
        }
        return Navigation.findNavController(view)
            ?: throw IllegalStateException("Activity $this does not have a NavController set on 2131427911")
    }

    /** Returns the class captured by this descriptor, looking through nullable wrappers. */
    @JvmStatic
    @OptIn(ExperimentalSerializationApi::class)
    fun SerialDescriptor.capturedClass(): KClass<*>? = capturedKClass

    /**
     * Returns the name left after [prefix] is removed from [methodName], or null when the name does not
     * start with [prefix] followed by a character outside 'a'..'z'.
     * Bit 4 of [flags] decapitalizes the remainder, bit 8 ignores [replacementPrefix].
     */
    @JvmStatic
    fun propertyNameFromAccessor(methodName: Name, prefix: String, replacementPrefix: String?, flags: Int): Name? {
        // Flag 4 only matters when no replacement prefix remains, and flag 8 forces the
        // replacement to null so the decapitalizing path can run.
        val decapitalize = (flags and 4) != 0
        val newPrefix = if ((flags and 8) != 0) null else replacementPrefix

        if (!methodName.isSpecial) {
            val identifier = methodName.identifier
            // The name must be strictly longer than the prefix, so "get" with prefix "get" yields
            // null.
            if (identifier.startsWith(prefix) && identifier.length != prefix.length) {
                val nextChar = identifier[prefix.length]
                // A lowercase letter here means the prefix runs into a longer word, as in
                // "getaway" with prefix "get", so no property name is derived.
                if (nextChar !in 'a'..'z') {
                    if (newPrefix != null) {
                        return Name.identifier(newPrefix + identifier.removePrefix(prefix))
                    }
                    // Without decapitalization the original name comes back unchanged, prefix
                    // included.
                    if (!decapitalize) {
                        return methodName
                    }

                    var propertyName = identifier.removePrefix(prefix)
                    if (propertyName.isNotEmpty() && CaseUtils.isUpperCaseCharAt(propertyName, 0)) {
                        if (propertyName.length != 1 && CaseUtils.isUpperCaseCharAt(propertyName, 1)) {
                            // Lowercase the leading run of capitals, keeping the last one as the start of the next word
                            val firstLower = (0..propertyName.length - 1).firstOrNull {
                                !CaseUtils.isUpperCaseCharAt(propertyName, it)
                            }
                            // For "URLValue", if CaseUtils reports capitals at indexes 0 to 3,
                            // firstLower is 4 and end is 3, so the first three characters are
                            // lowercased and "Value" keeps its capital.
                            propertyName = if (firstLower != null) {
                                val end = firstLower - 1
                                CaseUtils.toLowerCase(propertyName.substring(0, end)) + propertyName.substring(end)
                            } else {
                                CaseUtils.toLowerCase(propertyName)
                            }
                        } else if (propertyName.isNotEmpty()) {
                            val firstChar = propertyName[0]
                            if (firstChar in 'A'..'Z') {
                                propertyName = Character.toLowerCase(firstChar).toString() + propertyName.substring(1)
                            }
                        }
                    }

                    // Returns null when the derived text is not a valid identifier.
                    if (Name.isValidIdentifier(propertyName)) {
                        return Name.identifier(propertyName)
                    }
                }
            }
        }
        return null
    }

    @JvmStatic
    fun <K, V> checkEntryNotNull(key: K, value: V) {
        if (key == null) {
            throw NullPointerException("null key in entry: null=$value")
        } else if (value == null) {
            throw NullPointerException("null value in entry: $key=null")
        }
    }

    override fun run() {
        // Nothing to do.
    }

    override fun get(): Any? {
        MeasurementConstants.VALUES
        return (u7_2.b.zza() as t7_2).zza()
    }
}
