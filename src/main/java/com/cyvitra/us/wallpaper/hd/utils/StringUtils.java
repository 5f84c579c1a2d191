/*
 * Scores how alike two strings are from their Levenshtein edit distance, computed row by row with
 * two arrays and scaled by the longer string's length.
 */
package com.cyvitra.us.wallpaper.hd.utils;

import java.util.Locale;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * 1 for the same text (ignoring case and outer spaces), falling toward 0 with the edit
     * distance; 0 when either is null.
     */
    public static double similarity(String a, String b) {
        if (a == null || b == null) {
            return 0;
        }
        String s = a.trim().toLowerCase(Locale.ROOT);
        String t = b.trim().toLowerCase(Locale.ROOT);
        int longest = Math.max(s.length(), t.length());
        // Both strings are empty after trimming, so they count as equal, and dividing by zero
        // below is avoided.
        if (longest == 0) {
            return 1;
        }
        // Only two rows of the distance table are kept: previous covers the first i-1 characters
        // of s, and current is filled for i.
        int[] previous = new int[t.length() + 1];
        int[] current = new int[t.length() + 1];
        for (int j = 0; j <= t.length(); j++) {
            previous[j] = j;
        }
        for (int i = 1; i <= s.length(); i++) {
            current[0] = i;
            for (int j = 1; j <= t.length(); j++) {
                int cost = s.charAt(i - 1) == t.charAt(j - 1) ? 0 : 1;
                // The cheapest of an insertion, a deletion or a substitution, where a substitution
                // is free on a matching character.
                current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
            }
            // Swapping makes the finished row the previous one, so after the loop previous holds
            // the final row.
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        // "kitten" and "sitting" are distance 3 apart and the longer has 7 characters, so the
        // score is 1 - 3/7 ≈ 0.571.
        return 1.0 - (double) previous[t.length()] / longest;
    }
}
