/*
 * Declares the Realm module that lists the main app's model classes. MainApplication combines it
 * with KittyModule and SailoxxModule to form the default configuration's schema. A model class
 * missing from every module is not part of the default Realm. Adding, removing or changing a class
 * here changes the schema, which calls for a higher schemaVersion and a migration step in
 * MainApplication.
 */
package de.lordenor.sailogy

import de.lordenor.sailogy.model.Account
import de.lordenor.sailogy.model.Address
import de.lordenor.sailogy.model.Coordinates
import de.lordenor.sailogy.model.Picture
import de.lordenor.sailogy.model.boat.Boat
import de.lordenor.sailogy.model.boat.Cabins
import de.lordenor.sailogy.model.boat.CharterCompany
import de.lordenor.sailogy.model.boat.Equipments
import de.lordenor.sailogy.model.boat.model.Layout
import de.lordenor.sailogy.model.boat.model.Manufacturer
import de.lordenor.sailogy.model.boat.model.Model
import de.lordenor.sailogy.model.booking.Action
import de.lordenor.sailogy.model.booking.Booking
import de.lordenor.sailogy.model.booking.Extra
import de.lordenor.sailogy.model.booking.License
import de.lordenor.sailogy.model.booking.Passenger
import de.lordenor.sailogy.model.booking.Pricing
import de.lordenor.sailogy.model.port.Facilities
import de.lordenor.sailogy.model.port.Port
import de.lordenor.sailogy.model.port.Surroundings
import de.lordenor.sailogy.model.territory.GMap
import de.lordenor.sailogy.model.territory.InsiderInfo
import de.lordenor.sailogy.model.territory.Territory
import de.lordenor.sailogy.model.territory.TripReport
import de.lordenor.sailogy.model.territory.TripReportDay
import de.lordenor.sailogy.model.territory.TripReportPicture
import io.realm.annotations.RealmModule

/**
 * Passenger is listed here, and it is the class that PassengerSexMigration alters when upgrading
 * from version 0.
 */
@RealmModule(classes = arrayOf(Account::class, Address::class, Picture::class, Coordinates::class, Port::class,
        Facilities::class, Surroundings::class, Territory::class, InsiderInfo::class, TripReport::class, TripReportDay::class, TripReportPicture::class,
        GMap::class, Boat::class, Cabins::class, CharterCompany::class, Equipments::class, Model::class, Layout::class, Manufacturer::class,
        Booking::class, Action::class, Passenger::class, Extra::class, License::class, Pricing::class))
/**
 * The class has no body and only carries the annotation; an instance of it is passed to modules()
 * in MainApplication.
 */
class SailogyModule
