// Stand-in for Realm, written for this app: the list type of to-many model fields.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public E first() {
        return get(0);
    }

    public E last() {
        return get(size() - 1);
    }
}
