// Test-only stand-in for Android 16's android.app.wallpaper.WallpaperDescription, which the SDK 35
// android-all lacks but Robolectric 4.18.1's ShadowWallpaperManager names in its methods (a known
// Robolectric bug, its issue 11520): without it WallpaperManager cannot load under Robolectric.
package android.app.wallpaper;

/**
 * An empty body is enough, because only the class name has to resolve.
 */
public final class WallpaperDescription {
}
