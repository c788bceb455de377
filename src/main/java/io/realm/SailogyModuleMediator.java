/*
 * Connects 26 model classes to the proxy classes that store them in Realm. A static unmodifiable
 * set names the supported classes, and a map pairs each class with its proxy's expected schema.
 * Every other operation (naming a class, building column info, creating an instance, copying,
 * inserting) walks the same chain of class comparisons and hands the work to one proxy's static
 * method or constructor. Methods that take an object first map a proxy instance back to its model
 * class, so managed and unmanaged objects reach the same branch. Any class outside the 26 ends in
 * the exception from getMissingProxyClassException.
 */
package io.realm;

import de.lordenor.sailogy.model.Account;
import de.lordenor.sailogy.model.Address;
import de.lordenor.sailogy.model.Coordinates;
import de.lordenor.sailogy.model.Picture;
import de.lordenor.sailogy.model.boat.Boat;
import de.lordenor.sailogy.model.boat.Cabins;
import de.lordenor.sailogy.model.boat.CharterCompany;
import de.lordenor.sailogy.model.boat.Equipments;
import de.lordenor.sailogy.model.boat.model.Layout;
import de.lordenor.sailogy.model.boat.model.Manufacturer;
import de.lordenor.sailogy.model.boat.model.Model;
import de.lordenor.sailogy.model.booking.Action;
import de.lordenor.sailogy.model.booking.Booking;
import de.lordenor.sailogy.model.booking.Extra;
import de.lordenor.sailogy.model.booking.License;
import de.lordenor.sailogy.model.booking.Passenger;
import de.lordenor.sailogy.model.booking.Pricing;
import de.lordenor.sailogy.model.port.Facilities;
import de.lordenor.sailogy.model.port.Port;
import de.lordenor.sailogy.model.port.Surroundings;
import de.lordenor.sailogy.model.territory.GMap;
import de.lordenor.sailogy.model.territory.InsiderInfo;
import de.lordenor.sailogy.model.territory.Territory;
import de.lordenor.sailogy.model.territory.TripReport;
import de.lordenor.sailogy.model.territory.TripReportDay;
import de.lordenor.sailogy.model.territory.TripReportPicture;

import app.realm.ActionRealmProxy;
import app.realm.AccountRealmProxy;
import app.realm.AddressProxy;
import app.realm.BoatProxy;
import app.realm.BookingRealmProxy;
import app.realm.CabinsProxy;
import app.realm.CharterCompanyProxy;
import app.realm.CoordinatesProxy;
import app.realm.EquipmentsRealmProxy;
import app.realm.ExtraRealmProxy;
import app.realm.FacilitiesRealmProxy;
import app.realm.GMapProxy;
import app.realm.InsiderInfoRealmProxy;
import app.realm.LayoutRealmProxy;
import app.realm.LicenseRealmProxy;
import app.realm.ManufacturerProxy;
import app.realm.ModelRealmProxy;
import app.realm.PassengerRealmProxy;
import app.realm.PictureProxy;
import app.realm.PortRealmProxy;
import app.realm.PricingRealmProxy;
import app.realm.SurroundingsRealmProxy;
import app.realm.TerritoryRealmProxy;
import app.realm.TripReportDayProxy;
import app.realm.TripReportPictureProxy;
import app.realm.TripReportProxy;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Mediator for a Realm module that covers the model, boat, booking, port and territory classes.
 * Each dispatch method tests the same 26 classes in the same order with exact equals comparisons.
 * Adding a model class means adding it to modelClasses, to the schema map and to every if/else
 * chain below. A class left out of any one chain is rejected only by that operation, with the
 * missing-proxy exception.
 */
@RealmModule
public class SailogyModuleMediator extends RealmProxyMediator {

