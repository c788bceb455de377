/*
 * Maps the Route model onto rows of the "Cruise" table of a Realm database and writes Route
 * objects into that table. CruiseColumnInfo looks up the column index of each field in the schema,
 * and every accessor uses those indexes to read or write the row held in proxyState. A proxy takes
 * its realm, row and column info from the shared BaseRealm object context, so that context must be
 * set before a proxy is built and cleared afterwards. The static copyOrUpdate, copy and update
 * methods go through OsObjectBuilder, while insert and insertOrUpdate write straight to the native
 * table. All of them take an identity cache so that an object met twice, waypoints included, ends
 * up in one row.
 */
package app.realm;

import app.cruise.model.Route;
import app.cruise.model.Waypoint;
import app.realm.model.ColumnInfo;
import app.realm.model.RealmObjectProxy;
import app.realm.model.Row;
import core.app.base.util.StringUtils;
import io.realm.RealmFieldType;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each instance is bound to one row. After construction, accessors call checkIfValid on the realm
 * before touching the row. During construction, setters either do nothing or write defaults
 * directly to the table.
 */
@SuppressWarnings("all")
public class CruiseRealmProxy extends Route implements RealmObjectProxy, CruiseRealmInterface {

    /**
     * Holds the column index of every Cruise field, looked up by name in the schema. Accessors and
     * copy helpers read these fields instead of using fixed numbers, so a schema whose columns are
     * in another order still maps correctly.
     */
    public static final class CruiseColumnInfo extends ColumnInfo {
        public long idIndex;
        public long titleIndex;
        public long yachtIndex;
        public long areaIndex;
        public long dateFromIndex;
        public long dateToIndex;
        public long descriptionIndex;
        public long authorIndex;
        public long waypointsIndex;
        public long isPrivateIndex;
        public long lastUploadIndex;
        public long uuidIndex;
        public long maxColumnIndex;

