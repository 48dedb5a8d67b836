/*
 * Exercises the palette path that is built from Glide parts. PaletteBitmapDecoder combines
 * SerializedPaletteDecoder with StreamBitmapDecoder and turns either photo bytes or a previously
 * encoded palette into a Palette. PaletteEncoder with SerializedPaletteEncoder writes a palette
 * out so that the same decoder can read it back. The encoded form starts with byte 0. A stream
 * that begins with 0 but holds no valid palette must fail. PaletteTarget is also expected to
 * request the bitmap at its original size.
 */
package com.mivorio.dev658979.app707666;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Color;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.request.target.SizeReadyCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class PaletteTest
{
    /**
     * Builds a fresh decoder on every call, so the two decodes in the first test share no state.
     */
    private static PaletteBitmapDecoder decoder()
    {
        return new PaletteBitmapDecoder(new SerializedPaletteDecoder(),
            new StreamBitmapDecoder(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void imageBytesGiveAPaletteThatReadsBackEqualFromItsEncodedForm() throws Exception
    {
        final InputStream photo = RuntimeEnvironment.getApplication().getAssets()
            .open("Gallery114986/gallery_707666_658979_114986/photo_blue.jpg");
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the photo is decoded at full size,
        // the same size PaletteTarget asks for below.
        final Palette palette = decoder().decode(photo, Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        final Palette.Swatch blue = palette.getSwatchForTarget(PaletteFilters.primary);
        // The primary swatch of the blue photo must have a blue channel above 150 and a red
        // channel below 100.
        assertTrue(Color.blue(blue.getRgb()) > 150 && Color.red(blue.getRgb()) < 100);

        final ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        assertTrue(new PaletteEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(palette), encoded));
        assertEquals(0, encoded.toByteArray()[0]);

        // Only 1x1 is requested here, yet every swatch must equal the full-size palette, so the
        // requested size must not affect reading the encoded form.
        final Palette read = decoder().decode(new ByteArrayInputStream(encoded.toByteArray()), 1, 1).get();
        // Swatches, targets and the swatch chosen for each target are compared separately, so a
        // round trip that loses only the target mapping still fails.
        assertEquals(palette.getSwatches(), read.getSwatches());
        assertEquals(palette.getTargets(), read.getTargets());
        for (final Target target : palette.getTargets())
        {
            assertEquals(palette.getSwatchForTarget(target), read.getSwatchForTarget(target));
        }
    }

    @Test
    public void aPaletteThatTheFiltersEmptyIsRebuiltUnfiltered() throws Exception
    {
        // Palette's default filter drops near-white
        final Palette palette = decoder().decode(AppDriver.png(32, 32, Color.WHITE), Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        // A pure white 32x32 PNG would leave no swatch under the default filter, so a non-empty
        // result shows the palette was rebuilt without filters. The first swatch's HSL lightness,
        // at index 2, is above 0.95.
        assertFalse(palette.getSwatches().isEmpty());
        assertTrue(palette.getSwatches().get(0).getHsl()[2] > 0.95f);
    }

    @Test
    public void aMarkedStreamThatHoldsNoPaletteFails() throws Exception
    {
        try
        {
            decoder().decode(new ByteArrayInputStream(new byte[] { 0, 1, 2, 3 }), 1, 1);
            fail();
        }
        catch (final IOException e)
        {
            // The exception must come from the decode call itself; fail() above catches a decode
            // that returns normally.
            assertEquals("Cannot read palette", e.getMessage());
        }
    }

    @Test
    public void paletteTargetAsksForTheOriginalSize()
    {
        final int[] size = new int[2];
        // The array is read right after getSize returns, so the callback must run synchronously.
        // The constructor argument is null here.
        new PaletteTarget(null).getSize(new SizeReadyCallback()
        {
            @Override
            public void onSizeReady(final int width, final int height)
            {
                size[0] = width;
                size[1] = height;
            }
        });
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[0]);
        assertEquals(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL, size[1]);
    }
}