    /**
     * Shared by every caller of getModelClasses; it is assigned once in the static block below and
     * cannot be modified afterwards.
     */
    public static final Set<Class<? extends RealmModel>> modelClasses;
    static {
        // The initial capacity equals the number of classes added below. HashSet does not keep
        // insertion order, so the order of the add calls has no effect on how the set iterates.
        Set<Class<? extends RealmModel>> set = new HashSet<Class<? extends RealmModel>>(26);
        // The same 26 classes must appear in the schema map and in every dispatch chain; a class
        // listed here but missing from a chain fails only in that operation.
        set.add(Extra.class);
        set.add(Layout.class);
        set.add(Booking.class);
        set.add(Manufacturer.class);
        set.add(Territory.class);
        set.add(Passenger.class);
        set.add(Port.class);
        set.add(CharterCompany.class);
        set.add(Model.class);
        set.add(Account.class);
        set.add(InsiderInfo.class);
        set.add(Picture.class);
        set.add(Surroundings.class);
        set.add(TripReportDay.class);
        set.add(Address.class);
        set.add(TripReport.class);
        set.add(Boat.class);
        set.add(GMap.class);
        set.add(Equipments.class);
        set.add(Cabins.class);
        set.add(TripReportPicture.class);
        set.add(License.class);
        set.add(Pricing.class);
        set.add(Facilities.class);
        set.add(Coordinates.class);
        set.add(Action.class);
        // Wrapping the set makes add or remove calls from callers throw
        // UnsupportedOperationException, so the shared set always holds exactly the 26 classes
        // added above.
        modelClasses = Collections.unmodifiableSet(set);
    }