        /**
         * Reads twelve columns from the "Cruise" object schema, matching the count passed to super
         * and the properties declared in createExpectedObjectSchemaInfo. Each addColumnDetails
         * call gets the same name for both the field and the column.
         */
        public CruiseColumnInfo(OsSchemaInfo schemaInfo) {
            super(12, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Cruise");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.titleIndex = addColumnDetails("title", "title", objectSchemaInfo);
            this.yachtIndex = addColumnDetails("yacht", "yacht", objectSchemaInfo);
            this.areaIndex = addColumnDetails("area", "area", objectSchemaInfo);
            this.dateFromIndex = addColumnDetails("dateFrom", "dateFrom", objectSchemaInfo);
            this.dateToIndex = addColumnDetails("dateTo", "dateTo", objectSchemaInfo);
            this.descriptionIndex = addColumnDetails("description", "description", objectSchemaInfo);
            this.authorIndex = addColumnDetails("author", "author", objectSchemaInfo);
            this.waypointsIndex = addColumnDetails("waypoints", "waypoints", objectSchemaInfo);
            this.isPrivateIndex = addColumnDetails("isPrivate", "isPrivate", objectSchemaInfo);
            this.lastUploadIndex = addColumnDetails("lastUpload", "lastUpload", objectSchemaInfo);
            this.uuidIndex = addColumnDetails("uuid", "uuid", objectSchemaInfo);
            // Kept so copy and update can pass it to OsObjectBuilder as the builder's column
            // bound.
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        /**
         * Overwrites every index of dst with the one in src, maxColumnIndex included. Both
         * arguments must be CruiseColumnInfo; any other ColumnInfo subclass fails the casts with
         * ClassCastException.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CruiseColumnInfo src = (CruiseColumnInfo) rawSrc;
            final CruiseColumnInfo dst = (CruiseColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.titleIndex = src.titleIndex;
            dst.yachtIndex = src.yachtIndex;
            dst.areaIndex = src.areaIndex;
            dst.dateFromIndex = src.dateFromIndex;
            dst.dateToIndex = src.dateToIndex;
            dst.descriptionIndex = src.descriptionIndex;
            dst.authorIndex = src.authorIndex;
            dst.waypointsIndex = src.waypointsIndex;
            dst.isPrivateIndex = src.isPrivateIndex;
            dst.lastUploadIndex = src.lastUploadIndex;
            dst.uuidIndex = src.uuidIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    /**
     * Expected schema for the table, built once when the class is loaded.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext, from the context's column info. Every accessor reads
     * its column index from here.
     */
    public CruiseColumnInfo columnInfo;
    /**
     * Holds the realm, the row, and the construction and default-value flags. It stays null until
     * realm$injectObjectContext runs, and that method uses the null check to run only once.
     */
    public ProxyState<Route> proxyState;
    /**
     * Cache for the list wrapper built on the first realmGet$waypoints call. setWaypoints writes
     * through a fresh OsList and does not replace this field.
     */
    public RealmList<Waypoint> waypointsList;

    /**
     * Marks construction finished on the state injected earlier. proxyState must already be
     * non-null when this body runs, or the call throws NullPointerException.
     */
    public CruiseRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, default-value flag and excluded field names from the
     * shared object context into a new ProxyState. It returns at once if a state already exists,
     * so a second call keeps the first binding.
     */
    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        if (this.proxyState != null) return;
        BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        this.columnInfo = (CruiseColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Route>(this);
        proxyState.realm = context.getRealm();
        proxyState.row = context.getRow();
        proxyState.acceptDefaultValue = context.getAcceptDefaultValue();
        proxyState.excludeFields = context.getExcludeFields();
    }

    /**
     * The primary key is read as a long and narrowed to int; any value outside the int range would
     * wrap.
     */
    @Override
    public int realmGet$id() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(this.columnInfo.idIndex);
    }


    /**
     * The primary key is fixed once the row exists. During construction the value is silently
     * dropped. Afterwards the call throws the exception built by StringUtils.realmException.
     */
    @Override
    public void realmSet$id(int value) {
        if (this.proxyState.underConstruction) {
            // Ignored while the object is under construction
            return;
        }
        throw StringUtils.realmException(proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$title() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(this.columnInfo.titleIndex);
    }


    /**
     * During construction, a value is written only when acceptDefaultValue is set, and it goes
     * directly to the table with the default flag true. After construction the realm is checked
     * first; null clears the cell through setNull, so null and an empty string stay distinct.
     */
    @Override
    public void realmSet$title(String value) {
        if (this.proxyState.underConstruction) {
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(this.columnInfo.titleIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.titleIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(this.columnInfo.titleIndex);
            return;
        }
        proxyState.row.setString(this.columnInfo.titleIndex, value);
    }


    /**
     * Reads the yacht column, the same column setVessel writes.
     */
    @Override
    public String getYacht() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(this.columnInfo.yachtIndex);
    }


    /**
     * Writes the yacht column under the same construction and null rules as realmSet$title.
     */
    @Override
    public void setVessel(String value) {
        if (this.proxyState.underConstruction) {
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(this.columnInfo.yachtIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.yachtIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(this.columnInfo.yachtIndex);
            return;
        }
        proxyState.row.setString(this.columnInfo.yachtIndex, value);
    }

    /**
     * Reads the area column, the same column setDestination writes.
     */
    @Override
    public String getArea() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(this.columnInfo.areaIndex);
    }


    /**
     * Writes the area column under the same construction and null rules as realmSet$title.
     */
    @Override
    public void setDestination(String value) {
        if (this.proxyState.underConstruction) {
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(this.columnInfo.areaIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.areaIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(this.columnInfo.areaIndex);
            return;
        }
        proxyState.row.setString(this.columnInfo.areaIndex, value);
    }

    /**
     * Checks isNull first so that a null cell comes back as null rather than being read as a date.
     */
    @Override
    public Date getDateFrom() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(this.columnInfo.dateFromIndex)) {
            return null;
        }
        return proxyState.row.getDate(this.columnInfo.dateFromIndex);
    }


    /**
     * Writes the dateFrom column read by getDateFrom. Null clears the cell; the construction rules
     * are those of realmSet$title.
     */
    @Override
    public void setStartDate(Date value) {
        if (this.proxyState.underConstruction) {
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(this.columnInfo.dateFromIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(this.columnInfo.dateFromIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(this.columnInfo.dateFromIndex);
            return;
        }
        proxyState.row.setDate(this.columnInfo.dateFromIndex, value);
    }

    /**
     * Uses the same null check as getDateFrom, on the dateTo column that setEndDate writes.
     */
    @Override
    public Date getDateTo() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(this.columnInfo.dateToIndex)) {
            return null;
        }
        return proxyState.row.getDate(this.columnInfo.dateToIndex);
    }


    /**
     * Writes the dateTo column. Null clears the cell; the construction rules match realmSet$title.
     */
    @Override
    public void setEndDate(Date value) {
        if (this.proxyState.underConstruction) {
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(this.columnInfo.dateToIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(this.columnInfo.dateToIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(this.columnInfo.dateToIndex);
            return;
        }
        proxyState.row.setDate(this.columnInfo.dateToIndex, value);
    }

    @Override
    public String realmGet$description() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(this.columnInfo.descriptionIndex);
    }


    /**
     * Writes the description column. Null clears it; during construction, values are kept only
     * when defaults are accepted.
     */
    @Override
    public void realmSet$description(String value) {
        if (this.proxyState.underConstruction) {
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(this.columnInfo.descriptionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.descriptionIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(this.columnInfo.descriptionIndex);
            return;
        }
        proxyState.row.setString(this.columnInfo.descriptionIndex, value);
    }

    @Override
    public String getAuthor() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(this.columnInfo.authorIndex);
    }

    /**
     * Writes the author column under the same rules as realmSet$title.
     */
    @Override
    public void setAuthor(String value) {
        if (this.proxyState.underConstruction) {
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(this.columnInfo.authorIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.authorIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(this.columnInfo.authorIndex);
            return;
        }
        proxyState.row.setString(this.columnInfo.authorIndex, value);
    }

    /**
     * Writes the lastUpload column read by getLastUpload. Null clears the cell, so getLastUpload
     * returns null again.
     */
    @Override
    public void setLastUpload(Date value) {
        if (this.proxyState.underConstruction) {
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(this.columnInfo.lastUploadIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(this.columnInfo.lastUploadIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(this.columnInfo.lastUploadIndex);
            return;
        }
        proxyState.row.setDate(this.columnInfo.lastUploadIndex, value);
    }


    /**
     * Checks for null first, like getDateFrom, because lastUpload is a nullable column.
     */
    @Override
    public Date getLastUpload() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(this.columnInfo.lastUploadIndex)) {
            return null;
        }
        return proxyState.row.getDate(this.columnInfo.lastUploadIndex);
    }


    /**
     * The isPrivate column is declared required, so no null check is made before reading it.
     */
    @Override
    public boolean isPrivate() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getBoolean(this.columnInfo.isPrivateIndex);
    }


    /**
     * Writes the isPrivate column, the same column that isPrivate reads. A boolean has no null
     * case, so only the construction check remains.
     */
    @Override
    public void setSynced(boolean value) {
        if (this.proxyState.underConstruction) {
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = this.proxyState.row;
            row.getTable().setBoolean(this.columnInfo.isPrivateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(this.columnInfo.isPrivateIndex, value);
    }

    /**
     * Reads the uuid column; the result is null if nothing was stored.
     */
    @Override
    public String getUuid() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(this.columnInfo.uuidIndex);
    }


    /**
     * Writes the uuid column under the same construction and null rules as realmSet$title.
     */
    @Override
    public void setUuid(String value) {
        if (this.proxyState.underConstruction) {
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }

            final Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().setNull(this.columnInfo.uuidIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.uuidIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(this.columnInfo.uuidIndex);
            return;
        }
        proxyState.row.setString(this.columnInfo.uuidIndex, value);
    }


    /**
     * Builds the RealmList over the row's link list on the first call and returns that same
     * instance afterwards, so every caller shares one live wrapper.
     */
    @Override
    public RealmList<Waypoint> realmGet$waypoints() {
        proxyState.realm.checkIfValid();
        // use the cached value if available
        if (waypointsList != null) {
            return waypointsList;
        } else {
            OsList osList = proxyState.row.getModelList(columnInfo.waypointsIndex);
            waypointsList = new RealmList<Waypoint>(Waypoint.class, osList, proxyState.realm);
            return waypointsList;
        }
    }


    /**
     * Replaces the row's waypoint links with the given list. Fields named in excludeFields, or
     * calls during construction without accepted defaults, leave the list untouched.
     */
    @Override
    public void setWaypoints(RealmList<Waypoint> value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            } else {
                if (proxyState.excludeFields.contains("waypoints")) {
                    return;
                }
                // An unmanaged list is rebuilt. Null and already-managed items are kept as they
                // are, and every other item is copied into the realm with copyToRealm so it has a
                // row that can be linked. The caller's list is not modified.
                if (value != null && !value.isManaged()) {
                    final Realm realm = (Realm) proxyState.realm;
                    final RealmList<Waypoint> original = value;
                    value = new RealmList<Waypoint>();

                    for (Waypoint item : original) {
                        if (item == null || RealmObject.isManaged(item)) {
                            value.add(item);
                        } else {
                            value.add(realm.copyToRealm(item));
                        }
                    }
                }
            }
        }
        // The construction branch does not return after preparing the list. It falls through to
        // here, so the list is written the same way as in a normal call.
        proxyState.realm.checkIfValid();
        OsList waypointsList = proxyState.row.getModelList(columnInfo.waypointsIndex);
        int objects = (value == null) ? 0 : value.size();
        // When the sizes differ, the stored list is cleared and rebuilt, and a null value leaves
        // it empty. For example, 3 stored links and 2 new items give removeAll followed by two
        // addRow calls. With 3 links and 3 items, positions 0 to 2 are overwritten with setRow.
        if (objects != waypointsList.size()) {
            waypointsList.removeAll();
            if (value == null) {
                return;
            }
            for (Waypoint waypoint : value) {
                // Each waypoint goes through checkValidObject before its row index is read from
                // its proxy state. A plain Waypoint that is not a RealmObjectProxy would fail the
                // cast.
                proxyState.checkValidObject(waypoint);
                long rowIndex = ((RealmObjectProxy) waypoint).realmGet$proxyState().row.getIndex();
                waypointsList.addRow(rowIndex);
            }
        } else {
            for (int i = 0; i < objects; i++) {
                Waypoint waypoint = value.get(i);
                proxyState.checkValidObject(waypoint);
                long rowIndex = ((RealmObjectProxy) waypoint).realmGet$proxyState().row.getIndex();
                waypointsList.setRow(i, rowIndex);
            }
        }
    }

    /**
     * Other proxies use this to reach the row index when linking to this object.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Two proxies are equal when they are of the same class and point at the same realm file path,
     * table name and row index. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CruiseRealmProxy aCruise = (CruiseRealmProxy)o;

        final java.lang.String path = proxyState.realm.configuration.getPath();
        final java.lang.String otherPath = aCruise.proxyState.realm.configuration.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        final java.lang.String tableName = proxyState.row.getTable().getName();
        final java.lang.String otherTableName = aCruise.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return proxyState.row.getIndex() == aCruise.proxyState.row.getIndex();

    }

    /**
     * Hashes the same three values that equals compares, so equal proxies get equal hashes. With a
     * null path, a null table name and row index 5: 17*31 = 527, then 527*31 = 16337, then
     * 16337*31 + 5 = 506452.
     */
    @Override
    public int hashCode() {
        final java.lang.String path = proxyState.realm.configuration.getPath();
        final java.lang.String tableName = proxyState.row.getTable().getName();
        final long rowIndex = proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + ((path != null) ? path.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Builds the column indexes from a schema by calling the CruiseColumnInfo constructor.
     */
    @SuppressWarnings("cast")
    public static CruiseColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
       return new CruiseColumnInfo(schemaInfo);
    }

    /**
     * Declares the table with twelve properties. The three flags of addPersistedProperty are
     * primary key, indexed and required, so id is an indexed, required primary key, isPrivate is
     * required, and every other scalar field is nullable. waypoints is a list of links to Waypoint
     * rows.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Cruise", 12, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("title", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("yacht", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("area", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("dateFrom", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("dateTo", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("description", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("author", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("waypoints", RealmFieldType.LIST,"Waypoint");
        builder.addPersistedProperty("isPrivate", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("lastUpload", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("uuid", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns a managed Route for object. Depending on the case, this is the object itself, an
     * earlier copy from the cache, an existing row overwritten by update, or a new row made by
     * copy.
     */
    public static Route copyOrUpdate(Realm realm, CruiseColumnInfo columnInfo, Route object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object already managed by the same realm file is returned unchanged. An object
        // managed on a different thread is refused with IllegalArgumentException.
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            final BaseRealm realm1 = cachedRealmObject.realmGet$proxyState().realm;
            if (realm1 != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().realm;
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // An object already copied during this operation returns its earlier copy, which keeps
        // shared or cyclic references pointing to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Route) cachedRealmObject;
        }

        Route realmObject = null;
        boolean canUpdate = update;
        // With update on, the primary key decides. A matching row is wrapped in a proxy and
        // overwritten by update; with no match, canUpdate turns false and the object is copied as
        // new.
        if (canUpdate) {
            Table table = realm.getSchema().getTable(Route.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The proxy takes its row and column info from this context while it is
                    // constructed. The finally block clears the context even if construction
                    // throws, so a stale row cannot reach the next proxy.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new CruiseRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        }
        else {
            // The cache is checked again before copying, so an object cached since the first check
            // is not copied twice.
            final RealmObjectProxy cachedRealmObject1 = cache.get(object);
            if (cachedRealmObject1 != null) {
                return (Route) cachedRealmObject1;
            } else {
                return copy(realm, columnInfo, object, update, cache, flags);
            }
        }
    }

    /**
     * Creates a new row for newObject. Scalar fields are written first through the builder, then
     * the row is wrapped in a proxy, and the waypoints are linked last.
     */
    private static Route copy(Realm realm, CruiseColumnInfo columnInfo, Route newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getSchema().getTable(Route.class);
        // maxColumnIndex from the column info is passed as the builder's column bound, along with
        // the import flags.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idIndex, ((int) newObject.realmGet$id()));
        builder.addString(columnInfo.titleIndex, newObject.realmGet$title());
        builder.addString(columnInfo.yachtIndex, newObject.getYacht());
        builder.addString(columnInfo.areaIndex, newObject.getArea());
        builder.addDate(columnInfo.dateFromIndex, newObject.getDateFrom());
        builder.addDate(columnInfo.dateToIndex, newObject.getDateTo());
        builder.addString(columnInfo.descriptionIndex, newObject.realmGet$description());
        builder.addString(columnInfo.authorIndex, newObject.getAuthor());
        builder.addBoolean(columnInfo.isPrivateIndex, newObject.isPrivate());
        builder.addDate(columnInfo.lastUploadIndex, newObject.getLastUpload());
        builder.addString(columnInfo.uuidIndex, newObject.getUuid());

        // Create the underlying object and cache it before setting the list references
        UncheckedRow row = builder.createNewObject();
        // The new row is bound to a proxy through the shared object context, using the column info
        // the schema holds for Route, with no excluded fields.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        ColumnInfo routeColumnInfo = realm.getSchema().getColumnInfo(Route.class);
        List<String> excludeFields = Collections.<String> emptyList();
        objectContext.set(realm, row, routeColumnInfo, false, excludeFields);
        CruiseRealmProxy realmObjectCopy = new CruiseRealmProxy();
        // The copy is cached before the waypoints are copied, so a waypoint that leads back to
        // this route finds this copy instead of creating another row.
        cache.put(newObject, realmObjectCopy);
        objectContext.clear();

        // Finally add the list of referenced Realm objects
        RealmList<Waypoint> waypointsList = newObject.realmGet$waypoints();
        if (waypointsList != null) {
            RealmList<Waypoint> waypointsRealmList = realmObjectCopy.realmGet$waypoints();
            // The new row's list is cleared before appending, so the copy holds exactly
            // newObject's waypoints, in the same order.
            waypointsRealmList.clear();
            for (int i = 0; i < waypointsList.size(); i++) {
                Waypoint waypointsItem = waypointsList.get(i);
                // A waypoint already copied in this operation is reused. Others go through
                // WaypointRealmProxy.copyOrUpdate with the same update flag and the same cache.
                Waypoint cachewaypoint = (Waypoint) cache.get(waypointsItem);
                if (cachewaypoint != null) {
                    waypointsRealmList.add(cachewaypoint);
                } else {
                    waypointsRealmList.add(WaypointRealmProxy.copyOrUpdate(realm, (WaypointRealmProxy.WaypointColumnInfo) realm.getSchema().getColumnInfo(Waypoint.class), waypointsItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object into the row with the same id, creating that row if none exists, and returns
     * the row index. Unlike copyOrUpdate, it builds no proxy.
     */
    public static long insertOrUpdate(Realm realm, Route object, Map<RealmModel, Long> cache) {
        // A proxy already in this realm file is not written again; its own row index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.getSchema().getTable(Route.class);
        long tableNativePtr = table.getNativePtr();
        CruiseColumnInfo columnInfo = (CruiseColumnInfo) realm.getSchema().getColumnInfo(Route.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Integer primaryKeyValue = object.realmGet$id();
        // The id is looked up through the native table pointer; with no match, a row is created
        // carrying that id as its primary key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        // The row index is cached before fields and waypoints are written, so a waypoint leading
        // back to this route gets this index instead of a new row.
        cache.put(object, rowIndex);
        // Null values are written explicitly as null so that an existing row loses any earlier
        // value in that column.
        String realmGet$title = object.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }
        String yacht = object.getYacht();
        if (yacht != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.yachtIndex, rowIndex, yacht, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.yachtIndex, rowIndex, false);
        }
        String area = object.getArea();
        if (area != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.areaIndex, rowIndex, area, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.areaIndex, rowIndex, false);
        }
        java.util.Date dateFrom = object.getDateFrom();
        if (dateFrom != null) {
            // Dates are stored as the milliseconds that Date.getTime returns.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateFromIndex, rowIndex, dateFrom.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateFromIndex, rowIndex, false);
        }
        java.util.Date dateTo = object.getDateTo();
        if (dateTo != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateToIndex, rowIndex, dateTo.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateToIndex, rowIndex, false);
        }
        String realmGet$description = object.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
        }
        String author = object.getAuthor();
        if (author != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.authorIndex, rowIndex, author, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.authorIndex, rowIndex, false);
        }
        // The waypoint list is reached through a fresh OsList on the target row.
        OsList waypointsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.waypointsIndex);
        RealmList<Waypoint> waypointsList = object.realmGet$waypoints();
        if (waypointsList != null && waypointsList.size() == waypointsOsList.size()) {
            //동일한 수 만큼 리스트 의 항목 개수가 같다면 업데이트를 목표로 하기 때문에 모두 지우지 않고 덮어씌운다.
            int objectCount = waypointsList.size();
            for (int i = 0; i < objectCount; i++) {
                Waypoint waypointsItem = waypointsList.get(i);
                // Each waypoint is inserted or updated at most once per cache; after that, its row
                // index comes from the cache.
                Long cacheItemIndexwaypoints = cache.get(waypointsItem);
                if (cacheItemIndexwaypoints == null) {
                    cacheItemIndexwaypoints = WaypointRealmProxy.insertOrUpdate(realm, waypointsItem, cache);
                }
                waypointsOsList.setRow(i, cacheItemIndexwaypoints.longValue());
            }
        } else {
            // If the sizes differ or the new list is null, the stored links are removed, then
            // refilled only when the list is not null.
            waypointsOsList.removeAll();
            if (waypointsList != null) {
                for (Waypoint waypointsItem : waypointsList) {
                    Long cacheItemIndexwaypoints = cache.get(waypointsItem);
                    if (cacheItemIndexwaypoints == null) {
                        cacheItemIndexwaypoints = WaypointRealmProxy.insertOrUpdate(realm, waypointsItem, cache);
                    }
                    waypointsOsList.addRow(cacheItemIndexwaypoints);
                }
            }
        }
        // isPrivate is written even when false, because the column is required and has no null
        // case.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPrivateIndex, rowIndex, object.isPrivate(), false);
        java.util.Date lastUpload = object.getLastUpload();
        if (lastUpload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUploadIndex, rowIndex, lastUpload.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastUploadIndex, rowIndex, false);
        }
        String realmGet$uuid = object.getUuid();
        if (realmGet$uuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uuidIndex, rowIndex, realmGet$uuid, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.uuidIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Creates a new row for object and returns its index. Unlike insertOrUpdate, an id that is
     * already present causes a failure instead of an overwrite.
     */
    public static long insert(Realm realm, Route object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.getSchema().getTable(Route.class);
        long tableNativePtr = table.getNativePtr();
        CruiseColumnInfo columnInfo = (CruiseColumnInfo) realm.getSchema().getColumnInfo(Route.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Integer primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            // A row that already holds this id makes the call fail through
            // throwDuplicatePrimaryKeyException.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the waypoints are written, for the same cyclic case as in
        // insertOrUpdate.
        cache.put(object, rowIndex);
        String realmGet$title = object.realmGet$title();
        // Null fields are skipped instead of being written as null, since the row was just created
        // and holds no earlier value.
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        }
        String yacht = object.getYacht();
        if (yacht != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.yachtIndex, rowIndex, yacht, false);
        }
        String area = object.getArea();
        if (area != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.areaIndex, rowIndex, area, false);
        }
        java.util.Date dateFrom = object.getDateFrom();
        if (dateFrom != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateFromIndex, rowIndex, dateFrom.getTime(), false);
        }
        java.util.Date dateTo = object.getDateTo();
        if (dateTo != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.dateToIndex, rowIndex, dateTo.getTime(), false);
        }
        String realmGet$description = object.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        }
        String author = object.getAuthor();
        if (author != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.authorIndex, rowIndex, author, false);
        }
        RealmList<Waypoint> waypointsList = object.realmGet$waypoints();
        // Waypoints are appended without clearing the list first, because the row is new. A null
        // list leaves the list untouched.
        if (waypointsList != null) {
            OsList waypointsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.waypointsIndex);
            for (Waypoint waypointsItem : waypointsList) {
                Long cacheItemIndexwaypoints = cache.get(waypointsItem);
                if (cacheItemIndexwaypoints == null) {
                    // Waypoints not yet in the cache go through WaypointRealmProxy.insert, so a
                    // duplicate waypoint id fails there as well.
                    cacheItemIndexwaypoints = WaypointRealmProxy.insert(realm, waypointsItem, cache);
                }
                waypointsOsList.addRow(cacheItemIndexwaypoints);
            }
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPrivateIndex, rowIndex, object.isPrivate(), false);
        java.util.Date lastUpload = object.getLastUpload();
        if (lastUpload != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUploadIndex, rowIndex, lastUpload.getTime(), false);
        }
        String realmGet$uuid = object.getUuid();
        if (realmGet$uuid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uuidIndex, rowIndex, realmGet$uuid, false);
        }
        return rowIndex;
    }

    /**
     * Overwrites the existing row behind realmObject with every field of newObject, waypoint links
     * included, and returns realmObject.
     */
    private static Route update(Realm realm, CruiseColumnInfo columnInfo, Route realmObject, Route newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getSchema().getTable(Route.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.idIndex, ((int) newObject.realmGet$id()));
        builder.addString(columnInfo.titleIndex, newObject.realmGet$title());
        builder.addString(columnInfo.yachtIndex, newObject.getYacht());
        builder.addString(columnInfo.areaIndex, newObject.getArea());
        builder.addDate(columnInfo.dateFromIndex, newObject.getDateFrom());
        builder.addDate(columnInfo.dateToIndex, newObject.getDateTo());
        builder.addString(columnInfo.descriptionIndex, newObject.realmGet$description());
        builder.addString(columnInfo.authorIndex, newObject.getAuthor());

        RealmList<Waypoint> waypointsList = newObject.realmGet$waypoints();
        // Each waypoint is reused from the cache or passed to WaypointRealmProxy.copyOrUpdate with
        // update forced on. The collected list is handed to the builder in one piece.
        if (waypointsList != null) {
            RealmList<Waypoint> waypointsRealmList = new RealmList<Waypoint>();
            for (int i = 0; i < waypointsList.size(); i++) {
                Waypoint waypointsItem = waypointsList.get(i);
                Waypoint cachewaypoint = (Waypoint) cache.get(waypointsItem);
                if (cachewaypoint != null) {
                    waypointsRealmList.add(cachewaypoint);
                } else {
                    waypointsRealmList.add(WaypointRealmProxy.copyOrUpdate(realm, (WaypointRealmProxy.WaypointColumnInfo) realm.getSchema().getColumnInfo(Waypoint.class), waypointsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.waypointsIndex, waypointsRealmList);
        } else {
            // A null list is passed to StringUtils.addEmptyList for the same column instead of to
            // addObjectList.
            StringUtils.addEmptyList(builder, columnInfo.waypointsIndex);
        }

        builder.addBoolean(columnInfo.isPrivateIndex, newObject.isPrivate());
        builder.addDate(columnInfo.lastUploadIndex, newObject.getLastUpload());
        builder.addString(columnInfo.uuidIndex, newObject.getUuid());

        // All gathered values are written onto the existing row in one call. The proxy passed in
        // is returned, since it is already bound to that row.
        builder.updateExistingObject();
        return realmObject;
    }
}
