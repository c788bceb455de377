/*
 * List adapter whose elements are stored as native doubles in the wrapped OsList. b(Object) is the
 * value check: null passes silently, and anything that is not a Number throws. The add, insert and
 * set overrides convert with doubleValue, so Integer 3 is stored as 3.0, and a(int) returns the
 * stored value cast to Double.
 */
package app.realm;

import app.realm.s;

import io.realm.BaseRealm;
import io.realm.internal.OsList;

import java.util.Locale;

public final class RealmDoubleList extends s {
    public RealmDoubleList(BaseRealm realm, OsList osList, Class cls) {
        super(realm, osList, cls);
    }

    @Override
    public void b(Object value) {
        if (value == null) {
            return;
        }
        if (!(value instanceof Number)) {
            // Locale.ENGLISH keeps the message format independent of the default locale.
            throw new IllegalArgumentException(String.format(Locale.ENGLISH,
                    "Unacceptable value type. Acceptable: %1$s, actual: %2$s .",
                    "java.lang.Number", value.getClass().getName()));
        }
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void a(Object value) {
        OsList list = this.b;
        double doubleValue = ((Number) value).doubleValue();
        OsList.nativeAddDouble(list.b, doubleValue);
    }

    @Override
    public void a(int pos, Object element) {
        OsList list = this.b;
        double doubleValue = ((Number) element).doubleValue();
        OsList.nativeInsertDouble(list.b, pos, doubleValue);
    }

    @Override
    public void b(int pos, Object element) {
        OsList list = this.b;
        double doubleValue = ((Number) element).doubleValue();
        OsList.nativeSetDouble(list.b, pos, doubleValue);
    }

    @Override
    public Object a(int index) {
        return (Double) b.a(index);
    }
}
