/*
 * Read-only pair of lat and lon string accessors, implemented by CoordinatesProxy.
 */
package app.realm;

public interface CoordinatesRealmInterface {
    String realmGet$lat();

    String realmGet$lon();
}
