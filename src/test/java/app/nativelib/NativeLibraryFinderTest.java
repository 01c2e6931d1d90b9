/*
 * Checks how NativeLibraryFinder locates a native library inside the app's base and split APKs.
 * The apk helper writes small zip files with the given entry paths. The application info is
 * pointed at a base APK without the library and a split APK that has it for two ABIs. The test
 * then checks the ABI chosen, the miss case, the list of supported ABIs and a prefix filename
 * filter.
 */
package app.nativelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NativeLibraryFinderTest {

    /**
     * Each entry holds a single byte. Only the entry names matter to the finder.
     */
    private static File apk(File dir, String name, String... entries) throws IOException {
        File file = new File(dir, name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.write(1);
                zip.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void findsTheLibraryInBaseOrSplitApks() throws IOException {
        File dir = Files.createTempDirectory("apks").toFile();
        Context context = RuntimeEnvironment.getApplication();
        context.getApplicationInfo().sourceDir = apk(dir, "base.apk", "lib/x86/libother.so").getPath();
        context.getApplicationInfo().splitSourceDirs = new String[]{
                apk(dir, "split.apk", "lib/arm64-v8a/libfoo.so", "lib/x86_64/libfoo.so").getPath()};

        // The ABIs are tried in the given order. x86 has no libfoo.so, so x86_64 is found before
        // arm64-v8a.
        NativeLibraryFinder.NativeLibraryEntry found = NativeLibraryFinder.findLibraryInApks(
                context, new String[]{"x86", "x86_64", "arm64-v8a"}, "libfoo.so", new NativeLibraryLogger());
        assertEquals("lib/x86_64/libfoo.so", found.zipEntry.getName());
        // The found entry comes with its zip file still open, so the caller closes it.
        found.zipFile.close();
        // No APK holds the library for mips, so the result is null.
        assertNull(NativeLibraryFinder.findLibraryInApks(context, new String[]{"mips"}, "libfoo.so", new NativeLibraryLogger()));

        String[] abis = NativeLibraryFinder.listSupportedAbis(context, "libfoo.so");
        // Sorted before comparing, so the check does not depend on the order the ABIs come back
        // in.
        Arrays.sort(abis);
        assertArrayEquals(new String[]{"arm64-v8a", "x86_64"}, abis);

        // Of the two APKs in the directory, only the split's name starts with "spl".
        String[] names = dir.list(new PrefixFilenameFilter("spl"));
        assertArrayEquals(new String[]{"split.apk"}, names);
    }
}
