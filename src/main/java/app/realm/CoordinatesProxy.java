/*
 * Binds Coordinates model objects to rows of a native table with string columns lat and lon.
 * CoordinatesColumnInfo resolves the two column indices from the schema, and
 * createExpectedObjectSchemaInfo declares that schema. Each proxy reads and writes its row through
 * those indices once d() has bound its proxyState. The static insert and insertSkippingNulls write
 * an object straight into the table and return the row index. copyOrUpdate builds a row with
 * OsObjectBuilder and returns a new proxy for it, consulting its cache map so that the same source
 * object yields one proxy.
 */
package app.realm;

import de.lordenor.sailogy.model.Coordinates;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmSchema;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import shared.util.text.helper.StringUtils;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class CoordinatesProxy extends Coordinates
    implements RealmObjectProxy, CoordinatesRealmInterface {

  /**
   * Holds the lat and lon column positions resolved against the live schema, plus maxColumnIndex,
   * which copyOrUpdate hands to OsObjectBuilder.
   */
  public static final class CoordinatesColumnInfo extends ColumnInfo {
    public long latIndex;
    public long lonIndex;
    public long maxColumnIndex;

    public CoordinatesColumnInfo(OsSchemaInfo schemaInfo) {
      super(2, true);
      // The object name and the property names looked up here are the same literals used in
      // createExpectedObjectSchemaInfo, so keep the two in step when renaming.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Coordinates");
      this.latIndex = a("lat", "lat", objectSchemaInfo);
      this.lonIndex = a("lon", "lon", objectSchemaInfo);
      maxColumnIndex = objectSchemaInfo.a();
    }

    @Override
    public final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final CoordinatesColumnInfo src = (CoordinatesColumnInfo) rawSrc;
      final CoordinatesColumnInfo dst = (CoordinatesColumnInfo) rawDst;
      dst.latIndex = src.latIndex;
      dst.lonIndex = src.lonIndex;
      dst.maxColumnIndex = src.maxColumnIndex;
    }
  }

  /**
   * Built once, when the class initializes, by createExpectedObjectSchemaInfo.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Both fields stay null until d() fills them, and every accessor dereferences them.
   */
  public CoordinatesColumnInfo columnInfo;
  public ProxyState<Coordinates> proxyState;

  public CoordinatesProxy() {
    proxyState.b();
  }

  @Override
  public void d() {
    if (proxyState != null) {
      return;
    }
    final BaseRealm.a_2 context = BaseRealm.b.get();
    columnInfo = (CoordinatesColumnInfo) context.c;
    proxyState = new ProxyState<>(this);
    proxyState.f = context.a;
    proxyState.d = context.b;
    proxyState.g = context.d;
    proxyState.h = context.e;
  }

  @Override
  public String realmGet$lat() {
    proxyState.f.j();
    return proxyState.d.n(columnInfo.latIndex);
  }

  @Override
  public void realmSet$lat(String value) {
    ProxyState<Coordinates> proxyState = this.proxyState;
    if (proxyState.c) {
      if (proxyState.g) {
        Row row = proxyState.d;
        if (value == null) {
          row.g().a(columnInfo.latIndex, row.getIndex(), true);
        } else {
          row.g().a(columnInfo.latIndex, row.getIndex(), value, true);
        }
      }

      return;
    }

    proxyState.f.j();
    if (value == null) {
      proxyState.d.i(columnInfo.latIndex);
      return;
    }
    proxyState.d.setString(columnInfo.latIndex, value);
  }

  @Override
  public String realmGet$lon() {
    proxyState.f.j();
    return proxyState.d.n(columnInfo.lonIndex);
  }

  @Override
  public void realmSet$lon(String value) {
    ProxyState<Coordinates> proxyState = this.proxyState;
    if (proxyState.c) {
      if (proxyState.g) {
        Row row = proxyState.d;
        if (value == null) {
          row.g().a(columnInfo.lonIndex, row.getIndex(), true);
        } else {
          row.g().a(columnInfo.lonIndex, row.getIndex(), value, true);
        }
      }

      return;
    }

    proxyState.f.j();
    if (value == null) {
      proxyState.d.i(columnInfo.lonIndex);
      return;
    }
    proxyState.d.setString(columnInfo.lonIndex, value);
  }

  /**
   * Declares an object named Coordinates with two persisted STRING properties and no computed
   * ones; slots 0 and 1 of persistedProperties fix the order lat, then lon.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    long[] persistedProperties = new long[2];
    long[] computedProperties = new long[0];
    persistedProperties[0] = Property.nativeCreatePersistedProperty("lat", Property.a(RealmFieldType.STRING, false), false, false);
    persistedProperties[1] = Property.nativeCreatePersistedProperty("lon", Property.a(RealmFieldType.STRING, false), false, false);
    OsObjectSchemaInfo info = new OsObjectSchemaInfo(OsObjectSchemaInfo.nativeCreateRealmObjectSchema("Coordinates"));
    OsObjectSchemaInfo.nativeAddProperties(OsObjectSchemaInfo.a(info), persistedProperties, computedProperties);
    return info;
  }

  public static CoordinatesColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new CoordinatesColumnInfo(schemaInfo);
  }

  /**
   * An object that is already a proxy, whose realm has the same f.d.f string as this realm,
   * returns its existing row index and nothing is written. Otherwise a fresh row is created and
   * the object is mapped to it in cache before any field is written. Both columns are then set,
   * with null values stored explicitly as null.
   */
  public static long insert(Realm realm, Coordinates object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy
        && ((RealmObjectProxy) object).g().f != null
        && ((RealmObjectProxy) object).g().f.d.f.equals(realm.d.f)) {
      return ((RealmObjectProxy) object).g().d.getIndex();
    }
    Table table = realm.k_3.b(Coordinates.class);
    long tableNativePtr = table.c_4;
    RealmSchema schema = realm.k_3;
    // schema.a() is called before schema.f is read, the same order used by every lookup in this
    // class.
    schema.a();
    CoordinatesColumnInfo columnInfo = (CoordinatesColumnInfo) schema.f.a(Coordinates.class);
    long rowIndex = OsObject.createRow(table);
    cache.put(object, rowIndex);
    String realmGet$lat = object.realmGet$lat();
    if (realmGet$lat != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.latIndex, rowIndex, realmGet$lat, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.latIndex, rowIndex, false);
    }
    String realmGet$lon = object.realmGet$lon();
    if (realmGet$lon != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.lonIndex, rowIndex, realmGet$lon, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.lonIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Same as insert, except that a null lat or lon is not written at all. For example, lat "1.5"
   * with lon null writes only the lat column of the new row.
   */
  public static long insertSkippingNulls(Realm realm, Coordinates object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy
        && ((RealmObjectProxy) object).g().f != null
        && ((RealmObjectProxy) object).g().f.d.f.equals(realm.d.f)) {
      return ((RealmObjectProxy) object).g().d.getIndex();
    }
    Table table = realm.k_3.b(Coordinates.class);
    long tableNativePtr = table.c_4;
    RealmSchema schema = realm.k_3;
    schema.a();
    CoordinatesColumnInfo columnInfo = (CoordinatesColumnInfo) schema.f.a(Coordinates.class);
    long rowIndex = OsObject.createRow(table);
    cache.put(object, rowIndex);

    String realmGet$lat = object.realmGet$lat();
    if (realmGet$lat != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.latIndex, rowIndex, realmGet$lat, false);
    }


    String realmGet$lon = object.realmGet$lon();
    if (realmGet$lon != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.lonIndex, rowIndex, realmGet$lon, false);
    }

    return rowIndex;
  }

  @Override
  public ProxyState<?> g() {
    return proxyState;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || CoordinatesProxy.class != o.getClass()) return false;

    CoordinatesProxy aCoordinates = (CoordinatesProxy)o;

    String path = proxyState.f.d.f;
    String otherPath = aCoordinates.proxyState.f.d.f;
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.d.g().c();
    String otherTableName = aCoordinates.proxyState.d.g().c();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.d.getIndex() != aCoordinates.proxyState.d.getIndex()) return false;

    return true;
  }

  @Override
  public int hashCode() {
    String path = proxyState.f.d.f;
    String tableName = proxyState.d.g().c();
    long rowIndex = proxyState.d.getIndex();

    int result = 17;
    result = 31 * result + ((path != null) ? path.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = StringUtils.newBuilder("Coordinates = proxy[", "{lat:");
    proxyState.f.j();
    String lat = proxyState.d.n(columnInfo.latIndex) != null ? realmGet$lat() : "null";
    StringUtils.appendAll(stringBuilder, lat, "}", ",", "{lon:");
    proxyState.f.j();
    stringBuilder.append(proxyState.d.n(columnInfo.lonIndex) != null ? realmGet$lon() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * A proxy bound to a realm whose c_4 differs from this realm's throws IllegalArgumentException.
   * One bound to a realm with the same f.d.f string is returned unchanged. A source object already
   * in cache returns its earlier proxy, so copying the same object twice in one call chain yields
   * a single row.
   */
  public static Coordinates copyOrUpdate(Realm realm, CoordinatesColumnInfo columnInfo, Coordinates object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      ProxyState existingRealmObjectProxy = realmObjectProxy.g();
      if (existingRealmObjectProxy.f != null) {
        BaseRealm otherRealm = existingRealmObjectProxy.f;
        if (otherRealm.c_4 != realm.c_4) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.d.f.equals(realm.d.f)) {
          return object;
        }
      }
    }
    BaseRealm.a_2 contextState = BaseRealm.b.get();
    RealmObjectProxy realmObject = cache.get(object);
    if (realmObject != null) {
      return (Coordinates) realmObject;
    }

    RealmObjectProxy cachedObject = cache.get(object);
    if (cachedObject != null) {
      return (Coordinates) cachedObject;
    }

    Table table = realm.k_3.b(Coordinates.class);
    // The builder collects lat and lon keyed by column index, and the row returned by builder.i()
    // is the one the new proxy is bound to.
    OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

    builder.a(columnInfo.latIndex, object.realmGet$lat());
    builder.a(columnInfo.lonIndex, object.realmGet$lon());

    UncheckedRow row = builder.i();
    BaseRealm.a_2 objectContext = BaseRealm.b.get();
    RealmSchema schema = realm.l();
    schema.a();
    ColumnInfo rowColumnInfo = schema.f.a(Coordinates.class);
    // Fills the context slots that d() reads, with the realm, the new row and the schema's column
    // info, immediately before the constructor runs.
    objectContext.a = realm;
    objectContext.b = row;
    objectContext.c = rowColumnInfo;
    objectContext.d = false;
    objectContext.e = Collections.<String>emptyList();
    CoordinatesProxy realmObjectCopy = new CoordinatesProxy();
    objectContext.a();
    // The cache entry is added only once the proxy exists, so a later call with the same source
    // object returns this proxy.
    cache.put(object, realmObjectCopy);
    return realmObjectCopy;
  }
}
