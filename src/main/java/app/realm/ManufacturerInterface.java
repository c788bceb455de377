/*
 * Declares read accessors for a manufacturer's numeric id and name.
 */
package app.realm;

public interface ManufacturerInterface {
    public int realmGet$id();
    public String realmGet$name();
}
