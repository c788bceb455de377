/*
 * Maps the InsiderInfo model onto a storage table with nine columns (id, created_at, subject,
 * body, coordinates, picture, source, territory, user) and backs each proxy instance with one row
 * of that table. The static methods insert, insertNewOnly and copyOrUpdate write a plain
 * InsiderInfo into a Realm and recurse into the Coordinates, Territory and Account proxies for
 * linked objects. A shared map carries what has already been written, so each source object lands
 * in the store once even when links repeat or loop. A proxy takes its realm, row and column
 * indices from BaseRealm.objectContextHolder, which callers fill right before construction and
 * clear right after. Every accessor then goes through the column indices held in
 * InsiderInfoColumnInfo.
 */
package app.realm;

import app.realm.model.ColumnInfo;
import app.realm.model.RealmObjectProxy;
import app.realm.model.Row;

import common.shared.text.format.StringUtils;

import de.lordenor.sailogy.model.Account;
import de.lordenor.sailogy.model.Coordinates;
import de.lordenor.sailogy.model.territory.InsiderInfo;
import de.lordenor.sailogy.model.territory.Territory;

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

/**
 * Subclass of the model whose overridden realmGet$/realmSet$ accessors read and write the backing
 * row instead of plain Java fields, so the model's own fields stay unused once an object is
 * managed.
 */
