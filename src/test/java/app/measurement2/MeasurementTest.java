package app.measurement2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MeasurementTest {
    /**
     * A fake service. With fail set it throws RemoteException, and otherwise it echoes name, app
     * id and context app id so the test can see which arguments arrived.
     */
    private static final class Service implements IMeasurementService {
        boolean fail;

        @Override
        public List getConditionalUserProperties(String name, String appId, AppRequestContext context) throws RemoteException {
            if (fail) {
                throw new RemoteException("gone");
            }
            return Collections.singletonList(name + "@" + appId + "/" + context.appId);
        }

        @Override
        public List getConditionalUserPropertiesByOrigin(String origin, String name, String appId) {
            throw new AssertionError("origin is always null");
        }
    }

    @Test
    public void conditionalPropertiesFetch() {
        Service service = new Service();
        MeasurementEventHelper helper = new MeasurementEventHelper(service, new DiagnosticLogger());
        AtomicReference result = new AtomicReference();
        new ConditionalPropertiesFetcher(helper, result, "prop", "app", new AppRequestContext("ctx")).run();
        assertEquals(Collections.singletonList("prop@app/ctx"), result.get());
        // The helper records a positive time for its last service call.
        assertTrue(helper.lastServiceCall > 0);

        // A remote failure or a missing service stores an empty list.
        service.fail = true;
        // Failing service, with no context: the fetcher stores an empty list instead of
        // propagating the RemoteException.
        new ConditionalPropertiesFetcher(helper, result, "prop", "app", null).run();
        assertEquals(Collections.emptyList(), result.get());
        // With no service at all the result is also an empty list. It is cleared first so a
        // leftover value cannot pass the check.
        helper.service = null;
        result.set(null);
        new ConditionalPropertiesFetcher(helper, result, "prop", "app", null).run();
        assertEquals(Collections.emptyList(), result.get());
    }

    @Test
    public void deferredDeepLinkGivesUpAfterFiveAttempts() throws Exception {
        MeasurementCore core = new MeasurementCore(RuntimeEnvironment.getApplication());
        AnalyticsService service = new AnalyticsService(core, new CampaignTracker());
        // No advertising id is available here, so each attempt is counted and skipped before any request.
        for (int i = 0; i < 6; i++) {
            CountDownLatch done = new CountDownLatch(1);
            // Each attempt runs on the core's scheduler, and the latch lets the test wait up to 30
            // seconds for it.
            core.scheduler.post(() -> {
                new DeferredDeepLinkFetcher(service).run();
                done.countDown();
            });
            assertTrue(done.await(30, TimeUnit.SECONDS));
            // Attempts 0 to 4 leave deepLinkRetrieved false. The sixth, i = 5, sets it, which
            // marks that the fetcher gave up.
            assertEquals(i < 5, !core.prefs.deepLinkRetrieved.get());
            // The expiry is reset before every next attempt.
            core.prefs.adIdExpiry = 0L;
        }
        // All six attempts were counted.
        assertEquals(6L, core.prefs.deepLinkRetryCount.get());
    }

    @Test
    public void eventParcelRoundTrip() {
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        // The inner parcel is copied with a new timestamp of 42.
        EventParcel event = new EventParcel(new EventParcel("_cmp", new EventParams(bundle), "auto", 1L), 42L);
        Parcel parcel = Parcel.obtain();
        event.writeToParcel(parcel, 0);
        // Rewound so the creator reads from the start.
        parcel.setDataPosition(0);
        EventParcel read = EventParcel.CREATOR.createFromParcel(parcel);
        assertEquals("v", read.params.bundle.getString("k"));
        assertEquals("origin=auto,name=_cmp,params=" + read.params, read.toString());
        assertEquals(42L, read.timestamp);
        // Reading builds a new instance rather than returning the written one.
        assertFalse(read == event);
    }
}
