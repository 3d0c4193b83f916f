/*
 * Checks that Utils takes its rating words from string resources. getRaitingCase picks by the
 * count's ending: 11 shares the 5–9 form, while 21 and 23 take the 1 and 2–4 forms.
 * getStringRating picks by the value, with 0 giving the none text.
 */
package ru.jalvenia.poison.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.jalvenia.poison.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void ratingTextsComeFromResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.raiting_num_56789), Utils.getRaitingCase(context, 11));
        assertEquals(context.getString(R.string.raiting_num_1), Utils.getRaitingCase(context, 21));
        assertEquals(context.getString(R.string.raiting_num_234), Utils.getRaitingCase(context, 23));
        assertEquals(context.getString(R.string.raiting_none), Utils.getStringRating(context, 0));
        assertEquals(context.getString(R.string.raiting_5), Utils.getStringRating(context, 5));
    }
}
