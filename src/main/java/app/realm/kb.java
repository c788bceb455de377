package app.realm;

import io.realm.RealmList;

import java.util.Date;

/**
 * Row accessors for Waypoint, under the names Waypoint overrides (u highlightType, t maneuver,
 * p maneuverId, n order, M index, W items, and so on).
 */
public interface kb {
    String u();

    String t();

    int p();

    Date realmGet$date();

    String realmGet$title();

    String realmGet$description();

    String realmGet$status();

    int n();

    int M();

    String i();

    float I();

    float R();

    String L();

    float G();

    String F();

    String J();

    boolean C();

    boolean j();

    boolean V();

    boolean f();

    int P();

    float H();

    String O();

    Date B();

    boolean z();

    String x();

    double v();

    double Q();

    RealmList W();

    String e();

    int U();
}
