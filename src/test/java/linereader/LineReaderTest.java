/*
 * Tests LineReader by writing US-ASCII text to a temporary file and reading it back through a
 * Sentry-instrumented file stream. One test reads lines ended by CRLF and by LF, an empty line and
 * a 9000-character line, then checks the reader after end of stream and after close. The other
 * checks that the constructor rejects UTF-8.
 */
package linereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import io.sentry.instrumentation.file.SentryFileInputStream;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class LineReaderTest {

    private static SentryFileInputStream streamOf(String text) throws IOException {
        File file = File.createTempFile("lines", ".txt");
        // The temporary file is removed only when the JVM exits, not when the test ends.
        file.deleteOnExit();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.US_ASCII));
        return new SentryFileInputStream(file);
    }

    @Test
    public void readsLfAndCrlfLinesAndStopsAtEndOfStream() throws IOException {
        StringBuilder longLine = new StringBuilder();
        for (int i = 0; i < 9000; i++) longLine.append('a');
        LineReader reader = new LineReader(streamOf("one\r\ntwo\n\n" + longLine + "\r\ntail"), StandardCharsets.US_ASCII);

        assertEquals("one", reader.readLine());
        assertEquals("two", reader.readLine());
        assertEquals("", reader.readLine());
        assertEquals(longLine.toString(), reader.readLine());
        // The trailing "tail" has no line end, so the fifth read throws EOFException and never
        // returns it.
        assertThrows(EOFException.class, reader::readLine);

        reader.close();
        assertThrows(IOException.class, reader::readLine);
    }

    @Test
    public void onlyUsAsciiIsAccepted() throws IOException {
        assertThrows(IllegalArgumentException.class, () -> new LineReader(streamOf("x\n"), StandardCharsets.UTF_8));
    }
}
