/*
 * Binds a GMap object to a row of the Realm "GMap" table and routes its three fields, kml text,
 * distance and waypoint count, through row reads and writes. The static block declares the
 * expected schema, and GMapColumnInfo resolves each field's column index from the live schema.
 * copyOrUpdate writes all fields through OsObjectBuilder and then builds the proxy from the
 * thread's BaseRealm context, which d() copies into proxyState. insert and insertIgnoreNull write
 * rows directly and return row indices. A cache keyed by source object keeps one row per object
 * within a call.
 */
package app.realm;

import de.lordenor.sailogy.model.territory.GMap;

import app.util.StringUtils;

import io.realm.RealmFieldType;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GMapProxy extends GMap implements RealmObjectProxy, GMapFields {

    /**
     * Schema this class expects for the "GMap" table, built once in the static block.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    /**
     * Column indices for this row's table, taken from the construction context in d().
     */
    public GMapColumnInfo columnInfo;
    /**
     * Holds realm, row and construction flags; it stays null until d() has run.
     */
    public ProxyState<GMap> proxyState;

    /**
     * Marks construction finished, so later setter calls write through to the row.
     */
    public GMapProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void d() {
        if (proxyState != null) {
            return;
        }
        BaseRealm.ContextState context = ((BaseRealm.ContextState) BaseRealm.objectContextHolder.get());
        this.columnInfo = (GMapColumnInfo) context.columnInfo;

        proxyState = new ProxyState<GMap>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    @Override
    public String realmGet$kml() {
        // Every read validates the realm first, because the proxy keeps no field values of its
        // own.
        proxyState.realm.checkIfValid();
        return proxyState.row.n(columnInfo.kmlIndex);
    }

    @Override
    public void realmSet$kml(String value) {
        // While under construction the value goes through the row's table, and only when defaults
        // are accepted; afterwards the realm is validated and the row is written directly.
        if (proxyState.underConstruction) {
            // default value of the field was used and set initially.
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = proxyState.row;

            if (value == null) {
                // kml is never accepted as null through a proxy; both paths throw
                // IllegalArgumentException before anything is written.
                throw new IllegalArgumentException("Trying to set non-nullable field 'kml' to null.");
            }

            row.g().a(columnInfo.kmlIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'kml' to null.");
        }

        proxyState.row.setString(columnInfo.kmlIndex, value);
    }

    @Override
    public double realmGet$distance() {
        proxyState.realm.checkIfValid();
        return proxyState.row.k(columnInfo.distanceIndex);
    }

    @Override
    public void realmSet$distance(double value) {
        if (proxyState.underConstruction) {
            // default value of the field was used and set initially.
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = proxyState.row;

            row.g().a(columnInfo.distanceIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();

        proxyState.row.a(columnInfo.distanceIndex, value);
    }

    @Override
    public int realmGet$waypoints() {
        proxyState.realm.checkIfValid();
        // The column value is cast to int, so only values within int range come back unchanged;
        // the setter writes ints only.
        return (int) proxyState.row.b(columnInfo.waypointsIndex);
    }

    @Override
    public void realmSet$waypoints(int value) {
        if (proxyState.underConstruction) {
            // default value of the field was used and set initially.
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = proxyState.row;

            row.g().b(columnInfo.waypointsIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();

        proxyState.row.b(columnInfo.waypointsIndex, value);
    }

    /**
     * Resolves the column indices of the "GMap" table from the given schema.
     */
    public static GMapColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new GMapColumnInfo(schemaInfo);
    }

    /**
     * Column indices for the three persisted fields, plus maxColumnIndex, which copyOrUpdate hands
     * to OsObjectBuilder.
     */
    public static final class GMapColumnInfo extends ColumnInfo {
        public long kmlIndex;
        public long distanceIndex;
        public long waypointsIndex;
        public long maxColumnIndex;

        public GMapColumnInfo(OsSchemaInfo schemaInfo) {
            // The 3 matches the three fields resolved below.
            super(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("GMap");
            this.kmlIndex = this.a("kml", "kml", objectSchemaInfo);
            this.distanceIndex = this.a("distance", "distance", objectSchemaInfo);
            this.waypointsIndex = this.a("waypoints", "waypoints", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        @Override
        public final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final GMapColumnInfo src = (GMapColumnInfo) rawSrc;
            final GMapColumnInfo dst = (GMapColumnInfo) rawDst;
            dst.kmlIndex = src.kmlIndex;
            dst.distanceIndex = src.distanceIndex;
            dst.waypointsIndex = src.waypointsIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    static {
        // Expected schema: kml as STRING, distance as DOUBLE and waypoints as INTEGER; the 3
        // matches the number of fields added.
        OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("GMap", 3, 0);
        builder.a("kml", RealmFieldType.STRING, false, false, true);
        builder.a("distance", RealmFieldType.DOUBLE, false, false, true);
        builder.a("waypoints", RealmFieldType.INTEGER, false, false, true);
        expectedObjectSchemaInfo = builder.a();
    }

    /**
     * Returns a managed GMap. A managed object of the same realm file comes back unchanged, and
     * one from another thread's realm is rejected. Otherwise a row is built with all three values
     * and wrapped in a new proxy.
     */
    public static GMap copyOrUpdate(Realm realm, GMapColumnInfo columnInfo, GMap object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.g().realm != null) {
                BaseRealm otherRealm = objProxy.g().realm;
                // Managed objects cannot cross threads, so this throws IllegalArgumentException
                // before any row is created.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }
            }
        }
        BaseRealm.ContextState objectContext = (BaseRealm.ContextState) BaseRealm.objectContextHolder.get();
        // An object already copied in this call returns its earlier proxy, so repeated references
        // share one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (GMap) cachedRealmObject;
        }
        RealmObjectProxy cachedCopy = cache.get(object);
        GMap realmObjectCopy;
        if (cachedCopy != null) {
            realmObjectCopy = (GMap) cachedCopy;
        } else {
            Table table = realm.schema.getTable(GMap.class);
            // GMap has no links, so the builder writes every field; the primitives are boxed for
            // it.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.a(columnInfo.kmlIndex, object.realmGet$kml());
            builder.a(columnInfo.distanceIndex, Double.valueOf(object.realmGet$distance()));
            builder.a(columnInfo.waypointsIndex, Integer.valueOf(object.realmGet$waypoints()));
            UncheckedRow row = builder.i();
            BaseRealm.ContextState context = (BaseRealm.ContextState) BaseRealm.objectContextHolder.get();
            RealmSession rowSchema = realm.getSchema();
            rowSchema.ensureColumnIndices();
            ColumnInfo rowColumnInfo = rowSchema.columnIndices.getColumnInfo(GMap.class);
            List<String> excludeFields = Collections.emptyList();
            // The context is filled just before construction so that the proxy's d() picks up this
            // row, then cleared so the next object built on this thread cannot see it.
            context.realm = realm;
            context.row = row;
            context.columnInfo = rowColumnInfo;
            // With defaults rejected, setters invoked during construction keep the builder's
            // values.
            context.acceptDefaultValue = false;
            context.excludeFields = excludeFields;
            realmObjectCopy = new GMapProxy();
            context.clear();
            ((Map) cache).put(object, realmObjectCopy);
        }
        return realmObjectCopy;
    }

    /**
     * Writes an object as a new row and returns its row index; an object already managed by the
     * same realm file returns its existing index.
     */
    public static long insert(Realm realm, GMap object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.g().realm != null && objProxy.g().realm.configuration.path.equals(realm.configuration.path)) {
                return objProxy.g().row.getIndex();
            }
        }
        Table table = realm.schema.getTable(GMap.class);
        long tableNativePtr = table.c_4;
        RealmSession schema = realm.schema;
        schema.ensureColumnIndices();
        GMapColumnInfo columnInfo = (GMapColumnInfo) schema.columnIndices.getColumnInfo(GMap.class);
        long rowIndex = OsObject.createRow(table);
        // The row index is cached as soon as the row exists, so later references to the same
        // object in this call reuse it.
        cache.put(object, rowIndex);
        String realmGet$kml = object.realmGet$kml();
        // A null kml is written as null here; only the proxy setters reject null.
        if (realmGet$kml != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.kmlIndex, rowIndex, realmGet$kml, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.kmlIndex, rowIndex, false);
        }
        // Primitives are always written, so a distance or waypoint count of 0 is stored like any
        // other value.
        Table.nativeSetDouble(tableNativePtr, columnInfo.distanceIndex, rowIndex, object.realmGet$distance(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.waypointsIndex, rowIndex, object.realmGet$waypoints(), false);
        return rowIndex;
    }

    /**
     * Differs from insert only in leaving kml unset when it is null.
     */
    public static long insertIgnoreNull(Realm realm, GMap object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.g().realm != null && objProxy.g().realm.configuration.path.equals(realm.configuration.path)) {
                return objProxy.g().row.getIndex();
            }
        }
        Table table = realm.schema.getTable(GMap.class);
        long tableNativePtr = table.c_4;
        RealmSession schema = realm.schema;
        schema.ensureColumnIndices();
        GMapColumnInfo columnInfo = (GMapColumnInfo) schema.columnIndices.getColumnInfo(GMap.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$kml = object.realmGet$kml();
        if (realmGet$kml != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.kmlIndex, rowIndex, realmGet$kml, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.distanceIndex, rowIndex, object.realmGet$distance(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.waypointsIndex, rowIndex, object.realmGet$waypoints(), false);
        return rowIndex;
    }

    @Override
    public String toString() {
        // Invalid objects print a fixed marker instead of touching the row.
        if (!RealmObjects.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = StringUtils.newBuilder("GMap = proxy[", "{kml:");
        proxyState.realm.checkIfValid();
        StringUtils.appendString(proxyState.row, columnInfo.kmlIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{distance:");
        // distance and waypoints are read straight from the row, with the realm validated before
        // each read; for example, 12.5 and 4 end as {distance:12.5},{waypoints:4}].
        proxyState.realm.checkIfValid();
        stringBuilder.append(proxyState.row.k(columnInfo.distanceIndex));
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{waypoints:");
        proxyState.realm.checkIfValid();
        stringBuilder.append((int) proxyState.row.b(columnInfo.waypointsIndex));
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> g() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.realm.configuration.path;
        String tableName = proxyState.row.g().c();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (GMapProxy.class != o.getClass()) return false;

        GMapProxy aGMap = (GMapProxy)o;

        String path = proxyState.realm.configuration.path;
        String otherPath = aGMap.proxyState.realm.configuration.path;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.g().c();
        String otherTableName = aGMap.proxyState.row.g().c();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.row.getIndex() != aGMap.proxyState.row.getIndex()) return false;

        return true;
    }
}
