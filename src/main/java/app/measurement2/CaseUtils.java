package app.measurement2;

/**
 * ASCII-only case helpers for names derived from accessor names.
 */
public final class CaseUtils {
    private CaseUtils() {
    }

    /** True when the character at the index is an ASCII capital letter. */
    public static boolean isUpperCaseCharAt(String s, int index) {
        // The index must be inside the string, or charAt throws.
        char c = s.charAt(index);
        return c >= 'A' && c <= 'Z';
    }

    /** Lowercases ASCII capitals only, whatever the default locale. */
    public static String toLowerCase(String s) {
        // Non-ASCII letters are kept as they are, so the result is the same under every default
        // locale.
        StringBuilder builder = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            builder.append(c >= 'A' && c <= 'Z' ? (char) (c + ('a' - 'A')) : c);
        }
        return builder.toString();
    }
}
