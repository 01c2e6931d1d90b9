/*
 * Holds a Context and a BillingReceiver created with this manager and a purchase listener, and
 * unregisters that receiver from the Context.
 */
package billing;

import android.content.Context;

import playbilling.BillingLogger;

public final class BillingBroadcastManager {
    public final BillingReceiver receiver;
    public final Context context;

    public BillingBroadcastManager(Context context, PurchaseUpdateListener listener) {
        this.context = context;
        this.receiver = new BillingReceiver(this, listener);
    }

    public final void unregister() {
        BillingReceiver receiver = this.receiver;
        // The flag stops a second unregistration, and clearing it afterwards means a repeat call
        // only logs a warning.
        if (receiver.registered) {
            BillingReceiver registeredReceiver = receiver.manager.receiver;
            this.context.unregisterReceiver(registeredReceiver);
            receiver.registered = false;
        } else {
            BillingLogger.warn("BillingBroadcastManager", "Receiver is not registered.");
        }
    }
}
