/*
 * Read access to an int id and a string url, implemented by PictureProxy.
 */
package app.realm;

public interface PictureRealmInterface {
    int realmGet$id();

    String realmGet$url();
}
