package billing;

/**
 * Told the result of consuming the purchase with the given token.
 */
public interface ConsumeResponseListener {
    /**
     * The token ties this result to the consume request it answers.
     */
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
