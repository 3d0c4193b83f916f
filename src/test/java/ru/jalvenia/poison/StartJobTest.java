/*
 * Follows the map's first start: it must start OnboardingActivity once and fill Realm with
 * categories and price categories, and a second map start must not show onboarding again. The
 * onboarding intent from the first start is kept, then used at the end to build that screen and
 * close it from its last page.
 */
package ru.jalvenia.poison;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.realm.Realm;

import ru.jalvenia.poison.mvp.models.db.Category;
import ru.jalvenia.poison.mvp.models.db.PriceCategory;
import ru.jalvenia.poison.ui.activity.MapActivity;
import ru.jalvenia.poison.ui.activity.OnboardingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the first start opens the map, the onboarding once, and loads the categories. */
public class StartJobTest extends AppTest {
    @Test
    public void firstStartShowsOnboardingOnceAndLoadsCategories() {
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        Intent onboarding = shadowOf(map).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), onboarding.getComponent().getClassName());
        // A second poll that returns null shows the map started nothing but onboarding.
        assertNull(shadowOf(map).getNextStartedActivity());

        Realm realm = Realm.getDefaultInstance();
        // The categories are stored after setup() returns, so the test waits for all six before it
        // checks any counts.
        await(() -> realm.where(Category.class).count() == 6);
        assertEquals(3, realm.where(PriceCategory.class).count());
        // Non-empty subcategory lists start with the category's "all" entry; empty ones stay empty.
        Category cafes = realm.where(Category.class).equalTo("id", 1).findFirst();
        assertEquals(-1, cafes.getSubcategories().get(0).getId());
        assertEquals(map.getString(R.string.all), cafes.getSubcategories().get(0).getTitle());
        // The size of 3 counts the leading entry with id -1 plus the category's own two
        // subcategories. Category 5 has none of its own, so it gets no leading entry either.
        assertEquals(3, cafes.getSubcategories().size());
        assertEquals(0, realm.where(Category.class).equalTo("id", 5).findFirst().getSubcategories().size());

        MapActivity again = Robolectric.buildActivity(MapActivity.class).setup().get();
        // The second MapActivity starts nothing, so the first start is remembered beyond the
        // activity instance.
        assertNull(shadowOf(again).getNextStartedActivity());

        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class, onboarding).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // There are four pages, so index 3 in the next line is the last one.
        assertEquals(4, pager.getAdapter().getCount());
        ((OnboardingActivity.ViewsPagerAdapter) pager.getAdapter()).getLayoutAt(3).findViewById(R.id.close).performClick();
        // The close button on the last page must finish the onboarding activity.
        assertTrue(activity.isFinishing());
    }
}
