/*
 * Presents each stored License as a proxy whose getters and setters read and write one row of the
 * "License" table, with column positions held in LicenseColumnInfo. The static copyOrUpdate,
 * insert and insertOrUpdate methods copy a plain License into a Realm and recurse into
 * BookingRealmProxy for the order link. Each of them keeps a cache keyed by the source object, so
 * a Booking or License reached twice is written once. Building a proxy depends on per-thread state
 * in BaseRealm.threadState: copyOrUpdate fills it before new LicenseRealmProxy() and clears it
 * afterwards, and injectObjectContext reads it.
 */
package app.realm;

import app.realm.model.ColumnInfo;
import app.realm.model.RealmObjectProxy;
import app.realm.model.Row;
import app.util.StringUtils;
import de.lordenor.sailogy.model.booking.Booking;
import de.lordenor.sailogy.model.booking.License;

import io.realm.RealmFieldType;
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

public class LicenseRealmProxy extends License
    implements RealmObjectProxy, LicenseRealmProxyInterface {


    /**
     * Built once when the class loads. Its three property names must match the names
     * LicenseColumnInfo looks up.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Holds the column indexes for one live schema. The indexes are resolved by property name, not
     * hard-coded, so every accessor goes through them.
     */
    public static final class LicenseColumnInfo extends ColumnInfo {
        public long idColumnIndex;
        public long documentColumnIndex;
        public long orderColumnIndex;
        /**
         * Passed as the size argument to each OsObjectBuilder that copyOrUpdate creates.
         */
        public long maxColumnIndexValue;
    
        public LicenseColumnInfo(OsSchemaInfo schemaInfo) {
            // The 3 matches the three columns registered below.
            super(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("License");
            // The Java field name and the stored column name passed here are identical for all
            // three properties.
            idColumnIndex = addColumnDetails("id", "id", objectSchemaInfo);
            documentColumnIndex = addColumnDetails("document", "document", objectSchemaInfo);
            orderColumnIndex = addColumnDetails("order", "order", objectSchemaInfo);
            maxColumnIndexValue = objectSchemaInfo.a();
        }
    
        @Override
        public final void copyColumnInfo(ColumnInfo rawSrc, ColumnInfo rawDst) {
            LicenseColumnInfo src = (LicenseColumnInfo) rawSrc;
            LicenseColumnInfo dst = (LicenseColumnInfo) rawDst;
            dst.idColumnIndex = src.idColumnIndex;
            dst.documentColumnIndex = src.documentColumnIndex;
            dst.orderColumnIndex = src.orderColumnIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    
    }

    /**
     * Assigned only in injectObjectContext and null until then.
     */
    public LicenseColumnInfo columnInfo;
    public ProxyState<License> proxyState;

    public LicenseRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    @Override
    public void injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        BaseRealm.ContextState context = (BaseRealm.ContextState) BaseRealm.threadState.get();
        this.columnInfo = (LicenseColumnInfo) context.columnInfo;
        this.proxyState = new ProxyState<>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }


    @Override
    public int realmGet$id(){
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.idColumnIndex);
    }

    @Override
    public void realmSet$id(int id){
        if (!proxyState.underConstruction){
            throw StringUtils.buildException(proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$document(){
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.documentColumnIndex);
    }

    @Override
    public void realmSet$document(String document){
        if (proxyState.underConstruction){
            if (!proxyState.acceptDefaultValue){
                return;
            }
            Row row = proxyState.row;
            if (document == null){
                throw new IllegalArgumentException("Trying to set non-nullable field 'document' to null.");
            }
            // The construction path writes through the table, using the row's index, rather than
            // through the row accessor.
            row.getTable().a(columnInfo.documentColumnIndex, row.getIndex(), document, true);
        } else {
            proxyState.realm.checkIfValid();
            if (document == null){
                throw new IllegalArgumentException("Trying to set non-nullable field 'document' to null.");
            }
            proxyState.row.setString(columnInfo.documentColumnIndex, document);
        }
    }

    @Override
    public Booking realmGet$order(){
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.orderColumnIndex)){
            return null;
        }
        return proxyState.realm.get(Booking.class, proxyState.row.getLink(columnInfo.orderColumnIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$order(Booking order){
        if (proxyState.underConstruction){
            if (!proxyState.acceptDefaultValue){
                return;
            }
            if (!proxyState.excludeFields.contains("order")){
                if (order != null && !RealmObjects.isManaged(order)){
                    order = ((Realm) proxyState.realm).copyToRealm(order, new ImportFlag[0]);
                }
                Row row = proxyState.row;
                if (order == null){
                    row.nullifyLink(columnInfo.orderColumnIndex);
                } else {
                    proxyState.checkValidObject(order);
                    // The cast to RealmObjectProxy relies on order having been made managed a few
                    // lines above.
                    row.getTable().a(columnInfo.orderColumnIndex, row.getIndex(), ((RealmObjectProxy) order).getProxyState().row.getIndex(), true);
                }
            }
        } else {
            proxyState.realm.checkIfValid();
            if (order == null){
                proxyState.row.nullifyLink(columnInfo.orderColumnIndex);
            } else {
                proxyState.checkValidObject(order);
                proxyState.row.setLink(columnInfo.orderColumnIndex, ((RealmObjectProxy) order).getProxyState().row.getIndex());
            }
        }
    }


    /**
     * Declares id as an INTEGER, document as a STRING, and order as an OBJECT link to the
     * "Booking" class. Any change here must be mirrored in LicenseColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("License", 3, 0);
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("document", RealmFieldType.STRING, false, false, true);
        builder.a("order", RealmFieldType.OBJECT, "Booking");
        return builder.a();
    }

    public static LicenseColumnInfo createColumnInfo(OsSchemaInfo schemaInfo){
        return new LicenseColumnInfo(schemaInfo);
    }

    /**
     * If the object is already a proxy in a Realm at the same path, it is returned unchanged. A
     * proxy from another thread is rejected. Next the cache is checked, so an object met twice in
     * a graph maps to a single managed copy. With update true, the table is searched by id, and a
     * result of -1 sends the object down the insert branch.
     */
    public static License copyOrUpdate(Realm realm, LicenseColumnInfo columnInfo, License object, boolean update, Map<RealmObjectKey, RealmObjectProxy> cache, Set<ImportFlag> flags){
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy oldNative = (RealmObjectProxy) object;
            if (oldNative.getProxyState().realm != null) {
                BaseRealm baseRealm = oldNative.getProxyState().realm;
                if (baseRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (baseRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }
            }
        }
        BaseRealm.ContextState context = (BaseRealm.ContextState) BaseRealm.threadState.get();
        RealmObjectProxy realmObjectProxy = cache.get(object);
        if (realmObjectProxy != null){
            return (License) realmObjectProxy;
        }
        License existingObject;
        boolean canUpdate;
        if (update) {
            Table view = realm.session.getTable(License.class);
            long pkColumnIndex = columnInfo.idColumnIndex;
            long rowIndex = view.a(pkColumnIndex, object.realmGet$id());
            if (rowIndex == -1L){
                existingObject = null;
                canUpdate = false;
            } else {
                try {
                    UncheckedRow row = view.d(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    // The thread context must be filled before the proxy is constructed, because
                    // injectObjectContext reads it.
                    context.realm = realm;
                    context.row = row;
                    context.columnInfo = columnInfo;
                    context.acceptDefaultValue = false;
                    context.excludeFields = excludeFields;
                    existingObject = new LicenseRealmProxy();
                    cache.put(object, (RealmObjectProxy) existingObject);
                } finally {
                    // Clearing in finally keeps a failed construction from leaving this row in the
                    // shared thread state.
                    context.clear();
                }
                canUpdate = update;
            }
        } else {
            canUpdate = update;
            existingObject = null;
        }
        // True only when update was requested and a row with this id exists. In that case every
        // field is rewritten through the builder, including a null link, and the proxy from the
        // lookup above is returned.
        if (canUpdate){
            Table table = realm.session.getTable(License.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
            builder.a(columnInfo.idColumnIndex, Integer.valueOf(object.realmGet$id()));
            builder.a(columnInfo.documentColumnIndex, object.realmGet$document());
            Booking order = object.realmGet$order();
            if (order == null){
                OsObjectBuilder.nativeAddNull(builder.d, columnInfo.orderColumnIndex);
            } else {
                Booking cachedorder = ((Booking) cache.get(order));
                if (cachedorder != null){
                    builder.a(columnInfo.orderColumnIndex, cachedorder);
                } else {
                    RealmSession session = realm.session;
                    session.checkIfValid();
                    // Linked bookings are always copied with update true on this path, so an
                    // existing Booking row with the same key is refreshed rather than duplicated.
                    builder.a(columnInfo.orderColumnIndex, BookingRealmProxy.copyOrUpdate(realm, (BookingRealmProxy.BookingColumnInfo) session.schema.getColumnInfo(Booking.class), order, true, cache, flags));
                }
            }
            builder.j();
        } else {
            // Insert path. The cache is consulted again before the builder writes a new row
            // holding id and document. The order link is set afterwards through the proxy.
            RealmObjectProxy cachedProxy = cache.get(object);
            if (cachedProxy != null){
                existingObject = (License) cachedProxy;
            } else {
                Table table = realm.session.getTable(License.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
                builder.a(columnInfo.idColumnIndex, Integer.valueOf(object.realmGet$id()));
                builder.a(columnInfo.documentColumnIndex, object.realmGet$document());
                UncheckedRow row = builder.i();
                BaseRealm.ContextState objectContext = (BaseRealm.ContextState) BaseRealm.threadState.get();
                RealmSession session = realm.getSession();
                session.checkIfValid();
                ColumnInfo columnInfo1 = session.schema.getColumnInfo(License.class);
                List<String> excludeFields = Collections.emptyList();
                objectContext.realm = realm;
                objectContext.row = row;
                objectContext.columnInfo = columnInfo1;
                objectContext.acceptDefaultValue = false;
                objectContext.excludeFields = excludeFields;
                LicenseRealmProxy empty = new LicenseRealmProxy();
                // The context is cleared straight after construction, once the proxy has taken the
                // row.
                objectContext.clear();
                // The entry goes into the cache before recursing into order, so a Booking that
                // leads back to this License finds the existing copy instead of creating another.
                cache.put(object, empty);
                Booking order = object.realmGet$order();
                if (order == null){
                    // By this point the constructor has called setConstructionFinished, so
                    // realmSet$order takes the path that does not copy.
                    empty.realmSet$order(null);
                } else {
                    Booking cachedorder = ((Booking) cache.get(order));
                    if (cachedorder != null){
                        empty.realmSet$order(cachedorder);
                    } else {
                        RealmSession session1 = realm.session;
                        session1.checkIfValid();
                        // Forwards the caller's update flag, which is false whenever this branch
                        // runs.
                        empty.realmSet$order(BookingRealmProxy.copyOrUpdate(realm, (BookingRealmProxy.BookingColumnInfo) session1.schema.getColumnInfo(Booking.class), order, update, cache, flags));
                    }
                }
                existingObject = empty;
            }
        }
        return existingObject;
    }

    /**
     * Returns the row index written for the object. An object already stored in this Realm returns
     * its own row index and writes nothing. When no row matches the id, a new row is created with
     * that key. The cache maps each source object to its row index and is shared with
     * BookingRealmProxy.insert.
     */
    public static long insert(Realm realm, License object, Map<RealmObjectKey, Long> cache){
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy oldNative = (RealmObjectProxy) object;
            if (oldNative.getProxyState().realm != null && oldNative.getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
                return oldNative.getProxyState().row.getIndex();
            }
        }
        Table table = realm.session.getTable(License.class);
        long tableNative = table.c_4;
        RealmSession session = realm.session;
        session.checkIfValid();
        LicenseColumnInfo columnInfo = (LicenseColumnInfo) session.schema.getColumnInfo(License.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        Object id_primary_key = object.realmGet$id();
        long rowIndex = -1L;
        if (id_primary_key != null){
            rowIndex = Table.nativeFindFirstInt(tableNative, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1L){
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            Table.a(id_primary_key);
        }
        cache.put(object, rowIndex);
        // Document and order are written only when non-null, so null values leave the row's
        // current contents in place.
        String document = object.realmGet$document();
        if (document != null){
            Table.nativeSetString(tableNative, columnInfo.documentColumnIndex, rowIndex, document, false);
        }
        Booking order = object.realmGet$order();
        if (order != null){
            Long cacheorder = cache.get(order);
            if (cacheorder == null){
                cacheorder = BookingRealmProxy.insert(realm, order, cache);
            }
            Table.nativeSetLink(tableNative, columnInfo.orderColumnIndex, rowIndex, cacheorder, false);
        }
        return rowIndex;
    }

    /**
     * Unlike insert, this reuses a row whose id already exists and overwrites it completely. A
     * null document or null order is written explicitly as null or as a cleared link. For example,
     * with id 7 already stored and a null order, row 7's link is cleared.
     */
    public static long insertOrUpdate(Realm realm, License object, Map<RealmObjectKey, Long> cache){
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy oldNative = (RealmObjectProxy) object;
            if (oldNative.getProxyState().realm != null && oldNative.getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
                return oldNative.getProxyState().row.getIndex();
            }
        }
        Table table = realm.session.getTable(License.class);
        long tableNative = table.c_4;
        RealmSession session = realm.session;
        session.checkIfValid();
        LicenseColumnInfo columnInfo = (LicenseColumnInfo) session.schema.getColumnInfo(License.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        long rowIndex = -1L;
        if (Integer.valueOf(object.realmGet$id()) != null){
            rowIndex = Table.nativeFindFirstInt(tableNative, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1L){
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        String document = object.realmGet$document();
        if (document != null){
            Table.nativeSetString(tableNative, columnInfo.documentColumnIndex, rowIndex, document, false);
        } else {
            Table.nativeSetNull(tableNative, columnInfo.documentColumnIndex, rowIndex, false);
        }
        Booking order = object.realmGet$order();
        if (order != null){
            Long cacheorder = cache.get(order);
            if (cacheorder == null){
                cacheorder = BookingRealmProxy.insertOrUpdate(realm, order, cache);
            }
            Table.nativeSetLink(tableNative, columnInfo.orderColumnIndex, rowIndex, cacheorder, false);
        } else {
            Table.nativeNullifyLink(tableNative, columnInfo.orderColumnIndex, rowIndex);
        }
        return rowIndex;
    }

    @Override
    public ProxyState<?> getProxyState(){
        return proxyState;
    }

    /**
     * Two proxies are equal when they share the Realm path, the string read into tableName, and
     * the row index. Two separate instances for the same row are therefore equal.
     */
    @Override
    public boolean equals(Object o){
        if (this == o) return true;
        if (o == null || LicenseRealmProxy.class != o.getClass()) return false;

        LicenseRealmProxy aLicense = (LicenseRealmProxy) o;

        String path = proxyState.realm.configuration.path;
        String otherPath = aLicense.proxyState.realm.configuration.path;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().c();
        String otherTableName = aLicense.proxyState.row.getTable().c();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.row.getIndex() != aLicense.proxyState.row.getIndex()) return false;

        return true;
    }


    @Override
    public int hashCode(){
        ProxyState<License> proxyState = this.proxyState;
        String path = proxyState.realm.configuration.path;
        String tableName = proxyState.row.getTable().c();
        long rowIndex = this.proxyState.row.getIndex();
        int result = 17;
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        result = 31 * result + (int)( rowIndex ^ (rowIndex >>> 32) );
        return result;
    }


    @Override
    public String toString(){
        if (!RealmObjects.isValid(this)){
            return "Invalid object";
        }
        StringBuilder stringBuilder = StringUtils.newBuilder("License = proxy[", "{id:");
        proxyState.realm.checkIfValid();
        StringUtils.appendInt(stringBuilder, (int) proxyState.row.getLong(columnInfo.idColumnIndex), "}", ",", "{document:");
        proxyState.realm.checkIfValid();
        StringUtils.appendColumnString(proxyState.row, columnInfo.documentColumnIndex, stringBuilder, "}");
        StringBuilder orderBuilder = stringBuilder.append(",").append("{order:");
        proxyState.realm.checkIfValid();
        Booking order;
        if (proxyState.row.isNull(columnInfo.orderColumnIndex)){
            order = null;
        } else {
            order = proxyState.realm.get(Booking.class, proxyState.row.getLink(columnInfo.orderColumnIndex), false, Collections.<String>emptyList());
        }
        return orderBuilder.append(order != null ? "Booking" : "null").append("}").append("]").toString();
    }

}
