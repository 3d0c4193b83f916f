/*
 * An EditText for phone numbers that starts with "+" and puts in separators while digits are
 * typed. Gaining focus on an empty field puts a "+" in it and installs phoneFilter. Any other
 * focus change that leaves only "+" clears the field and removes the filter. A TextWatcher copies
 * every change into the text field, which the filter reads to learn which prefix is already typed.
 * Backspace reaches the same cursor rules by two paths: hardware keys through the OnKeyListener,
 * and input-method edits through EnterPhoneInputConnection, whose deleteSurroundingText turns a
 * one-character delete into DEL key events.
 */
package ru.jalvenia.poison.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class EnterPhoneView extends AppCompatEditText {

    /**
     * Copy of the whole content after the last change, starting empty. phoneFilter runs before an
     * edit is applied, so while filtering, this holds the text as it stood before the insertion,
     * not the result.
     */
    String text = "";

    public EnterPhoneView(Context context) {
        super(context);
        init();
	}

	public EnterPhoneView(Context context, AttributeSet attrs) {
		super(context, attrs);
        init();
	}

	public EnterPhoneView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        init();
	}

	@Override
    public void setBackgroundResource(int resid) {
        // Saves the padding because setting a background resource can replace it with the
        // drawable's own padding; it is put back right after.
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        super.setBackgroundResource(resid);

        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also runs after setText, so the "+" placed on focus is copied here before
                // the first digit reaches the filter.
                text = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Handles hardware delete keys on key down. At a watched cursor position the deletion
        // ends at the cursor and takes the separator there too, and returns true to skip the
        // normal delete. Example: "+7 (916) " with the cursor at 9 loses "6) " and becomes "+7 (91".
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (getSelectionStart() == 2) {
                        Log.d("****************","++++++++++");
                    }
                    // A lone "+" is kept: returning true consumes the delete.
                    if (getText().toString().equals("+")) {
                        return true;
                    } else if (getSelectionStart() == 14 && getText().toString().contains("+7")) {
                        int cursor = getSelectionStart();
                        // Example: "+7 (916) 123-4" with the cursor at 14 loses "-4" and becomes
                        // "+7 (916) 123".
                        getText().delete(cursor - 2, cursor);
                        return true;
                    } else if (getSelectionStart() == 9 && getText().toString().contains("+7")) {
                        int cursor = getSelectionStart();
                        getText().delete(cursor - 3, cursor);
                        return true;
                    } else if (getSelectionStart() == 4 && getText().toString().contains("+7")) {
                        int cursor = getSelectionStart();
                        // Example: "+7 (" with the cursor at 4 loses " (" and becomes "+7".
                        getText().delete(cursor - 2, cursor);
                        return true;
                    } else if (getSelectionStart() == 5 && (getText().toString().contains("+3") || getText().toString().contains("+9"))) {
                        int cursor = getSelectionStart();
                        // Example: "+375 " with the cursor at 5 loses the space and becomes
                        // "+375".
                        getText().delete(cursor - 1, cursor);
                        return true;
                    }
                }

                // Any other key, or a delete at another position, goes on to the normal handling.
                return false;
            }
        });

        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && getText().toString().equals("")) {
                    setText("+");
                    setFilters(new InputFilter[] { phoneFilter() });
                    // Puts the cursor after the "+", so the first digit is typed at index 1, where
                    // the filter checks it.
                    setSelection(1);
                } else if (getText().toString().equals("+")) {
                    setText("");
                    // An empty filter array removes phoneFilter, so the cleared field takes any
                    // input until it gains focus again.
                    setFilters(new InputFilter[] { });
                }
            }
        });
    }

    @Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps the input method's connection with mutable set to true, so soft-keyboard deletes
        // pass through EnterPhoneInputConnection.
        return new EnterPhoneInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

	// Accepts only +7, +375, +372 and +995 numbers and inserts the separators while typing
	public InputFilter phoneFilter() {
		return new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Only insertions are checked. A delete has an empty source and falls through to
                // return null.
                if (source.length() > 0) {
                    // Right after the "+", only a source equal to "7", "3" or "9" is kept;
                    // returning "" drops the insertion.
                    if (dstart == 1 && !source.equals("7") && !source.equals("3") && !source.equals("9")) {
                        return "";
                    }

                    // Second digit. For "+7" the separator goes in first, so typing 9 gives "+7
                    // (9"; "+3" accepts only 7 and "+9" only 9.
                    if (dstart == 2) {
                        if (text.equals("+7"))
                            return " (" + source;
                        else if (text.equals("+3") && !source.equals("7"))
                            return "";
                        else if (text.equals("+9") && !source.equals("9"))
                            return "";
                    }

                    // Third digit: "+37" goes on only with 5 or 2, and "+99" only with 5, which
                    // leaves "+375", "+372" or "+995".
                    if (dstart == 3 ) {
                        if (text.equals("+37") && !source.equals("5") && !source.equals("2"))
                            return "";
                        else if (text.equals("+99") && !source.equals("5")) {
                            return "";
                        }
                    }

                    // For the three-digit codes a space goes before the next digit: "+375" plus 2
                    // gives "+375 2".
                    if (dstart == 4) {
                        if (text.contains("+3")|| text.contains("+9")) {
                            return " " + source;
                        }
                    }

                    // Closes the area code: "+7 (91" plus 6 gives "+7 (916) ".
                    if (dstart == 6) {
                        if (text.contains("+7"))
                            return source + ") ";
                    }

                    // Puts a dash before the eighth digit of a +7 number: "+7 (916) 123" plus 4
                    // gives "+7 (916) 123-4".
                    if (dstart == 12 ) {
                        if(text.contains("+7"))
                            return "-" + source;
                    }
                    // Length caps. A +7 number stops at 17 characters, as in "+7 (916) 123-4567".
                    // After the five-character "+375 ", "+372 " and "+995 " prefixes, the caps
                    // below leave room for 9, 8 and 7 digits.
                    if (dstart >= 17) {
                        if (text.contains("+7"))
                            return "";
                    }

                    if (dstart >= 14) {
                        if (text.contains("+375"))
                            return "";
                    }

                    if (dstart >= 13) {
                        if (text.contains("+372"))
                            return "";
                    }

                    if (dstart >= 12) {
                        if (text.contains("+995"))
                            return "";
                    }

                    // At index 0, before the "+", only a source starting with "7" is kept.
                    if (!String.valueOf(source.charAt(0)).equals("7") && dstart == 0) {
                        return "";
                    }

                }

				// Null keeps the source as typed.
				return null;
			}
		};
	}

	/**
	 * Does nothing when isPhoneNumber fails. Otherwise non-digits are stripped, the first digit is
	 * dropped and the next ten are placed in the typed format. Example: "89161234567" and
	 * "+7 (916) 123-45-67" become "+7 (916) 123-4567".
	 */
	public void setPhone(String number) {
		if (isPhoneNumber(number)) {
			number = convertPhoneNumber(number);
			// substring(1, 11) needs at least eleven digits, which isPhoneNumber has already
			// required.
			setText("+7" + " (" + number.substring(1, 4) + ") " + number.substring(4, 7) + "-" + number.substring(7, 11));
		}
	}

	/**
	 * Returns false for null, or for fewer than eleven digits after stripping; otherwise
	 * PhoneNumberUtils.isGlobalPhoneNumber decides on the digit string. Example: "8 (916)
	 * 123-45-67" strips to "89161234567", which has eleven digits.
	 */
	public static boolean isPhoneNumber(String number) {
		boolean result = false;
		if (number != null) {
			number = convertPhoneNumber(number);
			if (number.length() >= 11)
				result = PhoneNumberUtils.isGlobalPhoneNumber(number);
		}
		return result;
	}

	/**
	 * Trims, then removes every non-digit, so "+7 (916) 123-4567" becomes "79161234567". origin
	 * must not be null.
	 */
	public static String convertPhoneNumber(String origin) {
		return origin.trim().replaceAll("[^0-9]", "");
	}

	/**
	 * Wraps the input method's connection so that its key and delete requests go through the same
	 * cursor rules as the hardware key listener.
	 */
	private class EnterPhoneInputConnection extends InputConnectionWrapper {

		public EnterPhoneInputConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
		}

		@Override
		public boolean sendKeyEvent(KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getKeyCode() == KeyEvent.KEYCODE_DEL ) {

                if (getText().toString().equals("+")) {
                    return true;
                }

                if (getSelectionStart() == 2) {
                    Log.d("****************","++++++++++");
                }

                // Same positions and ranges as the OnKeyListener. The two copies are kept in step
                // so hardware and soft deletes edit the text alike.
                if (getSelectionStart() == 14 && getText().toString().contains("+7")) {
                    int cursor = getSelectionStart();
                    getText().delete(cursor - 2, cursor);
                    return true;
                }else if (getSelectionStart() == 9 && getText().toString().contains("+7")) {
                    int cursor = getSelectionStart();
                    getText().delete(cursor - 3, cursor);
                    return true;
                } else if (getSelectionStart() == 4  && getText().toString().contains("+7")) {
                    int cursor = getSelectionStart();
                    getText().delete(cursor - 2, cursor);
                    return true;
                } else if (getSelectionStart() == 5 && (getText().toString().contains("+3") || getText().toString().contains("+9"))) {
                    int cursor = getSelectionStart();
                    getText().delete(cursor - 1, cursor);
                    return true;
                }
			}
			// All other events go to the wrapped connection unchanged.
			return super.sendKeyEvent(event);
		}

		@Override
		public boolean deleteSurroundingText(int beforeLength, int afterLength) {
			// A one-character backspace becomes a DEL down-and-up pair, so it reaches
			// sendKeyEvent. If the down event returns false, the up event is not sent. Larger or
			// forward deletes go to the wrapped connection.
			if (beforeLength == 1 && afterLength == 0) {
				return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
						&& sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
			} else {
				return super.deleteSurroundingText(beforeLength, afterLength);
			}
		}
	}
}
