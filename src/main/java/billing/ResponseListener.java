package billing;

import java.util.List;

/**
 * Told the result of a store query with the items it found.
 */
public interface ResponseListener {
    /**
     * items is a raw list, so its element type goes unchecked.
     */
    void onResponse(BillingResult result, List items);
}