public class InsiderInfoRealmProxy extends InsiderInfo
    implements RealmObjectProxy, PostFields {

    /**
     * Caches, for one schema, the column index of each of the nine InsiderInfo properties, so
     * accessors index rows by number rather than resolving names on every call.
     */
    public static final class InsiderInfoColumnInfo extends ColumnInfo {
        public long idIndex;
        public long createdAtIndex;
        public long subjectIndex;
        public long bodyIndex;
        public long coordinatesIndex;
        public long pictureIndex;
        public long sourceIndex;
        public long territoryIndex;
        public long userIndex;
        public long maxColumnIndex;

        /**
         * Resolves every property against the "InsiderInfo" entry of the given schema; the same
         * string serves as both Java field name and column name, so renaming a column means
         * changing both arguments together.
         */
        public InsiderInfoColumnInfo(OsSchemaInfo schemaInfo) {
            // The 9 matches the number of addColumnDetails calls below; adding a property means
            // raising this count and adding a call and a field.
            super(9, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("InsiderInfo");
            this.idIndex = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.createdAtIndex = this.addColumnDetails("created_at", "created_at", objectSchemaInfo);
            this.subjectIndex = this.addColumnDetails("subject", "subject", objectSchemaInfo);
            this.bodyIndex = this.addColumnDetails("body", "body", objectSchemaInfo);
            this.coordinatesIndex = this.addColumnDetails("coordinates", "coordinates", objectSchemaInfo);
            this.pictureIndex = this.addColumnDetails("picture", "picture", objectSchemaInfo);
            this.sourceIndex = this.addColumnDetails("source", "source", objectSchemaInfo);
            this.territoryIndex = this.addColumnDetails("territory", "territory", objectSchemaInfo);
            this.userIndex = this.addColumnDetails("user", "user", objectSchemaInfo);
            // Stored for OsObjectBuilder, which copyOrUpdate constructs with this value as its
            // second argument.
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        @Override
        public final void copyColumnInfo(ColumnInfo src, ColumnInfo dst) {
            final InsiderInfoColumnInfo source = (InsiderInfoColumnInfo) src;
            final InsiderInfoColumnInfo target = (InsiderInfoColumnInfo) dst;
            target.idIndex = source.idIndex;
            target.createdAtIndex = source.createdAtIndex;
            target.subjectIndex = source.subjectIndex;
            target.bodyIndex = source.bodyIndex;
            target.coordinatesIndex = source.coordinatesIndex;
            target.pictureIndex = source.pictureIndex;
            target.sourceIndex = source.sourceIndex;
            target.territoryIndex = source.territoryIndex;
            target.userIndex = source.userIndex;
            target.maxColumnIndex = source.maxColumnIndex;
        }
    }

    /**
     * Expected layout of the InsiderInfo table, built once in the static block at the end of this
     * class.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
    /**
     * Holds the realm, row and construction flags for this instance; injectObjectContext fills it,
     * and the accessors dereference it without a null check.
     */
    public ProxyState<InsiderInfo> proxyState;
    /**
     * Column indices used by every accessor, taken from the context holder in injectObjectContext.
     */
    public InsiderInfoColumnInfo columnInfo;

    public InsiderInfoRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Builds a fresh index cache for the given schema; each call walks all nine columns again.
     */
    public static InsiderInfoColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new InsiderInfoColumnInfo(osSchemaInfo);
    }

    /**
     * Writes object into realm and returns the index of its row, reusing an existing row with the
     * same id and overwriting every column, with null or an empty link where the source value is
     * null. Linked objects are written through the other proxies' insert methods, and map records
     * source object to row index so repeated or cyclic links reuse a row instead of inserting
     * again.
     */
    public static long insert(Realm realm, InsiderInfo object, Map<RealmModel, Long> map) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            // An object already managed by a Realm with the same file path is returned as its
            // current row index and nothing is written; a managed object from a different path
            // falls through and is copied like a plain object.
            if (proxy.getProxyState().realm != null && proxy.getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
                return proxy.getProxyState().row.getIndex();
            }
        }
        // The raw table pointer taken here is what every static Table.native* call below operates
        // on.
        final Table table = realm.schema.getTable(InsiderInfo.class);
        final long tableNativePtr = table.c_4;
        final RealmSchema schema = realm.schema;
        schema.checkIndices();
        // checkIndices on the line above has to run before columnIndices is read here.
        final InsiderInfoColumnInfo columnInfo = (InsiderInfoColumnInfo) schema.columnIndices.getColumnInfo(InsiderInfo.class);
        final long primaryKey = columnInfo.idIndex;
        final Integer primaryKeyValue = Integer.valueOf(object.realmGet$id());
        long rowIndex = -1;
        if (primaryKeyValue != null) {
            // A result of -1 is treated as no row with this id, which leads to creating one below.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, primaryKey, object.realmGet$id());
        }
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKey, object.realmGet$id());
        }
        // The row is recorded before any link is followed, so a linked object that points back to
        // this one finds the index in map and does not recurse into insert again.
        map.put(object, rowIndex);
        final String created_at = object.realmGet$created_at();
        // Null is written explicitly rather than skipped, so re-inserting an object over an
        // existing row clears values it no longer has.
        if (created_at != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createdAtIndex, rowIndex, created_at, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.createdAtIndex, rowIndex, false);
        }
        final Integer subject = object.realmGet$subject();
        if (subject != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.subjectIndex, rowIndex, subject, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subjectIndex, rowIndex, false);
        }
        final String body = object.realmGet$body();
        if (body != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bodyIndex, rowIndex, body, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bodyIndex, rowIndex, false);
        }
        final Coordinates coordinates = object.realmGet$coordinates();
        if (coordinates != null) {
            // Reuse the row index of a Coordinates already written during this call tree; only an
            // unseen one is inserted, and that insert adds itself to the same map.
            Long cacheCoordinates = (Long) map.get(coordinates);
            if (cacheCoordinates == null) {
                cacheCoordinates = CoordinatesRealmProxy.insert(realm, coordinates, map);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.coordinatesIndex, rowIndex, cacheCoordinates, false);
        } else {
            // A null coordinates clears any link the existing row had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.coordinatesIndex, rowIndex);
        }
        final String picture = object.realmGet$picture();
        if (picture != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pictureIndex, rowIndex, picture, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pictureIndex, rowIndex, false);
        }
        final String source = object.realmGet$source();
        if (source != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceIndex, rowIndex, source, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sourceIndex, rowIndex, false);
        }
        final Territory territory = object.realmGet$territory();
        if (territory != null) {
            Long cacheTerritory = (Long) map.get(territory);
            if (cacheTerritory == null) {
                cacheTerritory = TerritoryRealmProxy.insert(realm, territory, map);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.territoryIndex, rowIndex, cacheTerritory, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.territoryIndex, rowIndex);
        }
        final Account user = object.realmGet$user();
        if (user != null) {
            Long cacheUser = (Long) map.get(user);
            if (cacheUser == null) {
                cacheUser = AccountRealmProxy.insert(realm, user, map);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userIndex, rowIndex, cacheUser, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.userIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Pulls realm, row, column indices and construction flags from the shared context holder into
     * a new ProxyState; it runs at most once per instance because a non-null proxyState returns
     * early. The holder must be filled before the proxy is built, as copyOrUpdate does.
     */
    @Override
    public void injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The cast assumes the caller stored an InsiderInfoColumnInfo; any other ColumnInfo type
        // throws ClassCastException on the next line.
        final BaseRealm.ContextState contextState = (BaseRealm.ContextState) BaseRealm.objectContextHolder.get();
        this.columnInfo = (InsiderInfoColumnInfo) contextState.columnInfo;
        this.proxyState = new ProxyState<>(this);
        this.proxyState.realm = contextState.realm;
        this.proxyState.row = contextState.row;
        this.proxyState.acceptDefaultValue = contextState.acceptDefaultValue;
        this.proxyState.excludeFields = contextState.excludeFields;
    }

    /**
     * Two proxies are equal when they are the same class and refer to the same row: same Realm
     * file path, same string from their tables' c() and same row index. Field values are never
     * compared, so two rows with identical content are still unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || InsiderInfoRealmProxy.class != o.getClass()) {
            return false;
        }
        final InsiderInfoRealmProxy aInsiderInfo = (InsiderInfoRealmProxy) o;
        // A null path on one side equals only a null path on the other.
        final String path = this.proxyState.realm.configuration.path;
        final String path2 = aInsiderInfo.proxyState.realm.configuration.path;
        if (path == null) {
            if (path2 != null) {
                return false;
            }
        } else if (!path.equals(path2)) {
            return false;
        }
        // The string from each row's table is compared with the same null rules as the paths.
        final String name = this.proxyState.row.getTable().c();
        final String name2 = aInsiderInfo.proxyState.row.getTable().c();
        if (name == null) {
            if (name2 != null) {
                return false;
            }
        } else if (!name.equals(name2)) {
            return false;
        }
        return this.proxyState.row.getIndex() == aInsiderInfo.proxyState.row.getIndex();
    }

    @Override
    public ProxyState<?> getProxyState() { return this.proxyState; }

    /**
     * Hashes the same three values equals compares, keeping the two consistent. Example with null
     * path, null table string and row index 5: 17 becomes 527, then 16337, then 506447 + 5 =
     * 506452.
     */
    @Override
    public int hashCode() {
        final String path = this.proxyState.realm.configuration.path;
        final String name = this.proxyState.row.getTable().c();
        final long index = this.proxyState.row.getIndex();
        int result = 17;
        result = 31 * result + ((path != null) ? path.hashCode() : 0);
        result = 31 * result + ((name != null) ? name.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR-ing its high half into its low half, the
        // same folding Long.hashCode uses.
        result = 31 * result + (int) (index ^ index >>> 32);
        return result;
    }

    /**
     * Like the other getters, checks the realm first, so a read on a closed or wrong-thread realm
     * fails before touching the row.
     */
    @Override
    public String realmGet$body() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.bodyIndex);
    }

    /**
     * Returns null for an empty link; otherwise looks up the Coordinates at the linked row index
     * in the same realm, so each call yields a new object for that row rather than a cached one.
     */
    @Override
    public Coordinates realmGet$coordinates() {
        this.proxyState.realm.checkIfValid();
        if (this.proxyState.row.isNullLink(this.columnInfo.coordinatesIndex)) {
            return null;
        }
        return this.proxyState.realm.get(Coordinates.class, this.proxyState.row.getLink(this.columnInfo.coordinatesIndex), false, Collections.emptyList());
    }

    @Override
    public String realmGet$created_at() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.createdAtIndex);
    }

    /**
     * The column holds a long; the cast to int drops the high 32 bits, which is lossless only
     * while ids stay within the int range.
     */
    @Override
    public int realmGet$id() {
        this.proxyState.realm.checkIfValid();
        return (int) this.proxyState.row.getLong(this.columnInfo.idIndex);
    }

    @Override
    public String realmGet$picture() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.pictureIndex);
    }

    @Override
    public String realmGet$source() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.sourceIndex);
    }

    /**
     * subject is nullable, so the null check must come first; getLong on a null cell would not
     * return null.
     */
    @Override
    public Integer realmGet$subject() {
        this.proxyState.realm.checkIfValid();
        if (this.proxyState.row.isNull(this.columnInfo.subjectIndex)) {
            return null;
        }
        return (int) this.proxyState.row.getLong(this.columnInfo.subjectIndex);
    }

    @Override
    public Territory realmGet$territory() {
        this.proxyState.realm.checkIfValid();
        if (this.proxyState.row.isNullLink(this.columnInfo.territoryIndex)) {
            return null;
        }
        return this.proxyState.realm.get(Territory.class, this.proxyState.row.getLink(this.columnInfo.territoryIndex), false, Collections.emptyList());
    }

    @Override
    public Account realmGet$user() {
        this.proxyState.realm.checkIfValid();
        if (this.proxyState.row.isNullLink(this.columnInfo.userIndex)) {
            return null;
        }
        return this.proxyState.realm.get(Account.class, this.proxyState.row.getLink(this.columnInfo.userIndex), false, Collections.emptyList());
    }

    /**
     * Outside construction, a null value is rejected and anything else overwrites the column.
     * During construction the value is written only when acceptDefaultValue is set, and ignored
     * otherwise. created_at and source follow the same pattern.
     */
    @Override
    public void realmSet$body(String value) {
        if (!this.proxyState.underConstruction) {
            this.proxyState.realm.checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'body' to null.");
            }
            this.proxyState.row.setString(this.columnInfo.bodyIndex, value);
        } else if (this.proxyState.acceptDefaultValue) {
            final Row row = this.proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'body' to null.");
            }
            row.getTable().a(this.columnInfo.bodyIndex, row.getIndex(), value, true);
        }
    }

    /**
     * Outside construction, null clears the link and a value must pass checkValidObject before its
     * row index is stored. During construction with defaults accepted, a field listed in
     * excludeFields is left alone, and an unmanaged value is first copied into this realm so it
     * has a row to link to.
     */
    @Override
    public void realmSet$coordinates(Coordinates value) {
        if (!this.proxyState.underConstruction) {
            this.proxyState.realm.checkIfValid();
            if (value == null) {
                this.proxyState.row.nullifyLink(this.columnInfo.coordinatesIndex);
                return;
            }
            // checkValidObject runs before the cast on the next line, which assumes value is a
            // managed proxy.
            this.proxyState.checkValidObject(value);
            this.proxyState.row.setLink(this.columnInfo.coordinatesIndex, ((RealmObjectProxy) value).getProxyState().row.getIndex());
        } else if (this.proxyState.acceptDefaultValue) {
            if (!this.proxyState.excludeFields.contains("coordinates")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) this.proxyState.realm).copyToRealm(value, new ImportFlag[0]);
                }
                final Row row2 = this.proxyState.row;
                if (value == null) {
                    row2.nullifyLink(this.columnInfo.coordinatesIndex);
                    return;
                }
                this.proxyState.checkValidObject(value);
                row2.getTable().a(this.columnInfo.coordinatesIndex, row2.getIndex(), ((RealmObjectProxy) value).getProxyState().row.getIndex(), true);
            }
        }
    }

    @Override
    public void realmSet$created_at(String value) {
        if (!this.proxyState.underConstruction) {
            this.proxyState.realm.checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'created_at' to null.");
            }
            this.proxyState.row.setString(this.columnInfo.createdAtIndex, value);
        } else if (this.proxyState.acceptDefaultValue) {
            final Row row = this.proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'created_at' to null.");
            }
            row.getTable().a(this.columnInfo.createdAtIndex, row.getIndex(), value, true);
        }
    }

    /**
     * The id is the primary key: outside construction any call throws, and during construction the
     * call is ignored because the id was already supplied when the row was created.
     */
    @Override
    public void realmSet$id(int value) {
        if (!this.proxyState.underConstruction) {
            throw StringUtils.exceptionFor(this.proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * picture is nullable, so null is stored as a null cell rather than rejected, unlike body,
     * created_at and source.
     */
    @Override
    public void realmSet$picture(String value) {
        if (!this.proxyState.underConstruction) {
            this.proxyState.realm.checkIfValid();
            if (value == null) {
                this.proxyState.row.setNull(this.columnInfo.pictureIndex);
                return;
            }
            this.proxyState.row.setString(this.columnInfo.pictureIndex, value);
        } else if (this.proxyState.acceptDefaultValue) {
            final Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().a(this.columnInfo.pictureIndex, row.getIndex(), true);
            } else {
                row.getTable().a(this.columnInfo.pictureIndex, row.getIndex(), value, true);
            }
        }
    }

    @Override
    public void realmSet$source(String value) {
        if (!this.proxyState.underConstruction) {
            this.proxyState.realm.checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'source' to null.");
            }
            this.proxyState.row.setString(this.columnInfo.sourceIndex, value);
        } else if (this.proxyState.acceptDefaultValue) {
            final Row row = this.proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'source' to null.");
            }
            row.getTable().a(this.columnInfo.sourceIndex, row.getIndex(), value, true);
        }
    }

    /**
     * Nullable Integer: null becomes a null cell, and any other value is stored as a long via
     * intValue, so it round-trips through realmGet$subject's int cast unchanged.
     */
    @Override
    public void realmSet$subject(Integer value) {
        if (!this.proxyState.underConstruction) {
            this.proxyState.realm.checkIfValid();
            if (value == null) {
                this.proxyState.row.setNull(this.columnInfo.subjectIndex);
                return;
            }
            this.proxyState.row.setLong(this.columnInfo.subjectIndex, value.intValue());
        } else if (this.proxyState.acceptDefaultValue) {
            final Row row = this.proxyState.row;
            if (value == null) {
                row.getTable().a(this.columnInfo.subjectIndex, row.getIndex(), true);
            } else {
                row.getTable().b(this.columnInfo.subjectIndex, row.getIndex(), value.intValue(), true);
            }
        }
    }

    /**
     * Same link-handling rules as realmSet$coordinates, applied to the territory column and the
     * "territory" entry in excludeFields.
     */
    @Override
    public void realmSet$territory(Territory value) {
        if (!this.proxyState.underConstruction) {
            this.proxyState.realm.checkIfValid();
            if (value == null) {
                this.proxyState.row.nullifyLink(this.columnInfo.territoryIndex);
                return;
            }
            this.proxyState.checkValidObject(value);
            this.proxyState.row.setLink(this.columnInfo.territoryIndex, ((RealmObjectProxy) value).getProxyState().row.getIndex());
        } else if (this.proxyState.acceptDefaultValue) {
            if (!this.proxyState.excludeFields.contains("territory")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) this.proxyState.realm).copyToRealm(value, new ImportFlag[0]);
                }
                final Row row2 = this.proxyState.row;
                if (value == null) {
                    row2.nullifyLink(this.columnInfo.territoryIndex);
                    return;
                }
                this.proxyState.checkValidObject(value);
                row2.getTable().a(this.columnInfo.territoryIndex, row2.getIndex(), ((RealmObjectProxy) value).getProxyState().row.getIndex(), true);
            }
        }
    }

    /**
     * Same link-handling rules as realmSet$coordinates, applied to the user column and the "user"
     * entry in excludeFields.
     */
    @Override
    public void realmSet$user(Account value) {
        if (!this.proxyState.underConstruction) {
            this.proxyState.realm.checkIfValid();
            if (value == null) {
                this.proxyState.row.nullifyLink(this.columnInfo.userIndex);
                return;
            }
            this.proxyState.checkValidObject(value);
            this.proxyState.row.setLink(this.columnInfo.userIndex, ((RealmObjectProxy) value).getProxyState().row.getIndex());
        } else if (this.proxyState.acceptDefaultValue) {
            if (!this.proxyState.excludeFields.contains("user")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) this.proxyState.realm).copyToRealm(value, new ImportFlag[0]);
                }
                final Row row2 = this.proxyState.row;
                if (value == null) {
                    row2.nullifyLink(this.columnInfo.userIndex);
                    return;
                }
                this.proxyState.checkValidObject(value);
                row2.getTable().a(this.columnInfo.userIndex, row2.getIndex(), ((RealmObjectProxy) value).getProxyState().row.getIndex(), true);
            }
        }
    }

    /**
     * Renders the object as "InsiderInfo = proxy[" followed by one {name:value} group per field
     * and a closing "]". Link fields show only their type name or "null", never their contents,
     * which keeps the output bounded even when links form cycles.
     */
    @Override
    public String toString() {
        // An invalid object returns the fixed text before any row access, so toString does not
        // throw on a deleted or closed object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        final StringBuilder stringBuilder = StringUtils.builderOf("InsiderInfo = proxy[", "{id:");
        this.proxyState.realm.checkIfValid();
        StringUtils.appendInt(stringBuilder, (int) this.proxyState.row.getLong(this.columnInfo.idIndex), "}", ",", "{created_at:");
        this.proxyState.realm.checkIfValid();
        StringUtils.appendString(this.proxyState.row, this.columnInfo.createdAtIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{subject:");
        // realmGet$subject is called twice here, once for the null test and once for the value,
        // each with its own validity check.
        stringBuilder.append((this.realmGet$subject() != null) ? realmGet$subject() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{body:");
        this.proxyState.realm.checkIfValid();
        StringUtils.appendString(this.proxyState.row, this.columnInfo.bodyIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{coordinates:");
        // Only whether a coordinates link exists is printed, as the word "Coordinates" or "null".
        StringUtils.appendAll(stringBuilder, realmGet$coordinates() != null ? "Coordinates" : "null", "}", ",", "{picture:");
        this.proxyState.realm.checkIfValid();
        String s2;
        // The picture cell is read once for the null test and again for the value; null is printed
        // as the text "null".
        if (this.proxyState.row.getString(this.columnInfo.pictureIndex) != null) {
            this.proxyState.realm.checkIfValid();
            s2 = this.proxyState.row.getString(this.columnInfo.pictureIndex);
        } else {
            s2 = "null";
        }
        StringUtils.appendAll(stringBuilder, s2, "}", ",", "{source:");
        this.proxyState.realm.checkIfValid();
        StringUtils.appendString(this.proxyState.row, this.columnInfo.sourceIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{territory:");
        StringUtils.appendAll(stringBuilder, (this.realmGet$territory() != null) ? "Territory" : "null", "}", ",", "{user:");
        // The user field closes the bracketed list, so a field added after it must move this
        // closing "]".
        return stringBuilder.append((this.realmGet$user() != null) ? "Account" : "null").append("}").append("]").toString();
    }

    /**
     * Returns a managed InsiderInfo equal in content to object. It hands back object itself if it
     * already lives in a Realm with the same path, reuses a copy already in map, overwrites the
     * row with the same id when update is true and such a row exists, and otherwise creates a new
     * row. Linked objects are copied recursively through the same map, so each source object is
     * copied once per call tree.
     */
    public static InsiderInfo copyOrUpdate(Realm realm, InsiderInfoColumnInfo columnInfo, InsiderInfo object, boolean update, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {

        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.getProxyState().realm != null) {
                final BaseRealm baseRealm = proxy.getProxyState().realm;
                // A managed object from a Realm on another thread is rejected before any path
                // comparison or copying.
                if (baseRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (baseRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }
            }
        }
        final BaseRealm.ContextState contextState = (BaseRealm.ContextState) BaseRealm.objectContextHolder.get();
        InsiderInfo realmObject = null;
        // map is shared across the whole recursive copy; a hit means this object was already
        // copied earlier in the same operation.
        final RealmObjectProxy cachedRealmObject = map.get(object);

        if (cachedRealmObject != null) {
            realmObject = (InsiderInfo) cachedRealmObject;
        } else {
            boolean canUpdate = update;
            // canUpdate starts as the caller's update flag and is turned off when no matching row
            // turns up, sending the call down the insert path below.
            if (canUpdate) {
                final Table table = realm.schema.getTable(InsiderInfo.class);
                final long pkColumnIndex = table.a(columnInfo.idIndex, object.realmGet$id());
                // -1 is treated as no existing row for this id.
                if (pkColumnIndex == -1) {
                    canUpdate = false;
                } else {
                    try {
                        // The context is filled right before constructing the proxy because
                        // injectObjectContext reads it from the same holder; acceptDefaultValue
                        // false makes construction-time setter calls write nothing.
                        contextState.realm = realm;
                        contextState.row = table.d(pkColumnIndex);
                        contextState.columnInfo = columnInfo;
                        contextState.acceptDefaultValue = false;
                        contextState.excludeFields = Collections.emptyList();
                        realmObject = new InsiderInfoRealmProxy();
                        ((Map) map).put(object, realmObject);
                    }
                    finally {
                        // Clearing in finally keeps a failed construction from leaving this row in
                        // the holder for the next proxy built in this context.
                        contextState.clear();
                    }
                }
            }
            // Every field, scalar and link, is written in one builder pass over the existing row;
            // linked objects not yet in map are copied with update forced to true.
            if (canUpdate) {
                // write all fields of the given object into the existing row
                final Table table = realm.schema.getTable(InsiderInfo.class);
                final OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, set);
                // The id is written again although the row already has it; the builder receives
                // every column, not just changed ones.
                builder.a(columnInfo.idIndex, Integer.valueOf(object.realmGet$id()));
                builder.a(columnInfo.createdAtIndex, object.realmGet$created_at());
                builder.a(columnInfo.subjectIndex, object.realmGet$subject());
                builder.a(columnInfo.bodyIndex, object.realmGet$body());
                final Coordinates coordinates = object.realmGet$coordinates();
                if (coordinates == null) {
                    OsObjectBuilder.nativeAddNull(builder.d, columnInfo.coordinatesIndex);
                } else {
                    // A linked object already copied during this operation is reused from map
                    // instead of being copied a second time.
                    final Coordinates coordinates2 = (Coordinates) map.get(coordinates);
                    if (coordinates2 != null) {
                        builder.a(columnInfo.coordinatesIndex, coordinates2);
                    } else {
                        final RealmSchema realmSchema = realm.schema;
                        realmSchema.checkIndices();
                        builder.a(columnInfo.coordinatesIndex, CoordinatesRealmProxy.copyOrUpdate(realm, (CoordinatesRealmProxy.CoordinatesColumnInfo) realmSchema.columnIndices.getColumnInfo(Coordinates.class), coordinates, true, map, set));
                    }
                }
                builder.a(columnInfo.pictureIndex, object.realmGet$picture());
                builder.a(columnInfo.sourceIndex, object.realmGet$source());
                final Territory territory = object.realmGet$territory();
                if (territory == null) {
                    OsObjectBuilder.nativeAddNull(builder.d, columnInfo.territoryIndex);
                } else {
                    final Territory territory2 = (Territory) map.get(territory);
                    if (territory2 != null) {
                        builder.a(columnInfo.territoryIndex, territory2);
                    } else {
                        final RealmSchema realmSchema = realm.schema;
                        realmSchema.checkIndices();
                        builder.a(columnInfo.territoryIndex, TerritoryRealmProxy.copyOrUpdate(realm, (TerritoryRealmProxy.TerritoryColumnInfo) realmSchema.columnIndices.getColumnInfo(Territory.class), territory, true, map, set));
                    }
                }
                final Account user = object.realmGet$user();
                if (user == null) {
                    OsObjectBuilder.nativeAddNull(builder.d, columnInfo.userIndex);
                } else {
                    final Account user2 = (Account) map.get(user);
                    if (user2 != null) {
                        builder.a(columnInfo.userIndex, user2);
                    } else {
                        final RealmSchema realmSchema = realm.schema;
                        realmSchema.checkIndices();
                        builder.a(columnInfo.userIndex, AccountRealmProxy.copyOrUpdate(realm, (AccountRealmProxy.AccountColumnInfo) realmSchema.columnIndices.getColumnInfo(Account.class), user, true, map, set));
                    }
                }
                // Applies the collected values to the existing row; realmObject is the proxy built
                // above for that row.
                builder.j();
                return realmObject;
            }
            // Checks map once more before creating a row, returning an existing copy if one is
            // registered for object.
            final RealmObjectProxy cachedRealmObject2 = map.get(object);
            if (cachedRealmObject2 != null) {
                return (InsiderInfo) cachedRealmObject2;
            }
            final Table table = realm.schema.getTable(InsiderInfo.class);
            // A new row is built from the scalar columns only; links are set afterwards through
            // the proxy's setters, once the proxy and its map entry exist.
            final OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, set);
            builder.a(columnInfo.idIndex, Integer.valueOf(object.realmGet$id()));
            builder.a(columnInfo.createdAtIndex, object.realmGet$created_at());
            builder.a(columnInfo.subjectIndex, object.realmGet$subject());
            builder.a(columnInfo.bodyIndex, object.realmGet$body());
            builder.a(columnInfo.pictureIndex, object.realmGet$picture());
            builder.a(columnInfo.sourceIndex, object.realmGet$source());
            // row is the newly created row that the proxy below wraps.
            final UncheckedRow row = builder.i();
            // Same context protocol as the update path: fill the holder, construct, then clear.
            final BaseRealm.ContextState objectContext = (BaseRealm.ContextState) BaseRealm.objectContextHolder.get();
            final RealmSchema schema = realm.getSchema();
            schema.checkIndices();
            final ColumnInfo schemaInfo = schema.columnIndices.getColumnInfo(InsiderInfo.class);
            final List<String> emptyList = Collections.emptyList();
            objectContext.realm = realm;
            objectContext.row = row;
            objectContext.columnInfo = schemaInfo;
            objectContext.acceptDefaultValue = false;
            objectContext.excludeFields = emptyList;
            final InsiderInfoRealmProxy obj = new InsiderInfoRealmProxy();
            // Cleared right after construction, because nothing past this point reads the holder.
            objectContext.clear();
            // Registering the new proxy before following links lets a linked object that points
            // back here resolve to obj through map instead of copying this object again.
            map.put(object, obj);
            final Coordinates coordinates = object.realmGet$coordinates();
            if (coordinates == null) {
                obj.realmSet$coordinates(null);
            } else {
                final Coordinates coordinates2 = (Coordinates) map.get(coordinates);
                if (coordinates2 != null) {
                    obj.realmSet$coordinates(coordinates2);
                } else {
                    final RealmSchema realmSchema = realm.schema;
                    realmSchema.checkIndices();
                    // The caller's update flag is passed on here, so linked objects can still be
                    // updated even though this row is new; obj is fully constructed at this point,
                    // so the setter takes its managed branch.
                    obj.realmSet$coordinates(CoordinatesRealmProxy.copyOrUpdate(realm, (CoordinatesRealmProxy.CoordinatesColumnInfo) realmSchema.columnIndices.getColumnInfo(Coordinates.class), coordinates, update, map, set));
                }
            }
            final Territory territory = object.realmGet$territory();
            if (territory == null) {
                obj.realmSet$territory(null);
            } else {
                final Territory territory2 = (Territory) map.get(territory);
                if (territory2 != null) {
                    obj.realmSet$territory(territory2);
                } else {
                    final RealmSchema realmSchema = realm.schema;
                    realmSchema.checkIndices();
                    obj.realmSet$territory(TerritoryRealmProxy.copyOrUpdate(realm, (TerritoryRealmProxy.TerritoryColumnInfo) realmSchema.columnIndices.getColumnInfo(Territory.class), territory, update, map, set));
                }
            }
            final Account user = object.realmGet$user();
            if (user == null) {
                obj.realmSet$user(null);
            } else {
                final Account user2 = (Account) map.get(user);
                if (user2 != null) {
                    obj.realmSet$user(user2);
                } else {
                    final RealmSchema realmSchema = realm.schema;
                    realmSchema.checkIndices();
                    obj.realmSet$user(AccountRealmProxy.copyOrUpdate(realm, (AccountRealmProxy.AccountColumnInfo) realmSchema.columnIndices.getColumnInfo(Account.class), user, update, map, set));
                }
            }
            return (InsiderInfo) obj;
        }
        // Reached only when a copy was already in map at the start of the call.
        return realmObject;
    }

    /**
     * Writes object as a new row and returns its index. Like insert, it returns an object already
     * managed under the same Realm path unchanged and records each written object in map before
     * following links. Unlike insert, it does not write into an existing row with the same id, and
     * it skips null fields and links instead of writing null, so the fresh row keeps the values it
     * was created with for those columns.
     */
    public static long insertNewOnly(Realm realm, InsiderInfo object, Map<RealmModel, Long> map) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Same early return as insert: an object already in this Realm yields its own row
            // index and nothing new is written.
            if (proxy.getProxyState().realm != null && proxy.getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
                return proxy.getProxyState().row.getIndex();
            }
        }
        final Table table = realm.schema.getTable(InsiderInfo.class);
        final long tableNativePtr = table.c_4;
        final RealmSchema schema = realm.schema;
        schema.checkIndices();
        final InsiderInfoColumnInfo columnInfo = (InsiderInfoColumnInfo) schema.columnIndices.getColumnInfo(InsiderInfo.class);
        final long primaryKey = columnInfo.idIndex;
        final Integer primaryKeyValue = Integer.valueOf(object.realmGet$id());
        long rowIndex = -1;
        // -1 means no row carries this id yet; any other result takes the branch below instead of
        // reusing that row.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, primaryKey, object.realmGet$id());
        }
        if (rowIndex != -1) {
            // a row with this primary key already exists
            Table.a(primaryKeyValue);
            throw null;
        }
        else {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKey, object.realmGet$id());
        }
        // Recorded before links are followed, for the same reason as in insert: a link that loops
        // back reuses this row index.
        map.put(object, rowIndex);
        final String created_at = object.realmGet$created_at();
        // Null values are skipped rather than written, because the row was just created and holds
        // nothing to clear.
        if (created_at != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createdAtIndex, rowIndex, created_at, false);
        }
        final Integer subject = object.realmGet$subject();
        if (subject != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.subjectIndex, rowIndex, subject, false);
        }
        final String body = object.realmGet$body();
        if (body != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bodyIndex, rowIndex, body, false);
        }
        final Coordinates coordinates = object.realmGet$coordinates();
        if (coordinates != null) {
            Long cacheCoordinates = (Long) map.get(coordinates);
            if (cacheCoordinates == null) {
                // Linked objects not yet in map go through the other proxies' own insert methods,
                // each sharing this map.
                cacheCoordinates = CoordinatesRealmProxy.insertSkippingNulls(realm, coordinates, map);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.coordinatesIndex, rowIndex, cacheCoordinates, false);
        }
        final String picture = object.realmGet$picture();
        if (picture != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pictureIndex, rowIndex, picture, false);
        }
        final String source = object.realmGet$source();
        if (source != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceIndex, rowIndex, source, false);
        }
        final Territory territory = object.realmGet$territory();
        if (territory != null) {
            Long cacheTerritory = (Long) map.get(territory);
            if (cacheTerritory == null) {
                cacheTerritory = TerritoryRealmProxy.insertNewOnly(realm, territory, map);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.territoryIndex, rowIndex, cacheTerritory, false);
        }
        final Account user = object.realmGet$user();
        if (user != null) {
            Long cacheUser = (Long) map.get(user);
            if (cacheUser == null) {
                cacheUser = AccountRealmProxy.insertIgnoringNulls(realm, user, map);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userIndex, rowIndex, cacheUser, false);
        }
        return rowIndex;
    }

    static {
        // Declares the nine persisted properties and their types in the order that
        // InsiderInfoColumnInfo resolves them.
        OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("InsiderInfo", 9, 0);
        // id is the only property whose second and third flags are true, matching its use as the
        // primary key in insert, insertNewOnly and copyOrUpdate.
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        // The last flag is true for created_at, body and source, whose setters reject null, and
        // false for subject and picture, whose setters accept it.
        builder.a("created_at", RealmFieldType.STRING, false, false, true);
        builder.a("subject", RealmFieldType.INTEGER, false, false, false);
        builder.a("body", RealmFieldType.STRING, false, false, true);
        // Link properties name the target model's table; the Territory and Account links below
        // follow the same form.
        builder.a("coordinates", RealmFieldType.OBJECT, "Coordinates");
        builder.a("picture", RealmFieldType.STRING, false, false, false);
        builder.a("source", RealmFieldType.STRING, false, false, true);
        builder.a("territory", RealmFieldType.OBJECT, "Territory");
        builder.a("user", RealmFieldType.OBJECT, "Account");
        expectedObjectSchemaInfo = builder.a();
    }
}
