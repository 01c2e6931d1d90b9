/*
 * Builds a named event whose query data sorts its raw key/value entries into per-category maps and
 * hands each map to the matching query object. The constructor creates queryData as an inner
 * subclass that reads this event's query fields at the moment update runs. Those fields can
 * therefore be set after construction and still take effect. Callers can merge more data into
 * queryData, and describe and toString render the event for debugging.
 */
package app.events;

import json.JsonList;
import json.JsonMap;

import queries.BaseQueryData;
import queries.BatteryQuery;
import queries.CpuQuery;
import queries.CrashQuery;
import queries.DeviceQuery;
import queries.GestureQuery;
import queries.LogQuery;
import queries.MemoryQuery;
import queries.NetworkQuery;
import queries.SampleQuery;
import queries.ScreenQuery;
import queries.SessionQuery;
import queries.StorageQuery;

/**
 * Unlike BaseEvent, isTrackable returns true here. Subclasses such as EventRateExceededEvent keep
 * that result because the method is final.
 */
public class TrackableEvent extends BaseEvent {

    public final String name;
    /**
     * It is final and set only in the constructor, so it is never null, and toString relies on
     * that.
     */
    public final BaseQueryData queryData;

    /**
     * These are optional targets for update. For each one left null, update still builds its
     * category map but then skips applying it.
     */
    public SessionQuery sessionQuery;
    public DeviceQuery deviceQuery;
    public NetworkQuery networkQuery;
    public ScreenQuery screenQuery;
    public GestureQuery gestureQuery;
    public CrashQuery crashQuery;
    public LogQuery logQuery;
    public MemoryQuery memoryQuery;
    public BatteryQuery batteryQuery;
    public StorageQuery storageQuery;
    public SampleQuery sampleQuery;
    public CpuQuery cpuQuery;

    public TrackableEvent(String str) {
        this.name = str;
        // This is an anonymous subclass rather than a plain BaseQueryData so that update can reach
        // the event's query fields through the enclosing instance.
        this.queryData = new BaseQueryData() {
            @Override
            public final void update() {
                // Each call makes one fresh map per category, so repeated updates do not carry
                // keys from earlier runs inside these maps.
                JsonMap session = new JsonMap();
                JsonMap device = new JsonMap();
                JsonMap network = new JsonMap();
                JsonMap screen = new JsonMap();
                JsonMap gesture = new JsonMap();
                JsonMap cpu = new JsonMap();
                JsonMap memory = new JsonMap();
                JsonMap battery = new JsonMap();
                JsonMap storage = new JsonMap();
                JsonMap sample = new JsonMap();
                JsonMap log = new JsonMap();
                JsonMap crash = new JsonMap();

                JsonList keys;

                // A null names() is treated as no keys. The loop is then skipped, and every
                // non-null query object still receives an empty map.
                if(query.names() == null) {
                    keys = new JsonList();
                } else {
                    keys = query.names();
                }
                int i = 0;
                while (i < keys.length()) {
                    final String key = keys.getString(i);
                    // The checks are separate ifs, not else-ifs, so a key listed in several KEYS
                    // sets is copied into each matching map, and a key in none of them is dropped.
                    // For example, a key present in both SessionQuery.KEYS and DeviceQuery.KEYS
                    // lands in both session and device.
                    if(SessionQuery.KEYS.contains(key)) {
                        // The arguments are the value first and the key second, and every put in
                        // this loop uses that order.
                        session.put(query.get(key), key);
                    }

                    if(DeviceQuery.KEYS.contains(key)) {
                        device.put(query.get(key), key);
                    }

                    if(NetworkQuery.KEYS.contains(key)) {
                        network.put(query.get(key), key);
                    }

                    if(ScreenQuery.KEYS.contains(key)) {
                        screen.put(query.get(key), key);
                    }

                    if(GestureQuery.KEYS.contains(key)) {
                        gesture.put(query.get(key), key);
                    }
                    if(CpuQuery.KEYS.contains(key)) {
                        cpu.put(query.get(key), key);
                    }
                    if(MemoryQuery.KEYS.contains(key)) {
                        memory.put(query.get(key), key);
                    }
                    if(BatteryQuery.KEYS.contains(key)) {
                        battery.put(query.get(key), key);
                    }
                    if(StorageQuery.KEYS.contains(key)) {
                        storage.put(query.get(key), key);
                    }
                    if(LogQuery.KEYS.contains(key)) {
                        log.put(query.get(key), key);
                    }
                    if(SampleQuery.KEYS.contains(key)) {
                        sample.put(query.get(key), key);
                    }
                    if(CrashQuery.KEYS.contains(key)) {
                        crash.put(query.get(key), key);
                    }

                    i++;
                }

                // Maps are applied only after the whole key loop, so each query object sees its
                // complete map. Here crash is applied before log, which differs from the order of
                // the key loop.
                if(sessionQuery != null) {
                    sessionQuery.apply(session);
                }

                if(deviceQuery != null) {
                    deviceQuery.apply(device);
                }

                if(networkQuery != null) {
                    networkQuery.apply(network);
                }

                if(screenQuery != null) {
                    screenQuery.apply(screen);
                }

                if(gestureQuery != null) {
                    gestureQuery.apply(gesture);
                }

                if(cpuQuery != null) {
                    cpuQuery.apply(cpu);
                }

                if(memoryQuery != null) {
                    memoryQuery.apply(memory);
                }

                if(batteryQuery != null) {
                    batteryQuery.apply(battery);
                }

                if(storageQuery != null) {
                    storageQuery.apply(storage);
                }

                if(sampleQuery != null) {
                    sampleQuery.apply(sample);
                }

                if(crashQuery != null) {
                    crashQuery.apply(crash);
                }

                if(logQuery != null) {
                    logQuery.apply(log);
                }
            }
        };
    }

