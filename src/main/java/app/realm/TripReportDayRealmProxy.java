/*
 * Maps TripReportDay objects onto rows of a "TripReportDay" table with six persisted columns: an
 * integer primary key id, three required strings, an integer number and a list of links to
 * TripReportPicture rows. The static copyOrUpdate, insert and insertOrUpdate methods write an
 * unmanaged object into a realm. They recurse into TripReportPictureProxy for each picture and
 * share a caller-supplied cache, so an object reached twice is written only once. Proxy instances
 * read and write columns through the row and column indexes that injectProxyState takes from a
 * thread-local context, which copyOrUpdate fills before constructing a proxy and clears
 * afterwards. TripReportDayColumnInfo resolves those column indexes by name from the schema.
 */
package app.realm;

import de.lordenor.sailogy.model.territory.TripReportDay;
import de.lordenor.sailogy.model.territory.TripReportPicture;

import app.realm.model.ColumnInfo;
import app.realm.model.RealmObjectProxy;
import app.realm.model.Row;

import common.outline.shared.util.StringUtils;

import io.realm.RealmFieldType;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class TripReportDayRealmProxy extends TripReportDay
    implements RealmObjectProxy, TripReportDayRealmInterface {

  /**
   * Schema this proxy expects for the "TripReportDay" table; the builder is sized for six
   * persisted and zero computed properties, and the flags mark id as primary key, indexed and
   * required, and the three strings and number as required.
   */
  public static final OsObjectSchemaInfo expectedSchemaInfo;
  static {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("TripReportDay", 6, 0);
    builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
    builder.addPersistedProperty("title", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("body", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("date", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("number", RealmFieldType.INTEGER, false, false, true);
    // pictures is stored as a list of links into the TripReportPicture table, so the copy and
    // insert methods below write each picture first and then link it by row.
    builder.addPersistedLinkProperty("pictures", RealmFieldType.LIST, "TripReportPicture");
    expectedSchemaInfo = builder.build();
  }
  /**
   * Column indexes used by every getter and setter; assigned by injectProxyState from the
   * thread-local context.
   */
  public TripReportDayColumnInfo columnInfo;
  /**
   * Holds the realm, row and construction flags; null until injectProxyState runs, and every
   * accessor reads it without a null check.
   */
  public ProxyState<TripReportDay> proxyState;
  /**
   * Wrapper around the row's pictures list, built on the first realmGet$pictures call and returned
   * on every later one.
   */
  public RealmList<TripReportPicture> picturesCache;
  public TripReportDayRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Returns a managed TripReportDay for object. It returns the object itself if it is already
   * managed by a realm with the same file path, or the copy recorded in cache if this call chain
   * made one. Otherwise it updates the existing row (when update is true and a row has the same
   * id) or creates a new row. Scalar columns are written before the pictures, and each picture
   * goes through TripReportPictureProxy.copyOrUpdate with the same cache.
   */
  public static TripReportDay copyOrUpdate(Realm realm, TripReportDayColumnInfo columnInfo,
      TripReportDay object,
      boolean update, Map<RealmObjectKey, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy) {
      final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      if (realmObjectProxy.getProxyState().realm != null) {
        final BaseRealm otherRealm = realmObjectProxy.getProxyState().realm;
        // The thread check comes before the path check, so an object from another thread throws
        // even when both instances open the same file.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other"
                  + " threads cannot be copied into this Realm instance.");
        }
        // A matching file path means the object already lives here and is returned untouched; a
        // managed object from a different file falls through and is copied like an unmanaged one.
        if (otherRealm.configuration.path.equals(realm.configuration.path)) {
          return object;
        }
      }
    }
    final BaseRealm.ContextState contextState = BaseRealm.objectContextHolder.get();
    // The cache is keyed by source object, so an object reached twice in one copy returns the
    // proxy made the first time instead of a second row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (TripReportDay) cachedRealmObject;
    }

    TripReportDay realmObject = null;
    // canUpdate starts as the caller's flag and is cleared when no row holds this id; for example
    // update=true with id 7 and no row 7 ends in the create branch below.
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.session.getTable(TripReportDay.class);
      long pkColumnIndex = columnInfo.idIndex;
      long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          // The context is filled before the proxy is constructed so that injectProxyState can
          // bind the new proxy to the found row; acceptDefaultValue false makes the setters skip
          // writes while it is being built.
          contextState.realm = realm;
          contextState.row = table.getUncheckedRow(rowIndex);
          contextState.columnInfo = columnInfo;
          contextState.acceptDefaultValue = false;
          contextState.excludeFields = Collections.<String>emptyList();
          realmObject = new TripReportDayRealmProxy();
          // Registered in the cache before any fields are written, so any later lookup of this
          // source object during the same copy, including from nested picture copies, reuses this
          // proxy.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          // Cleared in finally so a failure during construction does not leave the thread-local
          // pointing at this row for the next proxy.
          contextState.clear();
        }
      }
    }

    if (canUpdate) {
      Table table = realm.session.getTable(TripReportDay.class);
      // The builder gathers values by column index, sized by maxColumnIndex, and writes them all
      // in the updateExistingObject call at the end.
      OsObjectBuilder builder = new OsObjectBuilder(table,
          columnInfo.maxColumnIndex, flags);

      // Add all non-"object reference" fields
      builder.addInteger(columnInfo.idIndex, object.realmGet$id());
      builder.addString(columnInfo.titleIndex, object.realmGet$title());
      builder.addString(columnInfo.bodyIndex, object.realmGet$body());
      builder.addString(columnInfo.dateIndex, object.realmGet$date());
      builder.addInteger(columnInfo.numberIndex, object.realmGet$number());

      // Add all "object reference" fields
      RealmList<TripReportPicture> picturesList = object.realmGet$pictures();
      // A null source list goes to the else branch, which adds an empty pictures list to the
      // builder.
      if (picturesList != null) {
        RealmList<TripReportPicture> picturesRealmList = new RealmList<TripReportPicture>();
        for (int i = 0; i < picturesList.size(); i++) {
          TripReportPicture picturesItem = picturesList.get(i);
          // Pictures already copied earlier in this call chain are linked through their cached
          // proxy instead of being copied again.
          TripReportPicture cachepictures = (TripReportPicture) cache.get(picturesItem);
          if (cachepictures != null) {
            picturesRealmList.add(cachepictures);
          } else {
            RealmSession session = realm.session;
            session.checkIfValid();
            TripReportPictureProxy.TripReportPictureColumnInfo columnInfopictures = (TripReportPictureProxy.TripReportPictureColumnInfo) session.schema.getColumnInfo(TripReportPicture.class);
            // Pictures not yet copied are copied with update fixed to true here, whereas the
            // create branch passes the caller's update flag.
            picturesRealmList.add(TripReportPictureProxy.copyOrUpdate(realm, columnInfopictures, picturesItem, true, cache, flags));
          }
        }
        builder.addObjectList(columnInfo.picturesIndex, picturesRealmList);
      } else {
        builder.addObjectList(columnInfo.picturesIndex, new RealmList<TripReportPicture>());
      }
      // Overwrites the row found by the id lookup with every value added above, including the
      // rebuilt pictures list.
      builder.updateExistingObject();
    } else {
      RealmObjectProxy cachedRealmObject2 = cache.get(object);
      if (cachedRealmObject2 != null) {
        return (TripReportDay) cachedRealmObject2;
      } else {

        // In the create branch, the scalar columns go into the builder first and createNewObject
        // makes the row. Only then is a proxy bound to it, so the pictures can be added through
        // the proxy's managed list.
        Table table = realm.session.getTable(TripReportDay.class);
        OsObjectBuilder builder = new OsObjectBuilder(table,
          columnInfo.maxColumnIndex, flags);

          // Add all non-"object reference" fields
          builder.addInteger(columnInfo.idIndex, object.realmGet$id());
          builder.addString(columnInfo.titleIndex, object.realmGet$title());
          builder.addString(columnInfo.bodyIndex, object.realmGet$body());
          builder.addString(columnInfo.dateIndex, object.realmGet$date());
          builder.addInteger(columnInfo.numberIndex, object.realmGet$number());

          UncheckedRow row = builder.createNewObject();
          // The context is filled the same way as in the update branch, with column info looked up
          // from the session schema, and it is cleared right after the proxy is constructed.
          BaseRealm.ContextState objectContext = BaseRealm.objectContextHolder.get();
          RealmSession session_ = realm.getSession();
          session_.checkIfValid();
          ColumnInfo columnInfo_ = session_.schema.getColumnInfo(TripReportDay.class);
          objectContext.realm = realm;
          objectContext.row = row;
          objectContext.columnInfo = columnInfo_;
          objectContext.acceptDefaultValue = false;
          objectContext.excludeFields = Collections.<String>emptyList();
          TripReportDayRealmProxy proxy = new TripReportDayRealmProxy();
          objectContext.clear();
          // Cached before the pictures are copied, so nested copies that meet this source object
          // again get this proxy.
          cache.put(object, proxy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<TripReportPicture> picturesList = object.realmGet$pictures();
        if (picturesList != null) {
          // The new row's managed list, obtained through the proxy, is cleared and refilled in the
          // source list's order.
          RealmList<TripReportPicture> picturesManagedCopy = proxy.realmGet$pictures();
          picturesManagedCopy.clear();
          for (int i = 0; i < picturesList.size(); i++) {
            TripReportPicture picturesItem = picturesList.get(i);
            TripReportPicture cachepictures = (TripReportPicture) cache.get(picturesItem);
            if (cachepictures != null) {
              picturesManagedCopy.add(cachepictures);
            } else {
              RealmSession session = realm.session;
              session.checkIfValid();
              TripReportPictureProxy.TripReportPictureColumnInfo columnInfopictures = (TripReportPictureProxy.TripReportPictureColumnInfo) session.schema.getColumnInfo(TripReportPicture.class);
              picturesManagedCopy.add(TripReportPictureProxy.copyOrUpdate(realm, columnInfopictures, picturesItem, update, cache, flags));
            }
          }
        }
        return proxy;
      }
    }

    // Reached only from the update branch, returning the proxy bound to the updated row.
    return realmObject;
  }

  /**
   * Writes object as a new row without building a proxy and returns its row index, or the existing
   * row index if object is already managed by a realm with the same file path. Unlike
   * insertOrUpdate, an existing row with the same id is an error, null strings are skipped, and
   * pictures are only appended.
   */
  public static long insert(Realm realm, TripReportDay object, Map<RealmObjectKey, Long> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      if (realmObjectProxy.getProxyState().realm != null && realmObjectProxy.getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
        return realmObjectProxy.getProxyState().row.getIndex();
      }
    }

    Table table = realm.session.getTable(TripReportDay.class);
    long tableNativePtr = table.nativePtr;
    RealmSession session = realm.session;
    session.checkIfValid();
    TripReportDayColumnInfo columnInfo = (TripReportDayColumnInfo) session.schema.getColumnInfo(TripReportDay.class);
    long pkColumnIndex = columnInfo.idIndex;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = (Object) object.realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
    }
    // A hit on the id means the row exists already; for example, inserting id 3 when a row with id
    // 3 is stored throws the duplicate primary key exception instead of overwriting it.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The row index is cached before the pictures, so later references to the same object in this
    // insert link to this row.
    cache.put(object, rowIndex);
    String realmGet$title = object.realmGet$title();
    // Null strings are not written, so the column keeps the value the row was created with.
    if (realmGet$title != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
    }
    String realmGet$body = object.realmGet$body();
    if (realmGet$body != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.bodyIndex, rowIndex, realmGet$body, false);
    }
    String realmGet$date = object.realmGet$date();
    if (realmGet$date != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
    }
    // number is a primitive and is always written.
    Table.nativeSetLong(tableNativePtr, columnInfo.numberIndex, rowIndex, object.realmGet$number(), false);

    RealmList<TripReportPicture> picturesList = object.realmGet$pictures();
    if (picturesList != null) {
      // Each picture is linked by row index, using the cached index when it was inserted already
      // and inserting it otherwise, and is appended in the source list's order.
      OsList picturesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.picturesIndex);
      for (TripReportPicture picturesItem : picturesList) {
        Long cacheItemIndexpictures = cache.get(picturesItem);
        if (cacheItemIndexpictures == null) {
          cacheItemIndexpictures = TripReportPictureProxy.insert(realm, picturesItem, cache);
        }
        picturesOsList.addRow(cacheItemIndexpictures);
      }
    }
    return rowIndex;
  }

  /**
   * Like insert, but an existing row with the same id is reused and overwritten, and null strings
   * are passed to nativeSetNull rather than skipped. The pictures list is replaced rather than
   * appended to. Returns the row index written.
   */
  public static long insertOrUpdate(Realm realm, TripReportDay object, Map<RealmObjectKey, Long> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      if (realmObjectProxy.getProxyState().realm != null && realmObjectProxy.getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
        return realmObjectProxy.getProxyState().row.getIndex();
      }
    }
    Table table = realm.session.getTable(TripReportDay.class);
    long tableNativePtr = table.nativePtr;
    RealmSession session = realm.session;
    session.checkIfValid();
    TripReportDayColumnInfo columnInfo = (TripReportDayColumnInfo) session.schema.getColumnInfo(TripReportDay.class);
    long pkColumnIndex = columnInfo.idIndex;
    long rowIndex = Table.NO_MATCH;
    Object primaryKeyValue = (Object) object.realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
    }
    cache.put(object, rowIndex);
    String realmGet$title = object.realmGet$title();
    if (realmGet$title != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
    }
    String realmGet$body = object.realmGet$body();
    if (realmGet$body != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.bodyIndex, rowIndex, realmGet$body, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.bodyIndex, rowIndex, false);
    }
    String realmGet$date = object.realmGet$date();
    if (realmGet$date != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.dateIndex, rowIndex, realmGet$date, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.dateIndex, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.numberIndex, rowIndex, object.realmGet$number(), false);

    // The stored list is read before writing, because equal lengths are overwritten slot by slot
    // while any other case clears it first.
    OsList picturesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.picturesIndex);
    RealmList<TripReportPicture> picturesList = object.realmGet$pictures();
    // For example, 3 stored and 3 new pictures take setRow at 0, 1 and 2, while 3 stored and 2 new
    // take removeAll and then two addRow calls.
    if (picturesList != null && picturesList.size() == picturesOsList.size()) {
      // Lists of equal length are overwritten element by element.
      int objects = picturesList.size();
      for (int i = 0; i < objects; i++) {
        TripReportPicture picturesItem = picturesList.get(i);
        Long cacheItemIndexpictures = cache.get(picturesItem);
        if (cacheItemIndexpictures == null) {
          // Pictures not yet in the cache are themselves inserted or updated, so the whole graph
          // is written in one pass.
          cacheItemIndexpictures = TripReportPictureProxy.insertOrUpdate(realm, picturesItem, cache);
        }
        picturesOsList.setRow(i, cacheItemIndexpictures);
      }
    } else {
      // Otherwise we first clear out the existing list and add all the new objects to it one by one.
      picturesOsList.removeAll();
      // A null list has still gone through removeAll above, so the row ends with no pictures.
      if (picturesList != null) {
        for (TripReportPicture picturesItem : picturesList) {
          Long cacheItemIndexpictures = cache.get(picturesItem);
          if (cacheItemIndexpictures == null) {
            cacheItemIndexpictures = TripReportPictureProxy.insertOrUpdate(realm, picturesItem, cache);
          }
          picturesOsList.addRow(cacheItemIndexpictures);
        }
      }
    }

    return rowIndex;
  }

  @Override
  public void injectProxyState() {
    if (proxyState != null) {
      return;
    }
    final BaseRealm.ContextState context = BaseRealm.objectContextHolder.get();
    columnInfo = (TripReportDayColumnInfo) context.columnInfo;
      this.proxyState = new ProxyState<TripReportDay>(this);
    proxyState.realm = context.realm;
    proxyState.row = context.row;
    proxyState.acceptDefaultValue = context.acceptDefaultValue;
    proxyState.excludeFields = context.excludeFields;
  }

  /**
   * Builds the column index table for this type from the realm's schema; see
   * TripReportDayColumnInfo.
   */
  public static TripReportDayColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
    return new TripReportDayColumnInfo(osSchemaInfo);
  }

  /**
   * Two proxies are equal when they point at the same row index of the same table in a realm with
   * the same file path; field values are not compared.
   */
  @Override
  @SuppressWarnings("cast")
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    // An exact class match is required, so an unmanaged TripReportDay never equals a proxy, even
    // with identical fields.
    if (TripReportDayRealmProxy.class != o.getClass()) return false;
    TripReportDayRealmProxy aTripReportDay = (TripReportDayRealmProxy)o;

    String path = proxyState.realm.configuration.path;
    String otherPath = aTripReportDay.proxyState.realm.configuration.path;
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.row.getTable().getName();
    String otherTableName = aTripReportDay.proxyState.row.getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.row.getIndex() != aTripReportDay.proxyState.row.getIndex()) return false;

    return true;
  }

  @Override
  @SuppressWarnings("cast")
  public int hashCode() {
    String path = proxyState.realm.configuration.path;
    String tableName = proxyState.row.getTable().getName();
    long rowIndex = proxyState.row.getIndex();

    int result = 17;
    result = 31 * result + ((path != null) ? path.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // The long row index is folded into an int by xor of its high and low 32 bits; for row index 5
    // the high half is 0, so it contributes 5.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public ProxyState<?> getProxyState() {
    return proxyState;
  }

  @Override
  public String toString() {
    // An object that fails the validity check prints as "Invalid object" instead of reading its
    // row.
    if (!RealmObjects.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("TripReportDay = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{title:");
    stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{body:");
    stringBuilder.append(realmGet$body() != null ? realmGet$body() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{date:");
    stringBuilder.append(realmGet$date() != null ? realmGet$date() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{number:");
    stringBuilder.append(realmGet$number());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{pictures:");
    // Only the size of pictures is printed, e.g. RealmList<TripReportPicture>[2], not the pictures
    // themselves.
    stringBuilder.append("RealmList<TripReportPicture>[").append(realmGet$pictures().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Every getter checks the realm first, then reads the column at the index from columnInfo; the
   * integer columns are read as long and narrowed to int.
   */
  @Override
  public int realmGet$id() {
    proxyState.realm.checkIfValid();
    return (int) proxyState.row.getLong(columnInfo.idIndex);
  }

  /**
   * While the proxy is under construction this returns without writing, since the copy paths set
   * id when creating the row; any later call throws because the primary key cannot change.
   */
  @Override
  public void realmSet$id(int value) {
    if (!proxyState.underConstruction) {
      // Primary Key
      throw StringUtils.realmException(
          proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
    }
  }

  @Override
  public String realmGet$title() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.titleIndex);
  }

  /**
   * Under construction, the value is written only when acceptDefaultValue is set, through the
   * table with the final flag true. Otherwise the realm is checked and the row is written
   * directly. A null title is rejected in both modes because the column is required.
   */
  @Override
  public void realmSet$title(String value) {
    ProxyState<TripReportDay> proxyState = this.proxyState;
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'title' to null.");
      }
      row.getTable().setString(columnInfo.titleIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'title' to null.");
    }
    this.proxyState.row.setString(columnInfo.titleIndex, value);
  }

  @Override
  public String realmGet$body() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.bodyIndex);
  }

  /**
   * Same two-mode write as realmSet$title, for the required body column.
   */
  @Override
  public void realmSet$body(String value) {
    ProxyState<TripReportDay> proxyState = this.proxyState;
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'body' to null.");
      }
      row.getTable().setString(columnInfo.bodyIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'body' to null.");
    }
    this.proxyState.row.setString(columnInfo.bodyIndex, value);
  }

  @Override
  public String realmGet$date() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.dateIndex);
  }

  /**
   * Same two-mode write as realmSet$title, for the required date column.
   */
  @Override
  public void realmSet$date(String value) {
    ProxyState<TripReportDay> proxyState = this.proxyState;
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'date' to null.");
      }
      row.getTable().setString(columnInfo.dateIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'date' to null.");
    }
    this.proxyState.row.setString(columnInfo.dateIndex, value);
  }

  @Override
  public int realmGet$number() {
    proxyState.realm.checkIfValid();
    return (int) proxyState.row.getLong(columnInfo.numberIndex);
  }

  /**
   * Same two modes as the string setters, without a null check because the value is a primitive
   * int.
   */
  @Override
  public void realmSet$number(int value) {
    ProxyState<TripReportDay> proxyState = this.proxyState;
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      final Row row = proxyState.row;
      row.getTable().setLong(columnInfo.numberIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();
    this.proxyState.row.setLong(columnInfo.numberIndex, value);
  }

  /**
   * The first call wraps the row's pictures list in a RealmList and stores it in picturesCache;
   * later calls return that same instance.
   */
  @Override
  public RealmList<TripReportPicture> realmGet$pictures() {
    proxyState.realm.checkIfValid();
    // use the cached value if available
    if (picturesCache != null) {
      return picturesCache;
    } else {
      OsList osList = proxyState.row.getList(columnInfo.picturesIndex);
      picturesCache = new RealmList<TripReportPicture>(TripReportPicture.class, osList, proxyState.realm);
      return picturesCache;
    }
  }

  /**
   * Under construction, the call is skipped unless acceptDefaultValue is set and "pictures" is not
   * in excludeFields, and an unmanaged list is then rebuilt with each unmanaged item copied into
   * the realm. The list is then written as insertOrUpdate does: slot by slot when lengths match,
   * otherwise cleared and refilled.
   */
  @Override
  public void realmSet$pictures(RealmList<TripReportPicture> value) {
    ProxyState<TripReportDay> proxyState = this.proxyState;
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }

      if (proxyState.excludeFields.contains("pictures")) {
        return;
      }
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.realm;
        final RealmList<TripReportPicture> original = value;
        value = new RealmList<>();
        for (TripReportPicture item : original) {
          // Null and already managed items are kept as they are; only unmanaged ones are copied
          // with copyToRealm and no import flags.
          if (item == null || RealmObjects.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm((TripReportPicture) item, new ImportFlag[0]));
          }
        }
      }
    }

    proxyState.realm.checkIfValid();
    OsList osList = proxyState.row.getList(columnInfo.picturesIndex);
    if (value != null && value.size() == osList.size()) {
      // Lists of equal length are overwritten element by element.
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        TripReportPicture linkedObject = value.get(i);
        // Each element is cast to RealmObjectProxy to get its row index, so every element written
        // here must already be a managed proxy.
        proxyState.checkValidObject(linkedObject);
        osList.setRow(i, ((RealmObjectProxy) linkedObject).getProxyState().row.getIndex());
      }
    } else {
      // Otherwise we first clear out the existing list and add all the new objects to it one by one.
      osList.removeAll();
      // A null value stops after removeAll, leaving the row with an empty pictures list.
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        TripReportPicture linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.addRow(((RealmObjectProxy) linkedObject).getProxyState().row.getIndex());
      }
    }
  }

  /**
   * Column indexes of the TripReportDay table, resolved by property name from the schema;
   * maxColumnIndex sizes the OsObjectBuilder used in copyOrUpdate.
   */
  public static final class TripReportDayColumnInfo extends ColumnInfo {
    public long idIndex;
    public long titleIndex;
    public long bodyIndex;
    public long dateIndex;
    public long numberIndex;
    public long picturesIndex;
    public long maxColumnIndex;

    public TripReportDayColumnInfo(OsSchemaInfo schemaInfo) {
      // 6 matches the six columns registered below.
      super(6, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TripReportDay");
      // Each property is registered under the same Java and schema name.
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.titleIndex = addColumnDetails("title", "title", objectSchemaInfo);
      this.bodyIndex = addColumnDetails("body", "body", objectSchemaInfo);
      this.dateIndex = addColumnDetails("date", "date", objectSchemaInfo);
      this.numberIndex = addColumnDetails("number", "number", objectSchemaInfo);
      this.picturesIndex = addColumnDetails("pictures", "pictures", objectSchemaInfo);
      this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
    }

    @Override
    public final void copyColumnInfoFrom(ColumnInfo src, ColumnInfo dst) {
      final TripReportDayColumnInfo src_ = (TripReportDayColumnInfo) src;
      final TripReportDayColumnInfo dst_ = (TripReportDayColumnInfo) dst;
      dst_.idIndex = src_.idIndex;
      dst_.titleIndex = src_.titleIndex;
      dst_.bodyIndex = src_.bodyIndex;
      dst_.dateIndex = src_.dateIndex;
      dst_.numberIndex = src_.numberIndex;
      dst_.picturesIndex = src_.picturesIndex;
      dst_.maxColumnIndex = src_.maxColumnIndex;
    }
  }
}
