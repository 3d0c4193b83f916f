/*
 * Base activity that forwards lifecycle events to an MvpDelegate and configures the screen from an
 * @ActivityParams annotation on the concrete subclass. onCreate reads the annotation's layout,
 * title and menu ids, treating a missing annotation as 0 for each. It then sets the content view,
 * binds the toolbar and app bar through ButterKnife and sets up the toolbar. Next it applies
 * translucent system bars when the API level and a boolean resource allow. Last it calls the
 * onViewCreated hook, where subclasses can rely on their views existing.
 */
package ru.jalvenia.poison.mvp.common;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpDelegate;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.core.annotation.ActivityParams;

public class MvpAppCompatActivity extends AppCompatActivity {

    private static String TAG = "AppCompatActivity";

    private ActivityParams activityParams;

    @Nullable @Bind(R.id.toolbar) Toolbar toolbar;
    @Nullable @Bind(R.id.appbar) AppBarLayout appbar;

    /**
     * Set only when onCreateOptionsMenu inflates a non-zero menu id; null before that or when the
     * id is 0.
     */
    protected Menu menu;

    /**
     * Created lazily in getMvpDelegate so every lifecycle callback gets a non-null delegate.
     */
    private MvpDelegate<? extends MvpAppCompatActivity> mMvpDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);

        // Has to be assigned before getViewLayout and getViewTitle run, since both return 0 while
        // it is null.
        activityParams = getActivityParams();

        int viewLayout = getViewLayout();
        int viewTitle = getViewTitle();

        // With layout 0 no content view is set here, so the later bind finds no toolbar or app bar
        // and both fields stay null.
        if (viewLayout != 0) {
            Log.v(TAG, "Running " + getClass().getSimpleName() + " with layout " + viewLayout);
            setContentView(viewLayout);
        } else Log.w(TAG, "Running " + getClass().getSimpleName() + " without @ActivityParams annotation");

        // Must follow setContentView; binding earlier would find none of the layout's views.
        ButterKnife.bind(this);

        if(toolbar != null) {
            setSupportActionBar(this.toolbar);

            // A title id of 0 clears the title with setTitle(null) instead of showing the
            // activity's default label.
            if (viewTitle != 0) {
                getSupportActionBar().setDisplayShowTitleEnabled(true);
                setTitle(getString(viewTitle));
            } else {
                setTitle(null);
            }

            // Taps on the toolbar's navigation icon behave like the Back key.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            Log.w(TAG, "Running " + getClass().getSimpleName() + "without toolbar");
        }

        //Включаем Translucent навигацию
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getResources().getBoolean(R.bool.enableTranslucentStatusAndNavigation)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Called last, so subclasses see bound views, the configured toolbar and the window flags
        // already in place.
        onViewCreated(savedInstanceState);
    }

    /**
     * Keeps the status bar translucent but makes the navigation bar opaque. It does nothing below
     * API 19 or when the enableTranslucentStatusAndNavigation resource is false. The colour is
     * applied only from API 21.
     */
    protected void disableTranslucentNavigation(@ColorInt int navigationBarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getResources().getBoolean(R.bool.enableTranslucentStatusAndNavigation)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //нижняя панель
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(navigationBarColor);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroy();

        if (isFinishing()) {
            getMvpDelegate().onDestroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getMvpDelegate().onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getMvpDelegate().onStart();
    }

    /**
     * Creates the delegate bound to this activity on first use and returns the same instance on
     * every later call.
     */
    public MvpDelegate getMvpDelegate() {
        if (mMvpDelegate == null) { mMvpDelegate = new MvpDelegate<>(this); }
        return mMvpDelegate;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // getMenu is protected, so a subclass can supply a menu id without the annotation. A
        // non-zero id is inflated, the Menu is stored and true shows it. With 0 the superclass
        // decides.
        int menuId = getMenu();
        if (menuId != 0) {
            getMenuInflater().inflate(menuId, menu);
            this.menu = menu;
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Empty hook, run at the end of onCreate after views are bound.
     */
    protected void onViewCreated(Bundle savedInstanceState) {}

    @Nullable
    public Toolbar getToolbar() { return toolbar; }

    private ActivityParams getActivityParams() {
        return getClass().getAnnotation(ActivityParams.class);
    }

    private int getViewLayout() {
        return activityParams != null ? activityParams.layout() : 0;
    }

    private int getViewTitle() {
        return activityParams != null ? activityParams.title() : 0;
    }

    protected int getMenu() {
        return activityParams != null ? activityParams.menu() : 0;
    }

    /**
     * Uses Context.getDrawable from API 21 and the older Resources.getDrawable on earlier
     * versions.
     */
    public Drawable drawable(int id) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                getDrawable(id) :
                getResources().getDrawable(id);
    }

    /**
     * Looks the id up in the support FragmentManager; the result is null when no fragment matches.
     */
    public Fragment findFragment(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

}
