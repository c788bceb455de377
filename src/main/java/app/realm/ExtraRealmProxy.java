/*
 * Maps the Extra booking model onto a Realm table of eight columns: an int id as primary key, a
 * required name, two prices and four flags. ExtraColumnInfo reads the column indexes from the live
 * schema, and the realmGet$/realmSet$ accessors use those indexes to read and write the proxy's
 * row. A proxy takes its realm, row, column info and flags from the thread's
 * BaseRealm.objectContextHolder. The static copy methods fill that holder before they build a
 * proxy and clear it afterwards. insert, insertOrUpdate and copyOrUpdate write an unmanaged Extra
 * into a realm, matched by id, and record each source object in a cache. equals and hashCode
 * identify a proxy by realm path, table and row index.
 */
package app.realm;

import app.common.text.util.StringUtils;
import app.realm.model.ColumnInfo;
import app.realm.model.RealmObjectProxy;
import app.realm.model.Row;

import de.lordenor.sailogy.model.booking.Extra;

import io.realm.RealmFieldType;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses Extra so a managed instance can stand in wherever an Extra is expected, with every
 * field access going to the underlying row instead of Java fields.
 */
public class ExtraRealmProxy extends Extra implements RealmObjectProxy, ExtraRealmProxyInterface {

    /**
     * Holds the index of each Extra column as resolved against one schema; accessors must use
     * these values rather than fixed positions.
     */
    public static final class ExtraColumnInfo extends ColumnInfo {

        public long idIndex;
        public long nameIndex;
        public long priceIndex;
        public long finalPriceIndex;
        public long paymentPerPersonIndex;
        public long paymentOnlineIndex;
        public long isCompulsoryIndex;
        public long isConfirmedIndex;
        /**
         * Passed to each OsObjectBuilder in copyOrUpdate together with the table.
         */
        public long maxColumnIndex;

