package qrcode;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;

import java.util.EnumMap;

import od.c_2;
import od.d_2;

import rd.b_2;

/**
 * Holds one square QR code request and renders it to a bitmap; contents stays null when the given
 * code is empty.
 */
public final class QrCodeBitmap{
        public int width =  Integer.MIN_VALUE;
        public String contents = null;
        public boolean hasContents = false;
        public od.a_2 format;


    public QrCodeBitmap(int width, String code){
    this.width = width;
    this.format =  od.a_2.QR_CODE;

    // An empty code leaves contents null, so toBitmap returns null instead of encoding nothing; a
    // null code throws here.
    if (code.length() > 0) {
        this.contents = code;
    }
    this.hasContents = this.contents != null && this.contents.length() > 0;
}

public final Bitmap toBitmap() throws com.google.zxing.WriterException {


        // Without contents there is nothing to encode, so callers must handle a null bitmap.
        if(!this.hasContents) {
        return null;
        }
        String contentsToEncode = contents;
        // Characters beyond Latin-1 need an explicit UTF-8 character set hint
        String encoding = null;
        for (int i = 0; i < contentsToEncode.length(); i++) {
            if (contentsToEncode.charAt(i) > 0xFF) {
                encoding = "UTF-8";
                break;
            }
        }
        EnumMap<c_2,String> hints = null;
        if (encoding != null) {
            hints = new EnumMap<>(c_2.class);
            hints.put(c_2.CHARACTER_SET,encoding);
        }
        d_2 writer = new d_2();
        // The same width is passed for both sides, so the requested matrix is square.
        b_2 m = writer.a(contents, format, width, width,hints);

        int width = m.a;
        int height = m.b;
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Set modules become opaque black and clear ones opaque white, matching ARGB_8888
                // packing.
                pixels[offset + x] = m.a(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Stride equals width because pixels holds rows back to back with no padding.
        bitmap.setPixels(pixels,0,width,0,0,width,height);

        return bitmap;
}
}
