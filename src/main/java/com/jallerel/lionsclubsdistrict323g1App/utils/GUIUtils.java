/*
 * Finds positions of a character in text by repeated indexOf.
 */
package com.jallerel.lionsclubsdistrict323g1App.utils;

/**
 * Small string helpers for the views.
 */
public class GUIUtils {

    /**
     * Index of the nth (1 = first) occurrence of c in text, or -1 when there are fewer.
     */
    public static int nthOccurrence(String text, char c, int n) {
        int pos = -1;
        for (int i = 0; i < n; i++) {
            // Each search starts just past the last hit: for "a,b,c", ',' and n = 2 the hits are 1
            // then 3, so 3 is returned; n of 0 or less returns -1, since the loop never runs.
            pos = text.indexOf(c, pos + 1);
            if (pos < 0) {
                return -1;
            }
        }
        return pos;
    }
}
