package billing;

/**
 * Shared billing results.
 */
public final class BillingResults {
    /** The general error result (response code 6, ERROR). */
    public static final BillingResult ERROR_RESULT;

    static {
        BillingResult.Builder builder = BillingResult.newBuilder();
        // 6 is the ERROR response code; BillingReceiver defaults to the same value.
        builder.responseCode = 6;
        ERROR_RESULT = builder.build();
    }

    private BillingResults() {
    }
}
