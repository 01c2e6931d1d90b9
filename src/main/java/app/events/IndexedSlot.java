/*
 * Base slot that stores the id EventQueue.add assigns, used later for removal checks.
 */
package app.events;

public abstract class IndexedSlot implements Slot {

    public int eventId;

    @Override
    public final void setId(int id) {
        this.eventId = id;
    }

    @Override
    public final int getId() {
        return eventId;
    }
}
