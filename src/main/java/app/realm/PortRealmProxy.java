/*
 * Binds the persistent model type Port to a Realm database table through a generated proxy
 * subclass, so that each getter and setter reads or writes the backing row instead of Java fields.
 * PortColumnInfo resolves the column index of each property from the live schema, and a proxy
 * instance reads those indices together with its realm and row from a per-thread object context
 * that copyOrUpdate fills immediately before construction. Setters take one of two paths: while
 * the proxy is under construction they write through the table with a default-value flag, and
 * after that they validate the realm and write through the row. The static copyOrUpdate, insert
 * and insertOrUpdate methods copy an unmanaged Port graph into a realm, recursing into the proxies
 * of linked types and sharing an identity cache so that each source object is copied at most once.
 * equals and hashCode identify a proxy by realm path, table name and row index.
 */
package app.realm;

import common.support.helper.text.StringUtils;

import app.realm.model.ColumnInfo;
import app.realm.model.RealmObjectProxy;
import app.realm.model.Row;

import de.lordenor.sailogy.model.Coordinates;
import de.lordenor.sailogy.model.Picture;
import de.lordenor.sailogy.model.port.Facilities;
import de.lordenor.sailogy.model.port.Port;
import de.lordenor.sailogy.model.port.Surroundings;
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
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Managed Port whose state lives in a database row; callers get one back from copyOrUpdate or from
 * realm.get, and every accessor requires the owning realm to still be valid on the current thread.
 */
