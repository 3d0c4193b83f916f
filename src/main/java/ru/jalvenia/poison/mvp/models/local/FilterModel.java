/*
 * Process-wide static holder for two independent Filter instances, one for the map and one for a
 * new place. Both stay null until their setter runs.
 */
package ru.jalvenia.poison.mvp.models.local;

public class FilterModel {

    private static Filter mapFilter;

    private static Filter newPlaceFilter;

    public static Filter getMapFilter() {
        return mapFilter;
    }

    public static Filter getNewPlaceFilter() {
        return newPlaceFilter;
    }

    public static void setNewPlaceFilter(Filter newPlaceFilter) {
        FilterModel.newPlaceFilter = newPlaceFilter;
    }

    public static void setMapFilter(Filter mapFilter) {
        FilterModel.mapFilter = mapFilter;
    }
}
