/*
 * Binds the Territory model to rows of a stored table: each instance reads and writes one row's
 * columns through the column indexes held in the nested holder class, and refuses writes to the id
 * once the row exists. Static helpers build the expected table layout and copy unmanaged Territory
 * graphs into storage. copyOrUpdate, copy and update go through an object builder, while insert
 * and insertOrUpdate call native table functions directly. All of them recurse into the parent
 * links and the Coordinates list through a shared cache keyed by source object, so each source
 * object maps to one row per call and cyclic references terminate. Instances pick up their realm,
 * row and column indexes from a thread-local context that copyOrUpdate and copy fill just before
 * `new Wa()` and clear right after.
 */
package e.b;

import de.lordenor.sailogy.model.Coordinates;
import de.lordenor.sailogy.model.territory.Territory;

import io.realm.RealmFieldType;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Wa extends Territory
    implements e.b.b.q, Xa {

    /**
     * Holds the native column index of each Territory field, resolved by name from the live
     * schema, so accessors never look columns up by name at run time; the 8 passed to the
     * superclass matches the eight resolved fields.
     */
    public static final class a_2 extends e.b.b.c_2 {
        public long idColumn;
        public long nameColumn;
        public long isCountryColumn;
        public long isSignificantColumn;
        public long boundsColumn;
        public long parentColumn;
        public long parentSignificantColumn;
        public long pictureColumn;
        /**
         * Taken from the schema rather than counted here; copy and update pass it to
         * OsObjectBuilder to size the row they assemble.
         */
        public long maxColumnIndex;

        public a_2(OsSchemaInfo schemaInfo) {
            super(8, true);
            // The "Territory" lookup must succeed before any index is read; every following call
            // resolves one field's index inside that schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Territory");
            this.idColumn = this.a("id", "id", objectSchemaInfo);
            this.nameColumn = this.a("name", "name", objectSchemaInfo);
            this.isCountryColumn = this.a("is_country", "is_country", objectSchemaInfo);
            this.isSignificantColumn = this.a("is_significant", "is_significant", objectSchemaInfo);
            this.boundsColumn = this.a("bounds", "bounds", objectSchemaInfo);
            this.parentColumn = this.a("parent", "parent", objectSchemaInfo);
            this.parentSignificantColumn = this.a("parentSignificant", "parentSignificant", objectSchemaInfo);
            this.pictureColumn = this.a("picture", "picture", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        /**
         * Copies every index from one holder to another, so a holder kept by a caller picks up
         * indexes re-resolved elsewhere; a new column must be added here as well as in the
         * constructor, or the copy will keep a stale index.
         */
        @Override
        public final void a(e.b.b.c_2 rawSrc, e.b.b.c_2 rawDst) {
            final a_2 src = (a_2) rawSrc;
            final a_2 dst = (a_2) rawDst;
            dst.idColumn = src.idColumn;
            dst.nameColumn = src.nameColumn;
            dst.isCountryColumn = src.isCountryColumn;
            dst.isSignificantColumn = src.isSignificantColumn;
            dst.boundsColumn = src.boundsColumn;
            dst.parentColumn = src.parentColumn;
            dst.parentSignificantColumn = src.parentSignificantColumn;
            dst.pictureColumn = src.pictureColumn;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Built once when the class loads and describes the eight columns the stored table is expected
     * to have.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Filled by d() from the thread-local context; every accessor reads its column index from
     * here.
     */
    public a_2 columnInfo;
    /**
     * Carries the realm (field f), the row (field d), a write flag (field g) and the excluded
     * field names (field h), all copied in by d().
     */
    public A<Territory> proxyState;
    /**
     * Lazily created wrapper over the native bounds list, reused so repeated reads return the same
     * live list object.
     */
    public H<Coordinates> boundsRealmList;

    public Wa() {
        proxyState.b();
    }

    /**
     * Returns early once bound, so a second call keeps the first realm and row; otherwise it
     * copies the context that copy or copyOrUpdate filled and creates the proxy state around this
     * instance.
     */
    @Override
    public void d() {
        if (proxyState != null) {
            return;
        }
        final e_2.a_2 context = (e_2.a_2) e_2.b.get();
        this.columnInfo = (a_2) context.c;
        this.proxyState = new A<>(this);
        proxyState.f = context.a;
        proxyState.d = context.b;
        proxyState.g = context.d;
        proxyState.h = context.e;
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$id() {
        proxyState.f.j();
        return (int) proxyState.d.b(columnInfo.idColumn);
    }

    /**
     * On the proxyState.c branch the call is ignored; on the other branch the id can never change
     * after the row is created, so any value, even the current one, raises an exception built by a
     * helper.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.c) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary Key
        throw c.a.b.a.a_2.a(proxyState.f, "Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$name() {
        proxyState.f.j();
        return (java.lang.String) proxyState.d.n(columnInfo.nameColumn);
    }

    /**
     * Has two write paths: on the proxyState.c branch the string is written through the row's
     * table at the row index and only when the write flag g is set, otherwise it goes through the
     * row accessor; both reject null before writing.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            final e.b.b.s row = proxyState.d;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            row.g().a(columnInfo.nameColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.f.j();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        }
        proxyState.d.setString(columnInfo.nameColumn, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$is_country() {
        proxyState.f.j();
        return (boolean) proxyState.d.a(columnInfo.isCountryColumn);
    }

    /**
     * Same two-path shape as the name setter; booleans cannot be null, so there is no null check.
     */
    @Override
    public void realmSet$is_country(boolean value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            final e.b.b.s row = proxyState.d;
            row.g().a(columnInfo.isCountryColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.f.j();
        proxyState.d.a(columnInfo.isCountryColumn, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$is_significant() {
        proxyState.f.j();
        return (boolean) proxyState.d.a(columnInfo.isSignificantColumn);
    }

    @Override
    public void realmSet$is_significant(boolean value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            final e.b.b.s row = proxyState.d;
            row.g().a(columnInfo.isSignificantColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.f.j();
        proxyState.d.a(columnInfo.isSignificantColumn, value);
    }

    @SuppressWarnings("cast")
    @Override
    public H<Coordinates> realmGet$bounds() {
        proxyState.f.j();
        // use the cached value if available
        if (boundsRealmList != null) {
            return boundsRealmList;
        } else {
            OsList osList = proxyState.d.c(columnInfo.boundsColumn);
            boundsRealmList = new H<Coordinates>(Coordinates.class, osList, proxyState.f);
            return boundsRealmList;
        }
    }

    /**
     * A null value empties the stored list; otherwise each element's row index is written into the
     * native list.
     */
    @Override
    public void realmSet$bounds(H<Coordinates> value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            // Fields named in the excluded list are left untouched on this branch.
            if (proxyState.h.contains("bounds")) {
                return;
            }
            // An unmanaged list is rebuilt into a fresh one in which items that are null or
            // already managed are kept as they are and every other item is first copied into the
            // realm, so the writes below only ever see row-backed objects.
            if (value != null && !value.isManaged()) {
                final B realm = (B) proxyState.f;
                final H<Coordinates> original = value;
                value = new H<Coordinates>();
                for (Coordinates item : original) {
                    if (item == null || L.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.a(item, new q[0]));
                    }
                }
            }
        }

        proxyState.f.j();
        OsList osList = proxyState.d.c(columnInfo.boundsColumn);
        // When lengths match, positions are overwritten in place rather than cleared and refilled;
        // for example stored 3 and new 3 gives three positional sets, while stored 3 and new 2
        // removes all three and appends two.
        if (value != null && value.size() == osList.b()) {
            // For lists of equal lengths, set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Coordinates linkedObject = value.get(i);
                proxyState.a(linkedObject);
                // Each element must implement the proxy interface here; anything else fails this
                // cast with ClassCastException.
                e.b.b.q linkedObjectProxy = (e.b.b.q) linkedObject;
                osList.a(i, linkedObjectProxy.g().d.getIndex());
            }
            return;
        }

        // Runs for any length mismatch, including a null value, so null leaves the list empty
        // rather than unchanged.
        OsList.nativeRemoveAll(osList.b);
        if (value == null) {
            return;
        }
        int objects = value.size();
        for (int i = 0 ; i < objects ; i++) {
            Coordinates linkedObject = value.get(i);
            proxyState.a(linkedObject);
            e.b.b.q linkedObjectProxy = (e.b.b.q) linkedObject;
            OsList.nativeAddRow(osList.b, linkedObjectProxy.g().d.getIndex());
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Territory realmGet$parent() {
        proxyState.f.j();
        if (proxyState.d.h(columnInfo.parentColumn)) {
            return null;
        }
        return (Territory) proxyState.f.a(Territory.class, proxyState.d.l(columnInfo.parentColumn), false, Collections.<String>emptyList());
    }

    /**
     * Writes a link, not a copy: an unmanaged target on the proxyState.c branch is first copied
     * into the realm, then the target row's index is stored; null clears the link on both paths.
     */
    @Override
    public void realmSet$parent(Territory value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            // Fields named in the excluded list are skipped, so the link keeps its stored value.
            if (proxyState.h.contains("parent")) {
                return;
            }
            if (value != null && !L.isManaged(value)) {
                value = ((B) proxyState.f).a(value, new q[0]);
            }

            final e.b.b.s row = proxyState.d;
            if (value == null) {
                row.g(columnInfo.parentColumn);
            } else {
                proxyState.a(value);
                row.g().a(columnInfo.parentColumn, row.getIndex(), ((e.b.b.q) value).g().d.getIndex(), true);
            }
            return;
        }

        proxyState.f.j();
        if (value == null) {
            proxyState.d.g(columnInfo.parentColumn);
            return;
        }
        proxyState.a(value);
        proxyState.d.a(columnInfo.parentColumn, ((e.b.b.q) value).g().d.getIndex());
    }

    @SuppressWarnings("cast")
    @Override
    public Territory realmGet$parentSignificant() {
        proxyState.f.j();
        if (proxyState.d.h(columnInfo.parentSignificantColumn)) {
            return null;
        }
        return (Territory) proxyState.f.a(Territory.class, proxyState.d.l(columnInfo.parentSignificantColumn), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors the parent setter for the second link column, including the exclusion check, the
     * copy of unmanaged targets and clearing on null.
     */
    @Override
    public void realmSet$parentSignificant(Territory value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            if (proxyState.h.contains("parentSignificant")) {
                return;
            }
            if (value != null && !L.isManaged(value)) {
                value = ((B) proxyState.f).a(value, new q[0]);
            }

            final e.b.b.s row = proxyState.d;
            if (value == null) {
                row.g(columnInfo.parentSignificantColumn);
            } else {
                proxyState.a(value);
                row.g().a(columnInfo.parentSignificantColumn, row.getIndex(), ((e.b.b.q) value).g().d.getIndex(), true);
            }
            return;
        }

        proxyState.f.j();
        if (value == null) {
            proxyState.d.g(columnInfo.parentSignificantColumn);
            return;
        }
        proxyState.a(value);
        proxyState.d.a(columnInfo.parentSignificantColumn, ((e.b.b.q) value).g().d.getIndex());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$picture() {
        proxyState.f.j();
        return (java.lang.String) proxyState.d.n(columnInfo.pictureColumn);
    }

    /**
     * Same shape as the name setter: null is rejected on both paths, and on the proxyState.c
     * branch the write only happens when flag g is set.
     */
    @Override
    public void realmSet$picture(String value) {
        if (proxyState.c) {
            if (!proxyState.g) {
                return;
            }
            final e.b.b.s row = proxyState.d;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'picture' to null.");
            }
            row.g().a(columnInfo.pictureColumn, row.getIndex(), value, true);
            return;
        }
        proxyState.f.j();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'picture' to null.");
        }
        proxyState.d.setString(columnInfo.pictureColumn, value);
    }

    /**
     * Declares the eight columns in the same names the column holder resolves; id is the column
     * the copy and insert helpers search by and create rows with, and bounds and both parents are
     * typed as links to the Coordinates and Territory tables.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("Territory", 8, 0);
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("name", RealmFieldType.STRING, false, false, true);
        builder.a("is_country", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("is_significant", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("bounds", RealmFieldType.LIST, "Coordinates");
        builder.a("parent", RealmFieldType.OBJECT, "Territory");
        builder.a("parentSignificant", RealmFieldType.OBJECT, "Territory");
        builder.a("picture", RealmFieldType.STRING, false, false, true);
        return builder.a();
    }

    public static a_2 createColumnInfo(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    /**
     * Returns the object itself when it already belongs to a realm with the same path, rejects
     * objects owned by a realm on another thread, and returns a cached result for an object
     * already handled in this call.
     */
    public static Territory copyOrUpdate(B realm, a_2 columnInfo, Territory object, boolean update, Map<J, e.b.b.q> cache, Set<q> flags) {
        if (object instanceof e.b.b.q && ((e.b.b.q) object).g().f != null) {
            final e_2 otherRealm = ((e.b.b.q) object).g().f;
            if (otherRealm.c_4 != realm.c_4) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.d.f.equals(realm.d.f)) {
                return object;
            }
        }
        final e_2.a_2 objectContext = (e_2.a_2) e_2.b.get();
        e.b.b.q cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Territory) cachedRealmObject;
        }

        Territory realmObject = null;
        boolean canUpdate = update;
        // With update requested, a row whose id matches is reused and overwritten by update();
        // when no row matches, canUpdate drops to false and the object is copied as new instead.
        if (canUpdate) {
            Table table = realm.k_3.b(Territory.class);
            long pkColumnIndex = columnInfo.idColumn;
            long rowIndex = table.a(pkColumnIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The finally block clears the context even if construction throws, so a stale
                // realm or row never leaks into the next proxy built on this thread.
                try {
                    UncheckedRow row = table.d(rowIndex);
                    List<String> excludeFields = Collections.<String> emptyList();
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    realmObject = new Wa();
                    // Cached before update() runs, so links that lead back to this object reuse
                    // this proxy instead of recursing.
                    cache.put(object, (e.b.b.q) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates the row from the scalar fields first, then binds a proxy to it, and only then fills
     * the list and links, which need a real row to point from.
     */
    public static Territory copy(B realm, a_2 columnInfo, Territory newObject, boolean update, Map<J, e.b.b.q> cache, Set<q> flags) {
        e.b.b.q cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Territory) cachedRealmObject;
        }

        Table table = realm.k_3.b(Territory.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

        // Add all non-"object reference" fields
        builder.a(columnInfo.idColumn, Integer.valueOf(newObject.realmGet$id()));
        builder.a(columnInfo.nameColumn, newObject.realmGet$name());
        builder.a(columnInfo.isCountryColumn, Boolean.valueOf(newObject.realmGet$is_country()));
        builder.a(columnInfo.isSignificantColumn, Boolean.valueOf(newObject.realmGet$is_significant()));
        builder.a(columnInfo.pictureColumn, newObject.realmGet$picture());
        // The row exists from here on, so a failure in the link phase below still leaves this row
        // behind with its scalar values.
        UncheckedRow row = builder.i();

        final e_2.a_2 objectContext = (e_2.a_2) e_2.b.get();
        S schema = realm.l();
        schema.a();
        e.b.b.c_2 rowColumnInfo = schema.f.a(Territory.class);
        List<String> excludeFields = Collections.<String> emptyList();
        objectContext.a = realm;
        objectContext.b = row;
        objectContext.c = rowColumnInfo;
        objectContext.d = false;
        objectContext.e = excludeFields;
        Wa realmObject = new Wa();
        objectContext.a();
        // Caching before the links are processed is what ends cycles: with A.parent = B and
        // B.parent = A, copying A caches A to A', copies B, and B's parent lookup hits the cache
        // and links to A'.
        cache.put(newObject, realmObject);

        // Add linked objects and lists
        H<Coordinates> boundsList = newObject.realmGet$bounds();
        if (boundsList != null) {
            // The managed list of the new row is cleared before filling, then each item is taken
            // from the cache or passed to ia.copyOrUpdate with the same update flag this call got.
            H<Coordinates> boundsManagedList = realmObject.realmGet$bounds();
            boundsManagedList.clear();
            for (int i = 0; i < boundsList.size(); i++) {
                Coordinates boundsItem = boundsList.get(i);
                Coordinates cacheboundsItem = (Coordinates) cache.get(boundsItem);
                if (cacheboundsItem != null) {
                    boundsManagedList.add(cacheboundsItem);
                } else {
                    S coordinatesSchema = realm.k_3;
                    coordinatesSchema.a();
                    boundsManagedList.add(ia.copyOrUpdate(realm, (ia.a_2) coordinatesSchema.f.a(Coordinates.class), boundsItem, update, cache, flags));
                }
            }
        }

        // Each link reuses a cached copy when one exists; otherwise the target is sent back
        // through copyOrUpdate, which may reach this method again for deeper parents.
        Territory parentObj = newObject.realmGet$parent();
        if (parentObj == null) {
            realmObject.realmSet$parent(null);
        } else {
            Territory cacheparent = (Territory) cache.get(parentObj);
            if (cacheparent != null) {
                realmObject.realmSet$parent(cacheparent);
            } else {
                S territorySchema = realm.k_3;
                territorySchema.a();
                realmObject.realmSet$parent(copyOrUpdate(realm, (a_2) territorySchema.f.a(Territory.class), parentObj, update, cache, flags));
            }
        }

        Territory parentSignificantObj = newObject.realmGet$parentSignificant();
        if (parentSignificantObj == null) {
            realmObject.realmSet$parentSignificant(null);
        } else {
            Territory cacheparentSignificant = (Territory) cache.get(parentSignificantObj);
            if (cacheparentSignificant != null) {
                realmObject.realmSet$parentSignificant(cacheparentSignificant);
            } else {
                S territorySchema = realm.k_3;
                territorySchema.a();
                realmObject.realmSet$parentSignificant(copyOrUpdate(realm, (a_2) territorySchema.f.a(Territory.class), parentSignificantObj, update, cache, flags));
            }
        }

        return realmObject;
    }

    /**
     * Collects a complete set of column values, including explicit nulls for absent links, into
     * one builder and applies them to the row matched by id in the final builder call; nested
     * objects are always copied with update set to true, whatever flag the caller started with.
     */
    public static Territory update(B realm, a_2 columnInfo, Territory realmObject, Territory newObject, Map<J, e.b.b.q> cache, Set<q> flags) {
        // Get Object Builder
        Table table = realm.k_3.b(Territory.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

        // Add all non-"object reference" fields
        builder.a(columnInfo.idColumn, Integer.valueOf(newObject.realmGet$id()));
        builder.a(columnInfo.nameColumn, newObject.realmGet$name());
        builder.a(columnInfo.isCountryColumn, Boolean.valueOf(newObject.realmGet$is_country()));
        builder.a(columnInfo.isSignificantColumn, Boolean.valueOf(newObject.realmGet$is_significant()));

        // Add linked objects and lists
        H<Coordinates> boundsList = newObject.realmGet$bounds();
        // Items are gathered into a new standalone list and handed to the builder as a whole,
        // rather than edited on the stored list as copy() does.
        if (boundsList != null) {
            H<Coordinates> boundsManagedCopy = new H<Coordinates>();
            for (int i = 0; i < boundsList.size(); i++) {
                Coordinates boundsItem = boundsList.get(i);
                Coordinates cacheboundsItem = (Coordinates) cache.get(boundsItem);
                if (cacheboundsItem != null) {
                    boundsManagedCopy.add(cacheboundsItem);
                } else {
                    S coordinatesSchema = realm.k_3;
                    coordinatesSchema.a();
                    boundsManagedCopy.add(ia.copyOrUpdate(realm, (ia.a_2) coordinatesSchema.f.a(Coordinates.class), boundsItem, true, cache, flags));
                }
            }
            builder.a(columnInfo.boundsColumn, boundsManagedCopy);
        } else {
            // A null list is handed to a helper with the builder and column index, so the list
            // column is still covered by the assembled row.
            c.a.b.a.a_2.a(builder, columnInfo.boundsColumn);
        }
        Territory parentObj = newObject.realmGet$parent();
        if (parentObj == null) {
            // A missing parent is recorded as an explicit null in the builder, so an existing link
            // on the row is removed rather than kept.
            OsObjectBuilder.nativeAddNull(builder.d, columnInfo.parentColumn);
        } else {
            Territory cacheparent = (Territory) cache.get(parentObj);
            if (cacheparent != null) {
                builder.a(columnInfo.parentColumn, cacheparent);
            } else {
                S territorySchema = realm.k_3;
                territorySchema.a();
                builder.a(columnInfo.parentColumn, copyOrUpdate(realm, (a_2) territorySchema.f.a(Territory.class), parentObj, true, cache, flags));
            }
        }
        Territory parentSignificantObj = newObject.realmGet$parentSignificant();
        if (parentSignificantObj == null) {
            OsObjectBuilder.nativeAddNull(builder.d, columnInfo.parentSignificantColumn);
        } else {
            Territory cacheparentSignificant = (Territory) cache.get(parentSignificantObj);
            if (cacheparentSignificant != null) {
                builder.a(columnInfo.parentSignificantColumn, cacheparentSignificant);
            } else {
                S territorySchema = realm.k_3;
                territorySchema.a();
                builder.a(columnInfo.parentSignificantColumn, copyOrUpdate(realm, (a_2) territorySchema.f.a(Territory.class), parentSignificantObj, true, cache, flags));
            }
        }

        // Add all non-"object reference" fields
        builder.a(columnInfo.pictureColumn, newObject.realmGet$picture());

        // Finally add update
        builder.j();
        // The same proxy passed in is returned; only its row's contents change.
        return realmObject;
    }

    /**
     * Writes the object straight into the table without creating a proxy and returns its row
     * index; an object already managed by a realm with the same path just returns its current row
     * index.
     */
    public static long insert(B realm, Territory object, Map<J, Long> cache) {
        if (object instanceof e.b.b.q && ((e.b.b.q) object).g().f != null && ((e.b.b.q) object).g().f.d.f.equals(realm.d.f)) {
            return ((e.b.b.q) object).g().d.getIndex();
        }
        Table table = realm.k_3.b(Territory.class);
        long tableNativePtr = table.c_4;
        S schema = realm.k_3;
        schema.a();
        a_2 columnInfo = (a_2) schema.f.a(Territory.class);
        long pkColumnIndex = columnInfo.idColumn;
        Integer primaryKeyValue = object.realmGet$id();
        long rowIndex = primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id()) : -1L;
        // An existing row with the same id ends the call with an exception instead of being
        // overwritten; insertOrUpdate is the variant that reuses the row.
        if (rowIndex != -1L) {
            // duplicate primary key
            Table.a(primaryKeyValue);
            throw null;
        }
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        // Recorded right after the row is created and before links are followed, so a cycle that
        // returns to this object finds its row index instead of inserting it twice.
        cache.put(object, rowIndex);
        String nameValue = object.realmGet$name();
        // A null name is simply not written here, leaving whatever the newly created row holds,
        // while insertOrUpdate writes an explicit null.
        if (nameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, nameValue, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCountryColumn, rowIndex, object.realmGet$is_country(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSignificantColumn, rowIndex, object.realmGet$is_significant(), false);

        H<Coordinates> boundsList = object.realmGet$bounds();
        // Items already inserted during this call reuse their cached row index; others go through
        // ia.insert first, and each resulting index is appended.
        if (boundsList != null) {
            OsList boundsOsList = new OsList(table.d(rowIndex), columnInfo.boundsColumn);
            for (Coordinates boundsItem : boundsList) {
                Long cacheItemIndex = cache.get(boundsItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = ia.insert(realm, boundsItem, cache);
                }
                OsList.nativeAddRow(boundsOsList.b, cacheItemIndex.longValue());
            }
        }

        Territory parentObj = object.realmGet$parent();
        // Links are only written when present; a new row starts without them, so nothing needs
        // clearing.
        if (parentObj != null) {
            Long cacheparent = cache.get(parentObj);
            if (cacheparent == null) {
                cacheparent = insert(realm, parentObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentColumn, rowIndex, cacheparent, false);
        }

        Territory parentSignificantObj = object.realmGet$parentSignificant();
        if (parentSignificantObj != null) {
            Long cacheparentSignificant = cache.get(parentSignificantObj);
            if (cacheparentSignificant == null) {
                cacheparentSignificant = insert(realm, parentSignificantObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentSignificantColumn, rowIndex, cacheparentSignificant, false);
        }

        String pictureValue = object.realmGet$picture();
        if (pictureValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pictureColumn, rowIndex, pictureValue, false);
        }
        return rowIndex;
    }

    /**
     * Finds the row by id or creates it, then overwrites every column, including nulls and cleared
     * links, so the row ends up exactly matching the source object.
     */
    public static long insertOrUpdate(B realm, Territory object, Map<J, Long> cache) {
        if (object instanceof e.b.b.q && ((e.b.b.q) object).g().f != null && ((e.b.b.q) object).g().f.d.f.equals(realm.d.f)) {
            return ((e.b.b.q) object).g().d.getIndex();
        }
        Table table = realm.k_3.b(Territory.class);
        long tableNativePtr = table.c_4;
        S schema = realm.k_3;
        schema.a();
        a_2 columnInfo = (a_2) schema.f.a(Territory.class);
        long pkColumnIndex = columnInfo.idColumn;
        long rowIndex = -1L;
        if (Integer.valueOf(object.realmGet$id()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, Integer.valueOf(object.realmGet$id()));
        }
        cache.put(object, rowIndex);
        String nameValue = object.realmGet$name();
        if (nameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, nameValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumn, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCountryColumn, rowIndex, object.realmGet$is_country(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSignificantColumn, rowIndex, object.realmGet$is_significant(), false);

        OsList boundsOsList = new OsList(table.d(rowIndex), columnInfo.boundsColumn);
        H<Coordinates> boundsList = object.realmGet$bounds();
        // Equal lengths overwrite positions in place; for example a stored list of 4 and a new
        // list of 4 gives four positional writes, while 4 against 5 (or a null list) removes all
        // entries and re-adds whatever the new list holds.
        if (boundsList != null && boundsList.size() == boundsOsList.b()) {
            // For lists of equal lengths, set each element directly
            int objects = boundsList.size();
            for (int i = 0; i < objects; i++) {
                Coordinates boundsItem = boundsList.get(i);
                Long cacheItemIndex = cache.get(boundsItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = ia.insertOrUpdate(realm, boundsItem, cache);
                }
                boundsOsList.a(i, cacheItemIndex.longValue());
            }
        } else {
            OsList.nativeRemoveAll(boundsOsList.b);
            if (boundsList != null) {
                for (Coordinates boundsItem : boundsList) {
                    Long cacheItemIndex = cache.get(boundsItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = ia.insertOrUpdate(realm, boundsItem, cache);
                    }
                    OsList.nativeAddRow(boundsOsList.b, cacheItemIndex.longValue());
                }
            }
        }

        Territory parentObj = object.realmGet$parent();
        if (parentObj != null) {
            Long cacheparent = cache.get(parentObj);
            if (cacheparent == null) {
                cacheparent = insertOrUpdate(realm, parentObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentColumn, rowIndex, cacheparent, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.parentColumn, rowIndex);
        }

        Territory parentSignificantObj = object.realmGet$parentSignificant();
        if (parentSignificantObj != null) {
            Long cacheparentSignificant = cache.get(parentSignificantObj);
            if (cacheparentSignificant == null) {
                cacheparentSignificant = insertOrUpdate(realm, parentSignificantObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentSignificantColumn, rowIndex, cacheparentSignificant, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.parentSignificantColumn, rowIndex);
        }

        String pictureValue = object.realmGet$picture();
        if (pictureValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pictureColumn, rowIndex, pictureValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pictureColumn, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Returns "Invalid object" for a proxy whose row is no longer valid; otherwise shows the
     * scalar columns, the bounds list only as its size, and each link only as "Territory" or
     * "null", so printing never walks into linked objects.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!L.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = c.a.b.a.a_2.b("Territory = proxy[", "{id:");
        c.a.b.a.a_2.a(stringBuilder, realmGet$id(), "}", ",", "{name:");
        proxyState.f.j();
        c.a.b.a.a_2.b(proxyState.d, columnInfo.nameColumn, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{is_country:");
        proxyState.f.j();
        c.a.b.a.a_2.a(proxyState.d, columnInfo.isCountryColumn, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{is_significant:");
        proxyState.f.j();
        c.a.b.a.a_2.a(proxyState.d, columnInfo.isSignificantColumn, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{bounds:");
        stringBuilder.append("RealmList<Coordinates>[").append(realmGet$bounds().size());
        c.a.b.a.a_2.a(stringBuilder, "]", "}", ",", "{parent:");
        c.a.b.a.a_2.a(stringBuilder, realmGet$parent() != null ? "Territory" : "null", "}", ",", "{parentSignificant:");
        c.a.b.a.a_2.a(stringBuilder, realmGet$parentSignificant() != null ? "Territory" : "null", "}", ",", "{picture:");
        proxyState.f.j();
        c.a.b.a.a_2.b(proxyState.d, columnInfo.pictureColumn, stringBuilder, "}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy state so the copy and insert helpers can reach another proxy's realm and
     * row index through it.
     */
    @Override
    public A<?> g() {
        return proxyState;
    }

    /**
     * Combines the realm path, table name and row index, the same three values equals compares, so
     * equal proxies hash alike; the 64-bit index is folded by XOR of its halves, e.g. index
     * 4294967297 gives 4294967297 ^ 1 = 4294967296, which narrows to 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f.d.f;
        String tableName = proxyState.d.g().c();
        long rowIndex = proxyState.d.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two distinct proxy instances are equal when they point at the same row index of the same
     * table in a realm with the same path; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Wa.class != o.getClass()) return false;

        Wa aTerritory = (Wa) o;

        String path = proxyState.f.d.f;
        String otherPath = aTerritory.proxyState.f.d.f;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.d.g().c();
        String otherTableName = aTerritory.proxyState.d.g().c();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.d.getIndex() != aTerritory.proxyState.d.getIndex()) return false;

        return true;
    }
}
