/*
 * Declares read accessors for a trip report day's id, title, body, date, number and picture list,
 * which TripReportDayRealmProxy implements by reading its row.
 */
package app.realm;

import de.lordenor.sailogy.model.territory.TripReportPicture;

import io.realm.RealmList;

public interface TripReportDayRealmInterface {

  public int realmGet$id();

  public String realmGet$title();

  public String realmGet$body();

  public String realmGet$date();

  public int realmGet$number();

  public RealmList<TripReportPicture> realmGet$pictures();
}
