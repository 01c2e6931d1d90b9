package billing;

import androidx.fragment.app.u0_2;

/**
 * Reports the shared error result for the holder's SKU to the fragment.
 */
public final class ResultRunnable implements Runnable {
    public final u0_2 fragment;
    public final SkuHolder info;

    public ResultRunnable(SkuHolder info, u0_2 fragment) {
        this.fragment = fragment;
        this.info = info;
    }

    public final void run() {
        this.fragment.h(BillingResults.ERROR_RESULT, this.info.sku);
    }
}
