/*
 * Lists the billing response codes with their numbers. It fills the shared byNumber map once, when
 * the enum class initialises, so a number can be turned back into its constant.
 */
package playbilling;

/**
 * The store's billing response codes.
 */
public enum ResponseCode {
    RESPONSE_CODE_UNSPECIFIED(-999),
    SERVICE_TIMEOUT(-3),
    FEATURE_NOT_SUPPORTED(-2),
    SERVICE_DISCONNECTED(-1),
    OK(0),
    USER_CANCELED(1),
    SERVICE_UNAVAILABLE(2),
    BILLING_UNAVAILABLE(3),
    ITEM_UNAVAILABLE(4),
    DEVELOPER_ERROR(5),
    ERROR(6),
    ITEM_ALREADY_OWNED(7),
    ITEM_NOT_OWNED(8);

    public static final ResponseCodeMap byNumber = new ResponseCodeMap();

    static {
        // The map is filled here, not in the constructor, because the constants are built before
        // byNumber is assigned. All thirteen numbers differ, so no entry overwrites another, and a
        // number outside the list, such as 9, gets null from byNumber.get.
        for (ResponseCode code : values()) {
            byNumber.put(code.number, code);
        }
    }

    public final int number;

    ResponseCode(int number) {
        this.number = number;
    }
}
