/*
 * Holds a fixed RealmSession reference behind the c_2.a_2 interface type.
 */
package app.realm;

import e.b.b.c.c_2;

public class RealmSessionRef implements c_2.a_2 {

    public final RealmSession realm;

    public RealmSessionRef(RealmSession realm) {
        this.realm = realm;
    }
}
