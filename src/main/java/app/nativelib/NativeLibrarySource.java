package app.nativelib;

/**
 * A place native libraries are looked up in.
 */
public interface NativeLibrarySource {
}
