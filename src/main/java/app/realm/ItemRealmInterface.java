/*
 * Read-only view of an item: getters only, no setters, returning strings, numbers, flags, dates
 * and a RealmList of ListEntry. Four accessors keep the realmGet$ prefix used by the proxy classes
 * and the rest use plain getter names, so an implementation must provide both styles.
 */
package app.realm;

import core.data.local.db.model.ListEntry;

import io.realm.RealmList;

import java.util.Date;

public interface ItemRealmInterface {
    Date realmGet$date();

    String getType();

    String getLocation();

    String getNotes();

    String getSource();

    int getCount();

    boolean isPublished();

    int getPosition();

    String getImageUrl();

    String getUnit();

    int getRating();

    float getHeight();

    String realmGet$description();

    String getTag();

    double getDistance();

    String getExternalId();

    double getPrice();

    boolean isCompleted();

    Date getCreatedDate();

    String getCategory();

    RealmList<ListEntry> getEntries();

    float getWidth();

    int getNumber();

    int getPriority();

    String realmGet$status();

    String realmGet$title();

    float getDepth();

    float getSpeed();

    boolean isSynced();
    boolean isDeleted();
    boolean isFavorite();
}