    @Override
    public final boolean isTrackable() {
        return true;
    }

    @Override
    public final String getType() {
        return "TrackableEvent";
    }

    /**
     * Merges into the same query data that EventRateExceededEvent copies from, so data merged
     * before that copy is carried over.
     */
    public final void mergeQueryData(BaseQueryData data) {
        this.queryData.merge(data);
    }

    /**
     * Builds a multi-line dump in which null parts are left out and each included part starts on a
     * new line indented two spaces. The raw query of queryData and of crashQuery is printed with
     * toString(2) instead of toDebugString.
     */
    public final String describe() {
        return "TrackableEvent: "
                + (this.queryData != null ? "\n  " + "BaseQueryData: \n    query: \n" + this.queryData.query.toString(2) : "")
                + (this.sessionQuery != null ? "\n  " + this.sessionQuery.toDebugString() : "")
                + (this.deviceQuery != null ? "\n  " + this.deviceQuery.toDebugString() : "")
                + (this.networkQuery != null ? "\n  " + this.networkQuery.toDebugString() : "")
                + (this.screenQuery != null ? "\n  " + this.screenQuery.toDebugString() : "")
                + (this.gestureQuery != null ? "\n  " + this.gestureQuery.toDebugString() : "")
                + (this.storageQuery != null ? "\n  " + this.storageQuery.toDebugString() : "")
                + (this.sampleQuery != null ? "\n  " + this.sampleQuery.toDebugString() : "")
                + (this.cpuQuery != null ? "\n  " + this.cpuQuery.toDebugString() : "")
                + (this.batteryQuery != null ? "\n  " + this.batteryQuery.toDebugString() : "")
                + (this.crashQuery != null ? "\n  " + "BaseQueryData: \n    query: \n" + this.crashQuery.query.toString(2) : "")
                + (this.logQuery != null ? "\n  " + this.logQuery.toDebugString() : "");
    }

    /**
     * Gives a one-line form that holds only the name and queryData; unlike describe, it leaves out
     * the query objects.
     */
    @Override
    public final String toString() {
        // Assumes queryData is non-null, which the constructor guarantees.
        return "TrackableEvent<"
                + this.name + ", "
                + this.queryData.toString() + ">";
    }
}
