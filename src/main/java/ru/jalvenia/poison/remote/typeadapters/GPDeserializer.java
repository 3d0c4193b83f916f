/*
 * Splits a mixed JSON array into lone places and groups of places. Elements with an id become
 * Place objects flagged as not grouped, and the others become Group objects whose location, key
 * and items are filled in by hand. Each grouped Place gets group_id set to its group's key, which
 * ties it back to that group.
 */
package ru.jalvenia.poison.remote.typeadapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import io.realm.RealmList;

import java.lang.reflect.Type;
import java.util.ArrayList;

import ru.jalvenia.poison.mvp.models.GP;
import ru.jalvenia.poison.mvp.models.db.GeoPoint;
import ru.jalvenia.poison.mvp.models.db.Group;
import ru.jalvenia.poison.mvp.models.db.Place;

public class GPDeserializer implements JsonDeserializer<GP> {
    @Override
    public GP deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonArray list = json.getAsJsonArray();

        GP gp = new GP();
        gp.places = new ArrayList<>();
        gp.groups = new ArrayList<>();


        for (JsonElement element : list) {
            // Only the presence of an id decides the kind, so a group element must not carry one.
            if(element.getAsJsonObject().has("id")) {
                Place place = context.deserialize(element, Place.class);
                place.inGroup = false;
                gp.places.add(place);
            } else {
                Group group = context.deserialize(element, Group.class);
                if(group != null) {
                    // A group must carry geoPoint, since a missing one yields null here and
                    // building the key below then throws NullPointerException.
                    group.geoPoint = context.deserialize(element.getAsJsonObject().getAsJsonObject("geoPoint"), GeoPoint.class);

                    // The key is the two coordinates joined by a pipe, e.g. lat 55.75 and lon
                    // 37.61 give "55.75|37.61", so groups at the same spot share a key.
                    group.groupId = group.geoPoint.lat + "|" + group.geoPoint.lon;

                    RealmList<Place> points = new RealmList<>();

                    JsonArray array = element.getAsJsonObject().get("items").getAsJsonArray();

                    for (JsonElement object : array) {
                        Place place = context.deserialize(object.getAsJsonObject(), Place.class);
                        place.inGroup = true;
                        place.group_id = group.groupId;
                        points.add(place);
                    }
                    group.items = points;
                    gp.groups.add(group);
                }
            }
        }
        return gp;
    }
}
