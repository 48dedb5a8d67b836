package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 type in a method that it
 * uses on SDK 36 alone, and without the type it can't shadow WallpaperManager on SDK 35 at all.
 * Nothing calls it.
 */
public final class WallpaperDescription
{
}
