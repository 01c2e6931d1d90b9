/*
 * A receiver that EventQueue gives an id and then dispatches events to.
 */
package app.events;

public interface Slot {
    void setId(int id);
    void dispatch(Event event);
    int getId();
}
