/*
 * Backs a Manufacturer with a database row: the getters and setters read and write the id and name
 * columns of the row held in proxyState, and they check the owning realm's validity first. A
 * static block builds the two-property schema, and ManufacturerColumnInfo resolves each column's
 * index from a schema so that the accessors and builders know where each field lives.
 * copyOrUpdate, insert and insertOrUpdate bring an unmanaged Manufacturer into a realm, keyed by
 * its id, and record each source object in a cache. A proxy gets its state from a thread-local
 * object context, which a caller fills before construction and clears afterwards, and which
 * injectDependencies reads once.
 */
package app.realm;

import de.lordenor.sailogy.model.boat.model.Manufacturer;

import app.realm.model.ColumnInfo;
import app.realm.model.RealmObjectProxy;
import app.realm.model.Row;

import common.text.builder.util.StringUtils;

import io.realm.RealmFieldType;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ManufacturerProxy extends Manufacturer
        implements RealmObjectProxy, ManufacturerInterface {

    /**
     * Holds the column index of each Manufacturer field, looked up by field name in the
     * "Manufacturer" schema, plus maxColumnIndexValue, which sizes every OsObjectBuilder this
     * class creates.
     */
    public static final class ManufacturerColumnInfo extends ColumnInfo {
        public long idIndex;
        public long nameIndex;
        public long maxColumnIndexValue;

        public ManufacturerColumnInfo(OsSchemaInfo schemaInfo) {
            super(2, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Manufacturer");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.a();
        }

        /**
         * Copies every index field from src to dst, so a new column field must be added here as
         * well as in the constructor.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ManufacturerColumnInfo src = (ManufacturerColumnInfo) rawSrc;
            final ManufacturerColumnInfo dst = (ManufacturerColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.nameIndex = src.nameIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Both fields stay null until injectDependencies fills them, and every accessor dereferences
     * them.
     */
    public ManufacturerColumnInfo columnInfo;
    public ProxyState<Manufacturer> proxyState;

    /**
     * The field has no initializer, so this body needs proxyState to be populated already, as
     * injectDependencies does from the thread's object context.
     */
    public ManufacturerProxy() {
        proxyState.finishConstruction();
    }

    /**
     * Runs at most once per proxy, because the null check skips later calls. It copies the realm,
     * row, column info, default-value flag and excluded fields that the creator put into the
     * thread-local object context, so that context must be filled before the proxy is constructed.
     */
    @Override
    public void injectDependencies(){
        if (proxyState != null) {
            return;
        }
        final BaseRealm.ObjectContext context = BaseRealm.objectContextHolder.get();
        columnInfo = (ManufacturerColumnInfo) context.columnInfo;
        proxyState = new ProxyState<Manufacturer>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        // Fails on an invalid realm before the row is touched.
        proxyState.realm.checkIfValid();
        // The column stores a long, and the cast keeps only its low 32 bits.
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    /**
     * Outside construction every call throws, even one that passes the current id.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.underConstruction) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary Key
        throw StringUtils.newException(proxyState.realm,
                "Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.nameIndex);
    }

    /**
     * Null is rejected in both paths. During construction the value is written only when
     * acceptDefaultValue is set; copyOrUpdate always clears that flag, so a set made while it
     * builds a proxy is dropped.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            row.getTable().a(columnInfo.nameIndex, row.getIndex(), value, true);
            return;
        }
        // A regular set checks validity before it tests for null, so an invalid realm is reported
        // ahead of a null value.
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        }
        proxyState.row.setString(columnInfo.nameIndex, value);
    }

    @Override
    public String toString() {
        // An invalid proxy yields the fixed text without reading the row. Otherwise id and then
        // name are appended, and each is read after a fresh validity check.
        if (!RealmObjects.isValid(this)) {
            return "Invalid object";
        }
        final StringBuilder stringBuilder = StringUtils.newBuilder("Manufacturer = proxy[", "{id:");
        proxyState.realm.checkIfValid();
        StringUtils.appendValues(stringBuilder, (int) proxyState.row.getLong(columnInfo.idIndex), "}", ",", "{name:");
        proxyState.realm.checkIfValid();
        StringUtils.appendColumnString(proxyState.row, columnInfo.nameIndex, stringBuilder, "}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> getProxyState() {
        return proxyState;
    }

    /**
     * Combines the realm path, the value c() gives for the row's table, and the row index with the
     * usual 17/31 scheme. The index is folded into an int by XORing its high and low halves, so
     * index 5 contributes 5. It uses the same three values that equals compares, which keeps the
     * two consistent.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.realm.configuration.path;
        String tableName = proxyState.row.getTable().c();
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
        // The exact proxy class is required, so a plain Manufacturer never equals a proxy even
        // with the same id and name. Past this check, two proxies are equal only when their realm
        // paths, their table values from c() and their row indices all match, with null matching
        // null.
        if (ManufacturerProxy.class != o.getClass()) return false;

        ManufacturerProxy aManufacturer = (ManufacturerProxy)o;

        String realmName = proxyState.realm.configuration.path;
        String otherRealmName = aManufacturer.proxyState.realm.configuration.path;
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = proxyState.row.getTable().c();
        String otherTableName = aManufacturer.proxyState.row.getTable().c();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.row.getIndex() != aManufacturer.proxyState.row.getIndex()) return false;

        return true;
    }

    /**
     * Built once when the class loads and shared by all instances.
     */
    public static final OsObjectSchemaInfo schemaInfo;

    static {
        // Two persisted properties and no computed ones: id is created as primary key and indexed,
        // and name as neither.
        long[] persistedProperties = new long[2];
        long[] computedProperties = new long[0];
        persistedProperties[0] = Property.nativeCreatePersistedProperty("id", Property.a(RealmFieldType.INTEGER, true), true, true);
        persistedProperties[1] = Property.nativeCreatePersistedProperty("name", Property.a(RealmFieldType.STRING, true), false, false);
        OsObjectSchemaInfo info = new OsObjectSchemaInfo(OsObjectSchemaInfo.nativeCreateRealmObjectSchema("Manufacturer"));
        OsObjectSchemaInfo.nativeAddProperties(OsObjectSchemaInfo.a(info), persistedProperties, computedProperties);
        schemaInfo = info;
    }

    public static ManufacturerColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ManufacturerColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed Manufacturer for object. A proxy already in a realm with the same path
     * comes back unchanged, and one from a realm on another thread is rejected. With update set, a
     * row holding the same id is reused and both its columns are overwritten. With no such row, or
     * without update, a new row is created. The cache maps each source object to its result, so a
     * source object seen twice yields the same proxy.
     */
    public static Manufacturer copyOrUpdate(Realm realm, ManufacturerColumnInfo columnInfo, Manufacturer object, boolean update, Map<RealmObjectKey, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.getProxyState().realm != null) {
                final BaseRealm otherRealm = proxy.getProxyState().realm;
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }
            }
        }
        // The thread's object context is how the row and column info reach the proxy constructor.
        final BaseRealm.ObjectContext objectContext = BaseRealm.objectContextHolder.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Manufacturer) cachedRealmObject;
        }
        Manufacturer realmObject = null;
        if (update) {
            Table table = realm.session.getTable(Manufacturer.class);
            long rowIndex = table.a(columnInfo.idIndex, object.realmGet$id());
            // A result of -1 means no row has this id, and the method falls through to creating
            // one.
            if (rowIndex == -1L) {
                update = false;
            } else {
                try {
                    UncheckedRow row = table.d(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    objectContext.realm = realm;
                    objectContext.row = row;
                    objectContext.columnInfo = columnInfo;
                    // With this flag false, setter calls made during construction change nothing.
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = excludeFields;
                    realmObject = new ManufacturerProxy();
                    ((Map) cache).put(object, realmObject);
                } finally {
                    // Clearing in finally keeps a failed construction from leaving this row in the
                    // thread's context for the next proxy.
                    objectContext.clear();
                }
            }
        }
        // Rewrites both columns of the reused row from the source object; realmObject is already
        // the proxy made above.
        if (update) {
            Table table = realm.session.getTable(Manufacturer.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
            builder.a(columnInfo.idIndex, Integer.valueOf(object.realmGet$id()));
            builder.a(columnInfo.nameIndex, object.realmGet$name());
            builder.j();
        } else {
            RealmObjectProxy cachedNewObject = cache.get(object);
            if (cachedNewObject != null) {
                realmObject = (Manufacturer) cachedNewObject;
            } else {
                Table table = realm.session.getTable(Manufacturer.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
                builder.a(columnInfo.idIndex, Integer.valueOf(object.realmGet$id()));
                builder.a(columnInfo.nameIndex, object.realmGet$name());
                UncheckedRow row = builder.i();
                final BaseRealm.ObjectContext newObjectContext = BaseRealm.objectContextHolder.get();
                Session session = realm.getSession();
                session.checkColumnIndices();
                ColumnInfo newColumnInfo = session.columnIndices.getColumnInfo(Manufacturer.class);
                List<String> excludeFields = Collections.emptyList();
                newObjectContext.realm = realm;
                newObjectContext.row = row;
                newObjectContext.columnInfo = newColumnInfo;
                newObjectContext.acceptDefaultValue = false;
                newObjectContext.excludeFields = excludeFields;
                ManufacturerProxy newObject = new ManufacturerProxy();
                // Cleared right after construction so that the next proxy built on this thread
                // does not inherit this row.
                newObjectContext.clear();
                cache.put(object, newObject);
                realmObject = newObject;
            }
        }
        return realmObject;
    }

	@SuppressWarnings("cast")
    public static long insert(Realm realm, Manufacturer object, Map<RealmObjectKey, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).getProxyState().realm != null && ((RealmObjectProxy)object).getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy)object).getProxyState().row.getIndex();
        }
        Table table = realm.session.getTable(Manufacturer.class);
        long tableNativePtr = table.c_4;
        Session session = realm.session;
        session.checkColumnIndices();
        ManufacturerColumnInfo columnInfo = (ManufacturerColumnInfo) session.columnIndices.getColumnInfo(Manufacturer.class);
		long rowIndex = -1L;

		final Integer id = object.realmGet$id();
		if (id != null) {
			rowIndex = Table.nativeFindFirstInt(tableNativePtr,
					columnInfo.idIndex, object.realmGet$id());
		}
		if (rowIndex != -1L) {
			// an object with this primary key already exists; Table.a does not return
			Table.a(id);
			throw null;
		}
		// Reached only when no row holds this id.
		rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex,
				object.realmGet$id());
        // Records the row index for the source object so that the caller can map it to its row.
        cache.put(object, rowIndex);
        String realmGetname = object.realmGet$name();
        if (realmGetname != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGetname, false);
        }
        return rowIndex;
    }

    /**
     * Works like insert, except that a row with the same id is reused instead of rejected, and a
     * null name is written as null. For example, writing id 7 with a null name over a stored row
     * with id 7 and name "X" leaves that row with a null name.
     */
    public static long insertOrUpdate(Realm realm, Manufacturer object, Map<RealmObjectKey, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).getProxyState().realm != null && ((RealmObjectProxy)object).getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy)object).getProxyState().row.getIndex();
        }
        Table table = realm.session.getTable(Manufacturer.class);
        long tableNativePtr = table.c_4;
        Session session = realm.session;
        session.checkColumnIndices();
        ManufacturerColumnInfo columnInfo = (ManufacturerColumnInfo) session.columnIndices.getColumnInfo(Manufacturer.class);
        long rowIndex = -1L;
        final Integer id = object.realmGet$id();
		if (id != null) {
			rowIndex = Table.nativeFindFirstInt(tableNativePtr,
					columnInfo.idIndex, object.realmGet$id());
		}
		if (rowIndex == -1L) {
			rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex,
					object.realmGet$id());
		}
        cache.put(object, rowIndex);
        String realmGetname = object.realmGet$name();
        if (realmGetname != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGetname, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        return rowIndex;
    }

}
