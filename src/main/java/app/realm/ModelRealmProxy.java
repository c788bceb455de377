/*
 * Backs a persisted Model with a row in a Realm table. Each getter reads a column of
 * proxyState.row and each setter writes one, always through the column indexes held in a
 * ModelColumnInfo. Setters take a separate path while the object is still under construction. The
 * static helpers move a Model graph into a Realm: copyOrUpdate builds or updates managed proxies,
 * while insertOrUpdate and insert write rows through native table calls and return row indexes.
 * All of them share a cache keyed by source object, so an object reached twice, or through a
 * cycle, is written only once.
 */
package app.realm;

import de.lordenor.sailogy.model.Picture;
import de.lordenor.sailogy.model.boat.Equipments;
import de.lordenor.sailogy.model.boat.model.Layout;
import de.lordenor.sailogy.model.boat.model.Manufacturer;
import de.lordenor.sailogy.model.boat.model.Model;

import app.realm.model.ColumnInfo;
import app.realm.model.Row;
import app.realm.model.RealmObjectProxy;

import app.common.text.util.StringUtils;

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
import java.util.Map;
import java.util.Set;

/**
 * Proxy that stands in for a Model whose data lives in a Realm row; the inherited fields of Model
 * are not read here, every value comes from proxyState.row.
 */
