/*
 * Declares the type name and boolean classification flags every event answers.
 */
package app.events;

public interface Event {
    boolean isTrackable();
    boolean isInternalError();
    boolean isViewMetric();
    String getType();
    boolean isSessionEvent();
    boolean isExcluded();
    boolean isSessionDataEvent();
}