    /**
     * Pairs each model class with the static expectedObjectSchemaInfo field of its proxy. Its key
     * set has to match modelClasses, because both describe the same module.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new map is built on each call, so a caller may change the returned map without
        // affecting later calls. The OsObjectSchemaInfo values are the proxies' static fields and
        // are shared, not copied.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(26);
        // Each key must be paired with the schema of its own proxy. Pairing Extra with another
        // proxy's schema would describe the wrong table for that class.
        infoMap.put(Extra.class, ExtraRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(Layout.class, LayoutRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(Booking.class, BookingRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(Manufacturer.class, ManufacturerProxy.expectedObjectSchemaInfo);
        infoMap.put(Territory.class, TerritoryRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(Passenger.class, PassengerRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(Port.class, PortRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(CharterCompany.class, CharterCompanyProxy.expectedObjectSchemaInfo);
        infoMap.put(Model.class, ModelRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(Account.class, AccountRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(InsiderInfo.class, InsiderInfoRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(Picture.class, PictureProxy.expectedObjectSchemaInfo);
        infoMap.put(Surroundings.class, SurroundingsRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(TripReportDay.class, TripReportDayProxy.expectedObjectSchemaInfo);
        infoMap.put(Address.class, AddressProxy.expectedObjectSchemaInfo);
        infoMap.put(TripReport.class, TripReportProxy.expectedObjectSchemaInfo);
        infoMap.put(Boat.class, BoatProxy.expectedObjectSchemaInfo);
        infoMap.put(GMap.class, GMapProxy.expectedObjectSchemaInfo);
        infoMap.put(Equipments.class, EquipmentsRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(Cabins.class, CabinsProxy.expectedObjectSchemaInfo);
        infoMap.put(TripReportPicture.class, TripReportPictureProxy.expectedObjectSchemaInfo);
        infoMap.put(License.class, LicenseRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(Pricing.class, PricingRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(Facilities.class, FacilitiesRealmProxy.expectedObjectSchemaInfo);
        infoMap.put(Coordinates.class, CoordinatesProxy.expectedObjectSchemaInfo);
        infoMap.put(Action.class, ActionRealmProxy.expectedObjectSchemaInfo);
        // The result holds 26 entries, one for each class in modelClasses, since every put uses a
        // distinct class key.
        return infoMap;
    }

    /**
     * Returns the shared unmodifiable set itself rather than a copy, so repeated calls return the
     * same instance.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return modelClasses;
    }

    // Returns the simple class name under which the model class is stored.
    @Override
    public String d(Class<? extends RealmModel> clazz) {
        // checkClass runs before the comparisons below, which call clazz.equals and would throw
        // NullPointerException for a null clazz if reached.
        checkClass(clazz);

        // Comparisons use exact class equality, so only the model classes match and a subclass
        // falls through to the exception. For example, Boat.class fails 16 comparisons and matches
        // the 17th, returning "Boat".
        if (clazz.equals(Extra.class)) {
            return "Extra";
        } else if (clazz.equals(Layout.class)) {
            return "Layout";
        } else if (clazz.equals(Booking.class)) {
            return "Booking";
        } else if (clazz.equals(Manufacturer.class)) {
            return "Manufacturer";
        } else if (clazz.equals(Territory.class)) {
            return "Territory";
        } else if (clazz.equals(Passenger.class)) {
            return "Passenger";
        } else if (clazz.equals(Port.class)) {
            return "Port";
        } else if (clazz.equals(CharterCompany.class)) {
            return "CharterCompany";
        } else if (clazz.equals(Model.class)) {
            return "Model";
        } else if (clazz.equals(Account.class)) {
            return "Account";
        } else if (clazz.equals(InsiderInfo.class)) {
            return "InsiderInfo";
        } else if (clazz.equals(Picture.class)) {
            return "Picture";
        } else if (clazz.equals(Surroundings.class)) {
            return "Surroundings";
        } else if (clazz.equals(TripReportDay.class)) {
            return "TripReportDay";
        } else if (clazz.equals(Address.class)) {
            return "Address";
        } else if (clazz.equals(TripReport.class)) {
            return "TripReport";
        } else if (clazz.equals(Boat.class)) {
            return "Boat";
        } else if (clazz.equals(GMap.class)) {
            return "GMap";
        } else if (clazz.equals(Equipments.class)) {
            return "Equipments";
        } else if (clazz.equals(Cabins.class)) {
            return "Cabins";
        } else if (clazz.equals(TripReportPicture.class)) {
            return "TripReportPicture";
        } else if (clazz.equals(License.class)) {
            return "License";
        } else if (clazz.equals(Pricing.class)) {
            return "Pricing";
        } else if (clazz.equals(Facilities.class)) {
            return "Facilities";
        } else if (clazz.equals(Coordinates.class)) {
            return "Coordinates";
        } else if (clazz.equals(Action.class)) {
            // Action is the 26th and last comparison, so an unsupported class is rejected only
            // after all 26 checks have failed.
            return "Action";
        } else {
            // getMissingProxyClassException returns the exception and this line throws it, so the
            // method never returns null for an unsupported class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes obj through the proxy for its model class, passing realm and cache on unchanged. This
     * method does not read or write the cache itself.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // A proxy instance is a RealmObjectProxy, and its superclass is taken as the model class.
        // Any other object is used as its own class. This relies on each proxy extending its model
        // class directly. A null obj fails the instanceof test and then throws
        // NullPointerException at obj.getClass().
        Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((obj instanceof RealmObjectProxy)
            ? obj.getClass().getSuperclass()
            : obj.getClass());

        // Unlike d and createColumnInfo, this method does not call checkClass; the class always
        // comes from a non-null object, and unsupported classes are caught by the final else.
        if (clazz.equals(Extra.class)) {
            // The cast cannot fail here, because clazz equals Extra.class and obj is either an
            // Extra or a proxy whose superclass is Extra.
            ExtraRealmProxy.insertOrUpdate(realm, (Extra) obj, cache);
        } else if (clazz.equals(Layout.class)) {
            LayoutRealmProxy.insertOrUpdate(realm, (Layout) obj, cache);
        } else if (clazz.equals(Booking.class)) {
            BookingRealmProxy.insertOrUpdate(realm, (Booking) obj, cache);
        } else if (clazz.equals(Manufacturer.class)) {
            ManufacturerProxy.insertOrUpdate(realm, (Manufacturer) obj, cache);
        } else if (clazz.equals(Territory.class)) {
            TerritoryRealmProxy.insertOrUpdate(realm, (Territory) obj, cache);
        } else if (clazz.equals(Passenger.class)) {
            PassengerRealmProxy.insertOrUpdate(realm, (Passenger) obj, cache);
        } else if (clazz.equals(Port.class)) {
            PortRealmProxy.insertOrUpdate(realm, (Port) obj, cache);
        } else if (clazz.equals(CharterCompany.class)) {
            CharterCompanyProxy.insertOrUpdate(realm, (CharterCompany) obj, cache);
        } else if (clazz.equals(Model.class)) {
            ModelRealmProxy.insertOrUpdate(realm, (Model) obj, cache);
        } else if (clazz.equals(Account.class)) {
            AccountRealmProxy.insertOrUpdate(realm, (Account) obj, cache);
        } else if (clazz.equals(InsiderInfo.class)) {
            InsiderInfoRealmProxy.insertOrUpdate(realm, (InsiderInfo) obj, cache);
        } else if (clazz.equals(Picture.class)) {
            PictureProxy.insertOrUpdate(realm, (Picture) obj, cache);
        } else if (clazz.equals(Surroundings.class)) {
            SurroundingsRealmProxy.insertOrUpdate(realm, (Surroundings) obj, cache);
        } else if (clazz.equals(TripReportDay.class)) {
            TripReportDayProxy.insertOrUpdate(realm, (TripReportDay) obj, cache);
        } else if (clazz.equals(Address.class)) {
            AddressProxy.insertOrUpdate(realm, (Address) obj, cache);
        } else if (clazz.equals(TripReport.class)) {
            TripReportProxy.insertOrUpdate(realm, (TripReport) obj, cache);
        } else if (clazz.equals(Boat.class)) {
            BoatProxy.insertOrUpdate(realm, (Boat) obj, cache);
        } else if (clazz.equals(GMap.class)) {
            GMapProxy.insertOrUpdate(realm, (GMap) obj, cache);
        } else if (clazz.equals(Equipments.class)) {
            EquipmentsRealmProxy.insertOrUpdate(realm, (Equipments) obj, cache);
        } else if (clazz.equals(Cabins.class)) {
            CabinsProxy.insertOrUpdate(realm, (Cabins) obj, cache);
        } else if (clazz.equals(TripReportPicture.class)) {
            TripReportPictureProxy.insertOrUpdate(realm, (TripReportPicture) obj, cache);
        } else if (clazz.equals(License.class)) {
            LicenseRealmProxy.insertOrUpdate(realm, (License) obj, cache);
        } else if (clazz.equals(Pricing.class)) {
            PricingRealmProxy.insertOrUpdate(realm, (Pricing) obj, cache);
        } else if (clazz.equals(Facilities.class)) {
            FacilitiesRealmProxy.insertOrUpdate(realm, (Facilities) obj, cache);
        } else if (clazz.equals(Coordinates.class)) {
            CoordinatesProxy.insertOrUpdate(realm, (Coordinates) obj, cache);
        } else if (clazz.equals(Action.class)) {
            ActionRealmProxy.insertOrUpdate(realm, (Action) obj, cache);
        } else {
            // Reached when obj's model class is not one of the 26, for example a RealmModel class
            // from another module; nothing has been written at that point.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds the column info for one class from schemaInfo by calling the matching proxy's static
     * createColumnInfo. The result's concrete type is the proxy's own ColumnInfo subtype, which
     * copyOrUpdate casts back to below.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Checked before any comparison, as in d, so a null clazz never reaches clazz.equals.
        checkClass(clazz);

        // Only the first matching branch runs; the chain order matters only for how many
        // comparisons are made, since the 26 classes are distinct.
        if (clazz.equals(Extra.class)) {
            return ExtraRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Layout.class)) {
            return LayoutRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Booking.class)) {
            return BookingRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Manufacturer.class)) {
            return ManufacturerProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Territory.class)) {
            return TerritoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Passenger.class)) {
            return PassengerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Port.class)) {
            return PortRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(CharterCompany.class)) {
            return CharterCompanyProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Model.class)) {
            return ModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Account.class)) {
            return AccountRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(InsiderInfo.class)) {
            return InsiderInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Picture.class)) {
            return PictureProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Surroundings.class)) {
            return SurroundingsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TripReportDay.class)) {
            return TripReportDayProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Address.class)) {
            return AddressProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TripReport.class)) {
            return TripReportProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Boat.class)) {
            return BoatProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(GMap.class)) {
            return GMapProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Equipments.class)) {
            return EquipmentsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Cabins.class)) {
            return CabinsProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TripReportPicture.class)) {
            return TripReportPictureProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(License.class)) {
            return LicenseRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Pricing.class)) {
            return PricingRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Facilities.class)) {
            return FacilitiesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Coordinates.class)) {
            return CoordinatesProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Action.class)) {
            return ActionRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Thrown before any proxy sees schemaInfo, so an unsupported class leaves no partial
            // column info behind.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an empty proxy for clazz and binds it to a row. baseRealm is typed Object and cast
     * to BaseRealm, so any other type throws ClassCastException inside the try, and the context is
     * still cleared.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The proxies below are built with no-argument constructors, so the realm, row, column
        // info, default-value flag and excluded fields reach them only through this context
        // object.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before checkClass and before any constructor runs. Because
            // this happens inside the try, even a rejected class or a failing constructor reaches
            // the finally block that clears it.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // A null or unsupported class is rejected here, after the context is set, which is why
            // the clear in the finally block must not be moved before the try.
            checkClass(clazz);

            // Each branch creates one new proxy per call and nothing is cached. The instance is
            // built while the context still holds this call's row and column info.
            if (clazz.equals(Extra.class)) {
                // clazz.cast checks the type at runtime and succeeds because ExtraRealmProxy is
                // handed out as an Extra. It also gives the generic return type E without an
                // unchecked cast.
                return clazz.cast(new ExtraRealmProxy());
            } else if (clazz.equals(Layout.class)) {
                return clazz.cast(new LayoutRealmProxy());
            } else if (clazz.equals(Booking.class)) {
                return clazz.cast(new BookingRealmProxy());
            } else if (clazz.equals(Manufacturer.class)) {
                return clazz.cast(new ManufacturerProxy());
            } else if (clazz.equals(Territory.class)) {
                return clazz.cast(new TerritoryRealmProxy());
            } else if (clazz.equals(Passenger.class)) {
                return clazz.cast(new PassengerRealmProxy());
            } else if (clazz.equals(Port.class)) {
                return clazz.cast(new PortRealmProxy());
            } else if (clazz.equals(CharterCompany.class)) {
                return clazz.cast(new CharterCompanyProxy());
            } else if (clazz.equals(Model.class)) {
                return clazz.cast(new ModelRealmProxy());
            } else if (clazz.equals(Account.class)) {
                return clazz.cast(new AccountRealmProxy());
            } else if (clazz.equals(InsiderInfo.class)) {
                return clazz.cast(new InsiderInfoRealmProxy());
            } else if (clazz.equals(Picture.class)) {
                return clazz.cast(new PictureProxy());
            } else if (clazz.equals(Surroundings.class)) {
                return clazz.cast(new SurroundingsRealmProxy());
            } else if (clazz.equals(TripReportDay.class)) {
                return clazz.cast(new TripReportDayProxy());
            } else if (clazz.equals(Address.class)) {
                return clazz.cast(new AddressProxy());
            } else if (clazz.equals(TripReport.class)) {
                return clazz.cast(new TripReportProxy());
            } else if (clazz.equals(Boat.class)) {
                return clazz.cast(new BoatProxy());
            } else if (clazz.equals(GMap.class)) {
                return clazz.cast(new GMapProxy());
            } else if (clazz.equals(Equipments.class)) {
                return clazz.cast(new EquipmentsRealmProxy());
            } else if (clazz.equals(Cabins.class)) {
                return clazz.cast(new CabinsProxy());
            } else if (clazz.equals(TripReportPicture.class)) {
                return clazz.cast(new TripReportPictureProxy());
            } else if (clazz.equals(License.class)) {
                return clazz.cast(new LicenseRealmProxy());
            } else if (clazz.equals(Pricing.class)) {
                return clazz.cast(new PricingRealmProxy());
            } else if (clazz.equals(Facilities.class)) {
                return clazz.cast(new FacilitiesRealmProxy());
            } else if (clazz.equals(Coordinates.class)) {
                return clazz.cast(new CoordinatesProxy());
            } else if (clazz.equals(Action.class)) {
                return clazz.cast(new ActionRealmProxy());
            } else {
                // Thrown inside the try, so the finally block still clears the context before the
                // exception leaves the method.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit path, whether a proxy is returned or an exception is thrown, so
            // the next call on this context object starts with no leftover realm, row or excluded
            // fields.
            objectContext.clear();
        }
    }

    /**
     * Copies obj into realm, or updates an existing object when update is true, through the proxy
     * of its model class. The cache maps objects to proxies, unlike the Long-valued cache used by
     * insert. The cache, update and flags are passed through without being read here.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy)
            ? (Class<E>) obj.getClass().getSuperclass()
            : (Class<E>) obj.getClass();

        // Column info is taken from the realm's own schema rather than built fresh. It is cast to
        // the proxy's specific ColumnInfo subtype, so a schema entry of another type would throw
        // ClassCastException before any copy starts.
        if (clazz.equals(Extra.class)) {
            ExtraRealmProxy.ExtraColumnInfo columnInfo = (ExtraRealmProxy.ExtraColumnInfo) realm.getSchema().getColumnInfo(Extra.class);
            // The proxy returns its own copy, which clazz.cast returns as E. Since clazz is the
            // model class, the cast accepts both a new managed proxy and any object the proxy
            // chooses to return.
            return clazz.cast(ExtraRealmProxy.copyOrUpdate(realm, columnInfo, (Extra) obj, update, cache, flags));
        } else if (clazz.equals(Layout.class)) {
            LayoutRealmProxy.LayoutColumnInfo columnInfo = (LayoutRealmProxy.LayoutColumnInfo) realm.getSchema().getColumnInfo(Layout.class);
            return clazz.cast(LayoutRealmProxy.copyOrUpdate(realm, columnInfo, (Layout) obj, update, cache, flags));
        } else if (clazz.equals(Booking.class)) {
            BookingRealmProxy.BookingColumnInfo columnInfo = (BookingRealmProxy.BookingColumnInfo) realm.getSchema().getColumnInfo(Booking.class);
            return clazz.cast(BookingRealmProxy.copyOrUpdate(realm, columnInfo, (Booking) obj, update, cache, flags));
        } else if (clazz.equals(Manufacturer.class)) {
            ManufacturerProxy.ManufacturerColumnInfo columnInfo = (ManufacturerProxy.ManufacturerColumnInfo) realm.getSchema().getColumnInfo(Manufacturer.class);
            return clazz.cast(ManufacturerProxy.copyOrUpdate(realm, columnInfo, (Manufacturer) obj, update, cache, flags));
        } else if (clazz.equals(Territory.class)) {
            TerritoryRealmProxy.TerritoryColumnInfo columnInfo = (TerritoryRealmProxy.TerritoryColumnInfo) realm.getSchema().getColumnInfo(Territory.class);
            return clazz.cast(TerritoryRealmProxy.copyOrUpdate(realm, columnInfo, (Territory) obj, update, cache, flags));
        } else if (clazz.equals(Passenger.class)) {
            PassengerRealmProxy.PassengerColumnInfo columnInfo = (PassengerRealmProxy.PassengerColumnInfo) realm.getSchema().getColumnInfo(Passenger.class);
            return clazz.cast(PassengerRealmProxy.copyOrUpdate(realm, columnInfo, (Passenger) obj, update, cache, flags));
        } else if (clazz.equals(Port.class)) {
            PortRealmProxy.PortColumnInfo columnInfo = (PortRealmProxy.PortColumnInfo) realm.getSchema().getColumnInfo(Port.class);
            return clazz.cast(PortRealmProxy.copyOrUpdate(realm, columnInfo, (Port) obj, update, cache, flags));
        } else if (clazz.equals(CharterCompany.class)) {
            CharterCompanyProxy.CharterCompanyColumnInfo columnInfo = (CharterCompanyProxy.CharterCompanyColumnInfo) realm.getSchema().getColumnInfo(CharterCompany.class);
            return clazz.cast(CharterCompanyProxy.copyOrUpdate(realm, columnInfo, (CharterCompany) obj, update, cache, flags));
        } else if (clazz.equals(Model.class)) {
            ModelRealmProxy.ModelColumnInfo columnInfo = (ModelRealmProxy.ModelColumnInfo) realm.getSchema().getColumnInfo(Model.class);
            return clazz.cast(ModelRealmProxy.copyOrUpdate(realm, columnInfo, (Model) obj, update, cache, flags));
        } else if (clazz.equals(Account.class)) {
            AccountRealmProxy.AccountColumnInfo columnInfo = (AccountRealmProxy.AccountColumnInfo) realm.getSchema().getColumnInfo(Account.class);
            return clazz.cast(AccountRealmProxy.copyOrUpdate(realm, columnInfo, (Account) obj, update, cache, flags));
        } else if (clazz.equals(InsiderInfo.class)) {
            InsiderInfoRealmProxy.InsiderInfoColumnInfo columnInfo = (InsiderInfoRealmProxy.InsiderInfoColumnInfo) realm.getSchema().getColumnInfo(InsiderInfo.class);
            return clazz.cast(InsiderInfoRealmProxy.copyOrUpdate(realm, columnInfo, (InsiderInfo) obj, update, cache, flags));
        } else if (clazz.equals(Picture.class)) {
            PictureProxy.PictureColumnInfo columnInfo = (PictureProxy.PictureColumnInfo) realm.getSchema().getColumnInfo(Picture.class);
            return clazz.cast(PictureProxy.copyOrUpdate(realm, columnInfo, (Picture) obj, update, cache, flags));
        } else if (clazz.equals(Surroundings.class)) {
            SurroundingsRealmProxy.SurroundingsColumnInfo columnInfo = (SurroundingsRealmProxy.SurroundingsColumnInfo) realm.getSchema().getColumnInfo(Surroundings.class);
            return clazz.cast(SurroundingsRealmProxy.copyOrUpdate(realm, columnInfo, (Surroundings) obj, update, cache, flags));
        } else if (clazz.equals(TripReportDay.class)) {
            TripReportDayProxy.TripReportDayColumnInfo columnInfo = (TripReportDayProxy.TripReportDayColumnInfo) realm.getSchema().getColumnInfo(TripReportDay.class);
            return clazz.cast(TripReportDayProxy.copyOrUpdate(realm, columnInfo, (TripReportDay) obj, update, cache, flags));
        } else if (clazz.equals(Address.class)) {
            AddressProxy.AddressColumnInfo columnInfo = (AddressProxy.AddressColumnInfo) realm.getSchema().getColumnInfo(Address.class);
            return clazz.cast(AddressProxy.copyOrUpdate(realm, columnInfo, (Address) obj, update, cache, flags));
        } else if (clazz.equals(TripReport.class)) {
            TripReportProxy.TripReportColumnInfo columnInfo = (TripReportProxy.TripReportColumnInfo) realm.getSchema().getColumnInfo(TripReport.class);
            return clazz.cast(TripReportProxy.copyOrUpdate(realm, columnInfo, (TripReport) obj, update, cache, flags));
        } else if (clazz.equals(Boat.class)) {
            // Boat is the 17th branch, so copying a Boat makes 17 equals comparisons before the
            // proxy is called.
            BoatProxy.BoatColumnInfo columnInfo = (BoatProxy.BoatColumnInfo) realm.getSchema().getColumnInfo(Boat.class);
            return clazz.cast(BoatProxy.copyOrUpdate(realm, columnInfo, (Boat) obj, update, cache, flags));
        } else if (clazz.equals(GMap.class)) {
            GMapProxy.GMapColumnInfo columnInfo = (GMapProxy.GMapColumnInfo) realm.getSchema().getColumnInfo(GMap.class);
            return clazz.cast(GMapProxy.copyOrUpdate(realm, columnInfo, (GMap) obj, update, cache, flags));
        } else if (clazz.equals(Equipments.class)) {
            EquipmentsRealmProxy.EquipmentsColumnInfo columnInfo = (EquipmentsRealmProxy.EquipmentsColumnInfo) realm.getSchema().getColumnInfo(Equipments.class);
            return clazz.cast(EquipmentsRealmProxy.copyOrUpdate(realm, columnInfo, (Equipments) obj, update, cache, flags));
        } else if (clazz.equals(Cabins.class)) {
            CabinsProxy.CabinsColumnInfo columnInfo = (CabinsProxy.CabinsColumnInfo) realm.getSchema().getColumnInfo(Cabins.class);
            return clazz.cast(CabinsProxy.copyOrUpdate(realm, columnInfo, (Cabins) obj, update, cache, flags));
        } else if (clazz.equals(TripReportPicture.class)) {
            TripReportPictureProxy.TripReportPictureColumnInfo columnInfo = (TripReportPictureProxy.TripReportPictureColumnInfo) realm.getSchema().getColumnInfo(TripReportPicture.class);
            return clazz.cast(TripReportPictureProxy.copyOrUpdate(realm, columnInfo, (TripReportPicture) obj, update, cache, flags));
        } else if (clazz.equals(License.class)) {
            LicenseRealmProxy.LicenseColumnInfo columnInfo = (LicenseRealmProxy.LicenseColumnInfo) realm.getSchema().getColumnInfo(License.class);
            return clazz.cast(LicenseRealmProxy.copyOrUpdate(realm, columnInfo, (License) obj, update, cache, flags));
        } else if (clazz.equals(Pricing.class)) {
            PricingRealmProxy.PricingColumnInfo columnInfo = (PricingRealmProxy.PricingColumnInfo) realm.getSchema().getColumnInfo(Pricing.class);
            return clazz.cast(PricingRealmProxy.copyOrUpdate(realm, columnInfo, (Pricing) obj, update, cache, flags));
        } else if (clazz.equals(Facilities.class)) {
            FacilitiesRealmProxy.FacilitiesColumnInfo columnInfo = (FacilitiesRealmProxy.FacilitiesColumnInfo) realm.getSchema().getColumnInfo(Facilities.class);
            return clazz.cast(FacilitiesRealmProxy.copyOrUpdate(realm, columnInfo, (Facilities) obj, update, cache, flags));
        } else if (clazz.equals(Coordinates.class)) {
            CoordinatesProxy.CoordinatesColumnInfo columnInfo = (CoordinatesProxy.CoordinatesColumnInfo) realm.getSchema().getColumnInfo(Coordinates.class);
            return clazz.cast(CoordinatesProxy.copyOrUpdate(realm, columnInfo, (Coordinates) obj, update, cache, flags));
        } else if (clazz.equals(Action.class)) {
            ActionRealmProxy.ActionColumnInfo columnInfo = (ActionRealmProxy.ActionColumnInfo) realm.getSchema().getColumnInfo(Action.class);
            return clazz.cast(ActionRealmProxy.copyOrUpdate(realm, columnInfo, (Action) obj, update, cache, flags));
        } else {
            // Reached before any schema lookup, so an unsupported class fails without touching
            // realm.getSchema().
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts obj through the proxy of its model class. It uses the same class resolution and
     * order of branches as insertOrUpdate, but calls each proxy's insert instead of
     * insertOrUpdate.
     */
    @Override
    public void insert(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Resolves a proxy instance to its model class through getSuperclass, as in
        // insertOrUpdate. A null obj throws NullPointerException here, before any branch is tried.
        Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) ((obj instanceof RealmObjectProxy)
            ? obj.getClass().getSuperclass()
            : obj.getClass());

