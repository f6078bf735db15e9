package com.nortedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.nortedex.dojamodoki.graphics.NativeGlesActionTable;
import com.nortedex.dojamodoki.graphics.NativeGlesGroupMesh;
import com.nortedex.dojamodoki.graphics.NativeGlesTexture;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AdManager;
import unnamed.DojaSystem;
import unnamed.GameEngine;
import unnamed.Sprite;
import unnamed.Sprite2;

/**
 * The engine makes textures and loads models through its native library,
 * and the boot starts its billing service with the game; no purchase is made here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class TexturesModelsAndBillingStartTest {
    /** A 1x1 BMP of the colour (24 bits, bottom-up). */
    private static byte[] bmp(int rgb) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int[] header = {'B', 'M', 58, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0, 40, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 24, 0,
            0, 0, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        for (int x : header) b.write(x);
        b.write(rgb & 255);
        b.write(rgb >> 8 & 255);
        b.write(rgb >> 16 & 255);
        b.write(0);
        return b.toByteArray();
    }

    @Test
    public void texturesModelsAndTheBillingServiceTheBootStarts() throws Exception {
        BootTest.boot("tok-5");
        DojaSystem engine = (DojaSystem) GameEngine.instance;

        Sprite texture = engine.createTexture(null, 2, 1, new int[] {0xFFFF0000, 0xFF00FF00}, 0, 4);
        assertEquals(0xFF00FF00, texture.getBitmap().getPixel(1, 0));

        NativeGlesTexture bmp = (NativeGlesTexture) engine.decodeModel(null, bmp(0x3366CC));
        assertTrue(bmp.nativeHandle != 0);
        NativeGlesActionTable motion = (NativeGlesActionTable) engine.decodeModel(null,
                new byte[] {'M', 'T', 0, 0, 0, 1, 0, 0, 0, 2});
        assertEquals(2, motion.getFrameCount());
        Sprite2 model = (Sprite2) engine.decodeModel(null, new byte[] {'D', '4', 1, 2, 3});
        assertTrue(model.parts.get(0) instanceof NativeGlesGroupMesh);

        // the boot started the store's billing
        assertTrue(DojaSystem.billingService.isRunning());
        TitleTest.quit(); // its threads end before the test does
    }
}
