/*
 * Supplies the default Event implementation that the other event classes extend. Each flag answers
 * false unless the instance is one of the matching subclasses, which is checked with instanceof.
 * The same class also parses JSON values, creates empty Container instances and supplies an int
 * through ValueSupplier.
 */
package app.events;

import android.util.JsonReader;

import com.google.android.gms.internal.measurement.f8_2;
import com.google.android.gms.internal.measurement.g8_2;

import app.measurement2.MeasurementConstants;
import app.measurement2.ValueSupplier;

import containers.Container;
import containers.ContainerFactory;

import java.io.IOException;
import java.util.List;

import serialization.JsonTransform;

public class BaseEvent implements Event, ValueSupplier, JsonTransform.ObjectParser, ContainerFactory {

    /**
     * Two shared instances of the plain class. Both report type "BaseEvent" and false for every
     * flag, so they differ only by identity.
     */
    public static final BaseEvent DEFAULT = new BaseEvent();
    public static final BaseEvent ALTERNATE = new BaseEvent();


    @Override
    public boolean isTrackable() {
        return false;
    }

    @Override
    public boolean isInternalError() {
        return this instanceof InternalErrorEvent;
    }

    @Override
    public boolean isViewMetric() {
        return this instanceof ViewMetricEvent;
    }

    @Override
    public Object readFrom(JsonReader reader) throws IOException {
        return JsonTransform.readValue(reader);
    }

    @Override
    public Object newContainer() {
        return new Container<>();
    }

    @Override
    public String getType() {
        return "BaseEvent";
    }

    /**
     * Uses the same test as isSessionDataEvent, so both answer true for exactly the
     * SessionDataEvent instances.
     */
    @Override
    public boolean isSessionEvent() {
        return this instanceof SessionDataEvent;
    }

    @Override
    public boolean isExcluded() {
        return false;
    }

    @Override
    public boolean isSessionDataEvent() {
        return this instanceof SessionDataEvent;
    }

    @Override
    public Object get() {
        // Reading the list makes sure MeasurementConstants is initialised first.
        List entries = MeasurementConstants.VALUES;
        return (int) ((f8_2) g8_2.b.zza()).h();
    }

}
