/*
 * Mutable holder for one sku string, which ResultRunnable reads later.
 */
package billing;

public final class SkuHolder {
    public String sku;
}
