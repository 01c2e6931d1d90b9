/*
 * An error event carrying a code and a message. Its detail is always null, because the only
 * constructor sets it that way.
 */
package app.events;

public final class InternalErrorEvent extends BaseEvent {

    public final int code;
    public final String message;
    public final String detail;

    public InternalErrorEvent(int code, String message) {
        this.code = code;
        this.message = message;
        this.detail = null;
    }

    @Override
    public final String getType() {
        return "internalerror";
    }
}
