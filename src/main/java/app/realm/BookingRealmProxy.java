/*
 * Backs the Booking model with a row of the database's 'Booking' table: each realmGet$/realmSet$
 * override reads or writes a column of that row instead of a Java field. The static members
 * declare the expected schema and resolve live column indices into BookingColumnInfo. They also
 * copy unmanaged Booking graphs into a Realm through copyOrUpdate, insert and insertOrUpdate,
 * recursing into the Action, Port, Boat, Extra, Account, Passenger, Pricing and License proxies
 * with a shared identity cache, so that one source object maps to one row. Instances share state
 * through proxyState (realm, row, construction flags) and columnInfo, which injectObjectContext
 * copies from the thread-local BaseRealm.objectContext; that context must be filled before a proxy
 * is constructed and cleared afterwards.
 */
package app.realm;

import de.lordenor.sailogy.model.Account;
import de.lordenor.sailogy.model.boat.Boat;
import de.lordenor.sailogy.model.booking.Action;
import de.lordenor.sailogy.model.booking.Booking;
import de.lordenor.sailogy.model.booking.Extra;
import de.lordenor.sailogy.model.booking.License;
import de.lordenor.sailogy.model.booking.Passenger;
import de.lordenor.sailogy.model.booking.Pricing;
import de.lordenor.sailogy.model.port.Port;

import app.common.text.util.StringUtils;
import app.realm.model.ColumnInfo;
import app.realm.model.RealmObjectProxy;
import app.realm.model.Row;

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
 * Overrides Booking's accessors so that property values live in the row referenced by proxyState,
 * not in Booking's own fields. equals and hashCode work on row identity (file, table, row index),
 * not on field values. A proxy is only usable after injectObjectContext has filled columnInfo and
 * proxyState.
 */
