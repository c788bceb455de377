/*
 * Maps the Boat model onto a Realm table: static schema metadata, per-object accessors that read
 * and write one table row, and static helpers that push whole Boat graphs into a Realm. A
 * BoatProxy is only usable once proxyState holds a Realm and a row; realm$injectObjectContext
 * copies both from the thread's object context, which copyOrUpdate fills just before each `new
 * BoatProxy()` and clears right after. The insert helpers write through raw table pointers and
 * return row indexes, while copyOrUpdate goes through OsObjectBuilder and returns a managed proxy.
 * All three share a cache keyed by the source object, so each related object is written once and
 * reference cycles end at a cache hit.
 */
package app.realm;

import de.lordenor.sailogy.model.Picture;
import de.lordenor.sailogy.model.boat.Boat;
import de.lordenor.sailogy.model.boat.Cabins;
import de.lordenor.sailogy.model.boat.CharterCompany;
import de.lordenor.sailogy.model.boat.Equipments;
import de.lordenor.sailogy.model.boat.model.Model;
import de.lordenor.sailogy.model.port.Port;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Managed view of a Boat row: every getter reads the row on each call and every setter writes it,
 * so no field values are held in the Java object apart from the cached pictures list wrapper.
 */
public class BoatProxy extends Boat implements RealmObjectProxy, BoatRealmProxyInterface {

    /**
     * Column positions for this proxy's Realm; set by realm$injectObjectContext and used by every
     * getter and setter.
     */
    public BoatColumnInfo columnInfo;
    /**
     * Holds the Realm, row, construction flag, default-value flag and excluded field names; null
     * until realm$injectObjectContext runs.
     */
    public ProxyState<Boat> proxyState;
    /**
     * Lazily built wrapper over the row's pictures link list; once set, realmGet$pictures keeps
     * returning this same instance.
     */
    public RealmList<Picture> picturesList;

    /**
     * Resolves each Boat property name to its column position in a given schema, so accessors can
     * address cells by number instead of by name.
     */
    public static final class BoatColumnInfo extends ColumnInfo {
        public long idIndex;
        public long nameIndex;
        public long descriptionIndex;
        public long yearIndex;
        public long refitYearIndex;
        public long lengthIndex;
        public long beamIndex;
        public long draftIndex;
        public long berthsIndex;
        public long dinetteBedsIndex;
        public long wcIndex;
        public long cabinsIndex;
        public long charterCompanyIndex;
        public long equipmentsIndex;
        public long marinaIndex;
        public long modelIndex;
        public long picturesIndex;
        public long skipperIndex;
        public long lastUpdateIndex;
        /**
         * Highest column position in the Boat table, handed to OsObjectBuilder in copyOrUpdate to
         * size its buffer.
         */
        public long maxColumnIndex;

