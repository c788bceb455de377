package app.realm;

import io.realm.RealmList;

import java.util.Date;

/**
 * Row accessors for Route, under the names Route overrides: E origin, h destination, q startDate,
 * y endDate, c vessel, f synched, e uuid, a createdAt.
 */
public interface eb {
    String E();

    String h();

    Date q();

    Date y();

    String c();

    boolean f();

    String e();

    Date a();

    int realmGet$id();

    String realmGet$title();

    String realmGet$description();

    RealmList realmGet$waypoints();
}
