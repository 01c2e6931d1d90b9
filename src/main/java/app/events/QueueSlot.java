/*
 * A slot that forwards every event not marked excluded into another EventQueue, which chains
 * queues together.
 */
package app.events;

public final class QueueSlot extends IndexedSlot {

    public final EventQueue queue;

    public QueueSlot(EventQueue eventQueue) {
        this.queue = eventQueue;
    }

    @Override
    public final void dispatch(Event event) {
        if(!event.isExcluded()) {
            this.queue.dispatch(event);
        }
    }
}
