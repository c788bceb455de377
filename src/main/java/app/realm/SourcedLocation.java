/*
 * Read accessors for a named location's latitude, longitude and source string.
 */
package app.realm;

public interface SourcedLocation {
    String realmGet$name();

    double realmGet$lat();

    double realmGet$lon();

    String realmGet$source();
}