        /**
         * Looks up the "Boat" object schema once and records one column position per persisted
         * property, using the same name for the Java field key and the stored column.
         */
        public BoatColumnInfo(OsSchemaInfo schemaInfo) {
            // 19 matches the number of addColumnDetails calls below, one per persisted property.
            super(19, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Boat");
            this.idIndex = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.nameIndex = this.addColumnDetails("name", "name", objectSchemaInfo);
            this.descriptionIndex = this.addColumnDetails("description", "description", objectSchemaInfo);
            this.yearIndex = this.addColumnDetails("year", "year", objectSchemaInfo);
            this.refitYearIndex = this.addColumnDetails("refit_year", "refit_year", objectSchemaInfo);
            this.lengthIndex = this.addColumnDetails("length", "length", objectSchemaInfo);
            this.beamIndex = this.addColumnDetails("beam", "beam", objectSchemaInfo);
            this.draftIndex = this.addColumnDetails("draft", "draft", objectSchemaInfo);
            this.berthsIndex = this.addColumnDetails("berths", "berths", objectSchemaInfo);
            this.dinetteBedsIndex = this.addColumnDetails("dinette_beds", "dinette_beds", objectSchemaInfo);
            this.wcIndex = this.addColumnDetails("wc", "wc", objectSchemaInfo);
            this.cabinsIndex = this.addColumnDetails("cabins", "cabins", objectSchemaInfo);
            this.charterCompanyIndex = this.addColumnDetails("charter_company", "charter_company", objectSchemaInfo);
            this.equipmentsIndex = this.addColumnDetails("equipments", "equipments", objectSchemaInfo);
            this.marinaIndex = this.addColumnDetails("marina", "marina", objectSchemaInfo);
            this.modelIndex = this.addColumnDetails("model", "model", objectSchemaInfo);
            this.picturesIndex = this.addColumnDetails("pictures", "pictures", objectSchemaInfo);
            this.skipperIndex = this.addColumnDetails("skipper", "skipper", objectSchemaInfo);
            this.lastUpdateIndex = this.addColumnDetails("lastUpdate", "lastUpdate", objectSchemaInfo);
            // Read from the schema rather than counted, so it reflects the table as stored.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copies every column position, including maxColumnIndex, from one instance to another;
         * both arguments must be BoatColumnInfo or the casts throw ClassCastException.
         */
        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            final BoatColumnInfo srcInfo = (BoatColumnInfo) src;
            final BoatColumnInfo dstInfo = (BoatColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.nameIndex = srcInfo.nameIndex;
            dstInfo.descriptionIndex = srcInfo.descriptionIndex;
            dstInfo.yearIndex = srcInfo.yearIndex;
            dstInfo.refitYearIndex = srcInfo.refitYearIndex;
            dstInfo.lengthIndex = srcInfo.lengthIndex;
            dstInfo.beamIndex = srcInfo.beamIndex;
            dstInfo.draftIndex = srcInfo.draftIndex;
            dstInfo.berthsIndex = srcInfo.berthsIndex;
            dstInfo.dinetteBedsIndex = srcInfo.dinetteBedsIndex;
            dstInfo.wcIndex = srcInfo.wcIndex;
            dstInfo.cabinsIndex = srcInfo.cabinsIndex;
            dstInfo.charterCompanyIndex = srcInfo.charterCompanyIndex;
            dstInfo.equipmentsIndex = srcInfo.equipmentsIndex;
            dstInfo.marinaIndex = srcInfo.marinaIndex;
            dstInfo.modelIndex = srcInfo.modelIndex;
            dstInfo.picturesIndex = srcInfo.picturesIndex;
            dstInfo.skipperIndex = srcInfo.skipperIndex;
            dstInfo.lastUpdateIndex = srcInfo.lastUpdateIndex;
            dstInfo.maxColumnIndex = srcInfo.maxColumnIndex;
        }
    }

    /**
     * Describes the Boat table (property names, types, nullability, link targets); built once when
     * the class loads.
     */
    public static final OsObjectSchemaInfo schemaInfo;

    static {
        // 19 persisted properties and 0 computed ones; the counts agree with the addPersisted
        // calls that follow.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Boat", 19, 0);
        // The boolean arguments are primary key, indexed and required: id is the only primary key
        // and the only indexed column.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("description", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("year", RealmFieldType.INTEGER, false, false, true);
        // refit_year is the only integer passed as not required, which is why its getter returns
        // Integer and checks isNull first.
        builder.addPersistedProperty("refit_year", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("length", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("beam", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("draft", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("berths", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("dinette_beds", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("wc", RealmFieldType.INTEGER, false, false, true);
        // Single-object links, each naming the target class's table; a null link is stored by
        // nullifying the cell.
        builder.addPersistedLinkProperty("cabins", RealmFieldType.OBJECT, "Cabins");
        builder.addPersistedLinkProperty("charter_company", RealmFieldType.OBJECT, "CharterCompany");
        builder.addPersistedLinkProperty("equipments", RealmFieldType.OBJECT, "Equipments");
        builder.addPersistedLinkProperty("marina", RealmFieldType.OBJECT, "Port");
        builder.addPersistedLinkProperty("model", RealmFieldType.OBJECT, "Model");
        // The only list property: an ordered list of links to Picture rows.
        builder.addPersistedLinkProperty("pictures", RealmFieldType.LIST, "Picture");
        builder.addPersistedProperty("skipper", RealmFieldType.STRING, false, false, true);
        // lastUpdate, like refit_year, is not required, so its getter and setters handle null.
        builder.addPersistedProperty("lastUpdate", RealmFieldType.DATE, false, false, false);
        schemaInfo = builder.build();
    }

    /**
     * The body expects proxyState to be non-null already, so realm$injectObjectContext must have
     * read the context that copyOrUpdate sets just before each `new BoatProxy()`; marking
     * construction finished switches the setters from default-value mode to direct row writes.
     */
    public BoatProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Factory used to obtain column positions for a particular schema; each call builds a new
     * BoatColumnInfo.
     */
    public static BoatColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BoatColumnInfo(schemaInfo);
    }

    /**
     * Writes boat into realm by primary key, reusing the row with the same id or creating one,
     * then overwrites every column with the boat's values and returns the row index. Related
     * objects are written through their own helpers unless the cache already maps them to a row.
     */
    public static long insert(Realm realm, Boat boat, Map<RealmModel, Long> cache) {
        // A proxy already managed by a Realm at the same path is stored already, so its row index
        // is returned and nothing is written.
        if (boat instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy)boat;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(Boat.class);
        long tableNativePtr = table.getNativePtr();
        BoatColumnInfo columnInfo = (BoatColumnInfo)realm.getSchema().getColumnInfo(Boat.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex;
        // realmGet$id returns int, so the boxed value is never null here and the lookup always
        // runs.
        Integer primaryKeyValue = boat.realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = -1;
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr,
                                                pkColumnIndex,
                                                boat.realmGet$id());
        }
        // nativeFindFirstInt gives -1 for no match; only then is a new row created, so an existing
        // id is overwritten rather than duplicated.
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, boat.realmGet$id());
        }
        // The row is cached before any link is followed, so a related object that points back to
        // this boat finds its row index instead of recursing forever.
        cache.put(boat, rowIndex);
        // Unlike insertOrFind, null values are written as nulls here, because the row may be an
        // existing one whose old value must be replaced.
        String realmGet$name = boat.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$description = boat.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
        }
        // Primitive columns have no null case and are written unconditionally; year is widened
        // from int to long for storage.
        Table.nativeSetLong(tableNativePtr, columnInfo.yearIndex, rowIndex, boat.realmGet$year(), false);
        // Nullable integer: a value is written as a long, null clears the cell.
        Integer realmGet$refit_year = boat.realmGet$refit_year();
        if (realmGet$refit_year != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.refitYearIndex, rowIndex, realmGet$refit_year.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.refitYearIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.lengthIndex, rowIndex, boat.realmGet$length(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.beamIndex, rowIndex, boat.realmGet$beam(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.draftIndex, rowIndex, boat.realmGet$draft(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.berthsIndex, rowIndex, boat.realmGet$berths(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.dinetteBedsIndex, rowIndex, boat.realmGet$dinette_beds(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.wcIndex, rowIndex, boat.realmGet$wc(), false);

        // For each single link, a cached row index is reused; otherwise the related object is
        // written first to obtain its index. A null link clears the cell so an existing row loses
        // its old target.
        Cabins cabinsObj = boat.realmGet$cabins();
        if (cabinsObj != null) {
            Long cacheCabins = cache.get(cabinsObj);
            if (cacheCabins == null) {
                cacheCabins = CabinsProxy.insert(realm, cabinsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.cabinsIndex, rowIndex, cacheCabins, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.cabinsIndex, rowIndex);
        }

        CharterCompany charter_companyObj = boat.realmGet$charter_company();
        if (charter_companyObj != null) {
            Long cacheCharter_company = cache.get(charter_companyObj);
            if (cacheCharter_company == null) {
                cacheCharter_company = CharterCompanyProxy.insert(realm, charter_companyObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.charterCompanyIndex, rowIndex, cacheCharter_company, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.charterCompanyIndex, rowIndex);
        }

        Equipments equipmentsObj = boat.realmGet$equipments();
        if (equipmentsObj != null) {
            Long cacheEquipments = cache.get(equipmentsObj);
            if (cacheEquipments == null) {
                cacheEquipments = EquipmentsRealmProxy.insert(realm, equipmentsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.equipmentsIndex, rowIndex, cacheEquipments, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.equipmentsIndex, rowIndex);
        }

        Port marinaObj = boat.realmGet$marina();
        if (marinaObj != null) {
            Long cacheMarina = cache.get(marinaObj);
            if (cacheMarina == null) {
                cacheMarina = PortRealmProxy.insert(realm, marinaObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.marinaIndex, rowIndex, cacheMarina, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.marinaIndex, rowIndex);
        }

        Model modelObj = boat.realmGet$model();
        if (modelObj != null) {
            Long cacheModel = cache.get(modelObj);
            if (cacheModel == null) {
                // Model is written with its proxy's insertOrUpdate rather than insert, unlike the
                // other links in this method.
                cacheModel = ModelRealmProxy.insertOrUpdate(realm, modelObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.modelIndex, rowIndex, cacheModel, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.modelIndex, rowIndex);
        }
        // Opens the row's existing pictures list, which may already hold links when the id matched
        // an old row.
        OsList picturesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.picturesIndex);
        RealmList<Picture> picturesList = boat.realmGet$pictures();
        // Equal sizes let each slot be overwritten in place: with 3 stored links and 3 new
        // pictures, slots 0 to 2 are replaced by setRow and nothing is added or removed.
        if (picturesList != null && picturesList.size() == picturesOsList.size()) {
            int objects = picturesList.size();
            for (int i = 0; i < objects; i++) {
                Picture picturesItem = picturesList.get(i);
                Long cachePicturesItem = cache.get(picturesItem);
                if (cachePicturesItem == null) {
                    cachePicturesItem = PictureProxy.insert(realm, picturesItem, cache);
                }
                picturesOsList.setRow(i, cachePicturesItem);
            }
        } else {
            // Otherwise the list is emptied and rebuilt: with 3 stored links and 2 new pictures,
            // all 3 are removed and 2 appended; a null list leaves it empty.
            picturesOsList.removeAll();
            if (picturesList != null) {
                for (Picture picturesItem : picturesList) {
                    Long cachePicturesItem = cache.get(picturesItem);
                    if (cachePicturesItem == null) {
                        cachePicturesItem = PictureProxy.insert(realm, picturesItem, cache);
                    }
                    picturesOsList.addRow(cachePicturesItem);
                }
            }
        }

        String realmGet$skipper = boat.realmGet$skipper();
        if (realmGet$skipper != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.skipperIndex, rowIndex, realmGet$skipper, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.skipperIndex, rowIndex, false);
        }

        // Dates are stored as milliseconds since the epoch via getTime.
        Date realmGet$lastUpdate = boat.realmGet$lastUpdate();
        if (realmGet$lastUpdate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUpdateIndex, rowIndex, realmGet$lastUpdate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastUpdateIndex, rowIndex, false);
        }
        // The index of the row written, which callers use as the link target.
        return rowIndex;
    }

    /**
     * Fills columnInfo and proxyState from the thread-local object context; the early return means
     * a second call never replaces state that is already set.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        // The context is filled by objectContext.set just before a proxy is constructed, as in
        // copyOrUpdate, and must not be cleared until construction ends.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        columnInfo = (BoatColumnInfo)objectContext.getColumnInfo();
        proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(objectContext.getRealm());
        proxyState.setRow$realm(objectContext.getRow());
        proxyState.setAcceptDefaultValue$realm(objectContext.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(objectContext.getExcludedFields());
    }

    /**
     * Gives Realm code access to this proxy's Realm and row, which insert and copyOrUpdate use to
     * recognise objects that are already managed.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Two proxies are equal when they view the same row: same Realm path, same table name and same
     * row index. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so a plain Boat, or any other class, never equals a proxy.
        if (o == null || BoatProxy.class != o.getClass()) return false;

        BoatProxy aBoat = (BoatProxy)o;

        // Paths are compared null-aware: two null paths match, a null and a non-null do not.
        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aBoat.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aBoat.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is checked last, after Realm and table agree.
        if (proxyState.getRow$realm().getIndex() != aBoat.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Mixes the same three parts that equals compares, so equal proxies always hash alike; starts
     * at 17 and multiplies by 31 before each part.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XORing its halves: index 5 gives 5 ^ 0 = 5, while
        // index 4294967297 gives 4294967297 ^ 1 = 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Every getter first checks that the Realm is still usable and then reads the current cell, so
     * values reflect the row at the time of the call.
     */
    @Override
    public double realmGet$beam() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.beamIndex);
    }

    /**
     * Integer columns are read as long and narrowed with a cast; a stored value outside int range
     * keeps only its low 32 bits, so 4294967303 reads as 7.
     */
    @Override
    public int realmGet$berths() {
        proxyState.getRealm$realm().checkIfValid();
        return (int)proxyState.getRow$realm().getLong(columnInfo.berthsIndex);
    }

    /**
     * A null link gives null; otherwise the target row is wrapped as a Cabins proxy, with default
     * values off and no excluded fields.
     */
    @Override
    public Cabins realmGet$cabins() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.cabinsIndex)) {
            return null;
        }
        // realm.get builds a fresh proxy on each call, so two calls return different objects that
        // still compare equal.
        return proxyState.getRealm$realm().get(Cabins.class,
                                             proxyState.getRow$realm().getLink(columnInfo.cabinsIndex),
                                             false,
                                             Collections.<String>emptyList());
    }

    @Override
    public CharterCompany realmGet$charter_company() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.charterCompanyIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(CharterCompany.class,
                                                     proxyState.getRow$realm().getLink(columnInfo.charterCompanyIndex),
                                                     false,
                                                     Collections.<String>emptyList());
    }

    @Override
    public String realmGet$description() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.descriptionIndex);
    }

    @Override
    public int realmGet$dinette_beds() {
        proxyState.getRealm$realm().checkIfValid();
        return (int)proxyState.getRow$realm().getLong(columnInfo.dinetteBedsIndex);
    }

    @Override
    public double realmGet$draft() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.draftIndex);
    }

