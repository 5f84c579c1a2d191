/*
 * Sets typefaces on text views from font files in the app's assets. Every face goes through load,
 * which keeps a process-wide map from asset path to Typeface. Each file is read at most once, and
 * later calls share the same Typeface object.
 */
package com.cyvitra.us.wallpaper.hd.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies the app's fonts from assets/fonts. Each face is loaded once per process.
 */
public final class FontUtils {

    private static final String MEDIUM = "fonts/SFProDisplay-Medium.ttf";
    private static final String SEMIBOLD = "fonts/SFProDisplay-Semibold.ttf";
    private static final String MEDIUM_ITALIC = "fonts/SFProDisplay-MediumItalic.ttf";
    private static final String GREAT_VIBES = "fonts/GreatVibes-Regular.ttf";
    private static final String CRIMSON = "fonts/CrimsonText-Regular.ttf";

    /**
     * Shared across threads, and read and written only inside the synchronized load.
     */
    private static final Map<String, Typeface> cache = new HashMap<>();

    private FontUtils() {
    }

    /**
     * Synchronized so that two threads asking for the same path at once cannot both create it. If
     * createFromAsset throws for a missing asset, nothing is cached for that path.
     */
    private static synchronized Typeface load(AssetManager assets, String path) {
        Typeface typeface = cache.get(path);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(assets, path);
            cache.put(path, typeface);
        }
        return typeface;
    }

    public static Typeface loadSemiboldFont(AssetManager assets) {
        return load(assets, SEMIBOLD);
    }

    public static void applySemiboldFont(TextView view, AssetManager assets) {
        view.setTypeface(loadSemiboldFont(assets));
    }

    public static void applyMediumFont(TextView view, AssetManager assets) {
        view.setTypeface(load(assets, MEDIUM));
    }

    public static void applyMediumItalicFont(TextView view, AssetManager assets) {
        view.setTypeface(load(assets, MEDIUM_ITALIC));
    }

    public static void applyGreatVibesFont(TextView view, AssetManager assets) {
        view.setTypeface(load(assets, GREAT_VIBES));
    }

    public static void applyCrimsonFont(TextView view, AssetManager assets) {
        view.setTypeface(load(assets, CRIMSON));
    }
}
