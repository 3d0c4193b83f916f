/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package ru.jalvenia.poison;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "ru.jalvenia.poison.permission.C2D_MESSAGE";
    }
}
