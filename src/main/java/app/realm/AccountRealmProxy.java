/*
 * Maps the Account model onto a Realm table row: every realmGet$/realmSet$ accessor reads or
 * writes one column of the row held in proxyState, using column indices resolved once into an
 * AccountColumnInfo. The static block declares the ten-column "Account" schema, and
 * createColumnInfo resolves those column names against a given OsSchemaInfo. copyOrUpdate, insert
 * and insertIgnoringNulls turn an Account graph into rows, recursing into the address, manager and
 * bookings links and using a caller-supplied cache so that an object seen earlier in the same call
 * tree is reused rather than copied again. A proxy gets its realm, row and column info from the
 * shared context returned by BaseRealm.b.get(), which copyOrUpdate fills just before constructing
 * a proxy and which d() copies into proxyState. Equality and hashing depend only on the realm
 * string, the table name and the row index, never on field values.
 */
package app.realm;

import de.lordenor.sailogy.model.Account;
import de.lordenor.sailogy.model.Address;
import de.lordenor.sailogy.model.booking.Booking;

import app.common.util.text.StringUtils;

import io.realm.BaseRealm;
import io.realm.ImportFlag;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmSchema;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Subclass of Account whose accessors go to a stored row instead of the inherited fields; every
 * accessor, toString, hashCode and equals dereference proxyState and columnInfo, so they need d()
 * to have run first.
 */
