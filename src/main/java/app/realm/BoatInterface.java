/*
 * Declares read accessors for a boat's stored fields: its manufacturer, its layout and picture
 * lists, name, type, year, equipment, last update time and numeric id. The year is an Integer, so
 * it may be null, while id is a primitive int.
 */
package app.realm;

import de.lordenor.sailogy.model.Picture;
import de.lordenor.sailogy.model.boat.Equipments;
import de.lordenor.sailogy.model.boat.model.Layout;
import de.lordenor.sailogy.model.boat.model.Manufacturer;

import io.realm.RealmList;

import java.util.Date;

public interface BoatInterface {
    public Manufacturer realmGet$manufacturer();
    public RealmList<Layout> realmGet$layouts();
    public String realmGet$name();
    public Integer realmGet$year();
    public String realmGet$type();
    public Equipments realmGet$equipments();
    public Date realmGet$lastUpdate();
    public int realmGet$id();
    public RealmList<Picture> realmGet$pictures();

}