        // No checkClass call here, matching insertOrUpdate; an unsupported class is caught only by
        // the final else.
        if (clazz.equals(Extra.class)) {
            ExtraRealmProxy.insert(realm, (Extra) obj, cache);
        } else if (clazz.equals(Layout.class)) {
            LayoutRealmProxy.insert(realm, (Layout) obj, cache);
        } else if (clazz.equals(Booking.class)) {
            BookingRealmProxy.insert(realm, (Booking) obj, cache);
        } else if (clazz.equals(Manufacturer.class)) {
            ManufacturerProxy.insert(realm, (Manufacturer) obj, cache);
        } else if (clazz.equals(Territory.class)) {
            TerritoryRealmProxy.insert(realm, (Territory) obj, cache);
        } else if (clazz.equals(Passenger.class)) {
            PassengerRealmProxy.insert(realm, (Passenger) obj, cache);
        } else if (clazz.equals(Port.class)) {
            PortRealmProxy.insert(realm, (Port) obj, cache);
        } else if (clazz.equals(CharterCompany.class)) {
            CharterCompanyProxy.insert(realm, (CharterCompany) obj, cache);
        } else if (clazz.equals(Model.class)) {
            ModelRealmProxy.insert(realm, (Model) obj, cache);
        } else if (clazz.equals(Account.class)) {
            AccountRealmProxy.insert(realm, (Account) obj, cache);
        } else if (clazz.equals(InsiderInfo.class)) {
            InsiderInfoRealmProxy.insert(realm, (InsiderInfo) obj, cache);
        } else if (clazz.equals(Picture.class)) {
            PictureProxy.insert(realm, (Picture) obj, cache);
        } else if (clazz.equals(Surroundings.class)) {
            SurroundingsRealmProxy.insert(realm, (Surroundings) obj, cache);
        } else if (clazz.equals(TripReportDay.class)) {
            TripReportDayProxy.insert(realm, (TripReportDay) obj, cache);
        } else if (clazz.equals(Address.class)) {
            AddressProxy.insert(realm, (Address) obj, cache);
        } else if (clazz.equals(TripReport.class)) {
            TripReportProxy.insert(realm, (TripReport) obj, cache);
        } else if (clazz.equals(Boat.class)) {
            // The Boat branch is reached after 16 failed comparisons. The call receives the cast
            // Boat and the same cache map the caller passed in.
            BoatProxy.insert(realm, (Boat) obj, cache);
        } else if (clazz.equals(GMap.class)) {
            GMapProxy.insert(realm, (GMap) obj, cache);
        } else if (clazz.equals(Equipments.class)) {
            EquipmentsRealmProxy.insert(realm, (Equipments) obj, cache);
        } else if (clazz.equals(Cabins.class)) {
            CabinsProxy.insert(realm, (Cabins) obj, cache);
        } else if (clazz.equals(TripReportPicture.class)) {
            TripReportPictureProxy.insert(realm, (TripReportPicture) obj, cache);
        } else if (clazz.equals(License.class)) {
            LicenseRealmProxy.insert(realm, (License) obj, cache);
        } else if (clazz.equals(Pricing.class)) {
            PricingRealmProxy.insert(realm, (Pricing) obj, cache);
        } else if (clazz.equals(Facilities.class)) {
            FacilitiesRealmProxy.insert(realm, (Facilities) obj, cache);
        } else if (clazz.equals(Coordinates.class)) {
            CoordinatesProxy.insert(realm, (Coordinates) obj, cache);
        } else if (clazz.equals(Action.class)) {
            ActionRealmProxy.insert(realm, (Action) obj, cache);
        } else {
            // Thrown before any proxy runs, so an unsupported object causes no insert.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports a constant true on every call; the value does not depend on any model class or on
     * the object passed in.
     */
    @Override
    public boolean transformerApplied() {
        // Fixed value with no state behind it; changing it changes the answer for every caller of
        // this mediator.
        return true;
    }
}
