package app.measurement

import interactor.CollectionInteractor
import app.measurement2.MeasurementConstants
import app.measurement2.ValueSupplier
import com.google.android.gms.internal.measurement.l8_2
import com.google.android.gms.internal.measurement.m8_2

/**
 * Supplies a measurement string flag's value.
 */
object MeasurementInteractorImpl : CollectionInteractor, ValueSupplier {

    /**
     * The read of MeasurementConstants.VALUES must stay ahead of the return line.
     */
    override fun get(): String {
        // makes sure the constants holder is initialised first
        MeasurementConstants.VALUES
        return (m8_2.b.zza() as l8_2).zzb()
    }
}
