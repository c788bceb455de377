/*
 * Declares read accessors for a map record's KML text, distance and waypoint count.
 */
package app.realm;

public interface GMapFields {

    String realmGet$kml();

    double realmGet$distance();

    int realmGet$waypoints();
}
