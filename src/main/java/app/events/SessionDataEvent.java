/*
 * An event holding seven public query fields, each null until assigned. Being a SessionDataEvent,
 * it answers true to both isSessionEvent and isSessionDataEvent.
 */
package app.events;

import queries.DeviceQuery;
import queries.GestureQuery;
import queries.LogQuery;
import queries.NetworkQuery;
import queries.SampleQuery;
import queries.SessionQuery;
import queries.StorageQuery;

public final class SessionDataEvent extends BaseEvent {

    public SessionQuery sessionInfo;
    public DeviceQuery deviceInfo;
    public StorageQuery userInfo;
    public SampleQuery sessionState;
    public LogQuery errorInfo;
    public NetworkQuery networkInfo;
    public GestureQuery appInfo;

    @Override
    public final String getType() {
        return "SessionDataEvent";
    }
}
