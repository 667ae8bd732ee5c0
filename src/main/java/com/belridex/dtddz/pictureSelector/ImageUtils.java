/*
 * Turns an image file into a Base64 string of a smaller JPEG. bitmapToString decodes the file
 * through getSmallBitmap using the shared sample size, then compresses the result to JPEG at the
 * shared quality and encodes the bytes. Both settings are static, so a change to either one
 * affects every later call.
 */
package com.belridex.dtddz.pictureSelector;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class ImageUtils {
    public static ImageUtils instance = null;

    /**
     * JPEG quality passed to Bitmap.compress, on its 0 to 100 scale; lower values give smaller
     * output.
     */
    public static int img_quality = 50;
    /**
     * Decode sample rate: with the default of 2, a 1000x800 image decodes to 500x400, which is a
     * quarter of the pixels.
     */
    public static int img_sampleSize = 2;

    /**
     * 按采样率解码图片文件,得到缩小后的Bitmap
     *
     * @return
     */
    private static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置为true,decodeFile先不会返回一个Bitmap,而是只解码出其outWidth和outHeight
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = img_sampleSize;
        // 设置完outWidth和outHeight之后,记得将此值设置为false,不然同样也不会返回Bitmap
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /*
     * 将图片文件压缩后转换成Base64编码的字符串
     *
     * @param filePath
     * @return result
     */
    public static String bitmapToString(String filePath) {
        // getSmallBitmap returns null when the file cannot be decoded; that gives an empty string.
        Bitmap bitmap = getSmallBitmap(filePath);
        if (bitmap == null) {
            return "";
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, img_quality, stream);
        byte[] bitmapByte = stream.toByteArray(); //压缩完成后的byte数组

        Log.i("d", "压缩后的大小=" + bitmapByte.length);

        // NO_WRAP keeps the result on one line, with no line breaks inserted into the encoded
        // text.
        return Base64.encodeToString(bitmapByte, Base64.NO_WRAP);
    }
}
