/*
 * Gathers helpers for Kotlin reflection descriptors, plus a value supplier and an age-rating
 * lookup. The package-fragment helpers pick a fast path when a provider implements
 * `PackageFragmentProviderOptimized`; otherwise they build the fragment list. `packageFragments`
 * and `isPackageEmpty` both funnel into `collectPackageFragments`. The two mapping helpers use
 * `JavaToKotlinClassMap`: one maps a Java name to a built-in class, and the other maps a mutable
 * collection class to its read-only counterpart. `ageRatingsById` is shared, nullable state that
 * must be assigned before lookups return anything.
 */
package app.util

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.name.FqName
import com.google.android.gms.internal.measurement.pa_2
import com.google.android.gms.internal.measurement.sa_2
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderOptimized
import app.measurement2.ValueSupplier
import com.bramedor.falconheavy.module.splash.entity.AgeRating
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import java.util.ArrayList
import java.util.HashMap

/**
 * Serves as a `ValueSupplier` whose value is an `Int` boxed as `Any`.
 */
class CollectionTypeMapper : ValueSupplier {

    /**
     * The cast throws `ClassCastException` if the returned object is not an `sa_2`.
     */
    override fun get(): Any = (pa_2.b.zza() as sa_2).zzc().toInt()

    companion object {
        val instance: CollectionTypeMapper = CollectionTypeMapper()
        val fallbackInstance: CollectionTypeMapper = CollectionTypeMapper()
        // Lookups return null while this map is unassigned, and also for ids it lacks. The key
        // type admits a null id.
        var ageRatingsById: HashMap<String?, AgeRating>? = null
        fun readAgeRatingFromGlobalData(id: String?): AgeRating? = ageRatingsById?.get(id)

        fun collectPackageFragments(packageFragmentProvider: PackageFragmentProvider, fqName: FqName, arrayList: ArrayList<Any>) {
            // Providers of type PackageFragmentProviderOptimized fill the list themselves; any other
            // provider's result from getPackageFragments is copied in with addAll.
            if (packageFragmentProvider is PackageFragmentProviderOptimized) {
                // The cast is unchecked because of erasure, so the provider writes into the same
                // list object the caller passed.
                packageFragmentProvider.collectPackageFragments(fqName, arrayList as ArrayList<PackageFragmentDescriptor>)
            } else {
                arrayList.addAll(packageFragmentProvider.getPackageFragments(fqName))
            }
        }

        // Returns null when JavaToKotlinClassMap has no class id for fqName; the mapper argument is
        // not read.
        fun mapToBuiltIn(mapper: CollectionTypeMapper, fqName: FqName, builtIns: KotlinBuiltIns): ClassDescriptor? {
            // For example, `java.util.List` maps to the class id of `kotlin.collections.List`;
            // names with no Kotlin counterpart give null.
            val classId = JavaToKotlinClassMap.INSTANCE.mapJavaToKotlin(fqName)
            if (classId != null) {
                return builtIns.getBuiltInClassByFqName(classId.asSingleFqName())
            }
            return null
        }

        // Throws IllegalArgumentException instead of returning null when the descriptor's name has
        // no read-only entry in JavaToKotlinClassMap.
        fun mapToReadOnly(classDescriptor: ClassDescriptor): ClassDescriptor {
            // Takes the descriptor's fully qualified name in unsafe form, which is the form that
            // `mutableToReadOnly` accepts.
            val fqNameUnsafe = DescriptorUtils.getFqName(classDescriptor)
            val map = JavaToKotlinClassMap.INSTANCE
            // For example, `kotlin.collections.MutableList` gives `kotlin.collections.List`; a
            // name with no mutable-to-read-only entry gives null.
            val readOnlyFqName = map.mutableToReadOnly(fqNameUnsafe)
            if (readOnlyFqName != null) {
                return DescriptorUtilsKt.getBuiltIns(classDescriptor).getBuiltInClassByFqName(readOnlyFqName)
            }
            throw IllegalArgumentException("Given class $classDescriptor is not a read-only collection")
        }

        fun isPackageEmpty(packageFragmentProvider: PackageFragmentProvider, fqName: FqName): Boolean {
            // For PackageFragmentProviderOptimized the provider answers directly, which avoids
            // building the fragment list just to test emptiness.
            if (packageFragmentProvider is PackageFragmentProviderOptimized) {
                return packageFragmentProvider.isEmpty(fqName)
            }
            // Other providers need the whole fragment list to be built before emptiness can be
            // tested.
            return packageFragments(packageFragmentProvider, fqName).isEmpty()
        }

        // Each call returns a new list, filled through the same dispatch as
        // `collectPackageFragments`.
        fun packageFragments(packageFragmentProvider: PackageFragmentProvider, fqName: FqName): ArrayList<Any> {
            val arrayList = ArrayList<Any>()
            collectPackageFragments(packageFragmentProvider, fqName, arrayList)
            return arrayList
        }
    }

}
