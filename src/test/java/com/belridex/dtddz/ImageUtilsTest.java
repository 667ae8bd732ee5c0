/*
 * This test checks that ImageUtils.bitmapToString turns an image file into one line of Base64
 * encoding a JPEG at half the width and height. The test writes an 80 by 60 red PNG to a temporary
 * folder, converts it, decodes the Base64 and checks the JPEG header and the decoded size. A path
 * to a missing file must give an empty string.
 */
package com.belridex.dtddz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.belridex.dtddz.pictureSelector.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes compress and decodeByteArray work on real pixels, which lets the
 * decoded size be checked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void imageBecomesOneLineOfBase64OfAHalfSizeJpeg() throws Exception {
        // 80 by 60 is expected to come back as 40 by 30.
        Bitmap picture = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = folder.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        String base64 = ImageUtils.bitmapToString(file.getPath());

        // The result must be one line. The basic java.util.Base64 decoder used below rejects line
        // breaks.
        assertFalse(base64.contains("\n"));
        byte[] jpeg = Base64.getDecoder().decode(base64);
        // Every JPEG starts with the bytes FF D8, so these two bytes show the output is a JPEG
        // whatever format the input file had.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Half of 80 is 40, and half of 60 is 30.
        assertEquals(40, decoded.getWidth());
        assertEquals(30, decoded.getHeight());
    }

    @Test
    public void missingFileGivesAnEmptyString() {
        assertEquals("", ImageUtils.bitmapToString(folder.getRoot() + "/missing.jpg"));
    }
}
