/*
 * Binds the six double-valued pricing columns of a Realm table to a Pricing object, so reads and
 * writes go straight to a stored row instead of Java fields. A static block declares the expected
 * table layout, and PricingColumnInfo resolves each column name to a column index at runtime.
 * Every accessor goes through the shared proxyState (realm, row, construction flags), which
 * injectObjectContext fills from the thread-local object context before the constructor finishes.
 * copyOrUpdate, insert and insertOrUpdate turn an unmanaged Pricing into a row, using a per-call
 * cache so one source object maps to a single row.
 */
package app.realm;

import de.lordenor.sailogy.model.booking.Pricing;

import app.realm.model.ColumnInfo;
import app.realm.model.Row;
import app.realm.model.RealmObjectProxy;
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

public class PricingRealmProxy extends Pricing
    implements RealmObjectProxy, PricingRealmAccessor {

  /**
   * Holds the resolved column index of each pricing property; indices come from the live schema,
   * so they must be looked up rather than assumed to follow declaration order.
   */
  public static final class PricingColumnInfo extends ColumnInfo {
    public long boatIndex;
    public long discountCompanyIndex;
    public long discountCommissionIndex;
    public long discountBonusIndex;
    public long feesIndex;
    public long cancellationProtectionIndex;
    public long maxColumnIndexValue;

    public PricingColumnInfo(OsSchemaInfo schemaInfo) {
      // Sized for the six persisted columns added below.
      super(6, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Pricing");
      this.boatIndex = addColumnDetails("boat", "boat", objectSchemaInfo);
      this.discountCompanyIndex = addColumnDetails("discount_company", "discount_company", objectSchemaInfo);
      this.discountCommissionIndex = addColumnDetails("discount_commission", "discount_commission", objectSchemaInfo);
      this.discountBonusIndex = addColumnDetails("discount_bonus", "discount_bonus", objectSchemaInfo);
      this.feesIndex = addColumnDetails("fees", "fees", objectSchemaInfo);
      this.cancellationProtectionIndex = addColumnDetails("cancellation_protection", "cancellation_protection", objectSchemaInfo);
      // Kept so OsObjectBuilder can size its buffer to cover every column index in the table.
      this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
    }

    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final PricingColumnInfo src = (PricingColumnInfo) rawSrc;
      final PricingColumnInfo dst = (PricingColumnInfo) rawDst;
      dst.boatIndex = src.boatIndex;
      dst.discountCompanyIndex = src.discountCompanyIndex;
      dst.discountCommissionIndex = src.discountCommissionIndex;
      dst.discountBonusIndex = src.discountBonusIndex;
      dst.feesIndex = src.feesIndex;
      dst.cancellationProtectionIndex = src.cancellationProtectionIndex;
      dst.maxColumnIndexValue = src.maxColumnIndexValue;
    }
  }

  /**
   * Schema this proxy expects for the "Pricing" table; it is built once, when the class loads.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
  public PricingColumnInfo columnInfo;
  public ProxyState<Pricing> proxyState;

  static {
    // Six persisted properties and zero computed ones.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Pricing", 6, 0);
    // Each column is a DOUBLE that is neither primary key nor indexed and is marked required, so
    // no value can be null.
    builder.addPersistedProperty("boat", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("discount_company", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("discount_commission", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("discount_bonus", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("fees", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("cancellation_protection", RealmFieldType.DOUBLE, false, false, true);
    expectedObjectSchemaInfo = builder.build();
  }

  /**
   * Marks construction as done so later setter calls write through the validated path; proxyState
   * must already be set by injectObjectContext, or this throws NullPointerException.
   */
  public PricingRealmProxy() {
    proxyState.setConstructionFinished();
  }

  public static PricingColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new PricingColumnInfo(schemaInfo);
  }

  @Override
  public void injectObjectContext() {
    // Returns early when already injected, so a second call cannot rebind the proxy to a different
    // row.
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (PricingColumnInfo) context.columnInfo;
    this.proxyState = new ProxyState<Pricing>(this);
    proxyState.realm = context.realm;
    proxyState.row = context.row;
    proxyState.acceptDefaultValue = context.acceptDefaultValue;
    proxyState.excludeFields = context.excludeFields;
  }

  @Override
  @SuppressWarnings("cast")
  public double realmGet$boat() {
    // Throws if the realm is closed or used from the wrong thread, before the row is read.
    proxyState.realm.checkIfValid();
    return (double) proxyState.row.getDouble(columnInfo.boatIndex);
  }

  @Override
  public void realmSet$boat(double value) {
    // While the proxy is still under construction, writes are dropped unless the context accepted
    // defaults, so values assigned during construction cannot replace what the row already holds.
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) return;
      final Row row = proxyState.row;
      // Goes through the table with the default flag set to true, marking the write as a default
      // value rather than a user edit.
      row.getTable().setDouble(columnInfo.boatIndex, row.getIndex(), value, true);
    } else {
      // After construction, every write is checked against the realm's state and then stored
      // directly in the row.
      proxyState.realm.checkIfValid();
      proxyState.row.setDouble(columnInfo.boatIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public double realmGet$discount_company() {
    proxyState.realm.checkIfValid();
    return (double) proxyState.row.getDouble(columnInfo.discountCompanyIndex);
  }

  @Override
  public void realmSet$discount_company(double value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) return;
      final Row row = proxyState.row;
      row.getTable().setDouble(columnInfo.discountCompanyIndex, row.getIndex(), value, true);
    } else {
      proxyState.realm.checkIfValid();
      proxyState.row.setDouble(columnInfo.discountCompanyIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public double realmGet$discount_commission() {
    proxyState.realm.checkIfValid();
    return (double) proxyState.row.getDouble(columnInfo.discountCommissionIndex);
  }

  @Override
  public void realmSet$discount_commission(double value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) return;
      final Row row = proxyState.row;
      row.getTable().setDouble(columnInfo.discountCommissionIndex, row.getIndex(), value, true);
    } else {
      proxyState.realm.checkIfValid();
      proxyState.row.setDouble(columnInfo.discountCommissionIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public double realmGet$discount_bonus() {
    proxyState.realm.checkIfValid();
    return (double) proxyState.row.getDouble(columnInfo.discountBonusIndex);
  }

  @Override
  public void realmSet$discount_bonus(double value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) return;
      final Row row = proxyState.row;
      row.getTable().setDouble(columnInfo.discountBonusIndex, row.getIndex(), value, true);
    } else {
      proxyState.realm.checkIfValid();
      proxyState.row.setDouble(columnInfo.discountBonusIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public double realmGet$fees() {
    proxyState.realm.checkIfValid();
    return (double) proxyState.row.getDouble(columnInfo.feesIndex);
  }

  @Override
  public void realmSet$fees(double value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) return;
      final Row row = proxyState.row;
      row.getTable().setDouble(columnInfo.feesIndex, row.getIndex(), value, true);
    } else {
      proxyState.realm.checkIfValid();
      proxyState.row.setDouble(columnInfo.feesIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public double realmGet$cancellation_protection() {
    proxyState.realm.checkIfValid();
    return (double) proxyState.row.getDouble(columnInfo.cancellationProtectionIndex);
  }

  @Override
  public void realmSet$cancellation_protection(double value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) return;
      final Row row = proxyState.row;
      row.getTable().setDouble(columnInfo.cancellationProtectionIndex, row.getIndex(), value, true);
    } else {
      proxyState.realm.checkIfValid();
      proxyState.row.setDouble(columnInfo.cancellationProtectionIndex, value);
    }
  }

  /**
   * Returns the object itself if it is already managed by a realm at the same path, a cached copy
   * if this call chain already copied it, and otherwise a new managed copy; the update flag is
   * accepted but not read here.
   */
  public static Pricing copyOrUpdate(Realm realm, PricingColumnInfo columnInfo,
      Pricing object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      if (realmObjectProxy.realmGet$proxyState().realm != null) {
        final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().realm;
        // Managed objects are tied to the thread of their realm, so one from another thread is
        // rejected instead of being read across threads.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same file path means the object already lives in this realm, so no copy is made.
        if (otherRealm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext currentContext = BaseRealm.objectContext.get();
    // The cache maps source objects to their managed copies for the length of one copy operation;
    // a hit returns the earlier copy instead of adding a second row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (Pricing) cachedRealmObject;
    }

    // Copy into a new row; the cache is consulted once more before creating it
    RealmObjectProxy cachedCopy = cache.get(object);
    if (cachedCopy != null) {
      return (Pricing) cachedCopy;
    }
    Table table = realm.schema.getTable(Pricing.class);
    // Collects all six values first and creates the row in one step, so the new row never exists
    // with only some fields set.
    OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
    builder.addDouble(columnInfo.boatIndex, Double.valueOf(object.realmGet$boat()));
    builder.addDouble(columnInfo.discountCompanyIndex, Double.valueOf(object.realmGet$discount_company()));
    builder.addDouble(columnInfo.discountCommissionIndex, Double.valueOf(object.realmGet$discount_commission()));
    builder.addDouble(columnInfo.discountBonusIndex, Double.valueOf(object.realmGet$discount_bonus()));
    builder.addDouble(columnInfo.feesIndex, Double.valueOf(object.realmGet$fees()));
    builder.addDouble(columnInfo.cancellationProtectionIndex, Double.valueOf(object.realmGet$cancellation_protection()));
    // The row is written here; the proxy created below only wraps it.
    UncheckedRow row = builder.createNewObject();
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    RealmSchema schema = realm.getSchema();
    schema.checkIndices();
    // The column info is taken from the schema of the realm that owns the row, so the proxy reads
    // the right indices even if they differ from the caller's columnInfo.
    ColumnInfo rowColumnInfo = schema.columnIndices.getColumnInfo(Pricing.class);
    List<String> excludeFields = Collections.emptyList();
    context.realm = realm;
    context.row = row;
    context.columnInfo = rowColumnInfo;
    // With defaults refused, any setter run while the proxy is being built is ignored, keeping the
    // values just written by the builder.
    context.acceptDefaultValue = false;
    context.excludeFields = excludeFields;
    // Construction reads the context fields set just above, so they must be assigned before this
    // line.
    PricingRealmProxy realmObjectCopy = new PricingRealmProxy();
    // Cleared right away so a later construction on this thread cannot pick up this row.
    context.clear();
    // Recorded after creation so later references to the same source object in this operation
    // reuse the copy.
    cache.put(object, realmObjectCopy);
    return realmObjectCopy;
  }

  /**
   * Writes the object as a new row and returns its index; an object already managed by this realm
   * is not copied, and its existing row index is returned.
   */
  public static long insert(Realm realm, Pricing object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy)object;
      if (realmObjectProxy.realmGet$proxyState().realm != null && realmObjectProxy.realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
        return realmObjectProxy.realmGet$proxyState().row.getIndex();
      }
    }
    Table table = realm.schema.getTable(Pricing.class);
    long tableNativePtr = table.nativePtr;
    RealmSchema schema = realm.schema;
    schema.checkIndices();
    PricingColumnInfo columnInfo = (PricingColumnInfo) schema.columnIndices.getColumnInfo(Pricing.class);
    // The row is created empty and filled column by column through the native table pointer,
    // without building a proxy.
    long rowIndex = OsObject.createRow(table);
    // Cached before the fields are written, so the source object maps to this row index from here
    // on.
    cache.put(object, rowIndex);
    // The final false marks these as ordinary writes rather than default values.
    Table.nativeSetDouble(tableNativePtr, columnInfo.boatIndex, rowIndex, object.realmGet$boat(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.discountCompanyIndex, rowIndex, object.realmGet$discount_company(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.discountCommissionIndex, rowIndex, object.realmGet$discount_commission(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.discountBonusIndex, rowIndex, object.realmGet$discount_bonus(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.feesIndex, rowIndex, object.realmGet$fees(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.cancellationProtectionIndex, rowIndex, object.realmGet$cancellation_protection(), false);
    return rowIndex;
  }

  /**
   * Follows the same steps as insert: returns the existing index for an object managed by this
   * realm, and otherwise appends a new row and fills its six doubles.
   */
  public static long insertOrUpdate(Realm realm, Pricing object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy)object;
      if (realmObjectProxy.realmGet$proxyState().realm != null && realmObjectProxy.realmGet$proxyState().realm.configuration.canonicalPath.equals(realm.configuration.canonicalPath)) {
        return realmObjectProxy.realmGet$proxyState().row.getIndex();
      }
    }
    Table table = realm.schema.getTable(Pricing.class);
    long tableNativePtr = table.nativePtr;
    RealmSchema schema = realm.schema;
    schema.checkIndices();
    PricingColumnInfo columnInfo = (PricingColumnInfo) schema.columnIndices.getColumnInfo(Pricing.class);
    long rowIndex = OsObject.createRow(table);
    // Cached before filling, as in insert.
    cache.put(object, rowIndex);
    Table.nativeSetDouble(tableNativePtr, columnInfo.boatIndex, rowIndex, object.realmGet$boat(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.discountCompanyIndex, rowIndex, object.realmGet$discount_company(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.discountCommissionIndex, rowIndex, object.realmGet$discount_commission(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.discountBonusIndex, rowIndex, object.realmGet$discount_bonus(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.feesIndex, rowIndex, object.realmGet$fees(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.cancellationProtectionIndex, rowIndex, object.realmGet$cancellation_protection(), false);
    return rowIndex;
  }

  @Override
  public String toString() {
    // A deleted row or closed realm gives a fixed string instead of a read that would throw.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // For example boat 10.0 and every other field 0.0 give "Pricing =
    // proxy[{boat:10.0},{discount_company:0.0},...]" with all six fields in schema order.
    StringBuilder stringBuilder = new StringBuilder("Pricing = proxy[");
    stringBuilder.append("{boat:");
    stringBuilder.append(realmGet$boat());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{discount_company:");
    stringBuilder.append(realmGet$discount_company());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{discount_commission:");
    stringBuilder.append(realmGet$discount_commission());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{discount_bonus:");
    stringBuilder.append(realmGet$discount_bonus());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{fees:");
    stringBuilder.append(realmGet$fees());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{cancellation_protection:");
    stringBuilder.append(realmGet$cancellation_protection());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Only proxies of exactly this class can be equal; an unmanaged Pricing never equals a proxy.
    if (o == null || getClass() != o.getClass()) return false;

    PricingRealmProxy aPricing = (PricingRealmProxy)o;

    String path = proxyState.realm.configuration.canonicalPath;
    String otherPath = aPricing.proxyState.realm.configuration.canonicalPath;
    // Null-aware comparison: both paths null counts as a match, and only one null counts as a
    // mismatch.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.row.getTable().getName();
    String otherTableName = aPricing.proxyState.row.getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
    if (proxyState.row.getIndex() != aPricing.proxyState.row.getIndex()) return false;

    return true;
  }

  @Override
  public int hashCode() {
    String realmName = proxyState.realm.configuration.canonicalPath;
    String tableName = proxyState.row.getTable().getName();
    long rowIndex = proxyState.row.getIndex();

    int result = 17;
    result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
    result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
    // Folds the 64-bit row index into 32 bits by XOR-ing its high half into its low half; for
    // index 5 the high half is 0, so 5 is added.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }
}
