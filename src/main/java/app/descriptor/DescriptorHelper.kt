/*
 * Offers helpers over Kotlin reflection descriptors. One rebuilds a callable's value parameters
 * with new types under a new owner, another walks a class's superclass chain to find a Java static
 * class scope, and get() supplies a value for ValueSupplier. The helpers share no state and can be
 * called in any order.
 */
package app.descriptor

import com.google.android.gms.internal.measurement.n8_2
import com.google.android.gms.internal.measurement.q8_2
import app.measurement2.ValueSupplier
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaStaticClassScope
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.types.KotlinType

object DescriptorHelper : ValueSupplier {

    /**
     * Pairs types and old parameters by position with zip, so the result is as long as the shorter
     * list. With three new types and two old parameters, two parameters come back and the third
     * type is dropped.
     */
    @JvmStatic
    fun copyValueParameters(
        newParameterTypes: ArrayList<KotlinType>,
        oldValueParameters: List<ValueParameterDescriptor>,
        newOwner: CallableDescriptor
    ): List<ValueParameterDescriptor> {
        // Each copy keeps the old index, annotations, name, default-value flag, crossinline and
        // noinline flags and source, and takes only the type and owner anew. A vararg parameter's
        // element type is recomputed from the new array type through the new owner's built-ins;
        // any other parameter gets null.
        return newParameterTypes.zip(oldValueParameters).map { (newType, oldParameter) ->
            ValueParameterDescriptorImpl(
                newOwner,
                null,
                oldParameter.index,
                oldParameter.annotations,
                oldParameter.name,
                newType,
                oldParameter.declaresDefaultValue(),
                oldParameter.isCrossinline,
                oldParameter.isNoinline,
                if (oldParameter.varargElementType != null) DescriptorUtilsKt.getBuiltIns(newOwner).getArrayElementType(newType) else null,
                oldParameter.source
            )
        }
    }

    // Looks for the static scope along the superclass chain
    @JvmStatic
    fun ClassDescriptor.findClassScope(): LazyJavaStaticClassScope? {
        // Takes the first direct supertype that is a class or enum class, skipping Any and Any?.
        // Interface supertypes never qualify, so a class with only interfaces above it ends the
        // search.
        var superClass: ClassDescriptor? = null
        for (supertype in defaultType.constructor.supertypes) {
            if (KotlinBuiltIns.isAnyOrNullableAny(supertype)) continue
            val classifier = supertype.constructor.declarationDescriptor
            if (DescriptorUtils.isClass(classifier) || DescriptorUtils.isEnumClass(classifier)) {
                superClass = classifier as ClassDescriptor
                break
            }
        }
        // No class supertype means the top of the chain was reached without a match.
        if (superClass == null) return null

        // Climbs the chain until a superclass's static scope is a LazyJavaStaticClassScope. Returns null once no qualifying
        // superclass is left.
        return superClass.staticScope as? LazyJavaStaticClassScope
                ?: superClass.findClassScope()
    }

    // Scrambles the bits of a hash code
    @JvmStatic
    fun mixHash(i: Int): Int = Integer.rotateLeft(i * -862048943, 15) * 461845907

    /**
     * Casts the result of n8_2.b.zza() to q8_2 and returns its zza(); a result of another type
     * makes the cast throw ClassCastException.
     */
    override fun get(): Any? = (n8_2.b.zza() as q8_2).zza()
}
