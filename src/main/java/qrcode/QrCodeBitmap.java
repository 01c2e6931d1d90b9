/*
 * Renders text as a square QR code bitmap with ZXing. Each module is drawn as a black or white
 * ARGB_8888 pixel, and empty text yields no bitmap.
 */
package qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.WriterException;

import java.util.EnumMap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

public final class QrCodeBitmap{
        public int width =  Integer.MIN_VALUE;
        public String contents = null;
        public boolean hasContents = false;
        public BarcodeFormat format;


    /**
     * A null code throws on length(). An empty code leaves contents null and hasContents false, so
     * toBitmap returns null.
     */
    public QrCodeBitmap(int width, String code){
    this.width = width;
    this.format =  BarcodeFormat.QR_CODE;

    if (code.length() > 0) {
        this.contents = code;
    }
    this.hasContents = this.contents != null && this.contents.length() > 0;
}

public final Bitmap toBitmap() throws com.google.zxing.WriterException {


        if(!this.hasContents) {
        return null;
        }
        String contentsToEncode = contents;
        // Characters beyond Latin-1 need an explicit UTF-8 character set hint
        String encoding = null;
        // A UTF-8 hint is added only if some char is above 0xFF, and otherwise hints stay null and
        // the writer's default character set applies.
        for (int i = 0; i < contentsToEncode.length(); i++) {
            if (contentsToEncode.charAt(i) > 0xFF) {
                encoding = "UTF-8";
                break;
            }
        }
        EnumMap<EncodeHintType,String> hints = null;
        if (encoding != null) {
            hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET,encoding);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix m = writer.encode(contents, format, width, width,hints);

        // Reads the size back from the matrix, so the bitmap matches what the writer produced, not
        // necessarily the requested width.
        int width = m.getWidth();
        int height = m.getHeight();
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            // Pixels are row-major, so with width 3 the module at x 1, y 2 lands at index 7.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels,0,width,0,0,width,height);

        return bitmap;
}
}
