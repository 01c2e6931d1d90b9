/*
 * Acts as an ExoPlayer ListenerSet event that delivers one captured event time and cue group to
 * each AnalyticsListener's onCues callback. The class also carries a small StringBuilder helper.
 */
package callbacks;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import com.google.android.exoplayer2.util.ListenerSet;

import com.google.android.exoplayer2.text.CueGroup;

public final class ActionInvoker implements ListenerSet.Event<AnalyticsListener> {

    private final AnalyticsListener.EventTime eventTime;
    private final CueGroup cueGroup;

    public ActionInvoker(AnalyticsListener.EventTime eventTime, CueGroup cueGroup) {
        this.eventTime = eventTime;
        this.cueGroup = cueGroup;
    }


    /**
     * Both pieces stay appended to sb, and the return value is the builder's whole content, not
     * just the added part.
     */
    public static String appendChar(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    @Override
    public void invoke(AnalyticsListener listener) {
        listener.onCues(eventTime, cueGroup);
    }
}
