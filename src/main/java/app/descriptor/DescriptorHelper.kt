package app.descriptor

import ag.k_2
import com.google.android.gms.internal.measurement.n8_2
import com.google.android.gms.internal.measurement.q8_2
import dg.c1_2
import dg.e_2
import gg.v0_2
import app.measurement2.x0_2
import qg.x_2
import s2.m_2
import th.e0_2

object DescriptorHelper : x0_2, m_2 {

    @JvmStatic
    fun copyValueParameters(
        newParameterTypes: ArrayList<e0_2>,
        oldValueParameters: List<c1_2>,
        newOwner: dg.a_2
    ): List<v0_2> {
        newParameterTypes.size
        oldValueParameters.size
        // Pairs each new type with the old parameter at the same position. zip stops at the
        // shorter list, so extra entries on either side are dropped. Index, name and annotations
        // come from the old parameter; only the owner and type change.
        return newParameterTypes.zip(oldValueParameters).map { (newType, oldParameter) ->
            v0_2(
                newOwner,
                null,
                oldParameter.index,
                oldParameter.annotations,
                oldParameter.name,
                newType,
                oldParameter.A0(),
                oldParameter.h0(),
                oldParameter.c0(),
                if (oldParameter.q0() != null) jh.b_2.j(newOwner).p().g(newType) else null,
                oldParameter.j()
            )
        }
    }

    // Looks for the static scope along the superclass chain
    @JvmStatic
    fun e_2.findClassScope(): x_2? {
        // Only the first supertype that passes the checks below is followed; later ones are not
        // looked at.
        var superClass: e_2? = null
        for (supertype in t().U0().b()) {
            if (k_2.y(supertype)) continue
            val classifier = supertype.U0().a()
            if (fh.i_2.o(classifier, 1) || fh.i_2.o(classifier, 3)) {
                superClass = classifier as e_2
                break
            }
        }
        if (superClass == null) return null

        // Climbs the chain until a superclass's W() is an x_2. Returns null once no qualifying
        // superclass is left.
        return superClass.W() as? x_2
                ?: superClass.findClassScope()
    }

    // Scrambles the bits of a hash code
    @JvmStatic
    fun mixHash(i: Int): Int = Integer.rotateLeft(i * -862048943, 15) * 461845907

    override fun zza(): Any? = (n8_2.b.zza() as q8_2).zza()
}
