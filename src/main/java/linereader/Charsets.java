package linereader;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The one charset LineReader reads: US-ASCII.
 */
final class Charsets {
    /**
     * Bytes above 127 have no character in this charset.
     */
    static final Charset SUPPORTED = StandardCharsets.US_ASCII;
}
