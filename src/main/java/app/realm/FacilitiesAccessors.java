/*
 * Declares eleven no-argument boolean getters, one per facility flag, which FacilitiesRealmProxy
 * implements by reading table columns.
 */
package app.realm;

public interface FacilitiesAccessors {

    boolean realmGet$car_parking();

    boolean realmGet$cafe();

    boolean realmGet$supermarket();

    boolean realmGet$toilet();

    boolean realmGet$reception();

    boolean realmGet$security();

    boolean realmGet$internet();

    boolean realmGet$petrol();

    boolean realmGet$crane_lift();

    boolean realmGet$laundry();

    boolean realmGet$atm();
}
