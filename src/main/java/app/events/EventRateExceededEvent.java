/*
 * A trackable event that merges another event's query data once, when constructed.
 */
package app.events;

public final class EventRateExceededEvent extends TrackableEvent {

    public EventRateExceededEvent(TrackableEvent event) {
        super("eventrateexceeded");

        this.queryData.merge(event.queryData);
    }
}
