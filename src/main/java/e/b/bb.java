/*
 * Maps the TripReport model onto a Realm table and lets a managed TripReport read and write one
 * row of it. A static schema description and the a_2 column-key holder fix the thirteen columns.
 * Each getter and setter goes through the ProxyState in c_4, using column keys from b. Three
 * static routines move unmanaged objects into a Realm: a(Realm, a_2, ...) copies or updates by id
 * and returns a managed proxy, a(Realm, object, cache) inserts a new row and refuses a duplicate
 * id, and b(Realm, object, cache) inserts or overwrites by id. Each takes a cache map that is
 * handed on to the calls for linked objects, so an object reached twice maps to one row.
 */
package e.b;

import de.lordenor.sailogy.model.Account;
import de.lordenor.sailogy.model.territory.GMap;
import de.lordenor.sailogy.model.territory.Territory;
import de.lordenor.sailogy.model.territory.TripReport;
import de.lordenor.sailogy.model.territory.TripReportDay;

import common.support.helper.util.StringUtils;

import e.b.b.ColumnInfo;
import e.b.b.RealmObjectProxy;
import e.b.b.Row;

import io.realm.RealmFieldType;
import io.realm.internal.OsList;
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

public class bb extends TripReport
    implements RealmObjectProxy, cb {

    /**
     * Schema description of the "TripReport" table, built once in the static block below.
     */
    public static final OsObjectSchemaInfo a;
    /**
     * Column keys for this proxy, taken from the object context in realm$injectObjectContext and
     * read by every accessor.
     */
    public a_2 b;
    /**
     * Row, Realm and flags of this proxy. It stays null until realm$injectObjectContext fills it,
     * and that method checks for null so it binds only once.
     */
    public ProxyState<TripReport> c_4;
    /**
     * Managed list for "days", created on the first realmGet$days call and returned again on later
     * calls.
     */
    public RealmList<TripReportDay> d;

    static {
        // The 13 matches the nine scalar and four link properties added below; keep it in step
        // when a property is added or removed.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("TripReport", 13, 0);
        // id is flagged as primary key, indexed and required. All three static write routines look
        // rows up by this column.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // All eight string columns are flagged required, which is why every string setter rejects
        // null.
        builder.addPersistedProperty("created_at", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("modified_at", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("start_date", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("end_date", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("title", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("excerpt", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("published_at", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("is_fb_published", RealmFieldType.STRING, false, false, true);
        // gmap, territory and user each link to a single row in another table. days is a list of
        // links, so reading and writing it goes through OsList rather than a plain link.
        builder.addPersistedLinkProperty("gmap", RealmFieldType.OBJECT, "GMap");
        builder.addPersistedLinkProperty("territory", RealmFieldType.OBJECT, "Territory");
        builder.addPersistedLinkProperty("user", RealmFieldType.OBJECT, "Account");
        builder.addPersistedLinkProperty("days", RealmFieldType.LIST, "TripReportDay");
        a = builder.build();
    }

    public bb() {
        c_4.setConstructionFinished();
    }

    /**
     * Builds fresh column keys from the given schema; see a_2 for which field holds which column.
     */
    public static a_2 a(OsSchemaInfo schemaInfo) {
        return new a_2(schemaInfo);
    }

    /**
     * Inserts or overwrites the row with this object's id and returns its row index. An object
     * already managed by a Realm whose d.f string equals this Realm's is not written; its own row
     * index comes back at once. Otherwise the row found by id is reused, or a new one is created
     * with that id. Every column is then written, nulls included, so the row ends up mirroring the
     * object.
     */
    public static long b(Realm realm, TripReport object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().f != null && cachedRealmObject.realmGet$proxyState().f.d.f.equals(realm.d.f)) {
                return cachedRealmObject.realmGet$proxyState().d.getIndex();
            }
        }
        Table table = realm.k_3.getTable(TripReport.class);
        long tableNativePtr = table.c_4;
        RealmSchema schema = realm.k_3;
        schema.a();
        // Column keys for TripReport; schema.a() is called before this schema.f read, as it is
        // before every schema.f read in this file.
        a_2 columnInfo = (a_2) schema.f.getColumnInfo(TripReport.class);
        long pkColumnIndex = columnInfo.f;
        long rowIndex;
        // Looks the id up in the primary-key column; -1 means no row has that id yet.
        if (Integer.valueOf(object.realmGet$id()) != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        } else {
            rowIndex = -1L;
        }
        // With no match, a row keyed by the id is created and all writes below go to it. Example:
        // id 42 with no row gives a new row; id 42 already stored at index 3 sends the writes to
        // row 3.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, Integer.valueOf(object.realmGet$id()));
        }
        // The object is cached before its links are walked, so a link chain that leads back to
        // this object finds the row index in the cache instead of starting over.
        cache.put(object, rowIndex);

        String realmGet$created_at = object.realmGet$created_at();
        if (realmGet$created_at != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$created_at, false);
        } else {
            // Unlike the insert routine a(Realm, TripReport, Map), a null here clears the column,
            // because a reused row may still hold an older value.
            Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
        }

        String realmGet$modified_at = object.realmGet$modified_at();
        if (realmGet$modified_at != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$modified_at, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, rowIndex, false);
        }

        String realmGet$start_date = object.realmGet$start_date();
        if (realmGet$start_date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$start_date, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
        }

        String realmGet$end_date = object.realmGet$end_date();
        if (realmGet$end_date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$end_date, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
        }

        String realmGet$title = object.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
        }

        String realmGet$excerpt = object.realmGet$excerpt();
        if (realmGet$excerpt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$excerpt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.l, rowIndex, false);
        }

        String realmGet$published_at = object.realmGet$published_at();
        if (realmGet$published_at != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$published_at, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.m, rowIndex, false);
        }

        String realmGet$is_fb_published = object.realmGet$is_fb_published();
        if (realmGet$is_fb_published != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, realmGet$is_fb_published, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.n, rowIndex, false);
        }

        // A link target already in the cache is reused by its row index. Otherwise it is passed to
        // Sa.b with the same cache, and the returned value becomes the link target. A null link
        // clears whatever link the row held.
        GMap realmGet$gmap = object.realmGet$gmap();
        if (realmGet$gmap != null) {
            Long cacheGmap = cache.get(realmGet$gmap);
            if (cacheGmap == null) {
                cacheGmap = Sa.b(realm, realmGet$gmap, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.o, rowIndex, cacheGmap, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.o, rowIndex);
        }

        // Same cache-then-call rule as gmap, using Wa.b for territory.
        Territory realmGet$territory = object.realmGet$territory();
        if (realmGet$territory != null) {
            Long cacheTerritory = cache.get(realmGet$territory);
            if (cacheTerritory == null) {
                cacheTerritory = Wa.b(realm, realmGet$territory, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.p, rowIndex, cacheTerritory, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.p, rowIndex);
        }

        // Same cache-then-call rule as gmap, using ea.b for user.
        Account realmGet$user = object.realmGet$user();
        if (realmGet$user != null) {
            Long cacheUser = cache.get(realmGet$user);
            if (cacheUser == null) {
                cacheUser = ea.b(realm, realmGet$user, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.q, rowIndex, cacheUser, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.q, rowIndex);
        }

        // The list column is handled by position. When the stored list and the object's list have
        // the same length, each slot is overwritten in place; otherwise the stored list is emptied
        // and refilled in order. Example: stored 3 and object 3 gives three setRow calls; stored 3
        // and object 5 gives a clear then five appends.
        OsList daysOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.r);
        RealmList<TripReportDay> daysList = object.realmGet$days();
        if (daysList != null && daysList.size() == daysOsList.size()) {
            int objectCount = daysList.size();
            for (int i = 0; i < objectCount; i++) {
                TripReportDay daysItem = daysList.get(i);
                Long cacheItemIndex = cache.get(daysItem);
                if (cacheItemIndex == null) {
                    // A day missing from the cache is passed to Ya.b with the same cache, and the
                    // returned value fills slot i.
                    cacheItemIndex = Ya.b(realm, daysItem, cache);
                }
                daysOsList.setRow(i, cacheItemIndex.longValue());
            }
        } else {
            // Delete all exiting and insert all elements
            OsList.nativeRemoveAll(daysOsList.b);
            // A null list from the object leaves the stored list empty after the removal above.
            if (daysList != null) {
                for (TripReportDay daysItem : daysList) {
                    Long cacheItemIndex = cache.get(daysItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = Ya.b(realm, daysItem, cache);
                    }
                    OsList.nativeAddRow(daysOsList.b, cacheItemIndex);
                }
            }
        }

        // Row index of the reused or newly created row.
        return rowIndex;
    }

    /**
     * Copies the Realm, row, column keys and the remaining context values into a new ProxyState.
     * It returns at once if c_4 is already set, so a later call keeps the first binding. The
     * context is read from BaseRealm.b, which the copy routine a(Realm, a_2, ...) fills right
     * before it constructs each proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.c_4 != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.b.get();
        this.b = (a_2) context.c;
        this.c_4 = new ProxyState<TripReport>(this);
        ProxyState<TripReport> state = this.c_4;
        // state.h receives the exclude-field list from the context; the link and list setters
        // check it by property name and skip a listed property.
        state.f = context.a;
        state.d = context.b;
        state.g = context.d;
        state.h = context.e;
    }

    /**
     * Two proxies are equal when they point at the same row: the same string at f.d.f, the same
     * table name and the same row index. Field values are not compared, so two rows holding
     * identical data are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is used rather than instanceof, so only bb instances can match.
        if (o == null || bb.class != o.getClass()) return false;

        bb aTripReport = (bb) o;

        String path = c_4.f.d.f;
        String otherPath = aTripReport.c_4.f.d.f;
        // The null-aware test lets two null strings count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = c_4.d.getTable().getName();
        String otherTableName = aTripReport.c_4.d.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (c_4.d.getIndex() != aTripReport.c_4.d.getIndex()) return false;

        return true;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return c_4;
    }

    /**
     * Built from the same three parts as equals, so proxies that are equal also hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = c_4.f.d.f;
        String tableName = c_4.d.getTable().getName();
        long rowIndex = c_4.d.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR of its two halves. Example: index
        // 4294967297 (2^32 + 1) gives 4294967297 ^ 1 = 4294967296, which casts to 0; index 5 gives
        // 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Each getter first calls checkIfValid on the Realm, then reads the row by the column key held
     * in b. The string getters below all share this form.
     */
    @Override
    public String realmGet$created_at() {
        c_4.f.checkIfValid();
        return c_4.d.getString(b.g);
    }

    @Override
    public RealmList<TripReportDay> realmGet$days() {
        c_4.f.checkIfValid();
        // use the cached value if available
        if (d != null) {
            return d;
        } else {
            // Built over the row's list column, so adding or removing through the returned list
            // changes the row.
            OsList osList = c_4.d.getModelList(b.r);
            d = new RealmList<TripReportDay>(TripReportDay.class, osList, c_4.f);
            return d;
        }
    }

    @Override
    public String realmGet$end_date() {
        c_4.f.checkIfValid();
        return c_4.d.getString(b.j);
    }

    @Override
    public String realmGet$excerpt() {
        c_4.f.checkIfValid();
        return c_4.d.getString(b.l);
    }

    /**
     * The link getters return null for an empty link. Otherwise they ask the Realm for the linked
     * object by its row, with an empty exclude list.
     */
    @Override
    public GMap realmGet$gmap() {
        c_4.f.checkIfValid();
        if (c_4.d.isNullLink(b.o)) {
            return null;
        }
        return c_4.f.get(GMap.class, c_4.d.getLink(b.o), false, Collections.<String>emptyList());
    }

    /**
     * id is stored as a long and narrowed to int here; a stored value outside the int range would
     * wrap.
     */
    @Override
    public int realmGet$id() {
        c_4.f.checkIfValid();
        return (int) c_4.d.getLong(b.f);
    }

    @Override
    public String realmGet$is_fb_published() {
        c_4.f.checkIfValid();
        return c_4.d.getString(b.n);
    }

    @Override
    public String realmGet$modified_at() {
        c_4.f.checkIfValid();
        return c_4.d.getString(b.h);
    }

    @Override
    public String realmGet$published_at() {
        c_4.f.checkIfValid();
        return c_4.d.getString(b.m);
    }

    @Override
    public String realmGet$start_date() {
        c_4.f.checkIfValid();
        return c_4.d.getString(b.i);
    }

    @Override
    public Territory realmGet$territory() {
        c_4.f.checkIfValid();
        if (c_4.d.isNullLink(b.p)) {
            return null;
        }
        return c_4.f.get(Territory.class, c_4.d.getLink(b.p), false, Collections.<String>emptyList());
    }

    @Override
    public String realmGet$title() {
        c_4.f.checkIfValid();
        return c_4.d.getString(b.k);
    }

    @Override
    public Account realmGet$user() {
        c_4.f.checkIfValid();
        if (c_4.d.isNullLink(b.q)) {
            return null;
        }
        return c_4.f.get(Account.class, c_4.d.getLink(b.q), false, Collections.<String>emptyList());
    }

    /**
     * The string setters take one of two paths. When state.c is set, the call returns quietly if
     * state.g is false, rejects null, and writes through the table with the final flag true.
     * Otherwise the Realm is checked with checkIfValid, null is rejected, and the row is written
     * directly. Null is refused on both paths, matching the required flag in the schema.
     */
    @Override
    public void realmSet$created_at(String value) {
        ProxyState<TripReport> state = this.c_4;
        if (state.c) {
            if (!state.g) {
                return;
            }
            Row row = state.d;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'created_at' to null.");
            }
            row.getTable().setString(b.g, row.getIndex(), value, true);
            return;
        }
        state.f.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'created_at' to null.");
        }
        this.c_4.d.setString(b.g, value);
    }

    /**
     * When state.c is set and state.g is true, "days" is skipped if it is excluded. An unmanaged
     * incoming list is rebuilt, with each unmanaged item copied into this Realm and managed or
     * null items kept as they are. Both paths then share the write below.
     */
    @Override
    public void realmSet$days(RealmList<TripReportDay> value) {
        ProxyState<TripReport> state = this.c_4;
        if (state.c) {
            if (!state.g) {
                return;
            }
            if (state.h.contains("days")) {
                return;
            }
            // Only a list not managed by a Realm is rebuilt; a managed list passes through
            // unchanged.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) this.c_4.f;
                final RealmList<TripReportDay> original = value;
                value = new RealmList<TripReportDay>();
                for (TripReportDay item : original) {
                    if (item != null && !RealmObject.isManaged(item)) {
                        value.add(realm.copyToRealm(item, new ImportFlag[0]));
                        continue;
                    }
                    value.add(item);
                }
            }
        }

        this.c_4.f.checkIfValid();
        OsList osList = this.c_4.d.getModelList(b.r);
        // Same position-based rule as in b(...): equal lengths overwrite each slot, any other
        // length clears and appends. Each element must pass checkValidObject before its row index
        // is used.
        if (value != null && value.size() == osList.size()) {
            // Update all elements.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                TripReportDay linkedObject = value.get(i);
                this.c_4.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().d.getIndex());
            }
        } else {
            // Clear existing list and insert all new elements.
            OsList.nativeRemoveAll(osList.b);
            // A null list leaves the column empty.
            if (value == null) {
                return;
            }
            // Add all elements to the end of the link list in order
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                TripReportDay linkedObject = value.get(i);
                this.c_4.checkValidObject(linkedObject);
                long index = ((RealmObjectProxy) linkedObject).realmGet$proxyState().d.getIndex();
                OsList.nativeAddRow(osList.b, index);
            }
        }
    }

    /**
     * Same two-path pattern as realmSet$created_at, writing the end_date column (key b.j).
     */
    @Override
    public void realmSet$end_date(String value) {
        ProxyState<TripReport> state = this.c_4;
        if (state.c) {
            if (!state.g) {
                return;
            }
            Row row = state.d;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'end_date' to null.");
            }
            row.getTable().setString(b.j, row.getIndex(), value, true);
            return;
        }
        state.f.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'end_date' to null.");
        }
        this.c_4.d.setString(b.j, value);
    }

    /**
     * Same two-path pattern as realmSet$created_at, writing the excerpt column (key b.l).
     */
    @Override
    public void realmSet$excerpt(String value) {
        ProxyState<TripReport> state = this.c_4;
        if (state.c) {
            if (!state.g) {
                return;
            }
            Row row = state.d;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'excerpt' to null.");
            }
            row.getTable().setString(b.l, row.getIndex(), value, true);
            return;
        }
        state.f.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'excerpt' to null.");
        }
        this.c_4.d.setString(b.l, value);
    }

    /**
     * On the state.c path an excluded "gmap" is skipped, and an unmanaged target is first copied
     * into this Realm so the link can point at a row. On both paths null clears the link, and any
     * other target must pass checkValidObject before its row index is stored.
     */
    @Override
    public void realmSet$gmap(GMap value) {
        ProxyState<TripReport> state = this.c_4;
        if (state.c) {
            if (!state.g) {
                return;
            }
            if (state.h.contains("gmap")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) this.c_4.f).copyToRealm(value, new ImportFlag[0]);
            }
            ProxyState<TripReport> current = this.c_4;
            Row row = current.d;
            if (value == null) {
                row.nullifyLink(b.o);
                return;
            }
            current.checkValidObject(value);
            row.getTable().setLink(b.o, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().d.getIndex(), true);
            return;
        }
        state.f.checkIfValid();
        if (value == null) {
            this.c_4.d.nullifyLink(b.o);
            return;
        }
        this.c_4.checkValidObject(value);
        this.c_4.d.setLink(b.o, ((RealmObjectProxy) value).realmGet$proxyState().d.getIndex());
    }

    /**
     * The primary key cannot be changed. Outside the state.c path the call throws. On that path it
     * does nothing; the copy routines set id through addInteger when they build the row.
     */
    @Override
    public void realmSet$id(int value) {
        ProxyState<TripReport> state = this.c_4;
        if (!state.c) {
            throw StringUtils.realmException(state.f, "Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Same two-path pattern as realmSet$created_at, writing the is_fb_published column (key b.n).
     */
    @Override
    public void realmSet$is_fb_published(String value) {
        ProxyState<TripReport> state = this.c_4;
        if (state.c) {
            if (!state.g) {
                return;
            }
            Row row = state.d;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'is_fb_published' to null.");
            }
            row.getTable().setString(b.n, row.getIndex(), value, true);
            return;
        }
        state.f.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'is_fb_published' to null.");
        }
        this.c_4.d.setString(b.n, value);
    }

    /**
     * Same two-path pattern as realmSet$created_at, writing the modified_at column (key b.h).
     */
    @Override
    public void realmSet$modified_at(String value) {
        ProxyState<TripReport> state = this.c_4;
        if (state.c) {
            if (!state.g) {
                return;
            }
            Row row = state.d;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'modified_at' to null.");
            }
            row.getTable().setString(b.h, row.getIndex(), value, true);
            return;
        }
        state.f.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'modified_at' to null.");
        }
        this.c_4.d.setString(b.h, value);
    }

    /**
     * Same two-path pattern as realmSet$created_at, writing the published_at column (key b.m).
     */
    @Override
    public void realmSet$published_at(String value) {
        ProxyState<TripReport> state = this.c_4;
        if (state.c) {
            if (!state.g) {
                return;
            }
            Row row = state.d;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'published_at' to null.");
            }
            row.getTable().setString(b.m, row.getIndex(), value, true);
            return;
        }
        state.f.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'published_at' to null.");
        }
        this.c_4.d.setString(b.m, value);
    }

    /**
     * Same two-path pattern as realmSet$created_at, writing the start_date column (key b.i).
     */
    @Override
    public void realmSet$start_date(String value) {
        ProxyState<TripReport> state = this.c_4;
        if (state.c) {
            if (!state.g) {
                return;
            }
            Row row = state.d;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'start_date' to null.");
            }
            row.getTable().setString(b.i, row.getIndex(), value, true);
            return;
        }
        state.f.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'start_date' to null.");
        }
        this.c_4.d.setString(b.i, value);
    }

    /**
     * Same link rules as realmSet$gmap, with "territory" checked against the exclude list and key
     * b.p.
     */
    @Override
    public void realmSet$territory(Territory value) {
        ProxyState<TripReport> state = this.c_4;
        if (state.c) {
            if (!state.g) {
                return;
            }
            if (state.h.contains("territory")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) this.c_4.f).copyToRealm(value, new ImportFlag[0]);
            }
            ProxyState<TripReport> current = this.c_4;
            Row row = current.d;
            if (value == null) {
                row.nullifyLink(b.p);
                return;
            }
            current.checkValidObject(value);
            row.getTable().setLink(b.p, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().d.getIndex(), true);
            return;
        }
        state.f.checkIfValid();
        if (value == null) {
            this.c_4.d.nullifyLink(b.p);
            return;
        }
        this.c_4.checkValidObject(value);
        this.c_4.d.setLink(b.p, ((RealmObjectProxy) value).realmGet$proxyState().d.getIndex());
    }

    /**
     * Same two-path pattern as realmSet$created_at, writing the title column (key b.k).
     */
    @Override
    public void realmSet$title(String value) {
        ProxyState<TripReport> state = this.c_4;
        if (state.c) {
            if (!state.g) {
                return;
            }
            Row row = state.d;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'title' to null.");
            }
            row.getTable().setString(b.k, row.getIndex(), value, true);
            return;
        }
        state.f.checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'title' to null.");
        }
        this.c_4.d.setString(b.k, value);
    }

    /**
     * Same link rules as realmSet$gmap, with "user" checked against the exclude list and key b.q.
     */
    @Override
    public void realmSet$user(Account value) {
        ProxyState<TripReport> state = this.c_4;
        if (state.c) {
            if (!state.g) {
                return;
            }
            if (state.h.contains("user")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) this.c_4.f).copyToRealm(value, new ImportFlag[0]);
            }
            ProxyState<TripReport> current = this.c_4;
            Row row = current.d;
            if (value == null) {
                row.nullifyLink(b.q);
                return;
            }
            current.checkValidObject(value);
            row.getTable().setLink(b.q, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().d.getIndex(), true);
            return;
        }
        state.f.checkIfValid();
        if (value == null) {
            this.c_4.d.nullifyLink(b.q);
            return;
        }
        this.c_4.checkValidObject(value);
        this.c_4.d.setLink(b.q, ((RealmObjectProxy) value).realmGet$proxyState().d.getIndex());
    }

    /**
     * Returns "Invalid object" when RealmObject.isValid is false; otherwise every column in schema
     * order. Example output: TripReport =
     * proxy[{id:7},{created_at:...},...,{gmap:GMap},{territory:null},{user:Account},{days:RealmList<TripReportDay>[2]}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TripReport = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{created_at:");
        stringBuilder.append(realmGet$created_at());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modified_at:");
        stringBuilder.append(realmGet$modified_at());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{start_date:");
        stringBuilder.append(realmGet$start_date());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{end_date:");
        stringBuilder.append(realmGet$end_date());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{excerpt:");
        stringBuilder.append(realmGet$excerpt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{published_at:");
        stringBuilder.append(realmGet$published_at());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{is_fb_published:");
        stringBuilder.append(realmGet$is_fb_published());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gmap:");
        // Links print only the type name or null, never the linked object's fields.
        stringBuilder.append(realmGet$gmap() != null ? "GMap" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{territory:");
        stringBuilder.append(realmGet$territory() != null ? "Territory" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user:");
        stringBuilder.append(realmGet$user() != null ? "Account" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{days:");
        // The days list prints only its size.
        stringBuilder.append("RealmList<TripReportDay>[").append(realmGet$days().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Copies an unmanaged TripReport into the Realm and returns the managed proxy. With update
     * true, it overwrites the row that has the same id. The cache maps each source object to its
     * copy, so an object reached twice, or through a cycle of links, maps to one copy.
     */
    public static TripReport a(Realm realm, a_2 columnInfo, TripReport object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().f != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().f;
                // A source whose Realm has a different c_4 from this Realm is rejected with the
                // exception below.
                if (otherRealm.c_4 != realm.c_4) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A source already managed by a Realm with an equal d.f string is returned
                // unchanged, and nothing is copied.
                if (otherRealm.d.f.equals(realm.d.f)) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.b.get();
        // A source already copied during this call tree gets the same proxy back.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TripReport) cachedRealmObject;
        }
        boolean canUpdate;
        TripReport realmObject;
        // With update, the id is looked up. A match gets a proxy built now over that row, and its
        // values are overwritten below. No match falls back to creating a new row.
        if (update) {
            Table table = realm.k_3.getTable(TripReport.class);
            long rowIndex = table.findFirstLong(columnInfo.f, object.realmGet$id());
            if (rowIndex != -1L) {
                bb proxy;
                try {
                    UncheckedRow row = table.getUncheckedRow(rowIndex);
                    List<String> excludeFields = Collections.emptyList();
                    // The proxy constructor and realm$injectObjectContext read these context
                    // values. The finally block clears them even if construction throws, so they
                    // never apply to a later proxy.
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludeFields;
                    proxy = new bb();
                    // Cached before the links are copied, so any path back to this object resolves
                    // to this proxy.
                    cache.put(object, proxy);
                } finally {
                    objectContext.clear();
                }
                canUpdate = update;
                realmObject = proxy;
            } else {
                canUpdate = false;
                realmObject = null;
            }
        } else {
            canUpdate = update;
            realmObject = null;
        }
        // On the update path every column is rewritten from the source. Links are resolved through
        // the cache or copied with update true, and the days list is replaced by a list of managed
        // copies.
        if (canUpdate) {
            // Overwrite the existing row with the values of the given object
            Table table = realm.k_3.getTable(TripReport.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);
            builder.addInteger(columnInfo.f, Integer.valueOf(object.realmGet$id()));
            builder.addString(columnInfo.g, object.realmGet$created_at());
            builder.addString(columnInfo.h, object.realmGet$modified_at());
            builder.addString(columnInfo.i, object.realmGet$start_date());
            builder.addString(columnInfo.j, object.realmGet$end_date());
            builder.addString(columnInfo.k, object.realmGet$title());
            builder.addString(columnInfo.l, object.realmGet$excerpt());
            builder.addString(columnInfo.m, object.realmGet$published_at());
            builder.addString(columnInfo.n, object.realmGet$is_fb_published());

            GMap gmapObj = object.realmGet$gmap();
            if (gmapObj == null) {
                OsObjectBuilder.nativeAddNull(builder.d, columnInfo.o);
            } else {
                GMap cachegmap = (GMap) cache.get(gmapObj);
                if (cachegmap != null) {
                    builder.addObject(columnInfo.o, cachegmap);
                } else {
                    RealmSchema schema = realm.k_3;
                    schema.a();
                    builder.addObject(columnInfo.o, Sa.a(realm, (Sa.a_2) schema.f.getColumnInfo(GMap.class), gmapObj, true, cache, flags));
                }
            }

            Territory territoryObj = object.realmGet$territory();
            if (territoryObj == null) {
                OsObjectBuilder.nativeAddNull(builder.d, columnInfo.p);
            } else {
                Territory cacheterritory = (Territory) cache.get(territoryObj);
                if (cacheterritory != null) {
                    builder.addObject(columnInfo.p, cacheterritory);
                } else {
                    RealmSchema schema = realm.k_3;
                    schema.a();
                    builder.addObject(columnInfo.p, Wa.a(realm, (Wa.a_2) schema.f.getColumnInfo(Territory.class), territoryObj, true, cache, flags));
                }
            }

            Account userObj = object.realmGet$user();
            if (userObj == null) {
                OsObjectBuilder.nativeAddNull(builder.d, columnInfo.q);
            } else {
                Account cacheuser = (Account) cache.get(userObj);
                if (cacheuser != null) {
                    builder.addObject(columnInfo.q, cacheuser);
                } else {
                    RealmSchema schema = realm.k_3;
                    schema.a();
                    builder.addObject(columnInfo.q, ea.a(realm, (ea.a_2) schema.f.getColumnInfo(Account.class), userObj, true, cache, flags));
                }
            }

            RealmList<TripReportDay> daysList = object.realmGet$days();
            if (daysList != null) {
                RealmList<TripReportDay> daysManagedCopy = new RealmList<TripReportDay>();
                for (int i = 0; i < daysList.size(); i++) {
                    TripReportDay daysItem = daysList.get(i);
                    TripReportDay cachedays = (TripReportDay) cache.get(daysItem);
                    if (cachedays != null) {
                        daysManagedCopy.add(cachedays);
                    } else {
                        RealmSchema schema = realm.k_3;
                        schema.a();
                        daysManagedCopy.add(Ya.a(realm, (Ya.a_2) schema.f.getColumnInfo(TripReportDay.class), daysItem, true, cache, flags));
                    }
                }
                builder.addObjectList(columnInfo.r, daysManagedCopy);
            } else {
                // A null days list on the source is stored as an empty list.
                StringUtils.addEmptyList(builder, columnInfo.r);
            }

            // Writes all values collected in the builder onto the row found by id.
            builder.updateExistingObject();
        } else {
            // Create path: the cache is checked again before a new row is made.
            RealmObjectProxy cachedCopy = cache.get(object);
            if (cachedCopy != null) {
                realmObject = (TripReport) cachedCopy;
            } else {
                // Create a new row and link it to a fresh proxy
                Table table = realm.k_3.getTable(TripReport.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.e, flags);
                builder.addInteger(columnInfo.f, Integer.valueOf(object.realmGet$id()));
                builder.addString(columnInfo.g, object.realmGet$created_at());
                builder.addString(columnInfo.h, object.realmGet$modified_at());
                builder.addString(columnInfo.i, object.realmGet$start_date());
                builder.addString(columnInfo.j, object.realmGet$end_date());
                builder.addString(columnInfo.k, object.realmGet$title());
                builder.addString(columnInfo.l, object.realmGet$excerpt());
                builder.addString(columnInfo.m, object.realmGet$published_at());
                builder.addString(columnInfo.n, object.realmGet$is_fb_published());
                // The scalar columns, id included, are written in one step when the row is
                // created; the links and the list are set afterwards through the new proxy's
                // setters.
                UncheckedRow row = builder.createNewObject();

                BaseRealm.RealmObjectContext newContext = (BaseRealm.RealmObjectContext) BaseRealm.b.get();
                RealmSchema realmSchema = realm.getSchema();
                realmSchema.a();
                ColumnInfo tripReportColumnInfo = realmSchema.f.getColumnInfo(TripReport.class);
                List<String> excludeFields = Collections.emptyList();
                newContext.a = realm;
                newContext.b = row;
                newContext.c = tripReportColumnInfo;
                newContext.d = false;
                newContext.e = excludeFields;
                bb realmObjectCopy = new bb();
                realmObject = realmObjectCopy;
                // Cleared right after construction, so the next proxy is not bound to this row.
                newContext.clear();
                // Cached before the link walk, for the same reason as on the update path.
                cache.put(object, realmObjectCopy);

                GMap gmapObj = object.realmGet$gmap();
                if (gmapObj == null) {
                    // The setters run here on the fresh proxy, and each nested copy call receives
                    // the caller's update flag.
                    realmObjectCopy.realmSet$gmap(null);
                } else {
                    GMap cachegmap = (GMap) cache.get(gmapObj);
                    if (cachegmap != null) {
                        realmObjectCopy.realmSet$gmap(cachegmap);
                    } else {
                        RealmSchema schema = realm.k_3;
                        schema.a();
                        realmObjectCopy.realmSet$gmap(Sa.a(realm, (Sa.a_2) schema.f.getColumnInfo(GMap.class), gmapObj, update, cache, flags));
                    }
                }

                Territory territoryObj = object.realmGet$territory();
                if (territoryObj == null) {
                    realmObjectCopy.realmSet$territory(null);
                } else {
                    Territory cacheterritory = (Territory) cache.get(territoryObj);
                    if (cacheterritory != null) {
                        realmObjectCopy.realmSet$territory(cacheterritory);
                    } else {
                        RealmSchema schema = realm.k_3;
                        schema.a();
                        realmObjectCopy.realmSet$territory(Wa.a(realm, (Wa.a_2) schema.f.getColumnInfo(Territory.class), territoryObj, update, cache, flags));
                    }
                }

                Account userObj = object.realmGet$user();
                if (userObj == null) {
                    realmObjectCopy.realmSet$user(null);
                } else {
                    Account cacheuser = (Account) cache.get(userObj);
                    if (cacheuser != null) {
                        realmObjectCopy.realmSet$user(cacheuser);
                    } else {
                        RealmSchema schema = realm.k_3;
                        schema.a();
                        realmObjectCopy.realmSet$user(ea.a(realm, (ea.a_2) schema.f.getColumnInfo(Account.class), userObj, update, cache, flags));
                    }
                }

                RealmList<TripReportDay> daysList = object.realmGet$days();
                if (daysList != null) {
                    // The new row's list is cleared, then filled in source order with each item
                    // reused from the cache or copied.
                    RealmList<TripReportDay> daysRealmList = realmObjectCopy.realmGet$days();
                    daysRealmList.clear();
                    for (int i = 0; i < daysList.size(); i++) {
                        TripReportDay daysItem = daysList.get(i);
                        TripReportDay cachedays = (TripReportDay) cache.get(daysItem);
                        if (cachedays != null) {
                            daysRealmList.add(cachedays);
                        } else {
                            RealmSchema schema = realm.k_3;
                            schema.a();
                            daysRealmList.add(Ya.a(realm, (Ya.a_2) schema.f.getColumnInfo(TripReportDay.class), daysItem, update, cache, flags));
                        }
                    }
                }
            }
        }
        // The proxy over the found or new row; on the create path after a cache hit, the cached
        // copy.
        return realmObject;
    }

    /**
     * Inserts a new row for an unmanaged object and returns its row index; a managed object from a
     * Realm with an equal d.f string returns its own row index. If a row with this id exists,
     * throwDuplicatePrimaryKeyException is called before anything is written. Null strings and
     * null links are not written, leaving the new row's defaults.
     */
    public static long a(Realm realm, TripReport object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().f != null && cachedRealmObject.realmGet$proxyState().f.d.f.equals(realm.d.f)) {
                return cachedRealmObject.realmGet$proxyState().d.getIndex();
            }
        }
        Table table = realm.k_3.getTable(TripReport.class);
        long tableNativePtr = table.c_4;
        RealmSchema schema = realm.k_3;
        schema.a();
        a_2 columnInfo = (a_2) schema.f.getColumnInfo(TripReport.class);
        long pkColumnIndex = columnInfo.f;
        Integer primaryKeyValue = object.realmGet$id();
        if ((primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id()) : -1L) != -1L) {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            // not reached, the call above always throws
            throw null;
        }
        long rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        // Cached before the links are walked, so a link back to this object reuses this row index.
        cache.put(object, rowIndex);

        String realmGet$created_at = object.realmGet$created_at();
        if (realmGet$created_at != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$created_at, false);
        }

        String realmGet$modified_at = object.realmGet$modified_at();
        if (realmGet$modified_at != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, rowIndex, realmGet$modified_at, false);
        }

        String realmGet$start_date = object.realmGet$start_date();
        if (realmGet$start_date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$start_date, false);
        }

        String realmGet$end_date = object.realmGet$end_date();
        if (realmGet$end_date != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$end_date, false);
        }

        String realmGet$title = object.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, rowIndex, realmGet$title, false);
        }

        String realmGet$excerpt = object.realmGet$excerpt();
        if (realmGet$excerpt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, rowIndex, realmGet$excerpt, false);
        }

        String realmGet$published_at = object.realmGet$published_at();
        if (realmGet$published_at != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, rowIndex, realmGet$published_at, false);
        }

        String realmGet$is_fb_published = object.realmGet$is_fb_published();
        if (realmGet$is_fb_published != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.n, rowIndex, realmGet$is_fb_published, false);
        }

        // The links use the a variants of the linked types' routines, matching this insert; b(...)
        // above uses their b variants.
        GMap realmGet$gmap = object.realmGet$gmap();
        if (realmGet$gmap != null) {
            Long cacheGmap = cache.get(realmGet$gmap);
            if (cacheGmap == null) {
                cacheGmap = Sa.a(realm, realmGet$gmap, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.o, rowIndex, cacheGmap, false);
        }

        Territory realmGet$territory = object.realmGet$territory();
        if (realmGet$territory != null) {
            Long cacheTerritory = cache.get(realmGet$territory);
            if (cacheTerritory == null) {
                cacheTerritory = Wa.a(realm, realmGet$territory, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.p, rowIndex, cacheTerritory, false);
        }

        Account realmGet$user = object.realmGet$user();
        if (realmGet$user != null) {
            Long cacheUser = cache.get(realmGet$user);
            if (cacheUser == null) {
                cacheUser = ea.a(realm, realmGet$user, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.q, rowIndex, cacheUser, false);
        }

        // The row is new, so its list starts empty and items are only appended; a null list leaves
        // it empty.
        RealmList<TripReportDay> daysList = object.realmGet$days();
        if (daysList != null) {
            OsList daysOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.r);
            for (TripReportDay daysItem : daysList) {
                Long cacheItemIndex = cache.get(daysItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = Ya.a(realm, daysItem, cache);
                }
                OsList.nativeAddRow(daysOsList.b, cacheItemIndex);
            }
        }

        return rowIndex;
    }

    /**
     * Holds the column key for each TripReport column, looked up by name: f id, g created_at, h
     * modified_at, i start_date, j end_date, k title, l excerpt, m published_at, n
     * is_fb_published, o gmap, p territory, q user, r days. e holds the value from
     * objectSchemaInfo.a(), which is passed to every OsObjectBuilder.
     */
    public static final class a_2 extends ColumnInfo {
        public long f;
        public long g;
        public long h;
        public long i;
        public long j;
        public long k;
        public long l;
        public long m;
        public long n;
        public long o;
        public long p;
        public long q;
        public long r;
        public long e;

        public a_2(OsSchemaInfo schemaInfo) {
            // 13 is the column count and matches the schema built in bb's static block.
            super(13, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TripReport");
            this.f = addColumnDetails("id", "id", objectSchemaInfo);
            this.g = addColumnDetails("created_at", "created_at", objectSchemaInfo);
            this.h = addColumnDetails("modified_at", "modified_at", objectSchemaInfo);
            this.i = addColumnDetails("start_date", "start_date", objectSchemaInfo);
            this.j = addColumnDetails("end_date", "end_date", objectSchemaInfo);
            this.k = addColumnDetails("title", "title", objectSchemaInfo);
            this.l = addColumnDetails("excerpt", "excerpt", objectSchemaInfo);
            this.m = addColumnDetails("published_at", "published_at", objectSchemaInfo);
            this.n = addColumnDetails("is_fb_published", "is_fb_published", objectSchemaInfo);
            this.o = addColumnDetails("gmap", "gmap", objectSchemaInfo);
            this.p = addColumnDetails("territory", "territory", objectSchemaInfo);
            this.q = addColumnDetails("user", "user", objectSchemaInfo);
            this.r = addColumnDetails("days", "days", objectSchemaInfo);
            this.e = objectSchemaInfo.a();
        }

        /**
         * Copies every key, e included, from one a_2 into another. A column added to the
         * constructor must be added here too, or the target keeps a stale key.
         */
        @Override
        public final void copy(ColumnInfo other, ColumnInfo target) {
            final a_2 src = (a_2) other;
            final a_2 dst = (a_2) target;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
            dst.k = src.k;
            dst.l = src.l;
            dst.m = src.m;
            dst.n = src.n;
            dst.o = src.o;
            dst.p = src.p;
            dst.q = src.q;
            dst.r = src.r;
            dst.e = src.e;
        }
    }

}
