// Stand-in for decoro (ru.tinkoff.decoro), written for this app from its callers.
package ru.tinkoff.decoro.slots;

/** One place in a mask: a fixed character, or (hardcoded 0) a place for a typed digit. */
public class Slot {
    public final char hardcoded;

    public Slot(char hardcoded) {
        this.hardcoded = hardcoded;
    }
}
