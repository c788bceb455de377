/*
 * Base class that keeps a session and a table, returns the table's b() string as getTableName, and
 * leaves adding columns and changing nullability to subclasses. Its static blocks map Java classes
 * to FieldTypeInfo entries, each pairing a scalar Realm field type with a list type.
 * DynamicColumnInfo is a ColumnInfo with zero columns whose lookup and copy operations all throw.
 */
package app.realm;

import io.realm.RealmFieldType;
import io.realm.internal.Table;

import app.realm.model.ColumnInfo;
import app.realm.model.fields.FieldDescriptor;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class RealmProxyMediator {

    /**
     * Both are fixed at construction, and subclasses reach the table and the session through them.
     */
    public final Table table;
    public final RealmSession realm;


    public RealmProxyMediator(ObjectContextHolder current, RealmSession realm, Table table, ColumnInfo info) {
        this.realm = realm;
        this.table = table;
    }

    public String getTableName() {
        return table.b();
    }

    /**
     * Implemented by subclasses; types is a varargs parameter, so a caller may pass any number of
     * RealmFieldType values.
     */
    public abstract FieldDescriptor addColumn(String fieldName, RealmFieldType... types);

    /**
     * Returns a RealmProxyMediator, so calls can be chained on the result.
     */
    public abstract RealmProxyMediator setNullable(String fieldName, boolean nullable);

    /**
     * The ColumnInfo for a dynamic model.
     */
    static final class DynamicColumnInfo extends ColumnInfo {

        /**
         * Registers zero columns and ignores the table. Every override below throws
         * UnsupportedOperationException, so code holding this class must not ask it for column
         * details or copy to or from it.
         */
        public DynamicColumnInfo(Table table) {
            super(0, false);
        }

        @Override
        public ColumnInfo.ColumnDetails getColumnDetails(String realmFieldName) {
            throw new UnsupportedOperationException("DynamicColumnIndices do not support 'getColumnDetails'");
        }

        @Override
        public void copyFrom(ColumnInfo src) {
            throw new UnsupportedOperationException("DynamicColumnIndices cannot be copied");
        }

        @Override
        public void copyColumnInfo(ColumnInfo src, ColumnInfo dst) {
            throw new UnsupportedOperationException("DynamicColumnIndices cannot copy");
        }
    }

    /**
     * Pairs a Java field type with its Realm field type and list type.
     */
    static final class FieldTypeInfo {
        public FieldTypeInfo(RealmFieldType realmType, RealmFieldType listType, boolean allowNullForList) {}
    }


    static {
        // Primitive types are entered with false for allowNullForList and their boxed forms with
        // true. For example, int maps to INTEGER with INTEGER_LIST and false, while Integer maps
        // to the same pair with true. String, byte[] and Date also carry true, and short, int,
        // long and byte all share INTEGER.
        Map<Class<?>, FieldTypeInfo> fieldTypeToRealmTypeMap = new HashMap<>();

        fieldTypeToRealmTypeMap.put(String.class,       new FieldTypeInfo(RealmFieldType.STRING, RealmFieldType.STRING_LIST, true));
        fieldTypeToRealmTypeMap.put(short.class,        new FieldTypeInfo(RealmFieldType.INTEGER, RealmFieldType.INTEGER_LIST, false));
        fieldTypeToRealmTypeMap.put(Short.class,        new FieldTypeInfo(RealmFieldType.INTEGER, RealmFieldType.INTEGER_LIST, true));
        fieldTypeToRealmTypeMap.put(int.class,          new FieldTypeInfo(RealmFieldType.INTEGER, RealmFieldType.INTEGER_LIST, false));
        fieldTypeToRealmTypeMap.put(Integer.class,      new FieldTypeInfo(RealmFieldType.INTEGER, RealmFieldType.INTEGER_LIST, true));
        fieldTypeToRealmTypeMap.put(long.class,         new FieldTypeInfo(RealmFieldType.INTEGER, RealmFieldType.INTEGER_LIST, false));
        fieldTypeToRealmTypeMap.put(Long.class,         new FieldTypeInfo(RealmFieldType.INTEGER, RealmFieldType.INTEGER_LIST, true));
        fieldTypeToRealmTypeMap.put(float.class,        new FieldTypeInfo(RealmFieldType.FLOAT, RealmFieldType.FLOAT_LIST, false));
        fieldTypeToRealmTypeMap.put(Float.class,        new FieldTypeInfo(RealmFieldType.FLOAT, RealmFieldType.FLOAT_LIST, true));
        fieldTypeToRealmTypeMap.put(double.class,       new FieldTypeInfo(RealmFieldType.DOUBLE, RealmFieldType.DOUBLE_LIST, false));
        fieldTypeToRealmTypeMap.put(Double.class,       new FieldTypeInfo(RealmFieldType.DOUBLE, RealmFieldType.DOUBLE_LIST, true));
        fieldTypeToRealmTypeMap.put(boolean.class,      new FieldTypeInfo(RealmFieldType.BOOLEAN, RealmFieldType.BOOLEAN_LIST, false));
        fieldTypeToRealmTypeMap.put(Boolean.class,      new FieldTypeInfo(RealmFieldType.BOOLEAN, RealmFieldType.BOOLEAN_LIST, true));
        fieldTypeToRealmTypeMap.put(byte.class,         new FieldTypeInfo(RealmFieldType.INTEGER, RealmFieldType.INTEGER_LIST, false));
        fieldTypeToRealmTypeMap.put(Byte.class,         new FieldTypeInfo(RealmFieldType.INTEGER, RealmFieldType.INTEGER_LIST, true));
        fieldTypeToRealmTypeMap.put(byte[].class,       new FieldTypeInfo(RealmFieldType.BINARY, RealmFieldType.BINARY_LIST, true));
        fieldTypeToRealmTypeMap.put(Date.class,         new FieldTypeInfo(RealmFieldType.DATE, RealmFieldType.DATE_LIST, true));
        Collections.unmodifiableMap(fieldTypeToRealmTypeMap);
    }

    static {
        // RealmEntity maps to OBJECT and RealmList to LIST, each with a null list type and false
        // for allowNullForList.
        Map<Class<?>, FieldTypeInfo> nonAsynchronousRealmTypes = new HashMap<>();

        nonAsynchronousRealmTypes.put(RealmEntity.class,      new FieldTypeInfo(RealmFieldType.OBJECT, null, false));
        nonAsynchronousRealmTypes.put(RealmList.class, new FieldTypeInfo(RealmFieldType.LIST, null, false));

        Collections.unmodifiableMap(nonAsynchronousRealmTypes);
    }

}
