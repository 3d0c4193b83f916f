// Stand-in for decoro (ru.tinkoff.decoro), written for this app from its callers.
package ru.tinkoff.decoro.watchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import ru.tinkoff.decoro.MaskImpl;

/** Formats a TextView's text with its mask as the user types. */
public abstract class FormatWatcher implements TextWatcher {
    private final MaskImpl mask;
    private boolean formatting;

    protected FormatWatcher(MaskImpl mask) {
        this.mask = mask;
    }

    /** Installs the watcher and fills the view: the mask's prefix when it is empty. */
    public void installOnAndFill(TextView textView) {
        textView.addTextChangedListener(this);
        CharSequence text = textView.getText();
        textView.setText(text.length() == 0 ? mask.prefix() : mask.format(text));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String formatted = mask.format(s);
        if (formatting || formatted.contentEquals(s)) return;
        formatting = true;
        s.replace(0, s.length(), formatted);
        formatting = false;
    }
}
