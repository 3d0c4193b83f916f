package ru.jalvenia.poison.view;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The phone field as a user types into it and deletes with a hardware key or the soft keyboard. */
@RunWith(RobolectricTestRunner.class)
public class EnterPhoneViewTest {

    /** A focused field holding "+7 (916) 123-4567", typed one digit at a time, the cursor at the given place. */
    private static EnterPhoneView typed(int cursor) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EnterPhoneView view = new EnterPhoneView(activity);
        activity.setContentView(view);
        view.requestFocus();
        InputConnection input = view.onCreateInputConnection(new EditorInfo());
        for (char c : "79161234567".toCharArray()) input.commitText(String.valueOf(c), 1);
        assertEquals("+7 (916) 123-4567", view.getText().toString());
        view.setSelection(cursor);
        return view;
    }

    private static void press(EnterPhoneView view, int keyCode) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    @Test
    public void deleteTakesTheSeparatorAtTheCursorOncePerPress() {
        // after the first digit behind the dash, the dash goes with it
        EnterPhoneView view = typed(14);
        press(view, KeyEvent.KEYCODE_DEL);
        assertEquals("+7 (916) 123567", view.getText().toString());
        // an ordinary delete that leaves the cursor there takes one digit only
        view = typed(15);
        press(view, KeyEvent.KEYCODE_DEL);
        assertEquals("+7 (916) 123-467", view.getText().toString());
        // the soft keyboard's backspace after the area code
        view = typed(9);
        view.onCreateInputConnection(new EditorInfo()).deleteSurroundingText(1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+7 (91123-4567", view.getText().toString());
    }

    @Test
    public void setPhoneTakesAFormattedNumberInTheTypedFormat() {
        EnterPhoneView view = new EnterPhoneView(Robolectric.buildActivity(Activity.class).setup().get());
        view.setPhone("+7 (916) 123-45-67");
        assertEquals("+7 (916) 123-4567", view.getText().toString());
    }
}
