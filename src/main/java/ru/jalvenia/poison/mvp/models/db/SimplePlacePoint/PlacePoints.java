/*
 * Realm-stored record that groups place points into two lists, one held under add and one under
 * delete, and is keyed by an integer id.
 */
package ru.jalvenia.poison.mvp.models.db.SimplePlacePoint;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PlacePoints extends RealmObject {
    /**
     * Because this is the primary key, copyToRealmOrUpdate on a record whose id already exists
     * replaces that record rather than storing a second one.
     */
    @PrimaryKey
    private int id;
    private RealmList<SimplePlacePoint> add;
    private RealmList<SimplePlacePoint> delete;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public RealmList<SimplePlacePoint> getAdd() {
        return add;
    }

    public void setAdd(RealmList<SimplePlacePoint> add) {
        this.add = add;
    }

    public RealmList<SimplePlacePoint> getDelete() {
        return delete;
    }

    public void setDelete(RealmList<SimplePlacePoint> delete) {
        this.delete = delete;
    }
}
