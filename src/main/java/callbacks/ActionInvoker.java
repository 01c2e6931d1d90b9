package callbacks;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import com.google.android.exoplayer2.util.ListenerSet;

import com.google.android.exoplayer2.text.CueGroup;

public final class ActionInvoker implements ListenerSet.Event {

    private final AnalyticsListener.EventTime eventTime;
    private final CueGroup cueGroup;

    public ActionInvoker(AnalyticsListener.EventTime browserId, CueGroup listener) {
        this.eventTime = browserId;
        this.cueGroup = listener;
    }


    public static String appendChar(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    @Override
    public void invoke(Object runnable) {
        ((AnalyticsListener)runnable).onCues(eventTime, cueGroup);
    }
}