@SuppressWarnings("all")
public class AccountRealmProxy extends Account
        implements RealmObjectProxy, RealmModelInterface {

    /**
     * Shared Account schema description built once by the static block below and exposed as a
     * public constant.
     */
    public static final OsObjectSchemaInfo schemaInfo;

    /**
     * Holds one column index per Account field, looked up by name in the "Account" object schema;
     * the accessors and the static writers read these public fields directly on every call.
     */
    @SuppressWarnings("unused")
    public static final class AccountColumnInfo extends ColumnInfo {
        /**
         * Each *Index value comes from a(name, name, objectSchemaInfo) in the constructor and is
         * only valid for tables built from that same schema, so a proxy must be given the
         * AccountColumnInfo that matches its row.
         */
        public long idIndex;
        public long emailIndex;
        public long full_nameIndex;
        public long date_joinedIndex;
        public long languageIndex;
        public long addressIndex;
        public long managerIndex;
        public long bookingsIndex;
        public long lastUpdateIndex;
        public long lastBookingsUpdateIndex;
        /**
         * Taken from objectSchemaInfo.a() and passed as the size argument of every OsObjectBuilder
         * that copyOrUpdate creates for this table.
         */
        public long maxColumnIndexValue;

        public AccountColumnInfo(OsSchemaInfo schemaInfo) {
            // The 10 here matches the ten lookups below and the ten fields declared in the static
            // block; adding or removing a field means changing all three places together.
            super(10, true);
            // Looked up under "Account", the same name the static block gives its builder; a
            // different name would make every index lookup below fail to line up.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("Account");
            this.idIndex = a("id", "id", objectSchemaInfo);
            this.emailIndex = a("email", "email", objectSchemaInfo);
            this.full_nameIndex = a("full_name", "full_name", objectSchemaInfo);
            this.date_joinedIndex = a("date_joined", "date_joined", objectSchemaInfo);
            this.languageIndex = a("language", "language", objectSchemaInfo);
            this.addressIndex = a("address", "address", objectSchemaInfo);
            this.managerIndex = a("manager", "manager", objectSchemaInfo);
            this.bookingsIndex = a("bookings", "bookings", objectSchemaInfo);
            this.lastUpdateIndex = a("lastUpdate", "lastUpdate", objectSchemaInfo);
            this.lastBookingsUpdateIndex = a("lastBookingsUpdate", "lastBookingsUpdate", objectSchemaInfo);
            // Read after all ten lookups, so it is stored alongside them and copied by a(src, dst)
            // below.
            this.maxColumnIndexValue = objectSchemaInfo.a();
        }

        /**
         * Copies every index field, including maxColumnIndexValue, from src into dst; both
         * arguments must be AccountColumnInfo instances or the casts throw ClassCastException.
         */
        @Override
        public final void a(ColumnInfo src, ColumnInfo dst) {
            AccountColumnInfo srcInfo = (AccountColumnInfo) src;
            AccountColumnInfo dstInfo = (AccountColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.emailIndex = srcInfo.emailIndex;
            dstInfo.full_nameIndex = srcInfo.full_nameIndex;
            dstInfo.date_joinedIndex = srcInfo.date_joinedIndex;
            dstInfo.languageIndex = srcInfo.languageIndex;
            dstInfo.addressIndex = srcInfo.addressIndex;
            dstInfo.managerIndex = srcInfo.managerIndex;
            dstInfo.bookingsIndex = srcInfo.bookingsIndex;
            dstInfo.lastUpdateIndex = srcInfo.lastUpdateIndex;
            dstInfo.lastBookingsUpdateIndex = srcInfo.lastBookingsUpdateIndex;
            dstInfo.maxColumnIndexValue = srcInfo.maxColumnIndexValue;
        }
    }

    /**
     * Set by d() from context.c; each accessor uses it to find the column of the field it reads or
     * writes.
     */
    public AccountColumnInfo columnInfo;
    /**
     * Null until d() runs; d() checks for null first, so the row and realm it copies from the
     * context are fixed by the first call and kept after that.
     */
    public ProxyState<Account> proxyState;
    /**
     * Lazily built wrapper for the bookings column, created on the first realmGet$bookings call
     * and then returned unchanged, so all callers share one RealmList.
     */
    public RealmList<Booking> bookingsList;

    public AccountRealmProxy() {
        proxyState.b();
    }

    @Override
    public void d() {
        // Returning early keeps the first realm, row and column info; a second call while the
        // context holds other values changes nothing.
        if (proxyState != null) {
            return;
        }
        // The context is filled by copyOrUpdate (fields a to e) right before it constructs an
        // AccountRealmProxy, so d() must run while those values are still in place.
        BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.b.get();
        columnInfo = (AccountColumnInfo) context.c;
        // ProxyState fields f, d, g and h receive context a, b, d and e, which copyOrUpdate sets
        // to the realm, the row, false and an empty list.
        proxyState = new ProxyState<Account>(this);
        proxyState.f = context.a;
        proxyState.d = context.b;
        proxyState.g = context.d;
        proxyState.h = context.e;
    }

    @Override
    public int realmGet$id() {
        // Each getter calls proxyState.f.j() before touching the row; a new getter should keep
        // that order.
        proxyState.f.j();
        // The id column is read as a long and narrowed with an int cast, which keeps only the low
        // 32 bits of the stored value.
        return (int) proxyState.d.b(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(int value) {
        // When proxyState.c is true the call returns without writing; in every other case it
        // throws via StringUtils.createException, so id is only ever set at row creation, by
        // copyOrUpdate or insert.
        if (proxyState.c) {
            // Primary Key
            return;
        }
        throw StringUtils.createException(proxyState.f, "Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$email() {
        proxyState.f.j();
        return proxyState.d.n(columnInfo.emailIndex);
    }

    /**
     * Two paths: when proxyState.c is true the value is written through row.g().a(..., true) and
     * only if proxyState.g is true; otherwise proxyState.f.j() runs and setString writes it. Both
     * paths reject null with IllegalArgumentException.
     */
    @Override
    public void realmSet$email(String value) {
        if (proxyState.c) {
            // This check comes before the null check, so with proxyState.c true and proxyState.g
            // false even a null value returns quietly instead of throwing.
            if (!proxyState.g) return;
            Row row = proxyState.d;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'email' to null.");
            }
            row.g().a(columnInfo.emailIndex, row.getIndex(), value, true);
            return;
        }
        // Direct path: the null check happens after proxyState.f.j(), so j() runs even for a value
        // that is then rejected.
        proxyState.f.j();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'email' to null.");
        }
        proxyState.d.setString(columnInfo.emailIndex, value);
    }

    @Override
    public String realmGet$full_name() {
        proxyState.f.j();
        return proxyState.d.n(columnInfo.full_nameIndex);
    }

    /**
     * Same two-path pattern as realmSet$email, applied to the full_name column, with null rejected
     * in both paths.
     */
    @Override
    public void realmSet$full_name(String value) {
        if (proxyState.c) {
            if (!proxyState.g) return;
            Row row = proxyState.d;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'full_name' to null.");
            }
            row.g().a(columnInfo.full_nameIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.f.j();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'full_name' to null.");
        }
        proxyState.d.setString(columnInfo.full_nameIndex, value);
    }

    @Override
    public String realmGet$date_joined() {
        proxyState.f.j();
        return proxyState.d.n(columnInfo.date_joinedIndex);
    }

    /**
     * Same two-path pattern as realmSet$email for date_joined, which the schema stores as a
     * string, so no date parsing happens here.
     */
    @Override
    public void realmSet$date_joined(String value) {
        if (proxyState.c) {
            if (!proxyState.g) return;
            Row row = proxyState.d;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'date_joined' to null.");
            }
            row.g().a(columnInfo.date_joinedIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.f.j();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'date_joined' to null.");
        }
        proxyState.d.setString(columnInfo.date_joinedIndex, value);
    }

    @Override
    public String realmGet$language() {
        proxyState.f.j();
        return proxyState.d.n(columnInfo.languageIndex);
    }

    /**
     * Same two-path pattern as realmSet$email for the language column.
     */
    @Override
    public void realmSet$language(String value) {
        if (proxyState.c) {
            if (!proxyState.g) return;
            Row row = proxyState.d;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'language' to null.");
            }
            row.g().a(columnInfo.languageIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.f.j();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'language' to null.");
        }
        proxyState.d.setString(columnInfo.languageIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Address realmGet$address() {
        proxyState.f.j();
        // When h reports true for the address column the getter returns null; otherwise the value
        // of l for that column is passed to proxyState.f.a together with Address.class to build
        // the linked object.
        if (proxyState.d.h(columnInfo.addressIndex)) {
            return null;
        }
        return proxyState.f.a(Address.class, proxyState.d.l(columnInfo.addressIndex),
                false, Collections.<String>emptyList());
    }

    /**
     * Links this row to an Address row; in both paths a non-null value ends up referenced by its
     * row index, taken from ((RealmObjectProxy) value).g().d.getIndex().
     */
    @Override
    public void realmSet$address(Address value) {
        if (proxyState.c) {
            if (!proxyState.g) return;
            // Field names listed in proxyState.h are skipped; copyOrUpdate sets that list empty,
            // so for its proxies this check never returns early.
            if (proxyState.h.contains("address")) {
                return;
            }
            // An unmanaged Address is first passed to ((Realm) proxyState.f).a so that the link
            // below can point at a row index; a managed one is linked as is.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.f).a(value, new ImportFlag[0]);
            }
            Row row = proxyState.d;
            if (value == null) {
                row.g(columnInfo.addressIndex);
            } else {
                // proxyState.a(value) is called before the row index is read, in this path and in
                // the direct path below.
                proxyState.a(value);
                row.g().a(columnInfo.addressIndex, row.getIndex(),
                        ((RealmObjectProxy) value).g().d.getIndex(), true);
            }
            return;
        }
        // In the direct path no copy is made, so a non-null value must already be a
        // RealmObjectProxy or the cast on the last line throws ClassCastException.
        proxyState.f.j();
        if (value == null) {
            // Null clears the link through g(addressIndex) instead of writing a row index.
            proxyState.d.g(columnInfo.addressIndex);
            return;
        }
        proxyState.a(value);
        proxyState.d.a(columnInfo.addressIndex, ((RealmObjectProxy) value).g().d.getIndex());
    }

    @Override
    @SuppressWarnings("cast")
    public Account realmGet$manager() {
        proxyState.f.j();
        // Works like realmGet$address but resolves the link against the Account table, so the
        // manager is itself an AccountRealmProxy.
        if (proxyState.d.h(columnInfo.managerIndex)) {
            return null;
        }
        return proxyState.f.a(Account.class, proxyState.d.l(columnInfo.managerIndex),
                false, Collections.<String>emptyList());
    }

    /**
     * Same flow as realmSet$address, with "manager" as the skip name and the Account table as the
     * link target.
     */
    @Override
    public void realmSet$manager(Account value) {
        if (proxyState.c) {
            if (!proxyState.g) return;
            if (proxyState.h.contains("manager")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.f).a(value, new ImportFlag[0]);
            }
            Row row = proxyState.d;
            if (value == null) {
                row.g(columnInfo.managerIndex);
            } else {
                proxyState.a(value);
                row.g().a(columnInfo.managerIndex, row.getIndex(),
                        ((RealmObjectProxy) value).g().d.getIndex(), true);
            }
            return;
        }
        proxyState.f.j();
        if (value == null) {
            proxyState.d.g(columnInfo.managerIndex);
            return;
        }
        proxyState.a(value);
        proxyState.d.a(columnInfo.managerIndex, ((RealmObjectProxy) value).g().d.getIndex());
    }

    @Override
    public RealmList<Booking> realmGet$bookings() {
        // The cached wrapper is created from the OsList of the bookings column the first time and
        // returned on every later call; j() still runs on every call.
        proxyState.f.j();
        // use the cached value if available
        if (bookingsList != null) {
            return bookingsList;
        } else {
            OsList osList = proxyState.d.c(columnInfo.bookingsIndex);
            bookingsList = new RealmList<Booking>(Booking.class, osList, proxyState.f);
            return bookingsList;
        }
    }

    @Override
    public void realmSet$bookings(RealmList<Booking> value) {
        // Unlike the scalar setters, this path does not return after preparing the value; it falls
        // through to the list write below, and only returns early when proxyState.g is false or
        // "bookings" is listed in proxyState.h.
        if (proxyState.c) {
            if (!proxyState.g) return;
            if (proxyState.h.contains("bookings")) {
                return;
            }
            // An unmanaged list is rebuilt element by element: null and managed items are kept as
            // they are, and each other item is replaced by the result of realm.a, so the caller's
            // list is left unchanged.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.f;
                final RealmList<Booking> original = value;
                value = new RealmList<Booking>();
                for (Booking item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.a(item, new ImportFlag[0]));
                    }
                }
            }
        }

        proxyState.f.j();
        // Example: with three stored links and a three-element value, the three positions are
        // overwritten in place; with a five-element value the stored list is emptied and all five
        // rows are appended in order.
        OsList links = proxyState.d.c(columnInfo.bookingsIndex);
        if (value != null && value.size() == links.b()) {
            // Lists of equal length: each element is set in place
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Booking linkedObject = value.get(i);
                proxyState.a(linkedObject);
                links.a(i, ((RealmObjectProxy) linkedObject).g().d.getIndex());
            }
        } else {
            // Runs for any size mismatch and for a null value; with null the stored list is left
            // empty and the method returns.
            OsList.nativeRemoveAll(links.b);
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Booking linkedObject = value.get(i);
                // Each element goes through proxyState.a before its row index is appended, just as
                // in the equal-length branch.
                proxyState.a(linkedObject);
                OsList.nativeAddRow(links.b, ((RealmObjectProxy) linkedObject).g().d.getIndex());
            }
        }
    }

    @Override
    public Date realmGet$lastUpdate() {
        proxyState.f.j();
        // lastUpdate is read as a Date without a null check; its schema entry is the one Date
        // field declared with true as the last builder argument.
        return proxyState.d.d(columnInfo.lastUpdateIndex);
    }

    /**
     * Same two-path pattern as realmSet$email, with null rejected in both paths and the Date
     * written through the Date form of row.d.a.
     */
    @Override
    public void realmSet$lastUpdate(Date value) {
        if (proxyState.c) {
            if (!proxyState.g) return;
            Row row = proxyState.d;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastUpdate' to null.");
            }
            row.g().a(columnInfo.lastUpdateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.f.j();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'lastUpdate' to null.");
        }
        proxyState.d.a(columnInfo.lastUpdateIndex, value);
    }

    @Override
    public Date realmGet$lastBookingsUpdate() {
        proxyState.f.j();
        // lastBookingsUpdate is declared with false as the last builder argument, and this getter
        // returns null when e reports true for its column.
        if (proxyState.d.e(columnInfo.lastBookingsUpdateIndex)) {
            return null;
        }
        return proxyState.d.d(columnInfo.lastBookingsUpdateIndex);
    }

    @Override
    public void realmSet$lastBookingsUpdate(Date value) {
        // Accepts null in both paths: the three-argument row.g().a form is used when proxyState.c
        // is true, and proxyState.d.i otherwise.
        if (proxyState.c) {
            if (!proxyState.g) return;
            Row row = proxyState.d;
            if (value == null) {
                row.g().a(columnInfo.lastBookingsUpdateIndex, row.getIndex(), true);
                return;
            }
            row.g().a(columnInfo.lastBookingsUpdateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.f.j();
        if (value == null) {
            proxyState.d.i(columnInfo.lastBookingsUpdateIndex);
            return;
        }
        proxyState.d.a(columnInfo.lastBookingsUpdateIndex, value);
    }

    static {
        // Declares the ten fields in the same order AccountColumnInfo looks them up; the object
        // and list fields name their target classes "Address", "Account" and "Booking".
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Account", 10, 0);
        // id is the only field passed true as the second and third arguments; it is the column
        // copyOrUpdate and insert use as the primary key when looking up existing rows.
        builder.a("id", RealmFieldType.INTEGER, true, true, true);
        builder.a("email", RealmFieldType.STRING, false, false, true);
        builder.a("full_name", RealmFieldType.STRING, false, false, true);
        builder.a("date_joined", RealmFieldType.STRING, false, false, true);
        builder.a("language", RealmFieldType.STRING, false, false, true);
        builder.a("address", RealmFieldType.OBJECT, "Address");
        builder.a("manager", RealmFieldType.OBJECT, "Account");
        builder.a("bookings", RealmFieldType.LIST, "Booking");
        builder.a("lastUpdate", RealmFieldType.DATE, false, false, true);
        // The only field given false as the last argument, matching the nullable accessors for
        // lastBookingsUpdate above.
        builder.a("lastBookingsUpdate", RealmFieldType.DATE, false, false, false);
        // Builds the schema info once when the class loads; the public schemaInfo field holds the
        // result.
        schemaInfo = builder.a();
    }

    /**
     * Creates a new AccountColumnInfo on each call, resolving every index against the schema info
     * that is passed in.
     */
    public static AccountColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AccountColumnInfo(schemaInfo);
    }

    /**
     * Returns an Account backed by a row of the given realm: an object already in this realm is
     * returned as is, a cached copy is reused, with update true an existing row of the same id is
     * overwritten, and otherwise a new row is created.
     */
    public static Account copyOrUpdate(Realm realm, AccountColumnInfo columnInfo, Account newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (newObject instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) newObject;
            if (proxy.g().f != null) {
                BaseRealm otherRealm = proxy.g().f;
                // Objects whose realm has a different c_4 value are rejected with
                // IllegalArgumentException before any row is touched.
                if (otherRealm.c_4 != realm.c_4) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same d.f string on both realms means the object is already stored here, so it is
                // returned without copying.
                if (otherRealm.d.f.equals(realm.d.f)) {
                    return newObject;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.b.get();
        // The cache maps source objects to their copies; a hit returns the earlier copy, which
        // also lets manager chains that loop back to an account copied earlier in this call tree
        // end.
        RealmObjectProxy cached = cache.get(newObject);
        if (cached != null) {
            return (Account) cached;
        }

        Account realmObject = null;
        boolean canUpdate = update;
        // Looks up the id in the primary key column; -1 means no row exists, and canUpdate is
        // cleared so the insert path below runs instead.
        if (canUpdate) {
            Table table = realm.k_3.b(Account.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = table.a(pkColumnIndex, newObject.realmGet$id());
            if (rowIndex != -1L) {
                try {
                    // The context is filled immediately before the constructor, and
                    // objectContext.a() sits in finally so it runs even when construction throws.
                    objectContext.a = realm;
                    objectContext.b = table.d(rowIndex);
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = Collections.<String>emptyList();
                    realmObject = new AccountRealmProxy();
                    // Cached before any linked object is copied, so a nested call that meets the
                    // same source object returns this proxy instead of recursing again.
                    cache.put(newObject, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            Table table = realm.k_3.b(Account.class);
            // Every column, including id, is gathered into the builder and passed to builder.j()
            // at the end; nested copies for links happen while the builder is being filled.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

            builder.a(columnInfo.idIndex, Integer.valueOf(newObject.realmGet$id()));
            builder.a(columnInfo.emailIndex, newObject.realmGet$email());
            builder.a(columnInfo.full_nameIndex, newObject.realmGet$full_name());
            builder.a(columnInfo.date_joinedIndex, newObject.realmGet$date_joined());
            builder.a(columnInfo.languageIndex, newObject.realmGet$language());

            Address realmObject6 = newObject.realmGet$address();
            if (realmObject6 == null) {
                // A null address adds a null for the address column through nativeAddNull on
                // builder.d rather than leaving it unset.
                OsObjectBuilder.nativeAddNull(builder.d, columnInfo.addressIndex);
            } else {
                Address cachefield = (Address) cache.get(realmObject6);
                if (cachefield != null) {
                    builder.a(columnInfo.addressIndex, cachefield);
                } else {
                    RealmSchema schema = realm.k_3;
                    // schema.a() is called before each schema.f.a lookup, here and in the other
                    // branches.
                    schema.a();
                    // Nested copies in this branch always pass true for update, regardless of the
                    // update argument given to this call.
                    builder.a(columnInfo.addressIndex, AddressRealmProxy.copyOrUpdate(realm, (AddressRealmProxy.AddressColumnInfo) schema.f.a(Address.class), realmObject6, true, cache, flags));
                }
            }

            Account realmObject7 = newObject.realmGet$manager();
            if (realmObject7 == null) {
                OsObjectBuilder.nativeAddNull(builder.d, columnInfo.managerIndex);
            } else {
                Account cachefield = (Account) cache.get(realmObject7);
                if (cachefield != null) {
                    builder.a(columnInfo.managerIndex, cachefield);
                } else {
                    RealmSchema schema = realm.k_3;
                    schema.a();
                    builder.a(columnInfo.managerIndex, copyOrUpdate(realm, (AccountColumnInfo) schema.f.a(Account.class), realmObject7, true, cache, flags));
                }
            }

            // The bookings are copied into a fresh RealmList in source order, reusing cached
            // copies; a null source list is written as an empty list through
            // StringUtils.addEmptyList.
            RealmList<Booking> realmObject0 = newObject.realmGet$bookings();
            if (realmObject0 != null) {
                RealmList<Booking> bookingsList = new RealmList<Booking>();
                for (int i = 0; i < realmObject0.size(); i++) {
                    Booking lobj = realmObject0.get(i);
                    Booking booking = (Booking) cache.get(lobj);
                    if (booking != null) {
                        bookingsList.add(booking);
                    } else {
                        RealmSchema schema = realm.k_3;
                        schema.a();
                        bookingsList.add(BookingRealmProxy.copyOrUpdate(realm, (BookingRealmProxy.BookingColumnInfo) schema.f.a(Booking.class), lobj, true, cache, flags));
                    }
                }
                builder.a(columnInfo.bookingsIndex, bookingsList);
            } else {
                StringUtils.addEmptyList(builder, columnInfo.bookingsIndex);
            }

            builder.a(columnInfo.lastUpdateIndex, newObject.realmGet$lastUpdate());
            builder.a(columnInfo.lastBookingsUpdateIndex, newObject.realmGet$lastBookingsUpdate());

            builder.j();
            // Returns the proxy created on the existing row at the top of the method.
            return realmObject;
        } else {
            Account freezed = (Account) cache.get(newObject);
            if (freezed != null) {
                return freezed;
            } else {
                // Insert path: only scalar columns go into the builder; builder.i() returns the
                // new row, and links are set afterwards through the new proxy's setters.
                Table table = realm.k_3.b(Account.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
                builder.a(columnInfo.idIndex, Integer.valueOf(newObject.realmGet$id()));
                builder.a(columnInfo.emailIndex, newObject.realmGet$email());
                builder.a(columnInfo.full_nameIndex, newObject.realmGet$full_name());
                builder.a(columnInfo.date_joinedIndex, newObject.realmGet$date_joined());
                builder.a(columnInfo.languageIndex, newObject.realmGet$language());
                builder.a(columnInfo.lastUpdateIndex, newObject.realmGet$lastUpdate());
                builder.a(columnInfo.lastBookingsUpdateIndex, newObject.realmGet$lastBookingsUpdate());

                UncheckedRow row = builder.i();
                BaseRealm.RealmObjectContext createdContext = (BaseRealm.RealmObjectContext) BaseRealm.b.get();
                // Column info here comes from realm.l() rather than the columnInfo argument used
                // for the scalar columns above.
                RealmSchema realmSchema = realm.l();
                realmSchema.a();
                ColumnInfo columnInfo1 = realmSchema.f.a(Account.class);
                // Unlike the update path, the context fill and createdContext.a() are not wrapped
                // in try/finally.
                createdContext.a = realm;
                createdContext.b = row;
                createdContext.c = columnInfo1;
                createdContext.d = false;
                createdContext.e = Collections.<String>emptyList();
                AccountRealmProxy accountRealmProxy = new AccountRealmProxy();
                createdContext.a();
                // Caching the new proxy before copying its links is what ends manager loops:
                // copying A, whose manager B has A as its manager, stores A here, so B's copy
                // finds A at the cache lookup below instead of recursing.
                cache.put(newObject, accountRealmProxy);

                Address realmObject6 = newObject.realmGet$address();
                if (realmObject6 == null) {
                    accountRealmProxy.realmSet$address(null);
                } else {
                    Address cachefield = (Address) cache.get(realmObject6);
                    if (cachefield != null) {
                        accountRealmProxy.realmSet$address(cachefield);
                    } else {
                        RealmSchema schema = realm.k_3;
                        schema.a();
                        // Nested copies here pass the caller's update flag through.
                        accountRealmProxy.realmSet$address(AddressRealmProxy.copyOrUpdate(realm, (AddressRealmProxy.AddressColumnInfo) schema.f.a(Address.class), realmObject6, update, cache, flags));
                    }
                }

                Account realmObject7 = newObject.realmGet$manager();
                if (realmObject7 == null) {
                    accountRealmProxy.realmSet$manager(null);
                } else {
                    Account cachefield = (Account) cache.get(realmObject7);
                    if (cachefield != null) {
                        accountRealmProxy.realmSet$manager(cachefield);
                    } else {
                        RealmSchema schema = realm.k_3;
                        schema.a();
                        accountRealmProxy.realmSet$manager(copyOrUpdate(realm, (AccountColumnInfo) schema.f.a(Account.class), realmObject7, update, cache, flags));
                    }
                }

                RealmList<Booking> realmObject0 = newObject.realmGet$bookings();
                if (realmObject0 != null) {
                    // The new proxy's list is cleared and then filled in source order with cached
                    // or freshly copied bookings; a null source list leaves it as created.
                    RealmList<Booking> realmObject0group = accountRealmProxy.realmGet$bookings();
                    realmObject0group.clear();
                    for (int i = 0; i < realmObject0.size(); i++) {
                        Booking lobj = realmObject0.get(i);
                        Booking cacheitem = (Booking) cache.get(lobj);
                        if (cacheitem != null) {
                            realmObject0group.add(cacheitem);
                        } else {
                            RealmSchema schema = realm.k_3;
                            schema.a();
                            realmObject0group.add(BookingRealmProxy.copyOrUpdate(realm, (BookingRealmProxy.BookingColumnInfo) schema.f.a(Booking.class), lobj, update, cache, flags));
                        }
                    }
                }
                return accountRealmProxy;
            }
        }
    }

    @Override
    public ProxyState<?> g() {
        return proxyState;
    }

    @Override
    public String toString() {
        // Returns "Invalid object" when RealmObject.isValid is false; otherwise each field is read
        // straight from the row with j() before each read, linked objects appear only as their
        // class name or "null", and bookings as their count, e.g. "RealmList<Booking>[3]".
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = StringUtils.newBuilder("Account = proxy[", "{id:");
        proxyState.f.j();
        StringUtils.appendValue(stringBuilder, (int) proxyState.d.b(columnInfo.idIndex), "}", ",", "{email:");
        proxyState.f.j();
        StringUtils.appendColumnString(proxyState.d, columnInfo.emailIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{full_name:");
        proxyState.f.j();
        StringUtils.appendColumnString(proxyState.d, columnInfo.full_nameIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{date_joined:");
        proxyState.f.j();
        StringUtils.appendColumnString(proxyState.d, columnInfo.date_joinedIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{language:");
        proxyState.f.j();
        StringUtils.appendColumnString(proxyState.d, columnInfo.languageIndex, stringBuilder, "}");
        stringBuilder.append(",");
        stringBuilder.append("{address:");
        proxyState.f.j();
        Address address;
        if (proxyState.d.h(columnInfo.addressIndex)) {
            address = null;
        } else {
            address = proxyState.f.a(Address.class, proxyState.d.l(columnInfo.addressIndex),
                    false, Collections.<String>emptyList());
        }
        StringUtils.appendText(stringBuilder, address != null ? "Address" : "null", "}", ",", "{manager:");
        proxyState.f.j();
        Account manager = null;
        if (!proxyState.d.h(columnInfo.managerIndex)) {
            manager = proxyState.f.a(Account.class, proxyState.d.l(columnInfo.managerIndex),
                    false, Collections.<String>emptyList());
        }
        StringUtils.appendText(stringBuilder, manager != null ? "Account" : "null", "}", ",", "{bookings:");
        stringBuilder.append("RealmList<Booking>[").append(realmGet$bookings().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastUpdate:");
        proxyState.f.j();
        stringBuilder.append(proxyState.d.d(columnInfo.lastUpdateIndex));
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastBookingsUpdate:");
        stringBuilder.append(realmGet$lastBookingsUpdate() != null ? realmGet$lastBookingsUpdate() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Combines the same three values equals compares, so proxies that are equal always share a
        // hash code.
        String realmName = proxyState.f.d.f;
        String tableName = proxyState.d.g().c();
        long rowIndex = proxyState.d.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded into an int by xoring its high and low halves; for row 5
        // the high half is 0, so the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class AccountRealmProxy, so a plain Account instance is never equal
        // to a proxy.
        if (o == null || AccountRealmProxy.class != o.getClass()) return false;

        AccountRealmProxy aAccount = (AccountRealmProxy)o;

        String path = proxyState.f.d.f;
        String otherPath = aAccount.proxyState.f.d.f;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.d.g().c();
        String otherTableName = aAccount.proxyState.d.g().c();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two distinct proxy instances on the same row of the same table and realm compare equal
        // even if their cached fields differ.
        if (proxyState.d.getIndex() != aAccount.proxyState.d.getIndex()) return false;

        return true;
    }

    /**
     * Writes the object and its links into the realm and returns the row index; an object already
     * stored in this realm is not rewritten and its own row index is returned.
     */
    public static long insert(Realm realm, Account object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).g().f != null && ((RealmObjectProxy) object).g().f.d.f.equals(realm.d.f)) {
            return ((RealmObjectProxy) object).g().d.getIndex();
        }
        Table table = realm.k_3.b(Account.class);
        long tableNativePtr = table.c_4;
        RealmSchema schema = realm.k_3;
        schema.a();
        AccountColumnInfo columnInfo = (AccountColumnInfo) schema.f.a(Account.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        // primaryKeyValue is a boxed int, so it is never null and the lookup by id always runs; a
        // miss creates a new row with that id.
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, Integer.valueOf(object.realmGet$id()));
        }
        // Cached before links are written, so an A to B to A manager chain links B back to A's row
        // instead of inserting A again.
        cache.put(object, rowIndex);
        // Every column is written; a null value is stored as null through nativeSetNull instead of
        // being skipped.
        String realmGet$email = object.realmGet$email();
        if (realmGet$email != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, realmGet$email, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.emailIndex, rowIndex, false);
        }
        String realmGet$full_name = object.realmGet$full_name();
        if (realmGet$full_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.full_nameIndex, rowIndex, realmGet$full_name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.full_nameIndex, rowIndex, false);
        }
        String realmGet$date_joined = object.realmGet$date_joined();
        if (realmGet$date_joined != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.date_joinedIndex, rowIndex, realmGet$date_joined, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.date_joinedIndex, rowIndex, false);
        }
        String realmGet$language = object.realmGet$language();
        if (realmGet$language != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.languageIndex, rowIndex, realmGet$language, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.languageIndex, rowIndex, false);
        }

        Address realmGet$address = object.realmGet$address();
        if (realmGet$address != null) {
            // A linked Address already inserted in this call tree is linked by its cached row
            // index; otherwise it is inserted first and its new index used.
            Long cacheaddress = cache.get(realmGet$address);
            if (cacheaddress == null) {
                cacheaddress = AddressRealmProxy.insert(realm, realmGet$address, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.addressIndex, rowIndex, cacheaddress, false);
        } else {
            // A null address clears the link with nativeNullifyLink.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.addressIndex, rowIndex);
        }

        Account realmGet$manager = object.realmGet$manager();
        if (realmGet$manager != null) {
            Long cachemanager = cache.get(realmGet$manager);
            if (cachemanager == null) {
                cachemanager = AccountRealmProxy.insert(realm, realmGet$manager, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.managerIndex, rowIndex, cachemanager, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.managerIndex, rowIndex);
        }

        OsList bookingsOsList = new OsList(table.d(rowIndex), columnInfo.bookingsIndex);
        RealmList<Booking> bookingsList = object.realmGet$bookings();
        // Same rule as realmSet$bookings: equal length overwrites positions in place, any other
        // length empties the stored list and appends; a null list leaves it empty.
        if (bookingsList != null && bookingsList.size() == bookingsOsList.b()) {
            // Lists of equal length: each element is set in place
            int objectCount = bookingsList.size();
            for (int i = 0; i < objectCount; i++) {
                Booking bookingsItem = bookingsList.get(i);
                Long cachebookingsItemIndex = cache.get(bookingsItem);
                if (cachebookingsItemIndex == null) {
                    cachebookingsItemIndex = BookingRealmProxy.insert(realm, bookingsItem, cache);
                }
                bookingsOsList.a(i, cachebookingsItemIndex);
            }
        } else {
            OsList.nativeRemoveAll(bookingsOsList.b);
            if (bookingsList != null) {
                for (Booking bookingsItem : bookingsList) {
                    Long cachebookingsItemIndex = cache.get(bookingsItem);
                    if (cachebookingsItemIndex == null) {
                        cachebookingsItemIndex = BookingRealmProxy.insert(realm, bookingsItem, cache);
                    }
                    OsList.nativeAddRow(bookingsOsList.b, cachebookingsItemIndex);
                }
            }
        }
        java.util.Date realmGet$lastUpdate = object.realmGet$lastUpdate();
        if (realmGet$lastUpdate != null) {
            // Dates are stored through nativeSetTimestamp using getTime(), the milliseconds since
            // the epoch.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUpdateIndex, rowIndex, realmGet$lastUpdate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastUpdateIndex, rowIndex, false);
        }
        java.util.Date realmGet$lastBookingsUpdate = object.realmGet$lastBookingsUpdate();
        if (realmGet$lastBookingsUpdate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastBookingsUpdateIndex, rowIndex, realmGet$lastBookingsUpdate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastBookingsUpdateIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Like insert, but columns whose value is null are left untouched and only a new id is
     * accepted; an id that already has a row leads to the branch that ends in a throw.
     */
    public static long insertIgnoringNulls(Realm realm, Account object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).g().f != null && ((RealmObjectProxy) object).g().f.d.f.equals(realm.d.f)) {
            return ((RealmObjectProxy) object).g().d.getIndex();
        }
        Table table = realm.k_3.b(Account.class);
        long tableNativePtr = table.c_4;
        RealmSchema schema = realm.k_3;
        schema.a();
        AccountColumnInfo columnInfo = (AccountColumnInfo) schema.f.a(Account.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            // An existing row with this primary key is rejected
            Table.a(primaryKeyValue);
            throw null;
        }
        // Cached before links are written, which ends manager loops the same way as in insert.
        cache.put(object, rowIndex);
        String realmGet$email = object.realmGet$email();
        if (realmGet$email != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, realmGet$email, false);
        }
        String realmGet$full_name = object.realmGet$full_name();
        if (realmGet$full_name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.full_nameIndex, rowIndex, realmGet$full_name, false);
        }
        String realmGet$date_joined = object.realmGet$date_joined();
        if (realmGet$date_joined != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.date_joinedIndex, rowIndex, realmGet$date_joined, false);
        }
        String realmGet$language = object.realmGet$language();
        if (realmGet$language != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.languageIndex, rowIndex, realmGet$language, false);
        }

        Address realmGet$address = object.realmGet$address();
        if (realmGet$address != null) {
            Long cacheaddress = cache.get(realmGet$address);
            if (cacheaddress == null) {
                cacheaddress = AddressRealmProxy.insertIgnoringNulls(realm, realmGet$address, cache);
            }
            // Only written when the address is non-null; a null address leaves the link column
            // unset.
            Table.nativeSetLink(tableNativePtr, columnInfo.addressIndex, rowIndex, cacheaddress, false);
        }

        Account realmGet$manager = object.realmGet$manager();
        if (realmGet$manager != null) {
            Long cachemanager = cache.get(realmGet$manager);
            if (cachemanager == null) {
                cachemanager = AccountRealmProxy.insertIgnoringNulls(realm, realmGet$manager, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.managerIndex, rowIndex, cachemanager, false);
        }

        RealmList<Booking> bookingsList = object.realmGet$bookings();
        // The row was just created in this call, so bookings are appended in order without first
        // clearing the list.
        if (bookingsList != null) {
            OsList bookingsOsList = new OsList(table.d(rowIndex), columnInfo.bookingsIndex);
            for (Booking bookingsItem : bookingsList) {
                Long cachebookingsItemIndex = cache.get(bookingsItem);
                if (cachebookingsItemIndex == null) {
                    cachebookingsItemIndex = BookingRealmProxy.insertIgnoringNulls(realm, bookingsItem, cache);
                }
                OsList.nativeAddRow(bookingsOsList.b, cachebookingsItemIndex);
            }
        }
        java.util.Date realmGet$lastUpdate = object.realmGet$lastUpdate();
        if (realmGet$lastUpdate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastUpdateIndex, rowIndex, realmGet$lastUpdate.getTime(), false);
        }
        java.util.Date realmGet$lastBookingsUpdate = object.realmGet$lastBookingsUpdate();
        if (realmGet$lastBookingsUpdate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.lastBookingsUpdateIndex, rowIndex, realmGet$lastBookingsUpdate.getTime(), false);
        }
        // The returned index is the row created above.
        return rowIndex;
    }

}
