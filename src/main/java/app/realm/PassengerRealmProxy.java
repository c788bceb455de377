/*
 * Maps Passenger objects onto rows of the "Passenger" table in a realm. The nested column-info
 * class resolves each field's column index by name, and the accessors read and write the current
 * row through those indices. The static helpers copy or insert plain Passenger objects into a
 * realm. A proxy gets its realm, row, column info and flags from the shared object context;
 * copyOrUpdate fills that context just before constructing a proxy and clears it afterwards. Each
 * getter, and each string setter outside construction, checks that the realm is still valid before
 * touching the row. equals and hashCode rest on realm path, table name and row index, not on field
 * values.
 */
package app.realm;

import de.lordenor.sailogy.model.booking.Passenger;

import app.realm.model.ColumnInfo;
import app.realm.model.RealmObjectProxy;
import app.realm.model.Row;
import shared.common.helper.text.StringUtils;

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
 * 乘客记录
 * Passenger
 */
public class PassengerRealmProxy extends Passenger
    implements RealmObjectProxy, PassengerFields {

    /**
     * Holds one column index per Passenger field for the table in the current schema. The indices
     * come from name lookups, not from the order in which the fields are declared.
     */
    public static final class PassengerColumnInfo extends ColumnInfo {
        public long idIndex;
        public long firstNameIndex;
        public long lastNameIndex;
        public long birthdayIndex;
        public long birthPlaceIndex;
        public long citizenshipIndex;
        public long passportIndex;
        public long passportValidToIndex;
        public long fullAddressIndex;
        public long sexIndex;
        /**
         * Read from the schema info and passed to every OsObjectBuilder that copyOrUpdate creates.
         */
        public long maxColumnIndex;

        public PassengerColumnInfo(OsSchemaInfo schemaInfo) {
            // The 10 matches the ten fields resolved below and the ten properties in
            // EXPECTED_CLASS_SCHEMA, so it must change when a field is added.
            super(10, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Passenger");
            // Each lookup passes the same snake_case name in both arguments. A renamed column must
            // be changed here and in EXPECTED_CLASS_SCHEMA together.
            this.idIndex = this.getValidColumnIndex("id", "id", objectSchemaInfo);
            this.firstNameIndex = this.getValidColumnIndex("first_name", "first_name", objectSchemaInfo);
            this.lastNameIndex = this.getValidColumnIndex("last_name", "last_name", objectSchemaInfo);
            this.birthdayIndex = this.getValidColumnIndex("birthday", "birthday", objectSchemaInfo);
            this.birthPlaceIndex = this.getValidColumnIndex("birth_place", "birth_place", objectSchemaInfo);
            this.citizenshipIndex = this.getValidColumnIndex("citizenship", "citizenship", objectSchemaInfo);
            this.passportIndex = this.getValidColumnIndex("passport", "passport", objectSchemaInfo);
            this.passportValidToIndex = this.getValidColumnIndex("passport_valid_to", "passport_valid_to", objectSchemaInfo);
            this.fullAddressIndex = this.getValidColumnIndex("full_address", "full_address", objectSchemaInfo);
            this.sexIndex = this.getValidColumnIndex("sex", "sex", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        @Override
        public final void copyColumnInfo(ColumnInfo otherInfo, ColumnInfo modifyOtherInfo) {
            // Both arguments are cast to PassengerColumnInfo, so passing any other ColumnInfo
            // subclass fails with a ClassCastException. A newly added index field must be copied
            // here too, or the target keeps its old value.
            PassengerColumnInfo source = (PassengerColumnInfo) otherInfo;
            PassengerColumnInfo target = (PassengerColumnInfo) modifyOtherInfo;
            target.idIndex = source.idIndex;
            target.firstNameIndex = source.firstNameIndex;
            target.lastNameIndex = source.lastNameIndex;
            target.birthdayIndex = source.birthdayIndex;
            target.birthPlaceIndex = source.birthPlaceIndex;
            target.citizenshipIndex = source.citizenshipIndex;
            target.passportIndex = source.passportIndex;
            target.passportValidToIndex = source.passportValidToIndex;
            target.fullAddressIndex = source.fullAddressIndex;
            target.sexIndex = source.sexIndex;
            target.maxColumnIndex = source.maxColumnIndex;
        }
    }

    /**
     * Set only by injectObjectContext from the shared context. Every getter and setter locates its
     * column through it.
     */
    public PassengerColumnInfo columnInfo;
    /**
     * Null until injectObjectContext runs, and that method uses this null check so its setup
     * happens only once per proxy.
     */
    public ProxyState<Passenger> proxyState;

    public PassengerRealmProxy() {
        // Ends the construction phase recorded in proxyState. The setters take their construction
        // branch only while proxyState.underConstruction is set.
        this.proxyState.setConstructionFinished();
    }

    @Override
    public void injectObjectContext() {
        // A second call keeps the realm and row from the first call instead of reading the context
        // again.
        if (this.proxyState != null) {
            return;
        }
        // The context is filled by copyOrUpdate immediately before a proxy is created. This method
        // must therefore run before that context is cleared, or it copies empty values.
        final BaseRealm.ObjectContext context = BaseRealm.objectContextHolder.get();
        columnInfo = (PassengerColumnInfo) context.columnInfo;
        // 创建代理状态对象
        proxyState = new ProxyState<>(this);
        // 为代理对象，设置所属的Realm引用、数据行引用、数据字段修饰符引用
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        // Decides whether setters called during construction write their value or drop it.
        // copyOrUpdate always sets it to false.
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    @Override
    public ProxyState<?> getProxyState() {
        // copyOrUpdate and insert read the realm and row from this state to decide whether an
        // object already belongs to the target realm.
        return proxyState;
    }

    @Override
    public int realmGet$id() {
        // Like every getter, this checks the realm first and then reads through the resolved
        // column index. The stored long is cast to int, which keeps only its low 32 bits.
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.idIndex);
    }

    @Override
    public String realmGet$first_name() {
        // Reads the string in the first_name column of the current row. All the string getters
        // below follow the same check-then-read pattern with their own index.
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.firstNameIndex);
    }

    @Override
    public String realmGet$last_name() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.lastNameIndex);
    }

    @Override
    public String realmGet$birthday() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.birthdayIndex);
    }

    @Override
    public String realmGet$birth_place() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.birthPlaceIndex);
    }

    @Override
    public String realmGet$citizenship() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.citizenshipIndex);
    }

    @Override
    public String realmGet$passport() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.passportIndex);
    }

    @Override
    public String realmGet$passport_valid_to() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.passportValidToIndex);
    }

    @Override
    public String realmGet$full_address() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.fullAddressIndex);
    }

    @Override
    public String realmGet$sex() {
        // sex is the only nullable column in the schema, so this getter can return null, and
        // toString prints that as "null".
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.sexIndex);
    }

    @Override
    public void realmSet$id(int value) {
        // While under construction, a call is ignored.
        if (proxyState.underConstruction) {
            return;
        }
        // Outside construction, any change to id is rejected, with the exception built from the
        // realm and the message.
        throw StringUtils.createException(proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public void realmSet$first_name(String value) {
        // During construction the value is written only when acceptDefaultValue is set, and it
        // goes through the table-level setter with its final flag true. Otherwise the call is
        // silently dropped.
        if (proxyState.underConstruction) {
            // copyOrUpdate always creates proxies with acceptDefaultValue false, so for those
            // proxies a construction-time call ends here.
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            // Null is rejected in both phases because first_name is declared non-nullable in
            // EXPECTED_CLASS_SCHEMA.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'first_name' to null.");
            }
            row.getTable().a(columnInfo.firstNameIndex, row.getIndex(), value, true);
            return;
        }
        // After construction, the realm is checked and then the row is updated directly.
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'first_name' to null.");
        }
        proxyState.row.setString(columnInfo.firstNameIndex, value);
    }

    @Override
    public void realmSet$last_name(String value) {
        // Same two-phase rules as realmSet$first_name, applied to the last_name column. Null fails
        // in either phase.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'last_name' to null.");
            }
            row.getTable().a(columnInfo.lastNameIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'last_name' to null.");
        }
        proxyState.row.setString(columnInfo.lastNameIndex, value);
    }

    @Override
    public void realmSet$birthday(String value) {
        // Same two-phase rules as realmSet$first_name, applied to birthday. The value is stored as
        // a plain string, and its format is not checked here.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'birthday' to null.");
            }
            row.getTable().a(columnInfo.birthdayIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'birthday' to null.");
        }
        proxyState.row.setString(columnInfo.birthdayIndex, value);
    }

    @Override
    public void realmSet$birth_place(String value) {
        // Same two-phase rules as realmSet$first_name, applied to birth_place.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'birth_place' to null.");
            }
            row.getTable().a(columnInfo.birthPlaceIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'birth_place' to null.");
        }
        proxyState.row.setString(columnInfo.birthPlaceIndex, value);
    }

    @Override
    public void realmSet$citizenship(String value) {
        // Same two-phase rules as realmSet$first_name, applied to citizenship.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'citizenship' to null.");
            }
            row.getTable().a(columnInfo.citizenshipIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'citizenship' to null.");
        }
        proxyState.row.setString(columnInfo.citizenshipIndex, value);
    }

    @Override
    public void realmSet$passport(String value) {
        // Same two-phase rules as realmSet$first_name, applied to passport.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'passport' to null.");
            }
            row.getTable().a(columnInfo.passportIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'passport' to null.");
        }
        proxyState.row.setString(columnInfo.passportIndex, value);
    }

    @Override
    public void realmSet$passport_valid_to(String value) {
        // Same two-phase rules as realmSet$first_name, applied to passport_valid_to. Like
        // birthday, it is an unchecked string.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'passport_valid_to' to null.");
            }
            row.getTable().a(columnInfo.passportValidToIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'passport_valid_to' to null.");
        }
        proxyState.row.setString(columnInfo.passportValidToIndex, value);
    }

    @Override
    public void realmSet$full_address(String value) {
        // Same two-phase rules as realmSet$first_name, applied to full_address.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'full_address' to null.");
            }
            row.getTable().a(columnInfo.fullAddressIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'full_address' to null.");
        }
        proxyState.row.setString(columnInfo.fullAddressIndex, value);
    }

    @Override
    public void realmSet$sex(String value) {
        // Unlike the other string setters, this one accepts null. The schema gives sex a false
        // final flag, which no other property has.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            if (value == null) {
                // During construction, null goes to the table's null-setting overload instead of
                // raising an error.
                row.getTable().a(columnInfo.sexIndex, row.getIndex(), true);
                return;
            }
            row.getTable().a(columnInfo.sexIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            // After construction, null clears the column through row.setNull, and the method
            // returns before setString is reached.
            proxyState.row.setNull(columnInfo.sexIndex);
            return;
        }
        proxyState.row.setString(columnInfo.sexIndex, value);
    }

    public static PassengerColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Each call builds a fresh PassengerColumnInfo, so the ten name lookups are repeated every
        // time.
        return new PassengerColumnInfo(schemaInfo);
    }

    // 构建对象数据表格的实体，用于配置创建对象数据表格
    public static final OsObjectSchemaInfo EXPECTED_CLASS_SCHEMA;

    static {
        // Declares the expected table "Passenger" with ten properties, matching the count given to
        // PassengerColumnInfo.
        OsObjectSchemaInfo.a_2 builder2 = new OsObjectSchemaInfo.a_2("Passenger", 10, 0);
        // Only id is INTEGER and carries three true flags. realmSet$id and both insert methods
        // treat it as the primary key.
        builder2.a("id", RealmFieldType.INTEGER, true, true, true);
        // Every string property except sex ends with a true flag, and these are exactly the
        // properties whose setters reject null.
        builder2.a("first_name", RealmFieldType.STRING, false, false, true);
        builder2.a("last_name", RealmFieldType.STRING, false, false, true);
        builder2.a("birthday", RealmFieldType.STRING, false, false, true);
        builder2.a("birth_place", RealmFieldType.STRING, false, false, true);
        builder2.a("citizenship", RealmFieldType.STRING, false, false, true);
        builder2.a("passport", RealmFieldType.STRING, false, false, true);
        builder2.a("passport_valid_to", RealmFieldType.STRING, false, false, true);
        builder2.a("full_address", RealmFieldType.STRING, false, false, true);
        // The final false flag on sex matches its setter, the only one that accepts and stores
        // null.
        builder2.a("sex", RealmFieldType.STRING, false, false, false);
        EXPECTED_CLASS_SCHEMA = builder2.a();
    }

    @Override
    public String toString() {
        // A proxy whose object is no longer valid prints a fixed placeholder instead of reading
        // its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output is a bracketed sequence of {name:value} entries in schema order, starting with id
        // and ending with sex.
        StringBuilder stringBuilder = StringUtils.builderOf("Passenger = proxy[", "{id:");
        proxyState.realm.checkIfValid();
        // id is read and cast to int the same way realmGet$id does.
        StringUtils.appendAll(stringBuilder, (int) proxyState.row.getLong(columnInfo.idIndex), "}", ",", "{first_name:");
        proxyState.realm.checkIfValid();
        // Each string field is appended straight from the row by its column index, after a
        // separate validity check.
        StringUtils.appendString(proxyState.row, columnInfo.firstNameIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{last_name:");
        proxyState.realm.checkIfValid();
        StringUtils.appendString(proxyState.row, columnInfo.lastNameIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{birthday:");
        proxyState.realm.checkIfValid();
        StringUtils.appendString(proxyState.row, columnInfo.birthdayIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{birth_place:");
        proxyState.realm.checkIfValid();
        StringUtils.appendString(proxyState.row, columnInfo.birthPlaceIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{citizenship:");
        proxyState.realm.checkIfValid();
        StringUtils.appendString(proxyState.row, columnInfo.citizenshipIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{passport:");
        proxyState.realm.checkIfValid();
        StringUtils.appendString(proxyState.row, columnInfo.passportIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{passport_valid_to:");
        proxyState.realm.checkIfValid();
        StringUtils.appendString(proxyState.row, columnInfo.passportValidToIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{full_address:");
        proxyState.realm.checkIfValid();
        StringUtils.appendString(proxyState.row, columnInfo.fullAddressIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{sex:");
        // sex goes through realmGet$sex twice, and each call does its own validity check. A null
        // value ends the text as "{sex:null}]".
        stringBuilder.append(realmGet$sex() != null ? realmGet$sex() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash uses the same three inputs that equals compares, so proxies that are equal
        // always hash alike.
        final String realmName = proxyState.realm.configuration.path;
        final String tableName = proxyState.row.getTable().c();
        final long rowIndex = proxyState.row.getIndex();
        // Example: with a null path, a null table name and row index 5, the result goes 17, then
        // 527, then 16337, then 31*16337+5 = 506452.
        int result = 17;
        result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        // XOR-ing the high and low halves folds the 64-bit row index into an int. Small indices
        // such as 5 contribute themselves.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Compares storage location, not field values, so two proxies of the same row are equal
        // even if they were made separately.
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        // An exact class match is required. A plain Passenger with the same data, or any other
        // subclass, is never equal to a proxy.
        if (PassengerRealmProxy.class != other.getClass()) {
            return false;
        }
        PassengerRealmProxy aOtherProxy = (PassengerRealmProxy) other;
        // Realm文件路径
        String path = this.proxyState.realm.configuration.path;
        String otherPath = aOtherProxy.proxyState.realm.configuration.path;
        // Paths are compared null-safely: two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) {
            return false;
        }
        // 对象数据行表名
        String tableName = this.proxyState.row.getTable().c();
        String otherTableName = aOtherProxy.proxyState.row.getTable().c();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }
        // 对象数据行序号
        return (this.proxyState.row.getIndex()
                == aOtherProxy.proxyState.row.getIndex());
    }

    /**
     * Returns a proxy in the given realm for the source object. It reuses the object itself, a
     * cached copy, or a row found by id, and otherwise creates a new row. When hasUpdatePolicy is
     * false, every field is written into a new row. When it is true and the id exists, the
     * existing row is wrapped and the source's fields are handed to the builder.
     */
    public static Passenger copyOrUpdate(
        Realm realm,
        PassengerColumnInfo columnInfo,
        Passenger object,
        boolean hasUpdatePolicy,
        Map<RealmObjectKey, RealmObjectProxy> importedObjectsMap,
        Set<ImportFlag> fieldPolicy
    ) {
        // An object that already belongs to a realm with the same file path is returned unchanged.
        // One from a realm on another thread is rejected before the paths are compared.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.getProxyState().realm != null) {
                BaseRealm currentRealm = objectProxy.getProxyState().realm;
                if (currentRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other"
                        + " threads cannot be copied into this Realm instance.");
                }
                if (currentRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }
            }
        }
        BaseRealm.ObjectContext objectContext = BaseRealm.objectContextHolder.get();
        // importedObjectsMap makes each source object be copied only once per operation. A
        // repeated reference returns the first copy.
        RealmObjectProxy cachedRealmObject = importedObjectsMap.get(object);
        if (cachedRealmObject != null) {
            return (Passenger) cachedRealmObject;
        }
        Passenger realmObject = null;
        boolean canUpdate = hasUpdatePolicy;
        if (canUpdate) {
            Table table = realm.session.getTable(Passenger.class);
            // Finds the row whose id column equals the source id. A result of -1 means no such
            // row, and the object is then created as new instead of updated.
            long rowIndex = table.a(columnInfo.idIndex, object.realmGet$id());
            if (rowIndex == -1) {
                canUpdate = false;
            } else {
                try {
                    UncheckedRow uncheckedRow = table.d(rowIndex);
                    // The shared context is filled right before the proxy is constructed. Its
                    // acceptDefaultValue is false, so construction-time setter calls are ignored.
                    List<String> excludeFields = Collections.emptyList();
                    objectContext.realm = realm;
                    objectContext.row = uncheckedRow;
                    objectContext.columnInfo = columnInfo;
                    objectContext.acceptDefaultValue = false;
                    objectContext.excludeFields = excludeFields;
                    realmObject = new PassengerRealmProxy();
                    ((Map) importedObjectsMap).put(object, realmObject);
                } finally {
                    // Clearing in finally makes sure the context no longer refers to this row,
                    // even if construction throws.
                    objectContext.clear();
                }
            }
        }
        if (canUpdate) {
            Table table = realm.session.getTable(Passenger.class);
            // Every field of the source, including id, is given to the builder. The proxy returned
            // is the one created above for the existing row.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, fieldPolicy);
            builder.a(columnInfo.idIndex, Integer.valueOf(object.realmGet$id()));
            builder.a(columnInfo.firstNameIndex, object.realmGet$first_name());
            builder.a(columnInfo.lastNameIndex, object.realmGet$last_name());
            builder.a(columnInfo.birthdayIndex, object.realmGet$birthday());
            builder.a(columnInfo.birthPlaceIndex, object.realmGet$birth_place());
            builder.a(columnInfo.citizenshipIndex, object.realmGet$citizenship());
            builder.a(columnInfo.passportIndex, object.realmGet$passport());
            builder.a(columnInfo.passportValidToIndex, object.realmGet$passport_valid_to());
            builder.a(columnInfo.fullAddressIndex, object.realmGet$full_address());
            builder.a(columnInfo.sexIndex, object.realmGet$sex());
            // j() is the step that applies the collected values on the update path. i() is used on
            // the create path instead.
            builder.j();
        } else {
            RealmObjectProxy cachedNewObject = importedObjectsMap.get(object);
            if (cachedNewObject != null) {
                realmObject = (Passenger) cachedNewObject;
            } else {
                Table table = realm.session.getTable(Passenger.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, fieldPolicy);
                builder.a(columnInfo.idIndex, Integer.valueOf(object.realmGet$id()));
                builder.a(columnInfo.firstNameIndex, object.realmGet$first_name());
                builder.a(columnInfo.lastNameIndex, object.realmGet$last_name());
                builder.a(columnInfo.birthdayIndex, object.realmGet$birthday());
                builder.a(columnInfo.birthPlaceIndex, object.realmGet$birth_place());
                builder.a(columnInfo.citizenshipIndex, object.realmGet$citizenship());
                builder.a(columnInfo.passportIndex, object.realmGet$passport());
                builder.a(columnInfo.passportValidToIndex, object.realmGet$passport_valid_to());
                builder.a(columnInfo.fullAddressIndex, object.realmGet$full_address());
                builder.a(columnInfo.sexIndex, object.realmGet$sex());
                // i() produces the newly created row, and the new proxy wraps that row.
                UncheckedRow row = builder.i();
                BaseRealm.ObjectContext newObjectContext = BaseRealm.objectContextHolder.get();
                RealmSession session = realm.getSession();
                session.checkIfValid();
                // The new proxy is built with the column info registered in the session for
                // Passenger, not the columnInfo parameter.
                ColumnInfo columnInfo3 = session.columnIndices.getColumnInfo(Passenger.class);
                List<String> excludeFields = Collections.emptyList();
                newObjectContext.realm = realm;
                newObjectContext.row = row;
                newObjectContext.columnInfo = columnInfo3;
                newObjectContext.acceptDefaultValue = false;
                newObjectContext.excludeFields = excludeFields;
                PassengerRealmProxy realmObject1 = new PassengerRealmProxy();
                // The context is cleared right after construction, so a later proxy cannot pick up
                // this row.
                newObjectContext.clear();
                // Caching the new proxy lets later references to the same source object return it
                // from the map.
                importedObjectsMap.put(object, realmObject1);
                realmObject = realmObject1;
            }
        }
        return realmObject;
    }

    /**
     * Writes the object into the realm's Passenger table by id and returns the row index. If a row
     * with that id exists, its fields are overwritten; otherwise a new row is created. Unlike
     * copyOrUpdate, it returns an index, not a proxy.
     */
    public static long insert(Realm realm, Passenger object, Map<RealmObjectKey, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            // An object already stored in a realm with the same path is not copied; its own row
            // index is returned.
            if (objectProxy.getProxyState().realm != null && objectProxy.getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
                return objectProxy.getProxyState().row.getIndex();
            }
        }
        Table table = realm.session.getTable(Passenger.class);
        // The table's native handle is passed to each static native call below.
        long tableNativePtr = table.c_4;
        RealmSession session0 = realm.session;
        session0.checkIfValid();
        PassengerColumnInfo columnInfo = (PassengerColumnInfo) session0.columnIndices.getColumnInfo(Passenger.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1;
        if (Integer.valueOf(object.realmGet$id()) != null) {
            // Searches the id column for the source id. A -1 result leads to creating a row keyed
            // by that id.
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        // The mapping is cached before the fields are written, so it exists even if a later field
        // write fails.
        cache.put(object, rowIndex);
        String firstNameStr = object.realmGet$first_name();
        // A null value is written as an explicit null, so an existing row loses any earlier value
        // in that column.
        if (firstNameStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.firstNameIndex, rowIndex, firstNameStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.firstNameIndex, rowIndex, false);
        }
        String lastNameStr = object.realmGet$last_name();
        if (lastNameStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastNameIndex, rowIndex, lastNameStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastNameIndex, rowIndex, false);
        }
        String birthdayStr = object.realmGet$birthday();
        if (birthdayStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.birthdayIndex, rowIndex, birthdayStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.birthdayIndex, rowIndex, false);
        }
        String birthPlaceStr = object.realmGet$birth_place();
        if (birthPlaceStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.birthPlaceIndex, rowIndex, birthPlaceStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.birthPlaceIndex, rowIndex, false);
        }
        String citizenshipStr = object.realmGet$citizenship();
        if (citizenshipStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.citizenshipIndex, rowIndex, citizenshipStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.citizenshipIndex, rowIndex, false);
        }
        String passportStr = object.realmGet$passport();
        if (passportStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.passportIndex, rowIndex, passportStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.passportIndex, rowIndex, false);
        }
        String passportValidToStr = object.realmGet$passport_valid_to();
        if (passportValidToStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.passportValidToIndex, rowIndex, passportValidToStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.passportValidToIndex, rowIndex, false);
        }
        String fullAddressStr = object.realmGet$full_address();
        if (fullAddressStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fullAddressIndex, rowIndex, fullAddressStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fullAddressIndex, rowIndex, false);
        }
        // sex follows the same set-or-null rule as the other strings.
        String sexStr = object.realmGet$sex();
        if (sexStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sexIndex, rowIndex, sexStr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sexIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Like insert, but for ids that must not exist yet. When a matching row is found, the
     * duplicate is reported before the row is created. Null strings are skipped instead of written
     * as null.
     */
    public static long insertNew(Realm realm, Passenger object, Map<RealmObjectKey, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.getProxyState().realm != null && objectProxy.getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
                return objectProxy.getProxyState().row.getIndex();
            }
        }
        Table table = realm.session.getTable(Passenger.class);
        long tableNativePtr = table.c_4;
        RealmSession session0 = realm.session;
        session0.checkIfValid();
        PassengerColumnInfo columnInfo = (PassengerColumnInfo) session0.columnIndices.getColumnInfo(Passenger.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1;
        // The int id is boxed here, and the boxed value is what gets passed to the duplicate
        // report.
        Integer primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex != -1) {
            // reports the duplicate primary key
            Table.a(primaryKeyValue);
        }
        // A new row keyed by the id is always created on this path. No existing row is reused.
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        cache.put(object, rowIndex);
        String firstNameStr = object.realmGet$first_name();
        // A null value is skipped, so the column keeps whatever the freshly created row holds.
        if (firstNameStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.firstNameIndex, rowIndex, firstNameStr, false);
        }
        String lastNameStr = object.realmGet$last_name();
        if (lastNameStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastNameIndex, rowIndex, lastNameStr, false);
        }
        String birthdayStr = object.realmGet$birthday();
        if (birthdayStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.birthdayIndex, rowIndex, birthdayStr, false);
        }
        String birthPlaceStr = object.realmGet$birth_place();
        if (birthPlaceStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.birthPlaceIndex, rowIndex, birthPlaceStr, false);
        }
        String citizenshipStr = object.realmGet$citizenship();
        if (citizenshipStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.citizenshipIndex, rowIndex, citizenshipStr, false);
        }
        String passportStr = object.realmGet$passport();
        if (passportStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.passportIndex, rowIndex, passportStr, false);
        }
        String passportValidToStr = object.realmGet$passport_valid_to();
        if (passportValidToStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.passportValidToIndex, rowIndex, passportValidToStr, false);
        }
        String fullAddressStr = object.realmGet$full_address();
        if (fullAddressStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fullAddressIndex, rowIndex, fullAddressStr, false);
        }
        String sexStr = object.realmGet$sex();
        if (sexStr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sexIndex, rowIndex, sexStr, false);
        }
        // Returns the index of the row just created, which was also stored in cache.
        return rowIndex;
    }

}
