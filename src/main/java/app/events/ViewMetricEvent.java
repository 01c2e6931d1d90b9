/*
 * An event that carries one SessionQuery as its metric, and isViewMetric returns true for it.
 */
package app.events;

import queries.SessionQuery;

public final class ViewMetricEvent extends BaseEvent {

    public final SessionQuery metric;

    public ViewMetricEvent(SessionQuery metric) {
        this.metric = metric;
    }

    @Override
    public final String getType() {
        return "ViewMetricEvent";
    }
}
