/*
 * Launches the index through AppDriver and waits until every visible grid cell's thumbnail
 * ImageView has a drawable. Then it expects exactly one grid child and one adapter item per entry
 * of the Gallery114986_photo_index_files string array.
 */
package com.mivorio.dev658979.app707666;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest
{
    @Test
    public void launcherShowsOneLoadedThumbnailPerIndexFile() throws Exception
    {
        final Activity activity = AppDriver.launch().get();
        final RecyclerView grid = (RecyclerView)activity.findViewById(R.id.recycler);
        final int files = activity.getResources().getStringArray(R.array.Gallery114986_photo_index_files).length;

        // An empty grid satisfies this loop at once, so the count checks below are what catch
        // cells that were never created.
        assertTrue(AppDriver.idleUntil(() -> {
            for (int i = 0; i < grid.getChildCount(); i++)
            {
                if (null == ((ImageView)grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable())
                {
                    return false;
                }
            }
            return true;
        }));
        assertEquals(files, grid.getChildCount());
        assertEquals(files, grid.getAdapter().getItemCount());
    }
}