public class ModelRealmProxy extends Model
    implements RealmObjectProxy, BoatInterface {

    /**
     * Resolves the column index of each of the nine Model properties by name from the "Model"
     * object schema of the opened Realm; accessors and static writers address columns only through
     * these indexes, never by name.
     */
    public static final class ModelColumnInfo extends ColumnInfo {
        public long idIndex;
        public long nameIndex;
        public long yearIndex;
        public long equipmentsIndex;
        public long layoutsIndex;
        public long manufacturerIndex;
        public long picturesIndex;
        public long typeIndex;
        public long lastUpdateIndex;
        /**
         * Highest column index reported by the object schema; copyOrUpdate hands it to every
         * OsObjectBuilder together with the Model table.
         */
        public long maxColumnIndexValue;

        public ModelColumnInfo(OsSchemaInfo schemaInfo) {
            // The 9 equals the number of addColumnDetails calls below; keep them in step when a
            // property is added or removed.
            super(9, true);
            // The class name "Model" must match the name given in createExpectedObjectSchemaInfo,
            // since both describe the same table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Model");
            // The Java field name and the stored column name are passed identically for every
            // property, so no column is renamed.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.yearIndex = addColumnDetails("year", "year", objectSchemaInfo);
            this.equipmentsIndex = addColumnDetails("equipments", "equipments", objectSchemaInfo);
            this.layoutsIndex = addColumnDetails("layouts", "layouts", objectSchemaInfo);
            this.manufacturerIndex = addColumnDetails("manufacturer", "manufacturer", objectSchemaInfo);
            this.picturesIndex = addColumnDetails("pictures", "pictures", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
            this.lastUpdateIndex = addColumnDetails("lastUpdate", "lastUpdate", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Overwrites every index of dst, including maxColumnIndexValue, with the value in src;
         * both arguments must be ModelColumnInfo instances or the casts throw ClassCastException.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ModelColumnInfo src = (ModelColumnInfo) rawSrc;
            final ModelColumnInfo dst = (ModelColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.nameIndex = src.nameIndex;
            dst.yearIndex = src.yearIndex;
            dst.equipmentsIndex = src.equipmentsIndex;
            dst.layoutsIndex = src.layoutsIndex;
            dst.manufacturerIndex = src.manufacturerIndex;
            dst.picturesIndex = src.picturesIndex;
            dst.typeIndex = src.typeIndex;
            dst.lastUpdateIndex = src.lastUpdateIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Column indexes for this proxy, set by realm$injectObjectContext from the shared object
     * context; every accessor depends on it.
     */
    public ModelColumnInfo columnInfo;
    /**
     * Holds the realm, the row, the underConstruction flag and the default-value and
     * excluded-field settings; it stays null until realm$injectObjectContext runs.
     */
    public ProxyState<Model> proxyState;
    /**
     * Lazily built wrapper around the row's layouts list, cached so repeated getter calls return
     * the same RealmList instance.
     */
    public RealmList<Layout> layoutsList;
    /**
     * Same lazy, cached wrapper as layoutsList, for the pictures list.
     */
    public RealmList<Picture> picturesList;

    /**
     * Marks construction finished, so later setter calls take the live path (validity check, then
     * a direct row write) instead of the under-construction path.
     */
    public ModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A proxy whose state is already set keeps it; a second call cannot rebind it to another
        // row.
        if (proxyState != null) {
            return;
        }
        // Reads the shared object context that copyOrUpdate fills just before it calls new
        // ModelRealmProxy() and clears just after.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        columnInfo = (ModelColumnInfo) context.columnInfo;
        proxyState = new ProxyState<>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        // These two values decide whether setters called during construction write anything and
        // which link fields they skip.
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludedFields;
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$id() {
        proxyState.realm.checkIfValid();
        // The id is stored as a long and narrowed to int by the cast; a stored value outside the
        // int range would be truncated.
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$id(int value) {
        // id is the primary key. Once construction has finished, any call throws. During
        // construction the call leaves the row untouched, because the key is written when the row
        // is created, either by the builder's addInteger or by createRowWithPrimaryKey.
        if (!proxyState.underConstruction) {
            // Primary Key
            throw StringUtils.createRealmException(proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$name() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.nameIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$name(String value) {
        // When acceptDefaultValue is false, for example for the proxies copyOrUpdate creates,
        // values assigned while the object is being built are dropped and never reach the row.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            // name is required in the schema, so null is rejected here as well as on the live path
            // below.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            }
            return;
        }
        // Live path: the Realm is checked as still usable before the row is written.
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        } else {
            proxyState.row.setString(columnInfo.nameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$year() {
        proxyState.realm.checkIfValid();
        // year is optional: a null column reads as null, otherwise the stored long is narrowed to
        // Integer.
        if (proxyState.row.isNull(columnInfo.yearIndex)) {
            return null;
        }
        return (int) proxyState.row.getLong(columnInfo.yearIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$year(Integer value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                // A null year is stored as a null column rather than as 0, so the getter returns
                // null again.
                row.getTable().setNull(columnInfo.yearIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.yearIndex, row.getIndex(), value.intValue(), true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.yearIndex);
        } else {
            proxyState.row.setLong(columnInfo.yearIndex, value.intValue());
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Equipments realmGet$equipments() {
        proxyState.realm.checkIfValid();
        // A null link reads as null; otherwise realm.get materialises a proxy for the linked row
        // index, with no fields excluded.
        if (proxyState.row.isNullLink(columnInfo.equipmentsIndex)) {
            return null;
        }
        return proxyState.realm.get(Equipments.class, proxyState.row.getLink(columnInfo.equipmentsIndex), false, Collections.<String>emptyList());
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$equipments(Equipments value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            // Callers can name "equipments" in excludedFields to leave this link untouched during
            // construction.
            if (proxyState.excludeFields.contains("equipments")) {
                return;
            }
            // An unmanaged Equipments is first copied into the Realm so that the link can point at
            // a real row; this requires proxyState.realm to be a Realm, or the cast throws.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value);
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.equipmentsIndex);
            } else {
                // The linked object is validated before its row index is read and stored as the
                // link target.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.equipmentsIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            // Setting null clears the link; the Equipments row it pointed to stays in the table.
            proxyState.row.nullifyLink(columnInfo.equipmentsIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.row.setLink(columnInfo.equipmentsIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
        }
    }

    @SuppressWarnings("cast")
    @Override
    public RealmList<Layout> realmGet$layouts() {
        proxyState.realm.checkIfValid();
        // Returns the cached wrapper, so changes made through it and through later calls hit the
        // same native list.
        if (layoutsList != null) {
            return layoutsList;
        } else {
            // Wraps the native list of row references for the layouts column; the RealmList reads
            // and writes that list directly.
            final OsList osList = proxyState.row.getModelList(columnInfo.layoutsIndex);
            layoutsList = new RealmList<Layout>(Layout.class, osList, proxyState.realm);
            return layoutsList;
        }
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$layouts(RealmList<Layout> value) {
        // During construction an unmanaged list is rebuilt item by item: nulls and managed items
        // are kept as they are, and unmanaged items are copied into the Realm first. Unlike the
        // scalar setters, this branch then continues to the list write below instead of returning.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("layouts")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.realm;
                final RealmList<Layout> original = value;
                value = new RealmList<Layout>();
                for (Layout item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }
        proxyState.realm.checkIfValid();
        final OsList osList = proxyState.row.getModelList(columnInfo.layoutsIndex);
        // If the new list has the same size as the stored one, entries are overwritten in place.
        // For example, with 3 stored rows and 3 new items, there are three setRow calls and
        // nothing is removed. For any other size, or for null, the stored list is emptied and then
        // refilled.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Layout linkedObject = value.get(i);
                // Each item is validated before its row index is stored at the same position.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getIndex());
            }
        } else {
            // The native list is emptied before the null check, so passing null leaves the stored
            // list empty.
            OsList.nativeRemoveAll(osList.nativePtr);
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Layout linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // Appends in source order, so the stored list ends up with the same order and
                // length as value.
                OsList.nativeAddRow(osList.nativePtr, ((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Manufacturer realmGet$manufacturer() {
        proxyState.realm.checkIfValid();
        // Same read as for equipments: a null link reads as null, otherwise a proxy is made for
        // the linked row.
        if (proxyState.row.isNullLink(columnInfo.manufacturerIndex)) {
            return null;
        }
        return proxyState.realm.get(Manufacturer.class, proxyState.row.getLink(columnInfo.manufacturerIndex), false, Collections.<String>emptyList());
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$manufacturer(Manufacturer value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("manufacturer")) {
                return;
            }
            // An unmanaged Manufacturer is copied into the Realm before linking, as for
            // equipments.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value);
            }
            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.manufacturerIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.manufacturerIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.manufacturerIndex);
        } else {
            proxyState.checkValidObject(value);
            proxyState.row.setLink(columnInfo.manufacturerIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
        }
    }

    @SuppressWarnings("cast")
    @Override
    public RealmList<Picture> realmGet$pictures() {
        proxyState.realm.checkIfValid();
        // Cached wrapper over the pictures list, built once per proxy like layoutsList.
        if (picturesList != null) {
            return picturesList;
        } else {
            final OsList osList = proxyState.row.getModelList(columnInfo.picturesIndex);
            picturesList = new RealmList<Picture>(Picture.class, osList, proxyState.realm);
            return picturesList;
        }
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$pictures(RealmList<Picture> value) {
        // Follows the same rules as realmSet$layouts: unmanaged items are copied in during
        // construction, the list is overwritten in place when the sizes match, and otherwise it is
        // emptied and refilled.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("pictures")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.realm;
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
        proxyState.realm.checkIfValid();
        final OsList osList = proxyState.row.getModelList(columnInfo.picturesIndex);
        // Equal sizes lead to a position-by-position overwrite; a differing size or null leads to
        // remove-all, then append.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Picture linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getIndex());
            }
        } else {
            OsList.nativeRemoveAll(osList.nativePtr);
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Picture linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                OsList.nativeAddRow(osList.nativePtr, ((RealmObjectProxy) linkedObject).realmGet$proxyState().row.getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$type() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.typeIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$type(String value) {
        // type is required in the schema, so null throws on both paths, like name.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            } else {
                row.getTable().setString(columnInfo.typeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
        } else {
            proxyState.row.setString(columnInfo.typeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Date realmGet$lastUpdate() {
        proxyState.realm.checkIfValid();
        // lastUpdate is optional: a null column reads as null, otherwise it is read as a Date.
        if (proxyState.row.isNull(columnInfo.lastUpdateIndex)) {
            return null;
        }
        return proxyState.row.getDate(columnInfo.lastUpdateIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$lastUpdate(Date value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                // A null date is stored as a null column, keeping the field optional.
                row.getTable().setNull(columnInfo.lastUpdateIndex, row.getIndex(), true);
            } else {
                row.getTable().setDate(columnInfo.lastUpdateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.lastUpdateIndex);
        } else {
            proxyState.row.setDate(columnInfo.lastUpdateIndex, value);
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Exposes this proxy's state so that other proxies and the static writers can read its
        // realm and row index when they link to it.
        return proxyState;
    }

    /**
     * Identity is the Realm file, the table and the row. Two distinct proxy instances for the same
     * row are equal, and the exact class must match, not just Model.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ModelRealmProxy.class != o.getClass()) return false;

        ModelRealmProxy aModel = (ModelRealmProxy)o;

        String realmName = proxyState.realm.configuration.canonicalPath;
        String otherRealmName = aModel.proxyState.realm.configuration.canonicalPath;
        // Null-safe comparison: both paths null counts as equal, exactly one null counts as
        // different.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aModel.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row indexes are compared last, once file and table are known to match.
        if (proxyState.row.getIndex() != aModel.proxyState.row.getIndex()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same three values as equals, so proxies that are equal also hash equal.
        String realmName = proxyState.realm.configuration.canonicalPath;
        String tableName = proxyState.row.getTable().getName();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded into an int by XOR of its high and low halves; for example,
        // index 5 folds to 5, because the high half is 0.
        result = 31 * result + (int) (proxyState.row.getIndex() ^ (proxyState.row.getIndex() >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // A deleted object or a closed Realm yields fixed text without any column being read.
        if (!RealmObject.isValid(this)) return "Invalid object";
        StringBuilder stringBuilder = new StringBuilder("Model = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("id:");
        proxyState.realm.checkIfValid();
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("name:");
        proxyState.realm.checkIfValid();
        stringBuilder.append(realmGet$name());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("year:");
        // Null years print as "null"; otherwise the number is printed.
        stringBuilder.append(realmGet$year() != null ? realmGet$year() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("equipments:");
        proxyState.realm.checkIfValid();
        // Linked objects print only as their type name or "null", never their contents, so the
        // output does not follow links.
        stringBuilder.append(realmGet$equipments() != null ? "Equipments" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("layouts:");
        // Lists print as their element count, for example "RealmList<Layout>[2]".
        stringBuilder.append("RealmList<Layout>[").append(realmGet$layouts().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("manufacturer:");
        proxyState.realm.checkIfValid();
        stringBuilder.append(realmGet$manufacturer() != null ? "Manufacturer" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("pictures:");
        stringBuilder.append("RealmList<Picture>[").append(realmGet$pictures().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("type:");
        proxyState.realm.checkIfValid();
        stringBuilder.append(realmGet$type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("lastUpdate:");
        stringBuilder.append(realmGet$lastUpdate() != null ? realmGet$lastUpdate() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Built once when the class loads; describes the table this proxy expects in the schema.
     */
    public static final OsObjectSchemaInfo SCHEMA_INFO = createExpectedObjectSchemaInfo();

    /**
     * Produces fresh column indexes for a given schema; the caller keeps them and passes them to
     * copyOrUpdate.
     */
    public static ModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ModelColumnInfo(schemaInfo);
    }

    /**
     * Returns a managed Model for the given object. It reuses the proxy when the object is already
     * managed in this file. Otherwise it updates the row with the same id when update is true and
     * such a row exists, or creates a new row. Linked objects are resolved recursively through the
     * shared cache.
     */
    public static Model copyOrUpdate(Realm realm, ModelColumnInfo columnInfo, Model object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object already managed in the same Realm file is returned as it is. One managed on
        // another thread throws. One from a different file falls through and is copied.
        if (object instanceof RealmObjectProxy) {
            final ProxyState realmObjectProxy = ((RealmObjectProxy) object).realmGet$proxyState();
            if (realmObjectProxy.realm != null) {
                final BaseRealm realm2 = realmObjectProxy.realm;
                if (realm2.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (realm2.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContextHolder = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        // The cache maps each source object to its managed copy, so an object that appears twice
        // in the graph, or is reached again through a cycle, is not copied a second time.
        final RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Model)cachedRealmObject;
        }

        Model realmObject = null;
        // canUpdate stays true only if an update was requested and a row with the same id exists;
        // otherwise the create path below runs.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.schema.getTable(Model.class);
            long pkColumnIndex = columnInfo.idIndex;
            // findFirstLong returns -1 when no row has this id, which turns the request into a
            // create.
            long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
            if (rowIndex != -1L) {
                try {
                    objectContextHolder.realm = realm;
                    // The context is filled, then a proxy is built for the existing row; the
                    // finally block clears the context even if construction throws, so a later
                    // proxy cannot pick up this row.
                    objectContextHolder.row = table.getUncheckedRow(rowIndex);
                    objectContextHolder.columnInfo = columnInfo;
                    // acceptDefaultValue false makes setters called during construction ignore
                    // their values, so they cannot overwrite the stored row.
                    objectContextHolder.acceptDefaultValue = false;
                    objectContextHolder.excludedFields = Collections.<String>emptyList();
                    realmObject = new ModelRealmProxy();
                    // The proxy is cached before any links are followed, so a cycle that leads
                    // back to this object resolves to it.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContextHolder.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            // Update path: all nine columns of the existing row are collected in a builder. Linked
            // objects are first copied or updated with update forced to true, and
            // updateExistingObject then writes everything at once.
            OsObjectBuilder builder = new OsObjectBuilder(realm.schema.getTable(Model.class), columnInfo.maxColumnIndexValue, flags);

                builder.addInteger(columnInfo.idIndex, object.realmGet$id());

                builder.addString(columnInfo.nameIndex, object.realmGet$name());

                // year is passed as an Integer, so a null year goes to the builder as null.
                builder.addInteger(columnInfo.yearIndex, object.realmGet$year());

                Equipments equipmentsObj = object.realmGet$equipments();
                if (equipmentsObj == null) {
                    // A null link is written as null, clearing any link the row had before.
                    OsObjectBuilder.nativeAddNull(builder.builderPtr, columnInfo.equipmentsIndex);
                } else {
                    Equipments cachedEquipments = (Equipments) cache.get(equipmentsObj);
                    if (cachedEquipments != null) {
                        builder.addObject(columnInfo.equipmentsIndex, cachedEquipments);
                    } else {
                        realm.schema.checkIndices();
                        builder.addObject(columnInfo.equipmentsIndex, EquipmentsRealmProxy.copyOrUpdate(realm, (EquipmentsRealmProxy.EquipmentsColumnInfo) realm.schema.columnIndices.getColumnInfo(Equipments.class), equipmentsObj, true, cache, flags));
                    }
                }

                // Each list item is resolved from the cache or by a recursive copy. The results
                // are collected in a new unmanaged list and written as a whole, so the stored list
                // ends up matching the source in length and order.
                RealmList<Layout> layoutsList = object.realmGet$layouts();
                if (layoutsList != null) {
                    RealmList<Layout> layoutsRealmList = new RealmList<Layout>();
                    for (int i = 0; i < layoutsList.size(); i++) {
                        Layout layoutsItem = layoutsList.get(i);
                        Layout cachelayouts = (Layout) cache.get(layoutsItem);
                        if (cachelayouts != null) {
                            layoutsRealmList.add(cachelayouts);
                        } else {
                            realm.schema.checkIndices();
                            layoutsRealmList.add(LayoutRealmProxy.copyOrUpdate(realm, (LayoutRealmProxy.LayoutColumnInfo) realm.schema.columnIndices.getColumnInfo(Layout.class), layoutsItem, true, cache, flags));
                        }
                    }
                    builder.addObjectList(columnInfo.layoutsIndex, layoutsRealmList);
                } else {
                    // A null source list is written as an empty list, not left as it was.
                    StringUtils.addEmptyObjectList(builder, columnInfo.layoutsIndex);
                }

                Manufacturer manufacturerObj = object.realmGet$manufacturer();
                if (manufacturerObj == null) {
                    OsObjectBuilder.nativeAddNull(builder.builderPtr, columnInfo.manufacturerIndex);
                } else {
                    Manufacturer cachedManufacturer = (Manufacturer) cache.get(manufacturerObj);
                    if (cachedManufacturer != null) {
                        builder.addObject(columnInfo.manufacturerIndex, cachedManufacturer);
                    } else {
                        realm.schema.checkIndices();
                        builder.addObject(columnInfo.manufacturerIndex, ManufacturerRealmProxy.copyOrUpdate(realm, (ManufacturerRealmProxy.ManufacturerColumnInfo) realm.schema.columnIndices.getColumnInfo(Manufacturer.class), manufacturerObj, true, cache, flags));
                    }
                }

                RealmList<Picture> picturesList = object.realmGet$pictures();
                if (picturesList != null) {
                    RealmList<Picture> picturesRealmList = new RealmList<Picture>();
                    for (int i = 0; i < picturesList.size(); i++) {
                        Picture picturesItem = picturesList.get(i);
                        Picture cachepictures = (Picture) cache.get(picturesItem);
                        if (cachepictures != null) {
                            picturesRealmList.add(cachepictures);
                        } else {
                            realm.schema.checkIndices();
                            picturesRealmList.add(PictureRealmProxy.copyOrUpdate(realm, (PictureRealmProxy.PictureColumnInfo) realm.schema.columnIndices.getColumnInfo(Picture.class), picturesItem, true, cache, flags));
                        }
                    }
                    builder.addObjectList(columnInfo.picturesIndex, picturesRealmList);
                } else {
                    StringUtils.addEmptyObjectList(builder, columnInfo.picturesIndex);
                }

                builder.addString(columnInfo.typeIndex, object.realmGet$type());

                builder.addDate(columnInfo.lastUpdateIndex, object.realmGet$lastUpdate());

            // Applies the collected values to the row found by id; realmObject already refers to
            // the proxy built for that row.
            builder.updateExistingObject();

        }else {
            final RealmObjectProxy cachedRealmObject2 = cache.get(object);
            if (cachedRealmObject2 != null) {
                return (Model) cachedRealmObject2;
            } else {
                // Create path: the builder takes only the scalar columns, including id as the key.
                // The links and lists are set afterwards through the new managed proxy, once it is
                // cached.
                OsObjectBuilder builder = new OsObjectBuilder(realm.schema.getTable(Model.class), columnInfo.maxColumnIndexValue, flags);


                    builder.addInteger(columnInfo.idIndex, object.realmGet$id());


                    builder.addString(columnInfo.nameIndex, object.realmGet$name());


                    builder.addInteger(columnInfo.yearIndex, object.realmGet$year());


                    builder.addString(columnInfo.typeIndex, object.realmGet$type());


                    builder.addDate(columnInfo.lastUpdateIndex, object.realmGet$lastUpdate());

                // createNewObject inserts the row and returns it, and the new proxy is bound to
                // that row.
                UncheckedRow row = builder.createNewObject();
                final BaseRealm.RealmObjectContext newObjectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
                RealmSchema schema = realm.getSchema();
                schema.checkIndices();
                // Column indexes for the new proxy come from the live schema, not from the
                // columnInfo argument.
                ColumnInfo modelColumnInfo = schema.columnIndices.getColumnInfo(Model.class);
                newObjectContext.realm = realm;
                newObjectContext.row = row;
                newObjectContext.columnInfo = modelColumnInfo;
                newObjectContext.acceptDefaultValue = false;
                newObjectContext.excludedFields = Collections.<String>emptyList();
                ModelRealmProxy managedObject = new ModelRealmProxy();
                // The context is cleared right after construction, so the next proxy built cannot
                // inherit this row.
                newObjectContext.clear();

                // Cached before links are followed, so a linked object pointing back to this Model
                // resolves to managedObject instead of being copied again.
                cache.put(object, managedObject);


                Equipments equipmentsObj = object.realmGet$equipments();
                if (equipmentsObj == null) {
                    // Construction has finished by now, so these calls take the setters' live path
                    // and write straight to the row.
                    managedObject.realmSet$equipments(null);
                } else {
                    Equipments cachedEquipments = (Equipments) cache.get(equipmentsObj);
                    if (cachedEquipments != null) {
                        managedObject.realmSet$equipments(cachedEquipments);
                    } else {
                        realm.schema.checkIndices();
                        // Children inherit the caller's update flag here, whereas the update path
                        // always passes true.
                        managedObject.realmSet$equipments(EquipmentsRealmProxy.copyOrUpdate(realm, (EquipmentsRealmProxy.EquipmentsColumnInfo) realm.schema.columnIndices.getColumnInfo(Equipments.class), equipmentsObj, update, cache, flags));
                    }
                }


                RealmList<Layout> layoutsList = object.realmGet$layouts();
                if (layoutsList != null) {
                    RealmList<Layout> layoutsRealmList = managedObject.realmGet$layouts();
                    // The managed list of the new row is cleared and refilled in source order; a
                    // null source list leaves it untouched.
                    layoutsRealmList.clear();
                    for (int i = 0; i < layoutsList.size(); i++) {
                        Layout layoutsItem = layoutsList.get(i);
                        Layout cachelayouts = (Layout) cache.get(layoutsItem);
                        if (cachelayouts != null) {
                            layoutsRealmList.add(cachelayouts);
                        } else {
                            realm.schema.checkIndices();
                            layoutsRealmList.add(LayoutRealmProxy.copyOrUpdate(realm, (LayoutRealmProxy.LayoutColumnInfo) realm.schema.columnIndices.getColumnInfo(Layout.class), layoutsItem, update, cache, flags));
                        }
                    }
                }


                Manufacturer manufacturerObj = object.realmGet$manufacturer();
                if (manufacturerObj == null) {
                    managedObject.realmSet$manufacturer(null);
                } else {
                    Manufacturer cachedManufacturer = (Manufacturer) cache.get(manufacturerObj);
                    if (cachedManufacturer != null) {
                        managedObject.realmSet$manufacturer(cachedManufacturer);
                    } else {
                        realm.schema.checkIndices();
                        managedObject.realmSet$manufacturer(ManufacturerRealmProxy.copyOrUpdate(realm, (ManufacturerRealmProxy.ManufacturerColumnInfo) realm.schema.columnIndices.getColumnInfo(Manufacturer.class), manufacturerObj, update, cache, flags));
                    }
                }


                RealmList<Picture> picturesList = object.realmGet$pictures();
                if (picturesList != null) {
                    RealmList<Picture> picturesRealmList = managedObject.realmGet$pictures();
                    picturesRealmList.clear();
                    for (int i = 0; i < picturesList.size(); i++) {
                        Picture picturesItem = picturesList.get(i);
                        Picture cachepictures = (Picture) cache.get(picturesItem);
                        if (cachepictures != null) {
                            picturesRealmList.add(cachepictures);
                        } else {
                            realm.schema.checkIndices();
                            picturesRealmList.add(PictureRealmProxy.copyOrUpdate(realm, (PictureRealmProxy.PictureColumnInfo) realm.schema.columnIndices.getColumnInfo(Picture.class), picturesItem, update, cache, flags));
                        }
                    }
                }

                realmObject = managedObject;
            }

        }
        // On the update path this is the proxy for the existing row; on the create path it is the
        // new managed object.
        return realmObject;
    }

    /**
     * Writes the object's fields to a row by native table calls without building proxies. It finds
     * or creates the row by id, overwrites every column, recurses into linked objects, and returns
     * the row index. The cache maps source objects to row indexes.
     */
    public static long insertOrUpdate(Realm realm, Model object, Map<RealmModel, Long> cache) {
        // An object already managed in the same file is not rewritten; its row index is returned
        // as it is.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(Model.class);
        long tableNativePtr = table.nativePtr;
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        ModelColumnInfo columnInfo = (ModelColumnInfo) schema.columnIndices.getColumnInfo(Model.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1;
        if (Integer.valueOf(object.realmGet$id()) != null) {
            // Looks for an existing row with this id; -1 means none was found.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1) {
            // No matching row: a new one is created with the id already set as its primary key.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, Integer.valueOf(object.realmGet$id()));
        }
        // Recorded before links are followed, so a cycle back to this object reuses the row index
        // instead of recursing again.
        cache.put(object, rowIndex);


        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            // A present name is written; a null name sets the column to null instead of leaving
            // the old value.
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }


        Integer realmGet$year = object.realmGet$year();
        if (realmGet$year != null) {
            // Integer years are widened to long for storage; null becomes a null column.
            Table.nativeSetLong(tableNativePtr, columnInfo.yearIndex, rowIndex, realmGet$year.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.yearIndex, rowIndex, false);
        }


        Equipments equipmentsObj = object.realmGet$equipments();
        if (equipmentsObj != null) {
            // A linked object's row index comes from the cache, or from inserting or updating it
            // recursively; the link is then pointed at that index.
            Long cacheequipments = cache.get(equipmentsObj);
            if (cacheequipments == null) {
                cacheequipments = EquipmentsRealmProxy.insertOrUpdate(realm, equipmentsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.equipmentsIndex, rowIndex, cacheequipments, false);
        } else {
            // A null link is cleared, so an update removes any link the row had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.equipmentsIndex, rowIndex);
        }


        // List handling follows the setter: equal sizes mean an in-place overwrite, anything else
        // means remove-all and then append. A null source list leaves the stored list empty.
        OsList layoutsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.layoutsIndex);
        RealmList<Layout> layoutsList = object.realmGet$layouts();
        if (layoutsList != null && layoutsList.size() == layoutsOsList.size()) {
            int objectCount = layoutsList.size();
            for (int i = 0; i < objectCount; i++) {
                Layout layoutsItem = layoutsList.get(i);
                Long cachelayouts = cache.get(layoutsItem);
                if (cachelayouts == null) {
                    cachelayouts = LayoutRealmProxy.insertOrUpdate(realm, layoutsItem, cache);
                }
                layoutsOsList.setRow(i, cachelayouts);
            }
        } else {
            OsList.nativeRemoveAll(layoutsOsList.nativePtr);
            if (layoutsList != null) {
                for (Layout layoutsItem : layoutsList) {
                    Long cachelayouts = cache.get(layoutsItem);
                    if (cachelayouts == null) {
                        cachelayouts = LayoutRealmProxy.insertOrUpdate(realm, layoutsItem, cache);
                    }
                    OsList.nativeAddRow(layoutsOsList.nativePtr, cachelayouts);
                }
            }
        }


        Manufacturer manufacturerObj = object.realmGet$manufacturer();
        if (manufacturerObj != null) {
            // Resolves the Manufacturer to a row index through the cache or by recursion, as for
            // equipments.
            Long cachemanufacturer = cache.get(manufacturerObj);
            if (cachemanufacturer == null) {
                cachemanufacturer = ManufacturerRealmProxy.insertOrUpdate(realm, manufacturerObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.manufacturerIndex, rowIndex, cachemanufacturer, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.manufacturerIndex, rowIndex);
        }


        // Same size-dependent overwrite-or-rebuild rule as for layouts, applied to pictures.
        OsList picturesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.picturesIndex);
        RealmList<Picture> picturesList = object.realmGet$pictures();
        if (picturesList != null && picturesList.size() == picturesOsList.size()) {
            int objectCount = picturesList.size();
            for (int i = 0; i < objectCount; i++) {
                Picture picturesItem = picturesList.get(i);
                Long cachepictures = cache.get(picturesItem);
                if (cachepictures == null) {
                    cachepictures = PictureRealmProxy.insertOrUpdate(realm, picturesItem, cache);
                }
                picturesOsList.setRow(i, cachepictures);
            }
        } else {
            OsList.nativeRemoveAll(picturesOsList.nativePtr);
            if (picturesList != null) {
                for (Picture picturesItem : picturesList) {
                    Long cachepictures = cache.get(picturesItem);
                    if (cachepictures == null) {
                        cachepictures = PictureRealmProxy.insertOrUpdate(realm, picturesItem, cache);
                    }
                    OsList.nativeAddRow(picturesOsList.nativePtr, cachepictures);
                }
            }
        }


        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        } else {
            // A null type sets the column to null here; this path does not check the required flag
            // as the setter does.
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }


        Date realmGet$lastUpdate = object.realmGet$lastUpdate();
        if (realmGet$lastUpdate != null) {
            // Dates are stored as milliseconds since the epoch, taken from getTime.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUpdateIndex, rowIndex, realmGet$lastUpdate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastUpdateIndex, rowIndex, false);
        }

        return rowIndex;
    }

    /**
     * Insert-only variant of insertOrUpdate. An existing row with the same id makes it throw. Null
     * fields are skipped, so the new row keeps its initial column values, and lists are only
     * appended to. It returns the new row index.
     */
    public static long insert(Realm realm, Model object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.schema.getTable(Model.class);
        long tableNativePtr = table.nativePtr;
        RealmSchema schema = realm.schema;
        schema.checkIndices();
        ModelColumnInfo columnInfo = (ModelColumnInfo) schema.columnIndices.getColumnInfo(Model.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1;
        Integer primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // Finding a row with the same id means the insert must fail rather than overwrite it.
        if (rowIndex != -1) {
            // always throws
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Creates the row with its primary key and caches its index before any links are followed.
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        cache.put(object, rowIndex);


        String realmGet$name = object.realmGet$name();
        // Only non-null values are written, since the row is new and has nothing to clear.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }


        Integer realmGet$year = object.realmGet$year();
        if (realmGet$year != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.yearIndex, rowIndex, realmGet$year.longValue(), false);
        }


        Equipments equipmentsObj = object.realmGet$equipments();
        if (equipmentsObj != null) {
            Long cacheequipments = cache.get(equipmentsObj);
            if (cacheequipments == null) {
                // Linked objects are inserted with the same insert-only rules, so a duplicate id
                // there throws as well.
                cacheequipments = EquipmentsRealmProxy.insert(realm, equipmentsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.equipmentsIndex, rowIndex, cacheequipments, false);
        }


        // The native list is opened only when there are items to add; a freshly created row has
        // nothing to remove first.
        OsList layoutsOsList = null;
        RealmList<Layout> layoutsList = object.realmGet$layouts();
        if (layoutsList != null) {
            layoutsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.layoutsIndex);
            for (Layout layoutsItem : layoutsList) {
                Long cachelayouts = cache.get(layoutsItem);
                if (cachelayouts == null) {
                    cachelayouts = LayoutRealmProxy.insert(realm, layoutsItem, cache);
                }
                OsList.nativeAddRow(layoutsOsList.nativePtr, cachelayouts);
            }
        }


        Manufacturer manufacturerObj = object.realmGet$manufacturer();
        if (manufacturerObj != null) {
            Long cachemanufacturer = cache.get(manufacturerObj);
            if (cachemanufacturer == null) {
                cachemanufacturer = ManufacturerRealmProxy.insert(realm, manufacturerObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.manufacturerIndex, rowIndex, cachemanufacturer, false);
        }


        OsList picturesOsList = null;
        RealmList<Picture> picturesList = object.realmGet$pictures();
        if (picturesList != null) {
            picturesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.picturesIndex);
            for (Picture picturesItem : picturesList) {
                Long cachepictures = cache.get(picturesItem);
                if (cachepictures == null) {
                    cachepictures = PictureRealmProxy.insert(realm, picturesItem, cache);
                }
                OsList.nativeAddRow(picturesOsList.nativePtr, cachepictures);
            }
        }


        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        }


        Date realmGet$lastUpdate = object.realmGet$lastUpdate();
        if (realmGet$lastUpdate != null) {
            // Stored as epoch milliseconds, as in insertOrUpdate.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUpdateIndex, rowIndex, realmGet$lastUpdate.getTime(), false);
        }

        return rowIndex;
    }

    /**
     * Describes the expected "Model" table. id is the primary key, indexed and required. name and
     * type are required strings. year and lastUpdate are optional. equipments and manufacturer are
     * single links, and layouts and pictures are lists of links to their target tables.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The Builder reserves room for nine persisted properties and no computed ones, matching
        // the nine columns ModelColumnInfo resolves.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Model", 9, 0);

        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);

        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, true);

        builder.addPersistedProperty("year", RealmFieldType.INTEGER, false, false, false);

        builder.addPersistedLinkProperty("equipments", RealmFieldType.OBJECT, "Equipments");

        builder.addPersistedLinkProperty("layouts", RealmFieldType.LIST, "Layout");

        builder.addPersistedLinkProperty("manufacturer", RealmFieldType.OBJECT, "Manufacturer");

        builder.addPersistedLinkProperty("pictures", RealmFieldType.LIST, "Picture");

        builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, true);

        builder.addPersistedProperty("lastUpdate", RealmFieldType.DATE, false, false, false);

        return builder.build();
    }
}
