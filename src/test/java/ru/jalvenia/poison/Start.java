/*
 * Finds the app's launcher activity the way the system does, by resolving a MAIN/LAUNCHER intent
 * for the package, so no activity name appears here. It builds that activity, gives posted work
 * about two seconds, then walks the decor view tree to print its texts and draws it into a bitmap.
 * The server is stopped in finally, so its port is freed even when a step throws.
 */
package ru.jalvenia.poison;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README: mvn test -Dtest=Start): the backend stand-in on the port of
 * R.string.baseUrl, then the launcher activity from the manifest; prints the screen's texts and
 * writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The port comes from the app's own base URL, so the app's requests reach this server
        // unchanged. Uri.getPort gives -1 when the URL names no port.
        BackendServer server = BackendServer.start(Uri.parse(app.getString(R.string.baseUrl)).getPort());
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            // Each of the 100 rounds runs the queued main-looper tasks and then sleeps 20 ms,
            // about two seconds in all. This lets server replies arrive on other threads and their
            // callbacks run before the screen is read.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            View decor = activity.getWindow().getDecorView();
            System.out.println("Screen " + name + ":");
            printTexts(decor);
            // The bitmap takes the decor view's laid-out size, so a view with zero width or height
            // makes createBitmap throw. NATIVE graphics mode on the class is what makes draw paint
            // real pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // mkdirs creates target when it is missing, so the PNG can be written in any case.
            new File("target").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                // PNG is lossless, so the quality argument of 100 has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screen.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Visits views depth-first in child order and prints each TextView's text, or its hint when
     * the text is empty; buttons and edit fields count as TextViews. isShown is false when the
     * view or any ancestor is not visible, so a hidden branch is skipped entirely.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence s = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (s != null && s.length() > 0) System.out.println("  " + s);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
