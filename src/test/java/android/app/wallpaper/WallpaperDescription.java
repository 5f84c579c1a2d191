package android.app.wallpaper;

/**
 * Test host fix: Robolectric 4.18.1's WallpaperManager shadow names this class, which Android 16
 * added and the SDK 35 runtime here lacks, so the shadow cannot load without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
