package request;

/**
 * What a billing client call is made for: the caller's account id, if any.
 */
public final class RequestContext {
    /**
     * Null when the call is made without an account.
     */
    public final String accountId;

    public RequestContext(String accountId) {
        this.accountId = accountId;
    }
}
