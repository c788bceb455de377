/*
 * Read accessors for the four persisted Layout columns, implemented by the proxy.
 */
package app.realm;

import de.lordenor.sailogy.model.boat.Cabins;

public interface LayoutFields {
   int realmGet$id() ;
   int realmGet$wc() ;
   Cabins realmGet$cabins() ;
   String realmGet$picture();
}
