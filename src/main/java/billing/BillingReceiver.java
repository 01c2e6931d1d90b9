package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Receives the store's purchase-update broadcasts for its manager and passes the response code on to the
 * listener. The purchases list it passes is always empty: nothing here reports a purchase as paid.
 */
public final class BillingReceiver extends BroadcastReceiver {
    public final BillingBroadcastManager manager;
    public final PurchaseUpdateListener listener;
    public boolean registered;

    public BillingReceiver(BillingBroadcastManager manager, PurchaseUpdateListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    public void register(Context context, IntentFilter filter) {
        // The flag stops a second register call from registering again.
        if (!registered) {
            context.registerReceiver(manager.receiver, filter);
            registered = true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        BillingResult.Builder builder = BillingResult.newBuilder();
        // Missing extras or a missing RESPONSE_CODE become 6, the general error code, as in
        // BillingResults.
        builder.responseCode = extras != null ? extras.getInt("RESPONSE_CODE", 6) : 6;
        listener.onPurchasesUpdated(builder.build(), new ArrayList());
    }
}