        public ExtraColumnInfo(OsSchemaInfo schemaInfo) {
            // The 8 here matches the eight columns registered below and the 8 given to the schema
            // builder in createExpectedObjectSchemaInfo.
            super(8, true);
            // The class name "Extra" must match the name used in createExpectedObjectSchemaInfo,
            // or the lookup is made against a different entry.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Extra");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.priceIndex = addColumnDetails("price", "price", objectSchemaInfo);
            this.finalPriceIndex = addColumnDetails("final_price", "final_price", objectSchemaInfo);
            this.paymentPerPersonIndex = addColumnDetails("payment_per_person", "payment_per_person", objectSchemaInfo);
            this.paymentOnlineIndex = addColumnDetails("payment_online", "payment_online", objectSchemaInfo);
            this.isCompulsoryIndex = addColumnDetails("is_compulsory", "is_compulsory", objectSchemaInfo);
            this.isConfirmedIndex = addColumnDetails("is_confirmed", "is_confirmed", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        @Override
        public final void copyColumnInfoFromTo(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException if either argument is not an ExtraColumnInfo;
            // all nine index fields are copied, maxColumnIndex included.
            final ExtraColumnInfo src = (ExtraColumnInfo) rawSrc;
            final ExtraColumnInfo dst = (ExtraColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.nameIndex = src.nameIndex;
            dst.priceIndex = src.priceIndex;
            dst.finalPriceIndex = src.finalPriceIndex;
            dst.paymentPerPersonIndex = src.paymentPerPersonIndex;
            dst.paymentOnlineIndex = src.paymentOnlineIndex;
            dst.isCompulsoryIndex = src.isCompulsoryIndex;
            dst.isConfirmedIndex = src.isConfirmedIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Set only by injectObjectContext; every accessor dereferences it.
     */
    public ExtraColumnInfo columnInfo;
    /**
     * Carries the realm, the row, the under-construction flag, acceptDefaultValue and the excluded
     * fields that all accessors consult.
     */
    public ProxyState<Extra> proxyState;

    /**
     * Built once when the class loads, so the expected schema is independent of any realm
     * instance.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    public ExtraRealmProxy() {
        // Relies on proxyState already being non-null; injectObjectContext is the only code in
        // this class that assigns it.
        proxyState.setConstructionFinished();
    }

    @Override
    public void injectObjectContext() {
        // The early return makes repeated calls harmless, so the state taken from the first
        // context is kept.
        if (this.proxyState != null) {
            return;
        }
        // Reads whatever the copy methods placed in the thread's holder, so they must fill it
        // before a proxy is constructed.
        final BaseRealm.ObjectContext context = BaseRealm.objectContextHolder.get();

        this.columnInfo = (ExtraColumnInfo) context.columnInfo;

        this.proxyState = new ProxyState<Extra>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludedColumns;
    }

    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.realm.checkIfValid();
        // Ids are written only from int values in this class, so narrowing the stored long back to
        // int keeps them intact.
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    public void realmSet$id(int value) {
        // The primary key can only be set during construction, and even then the write is dropped.
        // The id reaches the row when the copy methods create it instead, so any later call ends
        // in the exception below.
        if (proxyState.underConstruction) {
            // The primary key can only be set while the object is being constructed
            return;
        }
        throw StringUtils.createRealmException(proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
    }

    public String realmGet$name() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.nameIndex);
    }

    public void realmSet$name(String value) {
        if (proxyState.underConstruction) {
            // The copy methods set acceptDefaultValue to false, so a setter call made while the
            // proxy is under construction is dropped and the row's stored values stand.
            if (!proxyState.acceptDefaultValue) return;

            Row row = proxyState.row;
            // The name column is required, so null is rejected both during construction and
            // afterwards, with the same message.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            // During construction the write goes through the row's table rather than setString,
            // after the same null check.
            row.getTable().a(columnInfo.nameIndex, row.getIndex(), value, true);
            return;
        }

        // Outside construction every write first checks that the realm is still valid, then writes
        // straight to the row.
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        }
        proxyState.row.setString(columnInfo.nameIndex, value);
    }

    public double realmGet$price() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getDouble(columnInfo.priceIndex);
    }

    public void realmSet$price(double value) {
        if (proxyState.underConstruction) {
            // Same construction rule as the name setter: with acceptDefaultValue false the price
            // is ignored, otherwise it is written through the table. No null check is needed for a
            // primitive.
            if (!proxyState.acceptDefaultValue) return;

            Row row = proxyState.row;
            row.getTable().a(columnInfo.priceIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setDouble(columnInfo.priceIndex, value);
    }

    public double realmGet$final_price() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getDouble(columnInfo.finalPriceIndex);
    }

    public void realmSet$final_price(double value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;

            Row row = proxyState.row;
            row.getTable().a(columnInfo.finalPriceIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setDouble(columnInfo.finalPriceIndex, value);
    }

    public boolean realmGet$payment_per_person() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getBoolean(columnInfo.paymentPerPersonIndex);
    }

    /**
     * The four boolean flags follow the same pattern as price: they are written through the table
     * during construction only if acceptDefaultValue allows it, and directly to the row
     * afterwards.
     */
    public void realmSet$payment_per_person(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;

            Row row = proxyState.row;
            row.getTable().a(columnInfo.paymentPerPersonIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.paymentPerPersonIndex, value);
    }

    public boolean realmGet$payment_online() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getBoolean(columnInfo.paymentOnlineIndex);
    }

    public void realmSet$payment_online(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;

            Row row = proxyState.row;
            row.getTable().a(columnInfo.paymentOnlineIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.paymentOnlineIndex, value);
    }

    public boolean realmGet$is_compulsory() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getBoolean(columnInfo.isCompulsoryIndex);
    }

    public void realmSet$is_compulsory(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;

            Row row = proxyState.row;
            row.getTable().a(columnInfo.isCompulsoryIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.isCompulsoryIndex, value);
    }

    public boolean realmGet$is_confirmed() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getBoolean(columnInfo.isConfirmedIndex);
    }

    public void realmSet$is_confirmed(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;

            Row row = proxyState.row;
            row.getTable().a(columnInfo.isConfirmedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.isConfirmedIndex, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("Extra", 8, 0);
        // id is the only property given true for the first two flags; all eight properties pass
        // true for the last one.
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("name", RealmFieldType.STRING, false, false, true);
        builder.a("price", RealmFieldType.DOUBLE, false, false, true);
        builder.a("final_price", RealmFieldType.DOUBLE, false, false, true);
        builder.a("payment_per_person", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("payment_online", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("is_compulsory", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("is_confirmed", RealmFieldType.BOOLEAN, false, false, true);
        return builder.a();
    }

    public static ExtraColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ExtraColumnInfo(schemaInfo);
    }

    /**
     * Writes an unmanaged Extra straight into the table and returns its row index, matching an
     * existing row by id.
     */
    public static long insert(Realm realm, Extra object, Map<RealmModel, Long> cache) {
        // An object already managed by a realm with the same file path is not copied again; its
        // current row index is returned as is.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).getProxyState().realm != null && ((RealmObjectProxy)object).getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy)object).getProxyState().row.getIndex();
        }
        Table table = realm.session.getTable(Extra.class);
        long tableNativePtr = table.c_4;
        RealmSession realmSession = realm.session;
        realmSession.checkIfValid();
        ExtraColumnInfo columnInfo = (ExtraColumnInfo) realmSession.schemaInfo.getColumnInfo(Extra.class);
        Integer primaryKeyValue = object.realmGet$id();
        // -1 means no row was found, and the row is then created with this id as its key.
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, columnInfo.idIndex, object.realmGet$id());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, columnInfo.idIndex, object.realmGet$id());
        } else {
            // Taken when a row with this id already exists.
            Table.a(primaryKeyValue);
        }
        // Records the row of each source object so callers can map the object to where it was
        // stored.
        cache.put(object, rowIndex);
        String realmGet$name = object.realmGet$name();
        // A null name is skipped here, so the row keeps whatever the name column already holds;
        // insertOrUpdate writes an explicit null instead.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.priceIndex, rowIndex, object.realmGet$price(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.finalPriceIndex, rowIndex, object.realmGet$final_price(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.paymentPerPersonIndex, rowIndex, object.realmGet$payment_per_person(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.paymentOnlineIndex, rowIndex, object.realmGet$payment_online(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCompulsoryIndex, rowIndex, object.realmGet$is_compulsory(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isConfirmedIndex, rowIndex, object.realmGet$is_confirmed(), false);
        return rowIndex;
    }


