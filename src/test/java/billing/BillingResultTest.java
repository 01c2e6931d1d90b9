/*
 * Tests that BillingResult prints its response code by name and falls back to
 * RESPONSE_CODE_UNSPECIFIED for an unknown code. It also tests that ResultRunnable and TaskRunner,
 * when run, hand their listener the shared error result from BillingResults.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BillingResultTest {
    @Test
    public void resultBuiltAndPrinted() {
        BillingResult.Builder builder = BillingResult.newBuilder();
        // The builder's fields are assigned directly, and code 7 prints as ITEM_ALREADY_OWNED.
        builder.responseCode = 7;
        builder.debugMessage = "owned";
        assertEquals("Response Code: ITEM_ALREADY_OWNED, Debug Message: owned", builder.build().toString());
        BillingResult.Builder unknown = BillingResult.newBuilder();
        unknown.responseCode = 99;
        // A debug message that was never set prints as an empty string after the label.
        assertEquals("Response Code: RESPONSE_CODE_UNSPECIFIED, Debug Message: ", unknown.build().toString());
    }

    @Test
    public void errorRunnablesAnswerWithTheErrorResult() {
        List<Object> seen = new ArrayList<>();
        SkuHolder holder = new SkuHolder();
        holder.sku = "token";
        // Each runnable calls its listener inside run, so seen fills in call order: a result and
        // the token, then a result and the list of items.
        new ResultRunnable(holder, (result, token) -> { seen.add(result); seen.add(token); }).run();
        new TaskRunner((ResponseListener) (result, items) -> { seen.add(result); seen.add(items); }, 0).run();
        assertSame(BillingResults.ERROR_RESULT, seen.get(0));
        assertEquals("token", seen.get(1));
        assertSame(BillingResults.ERROR_RESULT, seen.get(2));
        assertTrue(((List) seen.get(3)).isEmpty());
        // The shared error result carries response code 6.
        assertEquals(6, BillingResults.ERROR_RESULT.responseCode);
    }
}
