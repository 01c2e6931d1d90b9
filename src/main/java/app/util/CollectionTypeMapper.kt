package app.util

import ag.k_2
import ch.c_2
import com.google.android.gms.internal.measurement.pa_2
import com.google.android.gms.internal.measurement.sa_2
import dg.e_2
import dg.g0_2
import dg.i0_2
import app.measurement2.x0_2
import java.util.ArrayList
import java.util.HashMap

/**
 * Short-named collaborators are used only through their shown calls; this class adds no state of
 * its own.
 */
class CollectionTypeMapper : x0_2 {

    /**
     * Reads a flag through two casts, so any other runtime type from pa_2.b.zza() fails with a
     * ClassCastException.
     */
    override fun zza(): Any = (pa_2.b.zza() as sa_2).zzc().toInt()

    companion object {
        val instance: CollectionTypeMapper = CollectionTypeMapper()
        val fallbackInstance: CollectionTypeMapper = CollectionTypeMapper()
        var mutableMapCache: HashMap<Any, Any>? = null

        // Appends into the caller's list rather than returning one, so several lookups can share a
        // single accumulator.
        fun collectPackageFragments(packageFragmentProvider: g0_2, fqName: c_2, arrayList: ArrayList<Any>) {
            // Providers of type i0_2 fill the list themselves; any other provider's result from c
            // is copied in with addAll.
            if (packageFragmentProvider is i0_2) {
                packageFragmentProvider.b(fqName, arrayList)
            } else {
                arrayList.addAll(packageFragmentProvider.c(fqName))
            }
        }

        // Returns null when cg.c_2.f has no class id for fqName; the mapper argument is not read.
        fun mapToBuiltIn(mapper: CollectionTypeMapper, fqName: c_2, builtIns: k_2): e_2? {
            val classId = cg.c_2.f(fqName)
            if (classId != null) {
                return builtIns.j(classId.b())
            }
            return null
        }

        // Throws IllegalArgumentException instead of returning null when the descriptor's name has
        // no entry in cg.c_2.k.
        fun mapToReadOnly(classDescriptor: e_2): e_2 {
            val fqNameUnsafe = fh.i_2.g(classDescriptor)
            val map = cg.c_2.k
            val readOnlyFqName = map[fqNameUnsafe]
            if (readOnlyFqName != null) {
                return jh.b_2.e(classDescriptor).j(readOnlyFqName)
            }
            throw IllegalArgumentException("Given class $classDescriptor is not a read-only collection")
        }

        fun isPackageEmpty(packageFragmentProvider: g0_2, fqName: c_2): Boolean {
            // For i0_2 the provider answers directly, which avoids building the fragment list just
            // to test emptiness.
            if (packageFragmentProvider is i0_2) {
                return packageFragmentProvider.a(fqName)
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
