/*
 * Checks event dispatch and query-key routing. An EventQueue hands each event to its slots, and a
 * QueueSlot forwards it to a nested queue. Ids placed in removalIds drop a slot. Merged query data
 * goes by key to session, device or general queries, and an EventRateExceededEvent built from an
 * event carries that event's data over.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import queries.BaseQueryData;
import queries.DeviceQuery;
import queries.SessionQuery;

public class EventQueueTest {

    /**
     * A slot that records the type of each event it receives.
     */
    static final class Recorder extends IndexedSlot {
        final List<String> seen = new ArrayList<>();

        @Override
        public void dispatch(Event event) {
            seen.add(event.getType());
        }
    }

    @Test
    public void dispatchReachesSlotsAndNestedQueuesThenDropsRemovedSlots() {
        EventQueue queue = new EventQueue();
        EventQueue nested = new EventQueue();
        Recorder direct = new Recorder();
        Recorder inner = new Recorder();
        queue.add(direct);
        queue.add(new QueueSlot(nested));
        nested.add(inner);

        queue.dispatch(new InternalErrorEvent(1, "boom"));
        // An event whose isExcluded is true reaches the direct slot but, as the lists show, not
        // the nested queue's.
        queue.dispatch(new BaseEvent() {
            @Override
            public boolean isExcluded() {
                return true;
            }
        });
        assertEquals(List.of("internalerror", "BaseEvent"), direct.seen);
        assertEquals(List.of("internalerror"), inner.seen);

        // The removal takes effect after one more dispatch: direct goes from 2 to 3 entries and
        // stops, while inner goes from 1 to 3.
        queue.removalIds.add(direct.getId());
        queue.dispatch(new SessionDataEvent());
        queue.dispatch(new SessionDataEvent());
        assertEquals(3, direct.seen.size());
        assertEquals(3, inner.seen.size());
    }

    @Test
    public void trackableEventSplitsQueryKeysByCategoryAndRateExceededCarriesThemOver() {
        TrackableEvent event = new TrackableEvent("play");
        event.sessionQuery = new SessionQuery();
        BaseQueryData data = new BaseQueryData() {
        };
        // put takes the value first and the key second, and each key is tagged by category.
        data.query.put((Object) "s1", "session_id").put((Object) "Pixel", "device_model").put((Object) "x", "unknown");
        event.mergeQueryData(data);

        assertEquals("s1", event.sessionQuery.query.get("session_id"));
        // device_model is not routed into the session query.
        assertFalse(event.sessionQuery.query.has("device_model"));
        assertTrue(event.isTrackable());

        EventRateExceededEvent exceeded = new EventRateExceededEvent(event);
        exceeded.deviceQuery = new DeviceQuery();
        // Merging empty data still moves the original event's device and unknown keys into the
        // rate-exceeded event's own queries.
        exceeded.mergeQueryData(new BaseQueryData() {
        });
        assertEquals("eventrateexceeded", exceeded.name);
        assertEquals("Pixel", exceeded.deviceQuery.query.get("device_model"));
        assertEquals("x", exceeded.queryData.query.get("unknown"));
    }
}