    /**
     * Returns a managed Extra for newObject. Objects from the same realm are returned unchanged,
     * cached sources return their earlier copy, and with update an existing row with the same id
     * is reused. Otherwise a new row is created.
     */
    public static Extra copyOrUpdate(Realm realm, ExtraColumnInfo columnInfo, Extra newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (newObject instanceof RealmObjectProxy) {
            RealmObjectProxy previousRealmObject = (RealmObjectProxy) newObject;
            if (previousRealmObject.getProxyState().realm != null) {
                BaseRealm otherRealm = previousRealmObject.getProxyState().realm;
                // Objects bound to a realm on another thread are refused before any path
                // comparison.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return newObject;
                }
            }
        }
        BaseRealm.ObjectContext objectContext = BaseRealm.objectContextHolder.get();
        // If the same source object was already copied in this operation, its managed copy is
        // returned, so it is not copied twice.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Extra) cachedRealmObject;
        }

        Extra realmObject = null;
        if (update) {
            Table table = realm.session.getTable(Extra.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = table.a(pkColumnIndex, newObject.realmGet$id());
            // With no row for this id the update path is abandoned, and the method falls through
            // to create a new row.
            if (rowIndex != -1L) {
                try {
                    objectContext.realm = realm;
                    objectContext.row = table.d(rowIndex);
                    objectContext.columnInfo = columnInfo;
                    // Turning off default values during construction keeps the existing row's data
                    // from being overwritten by setter calls made while the proxy is built.
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludedColumns = Collections.<String> emptyList();
                    realmObject = new ExtraRealmProxy();
                    // Cached before the fields are written, so another reference to the same
                    // source during this copy resolves to this proxy.
                    cache.put(newObject, (RealmObjectProxy) realmObject);
                } finally {
                    // The finally block empties the thread's holder even if construction throws,
                    // so a stale context cannot leak into the next proxy.
                    objectContext.clear();
                }
            } else {
                update=false;
            }
        }

        if (update) {
            Table table = realm.session.getTable(Extra.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.a(columnInfo.idIndex, newObject.realmGet$id());
            builder.a(columnInfo.nameIndex, newObject.realmGet$name());
            builder.a(columnInfo.priceIndex, newObject.realmGet$price());
            builder.a(columnInfo.finalPriceIndex, newObject.realmGet$final_price());
            builder.a(columnInfo.paymentPerPersonIndex, newObject.realmGet$payment_per_person());
            builder.a(columnInfo.paymentOnlineIndex, newObject.realmGet$payment_online());
            builder.a(columnInfo.isCompulsoryIndex, newObject.realmGet$is_compulsory());
            builder.a(columnInfo.isConfirmedIndex, newObject.realmGet$is_confirmed());

            // In the update path every field, id included, is given to the builder, and the proxy
            // built above is what gets returned.
            builder.j();
        } else {
            realmObject = (Extra) cache.get(newObject);
            if (realmObject != null) {
                return realmObject;
            }
            Table table = realm.session.getTable(Extra.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.a(columnInfo.idIndex, newObject.realmGet$id());
            builder.a(columnInfo.nameIndex, newObject.realmGet$name());
            builder.a(columnInfo.priceIndex, newObject.realmGet$price());
            builder.a(columnInfo.finalPriceIndex, newObject.realmGet$final_price());
            builder.a(columnInfo.paymentPerPersonIndex, newObject.realmGet$payment_per_person());
            builder.a(columnInfo.paymentOnlineIndex, newObject.realmGet$payment_online());
            builder.a(columnInfo.isCompulsoryIndex, newObject.realmGet$is_compulsory());
            builder.a(columnInfo.isConfirmedIndex, newObject.realmGet$is_confirmed());

            // Creates the row from the collected values; the proxy below is then bound to that
            // row.
            UncheckedRow row = builder.i();
            BaseRealm.ObjectContext copyContext = BaseRealm.objectContextHolder.get();
            RealmSession realmSession = realm.getSession();
            realmSession.checkIfValid();
            // Column info is fetched from the realm's own schema here rather than taken from the
            // columnInfo argument.
            ColumnInfo columnInf = realmSession.schemaInfo.getColumnInfo(Extra.class);
            copyContext.realm = realm;
            copyContext.row = row;
            copyContext.columnInfo = columnInf;
            copyContext.acceptDefaultValue = false;
            copyContext.excludedColumns = Collections.<String> emptyList();
            ExtraRealmProxy proxy = new ExtraRealmProxy();
            // The holder is emptied right after the proxy takes its state in the constructor.
            copyContext.clear();

            cache.put(newObject, proxy);
            realmObject = proxy;
        }
        return realmObject;
    }

    /**
     * Like insert, but a null name is written as an explicit null so an existing row is fully
     * overwritten.
     */
    public static long insertOrUpdate(Realm realm, Extra object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).getProxyState().realm != null && ((RealmObjectProxy)object).getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy)object).getProxyState().row.getIndex();
        }
        Table table = realm.session.getTable(Extra.class);
        long tableNativePtr = table.c_4;
        RealmSession realmSession = realm.session;
        realmSession.checkIfValid();
        ExtraColumnInfo columnInfo = (ExtraColumnInfo) realmSession.schemaInfo.getColumnInfo(Extra.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // When the id matches an existing row, that row index is kept and all fields below
        // overwrite it.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.priceIndex, rowIndex, object.realmGet$price(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.finalPriceIndex, rowIndex, object.realmGet$final_price(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.paymentPerPersonIndex, rowIndex, object.realmGet$payment_per_person(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.paymentOnlineIndex, rowIndex, object.realmGet$payment_online(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCompulsoryIndex, rowIndex, object.realmGet$is_compulsory(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isConfirmedIndex, rowIndex, object.realmGet$is_confirmed(), false);
        return rowIndex;
    }

    /**
     * Two proxies are equal only when they point at the same row index of the same table in a
     * realm with the same path; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact-class check means a plain unmanaged Extra never equals a proxy, even with
        // identical fields.
        if (o == null || ExtraRealmProxy.class != o.getClass()) return false;

        ExtraRealmProxy aExtra = (ExtraRealmProxy)o;

        String path = proxyState.realm.configuration.path;
        String otherPath = aExtra.proxyState.realm.configuration.path;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().c();
        String otherTableName = aExtra.proxyState.row.getTable().c();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.row.getIndex() != aExtra.proxyState.row.getIndex()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.realm.configuration.path;
        // Uses the same three parts as equals, so equal proxies always hash alike.
        String tableName = proxyState.row.getTable().c();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int. With null path and table name and row 5: 17
        // becomes 31*17+0=527, then 31*527+0=16337, then 31*16337+5=506452.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }


    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Reading fields of an invalid object would fail, so only a fixed marker is returned in
        // that case.
        if (!RealmObjects.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Extra = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        // A null name is shown as the text null; the getter is called twice when the name is
        // present.
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{price:");
        stringBuilder.append(realmGet$price());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{final_price:");
        stringBuilder.append(realmGet$final_price());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{payment_per_person:");
        stringBuilder.append(realmGet$payment_per_person());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{payment_online:");
        stringBuilder.append(realmGet$payment_online());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_compulsory:");
        stringBuilder.append(realmGet$is_compulsory());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_confirmed:");
        stringBuilder.append(realmGet$is_confirmed());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> getProxyState() {
        return proxyState;
    }

}
