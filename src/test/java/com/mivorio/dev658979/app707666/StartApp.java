/*
 * Launches the index through AppDriver and waits until no thumbnail lacks a drawable. It then
 * prints the title, the grid's span count, and each cell's file name and load state. Finally it
 * draws the window's decor view into an ARGB bitmap and writes it out as a PNG; native graphics
 * mode is what gives that bitmap real pixels.
 */
package com.mivorio.dev658979.app707666;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start (README): launches the manifest's launcher activity as a tap on its icon would,
 * lets the thumbnails load and prints what the screen holds; target/index.png shows the window.
 * Not a test: surefire's patterns skip it, `-Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        final Activity activity = AppDriver.launch().get();
        final RecyclerView grid = (RecyclerView)activity.findViewById(R.id.recycler);
        // The result is ignored, so a timeout still prints, with the unfinished cells shown as
        // "not loaded".
        AppDriver.idleUntil(() -> false == hasEmptyCell(grid));

        System.out.println("Screen: " + activity.getTitle());
        System.out.println("Grid columns: " + ((GridLayoutManager)grid.getLayoutManager()).getSpanCount());
        final String[] files = activity.getResources().getStringArray(R.array.Gallery114986_photo_index_files);
        for (int i = 0; i < grid.getChildCount(); i++)
        {
            final ImageView thumbnail = (ImageView)grid.getChildAt(i).findViewById(R.id.thumbnail);
            // Cell i is labelled with files[i], so the grid must hold no more children than the
            // array has entries, in the same order.
            System.out.println("Cell " + i + ": " + files[i] + " "
                + (null != thumbnail.getDrawable() ? "loaded" : "not loaded"));
        }

        final View window = activity.getWindow().getDecorView();
        // Takes its size from the laid-out decor view; createBitmap throws if either side is 0.
        final Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and FileOutputStream creates
        // no folders, so target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/index.png"))
        {
            // PNG is lossless, so the quality argument of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window picture: target/index.png");
    }

    /**
     * An empty grid has no empty cell, so the wait above ends at once if no cells exist.
     */
    private static boolean hasEmptyCell(final RecyclerView grid)
    {
        for (int i = 0; i < grid.getChildCount(); i++)
        {
            if (null == ((ImageView)grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable())
            {
                return true;
            }
        }
        return false;
    }
}
