/*
 * Holds slots keyed by sequential ids and delivers each dispatched event to them in id order. Ids
 * listed in removalIds are dropped only after a pass finishes, so such a slot still receives that
 * event.
 */
package app.events;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public class EventQueue {
    public int nextId = 0;
    public ConcurrentHashMap<Integer, Slot> slots = new ConcurrentHashMap<>();
    public HashSet<Integer> removalIds = new HashSet<>();

    public final void add(Slot slot) {
        slot.setId(nextId);
        slots.put(nextId++, slot);
    }

    public void dispatch(Event event) {
        ArrayList<Integer> removeList = new ArrayList<>();
        // Loops up to nextId, and the null check skips gaps left by removed slots.
        for (int i = 0; i < nextId; i++) {
            Slot slot = this.slots.get(i);
            if(slot != null) {
                slot.dispatch(event);
                int id = slot.getId();
                if (removalIds.contains(id)) {
                    removeList.add(id);
                }
            }
        }

        for (int id : removeList) {
            this.slots.remove(id);
        }
    }
}
