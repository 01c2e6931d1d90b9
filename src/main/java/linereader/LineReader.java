/*
 * Reads CR/LF or LF-terminated lines from a stream through an 8192-byte buffer, with pos and end
 * marking the unread bytes. A line found inside the buffer is decoded directly, and one that
 * crosses buffer fills is gathered in a LineBuffer. Reads and close both lock on the input stream,
 * and a null buffer marks the reader as closed. Reaching end of stream before a line feed throws
 * EOFException, so a final line without a terminator is never returned.
 */
package linereader;

import io.sentry.instrumentation.file.SentryFileInputStream;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {

    public final InputStream inputStream;

    /**
     * Set to null by close, and readLine checks this first.
     */
    public byte[] buffer;

    public int pos;

    /**
     * Marks one past the last valid byte. It is set to -1 while a refill is pending, so pos >= end
     * forces a fresh read.
     */
    public int end;

    public final Charset charset;


    // Collects a line spanning several buffer fills; a trailing CR is dropped
    class LineBuffer extends ByteArrayOutputStream {
        LineBuffer(int size) {
            super(size);
        }

        @Override
        public final String toString() {
            int length = this.count;
            // Handles a CR left at the end of one fill whose LF starts the next, stripping it here
            // because the LF branch never wrote it.
            if (length > 0 && this.buf[length - 1] == 13) {
                length--;
            }
            try {
                return new String(this.buf, 0, length, LineReader.this.charset.name());
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
        }
    }


    /**
     * A null charset throws NullPointerException, and any charset other than Charsets.SUPPORTED is
     * rejected before any field is set.
     */
    public LineReader(SentryFileInputStream in, Charset charset) {

        if(charset == null) throw null;

        if(!charset.equals(Charsets.SUPPORTED)){
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.inputStream = in;
        this.charset = charset;
        this.buffer = new byte[8192];
    }

    public final String readLine() throws IOException {
        synchronized (this.inputStream) {
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            }
            // Refills only when every buffered byte is used, and EOF here means no further line
            // exists.
            if (this.pos >= this.end) {
                int read = this.inputStream.read(this.buffer, 0, this.buffer.length);
                if (read == -1) {
                    throw new EOFException();
                }
                this.pos = 0;
                this.end = read;
            }
            int i = this.pos;
            while (true) {
                if (i == this.end) {
                    // Sizes the buffer for the leftover bytes plus 80 more for the continuation.
                    LineBuffer out = new LineBuffer((this.end - this.pos) + 80);
                    while (true) {
                        out.write(this.buffer, this.pos, this.end - this.pos);
                        // If the next read throws, end stays -1, so a later call refills instead
                        // of copying the same leftover bytes again.
                        this.end = -1;
                        int read2 = this.inputStream.read(this.buffer, 0, this.buffer.length);
                        if (read2 == -1) {
                            throw new EOFException();
                        }
                        this.pos = 0;
                        this.end = read2;
                        int i2 = this.pos;
                        while (true) {
                            if (i2 != this.end) {
                                if (this.buffer[i2] == 10) {
                                    if (i2 != this.pos) {
                                        out.write(this.buffer, this.pos, i2 - this.pos);
                                    }
                                    this.pos = i2 + 1;
                                    return out.toString();
                                } else {
                                    i2++;
                                }
                            } else {
                                break;
                            }
                        }
                    }
                } else if (this.buffer[i] == 10) {
                    // Drops a CR only when it sits inside this line, so "ab\r\n" with pos 0 and i
                    // 3 yields "ab", while a lone "\n" yields an empty string.
                    int lineEnd = (i == this.pos || this.buffer[i - 1] != 13) ? i : i - 1;
                    String str = new String(this.buffer, this.pos, lineEnd - this.pos, this.charset.name());
                    this.pos = i + 1;
                    return str;
                } else {
                    i++;
                }
            }
        }
    }


    @Override
    public final void close() throws IOException {
        synchronized (this.inputStream) {
            if (this.buffer != null) {
                // Clearing the buffer before closing makes a second close a no-op and makes later
                // readLine calls throw.
                this.buffer = null;
                this.inputStream.close();
            }
        }
    }
}
