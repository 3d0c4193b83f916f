/*
 * Shows a four-page onboarding pager with a row of dot indicators over a background image that is
 * full screen width and 60% of screen height. onViewCreated fills the paired layout and title
 * lists and builds one dot per layout. It then hands both lists to ViewsPagerAdapter, which
 * inflates every page up front and keeps them all. A page-change listener moves the active dot,
 * tracking the old one in prevPage, and hides the dots on the last page, whose close button
 * finishes the activity.
 */
package ru.jalvenia.poison.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.annotation.ActivityParams;
import ru.jalvenia.poison.mvp.common.MvpAppCompatActivity;
import ru.jalvenia.poison.utils.ResourcesHelper;
import ru.jalvenia.poison.utils.ThisDevice;

@ActivityParams(layout = R.layout.activity_onboarding)
public class OnboardingActivity extends MvpAppCompatActivity
{
    @Bind(R.id.background) SimpleDraweeView background;

    LinearLayout pageIndicator;
    ViewPager pager;

    /**
     * Width and height of each indicator dot in dp, converted to pixels for the screen density.
     */
    final int DOTES_SIZE_DP = 10;

    List<String>     headers = new ArrayList<>();
    List<Integer>    layouts = new ArrayList<>();
    List<View>       dotes   = new ArrayList<>();
    /**
     * Index of the page whose dot is currently active; starts at 0 because the first dot is marked
     * active at setup.
     */
    int              prevPage= 0;



    @Override
    protected void onViewCreated(Bundle savedInstanceState)
    {
        super.onViewCreated(savedInstanceState);

        // Example: on a 1920 px tall display the background is 1152 px high, since 1920 × 0.6 =
        // 1152.0 after rounding.
        int height = (int) Math.round (ThisDevice.getDisplayHeight() * 0.6);
        int     width   = ThisDevice.getDisplayWidth();

        // The cast requires the background's parent to be a RelativeLayout; any other parent would
        // throw ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                background.getLayoutParams();
        lp.width    = width;
        lp.height   = height;
        background.setLayoutParams(lp);
        disableTranslucentNavigation(getResources().getColor(R.color.white));

        pager = (ViewPager) findViewById(R.id.pager);
        pageIndicator = (LinearLayout)findViewById(R.id.dotes);

        // Layouts and titles are added in pairs, so index i in both lists describes the same page.
        layouts.add(R.layout.view_onboarding_1); headers.add("1");
        layouts.add(R.layout.view_onboarding_2); headers.add("2");
        layouts.add(R.layout.view_onboarding_3); headers.add("3");
        layouts.add(R.layout.view_onboarding_4); headers.add("4");

        LinearLayout.LayoutParams lpDote = new LinearLayout.LayoutParams(
                ResourcesHelper.convertDpToPx(this, DOTES_SIZE_DP),
                ResourcesHelper.convertDpToPx(this, DOTES_SIZE_DP));
        // Each dot gets a 5 dp margin on every side, so neighbouring dots sit 10 dp apart.
        lpDote.setMargins(
                ResourcesHelper.convertDpToPx(this, 5), ResourcesHelper.convertDpToPx(this, 5),
                ResourcesHelper.convertDpToPx(this, 5), ResourcesHelper.convertDpToPx(this, 5));

        // Adds one dot per layout, all sharing one LayoutParams, so indicator child i matches
        // pager page i.
        for (int i = 0; i<layouts.size(); i++)
        {
            View dote = new View(this);
            dote.setBackgroundResource(R.drawable.bg_inactive_dote);
            dotes.add(dote);
            pageIndicator.addView(dote, lpDote);
        }
        // Lights the first dot to match the pager's starting page and the initial prevPage of 0.
        pageIndicator.getChildAt(0).setBackgroundResource(R.drawable.bg_active_dote);

        ViewsPagerAdapter adapter = new ViewsPagerAdapter(this,
                layouts.toArray(new Integer[layouts.size()]),
                headers.toArray(new String[headers.size()])
        );


        pager.setAdapter(adapter);
        // getLayoutAt(3) is the fourth page; the adapter inflated every page in its constructor,
        // so the close button can be wired before the pager shows that page.
        adapter.getLayoutAt(3).findViewById(R.id.close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {   }

            @Override
            public void onPageSelected(int position) {

                // Example: swiping from page 1 to page 2 lights dot 2, dims dot 1, then sets
                // prevPage to 2.
                pageIndicator.getChildAt(position).setBackgroundResource(R.drawable.bg_active_dote);
                pageIndicator.getChildAt(prevPage).setBackgroundResource(R.drawable.bg_inactive_dote);

                prevPage = position;
                // Index 3 is the last of the four pages, the one with the close button; the dots
                // hide there and reappear when the user swipes back.
                if (position==3) pageIndicator.setVisibility(View.GONE);
                else pageIndicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {  }
        });





    }





    /**
     * Holds a fixed array of pre-inflated page views and attaches or detaches them as the pager
     * asks, so each page keeps its state and listeners while off screen.
     */
    public class ViewsPagerAdapter extends PagerAdapter {
        private final View[] views;
        private final String[] titles;

        /**
         * A constructor for the adapter
         * @param layoutIds an array of layout ids that you want to show in ViewPager
         */
        public ViewsPagerAdapter(final Context context, Integer[] layoutIds, String[] titles) {
            LayoutInflater inflater = LayoutInflater.from(context);
            views = new View[layoutIds.length];
            this.titles = titles;
            for (int i = 0; i < layoutIds.length; i++) {
                // Inflated with a null parent, so the root element's layout params are not applied
                // at inflate time.
                views[i] = inflater.inflate(layoutIds[i], null);
            }
        }

        public View getLayoutAt(int num)
        {
            return views[num];
        }

        public void $onclick(int resId, View.OnClickListener listener) {
            findViewById(resId).setOnClickListener(listener);
        }

        // Used for a simpler access to your views from layouts
        @SuppressWarnings("unchecked")
        public <T extends View> T $view(int resId) {
            return (T) findViewById(resId);
        }


        // Looks up the view with the given id in all pages, first match wins
        public View findViewById(int id) {
            // Stays null when no page contains the id, and that null is returned.
            View res = null;
            for (View view : views) {
                res = view.findViewById(id);
                if (res != null) {
                    break;
                }
            }
            return res;
        }


        @Override
        public int getCount() {
            return views.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself, so the view is its own key.
            return view.equals(o);
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // Adds the same stored view each time; destroyItem only detaches it, so it can be
            // attached again later.
            collection.addView(views[position]);
            return views[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        /**
         * No pager state is kept: saveState returns null and restoreState ignores its input.
         */
        @Override
        public void restoreState(Parcelable p, ClassLoader c) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

}
