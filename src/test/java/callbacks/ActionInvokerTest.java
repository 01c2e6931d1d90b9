/*
 * Tests that ActionInvoker keeps an event time and a cue group and passes both unchanged to the
 * onCues callback of the AnalyticsListener it is invoked with. The test runs under Robolectric
 * with a plain Application.
 */
package callbacks;

import static org.junit.Assert.assertSame;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActionInvokerTest {

    @Test
    public void invokeHandsTheCuesToTheListener() {
        // A minimal event time over empty timelines, used only for its identity.
        AnalyticsListener.EventTime time = new AnalyticsListener.EventTime(
                0, Timeline.EMPTY, 0, null, 0, Timeline.EMPTY, 0, null, 0, 0);
        CueGroup cues = new CueGroup(ImmutableList.of(), 5);
        List<Object> seen = new ArrayList<>();

        // Only onCues is overridden, so every other callback falls through to the interface's
        // default methods.
        new ActionInvoker(time, cues).invoke(new AnalyticsListener() {
            @Override
            public void onCues(EventTime eventTime, CueGroup cueGroup) {
                seen.add(eventTime);
                seen.add(cueGroup);
            }
        });

        // The same-instance checks show that the objects reach the listener as they were given.
        assertSame(time, seen.get(0));
        assertSame(cues, seen.get(1));
    }
}
