/*
 * Pairs a response code with a debug message; results are made through Builder, and toString names
 * the code through the ResponseCode lookup map.
 */
package billing;

import playbilling.BillingLogger;
import playbilling.ResponseCode;
import playbilling.ResponseCodeMap;

public final class BillingResult {
    public int responseCode;
    public String debugMessage;

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public final String toString() {
        int value = this.responseCode;
        int level = BillingLogger.level;
        ResponseCodeMap numbers = ResponseCode.byNumber;
        Integer code = Integer.valueOf(value);
        // Codes absent from ResponseCode.byNumber print as RESPONSE_CODE_UNSPECIFIED instead of
        // failing.
        ResponseCode number = !numbers.containsKey(code) ?
                ResponseCode.RESPONSE_CODE_UNSPECIFIED : (ResponseCode)numbers.get(code);
        return "Response Code: " + number.toString() + ", Debug Message: " + this.debugMessage;
    }

    public static final class Builder {
        public int responseCode;
        public String debugMessage;

        {
            // If no message is set, built results carry an empty string rather than null, and
            // response code 0.
            this.debugMessage = "";
        }

        public final BillingResult build() {
            BillingResult info = new BillingResult();
            info.responseCode = this.responseCode;
            info.debugMessage = this.debugMessage;
            return info;
        }
    }
}
