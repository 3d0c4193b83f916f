// Stand-in for decoro (ru.tinkoff.decoro), written for this app from its callers.
package ru.tinkoff.decoro.slots;

public class PredefinedSlots {
    public static final Slot[] RUS_PHONE_NUMBER = parse("+7 (___) ___-__-__");

    /** '_' is a digit place, every other character is fixed. */
    private static Slot[] parse(String pattern) {
        Slot[] slots = new Slot[pattern.length()];
        for (int i = 0; i < slots.length; i++) {
            char c = pattern.charAt(i);
            slots[i] = new Slot(c == '_' ? 0 : c);
        }
        return slots;
    }
}
