/*
 * Binds Picture model objects to rows of a native table keyed by an integer id, with a string url
 * column. PictureColumnInfo resolves both column indices, createExpectedObjectSchemaInfo declares
 * the schema, and each proxy reads and writes its row once d() has bound proxyState. insert
 * searches for the id and reuses a matching row or creates one. copyOrUpdate either wraps an
 * existing row, when update is requested and the id is found, or builds a new row with
 * OsObjectBuilder. realmSet$id never writes, and url is never set to null.
 */
package app.realm;

import de.lordenor.sailogy.model.Picture;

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

public class PictureProxy extends Picture
    implements RealmObjectProxy, PictureRealmInterface {

  /**
   * Resolves id and url in the Picture object schema; these names must match the literals in
   * createExpectedObjectSchemaInfo.
   */
  public static final class PictureColumnInfo extends ColumnInfo {
    public long idIndex;
    public long urlIndex;
    public long maxColumnIndex;

    public PictureColumnInfo(OsSchemaInfo schemaInfo) {
      super(2, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Picture");
      this.idIndex = a("id", "id", objectSchemaInfo);
      this.urlIndex = a("url", "url", objectSchemaInfo);
      maxColumnIndex = objectSchemaInfo.a();
    }

    @Override
    public final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final PictureColumnInfo src = (PictureColumnInfo) rawSrc;
      final PictureColumnInfo dst = (PictureColumnInfo) rawDst;
      dst.idIndex = src.idIndex;
      dst.urlIndex = src.urlIndex;
      dst.maxColumnIndex = src.maxColumnIndex;
    }
  }

  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  public PictureColumnInfo columnInfo;
  public ProxyState<Picture> proxyState;

  public PictureProxy() {
    proxyState.b();
  }

  @Override
  public void d() {
    if (proxyState != null) {
      return;
    }
    final BaseRealm.a_2 context = BaseRealm.b.get();
    columnInfo = (PictureColumnInfo) context.c;
    proxyState = new ProxyState<>(this);
    proxyState.f = context.a;
    proxyState.d = context.b;
    proxyState.g = context.d;
    proxyState.h = context.e;
  }

  @Override
  public int realmGet$id() {
    proxyState.f.j();
    return (int) proxyState.d.b(columnInfo.idIndex);
  }

  @Override
  public void realmSet$id(int value) {
    ProxyState<Picture> proxyState = this.proxyState;
    if (proxyState.c) {
      return;
    }
    throw StringUtils.createError(proxyState.f,
        "Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  public String realmGet$url() {
    proxyState.f.j();
    return proxyState.d.n(columnInfo.urlIndex);
  }

  @Override
  public void realmSet$url(String value) {
    ProxyState<Picture> proxyState = this.proxyState;
    if (proxyState.c) {
      if (proxyState.g) {
        Row row = proxyState.d;
        if (value == null) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'url' to null.");
        }
        row.g().a(columnInfo.urlIndex, row.getIndex(), value, true);
      }

      return;
    }

    proxyState.f.j();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'url' to null.");
    }
    proxyState.d.setString(columnInfo.urlIndex, value);
  }

  /**
   * Declares Picture with id as INTEGER first and url as STRING second. The id property passes
   * true for both trailing flags, which the Coordinates properties leave false.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    long[] persistedProperties = new long[2];
    long[] computedProperties = new long[0];
    persistedProperties[0] = Property.nativeCreatePersistedProperty("id", Property.a(RealmFieldType.INTEGER, true), true, true);
    persistedProperties[1] = Property.nativeCreatePersistedProperty("url", Property.a(RealmFieldType.STRING, true), false, false);
    OsObjectSchemaInfo info = new OsObjectSchemaInfo(OsObjectSchemaInfo.nativeCreateRealmObjectSchema("Picture"));
    OsObjectSchemaInfo.nativeAddProperties(OsObjectSchemaInfo.a(info), persistedProperties, computedProperties);
    return info;
  }

  public static PictureColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new PictureColumnInfo(schemaInfo);
  }

  /**
   * Upserts by primary key. An already-bound proxy in this realm returns its row; otherwise the
   * table is searched for the id, where -1 means no match, and only then is a row created with
   * that id. For example, id 7 already at row 3 gives rowIndex 3, and its url is overwritten, a
   * null url included.
   */
  public static long insert(Realm realm, Picture object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy
        && ((RealmObjectProxy) object).g().f != null
        && ((RealmObjectProxy) object).g().f.d.f.equals(realm.d.f)) {
      return ((RealmObjectProxy) object).g().d.getIndex();
    }
    Table table = realm.k_3.b(Picture.class);
    long tableNativePtr = table.c_4;
    RealmSchema schema = realm.k_3;
    schema.a();
    PictureColumnInfo columnInfo = (PictureColumnInfo) schema.f.a(Picture.class);
    long pkColumnIndex = columnInfo.idIndex;
    long rowIndex = -1L;
    if (Integer.valueOf(object.realmGet$id()) != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
    }
    cache.put(object, rowIndex);
    String realmGet$url = object.realmGet$url();
    if (realmGet$url != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.urlIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Unlike insert, this never reuses a row: a match on the id does not return a row, and only a
   * freshly created row is written. A null url is not written, so the new row's url column is left
   * as the table created it.
   */
  public static long insertSkippingNulls(Realm realm, Picture object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy
        && ((RealmObjectProxy) object).g().f != null
        && ((RealmObjectProxy) object).g().f.d.f.equals(realm.d.f)) {
      return ((RealmObjectProxy) object).g().d.getIndex();
    }
    Table table = realm.k_3.b(Picture.class);
    long tableNativePtr = table.c_4;
    RealmSchema schema = realm.k_3;
    schema.a();
    PictureColumnInfo columnInfo = (PictureColumnInfo) schema.f.a(Picture.class);
    long pkColumnIndex = columnInfo.idIndex;
    long rowIndex = -1L;
    Integer primaryKeyValue = object.realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
    }
    if (rowIndex != -1L) {
      // An existing row with this primary key is rejected.
      Table.a(primaryKeyValue);
      throw null;
    }
    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
    cache.put(object, rowIndex);

    String realmGet$url = object.realmGet$url();
    if (realmGet$url != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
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
    if (o == null || PictureProxy.class != o.getClass()) return false;

    PictureProxy aPicture = (PictureProxy)o;

    String path = proxyState.f.d.f;
    String otherPath = aPicture.proxyState.f.d.f;
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.d.g().c();
    String otherTableName = aPicture.proxyState.d.g().c();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.d.getIndex() != aPicture.proxyState.d.getIndex()) return false;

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
    StringBuilder stringBuilder = StringUtils.newBuilder("Picture = proxy[", "{id:");
    proxyState.f.j();
    StringUtils.appendInt(stringBuilder, (int) proxyState.d.b(columnInfo.idIndex), "}", ",", "{url:");
    proxyState.f.j();
    StringUtils.appendColumnString(proxyState.d, columnInfo.urlIndex, stringBuilder, "}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Uses the same realm checks and cache lookup as the Coordinates copy. With update set, the id
   * is looked up first. No match (-1) switches update off, so a new row is built. A match wraps
   * that row in a new proxy and caches it; the method then fills a builder with id and url,
   * finishes it with j() instead of i(), and returns the wrapped proxy.
   */
  public static Picture copyOrUpdate(Realm realm, PictureColumnInfo columnInfo, Picture object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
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
      return (Picture) realmObject;
    }

    Picture realmObjectCopy = null;
    if (update) {
      Table table = realm.k_3.b(Picture.class);
      long pkColumnIndex = columnInfo.idIndex;
      long rowIndex = table.a(pkColumnIndex, object.realmGet$id());
      if (rowIndex == -1L) {
        update = false;
      } else {
        try {
          UncheckedRow row = table.d(rowIndex);
          contextState.a = realm;
          contextState.b = row;
          contextState.c = columnInfo;
          contextState.d = false;
          contextState.e = Collections.<String>emptyList();
          realmObjectCopy = new PictureProxy();
          cache.put(object, (RealmObjectProxy) realmObjectCopy);
        } finally {
          contextState.a();
        }
      }
    }

    if (update) {
      Table table = realm.k_3.b(Picture.class);
      OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

      builder.a(columnInfo.idIndex, Integer.valueOf(object.realmGet$id()));
      builder.a(columnInfo.urlIndex, object.realmGet$url());

      builder.j();
      return realmObjectCopy;
    } else {
      RealmObjectProxy cachedObject = cache.get(object);
      if (cachedObject != null) {
        return (Picture) cachedObject;
      }

      Table table = realm.k_3.b(Picture.class);
      OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

      builder.a(columnInfo.idIndex, Integer.valueOf(object.realmGet$id()));
      builder.a(columnInfo.urlIndex, object.realmGet$url());

      // builder.i() yields the new row holding id and url. The context slots are filled
      // immediately before the constructor, as in the update path, and the proxy is cached only
      // afterwards.
      UncheckedRow row = builder.i();
      BaseRealm.a_2 objectContext = BaseRealm.b.get();
      RealmSchema schema = realm.l();
      schema.a();
      ColumnInfo rowColumnInfo = schema.f.a(Picture.class);
      objectContext.a = realm;
      objectContext.b = row;
      objectContext.c = rowColumnInfo;
      objectContext.d = false;
      objectContext.e = Collections.<String>emptyList();
      PictureProxy newObject = new PictureProxy();
      objectContext.a();
      cache.put(object, newObject);
      return newObject;
    }

  }
}
