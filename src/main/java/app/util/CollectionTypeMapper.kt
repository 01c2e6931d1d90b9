package app.util

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns as k_2
import kotlin.reflect.jvm.internal.impl.name.FqName as c_2
import com.google.android.gms.internal.measurement.pa_2
import com.google.android.gms.internal.measurement.sa_2
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as e_2
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider as g0_2
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderOptimized as i0_2
import app.measurement2.ValueSupplier
import com.bramedor.falconheavy.module.splash.entity.AgeRating
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import java.util.ArrayList
import java.util.HashMap

/**
 * Short-named collaborators are used only through their shown calls; this class adds no state of
 * its own.
 */
class CollectionTypeMapper : ValueSupplier {

    /**
     * Reads a flag through two casts, so any other runtime type from pa_2.b.zza() fails with a
     * ClassCastException.
     */
    override fun get(): Any = (pa_2.b.zza() as sa_2).zzc().toInt()

    companion object {
        val instance: CollectionTypeMapper = CollectionTypeMapper()
        val fallbackInstance: CollectionTypeMapper = CollectionTypeMapper()
        var ageRatingsById: HashMap<String?, AgeRating>? = null
        val mutableMapCache get() = ageRatingsById
        val ageRatings get() = ageRatingsById
        val ratingsCache get() = ageRatingsById
        fun readAgeRatingFromGlobalData(id: String?): AgeRating? = ageRatingsById?.get(id)

        // Appends into the caller's list rather than returning one, so several lookups can share a
        // single accumulator.
        fun collectPackageFragments(packageFragmentProvider: g0_2, fqName: c_2, arrayList: ArrayList<Any>) {
            // Providers of type i0_2 fill the list themselves; any other provider's result from c
            // is copied in with addAll.
            if (packageFragmentProvider is i0_2) {
                packageFragmentProvider.collectPackageFragments(fqName, arrayList as ArrayList<kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor>)
            } else {
                arrayList.addAll(packageFragmentProvider.getPackageFragments(fqName))
            }
        }

        // Returns null when cg.c_2.f has no class id for fqName; the mapper argument is not read.
        fun mapToBuiltIn(mapper: CollectionTypeMapper, fqName: c_2, builtIns: k_2): e_2? {
            val classId = JavaToKotlinClassMap.INSTANCE.mapJavaToKotlin(fqName)
            if (classId != null) {
                return builtIns.getBuiltInClassByFqName(classId.asSingleFqName())
            }
            return null
        }

        // Throws IllegalArgumentException instead of returning null when the descriptor's name has
        // no entry in cg.c_2.k.
        fun mapToReadOnly(classDescriptor: e_2): e_2 {
            val fqNameUnsafe = DescriptorUtils.getFqName(classDescriptor)
            val map = JavaToKotlinClassMap.INSTANCE
            val readOnlyFqName = map.mutableToReadOnly(fqNameUnsafe)
            if (readOnlyFqName != null) {
                return DescriptorUtilsKt.getBuiltIns(classDescriptor).getBuiltInClassByFqName(readOnlyFqName)
            }
            throw IllegalArgumentException("Given class $classDescriptor is not a read-only collection")
        }

        fun isPackageEmpty(packageFragmentProvider: g0_2, fqName: c_2): Boolean {
            // For i0_2 the provider answers directly, which avoids building the fragment list just
            // to test emptiness.
            if (packageFragmentProvider is i0_2) {
                return packageFragmentProvider.isEmpty(fqName)
            }
            return packageFragments(packageFragmentProvider, fqName).isEmpty()
        }

        fun packageFragments(packageFragmentProvider: g0_2, fqName: c_2): ArrayList<Any> {
            val arrayList = ArrayList<Any>()
            collectPackageFragments(packageFragmentProvider, fqName, arrayList)
            return arrayList
        }
    }

}
