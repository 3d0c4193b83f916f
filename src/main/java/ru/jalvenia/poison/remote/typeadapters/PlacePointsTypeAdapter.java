/*
 * Streams a sync response into PlacePoints. The top-level object may hold an add array and a
 * delete array of point objects, and each object is read into a SimplePlacePoint from its id,
 * latitude, longitude, category_id and price_category keys. Both arrays are parsed the same way,
 * and unknown keys at either level are skipped. An absent array leaves its setter uncalled, and
 * every beginObject or beginArray must meet its matching end call for the reader to stay in step.
 */
package ru.jalvenia.poison.remote.typeadapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmList;

import java.io.IOException;

import ru.jalvenia.poison.mvp.models.db.SimplePlacePoint.PlacePoints;
import ru.jalvenia.poison.mvp.models.db.SimplePlacePoint.SimplePlacePoint;

public class PlacePointsTypeAdapter extends TypeAdapter {

    @Override
    public void write(JsonWriter out, Object value) throws IOException {

    }

    @Override
    public PlacePoints read(JsonReader in) throws IOException {

        PlacePoints placePoints = new PlacePoints();

        in.beginObject();
        while (in.hasNext()) {
            // Every branch must consume exactly one value after the name, which is why unmatched
            // names fall to skipValue.
            switch (in.nextName()) {
                case "add": {
                    RealmList<SimplePlacePoint> simplePlaceAddPoints = new RealmList<>();

                    // A JSON null in place of the array makes beginArray throw
                    // IllegalStateException.
                    in.beginArray();

                    while (in.hasNext()) {
                        in.beginObject();
                        // Each object gets a fresh point; keys missing from the object leave
                        // SimplePlacePoint's defaults.
                        SimplePlacePoint simplePlacePoint = new SimplePlacePoint();

                        while (in.hasNext()) {
                            switch (in.nextName()) {
                                case "id": {
                                    // The JSON key id feeds idx; nextLong also parses a quoted
                                    // number, so "17" reads as 17.
                                    simplePlacePoint.setIdx(in.nextLong());
                                    break;
                                }
                                case "latitude": {
                                    simplePlacePoint.setLat(in.nextDouble());
                                    break;
                                }
                                case "longitude": {
                                    simplePlacePoint.setLon(in.nextDouble());
                                    break;
                                }
                                case "category_id": {
                                    // nextInt reads an integral double such as 3.0 as 3 but throws
                                    // NumberFormatException on 3.5.
                                    simplePlacePoint.setCategory_id(in.nextInt());
                                    break;
                                }
                                case "price_category": {
                                    simplePlacePoint.setPrice_category(in.nextInt());
                                    break;
                                }
                                default:
                                    // skipValue discards nested objects and arrays whole, so extra
                                    // keys of any shape are ignored.
                                    in.skipValue();
                            }
                        }

                        simplePlaceAddPoints.add(simplePlacePoint);
                        in.endObject();
                    }
                    placePoints.setAdd(simplePlaceAddPoints);
                    in.endArray();
                    break;
                }
                // Uses the same layout as add; an entry carrying only an id leaves its coordinates
                // and categories at their defaults.
                case "delete": {
                    RealmList<SimplePlacePoint> simplePlaceDeletePoints = new RealmList<>();

                    in.beginArray();

                    while (in.hasNext()) {
                        in.beginObject();
                        SimplePlacePoint simplePlacePoint = new SimplePlacePoint();

                        while (in.hasNext()) {
                            switch (in.nextName()) {
                                case "id": {
                                    simplePlacePoint.setIdx(in.nextLong());
                                    break;
                                }
                                case "latitude": {
                                    simplePlacePoint.setLat(in.nextDouble());
                                    break;
                                }
                                case "longitude": {
                                    simplePlacePoint.setLon(in.nextDouble());
                                    break;
                                }
                                case "category_id": {
                                    simplePlacePoint.setCategory_id(in.nextInt());
                                    break;
                                }
                                case "price_category": {
                                    simplePlacePoint.setPrice_category(in.nextInt());
                                    break;
                                }
                                default:
                                    in.skipValue();
                            }
                        }

                        simplePlaceDeletePoints.add(simplePlacePoint);
                        in.endObject();
                    }
                    placePoints.setDelete(simplePlaceDeletePoints);
                    in.endArray();
                    break;
                }
                default:
                    in.skipValue();
            }
        }
        in.endObject();

        return placePoints;
    }

}
