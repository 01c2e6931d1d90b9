package locks;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/**
 * A lock shared by all processes of the app, held on a file in the app's files folder. acquire returns null when
 * the lock cannot be taken.
 */
public final class ProcessLock {
    private final FileChannel channel;
    private final FileLock lock;

    private ProcessLock(FileChannel channel, FileLock lock) {
        this.channel = channel;
        this.lock = lock;
    }

    public static ProcessLock acquire(Context context) {
        FileChannel channel = null;
        try {
            // The lock file is created on first use and kept afterwards; only the lock held on it
            // matters.
            channel = new RandomAccessFile(new File(context.getFilesDir(), "generatefid.lock"), "rw").getChannel();
            // lock() blocks until no other process holds the lock.
            return new ProcessLock(channel, channel.lock());
        } catch (IOException | Error | OverlappingFileLockException e) {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    public void release() {
        try {
            // The lock is released before the channel is closed; IOExceptions are swallowed.
            lock.release();
            channel.close();
        } catch (IOException ignored) {
        }
    }
}
