/*
 * Binds a CurrencyRates object to a row of the Realm "Currencies" table, so its accessors read and
 * write the database instead of Java fields. The static block describes the expected schema: a
 * link list to "Currency" plus a date. CurrenciesColumnInfo resolves each field's column index
 * from the live schema. copyOrUpdate fills the thread's BaseRealm context with realm, row and
 * column info before it constructs a proxy, and d() copies that context into proxyState, which
 * every accessor then uses. insert and insertIgnoreNull write objects straight into native table
 * rows and return row indices. Both, like copyOrUpdate, take a cache keyed by source object, so a
 * rate referenced twice is written once.
 */
package app.realm;

import app.kitty.model.CurrencyRates;
import app.kitty.model.ExchangeRate;

import io.realm.RealmFieldType;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CurrenciesProxy extends CurrencyRates implements RealmObjectProxy, CurrenciesFields {

    /**
     * Schema this class expects for the "Currencies" table, built once in the static block.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    /**
     * Column indices for this row's table, taken from the construction context in d().
     */
    public CurrenciesColumnInfo columnInfo;
    /**
     * Holds realm, row and construction flags; it stays null until d() has run.
     */
    public ProxyState<CurrencyRates> proxyState;
    /**
     * Managed view of the currencies link list, created on the first getCurrencies call and
     * returned on every later call.
     */
    public RealmList<ExchangeRate> currenciesRealmList;

    /**
     * Marks construction finished, so setters called afterwards write through to the row instead
     * of taking the under-construction branch.
     */
    public CurrenciesProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void d() {
        if (proxyState != null) {
            return;
        }
        BaseRealm.ContextState context = (BaseRealm.ContextState) BaseRealm.objectContextHolder.get();
        this.columnInfo = (CurrenciesColumnInfo) context.columnInfo;

        proxyState = new ProxyState<CurrencyRates>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    @Override
    public RealmList<ExchangeRate> getCurrencies() {
        // The realm is validated even when the cached list is returned.
        proxyState.realm.checkIfValid();
        // use the cached value if available
        if (currenciesRealmList != null) {
            return currenciesRealmList;
        } else {
            // Wraps the OsList for the currencies column in a RealmList bound to the same realm
            // and caches it, so every caller shares one instance.
            OsList osList = proxyState.row.c(columnInfo.currenciesIndex);
            currenciesRealmList = new RealmList<ExchangeRate>(ExchangeRate.class, osList, proxyState.realm);
            return currenciesRealmList;
        }
    }

    @Override
    public Date realmGet$lastUpdate() {
        // The date has no Java-side cache, so each read validates the realm and goes to the row.
        proxyState.realm.checkIfValid();
        if (proxyState.row.e(columnInfo.lastUpdateIndex)) {
            return null;
        }
        return proxyState.row.d(columnInfo.lastUpdateIndex);
    }

    @Override
    public void realmSet$lastUpdate(Date value) {
        // While the proxy is under construction the value goes through the row's table, and only
        // when defaults are accepted; afterwards the realm is validated and the row is written
        // directly.
        if (proxyState.underConstruction) {
            // default value of the field was used and set initially.
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = proxyState.row;

            // A null date is stored as null rather than rejected, which matches insert writing
            // null for a missing date.
            if (value == null) {
                row.g().a(columnInfo.lastUpdateIndex, row.getIndex(), true);
                return;
            }

            row.g().a(columnInfo.lastUpdateIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.realm.checkIfValid();
        // Outside construction a null date also clears the column instead of throwing.
        if (value == null) {
            proxyState.row.i(columnInfo.lastUpdateIndex);
            return;
        }

        proxyState.row.a(columnInfo.lastUpdateIndex, value);
    }

    /**
     * Resolves the column indices of the "Currencies" table from the given schema.
     */
    public static CurrenciesColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CurrenciesColumnInfo(schemaInfo);
    }

    /**
     * Column indices for the two persisted fields, plus maxColumnIndex, which copyOrUpdate hands
     * to OsObjectBuilder.
     */
    public static final class CurrenciesColumnInfo extends ColumnInfo {
        public long currenciesIndex;
        public long lastUpdateIndex;
        public long maxColumnIndex;

        public CurrenciesColumnInfo(OsSchemaInfo schemaInfo) {
            // The 2 matches the two fields resolved below.
            super(2, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Currencies");
            this.currenciesIndex = this.a("currencies", "currencies", objectSchemaInfo);
            this.lastUpdateIndex = this.a("lastUpdate", "lastUpdate", objectSchemaInfo);
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        @Override
        public final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CurrenciesColumnInfo src = (CurrenciesColumnInfo) rawSrc;
            final CurrenciesColumnInfo dst = (CurrenciesColumnInfo) rawDst;
            dst.currenciesIndex = src.currenciesIndex;
            dst.lastUpdateIndex = src.lastUpdateIndex;
            dst.maxColumnIndex = src.maxColumnIndex;
        }
    }

    static {
        // Expected schema on disk: a list column linking to the "Currency" table and a date
        // column, with no computed properties.
        final long[] properties = new long[2];
        final long[] computedProperties = new long[0];
        properties[0] = Property.nativeCreatePersistedLinkProperty("currencies", Property.a(RealmFieldType.LIST, false),
                "Currency");
        properties[1] = Property.nativeCreatePersistedProperty("lastUpdate", Property.a(RealmFieldType.DATE, false), false,
                false);
        final OsObjectSchemaInfo info = new OsObjectSchemaInfo(OsObjectSchemaInfo.nativeCreateRealmObjectSchema("Currencies"));
        OsObjectSchemaInfo.nativeAddProperties(OsObjectSchemaInfo.a(info), properties, computedProperties);
        expectedObjectSchemaInfo = info;
    }

    /**
     * Writes an object as a new row and returns its row index. An object already managed by the
     * same realm file instead returns its existing row index, and no new row is created.
     */
    public static long insert(Realm realm, CurrencyRates object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            // Realm files are matched by configuration path, so a managed object from a different
            // file is inserted as a fresh row.
            if (objProxy.g().realm != null && objProxy.g().realm.configuration.path.equals(realm.configuration.path)) {
                return objProxy.g().row.getIndex();
            }
        }
        Table table = realm.schema.getTable(CurrencyRates.class);
        long tableNativePtr = table.c_4;
        RealmSession schema = realm.schema;
        schema.ensureColumnIndices();
        CurrenciesColumnInfo columnInfo = (CurrenciesColumnInfo) schema.columnIndices.getColumnInfo(CurrencyRates.class);
        long rowIndex = OsObject.createRow(table);
        // The row index is cached before the links are written, so any later reference to this
        // same object during the insert reuses this row.
        cache.put(object, rowIndex);
        OsList currenciesOsList = new OsList(table.d(rowIndex), columnInfo.currenciesIndex);
        RealmList<ExchangeRate> currenciesList = object.getCurrencies();
        // When the source size equals the value the OsList reports, the links are overwritten slot
        // by slot; otherwise the list is cleared and rebuilt in source order, and a null source
        // list leaves it empty.
        if (currenciesList != null && currenciesList.size() == currenciesOsList.b()) {
            // Same size: overwrite the links in place.
            int objects = currenciesList.size();
            for (int i = 0; i < objects; i++) {
                ExchangeRate linkedObject = currenciesList.get(i);
                // A rate that was already written in this insert call is linked by its cached row
                // index instead of being inserted a second time.
                Long cacheitemIndexCurrencies = cache.get(linkedObject);
                if (cacheitemIndexCurrencies == null) {
                    cacheitemIndexCurrencies = ExchangeRateProxy.insert(realm, linkedObject, cache);
                }
                currenciesOsList.a(i, cacheitemIndexCurrencies);
            }
        } else {
            OsList.nativeRemoveAll(currenciesOsList.b);
            if (currenciesList != null) {
                for (ExchangeRate linkedObject : currenciesList) {
                    Long cacheitemIndexCurrencies = cache.get(linkedObject);
                    if (cacheitemIndexCurrencies == null) {
                        cacheitemIndexCurrencies = ExchangeRateProxy.insert(realm, linkedObject, cache);
                    }
                    OsList.nativeAddRow(currenciesOsList.b, cacheitemIndexCurrencies);
                }
            }
        }
        // A null date is written as an explicit null here, whereas insertIgnoreNull leaves the
        // column untouched.
        java.util.Date realmGet$lastUpdate = object.realmGet$lastUpdate();
        if (realmGet$lastUpdate != null) {
            // The date is stored as its getTime value, which is milliseconds since the epoch.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUpdateIndex, rowIndex, realmGet$lastUpdate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastUpdateIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Works like insert, but null values are skipped rather than written, and linked rates go
     * through ExchangeRateProxy.insertIgnoreNull.
     */
    public static long insertIgnoreNull(Realm realm, CurrencyRates object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.g().realm != null && objProxy.g().realm.configuration.path.equals(realm.configuration.path)) {
                return objProxy.g().row.getIndex();
            }
        }
        Table table = realm.schema.getTable(CurrencyRates.class);
        long tableNativePtr = table.c_4;
        RealmSession schema = realm.schema;
        schema.ensureColumnIndices();
        CurrenciesColumnInfo columnInfo = (CurrenciesColumnInfo) schema.columnIndices.getColumnInfo(CurrencyRates.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        RealmList<ExchangeRate> currenciesList = object.getCurrencies();
        if (currenciesList != null) {
            // The list handle is created only when there is a source list to append.
            OsList currenciesOsList = new OsList(table.d(rowIndex), columnInfo.currenciesIndex);
            for (ExchangeRate linkedObject : currenciesList) {
                Long cacheitemIndexCurrencies = cache.get(linkedObject);
                if (cacheitemIndexCurrencies == null) {
                    cacheitemIndexCurrencies = ExchangeRateProxy.insertIgnoreNull(realm, linkedObject, cache);
                }
                OsList.nativeAddRow(currenciesOsList.b, cacheitemIndexCurrencies);
            }
        }
        java.util.Date realmGet$lastUpdate = object.realmGet$lastUpdate();
        if (realmGet$lastUpdate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUpdateIndex, rowIndex, realmGet$lastUpdate.getTime(), false);
        }
        return rowIndex;
    }

    /**
     * Returns a managed CurrencyRates for the object. Managed objects of the same realm file come
     * back unchanged, and managed objects from another thread's realm are rejected. Otherwise a
     * row is built from the date, and the currencies list is then copied rate by rate.
     */
    public static CurrencyRates copyOrUpdate(Realm realm, CurrenciesColumnInfo columnInfo, CurrencyRates object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.g().realm != null) {
                BaseRealm otherRealm = objProxy.g().realm;
                // Managed objects cannot cross threads, so this throws IllegalArgumentException
                // before any row is created.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }
            }
        }
        BaseRealm.ContextState objectContext = (BaseRealm.ContextState) BaseRealm.objectContextHolder.get();
        // An object already copied in this call tree returns its earlier proxy, so repeated
        // references map to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CurrencyRates) cachedRealmObject;
        }
        RealmObjectProxy cachedCopy = cache.get(object);
        CurrencyRates realmObjectCopy;
        if (cachedCopy != null) {
            realmObjectCopy = (CurrencyRates) cachedCopy;
        } else {
            Table table = realm.schema.getTable(CurrencyRates.class);
            // The builder writes only the date; the list is filled after the proxy exists, because
            // links are added through its managed RealmList.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);
            builder.a(columnInfo.lastUpdateIndex, object.realmGet$lastUpdate());
            UncheckedRow row = builder.i();
            BaseRealm.ContextState context = (BaseRealm.ContextState) BaseRealm.objectContextHolder.get();
            RealmSession rowSchema = realm.getSchema();
            rowSchema.ensureColumnIndices();
            ColumnInfo rowColumnInfo = rowSchema.columnIndices.getColumnInfo(CurrencyRates.class);
            List<String> excludeFields = Collections.emptyList();
            // The context is filled just before construction so that the proxy's d() picks up this
            // row, then cleared at once so the next object created on this thread cannot see it.
            context.realm = realm;
            context.row = row;
            context.columnInfo = rowColumnInfo;
            // With defaults rejected, setters invoked during construction leave the builder's
            // values alone.
            context.acceptDefaultValue = false;
            context.excludeFields = excludeFields;
            CurrenciesProxy proxy = new CurrenciesProxy();
            context.clear();
            // The proxy is cached before the rates are copied, so later lookups of the same source
            // object during this copy return it.
            cache.put(object, proxy);
            RealmList<ExchangeRate> currenciesList = object.getCurrencies();
            if (currenciesList != null) {
                RealmList<ExchangeRate> currenciesRealmList = proxy.getCurrencies();
                // Clearing first makes the copy hold exactly the source rates, in source order.
                currenciesRealmList.clear();
                for (int i = 0; i < currenciesList.size(); i++) {
                    ExchangeRate currenciesItem = currenciesList.get(i);
                    // A rate already copied during this call is linked again rather than copied
                    // twice.
                    ExchangeRate cacheItem = (ExchangeRate) cache.get(currenciesItem);
                    if (cacheItem != null) {
                        currenciesRealmList.add(cacheItem);
                    } else {
                        RealmSession schema = realm.schema;
                        schema.ensureColumnIndices();
                        // Any other rate is copied through ExchangeRateProxy with the same update
                        // flag, cache and import flags.
                        currenciesRealmList.add(ExchangeRateProxy.copyOrUpdate(realm, (ExchangeRateProxy.ExchangeRateColumnInfo) schema.columnIndices.getColumnInfo(ExchangeRate.class), currenciesItem, update, cache, flags));
                    }
                }
            }
            realmObjectCopy = proxy;
        }
        return realmObjectCopy;
    }

    @Override
    public ProxyState<?> g() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.realm.configuration.path;
        String tableName = proxyState.row.g().c();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public void setRates(RealmList<ExchangeRate> rates) {
        if (proxyState.underConstruction) {
            // default value of the field was used and set initially.
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            // Callers can exclude the currencies field from construction-time assignment through
            // the context's excludeFields.
            if (proxyState.excludeFields.contains("currencies")) {
                return;
            }
            // During construction an unmanaged list is rebuilt first: unmanaged rates are copied
            // into the realm, while null and managed rates are kept as they are.
            if (rates != null && !rates.isManaged()) {
                Realm realm = (Realm) proxyState.realm;
                RealmList<ExchangeRate> realmList = new RealmList<ExchangeRate>();
                for (ExchangeRate rate : rates) {
                    if (rate == null || RealmObjects.isManaged(rate)) {
                        realmList.add(rate);
                    } else {
                        realmList.add(realm.copyToRealm(rate, new ImportFlag[0]));
                    }
                }
                rates = realmList;
            }
        }
        proxyState.realm.checkIfValid();
        OsList linkBuilder = proxyState.row.c(columnInfo.currenciesIndex);
        // Lists of equal size overwrite the link slots in place; otherwise every link is removed
        // and the rates are appended in order.
        if (rates != null && rates.size() == linkBuilder.b()) {
            int objects = rates.size();
            for (int i = 0; i < objects; i++) {
                ExchangeRate linkedObject = rates.get(i);
                proxyState.checkValidObject(linkedObject);
                // Each link stores the rate's row index in its own table.
                linkBuilder.a(i, ((RealmObjectProxy) linkedObject).g().row.getIndex());
            }
        } else {
            OsList.nativeRemoveAll(linkBuilder.b);
            // A null list leaves the link list empty after the removal above.
            if (rates == null) {
                return;
            }
            int objects = rates.size();
            for (int i = 0; i < objects; i++) {
                ExchangeRate linkedObject = rates.get(i);
                proxyState.checkValidObject(linkedObject);
                OsList.nativeAddRow(linkBuilder.b, ((RealmObjectProxy) linkedObject).g().row.getIndex());
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // The class must match exactly, so a plain CurrencyRates instance never equals a proxy.
        if (CurrenciesProxy.class != o.getClass()) return false;

        CurrenciesProxy aCurrencies = (CurrenciesProxy)o;

        String path = proxyState.realm.configuration.path;
        String otherPath = aCurrencies.proxyState.realm.configuration.path;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.g().c();
        String otherTableName = aCurrencies.proxyState.row.g().c();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.row.getIndex() != aCurrencies.proxyState.row.getIndex()) return false;

        return true;
    }

    @Override
    public String toString() {
        // Invalid objects print a fixed marker instead of touching the row.
        if (!RealmObjects.isValid(this)) {
            return "Invalid object";
        }
        // The list prints only its size; for example, three rates and no date give Currencies =
        // proxy[{currencies:RealmList<Currency>[3]},{lastUpdate:null}].
        StringBuilder stringBuilder = new StringBuilder("Currencies = proxy[");
        stringBuilder.append("{currencies:");
        stringBuilder.append("RealmList<Currency>[").append(getCurrencies().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastUpdate:");
        stringBuilder.append(realmGet$lastUpdate() != null ? (Object) realmGet$lastUpdate() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