    @Override
    public Equipments realmGet$equipments() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.equipmentsIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Equipments.class,
                                                 proxyState.getRow$realm().getLink(columnInfo.equipmentsIndex),
                                                 false,
                                                 Collections.<String>emptyList());
    }

    @Override
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int)proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * Checked for null first because lastUpdate is an optional column.
     */
    @Override
    public Date realmGet$lastUpdate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastUpdateIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getDate(columnInfo.lastUpdateIndex);
    }

    @Override
    public double realmGet$length() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getDouble(columnInfo.lengthIndex);
    }

    @Override
    public Port realmGet$marina() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.marinaIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Port.class,
                                           proxyState.getRow$realm().getLink(columnInfo.marinaIndex),
                                           false,
                                           Collections.<String>emptyList());
    }

    @Override
    public Model realmGet$model() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.modelIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Model.class,
                                            proxyState.getRow$realm().getLink(columnInfo.modelIndex),
                                            false,
                                            Collections.<String>emptyList());
    }

    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * The first call builds the RealmList over the row's link list and stores it in picturesList;
     * later calls return that same list, which reads the stored links live.
     */
    @Override
    public RealmList<Picture> realmGet$pictures() {
        proxyState.getRealm$realm().checkIfValid();
        if (picturesList != null) {
            return picturesList;
        }
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.picturesIndex);
        picturesList = new RealmList<Picture>(Picture.class, osList, proxyState.getRealm$realm());
        return picturesList;
    }

    /**
     * Null is returned for an empty cell; otherwise the long is narrowed to int and boxed.
     */
    @Override
    public Integer realmGet$refit_year() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.refitYearIndex)) {
            return null;
        }
        return (int)proxyState.getRow$realm().getLong(columnInfo.refitYearIndex);
    }

    @Override
    public String realmGet$skipper() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.skipperIndex);
    }

    @Override
    public int realmGet$wc() {
        proxyState.getRealm$realm().checkIfValid();
        return (int)proxyState.getRow$realm().getLong(columnInfo.wcIndex);
    }

    @Override
    public int realmGet$year() {
        proxyState.getRealm$realm().checkIfValid();
        return (int)proxyState.getRow$realm().getLong(columnInfo.yearIndex);
    }

    /**
     * Setters have three modes: after construction they validate the Realm and write the row
     * directly; during construction they write through the table with the default flag set only
     * when default values are accepted; otherwise the value is ignored.
     */
    @Override
    public void realmSet$beam(double value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setDouble(columnInfo.beamIndex, value);
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            // The final true argument marks the write as a default value, which is only used while
            // the proxy is under construction.
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.beamIndex, row.getIndex(), value,true);
        }
    }

    @Override
    public void realmSet$berths(int value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.berthsIndex, value);
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.berthsIndex, row.getIndex(), value,true);
        }
    }

    /**
     * Link setters follow the same three modes; a null value clears the link in either active
     * mode.
     */
    @Override
    public void realmSet$cabins(Cabins value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.cabinsIndex);
                return;
            }
            // The value's row index is used as the link target, so checkValidObject runs first on
            // the object passed in.
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.cabinsIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            // Excluded fields are left as they are while the proxy is being built.
            if (proxyState.getExcludeFields$realm().contains("cabins")) {
                return;
            }
            // During construction an unmanaged Cabins is first copied into this Realm, so that a
            // row index exists to link to; managed values are linked as they are.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.cabinsIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.cabinsIndex, row.getIndex(),
                                   ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
        }
    }

    @Override
    public void realmSet$charter_company(CharterCompany value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.charterCompanyIndex);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.charterCompanyIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            if (proxyState.getExcludeFields$realm().contains("charter_company")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.charterCompanyIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.charterCompanyIndex, row.getIndex(),
                                   ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
        }
    }

    /**
     * name, description and skipper are required strings, so null throws IllegalArgumentException
     * in both active modes instead of clearing the cell.
     */
    @Override
    public void realmSet$description(String value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            // The Realm is validated before the null check, so a closed Realm fails first even
            // when the value is null.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'description' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.descriptionIndex, value);
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'description' to null.");
            }
            row.getTable().setString(columnInfo.descriptionIndex, row.getIndex(), value,true);
        }
    }

    @Override
    public void realmSet$dinette_beds(int value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.dinetteBedsIndex, value);
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.dinetteBedsIndex, row.getIndex(), value,true);
        }
    }

    @Override
    public void realmSet$draft(double value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setDouble(columnInfo.draftIndex, value);
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.draftIndex, row.getIndex(), value,true);
        }
    }

    @Override
    public void realmSet$equipments(Equipments value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.equipmentsIndex);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.equipmentsIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            if (proxyState.getExcludeFields$realm().contains("equipments")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.equipmentsIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.equipmentsIndex, row.getIndex(),
                                   ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
        }
    }

    /**
     * Once construction is finished any call throws RealmException after the validity check;
     * during construction the call does nothing, because the id is fixed when the row is created.
     */
    @Override
    public void realmSet$id(int value) {
        if (!proxyState.isUnderConstruction()) {
            // Primary Key
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Optional date: null clears the cell in either active mode instead of throwing.
     */
    @Override
    public void realmSet$lastUpdate(Date value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.lastUpdateIndex);
                return;
            }
            proxyState.getRow$realm().setDate(columnInfo.lastUpdateIndex, value);
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastUpdateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.lastUpdateIndex, row.getIndex(), value,true);
        }
    }

    @Override
    public void realmSet$length(double value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setDouble(columnInfo.lengthIndex, value);
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.lengthIndex, row.getIndex(), value,true);
        }
    }

    @Override
    public void realmSet$marina(Port value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.marinaIndex);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.marinaIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            if (proxyState.getExcludeFields$realm().contains("marina")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.marinaIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.marinaIndex, row.getIndex(),
                                   ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
        }
    }

    @Override
    public void realmSet$model(Model value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.modelIndex);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.modelIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            if (proxyState.getExcludeFields$realm().contains("model")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.modelIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.modelIndex, row.getIndex(),
                                   ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
        }
    }

    @Override
    public void realmSet$name(String value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value,true);
        }
    }

    /**
     * Unlike the other setters, the construction branch only prepares the value and then falls
     * through to the shared write below; if default values are not accepted or pictures is
     * excluded, it returns without writing.
     */
    @Override
    public void realmSet$pictures(RealmList<Picture> value) {
        // Outside construction none of this block runs and the list is written as given.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("pictures")) {
                return;
            }
            // An unmanaged list is rebuilt so every non-null unmanaged Picture is replaced by its
            // managed copy; null items and managed items are kept as they are.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Picture> original = value;
                value = new RealmList<Picture>();
                for (Picture item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // From here the code is shared by both modes and edits the row's link list directly.
        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.picturesIndex);

        // Same-size lists are overwritten slot by slot with setRow; every item goes through
        // checkValidObject before its row index is read.
        if ((value != null && value.size() == links.size())) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Picture linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Size mismatch or null empties the list first: null leaves it empty, otherwise every
            // item is appended in order.
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Picture linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Nullable integer: null clears the cell, any other value is stored as a long via intValue.
     */
    @Override
    public void realmSet$refit_year(Integer value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.refitYearIndex);
                return;
            }
            proxyState.getRow$realm().setLong(columnInfo.refitYearIndex, value.intValue());
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.refitYearIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.refitYearIndex, row.getIndex(), value.intValue(),true);
        }
    }

    @Override
    public void realmSet$skipper(String value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'skipper' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.skipperIndex, value);
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'skipper' to null.");
            }
            row.getTable().setString(columnInfo.skipperIndex, row.getIndex(), value,true);
        }
    }

    @Override
    public void realmSet$wc(int value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.wcIndex, value);
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.wcIndex, row.getIndex(), value,true);
        }
    }

    @Override
    public void realmSet$year(int value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.yearIndex, value);
        } else if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.yearIndex, row.getIndex(), value,true);
        }
    }


    /**
     * Reports every field for debugging, in the form "Boat = proxy[{id:7},{name:...},...]", and
     * returns "Invalid object" when the row can no longer be read.
     */
    @Override
    public String toString() {
        // Checked first so an invalid proxy never reaches the row reads below.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Boat = proxy[");
        stringBuilder.append("{id:");
        proxyState.getRealm$realm().checkIfValid();
        stringBuilder.append((int) proxyState.getRow$realm().getLong(columnInfo.idIndex));
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        proxyState.getRealm$realm().checkIfValid();
        stringBuilder.append(proxyState.getRow$realm().getString(columnInfo.nameIndex));
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        proxyState.getRealm$realm().checkIfValid();
        stringBuilder.append(proxyState.getRow$realm().getString(columnInfo.descriptionIndex));
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{year:");
        proxyState.getRealm$realm().checkIfValid();
        stringBuilder.append((int) proxyState.getRow$realm().getLong(columnInfo.yearIndex));
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{refit_year:");
        // Optional values are printed as the text "null" when empty; refit_year is read through
        // its getter, which performs the validity check itself.
        stringBuilder.append(realmGet$refit_year() != null ? realmGet$refit_year(): "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{length:");
        proxyState.getRealm$realm().checkIfValid();
        stringBuilder.append(proxyState.getRow$realm().getDouble(columnInfo.lengthIndex));
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{beam:");
        proxyState.getRealm$realm().checkIfValid();
        stringBuilder.append(proxyState.getRow$realm().getDouble(columnInfo.beamIndex));
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{draft:");
        proxyState.getRealm$realm().checkIfValid();
        stringBuilder.append(proxyState.getRow$realm().getDouble(columnInfo.draftIndex));
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{berths:");
        proxyState.getRealm$realm().checkIfValid();
        stringBuilder.append((int) proxyState.getRow$realm().getLong(columnInfo.berthsIndex));
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dinette_beds:");
        proxyState.getRealm$realm().checkIfValid();
        stringBuilder.append((int) proxyState.getRow$realm().getLong(columnInfo.dinetteBedsIndex));
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{wc:");
        proxyState.getRealm$realm().checkIfValid();
        stringBuilder.append((int) proxyState.getRow$realm().getLong(columnInfo.wcIndex));
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cabins:");
        proxyState.getRealm$realm().checkIfValid();
        // Links show only the target type name or "null", never the linked object's own fields, so
        // cycles in the graph cannot recurse here.
        stringBuilder.append(realmGet$cabins() != null ? "Cabins" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{charter_company:");
        proxyState.getRealm$realm().checkIfValid();
        stringBuilder.append(realmGet$charter_company() != null ? "CharterCompany" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{equipments:");
        proxyState.getRealm$realm().checkIfValid();
        stringBuilder.append(realmGet$equipments() != null ? "Equipments" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{marina:");
        proxyState.getRealm$realm().checkIfValid();
        stringBuilder.append(realmGet$marina() != null ? "Port" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{model:");
        proxyState.getRealm$realm().checkIfValid();
        stringBuilder.append(realmGet$model() != null ? "Model" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pictures:");
        // The pictures list shows only its size, for example "RealmList<Picture>[2]".
        stringBuilder.append("RealmList<Picture>[").append(realmGet$pictures().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{skipper:");
        proxyState.getRealm$realm().checkIfValid();
        stringBuilder.append(proxyState.getRow$realm().getString(columnInfo.skipperIndex));
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastUpdate:");
        stringBuilder.append(realmGet$lastUpdate() != null ? realmGet$lastUpdate() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns a managed Boat for object: the object itself when it already lives in this Realm, an
     * earlier copy from the cache, the existing row overwritten when update is true and the id is
     * found, or a newly created row. Related objects are copied or updated recursively through the
     * shared cache.
     */
    public static Boat copyOrUpdate(Realm realm, BoatColumnInfo columnInfo,
            Boat object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        // Only proxies carry a Realm; an unmanaged Boat skips straight to the cache check.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Proxies from a Realm on another thread are rejected with
                // IllegalArgumentException before any read.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                    " threads cannot be copied into this Realm instance.");
                }
                // Same path means the object is already stored here, so it is returned unchanged
                // and nothing is written.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // An object already handled in this call graph is returned as its earlier proxy, which
        // prevents duplicate rows and ends cycles.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Boat) cachedRealmObject;
        }

        Boat realmObject = null;
        boolean canUpdate = update;
        // Update is only attempted when requested; a missing id below turns it into a plain
        // create.
        if (canUpdate) {
            Table table = realm.getTable(Boat.class);
            long pkColumnIndex = columnInfo.idIndex;
            // Finds the existing row by primary key; Table.NO_MATCH means no Boat with this id
            // exists yet.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            if (rowIndex != Table.NO_MATCH) {
                try {
                    // The context must be set before new BoatProxy() so the proxy binds to this
                    // row; the finally clause clears it even if construction throws, so no later
                    // construction on this thread picks up a stale row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new BoatProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row with this id, so the create branch below runs even though update was
                // requested.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            Table table = realm.getTable(Boat.class);
            // Collects every column value and applies them in one step with updateExistingObject.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

            // Add all non-"object reference" fields
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            builder.addString(columnInfo.nameIndex, object.realmGet$name());
            builder.addString(columnInfo.descriptionIndex, object.realmGet$description());
            builder.addInteger(columnInfo.yearIndex, object.realmGet$year());
            // refit_year is passed boxed, so a null value is recorded as null rather than zero.
            builder.addInteger(columnInfo.refitYearIndex, object.realmGet$refit_year());
            builder.addDouble(columnInfo.lengthIndex, object.realmGet$length());
            builder.addDouble(columnInfo.beamIndex, object.realmGet$beam());
            builder.addDouble(columnInfo.draftIndex, object.realmGet$draft());
            builder.addInteger(columnInfo.berthsIndex, object.realmGet$berths());
            builder.addInteger(columnInfo.dinetteBedsIndex, object.realmGet$dinette_beds());
            builder.addInteger(columnInfo.wcIndex, object.realmGet$wc());

            // Add all "object reference" fields
            Cabins cabinsObj = object.realmGet$cabins();
            // Each single link is set to null, to the cached copy, or to a recursive copyOrUpdate
            // with update true, so related objects with ids are updated as well.
            if (cabinsObj == null) {
                builder.addNull(columnInfo.cabinsIndex);
            } else {
                Cabins cachedCabins = (Cabins) cache.get(cabinsObj);
                if (cachedCabins != null) {
                    builder.addObject(columnInfo.cabinsIndex, cachedCabins);
                } else {
                    // The nested call adds the related object to the same cache, so later
                    // references to it in this graph reuse the copy.
                    builder.addObject(columnInfo.cabinsIndex,
                                       CabinsProxy.copyOrUpdate(realm, (CabinsProxy.CabinsColumnInfo) realm.getSchema().getColumnInfo(Cabins.class), cabinsObj, true, cache, flags));
                }
            }
            CharterCompany charter_companyObj = object.realmGet$charter_company();
            if (charter_companyObj == null) {
                builder.addNull(columnInfo.charterCompanyIndex);
            } else {
                CharterCompany cachedCharter_company = (CharterCompany) cache.get(charter_companyObj);
                if (cachedCharter_company != null) {
                    builder.addObject(columnInfo.charterCompanyIndex, cachedCharter_company);
                } else {
                    builder.addObject(columnInfo.charterCompanyIndex,
                                       CharterCompanyProxy.copyOrUpdate(realm, (CharterCompanyProxy.CharterCompanyColumnInfo) realm.getSchema().getColumnInfo(CharterCompany.class), charter_companyObj, true, cache, flags));
                }
            }
            Equipments equipmentsObj = object.realmGet$equipments();
            if (equipmentsObj == null) {
                builder.addNull(columnInfo.equipmentsIndex);
            } else {
                Equipments cachedEquipments = (Equipments) cache.get(equipmentsObj);
                if (cachedEquipments != null) {
                    builder.addObject(columnInfo.equipmentsIndex, cachedEquipments);
                } else {
                    builder.addObject(columnInfo.equipmentsIndex,
                                       EquipmentsRealmProxy.copyOrUpdate(realm, (EquipmentsRealmProxy.EquipmentsColumnInfo) realm.getSchema().getColumnInfo(Equipments.class), equipmentsObj, true, cache, flags));
                }
            }
            Port marinaObj = object.realmGet$marina();
            if (marinaObj == null) {
                builder.addNull(columnInfo.marinaIndex);
            } else {
                Port cachedMarina = (Port) cache.get(marinaObj);
                if (cachedMarina != null) {
                    builder.addObject(columnInfo.marinaIndex, cachedMarina);
                } else {
                    builder.addObject(columnInfo.marinaIndex,
                                       PortRealmProxy.copyOrUpdate(realm, (PortRealmProxy.PortColumnInfo) realm.getSchema().getColumnInfo(Port.class), marinaObj, true, cache, flags));
                }
            }
            Model modelObj = object.realmGet$model();
            if (modelObj == null) {
                builder.addNull(columnInfo.modelIndex);
            } else {
                Model cachedModel = (Model) cache.get(modelObj);
                if (cachedModel != null) {
                    builder.addObject(columnInfo.modelIndex, cachedModel);
                } else {
                    builder.addObject(columnInfo.modelIndex,
                                       ModelRealmProxy.copyOrUpdate(realm, (ModelRealmProxy.ModelColumnInfo) realm.getSchema().getColumnInfo(Model.class), modelObj, true, cache, flags));
                }
            }
            // Builds a fresh list of managed pictures, reusing cached copies and copying the rest,
            // and writes it as the whole list.
            RealmList<Picture> picturesList = object.realmGet$pictures();
            if (picturesList != null) {
                RealmList<Picture> picturesRealmList = new RealmList<Picture>();
                for (int i = 0; i < picturesList.size(); i++) {
                    Picture picturesItem = picturesList.get(i);
                    Picture cachepictures = (Picture) cache.get(picturesItem);
                    if (cachepictures != null) {
                        picturesRealmList.add(cachepictures);
                    } else {
                        picturesRealmList.add(PictureProxy.copyOrUpdate(realm, (PictureProxy.PictureColumnInfo) realm.getSchema().getColumnInfo(Picture.class), picturesItem, true, cache, flags));
                    }
                }
                builder.addObjectList(columnInfo.picturesIndex, picturesRealmList);
            } else {
                // A null source list is written as an empty list, so any links already stored on
                // the row are removed.
                builder.addObjectList(columnInfo.picturesIndex, new RealmList<Picture>());
            }

            builder.addString(columnInfo.skipperIndex, object.realmGet$skipper());
            builder.addDate(columnInfo.lastUpdateIndex, object.realmGet$lastUpdate());

            // Writes every collected value onto the row found by the primary key; realmObject
            // already points at the proxy for that row.
            builder.updateExistingObject();
        } else {
            // Create path; the proxy is looked up in the cache again before a new row is made.
            RealmObjectProxy realmObjectProxy = cache.get(object);
            if (realmObjectProxy != null) {
                realmObject = (Boat) realmObjectProxy;
            } else {
                Table table = realm.getTable(Boat.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

                // Add all non-"object reference" fields
                builder.addInteger(columnInfo.idIndex, object.realmGet$id());
                builder.addString(columnInfo.nameIndex, object.realmGet$name());
                builder.addString(columnInfo.descriptionIndex, object.realmGet$description());
                builder.addInteger(columnInfo.yearIndex, object.realmGet$year());
                builder.addInteger(columnInfo.refitYearIndex, object.realmGet$refit_year());
                builder.addDouble(columnInfo.lengthIndex, object.realmGet$length());
                builder.addDouble(columnInfo.beamIndex, object.realmGet$beam());
                builder.addDouble(columnInfo.draftIndex, object.realmGet$draft());
                builder.addInteger(columnInfo.berthsIndex, object.realmGet$berths());
                builder.addInteger(columnInfo.dinetteBedsIndex, object.realmGet$dinette_beds());
                builder.addInteger(columnInfo.wcIndex, object.realmGet$wc());
                builder.addString(columnInfo.skipperIndex, object.realmGet$skipper());
                builder.addDate(columnInfo.lastUpdateIndex, object.realmGet$lastUpdate());

                // Only scalar columns are written here; links are added after the proxy exists, so
                // objects that refer back to this boat find it in the cache.
                UncheckedRow uncheckedRow = builder.createNewObject();

                // Create the underlying object and cache it before setting any object/objectlist references
                // This will allow us to break any circular dependencies by using the object cache.
                BaseRealm.RealmObjectContext rowContext = BaseRealm.objectContext.get();
                // Binds the next BoatProxy to the new row; the context is cleared right after
                // construction so it is not reused by any later proxy on this thread.
                rowContext.set(realm, uncheckedRow, realm.getSchema().getColumnInfo(Boat.class), false, Collections.<String> emptyList());
                BoatProxy proxyObject = new BoatProxy();
                realmObject = proxyObject;
                rowContext.clear();
                // Cached before any link is followed, which lets a cycle of references resolve to
                // this proxy instead of creating another row.
                cache.put(object, proxyObject);

                // Finally add all fields that reference other Realm Objects, either directly or through a list
                Cabins cabinsObj = object.realmGet$cabins();
                if (cabinsObj == null) {
                    // The proxy's construction is finished, so these setters take the direct-write
                    // branch and change the new row at once.
                    proxyObject.realmSet$cabins(null);
                } else {
                    Cabins cachedCabins = (Cabins) cache.get(cabinsObj);
                    if (cachedCabins != null) {
                        proxyObject.realmSet$cabins(cachedCabins);
                    } else {
                        // Nested copies receive the caller's original update flag, not canUpdate,
                        // so related objects can still be updated even when this boat was new.
                        proxyObject.realmSet$cabins(CabinsProxy.copyOrUpdate(realm, (CabinsProxy.CabinsColumnInfo) realm.getSchema().getColumnInfo(Cabins.class), cabinsObj, update, cache, flags));
                    }
                }

                CharterCompany charter_companyObj = object.realmGet$charter_company();
                if (charter_companyObj == null) {
                    proxyObject.realmSet$charter_company(null);
                } else {
                    CharterCompany cachedCharter_company = (CharterCompany) cache.get(charter_companyObj);
                    if (cachedCharter_company != null) {
                        proxyObject.realmSet$charter_company(cachedCharter_company);
                    } else {
                        proxyObject.realmSet$charter_company(CharterCompanyProxy.copyOrUpdate(realm, (CharterCompanyProxy.CharterCompanyColumnInfo) realm.getSchema().getColumnInfo(CharterCompany.class), charter_companyObj, update, cache, flags));
                    }
                }

                Equipments equipmentsObj = object.realmGet$equipments();
                if (equipmentsObj == null) {
                    proxyObject.realmSet$equipments(null);
                } else {
                    Equipments cachedEquipments = (Equipments) cache.get(equipmentsObj);
                    if (cachedEquipments != null) {
                        proxyObject.realmSet$equipments(cachedEquipments);
                    } else {
                        proxyObject.realmSet$equipments(EquipmentsRealmProxy.copyOrUpdate(realm, (EquipmentsRealmProxy.EquipmentsColumnInfo) realm.getSchema().getColumnInfo(Equipments.class), equipmentsObj, update, cache, flags));
                    }
                }

                Port marinaObj = object.realmGet$marina();
                if (marinaObj == null) {
                    proxyObject.realmSet$marina(null);
                } else {
                    Port cachedMarina = (Port) cache.get(marinaObj);
                    if (cachedMarina != null) {
                        proxyObject.realmSet$marina(cachedMarina);
                    } else {
                        proxyObject.realmSet$marina(PortRealmProxy.copyOrUpdate(realm, (PortRealmProxy.PortColumnInfo) realm.getSchema().getColumnInfo(Port.class), marinaObj, update, cache, flags));
                    }
                }

                Model modelObj = object.realmGet$model();
                if (modelObj == null) {
                    proxyObject.realmSet$model(null);
                } else {
                    Model cachedModel = (Model) cache.get(modelObj);
                    if (cachedModel != null) {
                        proxyObject.realmSet$model(cachedModel);
                    } else {
                        proxyObject.realmSet$model(ModelRealmProxy.copyOrUpdate(realm, (ModelRealmProxy.ModelColumnInfo) realm.getSchema().getColumnInfo(Model.class), modelObj, update, cache, flags));
                    }
                }

                RealmList<Picture> picturesRealmList = object.realmGet$pictures();
                if (picturesRealmList != null) {
                    RealmList<Picture> picturesLinkList = proxyObject.realmGet$pictures();
                    // Empties the new row's list, then appends each picture in order; add on a
                    // managed list stores the link immediately. A null source list leaves the
                    // row's list untouched.
                    picturesLinkList.clear();
                    for (int i = 0; i < picturesRealmList.size(); i++) {
                        Picture picturesItem = picturesRealmList.get(i);
                        Picture cachepictures = (Picture) cache.get(picturesItem);
                        if (cachepictures != null) {
                            picturesLinkList.add(cachepictures);
                        } else {
                            picturesLinkList.add(PictureProxy.copyOrUpdate(realm, (PictureProxy.PictureColumnInfo) realm.getSchema().getColumnInfo(Picture.class), picturesItem, update, cache, flags));
                        }
                    }
                }
            }
        }
        // The proxy for the updated or newly created row.
        return realmObject;
    }

    /**
     * Creates a new row for object and fills it, returning its row index; if a row with the same
     * id already exists it throws a duplicate primary key exception instead of writing. A proxy
     * already managed in this Realm returns its row index unchanged.
     */
    public static long insertOrFind(Realm realm, Boat object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(Boat.class);
        long tableNativePtr = table.getNativePtr();
        BoatColumnInfo columnInfo = (BoatColumnInfo)realm.getSchema().getColumnInfo(Boat.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex;

        // As in insert, the boxed int is never null, so the id lookup always runs.
        Integer primaryKeyValue = object.realmGet$id();
        rowIndex = (primaryKeyValue != null) ? Table.nativeFindFirstInt(tableNativePtr,
                                                                                      pkColumnIndex,
                                                                                      object.realmGet$id()) : -1;

        // Any match means the id is taken, and throwDuplicatePrimaryKeyException reports it; the
        // new row is only created after this check.
        if (rowIndex != -1) {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Row is created with the id set and cached at once, so related objects that link back to
        // this boat reuse its index.
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        cache.put(object, rowIndex);

        // Because the row is brand new, null values are simply skipped and the cells keep whatever
        // the new row starts with.
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$description = object.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.yearIndex, rowIndex, object.realmGet$year(), false);
        Integer realmGet$refit_year = object.realmGet$refit_year();
        if (realmGet$refit_year != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.refitYearIndex, rowIndex, realmGet$refit_year.longValue(), false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.lengthIndex, rowIndex, object.realmGet$length(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.beamIndex, rowIndex, object.realmGet$beam(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.draftIndex, rowIndex, object.realmGet$draft(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.berthsIndex, rowIndex, object.realmGet$berths(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.dinetteBedsIndex, rowIndex, object.realmGet$dinette_beds(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.wcIndex, rowIndex, object.realmGet$wc(), false);

        // Non-null links reuse a cached row index or write the related object through its proxy's
        // helper; null links are left unset, since the row is new.
        Cabins cabinsObj = object.realmGet$cabins();
        if (cabinsObj != null) {
            Long cacheCabins = cache.get(cabinsObj);
            if (cacheCabins == null) {
                cacheCabins = CabinsProxy.insertOrFind(realm, cabinsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.cabinsIndex, rowIndex, cacheCabins, false);
        }

        CharterCompany charter_companyObj = object.realmGet$charter_company();
        if (charter_companyObj != null) {
            Long cacheCharter_company = cache.get(charter_companyObj);
            if (cacheCharter_company == null) {
                cacheCharter_company = CharterCompanyProxy.insertOrFind(realm, charter_companyObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.charterCompanyIndex, rowIndex, cacheCharter_company, false);
        }

        Equipments equipmentsObj = object.realmGet$equipments();
        if (equipmentsObj != null) {
            Long cacheEquipments = cache.get(equipmentsObj);
            if (cacheEquipments == null) {
                cacheEquipments = EquipmentsRealmProxy.insertRow(realm, equipmentsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.equipmentsIndex, rowIndex, cacheEquipments, false);
        }

        Port marinaObj = object.realmGet$marina();
        if (marinaObj != null) {
            Long cacheMarina = cache.get(marinaObj);
            if (cacheMarina == null) {
                cacheMarina = PortRealmProxy.insertNewRow(realm, marinaObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.marinaIndex, rowIndex, cacheMarina, false);
        }

        Model modelObj = object.realmGet$model();
        if (modelObj != null) {
            Long cacheModel = cache.get(modelObj);
            if (cacheModel == null) {
                cacheModel = ModelRealmProxy.insert(realm, modelObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.modelIndex, rowIndex, cacheModel, false);
        }
        RealmList<Picture> picturesList = object.realmGet$pictures();
        if (picturesList != null) {
            // Pictures are appended in order to the new row's list, each through its cached index
            // or a new write; a null list leaves it unset.
            OsList picturesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.picturesIndex);
            for (Picture picturesItem : picturesList) {
                Long cachePicturesItem = cache.get(picturesItem);
                if (cachePicturesItem == null) {
                    cachePicturesItem = PictureProxy.insertIfAbsent(realm, picturesItem, cache);
                }
                picturesOsList.addRow(cachePicturesItem);
            }
        }


        String realmGet$skipper = object.realmGet$skipper();
        if (realmGet$skipper != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.skipperIndex, rowIndex, realmGet$skipper, false);
        }

        Date realmGet$lastUpdate = object.realmGet$lastUpdate();
        if (realmGet$lastUpdate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUpdateIndex, rowIndex, realmGet$lastUpdate.getTime(), false);
        }
        // Index of the newly created row, for callers to use as a link target.
        return rowIndex;
    }

}
