/*
 * Tests that GifDrawableEncoder.INSTANCE reports the SOURCE strategy and writes a GifDrawable's
 * original bytes to a file. It returns true when the write succeeds and false when the file cannot
 * be created. The GIF bytes are parsed into a header, decoded and wrapped in a real GifDrawable
 * under Robolectric, so the encoder sees the same buffer the drawable was built from.
 */
package gif;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableResource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GifDrawableEncoderTest {

    /**
     * The table is kept whole so that the written file can be compared with it byte for byte.
     */
    private static final byte[] GIF = {
            'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff,
            0, 0, 0, '!', (byte) 0xf9, 4, 1, 0, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';'};

    @Test
    public void writesTheGifSourceBytesToTheFile() throws Exception {
        // One buffer feeds both the header parser and the decoder, and its contents are what the
        // encoder is expected to write out.
        ByteBuffer data = ByteBuffer.wrap(GIF);
        GifHeader header = new GifHeaderParser().setData(data).parseHeader();
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()), header, data);
        // A unit transformation and a bitmap created up front as the first frame let the drawable
        // be built without loading anything.
        GifDrawable drawable = new GifDrawable(RuntimeEnvironment.getApplication(), decoder, UnitTransformation.get(),
                1, 1, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // A temporary file gives a writable path on each run.
        File out = File.createTempFile("gif", ".gif");

        // SOURCE tells Glide to keep the original data rather than re-encoding decoded frames.
        assertEquals(EncodeStrategy.SOURCE, GifDrawableEncoder.INSTANCE.getEncodeStrategy(new Options()));
        assertTrue(GifDrawableEncoder.INSTANCE.encode(new GifDrawableResource(drawable), out, new Options()));
        // The file must equal the input exactly, which shows the bytes are copied and not
        // re-encoded.
        assertArrayEquals(GIF, Files.readAllBytes(out.toPath()));

        // This path sits under a directory that does not exist, so opening it fails, and the
        // encoder reports that as false rather than throwing.
        File missingDir = new File(out.getPath() + ".d/none.gif");
        assertFalse(GifDrawableEncoder.INSTANCE.encode(new GifDrawableResource(drawable), missingDir, new Options()));
    }
}
