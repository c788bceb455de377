/*
 * Maps the Address model onto a table of four string columns and wraps rows in proxies whose
 * getters and setters read and write those columns. The static block describes the table,
 * AddressColumnInfo looks up each column's index in a given schema, and every accessor goes
 * through those indices. copyOrUpdate and the two insert methods turn a plain Address into a row.
 * Each reuses an object already managed by a realm with the same path and records its result in a
 * map the caller supplies. copyOrUpdate passes realm, row and column info to the new proxy through
 * the thread's objectContextHolder, which initProxyState reads, so that context is filled before
 * construction and cleared after.
 */
package app.realm;

import de.lordenor.sailogy.model.Address;

import app.realm.model.ColumnInfo;
import app.realm.model.RealmObjectProxy;
import app.realm.model.Row;

import io.realm.RealmFieldType;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class AddressProxy extends Address implements
		RealmObjectProxy, AddressFields {

	/**
	 * Built once in the static block: the Address table with its four string columns.
	 */
	public static final OsObjectSchemaInfo schemaInfo;

	/**
	 * Set by initProxyState from the object context; every getter and setter takes its column
	 * index from here.
	 */
	public AddressColumnInfo columnInfo;

	public ProxyState<Address> proxyState;

	/**
	 * Holds the column index of each Address field, looked up by name in a given schema, so
	 * accessors never rely on column order.
	 */
	public static final class AddressColumnInfo extends ColumnInfo {
		public long address1Index;
		public long address2Index;
		public long postCodeIndex;
		public long countryIndex;
		public long maxColumnIndex;

		public AddressColumnInfo(OsSchemaInfo info) {
			super(4, true);

			OsObjectSchemaInfo objectSchemaInfo = info.a("Address");
			address1Index = addColumnDetails("address1", "address1",
					objectSchemaInfo);
			address2Index = addColumnDetails("address2", "address2",
					objectSchemaInfo);
			postCodeIndex = addColumnDetails("post_code", "post_code",
					objectSchemaInfo);
			countryIndex = addColumnDetails("country", "country",
					objectSchemaInfo);
			// Kept here and later passed to OsObjectBuilder when copyOrUpdate builds a row.
			maxColumnIndex = objectSchemaInfo.a();
		}

		@Override
		public final void copyColumnInfo(ColumnInfo src, ColumnInfo dst) {
			// Both arguments must really be AddressColumnInfo, or these casts throw
			// ClassCastException; all five fields are copied.
			AddressColumnInfo srcInfo = (AddressColumnInfo) src;
			AddressColumnInfo dstInfo = (AddressColumnInfo) dst;
			dstInfo.address1Index = srcInfo.address1Index;
			dstInfo.address2Index = srcInfo.address2Index;
			dstInfo.postCodeIndex = srcInfo.postCodeIndex;
			dstInfo.countryIndex = srcInfo.countryIndex;
			dstInfo.maxColumnIndex = srcInfo.maxColumnIndex;
		}
	}

	static {
		// Uses the same column names that AddressColumnInfo looks up, so a rename must be made in
		// both places.
		OsObjectSchemaInfo.a_2 builder = new OsObjectSchemaInfo.a_2("Address",
				4, 0);
		builder.a("address1", RealmFieldType.STRING, false, false, true);
		builder.a("address2", RealmFieldType.STRING, false, false, true);
		builder.a("post_code", RealmFieldType.STRING, false, false, true);
		builder.a("country", RealmFieldType.STRING, false, false, true);
		schemaInfo = builder.a();
	}

	public AddressProxy() {
		proxyState.setConstructionFinished();
	}

	/**
	 * Returns a managed Address for unmanagedObject. An object managed on another thread is
	 * rejected with IllegalArgumentException. One managed by a realm with the same configuration
	 * path is returned unchanged, and one already in cachedRealmObjects returns its cached proxy.
	 * Otherwise a row is built from the four getters and wrapped in a new AddressProxy, which is
	 * cached under the source object. An object managed by a realm at another path on the same
	 * thread falls through and is copied.
	 */
	public static Address copyOrUpdate(Realm realm, AddressColumnInfo columnInfo, Address unmanagedObject, boolean cache, Map<RealmObjectKey, RealmObjectProxy> cachedRealmObjects, Set<ImportFlag> importFlags) {
		if (unmanagedObject instanceof RealmObjectProxy) {
			RealmObjectProxy proxy = (RealmObjectProxy) unmanagedObject;
			if (proxy.getProxyState().realm != null) {
				BaseRealm otherRealm = proxy.getProxyState().realm;
				if (otherRealm.threadId != realm.threadId) {
					throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
				}
				if (otherRealm.configuration.path.equals(realm.configuration.path)) {
					return unmanagedObject;
				}
			}
		}
		BaseRealm.objectContextHolder.get();
		// Checking the map first means the same source object met twice in one copy yields one
		// row, not two.
		RealmObjectProxy cachedRealmObject = cachedRealmObjects.get(unmanagedObject);
		if (cachedRealmObject != null) {
			return (Address) cachedRealmObject;
		}

		Address realmObject = null;
		RealmObjectProxy existingObject = cachedRealmObjects.get(unmanagedObject);
		if (existingObject != null) {
			realmObject = (Address) existingObject;
		} else {
			Table table = realm.session.getTable(Address.class);

			// The four values are staged here; i() below creates the row holding them.
			OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, importFlags);
			builder.a(columnInfo.address1Index, unmanagedObject.realmGet$address1());
			builder.a(columnInfo.address2Index, unmanagedObject.realmGet$address2());
			builder.a(columnInfo.postCodeIndex, unmanagedObject.realmGet$post_code());
			builder.a(columnInfo.countryIndex, unmanagedObject.realmGet$country());


			UncheckedRow row = builder.i();

			// The context must hold realm, row and column info before the constructor runs,
			// because initProxyState copies them from here.
			BaseRealm.ContextState objectContext = BaseRealm.objectContextHolder.get();

			RealmSession session = realm.getSession();
			session.checkIndices();
			ColumnInfo addressColumnInfo = session.schema.getColumnInfo(Address.class);
			objectContext.realm = realm;
			objectContext.row = row;
			objectContext.columnInfo = addressColumnInfo;
			objectContext.acceptDefaultValue = false;
			objectContext.excludeFields = Collections.emptyList();
			realmObject = new AddressProxy();

			// Cleared after construction so these values are not left behind for the next proxy
			// built on this thread.
			objectContext.clear();
			cachedRealmObjects.put(unmanagedObject, (RealmObjectProxy) realmObject);
		}

		return realmObject;
	}

	/**
	 * Writes unmanagedObject as a new row and returns its index, or returns the existing row index
	 * when the object is already managed by a realm with the same path. Unlike copyOrUpdate, it
	 * neither compares thread ids nor consults the map before creating a row.
	 */
	public static long insert(Realm realm, Address unmanagedObject, Map<RealmObjectKey, Long> cache) {
		if (unmanagedObject instanceof RealmObjectProxy) {
			RealmObjectProxy proxy = (RealmObjectProxy) unmanagedObject;
			if (proxy.getProxyState().realm != null && proxy.getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
				return proxy.getProxyState().row.getIndex();
			}
		}
		Table table = realm.session.getTable(Address.class);
		long tableNativePtr = table.c_4;
		RealmSession session = realm.session;
		session.checkIndices();
		AddressColumnInfo columnInfo = (AddressColumnInfo) session.schema.getColumnInfo(Address.class);
		long rowIndex = OsObject.createRow(table);
		// The new index is recorded under the source object before any field is written.
		cache.put(unmanagedObject, rowIndex);
		String realmGet$address1 = unmanagedObject.realmGet$address1();
		// A null getter result writes an explicit null, so every column of the new row is set.
		if (realmGet$address1 != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.address1Index, rowIndex, realmGet$address1, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.address1Index, rowIndex, false);
		}
		String realmGet$address2 = unmanagedObject.realmGet$address2();
		if (realmGet$address2 != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.address2Index, rowIndex, realmGet$address2, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.address2Index, rowIndex, false);
		}
		String realmGet$post_code = unmanagedObject.realmGet$post_code();
		if (realmGet$post_code != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.postCodeIndex, rowIndex, realmGet$post_code, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.postCodeIndex, rowIndex, false);
		}
		String realmGet$country = unmanagedObject.realmGet$country();
		if (realmGet$country != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.countryIndex, rowIndex, realmGet$country, false);
		} else {
			Table.nativeSetNull(tableNativePtr, columnInfo.countryIndex, rowIndex, false);
		}
		return rowIndex;

	}

	/**
	 * Same steps as insert, except that null fields are skipped, leaving those columns of the new
	 * row at the value row creation gave them.
	 */
	public static long insertNonNullFields(Realm realm, Address unmanagedObject, Map<RealmObjectKey, Long> cache) {
		if (unmanagedObject instanceof RealmObjectProxy) {
			RealmObjectProxy proxy = (RealmObjectProxy) unmanagedObject;
			if (proxy.getProxyState().realm != null && proxy.getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
				return proxy.getProxyState().row.getIndex();
			}
		}
		Table table = realm.session.getTable(Address.class);
		long tableNativePtr = table.c_4;
		RealmSession session = realm.session;
		session.checkIndices();
		AddressColumnInfo columnInfo = (AddressColumnInfo) session.schema.getColumnInfo(Address.class);
		long rowIndex = OsObject.createRow(table);
		cache.put(unmanagedObject, rowIndex);
		String realmGet$address1 = unmanagedObject.realmGet$address1();
		if (realmGet$address1 != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.address1Index, rowIndex, realmGet$address1, false);
		}
		String realmGet$address2 = unmanagedObject.realmGet$address2();
		if (realmGet$address2 != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.address2Index, rowIndex, realmGet$address2, false);
		}
		String realmGet$post_code = unmanagedObject.realmGet$post_code();
		if (realmGet$post_code != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.postCodeIndex, rowIndex, realmGet$post_code, false);
		}
		String realmGet$country = unmanagedObject.realmGet$country();
		if (realmGet$country != null) {
			Table.nativeSetString(tableNativePtr, columnInfo.countryIndex, rowIndex, realmGet$country, false);
		}
		return rowIndex;
	}

	public static AddressColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
		return new AddressColumnInfo(schemaInfo);
	}

	@Override
	public void initProxyState() {
		// Repeat calls keep the first state, so the context is read at most once per proxy.
		if (proxyState != null) {
			return;
		}
		BaseRealm.ContextState objectContext = BaseRealm.objectContextHolder.get();
		columnInfo = (AddressColumnInfo) objectContext.columnInfo;
		proxyState = new ProxyState<Address>(this);
		proxyState.realm = objectContext.realm;
		proxyState.row = objectContext.row;
		proxyState.acceptDefaultValue = objectContext.acceptDefaultValue;
		proxyState.excludeFields = objectContext.excludeFields;
	}

	/**
	 * Two proxies are equal when realm path, table name and row index all match. Both need a
	 * proxyState with realm and row set, or these reads throw NullPointerException.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || AddressProxy.class != o.getClass())
			return false;

		AddressProxy aAddress = (AddressProxy) o;

		String path = proxyState.realm.configuration.path;
		String otherPath = aAddress.proxyState.realm.configuration.path;
		// Null-safe: two null paths count as equal, one null and one non-null do not.
		if (path != null ? !path.equals(otherPath) : otherPath != null)
			return false;

		String tableName = proxyState.row.getTable().c();
		String otherTableName = aAddress.proxyState.row.getTable().c();
		if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null)
			return false;

		return proxyState.row.getIndex() == aAddress.proxyState.row.getIndex();

	}
	@Override
	public ProxyState<?> getProxyState() {
		return proxyState;
	}

	@Override
	public int hashCode() {
		// Built from the same three values equals compares, so equal proxies get equal hashes.
		String path = proxyState.realm.configuration.path;
		String tableName = proxyState.row.getTable().c();
		long rowIndex = proxyState.row.getIndex();

		int result = 17;
		result = 31 * result + ((path != null) ? path.hashCode() : 0);
		result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
		// Folds the 64-bit index into an int. Index 5 gives 5 ^ 0 = 5, while 4294967297 (high word
		// 1, low word 1) gives 4294967297 ^ 1 = 4294967296, which casts to 0.
		result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));

		return result;
	}

	@Override
	public String realmGet$address1() {
		// Each getter checks the realm before reading its column by the index from columnInfo; the
		// other three getters follow the same pattern.
		proxyState.realm.checkIfValid();
		return proxyState.row.getString(columnInfo.address1Index);
	}

	@Override
	public String realmGet$address2() {
		proxyState.realm.checkIfValid();
		return proxyState.row.getString(columnInfo.address2Index);
	}

	@Override
	public String realmGet$post_code() {
		proxyState.realm.checkIfValid();
		return proxyState.row.getString(columnInfo.postCodeIndex);
	}

	@Override
	public String realmGet$country() {
		proxyState.realm.checkIfValid();
		return proxyState.row.getString(columnInfo.countryIndex);
	}

	@Override
	public void realmSet$address1(String value) {
		// For an unmanaged proxy the value is written only when acceptDefaultValue is set;
		// otherwise it is dropped silently, even if null. A managed proxy checks the realm and
		// rejects null with IllegalArgumentException. The other three setters take the same steps
		// for their own columns.
		if (proxyState.unmanaged) {
			if (!proxyState.acceptDefaultValue) {
				return;
			}
			Row row = proxyState.row;
			if (value == null) {
				throw new IllegalArgumentException("Trying to set non-nullable field 'address1' to null.");
			}
			row.getTable().a(columnInfo.address1Index, row.getIndex(), value, true);
			return;
		}
		proxyState.realm.checkIfValid();
		if (value == null) {
			throw new IllegalArgumentException("Trying to set non-nullable field 'address1' to null.");
		}
		proxyState.row.setString(columnInfo.address1Index, value);
	}

	@Override
	public void realmSet$address2(String value) {
		if (proxyState.unmanaged) {
			if (!proxyState.acceptDefaultValue) {
				return;
			}
			Row row = proxyState.row;
			if (value == null) {
				throw new IllegalArgumentException("Trying to set non-nullable field 'address2' to null.");
			}
			row.getTable().a(columnInfo.address2Index, row.getIndex(), value, true);
			return;
		}
		proxyState.realm.checkIfValid();
		if (value == null) {
			throw new IllegalArgumentException("Trying to set non-nullable field 'address2' to null.");
		}
		proxyState.row.setString(columnInfo.address2Index, value);
	}

	@Override
	public void realmSet$post_code(String value) {
		if (proxyState.unmanaged) {
			if (!proxyState.acceptDefaultValue) {
				return;
			}
			Row row = proxyState.row;
			if (value == null) {
				throw new IllegalArgumentException("Trying to set non-nullable field 'post_code' to null.");
			}
			row.getTable().a(columnInfo.postCodeIndex, row.getIndex(), value, true);
			return;
		}
		proxyState.realm.checkIfValid();
		if (value == null) {
			throw new IllegalArgumentException("Trying to set non-nullable field 'post_code' to null.");
		}
		proxyState.row.setString(columnInfo.postCodeIndex, value);
	}

	@Override
	public void realmSet$country(String value) {
		if (proxyState.unmanaged) {
			if (!proxyState.acceptDefaultValue) {
				return;
			}
			Row row = proxyState.row;
			if (value == null) {
				throw new IllegalArgumentException("Trying to set non-nullable field 'country' to null.");
			}
			row.getTable().a(columnInfo.countryIndex, row.getIndex(), value, true);
			return;
		}
		proxyState.realm.checkIfValid();
		if (value == null) {
			throw new IllegalArgumentException("Trying to set non-nullable field 'country' to null.");
		}
		proxyState.row.setString(columnInfo.countryIndex, value);
	}

	@Override
	public String toString() {
		// Yields, for example, Address =
		// proxy[{address1:a1},{address2:null},{post_code:p},{country:c}]. A null column prints as
		// the text null, and an object that fails the validity check yields Invalid object
		// instead.
		if (!RealmObjects.isValid(this)) {
			return "Invalid object";
		}
		StringBuilder stringBuilder = new StringBuilder("Address = proxy[");
		stringBuilder.append("{address1:");
		proxyState.realm.checkIfValid();
		stringBuilder.append(((proxyState.row.getString(columnInfo.address1Index) != null) ? proxyState.row.getString(columnInfo.address1Index) : "null"));
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{address2:");
		proxyState.realm.checkIfValid();
		stringBuilder.append(((proxyState.row.getString(columnInfo.address2Index) != null) ? proxyState.row.getString(columnInfo.address2Index) : "null"));
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{post_code:");
		proxyState.realm.checkIfValid();
		stringBuilder.append(((proxyState.row.getString(columnInfo.postCodeIndex) != null) ? proxyState.row.getString(columnInfo.postCodeIndex) : "null"));
		stringBuilder.append("}");
		stringBuilder.append(",");
		stringBuilder.append("{country:");
		proxyState.realm.checkIfValid();
		stringBuilder.append(((proxyState.row.getString(columnInfo.countryIndex) != null) ? proxyState.row.getString(columnInfo.countryIndex) : "null"));
		stringBuilder.append("}");
		stringBuilder.append("]");
		return stringBuilder.toString();
	}
}
