/*
 * Answers questions about the screen, such as its usable size, whether soft keys are present and
 * their height, and the navigation and status bar heights, using the static context set by init.
 * Every answer except the status bar offset and the translucency flag lives in a CachedParameter,
 * which is computed on the first get and then reused. As a result, init must run before the first
 * query that reads the context, and values measured on first use are still returned after the
 * display changes.
 */
package ru.jalvenia.poison.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ThisDevice {

    private static Context context;

    /**
     * Compares the full display size from getRealMetrics with the area available to apps from
     * getMetrics, and treats any shortfall in width or height as soft keys. Below API 17 it
     * returns false without touching the context.
     */
    private static CachedParameter<Boolean> hasSoftKeys = new CachedParameter<Boolean>() {
        @Override
        public Boolean calculate() {
            boolean hasSoftwareKeys;

            if (Build.VERSION.SDK_INT < 17){
                hasSoftwareKeys = false;
            } else {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display d = windowManager.getDefaultDisplay();

                DisplayMetrics realDisplayMetrics = new DisplayMetrics();
                d.getRealMetrics(realDisplayMetrics);

                int realHeight = realDisplayMetrics.heightPixels;
                int realWidth = realDisplayMetrics.widthPixels;

                DisplayMetrics displayMetrics = new DisplayMetrics();
                d.getMetrics(displayMetrics);

                int displayHeight = displayMetrics.heightPixels;
                int displayWidth = displayMetrics.widthPixels;

                hasSoftwareKeys =  (realWidth - displayWidth) > 0 || (realHeight - displayHeight ) > 0;
            }

            return hasSoftwareKeys;
        }
    };

    /**
     * Returns the height gap between the real and the usable display. For example, 1920 real and
     * 1794 usable gives 126. It returns 0 below API 17 or when nothing is missing.
     */
    private static CachedParameter<Integer> softKeysHeight = new CachedParameter<Integer>() {
        @Override
        public Integer calculate() {
            int softKeysHeight = 0;

            if (Build.VERSION.SDK_INT >= 17) {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display d = windowManager.getDefaultDisplay();

                DisplayMetrics displayMetrics = new DisplayMetrics();
                d.getMetrics(displayMetrics);
                int usableHeight = displayMetrics.heightPixels;

                d.getRealMetrics(displayMetrics);
                int realHeight = displayMetrics.heightPixels;

                if (realHeight > usableHeight) {
                    softKeysHeight = realHeight - usableHeight;
                }
            }

            return softKeysHeight;
        }
    };

    /**
     * Reads the platform navigation_bar_height dimension only when soft keys were detected.
     * getIdentifier returns 0 for a missing resource, which leaves the result at 0.
     */
    private static CachedParameter<Integer> navigationBarHeightPx = new CachedParameter<Integer>() {
        @Override
        public Integer calculate() {
            int navigationBarOffset = 0;

            if (hasSoftKeys.get()) {
                Resources resources = context.getResources();
                int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    navigationBarOffset = resources.getDimensionPixelSize(resourceId);
                }

            }
            return navigationBarOffset;
        }
    };


    /**
     * Usable-area metrics, so the height excludes soft keys. They are measured only once.
     */
    private static CachedParameter<DisplayMetrics> displayMetrics = new CachedParameter<DisplayMetrics>() {

        @Override
        public DisplayMetrics calculate() {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            return metrics;
        }
    };

    public static final void init(Context context){
        ThisDevice.context = context;

    }

    public static int getDisplayHeight() {
        return displayMetrics.get().heightPixels;
    }

    public static int getDisplayWidth() {
        return displayMetrics.get().widthPixels;
    }

    public static int getNavigationBarHeightPx() {
        return navigationBarHeightPx.get();
    }

    /**
     * Not cached. Starts from 24 dp passed through ResourcesHelper.convertDpToPx, and is replaced
     * by the platform status_bar_height dimension when that resource exists.
     */
    public static int getStatusBarOffsetPx() {
        int result = ResourcesHelper.convertDpToPx(context, 24);
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean hasSoftKeys() { return hasSoftKeys.get();}

    public static boolean translucentEnabled() {
        // Depends only on the running API level, so it needs no context.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
    }

    public static int getSoftKeysHeight() {
        return softKeysHeight.get();
    }

    /**
     * Base strategy in which get recalculates the value on every call.
     */
    private static abstract class Parameter<T> {
        public T get() {
            return calculate();
        }

        public abstract T calculate();
    }


    /**
     * Class for calculating parameters that are impossible to change during execution.
     *
     * @param <T> Type of the calculating parameter.
     */
    private static abstract class CachedParameter<T>
            extends Parameter<T> {

        private T cachedValue;

        @Override
        public T get() {
            // Null marks a value that has not been computed yet, so a calculate that returns null
            // would be rerun on every get.
            if (cachedValue == null) {
                cachedValue = super.get();
            }
            return cachedValue;
        }
    }
}
