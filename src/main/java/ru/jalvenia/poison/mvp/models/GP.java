/*
 * Bundles a list of map groups and a list of places into one plain holder.
 */
package ru.jalvenia.poison.mvp.models;

import java.util.List;

import ru.jalvenia.poison.mvp.models.db.Group;
import ru.jalvenia.poison.mvp.models.db.Place;

public class GP {
    public List<Group> groups;
    public List<Place> places;
}