@SuppressWarnings("all")
public class BookingRealmProxy extends Booking
    implements RealmObjectProxy, BookingRealmProxyInterface {

    /**
     * Holds the column index of each persisted Booking property as resolved from the schema of an
     * open Realm. Accessors never hardcode positions; they always go through these fields. The
     * indices therefore stay correct for any column order, as long as the instance was built (or
     * copied into) from that Realm's schema.
     */
    public static final class BookingColumnInfo extends ColumnInfo {
        /**
         * Column of the integer primary key. copyOrUpdate, insert and insertOrUpdate search this
         * column to decide whether a row with the same id already exists.
         */
        public long idIndex;
        public long createdAtIndex;
        public long modifiedAtIndex;
        public long departureAtIndex;
        public long arrivalAtIndex;
        public long arrivalEarlierIndex;
        /**
         * The list columns (actions, extras, passengers, licenses) are opened as OsList views
         * through getModelList or new OsList, not read as scalar values.
         */
        public long actionsIndex;
        public long arrivalMarinaIndex;
        /**
         * The link columns (arrival_marina, boat, departure_marina, manager, pricing) hold the row
         * index of one target object or a null link. Their getters test isNullLink before
         * following the link.
         */
        public long boatIndex;
        public long codeIndex;
        public long departureMarinaIndex;
        public long extrasIndex;
        public long managerIndex;
        public long passengersIndex;
        public long pricingIndex;
        public long statusIndex;
        public long licensesIndex;
        /**
         * The two date columns are the only nullable scalars here. Their setters write null where
         * the string setters throw IllegalArgumentException.
         */
        public long lastUpdateIndex;
        public long lastLicensesUpdateIndex;
        /**
         * Upper bound on column indices for this table. copyOrUpdate hands it to every
         * OsObjectBuilder it creates.
         */
        public long maxColumnIndexValue;

        /**
         * Resolves each index from the live "Booking" object schema. The 19 passed to super equals
         * the number of persisted properties looked up below. Both name arguments are identical
         * for every property, and each call's return value becomes the matching index field.
         */
        public BookingColumnInfo(OsSchemaInfo schemaInfo) {
            super(19, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Booking");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.createdAtIndex = addColumnDetails("created_at", "created_at", objectSchemaInfo);
            this.modifiedAtIndex = addColumnDetails("modified_at", "modified_at", objectSchemaInfo);
            this.departureAtIndex = addColumnDetails("departure_at", "departure_at", objectSchemaInfo);
            this.arrivalAtIndex = addColumnDetails("arrival_at", "arrival_at", objectSchemaInfo);
            this.arrivalEarlierIndex = addColumnDetails("arrival_earlier", "arrival_earlier", objectSchemaInfo);
            this.actionsIndex = addColumnDetails("actions", "actions", objectSchemaInfo);
            this.arrivalMarinaIndex = addColumnDetails("arrival_marina", "arrival_marina", objectSchemaInfo);
            this.boatIndex = addColumnDetails("boat", "boat", objectSchemaInfo);
            this.codeIndex = addColumnDetails("code", "code", objectSchemaInfo);
            this.departureMarinaIndex = addColumnDetails("departure_marina", "departure_marina", objectSchemaInfo);
            this.extrasIndex = addColumnDetails("extras", "extras", objectSchemaInfo);
            this.managerIndex = addColumnDetails("manager", "manager", objectSchemaInfo);
            this.passengersIndex = addColumnDetails("passengers", "passengers", objectSchemaInfo);
            this.pricingIndex = addColumnDetails("pricing", "pricing", objectSchemaInfo);
            this.statusIndex = addColumnDetails("status", "status", objectSchemaInfo);
            this.licensesIndex = addColumnDetails("licenses", "licenses", objectSchemaInfo);
            this.lastUpdateIndex = addColumnDetails("lastUpdate", "lastUpdate", objectSchemaInfo);
            this.lastLicensesUpdateIndex = addColumnDetails("lastLicensesUpdate", "lastLicensesUpdate", objectSchemaInfo);

            // Backlink fields
            addBacklinkDetails(schemaInfo, "account", "Account", "bookings");

            // Read only after every column and the backlink have been registered, so it reflects
            // the full schema that was just inspected.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Overwrites every index in dst with the one from src, including maxColumnIndexValue, so
         * an existing column-info object can take over another's indices without being replaced.
         * Both arguments are cast to BookingColumnInfo, so passing column info of any other model
         * fails with a ClassCastException before any field is touched.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final BookingColumnInfo src = (BookingColumnInfo) rawSrc;
            final BookingColumnInfo dst = (BookingColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.createdAtIndex = src.createdAtIndex;
            dst.modifiedAtIndex = src.modifiedAtIndex;
            dst.departureAtIndex = src.departureAtIndex;
            dst.arrivalAtIndex = src.arrivalAtIndex;
            dst.arrivalEarlierIndex = src.arrivalEarlierIndex;
            dst.actionsIndex = src.actionsIndex;
            dst.arrivalMarinaIndex = src.arrivalMarinaIndex;
            dst.boatIndex = src.boatIndex;
            dst.codeIndex = src.codeIndex;
            dst.departureMarinaIndex = src.departureMarinaIndex;
            dst.extrasIndex = src.extrasIndex;
            dst.managerIndex = src.managerIndex;
            dst.passengersIndex = src.passengersIndex;
            dst.pricingIndex = src.pricingIndex;
            dst.statusIndex = src.statusIndex;
            dst.licensesIndex = src.licensesIndex;
            dst.lastUpdateIndex = src.lastUpdateIndex;
            dst.lastLicensesUpdateIndex = src.lastLicensesUpdateIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Column indices of the Realm this proxy is bound to. Set once by injectObjectContext and read
     * by every accessor.
     */
    public BookingColumnInfo columnInfo;
    /**
     * Realm, row and construction flags for this proxy. It is null until injectObjectContext runs,
     * and every accessor dereferences it.
     */
    public ProxyState<Booking> proxyState;
    /**
     * Lazily built wrapper around the actions list column. realmGet$actions returns the same
     * instance on later calls, so callers holding it see later changes to the column.
     */
    public RealmList<Action> actionsRealmList;
    public RealmList<Extra> extrasRealmList;
    public RealmList<Passenger> passengersRealmList;
    public RealmList<License> licensesRealmList;
    /**
     * Lazily created query result of the Account objects whose 'bookings' list points at this row.
     * realmGet$account builds it once and reuses it.
     */
    public RealmResults<Account> bookingsLinkingObject;

    /**
     * Built once, when the class is initialised, and exposed so that the schema a Realm file
     * actually has can be compared against what this proxy expects.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Declares 19 persisted properties and 1 computed one for the "Booking" class, in the same
     * order BookingColumnInfo resolves them. Adding a field to Booking means adding it here, in
     * the column-info constructor and copy, and in every copy path below.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Booking", 19, 1);
        // The id property is the only one given true for all three flags. It is the integer
        // primary key that copyOrUpdate, insert and insertOrUpdate look rows up by.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // The string columns carry true in the last flag and false for the two date columns below.
        // This matches the string setters rejecting null while the date setters accept it.
        builder.addPersistedProperty("created_at", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("modified_at", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("departure_at", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("arrival_at", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("arrival_earlier", RealmFieldType.BOOLEAN, false, false, true);
        // List links name their target class. The elements are stored as row references into that
        // class's table, not as embedded values.
        builder.addPersistedLinkProperty("actions", RealmFieldType.LIST, "Action");
        builder.addPersistedLinkProperty("arrival_marina", RealmFieldType.OBJECT, "Port");
        builder.addPersistedLinkProperty("boat", RealmFieldType.OBJECT, "Boat");
        builder.addPersistedProperty("code", RealmFieldType.STRING, false, false, true);
        builder.addPersistedLinkProperty("departure_marina", RealmFieldType.OBJECT, "Port");
        builder.addPersistedLinkProperty("extras", RealmFieldType.LIST, "Extra");
        builder.addPersistedLinkProperty("manager", RealmFieldType.OBJECT, "Account");
        builder.addPersistedLinkProperty("passengers", RealmFieldType.LIST, "Passenger");
        builder.addPersistedLinkProperty("pricing", RealmFieldType.OBJECT, "Pricing");
        builder.addPersistedProperty("status", RealmFieldType.STRING, false, false, true);
        builder.addPersistedLinkProperty("licenses", RealmFieldType.LIST, "License");
        // Nullable timestamp. realmGet$lastUpdate reports a null cell as null rather than as a
        // Date.
        builder.addPersistedProperty("lastUpdate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("lastLicensesUpdate", RealmFieldType.DATE, false, false, false);
        // Computed, not stored: the "account" property is derived from the "bookings" list of
        // Account and is read through realmGet$account.
        builder.addComputedLinkProperty("account", "Account", "bookings");
        return builder.build();
    }

    /**
     * The constructor body only marks construction as finished. It relies on proxyState already
     * being non-null at this point, and proxyState is assigned only in injectObjectContext, so the
     * thread-local context must be prepared before any new BookingRealmProxy() call.
     */
    public BookingRealmProxy() {
        // After this, setters leave their under-construction branch and write straight to the row
        // after checking the Realm.
        proxyState.setConstructionFinished();
    }

    /**
     * Builds a fresh BookingColumnInfo from the given schema. Its indices are valid only for the
     * Realm that schema belongs to.
     */
    public static BookingColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BookingColumnInfo(schemaInfo);
    }

    /**
     * Copies the thread-local object context into this proxy. copyOrUpdate fills realm, row,
     * columnInfo, acceptDefaultValue and excludeFields on that context right before calling the
     * constructor, and clears it afterwards.
     */
    @SuppressWarnings("cast")
    @Override
    public void injectObjectContext() {
        // A second call is a no-op, so a proxy keeps the row it was first bound to even if the
        // context now describes another row.
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread. A proxy built on a thread whose context was never filled gets
        // null realm and row, and its accessors then fail on first use.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (BookingColumnInfo) context.columnInfo;
        this.proxyState = new ProxyState<>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        // Both flags are consulted by the setters only while the proxy is under construction. With
        // acceptDefaultValue false, construction-time writes are skipped entirely.
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    /**
     * Reads the primary key after confirming the Realm is still usable. The column holds a long
     * and is narrowed with an int cast, which keeps only the low 32 bits, so a stored 4294967297
     * would come back as 1.
     */
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    /**
     * The primary key is fixed once the row exists. While the proxy is under construction the call
     * is silently ignored, because the row was already created with its key. Any later call throws
     * the exception built by StringUtils.createException.
     */
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            return;
        }
        // Primary Key fields are not allowed to changed for existing rows.
        throw StringUtils.createException(proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns the stored string as is. The column is declared required, so a row written through
     * these setters holds no null here.
     */
    public String realmGet$created_at() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.createdAtIndex);
    }

    /**
     * String setters have two modes. While under construction, the value is dropped if
     * acceptDefaultValue is false and otherwise written through the table with the trailing true
     * flag. Once construction is finished, the Realm is checked first and the value is written
     * directly to the row. Both modes reject null with IllegalArgumentException before writing.
     */
    public void realmSet$created_at(String value) {
        if (proxyState.underConstruction) {
            // copyOrUpdate sets acceptDefaultValue to false, so proxies it creates ignore any
            // values assigned during construction, and the row keeps what the builder wrote.
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'created_at' to null.");
            }
            // Writes by table and row index, not through proxyState.row, which is the only
            // difference from the finished-object path below apart from the missing validity
            // check.
            row.getTable().setString(columnInfo.createdAtIndex, row.getIndex(), value, true);
            return;
        }

        // Guards against use after the Realm was closed or from the wrong thread before touching
        // the row.
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'created_at' to null.");
        }
        proxyState.row.setString(columnInfo.createdAtIndex, value);
    }

    /**
     * Same read rule as realmGet$created_at: no null handling, because the column is required.
     */
    public String realmGet$modified_at() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.modifiedAtIndex);
    }

    /**
     * Same construction-time and runtime rules as realmSet$created_at, applied to the modified_at
     * column.
     */
    public void realmSet$modified_at(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'modified_at' to null.");
            }
            row.getTable().setString(columnInfo.modifiedAtIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'modified_at' to null.");
        }
        proxyState.row.setString(columnInfo.modifiedAtIndex, value);
    }

    /**
     * Reads departure_at as stored. The value is an opaque string here; no date parsing happens in
     * this class.
     */
    public String realmGet$departure_at() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.departureAtIndex);
    }

    /**
     * Same two-mode behaviour as realmSet$created_at, including the IllegalArgumentException on
     * null, for the departure_at column.
     */
    public void realmSet$departure_at(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'departure_at' to null.");
            }
            row.getTable().setString(columnInfo.departureAtIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'departure_at' to null.");
        }
        proxyState.row.setString(columnInfo.departureAtIndex, value);
    }

    /**
     * Reads arrival_at as stored, unparsed.
     */
    public String realmGet$arrival_at() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.arrivalAtIndex);
    }

    /**
     * Same two-mode behaviour as realmSet$created_at for the arrival_at column.
     */
    public void realmSet$arrival_at(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'arrival_at' to null.");
            }
            row.getTable().setString(columnInfo.arrivalAtIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'arrival_at' to null.");
        }
        proxyState.row.setString(columnInfo.arrivalAtIndex, value);
    }

    /**
     * Reads the arrival_earlier flag from the row after the validity check.
     */
    public boolean realmGet$arrival_earlier() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.arrivalEarlierIndex);
    }

    /**
     * Follows the same construction-time rules as the string setters, but has no null check
     * because the parameter is a primitive boolean.
     */
    public void realmSet$arrival_earlier(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = proxyState.row;
            row.getTable().setBoolean(columnInfo.arrivalEarlierIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.arrivalEarlierIndex, value);
    }

    /**
     * The first call wraps the list column in a RealmList bound to this Realm and caches it. Later
     * calls skip getModelList and return the cached wrapper, whose contents still track the row.
     * The validity check runs on every call, even when the cached list is returned.
     */
    public RealmList<Action> realmGet$actions() {
        proxyState.realm.checkIfValid();
        // use the cached value if available
        if (actionsRealmList != null) {
            return actionsRealmList;
        } else {
            OsList osList = proxyState.row.getModelList(columnInfo.actionsIndex);
            actionsRealmList = new RealmList<>(Action.class, osList, proxyState.realm);
            return actionsRealmList;
        }
    }

    /**
     * Unlike the scalar setters, the construction branch here does not return after preparing the
     * value. It only converts the list and then falls through to the common write path below,
     * which replaces the column's contents with the given elements in order.
     */
    public void realmSet$actions(RealmList<Action> value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            // Fields named in excludeFields are left untouched during construction.
            if (proxyState.excludeFields.contains("actions")) {
                return;
            }
            // An unmanaged list is rebuilt: null and already-managed elements are kept as they
            // are, and unmanaged ones are replaced by their copyToRealm result. The list written
            // below therefore contains only nulls or managed objects. A list that is already
            // managed is used unchanged.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.realm;
                final RealmList<Action> original = value;
                value = new RealmList<>();
                for (Action item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item, new ImportFlag[0]));
                    }
                }
            }
        }

        // Shared by both modes: from here the method edits the OsList of this row directly.
        proxyState.realm.checkIfValid();
        OsList osList = proxyState.row.getModelList(columnInfo.actionsIndex);
        // A null list counts as zero elements. If the stored list is also empty, the equal-size
        // loop runs zero times and nothing changes.
        int objects = (value == null) ? 0 : value.size();
        // Equal sizes take the in-place path. For example, with 3 stored and 3 new elements,
        // positions 0, 1 and 2 are pointed at the new rows with setRow, and no element is removed
        // or appended.
        if (objects == osList.size()) {
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // checkValidObject is applied to each element before its row index is read. Only
                // the index of the linked row is stored, not the object.
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getIndex());
            }
        } else {
            // Different sizes clear the column first. For example, 3 stored and 2 new elements
            // leaves an empty list, and the 2 rows are then appended in order.
            OsList.nativeRemoveAll(osList.nativePtr);
            // A null value ends here with the column emptied, which is how null clears a non-empty
            // list.
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                OsList.nativeAddRow(osList.nativePtr, ((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getIndex());
            }
        }
    }

    /**
     * Returns null for an empty link. Otherwise it asks the Realm for a Port object bound to the
     * linked row. The result is not stored in a field, unlike the list wrappers.
     */
    public Port realmGet$arrival_marina() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.arrivalMarinaIndex)) {
            return null;
        }
        return proxyState.realm.get(Port.class, proxyState.row.getLink(columnInfo.arrivalMarinaIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setters mirror the list setter's construction rules. While under construction, the call
     * is ignored when defaults are not accepted or the field is excluded, and an unmanaged Port is
     * first copied with copyToRealm. Afterwards, null clears the link and any other value is
     * checked and linked by its row index.
     */
    public void realmSet$arrival_marina(Port value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("arrival_marina")) {
                return;
            }
            // Copying here means the link always targets a managed row. The caller's unmanaged
            // object is not linked itself.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value, new ImportFlag[0]);
            }

            final Row row = proxyState.row;
            // Null means no marina: the link cell is cleared rather than left pointing at an
            // earlier row.
            if (value == null) {
                row.nullifyLink(columnInfo.arrivalMarinaIndex);
            } else {
                proxyState.checkValidObject(value);
                // Only the target's row index is stored, so the link follows that row, not the
                // Java object passed in.
                row.getTable().setLink(columnInfo.arrivalMarinaIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            }
        } else {
            // Finished proxies check Realm validity first. An unmanaged value is not copied on
            // this path; it goes straight to checkValidObject.
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.nullifyLink(columnInfo.arrivalMarinaIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.row.setLink(columnInfo.arrivalMarinaIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
            }
        }
    }

    /**
     * Resolves the boat link like realmGet$arrival_marina, returning null for an unset link.
     */
    public Boat realmGet$boat() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.boatIndex)) {
            return null;
        }
        return proxyState.realm.get(Boat.class, proxyState.row.getLink(columnInfo.boatIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$arrival_marina, applied to the boat link column and the "boat"
     * exclusion name.
     */
    public void realmSet$boat(Boat value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("boat")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value, new ImportFlag[0]);
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.boatIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.boatIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            }
        } else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.nullifyLink(columnInfo.boatIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.row.setLink(columnInfo.boatIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
            }
        }
    }

    /**
     * Reads the required code string without null handling.
     */
    public String realmGet$code() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.codeIndex);
    }

    /**
     * Same two-mode behaviour as realmSet$created_at for the code column.
     */
    public void realmSet$code(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'code' to null.");
            }
            row.getTable().setString(columnInfo.codeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'code' to null.");
        }
        proxyState.row.setString(columnInfo.codeIndex, value);
    }

    /**
     * Resolves the departure port link. It shares the Port target class with arrival_marina but
     * uses its own column.
     */
    public Port realmGet$departure_marina() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.departureMarinaIndex)) {
            return null;
        }
        return proxyState.realm.get(Port.class, proxyState.row.getLink(columnInfo.departureMarinaIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$arrival_marina for the departure_marina column and exclusion name.
     */
    public void realmSet$departure_marina(Port value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("departure_marina")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value, new ImportFlag[0]);
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.departureMarinaIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.departureMarinaIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            }
        } else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.nullifyLink(columnInfo.departureMarinaIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.row.setLink(columnInfo.departureMarinaIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
            }
        }
    }

    /**
     * Cached list wrapper for extras, built the same way as realmGet$actions.
     */
    public RealmList<Extra> realmGet$extras() {
        proxyState.realm.checkIfValid();
        // use the cached value if available
        if (extrasRealmList != null) {
            return extrasRealmList;
        } else {
            OsList osList = proxyState.row.getModelList(columnInfo.extrasIndex);
            extrasRealmList = new RealmList<>(Extra.class, osList, proxyState.realm);
            return extrasRealmList;
        }
    }

    /**
     * Same conversion and replace-contents behaviour as realmSet$actions: unmanaged elements are
     * copied during construction, equal sizes are overwritten in place, and other sizes are
     * cleared and re-appended.
     */
    public void realmSet$extras(RealmList<Extra> value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("extras")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.realm;
                final RealmList<Extra> original = value;
                value = new RealmList<>();
                for (Extra item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item, new ImportFlag[0]));
                    }
                }
            }
        }

        proxyState.realm.checkIfValid();
        OsList osList = proxyState.row.getModelList(columnInfo.extrasIndex);
        int objects = (value == null) ? 0 : value.size();
        if (objects == osList.size()) {
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getIndex());
            }
        } else {
            OsList.nativeRemoveAll(osList.nativePtr);
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                OsList.nativeAddRow(osList.nativePtr, ((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getIndex());
            }
        }
    }

    /**
     * Follows the manager link to an Account row, or returns null when the link is empty.
     */
    public Account realmGet$manager() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.managerIndex)) {
            return null;
        }
        return proxyState.realm.get(Account.class, proxyState.row.getLink(columnInfo.managerIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$arrival_marina for the manager column. An unmanaged Account is copied
     * into the Realm only while under construction.
     */
    public void realmSet$manager(Account value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("manager")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value, new ImportFlag[0]);
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.managerIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.managerIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            }
        } else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.nullifyLink(columnInfo.managerIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.row.setLink(columnInfo.managerIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
            }
        }
    }

    /**
     * Cached list wrapper for passengers, built as in realmGet$actions.
     */
    public RealmList<Passenger> realmGet$passengers() {
        proxyState.realm.checkIfValid();
        // use the cached value if available
        if (passengersRealmList != null) {
            return passengersRealmList;
        } else {
            OsList osList = proxyState.row.getModelList(columnInfo.passengersIndex);
            passengersRealmList = new RealmList<>(Passenger.class, osList, proxyState.realm);
            return passengersRealmList;
        }
    }

    /**
     * Same behaviour as realmSet$actions for the passengers column, including emptying the list
     * when given null.
     */
    public void realmSet$passengers(RealmList<Passenger> value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("passengers")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.realm;
                final RealmList<Passenger> original = value;
                value = new RealmList<>();
                for (Passenger item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item, new ImportFlag[0]));
                    }
                }
            }
        }

        proxyState.realm.checkIfValid();
        OsList osList = proxyState.row.getModelList(columnInfo.passengersIndex);
        int objects = (value == null) ? 0 : value.size();
        if (objects == osList.size()) {
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getIndex());
            }
        } else {
            OsList.nativeRemoveAll(osList.nativePtr);
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                OsList.nativeAddRow(osList.nativePtr, ((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getIndex());
            }
        }
    }

    /**
     * Follows the pricing link, returning null when it is unset.
     */
    public Pricing realmGet$pricing() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.pricingIndex)) {
            return null;
        }
        return proxyState.realm.get(Pricing.class, proxyState.row.getLink(columnInfo.pricingIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$arrival_marina for the pricing link column.
     */
    public void realmSet$pricing(Pricing value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("pricing")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value, new ImportFlag[0]);
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.pricingIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.pricingIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            }
        } else {
            proxyState.realm.checkIfValid();
            if (value == null) {
                proxyState.row.nullifyLink(columnInfo.pricingIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.row.setLink(columnInfo.pricingIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
            }
        }
    }

    /**
     * Reads the required status string as stored.
     */
    public String realmGet$status() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.statusIndex);
    }

    /**
     * Same two-mode behaviour as realmSet$created_at for the status column, including rejecting
     * null.
     */
    public void realmSet$status(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
            }
            row.getTable().setString(columnInfo.statusIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
        }
        proxyState.row.setString(columnInfo.statusIndex, value);
    }

    /**
     * Cached list wrapper for licenses, built as in realmGet$actions.
     */
    public RealmList<License> realmGet$licenses() {
        proxyState.realm.checkIfValid();
        // use the cached value if available
        if (licensesRealmList != null) {
            return licensesRealmList;
        } else {
            OsList osList = proxyState.row.getModelList(columnInfo.licensesIndex);
            licensesRealmList = new RealmList<>(License.class, osList, proxyState.realm);
            return licensesRealmList;
        }
    }

    /**
     * Same behaviour as realmSet$actions for the licenses column.
     */
    public void realmSet$licenses(RealmList<License> value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("licenses")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.realm;
                final RealmList<License> original = value;
                value = new RealmList<>();
                for (License item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item, new ImportFlag[0]));
                    }
                }
            }
        }

        proxyState.realm.checkIfValid();
        OsList osList = proxyState.row.getModelList(columnInfo.licensesIndex);
        int objects = (value == null) ? 0 : value.size();
        if (objects == osList.size()) {
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getIndex());
            }
        } else {
            OsList.nativeRemoveAll(osList.nativePtr);
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                OsList.nativeAddRow(osList.nativePtr, ((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getIndex());
            }
        }
    }

    /**
     * The cell is tested for null first, so an unset timestamp comes back as a Java null and not
     * as a date value.
     */
    public Date realmGet$lastUpdate() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.lastUpdateIndex)) {
            return null;
        }
        return proxyState.row.getDate(columnInfo.lastUpdateIndex);
    }

    /**
     * Unlike the string setters, null is a legal value that stores a null cell. Under
     * construction, both the null and the date write go through the table with the trailing true
     * flag; afterwards, they go through the row.
     */
    public void realmSet$lastUpdate(Date value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = proxyState.row;
            if (value == null) {
                // Returns right after writing null so the date write below is never reached with a
                // null value.
                row.getTable().setNull(columnInfo.lastUpdateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.lastUpdateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        // Same null handling for a finished proxy, after the validity check.
        if (value == null) {
            proxyState.row.setNull(columnInfo.lastUpdateIndex);
            return;
        }
        proxyState.row.setDate(columnInfo.lastUpdateIndex, value);
    }

    /**
     * Same null-first read as realmGet$lastUpdate for the licenses timestamp.
     */
    public Date realmGet$lastLicensesUpdate() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.lastLicensesUpdateIndex)) {
            return null;
        }
        return proxyState.row.getDate(columnInfo.lastLicensesUpdateIndex);
    }

    /**
     * Same rules as realmSet$lastUpdate: null stores a null cell, and any other Date is written as
     * a timestamp.
     */
    public void realmSet$lastLicensesUpdate(Date value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.lastLicensesUpdateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setDate(columnInfo.lastLicensesUpdateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.lastLicensesUpdateIndex);
            return;
        }
        proxyState.row.setDate(columnInfo.lastLicensesUpdateIndex, value);
    }

    /**
     * Returns the Accounts whose "bookings" list contains this row. The result is created on the
     * first call and reused afterwards. checkIfAttached runs before the cache test on every call,
     * so a proxy whose row was removed fails here even when a cached result exists.
     */
    public RealmResults<Account> realmGet$account() {
        BaseRealm realm = proxyState.realm;
        realm.checkIfValid();
        proxyState.row.checkIfAttached();
        if (bookingsLinkingObject == null) {
            bookingsLinkingObject = RealmResults.createBacklinkResults(realm,
                    proxyState.row, Account.class, "bookings");
        }

        return bookingsLinkingObject;
    }

    /**
     * Exposes the realm and row so other proxies and the copy routines can read this object's row
     * index and owning Realm.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns a managed Booking for the given object. If it is already managed in this same file,
     * it is returned as is. If the cache already maps it, that proxy is returned. With update true
     * and an existing row of the same id, that row is overwritten field by field. Otherwise a new
     * row is created. The cache maps source objects to their managed proxies so that shared or
     * cyclic references resolve to one row.
     */
    public static Booking copyOrUpdate(Realm realm, BookingColumnInfo columnInfo, Booking object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only proxies bound to a Realm can be short-circuited. An unmanaged Booking subclass
        // instance skips this block.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().realm != null) {
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().realm;
                // Managed objects cannot cross threads. An object from the same file but another
                // thread is rejected before the path comparison is reached.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file and same thread means the object is already stored here, so nothing is
                // copied. An object from a different file falls through and is copied like an
                // unmanaged one.
                if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by the source object. A Booking reached twice in one graph therefore
        // yields the proxy created the first time, instead of a second row with a duplicate key.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Booking) cachedRealmObject;
        }

        Booking realmObject = null;
        // Stays true only when an existing row with the same primary key was found.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.schema.getTable(Booking.class);
            // Looks up the row holding the same id. A result of -1 means no such row exists.
            long rowIndex = table.findFirstLong(columnInfo.idIndex, object.realmGet$id());
            if (rowIndex != -1L) {
                try {
                    // Binds a proxy to the existing row before it is rewritten, so the method can
                    // return it and nested objects can find it in the cache.
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    objectContext.realm = realm;
                    objectContext.row = row;
                    objectContext.columnInfo = columnInfo;
                    // With acceptDefaultValue false, any assignments made while the proxy is being
                    // constructed are ignored, so they cannot overwrite the stored row.
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = excludeFields;
                    // The constructor picks up realm, row and column info from the context fields
                    // set just above.
                    realmObject = new BookingRealmProxy();
                    // Cached before the fields and nested objects are copied, so a nested object
                    // that points back to this booking resolves to this proxy rather than
                    // recursing into another copy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // The context is cleared in finally so that a failure during construction
                    // cannot leave this row in the thread-local context for the next proxy built
                    // on the thread.
                    objectContext.clear();
                }
            } else {
                // No row has this id, so the create path below runs even though an update was
                // requested.
                canUpdate = false;
            }
        }

        // Update path: every column is collected into one OsObjectBuilder and applied to the
        // existing row in a single updateExistingObject call. Nested objects are copied with
        // update forced to true.
        if (canUpdate) {
            Table table = realm.schema.getTable(Booking.class);
            // The builder is sized by maxColumnIndexValue and carries the caller's import flags.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
            // The id written here equals the one just found, so the builder targets the existing
            // row.
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            builder.addString(columnInfo.createdAtIndex, object.realmGet$created_at());
            builder.addString(columnInfo.modifiedAtIndex, object.realmGet$modified_at());
            builder.addString(columnInfo.departureAtIndex, object.realmGet$departure_at());
            builder.addString(columnInfo.arrivalAtIndex, object.realmGet$arrival_at());
            builder.addBoolean(columnInfo.arrivalEarlierIndex, object.realmGet$arrival_earlier());

            RealmList<Action> actionsList = object.realmGet$actions();
            if (actionsList != null) {
                // Builds a list of managed elements. Each element is taken from the cache when it
                // was already copied in this call, and otherwise copied recursively with update
                // true.
                RealmList<Action> actionsManagedCopy = new RealmList<>();
                for (int i = 0; i < actionsList.size(); i++) {
                    Action actionsItem = actionsList.get(i);
                    Action cacheactions = (Action) cache.get(actionsItem);
                    if (cacheactions != null) {
                        actionsManagedCopy.add(cacheactions);
                    } else {
                        RealmSchema schema = realm.schema;
                        // checkIndices runs before columnIndices is read, so the Action column
                        // info comes from the current schema.
                        schema.checkIndices();
                        actionsManagedCopy.add(ActionRealmProxy.copyOrUpdate(realm, (ActionRealmProxy.ActionColumnInfo) schema.columnIndices.getColumnInfo(Action.class), actionsItem, true, cache, flags));
                    }
                }
                // The collected list becomes the whole new content of the actions column; the old
                // elements are not merged in.
                builder.addObjectList(columnInfo.actionsIndex, actionsManagedCopy);
            } else {
                // A null source list is written as an empty list, so updating with a null list
                // clears the stored actions.
                StringUtils.addEmptyList(builder, columnInfo.actionsIndex);
            }

            Port arrival_marinaObj = object.realmGet$arrival_marina();
            if (arrival_marinaObj == null) {
                // A null link is added explicitly, so updating with a null marina clears the
                // existing link instead of keeping it.
                OsObjectBuilder.nativeAddNull(builder.builderPtr, columnInfo.arrivalMarinaIndex);
            } else {
                Port cacheArrival_marina = (Port) cache.get(arrival_marinaObj);
                if (cacheArrival_marina != null) {
                    builder.addObject(columnInfo.arrivalMarinaIndex, cacheArrival_marina);
                } else {
                    RealmSchema schema = realm.schema;
                    schema.checkIndices();
                    // An uncached Port is copied or updated by id through its own proxy, so an
                    // existing port row is reused rather than duplicated.
                    builder.addObject(columnInfo.arrivalMarinaIndex, PortRealmProxy.copyOrUpdate(realm, (PortRealmProxy.PortColumnInfo) schema.columnIndices.getColumnInfo(Port.class), arrival_marinaObj, true, cache, flags));
                }
            }

            Boat boatObj = object.realmGet$boat();
            if (boatObj == null) {
                OsObjectBuilder.nativeAddNull(builder.builderPtr, columnInfo.boatIndex);
            } else {
                Boat cacheBoat = (Boat) cache.get(boatObj);
                if (cacheBoat != null) {
                    builder.addObject(columnInfo.boatIndex, cacheBoat);
                } else {
                    RealmSchema schema = realm.schema;
                    schema.checkIndices();
                    builder.addObject(columnInfo.boatIndex, BoatRealmProxy.copyOrUpdate(realm, (BoatRealmProxy.BoatColumnInfo) schema.columnIndices.getColumnInfo(Boat.class), boatObj, true, cache, flags));
                }
            }

            builder.addString(columnInfo.codeIndex, object.realmGet$code());

            Port departure_marinaObj = object.realmGet$departure_marina();
            if (departure_marinaObj == null) {
                OsObjectBuilder.nativeAddNull(builder.builderPtr, columnInfo.departureMarinaIndex);
            } else {
                Port cacheDeparture_marina = (Port) cache.get(departure_marinaObj);
                if (cacheDeparture_marina != null) {
                    builder.addObject(columnInfo.departureMarinaIndex, cacheDeparture_marina);
                } else {
                    RealmSchema schema = realm.schema;
                    schema.checkIndices();
                    builder.addObject(columnInfo.departureMarinaIndex, PortRealmProxy.copyOrUpdate(realm, (PortRealmProxy.PortColumnInfo) schema.columnIndices.getColumnInfo(Port.class), departure_marinaObj, true, cache, flags));
                }
            }

            RealmList<Extra> extrasList = object.realmGet$extras();
            if (extrasList != null) {
                RealmList<Extra> extrasManagedCopy = new RealmList<>();
                for (int i = 0; i < extrasList.size(); i++) {
                    Extra extrasItem = extrasList.get(i);
                    Extra cacheextras = (Extra) cache.get(extrasItem);
                    if (cacheextras != null) {
                        extrasManagedCopy.add(cacheextras);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkIndices();
                        extrasManagedCopy.add(ExtraRealmProxy.copyOrUpdate(realm, (ExtraRealmProxy.ExtraColumnInfo) schema.columnIndices.getColumnInfo(Extra.class), extrasItem, true, cache, flags));
                    }
                }
                builder.addObjectList(columnInfo.extrasIndex, extrasManagedCopy);
            } else {
                StringUtils.addEmptyList(builder, columnInfo.extrasIndex);
            }

            Account managerObj = object.realmGet$manager();
            if (managerObj == null) {
                OsObjectBuilder.nativeAddNull(builder.builderPtr, columnInfo.managerIndex);
            } else {
                Account cacheManager = (Account) cache.get(managerObj);
                if (cacheManager != null) {
                    builder.addObject(columnInfo.managerIndex, cacheManager);
                } else {
                    RealmSchema schema = realm.schema;
                    schema.checkIndices();
                    builder.addObject(columnInfo.managerIndex, AccountRealmProxy.copyOrUpdate(realm, (AccountRealmProxy.AccountColumnInfo) schema.columnIndices.getColumnInfo(Account.class), managerObj, true, cache, flags));
                }
            }

            RealmList<Passenger> passengersList = object.realmGet$passengers();
            if (passengersList != null) {
                RealmList<Passenger> passengersManagedCopy = new RealmList<>();
                for (int i = 0; i < passengersList.size(); i++) {
                    Passenger passengersItem = passengersList.get(i);
                    Passenger cachepassengers = (Passenger) cache.get(passengersItem);
                    if (cachepassengers != null) {
                        passengersManagedCopy.add(cachepassengers);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkIndices();
                        passengersManagedCopy.add(PassengerRealmProxy.copyOrUpdate(realm, (PassengerRealmProxy.PassengerColumnInfo) schema.columnIndices.getColumnInfo(Passenger.class), passengersItem, true, cache, flags));
                    }
                }
                builder.addObjectList(columnInfo.passengersIndex, passengersManagedCopy);
            } else {
                StringUtils.addEmptyList(builder, columnInfo.passengersIndex);
            }

            Pricing pricingObj = object.realmGet$pricing();
            if (pricingObj == null) {
                OsObjectBuilder.nativeAddNull(builder.builderPtr, columnInfo.pricingIndex);
            } else {
                Pricing cachePricing = (Pricing) cache.get(pricingObj);
                if (cachePricing != null) {
                    builder.addObject(columnInfo.pricingIndex, cachePricing);
                } else {
                    RealmSchema schema = realm.schema;
                    schema.checkIndices();
                    builder.addObject(columnInfo.pricingIndex, PricingRealmProxy.copyOrUpdate(realm, (PricingRealmProxy.PricingColumnInfo) schema.columnIndices.getColumnInfo(Pricing.class), pricingObj, true, cache, flags));
                }
            }

            builder.addString(columnInfo.statusIndex, object.realmGet$status());

            RealmList<License> licensesList = object.realmGet$licenses();
            if (licensesList != null) {
                RealmList<License> licensesManagedCopy = new RealmList<>();
                for (int i = 0; i < licensesList.size(); i++) {
                    License licensesItem = licensesList.get(i);
                    License cachelicenses = (License) cache.get(licensesItem);
                    if (cachelicenses != null) {
                        licensesManagedCopy.add(cachelicenses);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkIndices();
                        licensesManagedCopy.add(LicenseRealmProxy.copyOrUpdate(realm, (LicenseRealmProxy.LicenseColumnInfo) schema.columnIndices.getColumnInfo(License.class), licensesItem, true, cache, flags));
                    }
                }
                builder.addObjectList(columnInfo.licensesIndex, licensesManagedCopy);
            } else {
                StringUtils.addEmptyList(builder, columnInfo.licensesIndex);
            }

            // Null dates are passed straight to addDate; the nullable timestamp columns accept
            // them.
            builder.addDate(columnInfo.lastUpdateIndex, object.realmGet$lastUpdate());
            builder.addDate(columnInfo.lastLicensesUpdateIndex, object.realmGet$lastLicensesUpdate());
            // Applies all collected values to the row with the matching primary key. The proxy
            // created above is bound to that row, so it reflects the new values.
            builder.updateExistingObject();
        } else {
            RealmObjectProxy cachedObject = cache.get(object);
            if (cachedObject != null) {
                realmObject = (Booking) cachedObject;
            } else {
                // Create path: only scalar columns go through the builder. Lists and links are set
                // afterwards through the new proxy's own setters, because the nested objects may
                // need this booking's proxy to be in the cache first.
                Table table = realm.schema.getTable(Booking.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
                builder.addInteger(columnInfo.idIndex, object.realmGet$id());
                builder.addString(columnInfo.createdAtIndex, object.realmGet$created_at());
                builder.addString(columnInfo.modifiedAtIndex, object.realmGet$modified_at());
                builder.addString(columnInfo.departureAtIndex, object.realmGet$departure_at());
                builder.addString(columnInfo.arrivalAtIndex, object.realmGet$arrival_at());
                builder.addBoolean(columnInfo.arrivalEarlierIndex, object.realmGet$arrival_earlier());
                builder.addString(columnInfo.codeIndex, object.realmGet$code());
                builder.addString(columnInfo.statusIndex, object.realmGet$status());
                builder.addDate(columnInfo.lastUpdateIndex, object.realmGet$lastUpdate());
                builder.addDate(columnInfo.lastLicensesUpdateIndex, object.realmGet$lastLicensesUpdate());
                // Creates the row from the scalar values collected above and returns it so a proxy
                // can be bound to it.
                UncheckedRow row = builder.createNewObject();

                // Reuses the same thread-local context object that was fetched at the start of the
                // method.
                BaseRealm.RealmObjectContext newContext = BaseRealm.objectContext.get();
                RealmSchema newSchema = realm.getSchema();
                newSchema.checkIndices();
                ColumnInfo newColumnInfo = newSchema.columnIndices.getColumnInfo(Booking.class);
                List<String> excludeFields = Collections.emptyList();
                newContext.realm = realm;
                newContext.row = row;
                newContext.columnInfo = newColumnInfo;
                // Construction-time assignments are again ignored, so the scalar values just
                // written by the builder stay in place.
                newContext.acceptDefaultValue = false;
                newContext.excludeFields = excludeFields;
                BookingRealmProxy proxy = new BookingRealmProxy();
                realmObject = proxy;
                // Cleared immediately after construction so that this row does not linger in the
                // thread-local context.
                newContext.clear();
                // Cached before any nested copy runs, so cycles back to this booking reuse this
                // proxy.
                cache.put(object, proxy);

                RealmList<Action> actionsList = object.realmGet$actions();
                if (actionsList != null) {
                    // The proxy has finished construction, so edits to its list write straight to
                    // the new row. clear() removes anything already present before the elements
                    // are appended in source order.
                    RealmList<Action> actionsRealmList = proxy.realmGet$actions();
                    actionsRealmList.clear();
                    for (int i = 0; i < actionsList.size(); i++) {
                        Action actionsItem = actionsList.get(i);
                        Action cacheactions = (Action) cache.get(actionsItem);
                        if (cacheactions != null) {
                            actionsRealmList.add(cacheactions);
                        } else {
                            RealmSchema schema = realm.schema;
                            schema.checkIndices();
                            // Nested copies here pass the caller's update flag. When update is
                            // true but no row with this booking's id existed, nested objects are
                            // still matched by their own keys.
                            actionsRealmList.add(ActionRealmProxy.copyOrUpdate(realm, (ActionRealmProxy.ActionColumnInfo) schema.columnIndices.getColumnInfo(Action.class), actionsItem, update, cache, flags));
                        }
                    }
                }

                Port arrival_marinaObj = object.realmGet$arrival_marina();
                if (arrival_marinaObj == null) {
                    // The setter runs with construction finished, so null clears the link and a
                    // managed value is linked by row index after a validity check.
                    proxy.realmSet$arrival_marina(null);
                } else {
                    Port cacheArrival_marina = (Port) cache.get(arrival_marinaObj);
                    if (cacheArrival_marina != null) {
                        proxy.realmSet$arrival_marina(cacheArrival_marina);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkIndices();
                        // The copied Port is managed before the setter receives it, so the
                        // setter's non-construction path can link it directly.
                        proxy.realmSet$arrival_marina(PortRealmProxy.copyOrUpdate(realm, (PortRealmProxy.PortColumnInfo) schema.columnIndices.getColumnInfo(Port.class), arrival_marinaObj, update, cache, flags));
                    }
                }

                Boat boatObj = object.realmGet$boat();
                if (boatObj == null) {
                    proxy.realmSet$boat(null);
                } else {
                    Boat cacheBoat = (Boat) cache.get(boatObj);
                    if (cacheBoat != null) {
                        proxy.realmSet$boat(cacheBoat);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkIndices();
                        proxy.realmSet$boat(BoatRealmProxy.copyOrUpdate(realm, (BoatRealmProxy.BoatColumnInfo) schema.columnIndices.getColumnInfo(Boat.class), boatObj, update, cache, flags));
                    }
                }

                Port departure_marinaObj = object.realmGet$departure_marina();
                if (departure_marinaObj == null) {
                    proxy.realmSet$departure_marina(null);
                } else {
                    Port cacheDeparture_marina = (Port) cache.get(departure_marinaObj);
                    if (cacheDeparture_marina != null) {
                        proxy.realmSet$departure_marina(cacheDeparture_marina);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkIndices();
                        proxy.realmSet$departure_marina(PortRealmProxy.copyOrUpdate(realm, (PortRealmProxy.PortColumnInfo) schema.columnIndices.getColumnInfo(Port.class), departure_marinaObj, update, cache, flags));
                    }
                }

                RealmList<Extra> extrasList = object.realmGet$extras();
                if (extrasList != null) {
                    RealmList<Extra> extrasRealmList = proxy.realmGet$extras();
                    extrasRealmList.clear();
                    for (int i = 0; i < extrasList.size(); i++) {
                        Extra extrasItem = extrasList.get(i);
                        Extra cacheextras = (Extra) cache.get(extrasItem);
                        if (cacheextras != null) {
                            extrasRealmList.add(cacheextras);
                        } else {
                            RealmSchema schema = realm.schema;
                            schema.checkIndices();
                            extrasRealmList.add(ExtraRealmProxy.copyOrUpdate(realm, (ExtraRealmProxy.ExtraColumnInfo) schema.columnIndices.getColumnInfo(Extra.class), extrasItem, update, cache, flags));
                        }
                    }
                }

                Account managerObj = object.realmGet$manager();
                if (managerObj == null) {
                    proxy.realmSet$manager(null);
                } else {
                    Account cacheManager = (Account) cache.get(managerObj);
                    if (cacheManager != null) {
                        proxy.realmSet$manager(cacheManager);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkIndices();
                        proxy.realmSet$manager(AccountRealmProxy.copyOrUpdate(realm, (AccountRealmProxy.AccountColumnInfo) schema.columnIndices.getColumnInfo(Account.class), managerObj, update, cache, flags));
                    }
                }

                RealmList<Passenger> passengersList = object.realmGet$passengers();
                if (passengersList != null) {
                    RealmList<Passenger> passengersRealmList = proxy.realmGet$passengers();
                    passengersRealmList.clear();
                    for (int i = 0; i < passengersList.size(); i++) {
                        Passenger passengersItem = passengersList.get(i);
                        Passenger cachepassengers = (Passenger) cache.get(passengersItem);
                        if (cachepassengers != null) {
                            passengersRealmList.add(cachepassengers);
                        } else {
                            RealmSchema schema = realm.schema;
                            schema.checkIndices();
                            passengersRealmList.add(PassengerRealmProxy.copyOrUpdate(realm, (PassengerRealmProxy.PassengerColumnInfo) schema.columnIndices.getColumnInfo(Passenger.class), passengersItem, update, cache, flags));
                        }
                    }
                }

                Pricing pricingObj = object.realmGet$pricing();
                if (pricingObj == null) {
                    proxy.realmSet$pricing(null);
                } else {
                    Pricing cachePricing = (Pricing) cache.get(pricingObj);
                    if (cachePricing != null) {
                        proxy.realmSet$pricing(cachePricing);
                    } else {
                        RealmSchema schema = realm.schema;
                        schema.checkIndices();
                        proxy.realmSet$pricing(PricingRealmProxy.copyOrUpdate(realm, (PricingRealmProxy.PricingColumnInfo) schema.columnIndices.getColumnInfo(Pricing.class), pricingObj, update, cache, flags));
                    }
                }

                RealmList<License> licensesList = object.realmGet$licenses();
                if (licensesList != null) {
                    RealmList<License> licensesRealmList = proxy.realmGet$licenses();
                    licensesRealmList.clear();
                    for (int i = 0; i < licensesList.size(); i++) {
                        License licensesItem = licensesList.get(i);
                        License cachelicenses = (License) cache.get(licensesItem);
                        if (cachelicenses != null) {
                            licensesRealmList.add(cachelicenses);
                        } else {
                            RealmSchema schema = realm.schema;
                            schema.checkIndices();
                            licensesRealmList.add(LicenseRealmProxy.copyOrUpdate(realm, (LicenseRealmProxy.LicenseColumnInfo) schema.columnIndices.getColumnInfo(License.class), licensesItem, update, cache, flags));
                        }
                    }
                }
            }
        }
        return realmObject;
    }

    /**
     * Writes the object into a new row using low-level table calls and returns the row index; no
     * proxy is created. The cache maps source objects to row indices and is shared with the nested
     * insert calls. An object already managed by this same file returns its existing row index
     * unchanged.
     */
    public static long insert(Realm realm, Booking object, Map<RealmModel, Long> cache) {
        // Same-file check by canonical path. An object managed by another file is inserted again
        // here like an unmanaged one.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().realm != null
                && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(Booking.class);
        long tableNativePtr = table.nativePtr;
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        BookingColumnInfo columnInfo = (BookingColumnInfo) schema.columnIndices.getColumnInfo(Booking.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            // Looks for a row with this id. -1 means the id is free.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // A free id gets a new row created with that key. A taken id is reported through
        // throwDuplicatePrimaryKeyException, so insert never overwrites an existing booking.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the nested inserts, so a nested object that links back to this booking
        // reuses this row index.
        cache.put(object, rowIndex);
        String realmGet$created_at = object.realmGet$created_at();
        // Null strings are skipped rather than written, so those cells keep whatever the new row
        // was created with.
        if (realmGet$created_at != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createdAtIndex, rowIndex, realmGet$created_at, false);
        }
        String realmGet$modified_at = object.realmGet$modified_at();
        if (realmGet$modified_at != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modifiedAtIndex, rowIndex, realmGet$modified_at, false);
        }
        String realmGet$departure_at = object.realmGet$departure_at();
        if (realmGet$departure_at != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.departureAtIndex, rowIndex, realmGet$departure_at, false);
        }
        String realmGet$arrival_at = object.realmGet$arrival_at();
        if (realmGet$arrival_at != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.arrivalAtIndex, rowIndex, realmGet$arrival_at, false);
        }
        // The boolean is written unconditionally, because a primitive has no null case to skip.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.arrivalEarlierIndex, rowIndex, object.realmGet$arrival_earlier(), false);

        RealmList<Action> actionsList = object.realmGet$actions();
        if (actionsList != null) {
            // Opens the actions list of the freshly created row. Elements are only appended here,
            // and the new row starts with no stored elements.
            OsList actionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.actionsIndex);
            for (Action actionsItem : actionsList) {
                // An element already inserted during this call is linked by its cached index.
                // Otherwise ActionRealmProxy.insert adds it and returns its row index.
                Long cacheItemIndexactions = cache.get(actionsItem);
                if (cacheItemIndexactions == null) {
                    cacheItemIndexactions = ActionRealmProxy.insert(realm, actionsItem, cache);
                }
                OsList.nativeAddRow(actionsOsList.nativePtr, cacheItemIndexactions);
            }
        }

        Port arrival_marinaObj = object.realmGet$arrival_marina();
        // A null link is skipped, leaving the new row's link cell unset.
        if (arrival_marinaObj != null) {
            Long cacheArrival_marina = cache.get(arrival_marinaObj);
            if (cacheArrival_marina == null) {
                cacheArrival_marina = PortRealmProxy.insert(realm, arrival_marinaObj, cache);
            }
            // The link stores the target's row index, taken from the cache or from the nested
            // insert.
            Table.nativeSetLink(tableNativePtr, columnInfo.arrivalMarinaIndex, rowIndex, cacheArrival_marina, false);
        }

        Boat boatObj = object.realmGet$boat();
        if (boatObj != null) {
            Long cacheBoat = cache.get(boatObj);
            if (cacheBoat == null) {
                cacheBoat = BoatRealmProxy.insert(realm, boatObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.boatIndex, rowIndex, cacheBoat, false);
        }
        String realmGet$code = object.realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeIndex, rowIndex, realmGet$code, false);
        }

        Port departure_marinaObj = object.realmGet$departure_marina();
        if (departure_marinaObj != null) {
            Long cacheDeparture_marina = cache.get(departure_marinaObj);
            if (cacheDeparture_marina == null) {
                cacheDeparture_marina = PortRealmProxy.insert(realm, departure_marinaObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.departureMarinaIndex, rowIndex, cacheDeparture_marina, false);
        }

        RealmList<Extra> extrasList = object.realmGet$extras();
        if (extrasList != null) {
            OsList extrasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.extrasIndex);
            for (Extra extrasItem : extrasList) {
                Long cacheItemIndexextras = cache.get(extrasItem);
                if (cacheItemIndexextras == null) {
                    cacheItemIndexextras = ExtraRealmProxy.insert(realm, extrasItem, cache);
                }
                OsList.nativeAddRow(extrasOsList.nativePtr, cacheItemIndexextras);
            }
        }

        Account managerObj = object.realmGet$manager();
        if (managerObj != null) {
            Long cacheManager = cache.get(managerObj);
            if (cacheManager == null) {
                cacheManager = AccountRealmProxy.insert(realm, managerObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.managerIndex, rowIndex, cacheManager, false);
        }

        RealmList<Passenger> passengersList = object.realmGet$passengers();
        if (passengersList != null) {
            OsList passengersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.passengersIndex);
            for (Passenger passengersItem : passengersList) {
                Long cacheItemIndexpassengers = cache.get(passengersItem);
                if (cacheItemIndexpassengers == null) {
                    cacheItemIndexpassengers = PassengerRealmProxy.insert(realm, passengersItem, cache);
                }
                OsList.nativeAddRow(passengersOsList.nativePtr, cacheItemIndexpassengers);
            }
        }

        Pricing pricingObj = object.realmGet$pricing();
        if (pricingObj != null) {
            Long cachePricing = cache.get(pricingObj);
            if (cachePricing == null) {
                cachePricing = PricingRealmProxy.insert(realm, pricingObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.pricingIndex, rowIndex, cachePricing, false);
        }
        String realmGet$status = object.realmGet$status();
        if (realmGet$status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, rowIndex, realmGet$status, false);
        }

        RealmList<License> licensesList = object.realmGet$licenses();
        if (licensesList != null) {
            OsList licensesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.licensesIndex);
            for (License licensesItem : licensesList) {
                Long cacheItemIndexlicenses = cache.get(licensesItem);
                if (cacheItemIndexlicenses == null) {
                    cacheItemIndexlicenses = LicenseRealmProxy.insert(realm, licensesItem, cache);
                }
                OsList.nativeAddRow(licensesOsList.nativePtr, cacheItemIndexlicenses);
            }
        }
        Date realmGet$lastUpdate = object.realmGet$lastUpdate();
        if (realmGet$lastUpdate != null) {
            // Dates are stored as their getTime() milliseconds. For example, a Date of 1500 ms
            // after the epoch is written as 1500.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUpdateIndex, rowIndex, realmGet$lastUpdate.getTime(), false);
        }
        Date realmGet$lastLicensesUpdate = object.realmGet$lastLicensesUpdate();
        if (realmGet$lastLicensesUpdate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastLicensesUpdateIndex, rowIndex, realmGet$lastLicensesUpdate.getTime(), false);
        }
        // Returns the index of the new row, which callers can cache for other objects that link
        // here.
        return rowIndex;
    }

    /**
     * Like insert, but an existing row with the same id is reused and overwritten instead of
     * causing an error. Every column is written on this path: null strings and dates become null
     * cells, null links are cleared, and lists are rewritten to match the source.
     */
    public static long insertOrUpdate(Realm realm, Booking object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().realm != null
                && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(Booking.class);
        long tableNativePtr = table.nativePtr;
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        BookingColumnInfo columnInfo = (BookingColumnInfo) schema.columnIndices.getColumnInfo(Booking.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // Creates the row only when the id is not already present. Otherwise the found row is
        // reused as is.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        // Cached before nested writes, so back-references from nested objects resolve to this row
        // index.
        cache.put(object, rowIndex);
        String realmGet$created_at = object.realmGet$created_at();
        if (realmGet$created_at != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createdAtIndex, rowIndex, realmGet$created_at, false);
        } else {
            // Unlike insert, a null source value is written explicitly as null instead of leaving
            // the old value in place.
            Table.nativeSetNull(tableNativePtr, columnInfo.createdAtIndex, rowIndex, false);
        }
        String realmGet$modified_at = object.realmGet$modified_at();
        if (realmGet$modified_at != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modifiedAtIndex, rowIndex, realmGet$modified_at, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modifiedAtIndex, rowIndex, false);
        }
        String realmGet$departure_at = object.realmGet$departure_at();
        if (realmGet$departure_at != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.departureAtIndex, rowIndex, realmGet$departure_at, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.departureAtIndex, rowIndex, false);
        }
        String realmGet$arrival_at = object.realmGet$arrival_at();
        if (realmGet$arrival_at != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.arrivalAtIndex, rowIndex, realmGet$arrival_at, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.arrivalAtIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.arrivalEarlierIndex, rowIndex, object.realmGet$arrival_earlier(), false);

        // The list is opened before checking the source, because even a null source must empty any
        // stored elements.
        OsList actionsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.actionsIndex);
        RealmList<Action> actionsList = object.realmGet$actions();
        // A null source or a size mismatch clears the stored list and appends every element. For
        // example, 4 stored and 2 new elements give a list of exactly those 2, while a null source
        // leaves the list empty.
        if (actionsList == null || actionsList.size() != actionsOsList.size()) {
            OsList.nativeRemoveAll(actionsOsList.nativePtr);
            if (actionsList != null) {
                for (Action actionsItem : actionsList) {
                    Long cacheItemIndexactions = cache.get(actionsItem);
                    if (cacheItemIndexactions == null) {
                        cacheItemIndexactions = ActionRealmProxy.insertOrUpdate(realm, actionsItem, cache);
                    }
                    OsList.nativeAddRow(actionsOsList.nativePtr, cacheItemIndexactions);
                }
            }
        } else {
            // Equal sizes are overwritten position by position. With 3 stored and 3 new elements,
            // slots 0 to 2 point at the new rows and nothing is removed.
            int objects = actionsList.size();
            for (int i = 0; i < objects; i++) {
                Action actionsItem = actionsList.get(i);
                Long cacheItemIndexactions = cache.get(actionsItem);
                if (cacheItemIndexactions == null) {
                    cacheItemIndexactions = ActionRealmProxy.insertOrUpdate(realm, actionsItem, cache);
                }
                // setRow replaces the reference at position i with the nested object's row index.
                actionsOsList.setRow(i, cacheItemIndexactions);
            }
        }

        Port arrival_marinaObj = object.realmGet$arrival_marina();
        if (arrival_marinaObj != null) {
            Long cacheArrival_marina = cache.get(arrival_marinaObj);
            if (cacheArrival_marina == null) {
                cacheArrival_marina = PortRealmProxy.insertOrUpdate(realm, arrival_marinaObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.arrivalMarinaIndex, rowIndex, cacheArrival_marina, false);
        } else {
            // A null source link clears the stored link, so an update can remove a port that was
            // set before.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.arrivalMarinaIndex, rowIndex);
        }

        Boat boatObj = object.realmGet$boat();
        if (boatObj != null) {
            Long cacheBoat = cache.get(boatObj);
            if (cacheBoat == null) {
                cacheBoat = BoatRealmProxy.insertOrUpdate(realm, boatObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.boatIndex, rowIndex, cacheBoat, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.boatIndex, rowIndex);
        }
        String realmGet$code = object.realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeIndex, rowIndex, realmGet$code, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.codeIndex, rowIndex, false);
        }

        Port departure_marinaObj = object.realmGet$departure_marina();
        if (departure_marinaObj != null) {
            Long cacheDeparture_marina = cache.get(departure_marinaObj);
            if (cacheDeparture_marina == null) {
                cacheDeparture_marina = PortRealmProxy.insertOrUpdate(realm, departure_marinaObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.departureMarinaIndex, rowIndex, cacheDeparture_marina, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.departureMarinaIndex, rowIndex);
        }

        OsList extrasOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.extrasIndex);
        RealmList<Extra> extrasList = object.realmGet$extras();
        if (extrasList == null || extrasList.size() != extrasOsList.size()) {
            OsList.nativeRemoveAll(extrasOsList.nativePtr);
            if (extrasList != null) {
                for (Extra extrasItem : extrasList) {
                    Long cacheItemIndexextras = cache.get(extrasItem);
                    if (cacheItemIndexextras == null) {
                        cacheItemIndexextras = ExtraRealmProxy.insertOrUpdate(realm, extrasItem, cache);
                    }
                    OsList.nativeAddRow(extrasOsList.nativePtr, cacheItemIndexextras);
                }
            }
        } else {
            int objects = extrasList.size();
            for (int i = 0; i < objects; i++) {
                Extra extrasItem = extrasList.get(i);
                Long cacheItemIndexextras = cache.get(extrasItem);
                if (cacheItemIndexextras == null) {
                    cacheItemIndexextras = ExtraRealmProxy.insertOrUpdate(realm, extrasItem, cache);
                }
                extrasOsList.setRow(i, cacheItemIndexextras);
            }
        }

        Account managerObj = object.realmGet$manager();
        if (managerObj != null) {
            Long cacheManager = cache.get(managerObj);
            if (cacheManager == null) {
                cacheManager = AccountRealmProxy.insertOrUpdate(realm, managerObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.managerIndex, rowIndex, cacheManager, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.managerIndex, rowIndex);
        }

        OsList passengersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.passengersIndex);
        RealmList<Passenger> passengersList = object.realmGet$passengers();
        if (passengersList == null || passengersList.size() != passengersOsList.size()) {
            OsList.nativeRemoveAll(passengersOsList.nativePtr);
            if (passengersList != null) {
                for (Passenger passengersItem : passengersList) {
                    Long cacheItemIndexpassengers = cache.get(passengersItem);
                    if (cacheItemIndexpassengers == null) {
                        cacheItemIndexpassengers = PassengerRealmProxy.insertOrUpdate(realm, passengersItem, cache);
                    }
                    OsList.nativeAddRow(passengersOsList.nativePtr, cacheItemIndexpassengers);
                }
            }
        } else {
            int objects = passengersList.size();
            for (int i = 0; i < objects; i++) {
                Passenger passengersItem = passengersList.get(i);
                Long cacheItemIndexpassengers = cache.get(passengersItem);
                if (cacheItemIndexpassengers == null) {
                    cacheItemIndexpassengers = PassengerRealmProxy.insertOrUpdate(realm, passengersItem, cache);
                }
                passengersOsList.setRow(i, cacheItemIndexpassengers);
            }
        }

        Pricing pricingObj = object.realmGet$pricing();
        if (pricingObj != null) {
            Long cachePricing = cache.get(pricingObj);
            if (cachePricing == null) {
                cachePricing = PricingRealmProxy.insertOrUpdate(realm, pricingObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.pricingIndex, rowIndex, cachePricing, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.pricingIndex, rowIndex);
        }
        String realmGet$status = object.realmGet$status();
        if (realmGet$status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, rowIndex, realmGet$status, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, rowIndex, false);
        }

        OsList licensesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.licensesIndex);
        RealmList<License> licensesList = object.realmGet$licenses();
        if (licensesList == null || licensesList.size() != licensesOsList.size()) {
            OsList.nativeRemoveAll(licensesOsList.nativePtr);
            if (licensesList != null) {
                for (License licensesItem : licensesList) {
                    Long cacheItemIndexlicenses = cache.get(licensesItem);
                    if (cacheItemIndexlicenses == null) {
                        cacheItemIndexlicenses = LicenseRealmProxy.insertOrUpdate(realm, licensesItem, cache);
                    }
                    OsList.nativeAddRow(licensesOsList.nativePtr, cacheItemIndexlicenses);
                }
            }
        } else {
            int objects = licensesList.size();
            for (int i = 0; i < objects; i++) {
                License licensesItem = licensesList.get(i);
                Long cacheItemIndexlicenses = cache.get(licensesItem);
                if (cacheItemIndexlicenses == null) {
                    cacheItemIndexlicenses = LicenseRealmProxy.insertOrUpdate(realm, licensesItem, cache);
                }
                licensesOsList.setRow(i, cacheItemIndexlicenses);
            }
        }
        Date realmGet$lastUpdate = object.realmGet$lastUpdate();
        if (realmGet$lastUpdate != null) {
            // Stored as milliseconds since the epoch, or as null when the source date is null.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUpdateIndex, rowIndex, realmGet$lastUpdate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastUpdateIndex, rowIndex, false);
        }
        Date realmGet$lastLicensesUpdate = object.realmGet$lastLicensesUpdate();
        if (realmGet$lastLicensesUpdate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastLicensesUpdateIndex, rowIndex, realmGet$lastLicensesUpdate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastLicensesUpdateIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Builds a one-line dump of the row. Scalar fields are shown by value, links only as their
     * type name or "null", and lists only as their size. A proxy whose object is no longer valid
     * returns "Invalid object" without touching the row. For example, a row with id 5 starts with
     * "Booking = proxy[{id:5},".
     */
    @Override
    public String toString() {
        // Checked first because every accessor below would throw on a closed Realm or a deleted
        // row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Booking = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{created_at:");
        stringBuilder.append(realmGet$created_at());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modified_at:");
        stringBuilder.append(realmGet$modified_at());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{departure_at:");
        stringBuilder.append(realmGet$departure_at());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{arrival_at:");
        stringBuilder.append(realmGet$arrival_at());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{arrival_earlier:");
        stringBuilder.append(realmGet$arrival_earlier());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{actions:");
        // Calling realmGet$actions here also creates and caches the list wrapper if it did not
        // exist yet.
        stringBuilder.append("RealmList<Action>[").append(realmGet$actions().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{arrival_marina:");
        // Fetches the linked Port only to test it for null; its own fields are not printed.
        stringBuilder.append(realmGet$arrival_marina() != null ? "Port" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{boat:");
        stringBuilder.append(realmGet$boat() != null ? "Boat" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{code:");
        stringBuilder.append(realmGet$code());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{departure_marina:");
        stringBuilder.append(realmGet$departure_marina() != null ? "Port" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{extras:");
        stringBuilder.append("RealmList<Extra>[").append(realmGet$extras().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{manager:");
        stringBuilder.append(realmGet$manager() != null ? "Account" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{passengers:");
        stringBuilder.append("RealmList<Passenger>[").append(realmGet$passengers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pricing:");
        stringBuilder.append(realmGet$pricing() != null ? "Pricing" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{licenses:");
        stringBuilder.append("RealmList<License>[").append(realmGet$licenses().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastUpdate:");
        // A non-null date is appended through its own toString.
        stringBuilder.append(realmGet$lastUpdate() != null ? realmGet$lastUpdate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastLicensesUpdate:");
        stringBuilder.append(realmGet$lastLicensesUpdate() != null ? realmGet$lastLicensesUpdate() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the identity of the row, not the field values, so it stays consistent with equals.
     * Two proxies on the same row of the same file produce the same hash even if their fields were
     * read at different times.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.realm.configuration.canonicalPath;
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        // A null path or table name contributes 0 instead of throwing.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves. For example,
        // row 3 contributes 3, and row 4294967296 (high half 1, low half 0) contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in the same
     * file. Distinct Java instances for one row therefore compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact proxy class, so a plain unmanaged Booking is never equal to a proxy,
        // even with identical field values.
        if (o == null || BookingRealmProxy.class != o.getClass()) return false;

        BookingRealmProxy aBooking = (BookingRealmProxy) o;

        final String path = proxyState.realm.configuration.canonicalPath;
        final String otherPath = aBooking.proxyState.realm.configuration.canonicalPath;
        // Null-tolerant comparison: two null paths match, and a null against a non-null path does
        // not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        final String tableName = proxyState.row.getTable().getName();
        final String otherTableName = aBooking.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after file and table have matched, since an index alone
        // does not identify a row across tables.
        if (proxyState.row.getIndex() != aBooking.proxyState.row.getIndex()) return false;

        return true;
    }

}
