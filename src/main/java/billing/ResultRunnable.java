/*
 * Runnable that reports the shared error result to a ConsumeResponseListener, reading the
 * SkuHolder's sku when run rather than when built.
 */
package billing;

public final class ResultRunnable implements Runnable {
    public final ConsumeResponseListener fragment;
    public final SkuHolder info;

    public ResultRunnable(SkuHolder info, ConsumeResponseListener fragment) {
        this.fragment = fragment;
        this.info = info;
    }

    public final void run() {
        this.fragment.onConsumeResponse(BillingResults.ERROR_RESULT, this.info.sku);
    }
}
