/*
 * Backs a Facilities object with a database row of eleven boolean columns, so each flag is read
 * from and written to the row rather than to Java fields. FacilitiesColumnInfo holds each column's
 * index in the table, and initProxy pulls the realm, the row and that column info from the shared
 * ObjectContextHolder context, so every getter and setter depends on initProxy having run.
 * copyOrUpdate and copy turn a Facilities into a new row plus a proxy around it, using a cache so
 * that one source object yields one proxy. insert and insertRecord write a row directly and return
 * only its index. Equality and hashing rest on the realm path, the table string and the row index,
 * never on the flag values.
 */
package app.realm;

import de.lordenor.sailogy.model.port.Facilities;

import io.realm.RealmFieldType;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import app.realm.model.ColumnInfo;
import app.realm.model.RealmObjectProxy;
import app.realm.model.Row;

import com.common.base.text.StringUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FacilitiesRealmProxy extends Facilities implements RealmObjectProxy, FacilitiesAccessors {

    /**
     * Built once when the class loads, by createExpectedObjectSchemaInfo, from the same eleven
     * column names that FacilitiesColumnInfo passes to addColumnDetails.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both stay null until initProxy assigns them, and the getters, setters, equals and hashCode
     * all dereference them.
     */
    public FacilitiesColumnInfo columnInfo;
    public ProxyState<Facilities> proxyState;

    /**
     * Holds the index of each flag's column, resolved by name from the "Facilities" object schema;
     * the getters and setters index the row with these longs on every access.
     */
    @SuppressWarnings("all")
    public static final class FacilitiesColumnInfo extends ColumnInfo {

        /**
         * The names given to addColumnDetails must match the column names in
         * createExpectedObjectSchemaInfo, or these indexes will not describe the declared columns.
         */
        public long carParkingIndex;
        public long cafeIndex;
        public long supermarketIndex;
        public long toiletIndex;
        public long receptionIndex;
        public long securityIndex;
        public long internetIndex;
        public long petrolIndex;
        public long craneLiftIndex;
        public long laundryIndex;
        public long atmIndex;
        /**
         * Read from the object schema after the columns are registered; copy passes it to the
         * OsObjectBuilder constructor together with the table.
         */
        public long maxColumnIndex;

        public FacilitiesColumnInfo(OsSchemaInfo schemaInfo) {
            // Eleven equals the number of addColumnDetails calls that follow.
            super(11, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Facilities");
            this.carParkingIndex = addColumnDetails("car_parking", "car_parking", objectSchemaInfo);
            this.cafeIndex = addColumnDetails("cafe", "cafe", objectSchemaInfo);
            this.supermarketIndex = addColumnDetails("supermarket", "supermarket", objectSchemaInfo);
            this.toiletIndex = addColumnDetails("toilet", "toilet", objectSchemaInfo);
            this.receptionIndex = addColumnDetails("reception", "reception", objectSchemaInfo);
            this.securityIndex = addColumnDetails("security", "security", objectSchemaInfo);
            this.internetIndex = addColumnDetails("internet", "internet", objectSchemaInfo);
            this.petrolIndex = addColumnDetails("petrol", "petrol", objectSchemaInfo);
            this.craneLiftIndex = addColumnDetails("crane_lift", "crane_lift", objectSchemaInfo);
            this.laundryIndex = addColumnDetails("laundry", "laundry", objectSchemaInfo);
            this.atmIndex = addColumnDetails("atm", "atm", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        @Override
        public final void copyColumnInfo(ColumnInfo src, ColumnInfo dst) {
            final FacilitiesColumnInfo srcInfo = (FacilitiesColumnInfo) src;
            final FacilitiesColumnInfo dstInfo = (FacilitiesColumnInfo) dst;
            dstInfo.carParkingIndex = srcInfo.carParkingIndex;
            dstInfo.cafeIndex = srcInfo.cafeIndex;
            dstInfo.supermarketIndex = srcInfo.supermarketIndex;
            dstInfo.toiletIndex = srcInfo.toiletIndex;
            dstInfo.receptionIndex = srcInfo.receptionIndex;
            dstInfo.securityIndex = srcInfo.securityIndex;
            dstInfo.internetIndex = srcInfo.internetIndex;
            dstInfo.petrolIndex = srcInfo.petrolIndex;
            dstInfo.craneLiftIndex = srcInfo.craneLiftIndex;
            dstInfo.laundryIndex = srcInfo.laundryIndex;
            dstInfo.atmIndex = srcInfo.atmIndex;
            dstInfo.maxColumnIndex = srcInfo.maxColumnIndex;
        }
    }

    /**
     * proxyState is dereferenced here, so it must already be set when this body runs; initProxy is
     * the only method shown that assigns it.
     */
    public FacilitiesRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void initProxy() {
        if (proxyState != null) {
            return;
        }
        final ObjectContextHolder.ContextState context = ObjectContextHolder.objectContextHolder.get();
        columnInfo = (FacilitiesColumnInfo) context.columnInfo;
        ProxyState<Facilities> proxyState = new ProxyState<>(this);
        this.proxyState = proxyState;
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    /**
     * Checks that the realm is still usable, then reads the boolean at this flag's column in the
     * proxy's row; the other ten getters follow the same two steps with their own index.
     */
    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$car_parking() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.carParkingIndex);
    }

    /**
     * While the proxy is under construction, the value is dropped unless acceptDefaultValue is
     * set, and copy sets that flag to false. When the value is accepted, it goes to the row's
     * table with the column index and row index, and no realm validity check is made. After
     * construction, the realm is checked and the row is written directly. The other ten setters
     * repeat this pattern with their own column index.
     */
    @SuppressWarnings("cast")
    @Override
    public void realmSet$car_parking(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            final Table table = row.getTable();
            table.a(columnInfo.carParkingIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.carParkingIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$cafe() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.cafeIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$cafe(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            final Table table = row.getTable();
            table.a(columnInfo.cafeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.cafeIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$supermarket() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.supermarketIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$supermarket(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            final Table table = row.getTable();
            table.a(columnInfo.supermarketIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.supermarketIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$toilet() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.toiletIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$toilet(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            final Table table = row.getTable();
            table.a(columnInfo.toiletIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.toiletIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$reception() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.receptionIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$reception(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            final Table table = row.getTable();
            table.a(columnInfo.receptionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.receptionIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$security() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.securityIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$security(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            final Table table = row.getTable();
            table.a(columnInfo.securityIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.securityIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$internet() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.internetIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$internet(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            final Table table = row.getTable();
            table.a(columnInfo.internetIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.internetIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$petrol() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.petrolIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$petrol(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            final Table table = row.getTable();
            table.a(columnInfo.petrolIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.petrolIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$crane_lift() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.craneLiftIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$crane_lift(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            final Table table = row.getTable();
            table.a(columnInfo.craneLiftIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.craneLiftIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$laundry() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.laundryIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$laundry(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            final Table table = row.getTable();
            table.a(columnInfo.laundryIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.laundryIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$atm() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.atmIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$atm(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            final Table table = row.getTable();
            table.a(columnInfo.atmIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.atmIndex, value);
    }

    /**
     * Declares the expected "Facilities" schema: eleven BOOLEAN columns, each added with the same
     * three flag values, and 11 is passed as the first count. Proxies find their columns only by
     * these names, so the names must stay in step with FacilitiesColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("Facilities", 11, 0);
        builder.a("car_parking", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("cafe", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("supermarket", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("toilet", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("reception", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("security", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("internet", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("petrol", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("crane_lift", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("laundry", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("atm", RealmFieldType.BOOLEAN, false, false, true);
        return builder.a();
    }

    /**
     * Builds a new FacilitiesColumnInfo on each call, and its indexes are looked up under the
     * "Facilities" entry of the given schema info.
     */
    public static FacilitiesColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new FacilitiesColumnInfo(schemaInfo);
    }

    /**
     * Returns "Invalid object" without touching the row when RealmEntity.isValid rejects this
     * proxy. Otherwise, for each column in schema order, it checks the realm, appends the column
     * through StringUtils.appendColumn with "}" as the closing text, and separates columns with
     * commas. The result starts with "Facilities = proxy[" and ends with "]".
     */
    @Override
    @SuppressWarnings("cast")
    public String toString() {
        if (!RealmEntity.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = StringUtils.newBuilder("Facilities = proxy[", "{car_parking:");
        proxyState.realm.checkIfValid();
        StringUtils.appendColumn(proxyState.row, columnInfo.carParkingIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{cafe:");
        proxyState.realm.checkIfValid();
        StringUtils.appendColumn(proxyState.row, columnInfo.cafeIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{supermarket:");
        proxyState.realm.checkIfValid();
        StringUtils.appendColumn(proxyState.row, columnInfo.supermarketIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{toilet:");
        proxyState.realm.checkIfValid();
        StringUtils.appendColumn(proxyState.row, columnInfo.toiletIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{reception:");
        proxyState.realm.checkIfValid();
        StringUtils.appendColumn(proxyState.row, columnInfo.receptionIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{security:");
        proxyState.realm.checkIfValid();
        StringUtils.appendColumn(proxyState.row, columnInfo.securityIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{internet:");
        proxyState.realm.checkIfValid();
        StringUtils.appendColumn(proxyState.row, columnInfo.internetIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{petrol:");
        proxyState.realm.checkIfValid();
        StringUtils.appendColumn(proxyState.row, columnInfo.petrolIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{crane_lift:");
        proxyState.realm.checkIfValid();
        StringUtils.appendColumn(proxyState.row, columnInfo.craneLiftIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{laundry:");
        proxyState.realm.checkIfValid();
        StringUtils.appendColumn(proxyState.row, columnInfo.laundryIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{atm:");
        proxyState.realm.checkIfValid();
        StringUtils.appendColumn(proxyState.row, columnInfo.atmIndex, stringBuilder, "}");
        return stringBuilder.append("]").toString();
    }

    /**
     * Returns the field as it stands, so the result is null until initProxy has run.
     */
    @Override
    public ProxyState<?> getProxyState() {
        return proxyState;
    }

    /**
     * Combines the realm path, the table's string and the row index with the usual 17 and 31
     * scheme, counting a null string as 0. The long row index is folded to an int by XOR-ing its
     * high half into its low half: row 5 gives 5, and row 2^32 gives 1. Two proxies of the same
     * row in the same file therefore hash alike, matching equals.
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

    /**
     * True only for another proxy of exactly this class with the same realm path, the same table
     * string and the same row index. Two proxies made separately for one row are therefore equal,
     * and a null path or table string matches only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || FacilitiesRealmProxy.class != o.getClass()) return false;

        FacilitiesRealmProxy aFacilities = (FacilitiesRealmProxy) o;

        String path = proxyState.realm.configuration.path;
        String otherPath = aFacilities.proxyState.realm.configuration.path;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().c();
        String otherTableName = aFacilities.proxyState.row.getTable().c();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.row.getIndex() != aFacilities.proxyState.row.getIndex()) return false;

        return true;
    }

    /**
     * A proxy bound to a realm on a different thread is rejected with IllegalArgumentException.
     * One bound to a realm with the same file path is returned as is, since its row already lives
     * there. Anything else, including a proxy from another file, is looked up in cache first and
     * copied into a new row only if it is absent.
     */
    public static Facilities copyOrUpdate(Realm realm, FacilitiesColumnInfo columnInfo, Facilities object, boolean update, Map<RealmObjectKey, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.getProxyState().realm != null) {
                final ObjectContextHolder otherRealm = proxy.getProxyState().realm;
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }
            }
        }
        ObjectContextHolder.objectContextHolder.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Facilities) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Checks cache again, so a direct call also reuses an earlier proxy. Otherwise it reads all
     * eleven flags through the source's getters, boxes each with Boolean.valueOf for the builder,
     * and gets the new row from it. It then wraps that row in a proxy and caches the proxy under
     * the source object.
     */
    private static Facilities copy(Realm realm, FacilitiesColumnInfo columnInfo, Facilities newObject, boolean update, Map<RealmObjectKey, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Facilities) cachedRealmObject;
        } else {
            Table table = realm.session.getTable(Facilities.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.a(columnInfo.carParkingIndex, Boolean.valueOf(newObject.realmGet$car_parking()));
            builder.a(columnInfo.cafeIndex, Boolean.valueOf(newObject.realmGet$cafe()));
            builder.a(columnInfo.supermarketIndex, Boolean.valueOf(newObject.realmGet$supermarket()));
            builder.a(columnInfo.toiletIndex, Boolean.valueOf(newObject.realmGet$toilet()));
            builder.a(columnInfo.receptionIndex, Boolean.valueOf(newObject.realmGet$reception()));
            builder.a(columnInfo.securityIndex, Boolean.valueOf(newObject.realmGet$security()));
            builder.a(columnInfo.internetIndex, Boolean.valueOf(newObject.realmGet$internet()));
            builder.a(columnInfo.petrolIndex, Boolean.valueOf(newObject.realmGet$petrol()));
            builder.a(columnInfo.craneLiftIndex, Boolean.valueOf(newObject.realmGet$crane_lift()));
            builder.a(columnInfo.laundryIndex, Boolean.valueOf(newObject.realmGet$laundry()));
            builder.a(columnInfo.atmIndex, Boolean.valueOf(newObject.realmGet$atm()));
            UncheckedRow row = builder.i();

            // The new proxy picks up its realm, row and column info from the thread's object context.
            final ObjectContextHolder.ContextState context = ObjectContextHolder.objectContextHolder.get();
            // The column info placed in the context comes from the session's cache, not from the
            // columnInfo argument, and initProxy casts whatever that cache holds for Facilities.
            RealmSession session = realm.getSession();
            session.checkIfValid();
            ColumnInfo rowColumnInfo = session.columnInfoCache.getColumnInfo(Facilities.class);
            List<String> excludeFields = Collections.emptyList();
            // initProxy copies these five context values into the new proxy's state, so they are
            // set before the constructor runs. acceptDefaultValue false makes setter calls during
            // construction leave the row alone.
            context.realm = realm;
            context.row = row;
            context.columnInfo = rowColumnInfo;
            context.acceptDefaultValue = false;
            context.excludeFields = excludeFields;
            FacilitiesRealmProxy realmObject = new FacilitiesRealmProxy();
            // Cleared only after the proxy has been constructed, because the proxy takes its state
            // from this context.
            context.clear();
            // Keyed by the source object, so a later copy with the same map returns this proxy
            // instead of creating a second row.
            cache.put(newObject, realmObject);
            return realmObject;
        }
    }

    /**
     * Writes a Facilities as a new row, without building a proxy, and returns the row index. A
     * proxy already bound to a realm with the same file path is not written again; its existing
     * row index is returned instead.
     */
    public static long insert(Realm realm, Facilities object, Map<RealmObjectKey, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).getProxyState().realm != null && ((RealmObjectProxy) object).getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy) object).getProxyState().row.getIndex();
        }
        Table table = realm.session.getTable(Facilities.class);
        long tableNativePtr = table.c_4;
        RealmSession session = realm.session;
        session.checkIfValid();
        FacilitiesColumnInfo columnInfo = (FacilitiesColumnInfo) session.columnInfoCache.getColumnInfo(Facilities.class);
        long rowIndex = OsObject.createRow(table);
        // The object-to-row entry is added as soon as the row exists and before any column is
        // written, so the map already holds it if a later write throws.
        cache.put(object, rowIndex);
        // Every flag is read through the object's getter, so a proxy from another realm file is
        // read from its own row.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.carParkingIndex, rowIndex, object.realmGet$car_parking(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.cafeIndex, rowIndex, object.realmGet$cafe(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.supermarketIndex, rowIndex, object.realmGet$supermarket(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.toiletIndex, rowIndex, object.realmGet$toilet(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.receptionIndex, rowIndex, object.realmGet$reception(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.securityIndex, rowIndex, object.realmGet$security(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.internetIndex, rowIndex, object.realmGet$internet(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.petrolIndex, rowIndex, object.realmGet$petrol(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.craneLiftIndex, rowIndex, object.realmGet$crane_lift(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.laundryIndex, rowIndex, object.realmGet$laundry(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.atmIndex, rowIndex, object.realmGet$atm(), false);
        return rowIndex;
    }

    /**
     * Follows the same steps as insert: a proxy with the same path returns its row index, and
     * anything else gets a new row whose index is cached before the eleven flags are written.
     */
    public static long insertRecord(Realm realm, Facilities object, Map<RealmObjectKey, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).getProxyState().realm != null && ((RealmObjectProxy) object).getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((RealmObjectProxy) object).getProxyState().row.getIndex();
        }
        Table table = realm.session.getTable(Facilities.class);
        long tableNativePtr = table.c_4;
        RealmSession session = realm.session;
        session.checkIfValid();
        FacilitiesColumnInfo columnInfo = (FacilitiesColumnInfo) session.columnInfoCache.getColumnInfo(Facilities.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.carParkingIndex, rowIndex, object.realmGet$car_parking(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.cafeIndex, rowIndex, object.realmGet$cafe(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.supermarketIndex, rowIndex, object.realmGet$supermarket(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.toiletIndex, rowIndex, object.realmGet$toilet(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.receptionIndex, rowIndex, object.realmGet$reception(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.securityIndex, rowIndex, object.realmGet$security(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.internetIndex, rowIndex, object.realmGet$internet(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.petrolIndex, rowIndex, object.realmGet$petrol(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.craneLiftIndex, rowIndex, object.realmGet$crane_lift(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.laundryIndex, rowIndex, object.realmGet$laundry(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.atmIndex, rowIndex, object.realmGet$atm(), false);
        return rowIndex;
    }
}
