package u4

/**
 * A product-page service (billing, playback) as it connects to and leaves the page.
 */
interface ProductService
