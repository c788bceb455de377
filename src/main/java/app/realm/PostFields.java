/*
 * Declares read accessors for a post record: an int id, creation time and text fields, linked
 * coordinates, territory and user, and a boxed Integer subject.
 */
package app.realm;

import de.lordenor.sailogy.model.Account;
import de.lordenor.sailogy.model.Coordinates;
import de.lordenor.sailogy.model.territory.Territory;

public interface PostFields {

    int realmGet$id();

    String realmGet$created_at();

    String realmGet$body();

    String realmGet$picture();

    Coordinates realmGet$coordinates();

    String realmGet$source();

    Territory realmGet$territory();

    Account realmGet$user();

    Integer realmGet$subject();
}
