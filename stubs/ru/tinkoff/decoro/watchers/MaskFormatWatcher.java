// Stand-in for decoro (ru.tinkoff.decoro), written for this app from its callers.
package ru.tinkoff.decoro.watchers;

import ru.tinkoff.decoro.MaskImpl;

public class MaskFormatWatcher extends FormatWatcher {
    public MaskFormatWatcher(MaskImpl mask) {
        super(mask);
    }
}
