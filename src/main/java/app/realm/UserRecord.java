/*
 * Read-only accessors for a user record's string fields and its start and end dates.
 */
package app.realm;

import java.util.Date;

public interface UserRecord {
    String realmGet$id();
    String realmGet$user();
    Date getStartDate();
    Date getEndDate();
    String getName();
    String getDescription();
}
