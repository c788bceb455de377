/*
 * Binds a Layout object to one row of the Layout table in a Realm. Getters and setters read and
 * write that row through the column indexes held in LayoutColumnInfo, and expectedObjectSchemaInfo
 * declares the table's four columns. The static methods pass the realm, row and column info to a
 * new proxy through the thread's BaseRealm.objectContextHolder: they fill it before calling the
 * constructor and clear it afterwards, and injectObjectContext reads it. copyOrUpdate returns an
 * object already in the same Realm unchanged; otherwise it either overwrites the row with the same
 * id via update or builds a new row via copy. insert and insertUnique write fields straight to the
 * native table, return row indexes and follow the cabins link into CabinsRealmProxy.
 */
package app.realm;

import de.lordenor.sailogy.model.boat.Cabins;
import de.lordenor.sailogy.model.boat.model.Layout;

import app.realm.model.ColumnInfo;
import app.realm.model.RealmObjectProxy;
import app.realm.model.Row;

import common.support.text.helpers.StringUtils;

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

public class LayoutRealmProxy extends Layout
    implements RealmObjectProxy, LayoutFields {

  /**
   * Column indexes for the Layout table, looked up by property name in the schema and used by the
   * row reads and writes in this class.
   */
  public static final class LayoutColumnInfo extends ColumnInfo {
    public long idIndex;
    public long wcIndex;
    public long cabinsIndex;
    public long pictureIndex;
    /**
     * Highest column index of the table, passed to OsObjectBuilder in copy and update.
     */
    public long maxColumnIndex;

    public LayoutColumnInfo(OsSchemaInfo schemaInfo) {
      // 4 is the number of columns registered below.
      super(4, true);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Layout");
      // Each call maps a Java field name to a column name (here the same) and stores that column's
      // index in the Layout schema.
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.wcIndex = addColumnDetails("wc", "wc", objectSchemaInfo);
      this.cabinsIndex = addColumnDetails("cabins", "cabins", objectSchemaInfo);
      this.pictureIndex = addColumnDetails("picture", "picture", objectSchemaInfo);
      this.maxColumnIndex = objectSchemaInfo.getMaxColumnIndex();
    }

    @Override
    public final void copyColumnInfo(ColumnInfo src, ColumnInfo dst) {
      final LayoutColumnInfo srcInfo = (LayoutColumnInfo) src;
      final LayoutColumnInfo dstInfo = (LayoutColumnInfo) dst;
      dstInfo.idIndex = srcInfo.idIndex;
      dstInfo.wcIndex = srcInfo.wcIndex;
      dstInfo.cabinsIndex = srcInfo.cabinsIndex;
      dstInfo.pictureIndex = srcInfo.pictureIndex;
      dstInfo.maxColumnIndex = srcInfo.maxColumnIndex;
    }
  }

  /**
   * Schema this class expects for the Layout table, built once when the class loads.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

  static {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Layout", 4, 0);
    // The three flags are, in order, primary key, indexed and required, so id is an indexed,
    // required INTEGER primary key.
    builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
    // wc and picture are required but neither key nor indexed; because picture is required, its
    // setters reject null.
    builder.addPersistedProperty("wc", RealmFieldType.INTEGER, false, false, true);
    // cabins is a single link to the Cabins table and may be null.
    builder.addPersistedLinkProperty("cabins", RealmFieldType.OBJECT, "Cabins");
    builder.addPersistedProperty("picture", RealmFieldType.STRING, false, false, true);
    expectedObjectSchemaInfo = builder.build();
  }

  /**
   * Set by injectObjectContext from the thread's context and null until then.
   */
  public LayoutColumnInfo columnInfo;
  /**
   * Holds the realm, row and construction flags; it is non-null once injectObjectContext has run,
   * which also guards against a second injection.
   */
  public ProxyState<Layout> proxyState;

  public LayoutRealmProxy() {
    proxyState.setConstructionFinished();
  }

  public static LayoutColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new LayoutColumnInfo(schemaInfo);
  }

  @Override
  @SuppressWarnings("cast")
  public void injectObjectContext() {
    // Returns early when proxyState already exists, so only the first call takes values from the
    // context.
    if (proxyState != null) {
      return;
    }
    // Reads the values that copyOrUpdate or copy put into the thread's context before calling the
    // constructor, so they must be set by this point.
    final BaseRealm.ContextState context = BaseRealm.objectContextHolder.get();
    columnInfo = (LayoutColumnInfo) context.columnInfo;
    proxyState = new ProxyState<Layout>(this);
    proxyState.realm = context.realm;
    proxyState.row = context.row;
    proxyState.acceptDefaultValue = context.acceptDefaultValue;
    proxyState.excludeFields = context.excludeFields;
  }

  @Override
  public ProxyState<?> getProxyState() {
    return proxyState;
  }

  @Override
  public int realmGet$id() {
    proxyState.realm.checkIfValid();
    // Checks the realm first, then reads the column as a long and narrows it to int.
    return (int) proxyState.row.getLong(columnInfo.idIndex);
  }

  @Override
  public void realmSet$id(int value) {
    // During construction the row already holds its key, so the value is ignored; after
    // construction any change throws.
    if (proxyState.underConstruction) {
      return;
    }

    // Primary Key - should not be able to change
    throw StringUtils.realmException(proxyState.realm, "Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  public int realmGet$wc() {
    proxyState.realm.checkIfValid();
    return (int) proxyState.row.getLong(columnInfo.wcIndex);
  }

  @Override
  public void realmSet$wc(int value) {
    // During construction the value is written only when acceptDefaultValue is set, through the
    // table with the default flag on; after construction it goes through the checked row.
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      Row row = proxyState.row;
      row.getTable()
         .setLong(columnInfo.wcIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();
    proxyState.row.setLong(columnInfo.wcIndex, value);
  }

  @Override
  public Cabins realmGet$cabins() {
    proxyState.realm.checkIfValid();
    // A null link gives null; otherwise the linked row is wrapped as a Cabins object of the same
    // realm with no excluded fields.
    if (proxyState.row.isNullLink(columnInfo.cabinsIndex)) {
      return null;
    }
    return proxyState.realm.get(Cabins.class, proxyState.row.getLink(columnInfo.cabinsIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$cabins(Cabins value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      // Fields named in excludeFields are left unset during construction.
      if (proxyState.excludeFields.contains("cabins")) {
        return;
      }
      if (value != null) {
        // An unmanaged Cabins is first copied into the realm, so the link can point at a real row.
        boolean isManaged = RealmObjects.isManaged(value);
        if (!isManaged) {
          value = (Cabins) ((Realm) proxyState.realm).copyToRealm(value, new ImportFlag[]{});
        }
      }

      Row row = proxyState.row;
      if (value == null) {
        row.nullifyLink(columnInfo.cabinsIndex);
      } else {
        // The link stores the target's row index, so the value must be a RealmObjectProxy backed
        // by a row, or the cast throws.
        proxyState.checkValidObject(value);
        row.getTable()
           .setLink(columnInfo.cabinsIndex, row.getIndex(), ((RealmObjectProxy) value).getProxyState().row.getIndex(), true);
      }
      return;
    }

    proxyState.realm.checkIfValid();
    // Outside construction a null value clears the link instead of throwing.
    if (value == null) {
      proxyState.row.nullifyLink(columnInfo.cabinsIndex);
    } else {
      proxyState.checkValidObject(value);
      proxyState.row.setLink(columnInfo.cabinsIndex, ((RealmObjectProxy) value).getProxyState().row.getIndex());
    }
  }

  @Override
  public String realmGet$picture() {
    proxyState.realm.checkIfValid();
    return proxyState.row.getString(columnInfo.pictureIndex);
  }

  @Override
  public void realmSet$picture(String value) {
    if (proxyState.underConstruction) {
      if (!proxyState.acceptDefaultValue) {
        return;
      }
      Row row = proxyState.row;
      // picture is required, so null throws IllegalArgumentException on both paths; during
      // construction the check runs only when acceptDefaultValue is set.
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'picture' to null.");
      }
      row.getTable()
         .setString(columnInfo.pictureIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.realm.checkIfValid();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'picture' to null.");
    }
    proxyState.row.setString(columnInfo.pictureIndex, value);
  }

  @Override
  public boolean equals(Object o) {
    // Equality is identity of the stored row: same class, same realm path, same table name and
    // same row index; field values are not compared.
    if (this == o) {
      return true;
    }
    if (o == null || LayoutRealmProxy.class != o.getClass()) {
      return false;
    }
    LayoutRealmProxy other = (LayoutRealmProxy) o;
    String realmName = proxyState.realm.configuration.path;
    String otherRealmName = other.proxyState.realm.configuration.path;
    // Null-safe comparison: two null paths count as equal.
    if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) {
      return false;
    }
    String tableName = proxyState.row.getTable().getName();
    String otherTableName = other.proxyState.row.getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
      return false;
    }
    if (proxyState.row.getIndex() != other.proxyState.row.getIndex()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    String realmName = proxyState.realm.configuration.path;
    String tableName = proxyState.row.getTable().getName();
    long rowIndex = proxyState.row.getIndex();
    // Combines the same three values that equals compares, so equal proxies hash alike; the long
    // row index is folded to int by XOR of its high and low halves, so index 5 contributes 5.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public String toString() {
    // Returns fixed text for an invalid object instead of reading its row.
    if (!RealmObjects.isValid(this)) {
      return "Invalid object";
    }
    // Appends the columns in schema order, each wrapped in braces and separated by commas as the
    // literal pieces show; cabins appears only as the word Cabins or null, not its contents.
    StringBuilder stringBuilder = StringUtils.builderOf("Layout = proxy[", "{id:");
    proxyState.realm.checkIfValid();
    StringUtils.appendInt(stringBuilder, (int) proxyState.row.getLong(columnInfo.idIndex), "}", ",", "{wc:");
    proxyState.realm.checkIfValid();
    StringUtils.appendInt(stringBuilder, (int) proxyState.row.getLong(columnInfo.wcIndex), "}", ",", "{cabins:");
    proxyState.realm.checkIfValid();
    StringUtils.appendText(stringBuilder, (realmGet$cabins() != null ? "Cabins" : "null"), "}", ",", "{picture:");
    proxyState.realm.checkIfValid();
    StringUtils.appendColumn(proxyState.row, columnInfo.pictureIndex, stringBuilder, "}");
    return stringBuilder.append("]").toString();
  }

  /**
   * Returns a managed Layout for object. An object managed by a realm on this thread with the same
   * path is returned as is, and one from another thread throws. When update is true and a row with
   * the same id exists, that row is wrapped and overwritten by update; in every other case copy
   * creates a new row.
   */
  public static Layout copyOrUpdate(Realm realm, LayoutColumnInfo columnInfo, Layout object, boolean update, Map<RealmObjectKey, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      if (realmObjectProxy.getProxyState().realm != null) {
        BaseRealm otherRealm = realmObjectProxy.getProxyState().realm;
        // A managed object from a realm on the same thread but with a different path falls through
        // and is copied.
        if (otherRealm.threadId == realm.threadId) {
          if (otherRealm.configuration.path.equals(realm.configuration.path)) {
            return object;
          }
        } else {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
      }
    }
    final BaseRealm.ContextState objectContext = BaseRealm.objectContextHolder.get();
    // cache maps source objects to proxies already produced in this operation, so an object
    // reached twice yields one row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (Layout) cachedRealmObject;
    }

    Layout realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.session.getTable(Layout.class);
      long pkColumnIndex = columnInfo.idIndex;
      long rowIndex = table.findFirstLong(pkColumnIndex, object.realmGet$id());
      // -1 means no row has this id, so the call falls back to copy even though update was
      // requested.
      if (rowIndex == -1) {
        canUpdate = false;
      } else {
        // The finally clears the context, so a failing constructor does not leave a stale realm
        // and row for the next proxy on this thread.
        try {
          UncheckedRow row = table.getUncheckedRow(rowIndex);
          List<String> excludeFields = Collections.<String> emptyList();
          objectContext.realm = realm;
          objectContext.row = row;
          objectContext.columnInfo = columnInfo;
          objectContext.acceptDefaultValue = false;
          objectContext.excludeFields = excludeFields;
          realmObject = new LayoutRealmProxy();
          // Cached before update runs, so later lookups of the same source object in this
          // operation reuse this proxy.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    if (canUpdate) {
      return update(realm, columnInfo, realmObject, object, cache, flags);
    } else {
      return copy(realm, columnInfo, object, update, cache, flags);
    }
  }

  /**
   * Creates a new row from newObject's plain fields in one builder call, wraps it in a proxy,
   * caches it and then sets the cabins link; a source that is already cached returns its existing
   * copy.
   */
  private static Layout copy(Realm realm, LayoutColumnInfo columnInfo, Layout newObject, boolean update, Map<RealmObjectKey, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (Layout) cachedRealmObject;
    }

    Table table = realm.session.getTable(Layout.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

    // Add all non-"object reference" fields
    builder.addInteger(columnInfo.idIndex, newObject.realmGet$id());
    builder.addInteger(columnInfo.wcIndex, newObject.realmGet$wc());
    builder.addString(columnInfo.pictureIndex, newObject.realmGet$picture());

    // Create the underlying object and cache it before setting any object/objectlist references
    // This will allow us to break any circular dependencies by using the object cache.
    UncheckedRow row = builder.createNewObject();
    BaseRealm.ContextState objectContext = BaseRealm.objectContextHolder.get();
    RealmSession realmSession = realm.getSchema();
    // checkColumnInfo precedes each schema.getColumnInfo call in this class.
    realmSession.checkColumnInfo();

    ColumnInfo columnInfo2 = realmSession.schema.getColumnInfo(Layout.class);
    List<String> excludeFields = Collections.<String> emptyList();
    objectContext.realm = realm;
    objectContext.row = row;
    objectContext.columnInfo = columnInfo2;
    // acceptDefaultValue is false because the proxy is built over a row that the builder has
    // already filled.
    objectContext.acceptDefaultValue = false;
    objectContext.excludeFields = excludeFields;
    LayoutRealmProxy realmObjectCopy = new LayoutRealmProxy();
    // Cleared right after construction, so the context does not carry this row to another proxy.
    objectContext.clear();
    cache.put(newObject, realmObjectCopy);

    // Finally add all fields that reference other Realm Objects
    Cabins cabinsObj = newObject.realmGet$cabins();
    if (cabinsObj == null) {
      realmObjectCopy.realmSet$cabins(null);
    } else {
      // A Cabins already handled in this operation is reused; otherwise it goes through
      // CabinsRealmProxy.copyOrUpdate with the same update flag, cache and flags.
      Cabins cachecabins = (Cabins) cache.get(cabinsObj);
      if (cachecabins != null) {
        realmObjectCopy.realmSet$cabins(cachecabins);
      }
      else {
        RealmSession realmSession2 = realm.session;
        realmSession2.checkColumnInfo();
        CabinsRealmProxy.CabinsColumnInfo columnInfo3 = (CabinsRealmProxy.CabinsColumnInfo) realmSession2.schema.getColumnInfo(Cabins.class);
        cachecabins = CabinsRealmProxy.copyOrUpdate(realm, columnInfo3, cabinsObj, update, cache, flags);
        realmObjectCopy.realmSet$cabins(cachecabins);
      }
    }

    return realmObjectCopy;
  }

  /**
   * Writes object into its table without creating proxies and returns its row index. A managed
   * object of the same realm path returns its own index. Otherwise the row with the same id is
   * reused or created, so an existing row is overwritten, and cache maps each source to its row
   * index so that a linked Cabins is inserted once.
   */
  public static long insert(Realm realm, Layout object, Map<RealmObjectKey, Long> cache) {
    if (object instanceof RealmObjectProxy
        && ((RealmObjectProxy)object).getProxyState().realm != null
        && ((RealmObjectProxy)object).getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
      return ((RealmObjectProxy)object).getProxyState().row.getIndex();
    }
    Table table = realm.session.getTable(Layout.class);
    long tableNativePtr = table.getNativePtr();
    RealmSession realmSession = realm.session;
    realmSession.checkColumnInfo();
    LayoutColumnInfo columnInfo = (LayoutColumnInfo) realmSession.schema.getColumnInfo(Layout.class);
    long pkColumnIndex = columnInfo.idIndex;
    long rowIndex = -1;
    if(Integer.valueOf(object.realmGet$id()) != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
    }
    // -1 means the id is new, so a row is created with that key.
    if (rowIndex == -1) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
    }
    // Cached before the link is written, so later lookups of this object in the same run return
    // this row.
    cache.put(object, rowIndex);
    // The final false writes wc as a normal value, not as a default.
    Table.nativeSetLong(tableNativePtr, columnInfo.wcIndex, rowIndex, object.realmGet$wc(), false);

    Cabins cabinsObj = object.realmGet$cabins();
    if (cabinsObj != null) {
      Long cachecabins = cache.get(cabinsObj);
      if (cachecabins == null) {
        cachecabins = CabinsRealmProxy.insert(realm, cabinsObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.cabinsIndex, rowIndex, cachecabins, false);
    } else {
      // A null cabins clears the link, which matters when the row already existed.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.cabinsIndex, rowIndex);
    }
    String realmGet$picture = object.realmGet$picture();
    if (realmGet$picture != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.pictureIndex, rowIndex, realmGet$picture, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.pictureIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Like insert, but a row that already has the same id is passed to
   * throwDuplicatePrimaryKeyException instead of being reused, and a null cabins or picture is
   * skipped rather than cleared.
   */
  public static long insertUnique(Realm realm, Layout object, Map<RealmObjectKey, Long> cache) {
    if (object instanceof RealmObjectProxy
        && ((RealmObjectProxy)object).getProxyState().realm != null
        && ((RealmObjectProxy)object).getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
      return ((RealmObjectProxy)object).getProxyState().row.getIndex();
    }
    Table table = realm.session.getTable(Layout.class);
    long tableNativePtr = table.getNativePtr();
    RealmSession realmSession = realm.session;
    realmSession.checkColumnInfo();
    LayoutColumnInfo columnInfo = (LayoutColumnInfo) realmSession.schema.getColumnInfo(Layout.class);
    long pkColumnIndex = columnInfo.idIndex;
    long rowIndex = -1;
    Integer primaryKeyValue = object.realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
    }
    if (rowIndex == -1) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    cache.put(object, rowIndex);
    Table.nativeSetLong(tableNativePtr, columnInfo.wcIndex, rowIndex, object.realmGet$wc(), false);

    Cabins cabinsObj = object.realmGet$cabins();
    if (cabinsObj != null) {
      Long cachecabins = cache.get(cabinsObj);
      if (cachecabins == null) {
        // A linked Cabins not yet in cache is inserted with CabinsRealmProxy.insertUnique, using
        // the same cache.
        cachecabins = CabinsRealmProxy.insertUnique(realm, cabinsObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.cabinsIndex, rowIndex, cachecabins, false);
    }
    String realmGet$picture = object.realmGet$picture();
    if (realmGet$picture != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.pictureIndex, rowIndex, realmGet$picture, false);
    }
    return rowIndex;
  }

  /**
   * Overwrites the row behind realmObject with every field of newObject in one
   * updateExistingObject call and returns realmObject; copyOrUpdate found that row by the same id,
   * so the id written matches the row's own.
   */
  private static Layout update(Realm realm, LayoutColumnInfo columnInfo, Layout realmObject, Layout newObject, Map<RealmObjectKey, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    Table table = realm.session.getTable(Layout.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, flags);

    // Add all non-"object reference" fields
    builder.addInteger(columnInfo.idIndex, newObject.realmGet$id());
    builder.addInteger(columnInfo.wcIndex, newObject.realmGet$wc());

    // Add all remaining "object reference" fields
    Cabins cabinsObj = newObject.realmGet$cabins();
    if (cabinsObj == null) {
      // A null cabins is written as null, clearing the stored link.
      builder.addNull(columnInfo.cabinsIndex);
    } else {
      Cabins cachecabins = (Cabins) cache.get(cabinsObj);
      if (cachecabins != null) {
        builder.addObject(columnInfo.cabinsIndex, cachecabins);
      } else {
        RealmSession realmSession = realm.session;
        realmSession.checkColumnInfo();
        CabinsRealmProxy.CabinsColumnInfo columnInfo2 = (CabinsRealmProxy.CabinsColumnInfo) realmSession.schema.getColumnInfo(Cabins.class);
        // Update is passed as true, since this path runs only when the caller asked to update.
        builder.addObject(columnInfo.cabinsIndex, CabinsRealmProxy.copyOrUpdate(realm, columnInfo2, cabinsObj, true, cache, flags));
      }
    }
    builder.addString(columnInfo.pictureIndex, newObject.realmGet$picture());

    builder.updateExistingObject();
    return realmObject;
  }
}
