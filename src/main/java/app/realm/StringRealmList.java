/*
 * Adapts a native OsList of strings to RealmListBase, passing adds, inserts and sets straight to
 * native list calls by position.
 */
package app.realm;

import io.realm.internal.OsList;

import java.util.Locale;

public final class StringRealmList extends RealmListBase {

    public StringRealmList(BaseRealm realm, OsList osList, Class valueClass) {
        super(realm, osList, valueClass);
    }

    @Override
    public Object get(int location) {
        return (String) osList.a(location);
    }

    @Override
    public boolean isManaged() {
        return false;
    }

    @Override
    public void verify(Object object) {
        if (object == null) {
            return;
        }
        if (!(object instanceof String)) {
            throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                    "Unacceptable value type. Acceptable: %1$s, actual: %2$s .",
                    String.class.getName(), object.getClass().getName()));
        }
    }

    @Override
    public void add(Object object) {
        OsList list = this.osList;
        OsList.nativeAddString(list.b, (String) object);
    }

    @Override
    public void insert(int location, Object object) {
        OsList list = this.osList;
        OsList.nativeInsertString(list.b, location, (String) object);
    }

    @Override
    public void set(int location, Object object) {
        OsList list = this.osList;
        OsList.nativeSetString(list.b, location, (String) object);
    }
}
