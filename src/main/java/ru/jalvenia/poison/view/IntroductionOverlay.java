/*
 * A one-time overlay that covers the activity's window and clears a circle over a toolbar menu
 * item. The constructor registers for global layout on the decor view. Once the menu item's view
 * has a nonzero screen position, onGlobalLayout stores its center, unregisters and calls show.
 * show adds the overlay to the decor view only while the "app_first_time" preference is true (its
 * default) and sets it to false, so later calls do nothing; the OK button calls hide, which
 * removes it.
 */
package ru.jalvenia.poison.view;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.preference.PreferenceManager;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import ru.jalvenia.poison.R;
import ru.jalvenia.poison.utils.ResourcesHelper;

public class IntroductionOverlay extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener{

    private static final String TAG = "IntroductionOverlay";

    private AppCompatActivity activity;
    private Toolbar toolbar;
    private int menuItem;
    /**
     * Checked together with getParent, so show and hide each add or remove the view at most once.
     */
    private boolean isShowing = false;

    private final float radius;
    /**
     * Screen coordinates of the menu item's center, set in onGlobalLayout. While it is null,
     * dispatchDraw draws no circle.
     */
    private int location[];
    private final Paint eraserPaint;

    private SharedPreferences preferences;

    public IntroductionOverlay(final AppCompatActivity activity, Toolbar toolbar, @IdRes int menuItem) {
        super(activity);
        this.activity = activity;
        this.toolbar = toolbar;
        this.menuItem = menuItem;
        inflate(activity, R.layout.view_map_intro, this);

        preferences = PreferenceManager.getDefaultSharedPreferences(activity);

        activity.getWindow().getDecorView().
                getViewTreeObserver().addOnGlobalLayoutListener(this);

        radius = ResourcesHelper.convertDpToPx(activity,24);

        eraserPaint = new Paint();
        eraserPaint.setColor(0xFFFFFF);
        eraserPaint.setAlpha(0);
        // With a source alpha of zero, MULTIPLY yields a transparent result, so the circle erases
        // the overlay's pixels inside it.
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        eraserPaint.setAntiAlias(true);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        findViewById(R.id.actionIntoOk).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        // Consumes clicks so they don't reach the views below the overlay
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    public void hide(){
        if(this.getParent() != null && isShowing){
            isShowing = false;
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(this);
        }
    }

    public void show(){
        if(this.getParent() == null && !isShowing && preferences.getBoolean("app_first_time", true)) {
            preferences.edit().putBoolean("app_first_time", false).apply();

            isShowing = true;
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The circle is drawn after the children, so it clears over them too.
        super.dispatchDraw(canvas);

        if(location != null)
            canvas.drawCircle(location[0], location[1], radius, eraserPaint);
    }

    @Override
    public void onGlobalLayout() {

        View view = toolbar.findViewById(menuItem);

        if(view != null){
            location = new int[2];
            view.getLocationOnScreen(location);
            Log.d(TAG, "x="+location[0]+" y="+location[1]);

            // A zero coordinate is taken as not laid out yet; the listener stays registered and
            // the next layout tries again.
            if(location[0] == 0 || location[1] == 0)
                return;

            // Moves from the top-left corner to the center: x 900 with width 96 gives 948.
            location[0] += (view.getWidth()/2);
            location[1] += (view.getHeight()/2);

            activity.getWindow().getDecorView().
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
            show();
        }
    }

}