public class PortRealmProxy extends de.lordenor.sailogy.model.port.Port
    implements RealmObjectProxy, PortRealmInterface {

    /**
     * Maps each Port property to its column index in the opened schema, so that accessors never
     * look columns up by name at runtime.
     */
    public static final class PortColumnInfo extends ColumnInfo {
        /**
         * Highest column index in the Port table, read after every column is registered;
         * OsObjectBuilder uses it to size its value buffer.
         */
        public long maxColumnIndex;
        public long idIndex;
        public long nameIndex;
        public long addressIndex;
        public long currencyIndex;
        public long one_wayIndex;
        public long coordinatesIndex;
        public long facilitiesIndex;
        public long picturesIndex;
        public long surroundingsIndex;
        public long territoryIndex;
        public long lastUpdateIndex;

        /**
         * Registers the 11 persisted properties under identical Java and internal names; the
         * indices it stores are only valid for the schema passed in.
         */
        public PortColumnInfo(OsSchemaInfo schemaInfo) {
            super(11, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Port");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.addressIndex = addColumnDetails("address", "address", objectSchemaInfo);
            this.currencyIndex = addColumnDetails("currency", "currency", objectSchemaInfo);
            this.one_wayIndex = addColumnDetails("one_way", "one_way", objectSchemaInfo);
            this.coordinatesIndex = addColumnDetails("coordinates", "coordinates", objectSchemaInfo);
            this.facilitiesIndex = addColumnDetails("facilities", "facilities", objectSchemaInfo);
            this.picturesIndex = addColumnDetails("pictures", "pictures", objectSchemaInfo);
            this.surroundingsIndex = addColumnDetails("surroundings", "surroundings", objectSchemaInfo);
            this.territoryIndex = addColumnDetails("territory", "territory", objectSchemaInfo);
            this.lastUpdateIndex = addColumnDetails("lastUpdate", "lastUpdate", objectSchemaInfo);
            // Read last so it reflects the schema after every addColumnDetails call.
            this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Overwrites dst's indices with src's, including maxColumnIndex, so code that already
         * holds dst sees the refreshed values without swapping the object; both arguments must be
         * PortColumnInfo or the casts throw ClassCastException.
         */
        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            final PortColumnInfo srcInfo = (PortColumnInfo) src;
            final PortColumnInfo dstInfo = (PortColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.nameIndex = srcInfo.nameIndex;
            dstInfo.addressIndex = srcInfo.addressIndex;
            dstInfo.currencyIndex = srcInfo.currencyIndex;
            dstInfo.one_wayIndex = srcInfo.one_wayIndex;
            dstInfo.coordinatesIndex = srcInfo.coordinatesIndex;
            dstInfo.facilitiesIndex = srcInfo.facilitiesIndex;
            dstInfo.picturesIndex = srcInfo.picturesIndex;
            dstInfo.surroundingsIndex = srcInfo.surroundingsIndex;
            dstInfo.territoryIndex = srcInfo.territoryIndex;
            dstInfo.lastUpdateIndex = srcInfo.lastUpdateIndex;
            dstInfo.maxColumnIndex = srcInfo.maxColumnIndex;
        }
    }

    /**
     * Set from the object context by realm$injectObjectContext and shared by every accessor of
     * this proxy.
     */
    public PortColumnInfo columnInfo;
    /**
     * Holds the realm, row, construction flag, default-value flag and excluded field names for
     * this proxy; it stays null until realm$injectObjectContext runs.
     */
    public ProxyState<de.lordenor.sailogy.model.port.Port> proxyState;
    /**
     * Lazily built wrapper for the pictures link list; created once per proxy and reused, so
     * repeated gets return the same RealmList instance.
     */
    public RealmList<de.lordenor.sailogy.model.Picture> picturesCache;
    /**
     * Schema this proxy expects for the Port table, built once in the static initializer below.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    public PortRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Pulls realm, row, column info and construction flags out of the per-thread context filled by
     * copyOrUpdate just before new PortRealmProxy(), so the context must be populated first and
     * cleared afterwards.
     */
    @Override
    public void realm$injectObjectContext() {
        // A proxy that already has state ignores later calls, so injection happens once per
        // instance.
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PortColumnInfo) context.columnInfo;
        this.proxyState = new ProxyState<>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    /**
     * Row integers are stored as long; the cast narrows back to the int the model declares.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    /**
     * Primary key values are written only when the row is created (by the object builder or
     * createRowWithPrimaryKey), so this setter never touches the row.
     */
    @Override
    public void realmSet$id(int value) {
        // During construction the default id from the model's field initializer would otherwise
        // overwrite the key already written by the builder.
        if (proxyState.underConstruction) {
            // default value of the primary key is always ignored.
            return;
        }

        // This is the 'primary key' and it can't be changed after the object is created.
        throw StringUtils.exceptionFor(proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$name() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.nameIndex);
    }

    /**
     * Under construction the value is written as a default through the table, and only if
     * acceptDefaultValue is set; afterwards it goes straight to the row after a validity check.
     * Null is rejected on both paths because the column is declared required.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.underConstruction) {
            // With acceptDefaultValue false (as copyOrUpdate sets it), field initializers running
            // in the model constructor are discarded and the stored value stays.
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            // The trailing true marks the write as a default value rather than an explicit set.
            row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            return;
        }

        // Checked before the null test, so a closed or wrong-thread realm fails first even for a
        // null argument.
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        }
        proxyState.row.setString(columnInfo.nameIndex, value);
    }

    @Override
    public String realmGet$address() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.addressIndex);
    }

    /**
     * Same two-path logic and null rejection as the name setter, applied to the address column.
     */
    @Override
    public void realmSet$address(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'address' to null.");
            }
            row.getTable().setString(columnInfo.addressIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'address' to null.");
        }
        proxyState.row.setString(columnInfo.addressIndex, value);
    }

    @Override
    public String realmGet$currency() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.currencyIndex);
    }

    /**
     * Same two-path logic and null rejection as the name setter, applied to the currency column.
     */
    @Override
    public void realmSet$currency(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'currency' to null.");
            }
            row.getTable().setString(columnInfo.currencyIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'currency' to null.");
        }
        proxyState.row.setString(columnInfo.currencyIndex, value);
    }

    @Override
    public boolean realmGet$one_way() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getBoolean(columnInfo.one_wayIndex);
    }

    /**
     * Primitive boolean cannot be null, so no null check is needed on either path.
     */
    @Override
    public void realmSet$one_way(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            row.getTable().setBoolean(columnInfo.one_wayIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.one_wayIndex, value);
    }

    /**
     * A null link yields null; otherwise the linked row index is resolved into a managed
     * Coordinates proxy through realm.get, passing false and an empty field list. Each call builds
     * a new proxy object for that row.
     */
    @Override
    @SuppressWarnings("cast")
    public de.lordenor.sailogy.model.Coordinates realmGet$coordinates() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.coordinatesIndex)) {
            return null;
        }
        return (de.lordenor.sailogy.model.Coordinates) proxyState.realm.get(de.lordenor.sailogy.model.Coordinates.class, proxyState.row.getLink(columnInfo.coordinatesIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links this Port to a Coordinates row, or clears the link on null. During construction an
     * unmanaged value is first copied into this realm with copyToRealm, while outside construction
     * the value must already be a managed object or checkValidObject rejects it.
     */
    @Override
    public void realmSet$coordinates(de.lordenor.sailogy.model.Coordinates value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            // Fields listed in excludeFields are skipped entirely during construction, leaving the
            // stored link unchanged.
            if (proxyState.excludeFields.contains("coordinates")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value, new ImportFlag[0]);
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.coordinatesIndex);
            } else {
                proxyState.checkValidObject(value);
                // The link stores only the target's row index, so the value's proxy state must
                // already point to a row in this realm.
                row.getTable().setLink(columnInfo.coordinatesIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.coordinatesIndex);
            return;
        }
        proxyState.checkValidObject(value);
        // No copyToRealm here, so after construction an unmanaged Coordinates cannot be assigned
        // directly.
        proxyState.row.setLink(columnInfo.coordinatesIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    /**
     * Same null-link check and realm.get lookup as the coordinates getter, for the facilities
     * column.
     */
    @Override
    @SuppressWarnings("cast")
    public de.lordenor.sailogy.model.port.Facilities realmGet$facilities() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.facilitiesIndex)) {
            return null;
        }
        return (de.lordenor.sailogy.model.port.Facilities) proxyState.realm.get(de.lordenor.sailogy.model.port.Facilities.class, proxyState.row.getLink(columnInfo.facilitiesIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same construction and post-construction logic as the coordinates setter, writing the
     * facilities link.
     */
    @Override
    public void realmSet$facilities(de.lordenor.sailogy.model.port.Facilities value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            if (proxyState.excludeFields.contains("facilities")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value, new ImportFlag[0]);
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.facilitiesIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.facilitiesIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.facilitiesIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.facilitiesIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    /**
     * Returns a live view of the pictures list, building it from the row on first call and caching
     * it, so changes made through the list go directly to the database.
     */
    @Override
    public RealmList<de.lordenor.sailogy.model.Picture> realmGet$pictures() {
        proxyState.realm.checkIfValid();
        // use the cached value if available
        if (picturesCache != null) {
            return picturesCache;
        } else {
            OsList osList = proxyState.row.getModelList(columnInfo.picturesIndex);
            picturesCache = new RealmList<>(de.lordenor.sailogy.model.Picture.class, osList, proxyState.realm);
            return picturesCache;
        }
    }

    /**
     * Replaces the pictures list contents with value; a null value leaves the list empty. During
     * construction an unmanaged list is first rebuilt with copied items, and execution then
     * continues into the shared write code below instead of returning.
     */
    @Override
    public void realmSet$pictures(RealmList<de.lordenor.sailogy.model.Picture> value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            if (proxyState.excludeFields.contains("pictures")) {
                return;
            }
            // Null items and items that are already managed are kept as they are; every other item
            // is copied into this realm so it has a row index to link to.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.realm;
                final RealmList<de.lordenor.sailogy.model.Picture> original = value;
                value = new RealmList<>();
                for (de.lordenor.sailogy.model.Picture item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item, new ImportFlag[0]));
                    }
                }
            }
        }

        proxyState.realm.checkIfValid();
        OsList osList = proxyState.row.getModelList(columnInfo.picturesIndex);
        // Example: stored 3 links, new list of 3 means three setRow calls at indices 0..2; stored
        // 3 and new list of 2 means remove all, then append 2.
        if (value != null && value.size() == osList.size()) {
            // Same length: overwrite each element in place
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                de.lordenor.sailogy.model.Picture linkedObject = (de.lordenor.sailogy.model.Picture) value.get(i);
                // Each element must be a valid managed object of this realm, otherwise its row
                // index cannot be read.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getIndex());
            }
        } else {
            // Mismatched length or null value clears the native list before anything is appended.
            OsList.nativeRemoveAll(osList.nativePtr);
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                de.lordenor.sailogy.model.Picture linkedObject = (de.lordenor.sailogy.model.Picture) value.get(i);
                proxyState.checkValidObject(linkedObject);
                OsList.nativeAddRow(osList.nativePtr, ((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getIndex());
            }
        }
    }

    /**
     * Same null-link check and realm.get lookup as the coordinates getter, for the surroundings
     * column.
     */
    @Override
    @SuppressWarnings("cast")
    public de.lordenor.sailogy.model.port.Surroundings realmGet$surroundings() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.surroundingsIndex)) {
            return null;
        }
        return (de.lordenor.sailogy.model.port.Surroundings) proxyState.realm.get(de.lordenor.sailogy.model.port.Surroundings.class, proxyState.row.getLink(columnInfo.surroundingsIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same construction and post-construction logic as the coordinates setter, writing the
     * surroundings link.
     */
    @Override
    public void realmSet$surroundings(de.lordenor.sailogy.model.port.Surroundings value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            if (proxyState.excludeFields.contains("surroundings")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value, new ImportFlag[0]);
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.surroundingsIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.surroundingsIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.surroundingsIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.surroundingsIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    /**
     * Same null-link check and realm.get lookup as the coordinates getter, for the territory
     * column.
     */
    @Override
    @SuppressWarnings("cast")
    public de.lordenor.sailogy.model.territory.Territory realmGet$territory() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.territoryIndex)) {
            return null;
        }
        return (de.lordenor.sailogy.model.territory.Territory) proxyState.realm.get(de.lordenor.sailogy.model.territory.Territory.class, proxyState.row.getLink(columnInfo.territoryIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same construction and post-construction logic as the coordinates setter, writing the
     * territory link.
     */
    @Override
    public void realmSet$territory(de.lordenor.sailogy.model.territory.Territory value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            if (proxyState.excludeFields.contains("territory")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value, new ImportFlag[0]);
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.territoryIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.territoryIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.territoryIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.row.setLink(columnInfo.territoryIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    /**
     * lastUpdate is the only nullable scalar column, so its null state is tested before the date
     * is read.
     */
    @Override
    public Date realmGet$lastUpdate() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNull(columnInfo.lastUpdateIndex)) {
            return null;
        }
        return proxyState.row.getDate(columnInfo.lastUpdateIndex);
    }

    /**
     * Unlike the string setters, null is accepted and stored as a null cell on both paths.
     */
    @Override
    public void realmSet$lastUpdate(Date value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) return;
            final Row row = proxyState.row;
            if (value == null) {
                row.getTable().setNull(columnInfo.lastUpdateIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.lastUpdateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.lastUpdateIndex);
            return;
        }
        proxyState.row.setDate(columnInfo.lastUpdateIndex, value);
    }

    static {
        // Declares the Port table with 11 persisted properties and the link targets of each link
        // column; a schema that differs from this one would be detected against
        // expectedObjectSchemaInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Port", 11, 0);
        // id is the only property with the first two flags set, matching its role as the key that
        // copyOrUpdate and insert look up.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("address", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("currency", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("one_way", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty("coordinates", RealmFieldType.OBJECT, "Coordinates");
        builder.addPersistedLinkProperty("facilities", RealmFieldType.OBJECT, "Facilities");
        builder.addPersistedLinkProperty("pictures", RealmFieldType.LIST, "Picture");
        builder.addPersistedLinkProperty("surroundings", RealmFieldType.OBJECT, "Surroundings");
        builder.addPersistedLinkProperty("territory", RealmFieldType.OBJECT, "Territory");
        // lastUpdate is the only scalar property whose last flag is false, which matches its
        // setter accepting null while name, address and currency reject it.
        builder.addPersistedProperty("lastUpdate", RealmFieldType.DATE, false, false, false);
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Builds fresh column indices for a given schema, for example when a realm is opened.
     */
    public static PortColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PortColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed Port for object, either by reusing it, by updating the row with the same
     * id when update is set, or by creating a new row. Linked objects are handled by the linked
     * type's own copyOrUpdate with the shared cache, so a graph with repeated or cyclic references
     * maps each source object to exactly one managed object.
     */
    public static Port copyOrUpdate(Realm realm, PortColumnInfo columnInfo, Port object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A managed object from another thread is rejected, one from this same realm file is
        // returned unchanged, and one from a different realm file falls through and is copied.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().realm != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().realm;
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext contextState = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies, so a Port already copied earlier
        // in this operation is returned without another write.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Port) cachedRealmObject;
        }

        Port realmObject = null;
        boolean canUpdate = update;
        // Update mode looks up the row by id; a miss (-1) turns the call into a plain create, so
        // update never fails on a new id.
        if (canUpdate) {
            Table table = realm.schema.getTable(Port.class);
            long pkColumnIndex = columnInfo.idIndex;
            int pkValue = object.realmGet$id();
            long rowIndex = table.findFirstLong(pkColumnIndex, pkValue);
            if (rowIndex != -1L) {
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.<String> emptyList();
                    // Context fields are set immediately before the proxy is constructed because
                    // realm$injectObjectContext reads them during construction; acceptDefaultValue
                    // false keeps the constructor's field initializers from overwriting stored
                    // values.
                    contextState.realm = realm;
                    contextState.row = row;
                    contextState.columnInfo = columnInfo;
                    contextState.acceptDefaultValue = false;
                    contextState.excludeFields = excludeFields;
                    realmObject = new PortRealmProxy();
                    // Cached before any link is processed, so nested objects that refer back to
                    // this Port resolve to this proxy instead of recursing forever.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Cleared in finally so a failing construction does not leave a stale row in
                    // the per-thread context.
                    contextState.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        // Update path: every column, links included, is collected into one builder and written in
        // a single updateExistingObject call, so the row's old link values are all replaced at
        // once.
        if (canUpdate) {
            OsObjectBuilder builder = new OsObjectBuilder(realm.schema.getTable(Port.class), columnInfo.maxColumnIndex, flags);
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            builder.addString(columnInfo.nameIndex, object.realmGet$name());
            builder.addString(columnInfo.addressIndex, object.realmGet$address());
            builder.addString(columnInfo.currencyIndex, object.realmGet$currency());
            builder.addBoolean(columnInfo.one_wayIndex, object.realmGet$one_way());

            de.lordenor.sailogy.model.Coordinates coordinatesObj = object.realmGet$coordinates();
            if (coordinatesObj == null) {
                // A null link is written as an explicit null, clearing any link the existing row
                // had.
                OsObjectBuilder.nativeAddNull(builder.builderPtr, columnInfo.coordinatesIndex);
            } else {
                de.lordenor.sailogy.model.Coordinates cachecoordinates = (de.lordenor.sailogy.model.Coordinates) cache.get(coordinatesObj);
                if (cachecoordinates != null) {
                    builder.addObject(columnInfo.coordinatesIndex, cachecoordinates);
                } else {
                    realm.schema.checkIndices();
                    ColumnInfo coordinatesColumnInfo = realm.schema.columnIndices.getColumnInfo(de.lordenor.sailogy.model.Coordinates.class);
                    // Nested objects are always copied with update true on this path, so linked
                    // rows with a matching key are updated too.
                    de.lordenor.sailogy.model.Coordinates coordinates = CoordinatesRealmProxy.copyOrUpdate(realm, (CoordinatesRealmProxy.CoordinatesColumnInfo) coordinatesColumnInfo, coordinatesObj, true, cache, flags);
                    builder.addObject(columnInfo.coordinatesIndex, coordinates);
                }
            }

            de.lordenor.sailogy.model.port.Facilities facilitiesObj = object.realmGet$facilities();
            if (facilitiesObj == null) {
                OsObjectBuilder.nativeAddNull(builder.builderPtr, columnInfo.facilitiesIndex);
            } else {
                de.lordenor.sailogy.model.port.Facilities cachefacilities = (de.lordenor.sailogy.model.port.Facilities) cache.get(facilitiesObj);
                if (cachefacilities != null) {
                    builder.addObject(columnInfo.facilitiesIndex, cachefacilities);
                } else {
                    realm.schema.checkIndices();
                    ColumnInfo facilitiesColumnInfo = realm.schema.columnIndices.getColumnInfo(de.lordenor.sailogy.model.port.Facilities.class);
                    de.lordenor.sailogy.model.port.Facilities facilities = FacilitiesRealmProxy.copyOrUpdate(realm, (FacilitiesRealmProxy.FacilitiesColumnInfo) facilitiesColumnInfo, facilitiesObj, true, cache, flags);
                    builder.addObject(columnInfo.facilitiesIndex, facilities);
                }
            }

            RealmList<de.lordenor.sailogy.model.Picture> picturesList = object.realmGet$pictures();
            if (picturesList != null) {
                RealmList<de.lordenor.sailogy.model.Picture> picturesManagedCopy = new RealmList<de.lordenor.sailogy.model.Picture>();
                for (int i = 0; i < picturesList.size(); i++) {
                    de.lordenor.sailogy.model.Picture picturesItem = picturesList.get(i);
                    de.lordenor.sailogy.model.Picture cachepictures = (de.lordenor.sailogy.model.Picture) cache.get(picturesItem);
                    if (cachepictures != null) {
                        picturesManagedCopy.add(cachepictures);
                    } else {
                        realm.schema.checkIndices();
                        ColumnInfo picturesColumnInfo = realm.schema.columnIndices.getColumnInfo(de.lordenor.sailogy.model.Picture.class);
                        de.lordenor.sailogy.model.Picture pictures = PictureRealmProxy.copyOrUpdate(realm, (PictureRealmProxy.PictureColumnInfo) picturesColumnInfo, picturesItem, true, cache, flags);
                        picturesManagedCopy.add(pictures);
                    }
                }
                // The collected managed list replaces the stored pictures list as a whole.
                builder.addObjectList(columnInfo.picturesIndex, picturesManagedCopy);
            } else {
                // A null list on the source becomes an empty list, clearing the stored pictures.
                StringUtils.addEmptyList(builder, columnInfo.picturesIndex);
            }

            de.lordenor.sailogy.model.port.Surroundings surroundingsObj = object.realmGet$surroundings();
            if (surroundingsObj == null) {
                OsObjectBuilder.nativeAddNull(builder.builderPtr, columnInfo.surroundingsIndex);
            } else {
                de.lordenor.sailogy.model.port.Surroundings cachesurroundings = (de.lordenor.sailogy.model.port.Surroundings) cache.get(surroundingsObj);
                if (cachesurroundings != null) {
                    builder.addObject(columnInfo.surroundingsIndex, cachesurroundings);
                } else {
                    realm.schema.checkIndices();
                    ColumnInfo surroundingsColumnInfo = realm.schema.columnIndices.getColumnInfo(de.lordenor.sailogy.model.port.Surroundings.class);
                    de.lordenor.sailogy.model.port.Surroundings surroundings = SurroundingsRealmProxy.copyOrUpdate(realm, (SurroundingsRealmProxy.SurroundingsColumnInfo) surroundingsColumnInfo, surroundingsObj, true, cache, flags);
                    builder.addObject(columnInfo.surroundingsIndex, surroundings);
                }
            }

            de.lordenor.sailogy.model.territory.Territory territoryObj = object.realmGet$territory();
            if (territoryObj == null) {
                OsObjectBuilder.nativeAddNull(builder.builderPtr, columnInfo.territoryIndex);
            } else {
                de.lordenor.sailogy.model.territory.Territory cacheterritory = (de.lordenor.sailogy.model.territory.Territory) cache.get(territoryObj);
                if (cacheterritory != null) {
                    builder.addObject(columnInfo.territoryIndex, cacheterritory);
                } else {
                    realm.schema.checkIndices();
                    ColumnInfo territoryColumnInfo = realm.schema.columnIndices.getColumnInfo(de.lordenor.sailogy.model.territory.Territory.class);
                    de.lordenor.sailogy.model.territory.Territory territory = TerritoryRealmProxy.copyOrUpdate(realm, (TerritoryRealmProxy.TerritoryColumnInfo) territoryColumnInfo, territoryObj, true, cache, flags);
                    builder.addObject(columnInfo.territoryIndex, territory);
                }
            }

            // Written last so the builder holds every column before updateExistingObject runs.
            builder.addDate(columnInfo.lastUpdateIndex, object.realmGet$lastUpdate());

            builder.updateExistingObject();
            // realmObject is the proxy created above for the found row, now reflecting the written
            // values.
            return realmObject;
        } else {
            cachedRealmObject = cache.get(object);
            if (cachedRealmObject != null) {
                return (Port) cachedRealmObject;
            }

            // Create path: the row is created from the scalar columns alone, then links are set
            // through the new proxy's setters.
            Table table = realm.schema.getTable(Port.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

            // Add all non-"object reference" fields
            builder.addInteger(columnInfo.idIndex, object.realmGet$id());
            builder.addString(columnInfo.nameIndex, object.realmGet$name());
            builder.addString(columnInfo.addressIndex, object.realmGet$address());
            builder.addString(columnInfo.currencyIndex, object.realmGet$currency());
            builder.addBoolean(columnInfo.one_wayIndex, object.realmGet$one_way());
            // lastUpdate is scalar, so it is added before row creation along with the other plain
            // columns.
            builder.addDate(columnInfo.lastUpdateIndex, object.realmGet$lastUpdate());

            // Create the underlying object and cache it before setting any object/objectlist references
            Row row = builder.createNewObject();
            // The new proxy is bound to the new row through the same per-thread context mechanism
            // as in the update path.
            BaseRealm.RealmObjectContext newContextState = BaseRealm.objectContext.get();
            RealmSchema schema = realm.getSchema();
            schema.checkIndices();
            ColumnInfo columnInfoCached = schema.columnIndices.getColumnInfo(Port.class);
            List<String> excludeFields = Collections.emptyList();
            newContextState.realm = realm;
            newContextState.row = row;
            newContextState.columnInfo = columnInfoCached;
            newContextState.acceptDefaultValue = false;
            newContextState.excludeFields = excludeFields;
            PortRealmProxy results = new PortRealmProxy();
            // Cleared right after construction so the context does not leak into later object
            // creation on this thread.
            newContextState.clear();
            cache.put(object, results);

            // Finally add all fields that reference other Realm Objects, either directly or through a list

            de.lordenor.sailogy.model.Coordinates coordinatesObj = object.realmGet$coordinates();
            if (coordinatesObj == null) {
                // The proxy is already fully constructed, so these setter calls take the
                // post-construction path and write links directly to the row.
                results.realmSet$coordinates(null);
            } else {
                de.lordenor.sailogy.model.Coordinates cachecoordinates = (de.lordenor.sailogy.model.Coordinates) cache.get(coordinatesObj);
                if (cachecoordinates != null) {
                    results.realmSet$coordinates(cachecoordinates);
                } else {
                    realm.schema.checkIndices();
                    ColumnInfo coordinatesColumnInfo = realm.schema.columnIndices.getColumnInfo(de.lordenor.sailogy.model.Coordinates.class);
                    // Nested copies receive the caller's update flag; example: update true with id
                    // 7 absent creates this Port, but linked objects with existing keys are still
                    // updated.
                    de.lordenor.sailogy.model.Coordinates coordinates = CoordinatesRealmProxy.copyOrUpdate(realm, (CoordinatesRealmProxy.CoordinatesColumnInfo) coordinatesColumnInfo, coordinatesObj, update, cache, flags);
                    results.realmSet$coordinates(coordinates);
                }
            }

            de.lordenor.sailogy.model.port.Facilities facilitiesObj = object.realmGet$facilities();
            if (facilitiesObj == null) {
                results.realmSet$facilities(null);
            } else {
                de.lordenor.sailogy.model.port.Facilities cachefacilities = (de.lordenor.sailogy.model.port.Facilities) cache.get(facilitiesObj);
                if (cachefacilities != null) {
                    results.realmSet$facilities(cachefacilities);
                } else {
                    realm.schema.checkIndices();
                    ColumnInfo facilitiesColumnInfo = realm.schema.columnIndices.getColumnInfo(de.lordenor.sailogy.model.port.Facilities.class);
                    de.lordenor.sailogy.model.port.Facilities facilities = FacilitiesRealmProxy.copyOrUpdate(realm, (FacilitiesRealmProxy.FacilitiesColumnInfo) facilitiesColumnInfo, facilitiesObj, update, cache, flags);
                    results.realmSet$facilities(facilities);
                }
            }

            RealmList<de.lordenor.sailogy.model.Picture> picturesList = object.realmGet$pictures();
            if (picturesList != null) {
                // The live list is cleared first and then filled in source order, so the stored
                // order matches the source list.
                RealmList<de.lordenor.sailogy.model.Picture> picturesRealmList = results.realmGet$pictures();
                picturesRealmList.clear();
                for (int i = 0; i < picturesList.size(); i++) {
                    de.lordenor.sailogy.model.Picture picturesItem = picturesList.get(i);
                    de.lordenor.sailogy.model.Picture cachepictures = (de.lordenor.sailogy.model.Picture) cache.get(picturesItem);
                    if (cachepictures != null) {
                        picturesRealmList.add(cachepictures);
                    } else {
                        realm.schema.checkIndices();
                        ColumnInfo picturesColumnInfo = realm.schema.columnIndices.getColumnInfo(de.lordenor.sailogy.model.Picture.class);
                        de.lordenor.sailogy.model.Picture pictures = PictureRealmProxy.copyOrUpdate(realm, (PictureRealmProxy.PictureColumnInfo) picturesColumnInfo, picturesItem, update, cache, flags);
                        picturesRealmList.add(pictures);
                    }
                }
            }

            de.lordenor.sailogy.model.port.Surroundings surroundingsObj = object.realmGet$surroundings();
            if (surroundingsObj == null) {
                results.realmSet$surroundings(null);
            } else {
                de.lordenor.sailogy.model.port.Surroundings cachesurroundings = (de.lordenor.sailogy.model.port.Surroundings) cache.get(surroundingsObj);
                if (cachesurroundings != null) {
                    results.realmSet$surroundings(cachesurroundings);
                } else {
                    realm.schema.checkIndices();
                    ColumnInfo surroundingsColumnInfo = realm.schema.columnIndices.getColumnInfo(de.lordenor.sailogy.model.port.Surroundings.class);
                    de.lordenor.sailogy.model.port.Surroundings surroundings = SurroundingsRealmProxy.copyOrUpdate(realm, (SurroundingsRealmProxy.SurroundingsColumnInfo) surroundingsColumnInfo, surroundingsObj, update, cache, flags);
                    results.realmSet$surroundings(surroundings);
                }
            }

            de.lordenor.sailogy.model.territory.Territory territoryObj = object.realmGet$territory();
            if (territoryObj == null) {
                results.realmSet$territory(null);
            } else {
                de.lordenor.sailogy.model.territory.Territory cacheterritory = (de.lordenor.sailogy.model.territory.Territory) cache.get(territoryObj);
                if (cacheterritory != null) {
                    results.realmSet$territory(cacheterritory);
                } else {
                    realm.schema.checkIndices();
                    ColumnInfo territoryColumnInfo = realm.schema.columnIndices.getColumnInfo(de.lordenor.sailogy.model.territory.Territory.class);
                    de.lordenor.sailogy.model.territory.Territory territory = TerritoryRealmProxy.copyOrUpdate(realm, (TerritoryRealmProxy.TerritoryColumnInfo) territoryColumnInfo, territoryObj, update, cache, flags);
                    results.realmSet$territory(territory);
                }
            }

            // The returned proxy is also in the cache under the source object.
            return results;
        }
    }

    /**
     * Writes object and its whole link graph into new rows without creating proxies and returns
     * the row index. An object already managed by this realm returns its own row index, and an
     * existing row with the same id causes a duplicate key exception.
     */
    public static long insert(Realm realm, Port object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().realm != null
            && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(Port.class);
        long tableNativePtr = table.nativePtr;
        // Column indices are verified before the cast and lookup below rely on them.
        realm.schema.checkIndices();

        PortColumnInfo columnInfo = (PortColumnInfo) realm.schema.columnIndices.getColumnInfo(Port.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;

        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((int) object.realmGet$id()));
        }
        if (rowIndex != -1L) {
            // insert never overwrites; insertOrUpdate is the variant that reuses an existing row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        // Cached right after the row exists so links back to this Port from nested objects reuse
        // rowIndex.
        cache.put(object, rowIndex);

        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            // Null strings are skipped here, so those cells keep whatever the new row was created
            // with.
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$address = object.realmGet$address();
        if (realmGet$address != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.addressIndex, rowIndex, realmGet$address, false);
        }
        String realmGet$currency = object.realmGet$currency();
        if (realmGet$currency != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.currencyIndex, rowIndex, realmGet$currency, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.one_wayIndex, rowIndex, object.realmGet$one_way(), false);

        de.lordenor.sailogy.model.Coordinates coordinatesObj = object.realmGet$coordinates();
        if (coordinatesObj != null) {
            Long cachecoordinates = cache.get(coordinatesObj);
            if (cachecoordinates == null) {
                // Linked objects not yet written in this call are inserted first; their returned
                // row index becomes the link target.
                cachecoordinates = CoordinatesRealmProxy.insert(realm, coordinatesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.coordinatesIndex, rowIndex, cachecoordinates, false);
        }

        de.lordenor.sailogy.model.port.Facilities facilitiesObj = object.realmGet$facilities();
        if (facilitiesObj != null) {
            Long cachefacilities = cache.get(facilitiesObj);
            if (cachefacilities == null) {
                cachefacilities = FacilitiesRealmProxy.insert(realm, facilitiesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.facilitiesIndex, rowIndex, cachefacilities, false);
        }

        RealmList<de.lordenor.sailogy.model.Picture> picturesList = object.realmGet$pictures();
        if (picturesList != null) {
            // Wraps the new row's pictures list so items can be appended natively by row index.
            OsList picturesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.picturesIndex);
            for (de.lordenor.sailogy.model.Picture picturesItem : picturesList) {
                Long cachepictures = cache.get(picturesItem);
                if (cachepictures == null) {
                    cachepictures = PictureRealmProxy.insert(realm, picturesItem, cache);
                }
                OsList.nativeAddRow(picturesOsList.nativePtr, cachepictures);
            }
        }

        de.lordenor.sailogy.model.port.Surroundings surroundingsObj = object.realmGet$surroundings();
        if (surroundingsObj != null) {
            Long cachesurroundings = cache.get(surroundingsObj);
            if (cachesurroundings == null) {
                cachesurroundings = SurroundingsRealmProxy.insert(realm, surroundingsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.surroundingsIndex, rowIndex, cachesurroundings, false);
        }

        de.lordenor.sailogy.model.territory.Territory territoryObj = object.realmGet$territory();
        if (territoryObj != null) {
            Long cacheterritory = cache.get(territoryObj);
            if (cacheterritory == null) {
                cacheterritory = TerritoryRealmProxy.insert(realm, territoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.territoryIndex, rowIndex, cacheterritory, false);
        }
        Date realmGet$lastUpdate = object.realmGet$lastUpdate();
        if (realmGet$lastUpdate != null) {
            // Dates are stored as a timestamp in milliseconds taken from Date.getTime().
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUpdateIndex, rowIndex, realmGet$lastUpdate.getTime(), false);
        }
        return rowIndex;
    }

    /**
     * Like insert, but an existing row with the same id is reused and every column is overwritten.
     * Nulls are written explicitly so old values are cleared; example: a stored row with id 5 and
     * name "A" written from an object whose name is null ends with a null name cell.
     */
    public static long insertOrUpdate(Realm realm, Port object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().realm != null
            && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(Port.class);
        long tableNativePtr = table.nativePtr;
        realm.schema.checkIndices();

        PortColumnInfo columnInfo = (PortColumnInfo) realm.schema.columnIndices.getColumnInfo(Port.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;

        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((int) object.realmGet$id()));
        }
        // Only a missing id creates a new row; otherwise rowIndex points at the existing row and
        // it is overwritten in place.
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
        String realmGet$address = object.realmGet$address();
        if (realmGet$address != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.addressIndex, rowIndex, realmGet$address, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.addressIndex, rowIndex, false);
        }
        String realmGet$currency = object.realmGet$currency();
        if (realmGet$currency != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.currencyIndex, rowIndex, realmGet$currency, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.currencyIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.one_wayIndex, rowIndex, object.realmGet$one_way(), false);

        de.lordenor.sailogy.model.Coordinates coordinatesObj = object.realmGet$coordinates();
        if (coordinatesObj != null) {
            Long cachecoordinates = cache.get(coordinatesObj);
            if (cachecoordinates == null) {
                cachecoordinates = CoordinatesRealmProxy.insertOrUpdate(realm, coordinatesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.coordinatesIndex, rowIndex, cachecoordinates, false);
        } else {
            // A null link on the source clears any link left in the existing row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.coordinatesIndex, rowIndex);
        }

        de.lordenor.sailogy.model.port.Facilities facilitiesObj = object.realmGet$facilities();
        if (facilitiesObj != null) {
            Long cachefacilities = cache.get(facilitiesObj);
            if (cachefacilities == null) {
                cachefacilities = FacilitiesRealmProxy.insertOrUpdate(realm, facilitiesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.facilitiesIndex, rowIndex, cachefacilities, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.facilitiesIndex, rowIndex);
        }

        // The list is wrapped before reading the source list so the two sizes can be compared.
        OsList picturesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.picturesIndex);
        RealmList<de.lordenor.sailogy.model.Picture> picturesList = object.realmGet$pictures();
        // Equal lengths overwrite links position by position; otherwise the native list is emptied
        // and rebuilt, and a null source list leaves it empty.
        if (picturesList != null && picturesList.size() == picturesOsList.size()) {
            // Same length: overwrite each element in place
            long objectCount = picturesList.size();
            for (int i = 0; i < objectCount; i++) {
                Picture picturesItem= picturesList.get(i);
                Long cachepictures = cache.get(picturesItem);
                if (cachepictures == null) {
                    cachepictures = PictureRealmProxy.insertOrUpdate(realm, picturesItem, cache);
                }
                picturesOsList.setRow(i, cachepictures);
            }
        } else {
            OsList.nativeRemoveAll(picturesOsList.nativePtr);
            if (picturesList != null) {
                for (de.lordenor.sailogy.model.Picture picturesItem : picturesList) {
                    Long cachepictures = cache.get(picturesItem);
                    if (cachepictures == null) {
                        cachepictures = PictureRealmProxy.insertOrUpdate(realm, picturesItem, cache);
                    }
                    OsList.nativeAddRow(picturesOsList.nativePtr, cachepictures);
                }
            }
        }

        de.lordenor.sailogy.model.port.Surroundings surroundingsObj = object.realmGet$surroundings();
        if (surroundingsObj != null) {
            Long cachesurroundings = cache.get(surroundingsObj);
            if (cachesurroundings == null) {
                cachesurroundings = SurroundingsRealmProxy.insertOrUpdate(realm, surroundingsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.surroundingsIndex, rowIndex, cachesurroundings, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.surroundingsIndex, rowIndex);
        }

        de.lordenor.sailogy.model.territory.Territory territoryObj = object.realmGet$territory();
        if (territoryObj != null) {
            Long cacheterritory = cache.get(territoryObj);
            if (cacheterritory == null) {
                cacheterritory = TerritoryRealmProxy.insertOrUpdate(realm, territoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.territoryIndex, rowIndex, cacheterritory, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.territoryIndex, rowIndex);
        }
        Date realmGet$lastUpdate = object.realmGet$lastUpdate();
        if (realmGet$lastUpdate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUpdateIndex, rowIndex, realmGet$lastUpdate.getTime(), false);
        } else {
            // Null lastUpdate clears the stored timestamp instead of leaving the previous one.
            Table.nativeSetNull(tableNativePtr, columnInfo.lastUpdateIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Exposes this proxy's state so other proxies can read its row index when linking to it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Produces a one-line summary of the row; links show only their type name or null, and
     * pictures show only the list size, so printing never walks the linked objects.
     */
    @Override
    public String toString() {
        // An object whose row is gone or whose realm is closed prints a fixed marker instead of
        // reading columns.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = StringUtils.startBuilder("Port = proxy[", "{id:");
        proxyState.realm.checkIfValid();
        StringUtils.appendInt(stringBuilder, (int) proxyState.row.getLong(columnInfo.idIndex), "}", ",", "{name:");
        proxyState.realm.checkIfValid();
        StringUtils.appendStringValue(proxyState.row, columnInfo.nameIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{address:");
        proxyState.realm.checkIfValid();
        StringUtils.appendStringValue(proxyState.row, columnInfo.addressIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{currency:");
        proxyState.realm.checkIfValid();
        StringUtils.appendStringValue(proxyState.row, columnInfo.currencyIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{one_way:");
        proxyState.realm.checkIfValid();
        StringUtils.appendBooleanValue(proxyState.row, columnInfo.one_wayIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{coordinates:");
        StringUtils.appendText(stringBuilder, realmGet$coordinates() != null ? "Coordinates" : "null", "}", ",", "{facilities:");
        StringUtils.appendText(stringBuilder, realmGet$facilities() != null ? "Facilities" : "null", "}", ",", "{pictures:");
        stringBuilder.append("RealmList<Picture>[").append(realmGet$pictures().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{surroundings:");
        StringUtils.appendText(stringBuilder, realmGet$surroundings() != null ? "Surroundings" : "null", "}", ",", "{territory:");
        StringUtils.appendText(stringBuilder, realmGet$territory() != null ? "Territory" : "null", "}", ",", "{lastUpdate:");
        // Date's own toString formats the timestamp when one is present.
        stringBuilder.append(realmGet$lastUpdate() != null ? realmGet$lastUpdate() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the row's identity, not its column values, so the hash stays the same while fields
     * change but differs for the same id in another realm file.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.realm.configuration.canonicalPath;
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by xoring its high and low halves; example: row
        // index 5 has a high half of 0, so it contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they share the exact class, realm path, table name and row
     * index, which is consistent with hashCode; a plain unmanaged Port is never equal to a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || PortRealmProxy.class != o.getClass()) return false;

        PortRealmProxy aPort = (PortRealmProxy)o;

        String realmName = proxyState.realm.configuration.canonicalPath;
        String otherRealmName = aPort.proxyState.realm.configuration.canonicalPath;
        // Null paths compare equal only to each other.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aPort.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.row.getIndex() != aPort.proxyState.row.getIndex()) return false;

        return true;
    }
}
