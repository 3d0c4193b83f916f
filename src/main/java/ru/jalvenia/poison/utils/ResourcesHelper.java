/*
 * Converts dp to whole pixels for the current display, rounded to nearest: 1.3 dp at density 2.0
 * gives 3 px.
 */
package ru.jalvenia.poison.utils;

import android.content.Context;
import android.util.TypedValue;

public class ResourcesHelper {
    public static int convertDpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
