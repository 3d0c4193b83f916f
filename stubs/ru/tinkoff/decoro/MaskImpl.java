// Stand-in for decoro (ru.tinkoff.decoro), written for this app from its callers.
package ru.tinkoff.decoro;

import ru.tinkoff.decoro.slots.Slot;

public class MaskImpl {
    private final Slot[] slots;

    private MaskImpl(Slot[] slots) {
        this.slots = slots;
    }

    /** A mask that takes nothing past its last slot. */
    public static MaskImpl createTerminated(Slot[] slots) {
        return new MaskImpl(slots);
    }

    /** The fixed characters before the first digit place. */
    public String prefix() {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < slots.length && slots[i].hardcoded != 0; i++) out.append(slots[i].hardcoded);
        return out.toString();
    }

    /**
     * Lays typed text into the slots: fixed characters are put in as the digits reach them (a typed
     * copy of one is taken as it), other characters that are not digits are dropped.
     */
    public String format(CharSequence typed) {
        StringBuilder out = new StringBuilder();
        int p = 0;
        for (int i = 0; i < typed.length() && p < slots.length; i++) {
            char c = typed.charAt(i);
            while (p < slots.length && slots[p].hardcoded != 0 && slots[p].hardcoded != c)
                out.append(slots[p++].hardcoded);
            if (p < slots.length && (slots[p].hardcoded == c || slots[p].hardcoded == 0 && Character.isDigit(c))) {
                out.append(c);
                p++;
            }
        }
        return out.toString();
    }
}
