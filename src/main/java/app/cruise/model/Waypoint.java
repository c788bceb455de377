/*
 * Realm model of one logbook waypoint: its position, motion, timing, flags, comments, media paths
 * and weather. Status, highlight and maneuver are saved as enum constant names in plain String
 * fields and turned back into enums with valueOf. Each enum also maps its numeric code to a
 * constant through a SparseArray filled once in its static block. The one-letter overriding
 * methods each return one field directly, while named setters and the wrapper methods write those
 * same fields.
 */
package app.cruise.model;

import android.util.SparseArray;

import de.lordenor.sailogy.R;

import app.realm.kb;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;

import java.util.Date;
import java.util.UUID;

public class Waypoint extends RealmObject implements kb {
    /**
     * Each status carries a code, an icon and a colour resource; Anchor reuses Motor's colour.
     */
    public enum WaypointStatus {
        OnGround(0, R.drawable.status_on_ground, R.color.colorOnGround),
        Sailing(1, R.drawable.status_sailing, R.color.colorSailing),
        Motor(2, R.drawable.status_motor, R.color.colorMotor),
        Anchor(3, R.drawable.anchor, R.color.colorMotor);

        /**
         * Code-to-constant lookup; get returns null for a code that no constant has.
         */
        public static final SparseArray<WaypointStatus> byCode = new SparseArray<WaypointStatus>();
        static {
            for (WaypointStatus item : WaypointStatus.values()) {
                byCode.put(item.code, item);
            }
        }
        public final int code;
        public final int iconRes;
        public final int colorRes;

        WaypointStatus(int code, int iconRes, int colorRes) {
            this.code = code;
            this.iconRes = iconRes;
            this.colorRes = colorRes;
        }
    }

    public enum HighlightType {
        /**
         * None carries -1 instead of a drawable id.
         */
        None(0, -1),
        GoodGastronomy(1, R.drawable.sailoxx_highlight_gastronomie),
        BeautifulAnchorage(2, R.drawable.sailoxx_highlight_anker),
        Sight(3, R.drawable.sailoxx_highlight_sehenswuerdigkeit),
        Port(4, R.drawable.sailoxx_highlight_hafen),
        NauticalRelevantPlace(5, R.drawable.sailoxx_highlight_relevante_stelle),
        /**
         * Others jumps to code 100, so no constant uses codes 6–99.
         */
        Others(100, R.drawable.sailoxx_highlight_sonstiges);

        public static final SparseArray<HighlightType> byCode = new SparseArray<HighlightType>();
        static {
            for (HighlightType item : HighlightType.values()) {
                byCode.put(item.code, item);
            }
        }
        public static HighlightType fromCode(int code) {
            // values().length - 1 is 6, so every code from 6 upward, 100 included, yields Others.
            // Codes 0–5 go through byCode, e.g. 4 gives Port, and a negative code gets null from
            // the lookup.
            if (code >= HighlightType.values().length - 1) {
                return Others;
            }
            return byCode.get(code);
        }

        public final int code;
        public final int iconRes;

        HighlightType(int code, int iconRes) {
            this.code = code;
            this.iconRes = iconRes;
        }
    }

    public enum Maneuver {
        /**
         * None has code 0 and an empty label.
         */
        None(0, ""),
        Departure(1, "departure"),
        Arrival(2, "arrival"),
        DropAnchor(3, "dropAnchor"),
        PullAnchor(4, "pullAnchor"),
        Tack(5, "tack"),
        Jibe(6, "jibe"),
        Luff(7, "luff"),
        Fall(8, "fall"),
        QTurn(9, "qturn"),
        SailSet(10, "sailSet"),
        SailDrop(11, "sailDrop"),
        SailFirstReef(12, "sailFirstReef"),
        SailSecondReef(13, "sailSecondReef"),
        EngineOn(14, "engineOn"),
        EngineOff(15, "engineOff"),
        SpinnakerGennakerSet(16, "spinnakerGennakerSet"),
        SpinnakerGennakerDrop(17, "spinnakerGennakerDrop");

        /**
         * Codes 0–17 are all distinct, so no entry overwrites another.
         */
        public static final SparseArray<Maneuver> byCode = new SparseArray<Maneuver>();
        static {
            for (Maneuver item : Maneuver.values()) {
                byCode.put(item.code, item);
            }
        }

        /**
         * The label differs from the constant name ("dropAnchor" against DropAnchor), and
         * setManeuverType stores the name, not the label.
         */
        public final String label;
        public final int code;

        Maneuver(int code, String label) {
            this.code = code;
            this.label = label;
        }
    }

    /**
     * Both constructors assign a fresh random UUID; e() returns it.
     */
    public String uuid;

    /**
     * Both constructors start index at -1 and sequence at 0; sequence also serves as the unread
     * comment count.
     */
    public int index;
    public int sequence;

    public String title;
    public String description;
    public double latitude;
    public double longitude;
    public Date date;
    public Date eta;
    public float speed;
    /**
     * Degrees; LocationUpdateCallback compares the live course with the first waypoint's value
     * only when that value is 0 or more.
     */
    public float bearing;
    public String courseText;
    public float accuracy;
    public String marker;
    public boolean locked;
    public boolean favorite;
    public boolean completed;
    public boolean visible = true;
    /**
     * Holds a WaypointStatus constant name, which getStatus resolves.
     */
    public String statusName;
    /**
     * The numeric status and maneuver ids (-1 and -999 after construction) are kept apart from the
     * name fields, and setStatus and setManeuverType leave them unchanged.
     */
    public int statusId;
    public String highlightName;
    public int maneuverId;
    public String maneuverName;
    public float distance;
    public String note;
    public boolean automatic;
    public int order;
    public String label;
    public String remark;
    public String trackId;

    /**
     * The same comment list is returned by both W() and getComments().
     */
    public RealmList<Comment> items;

    /**
     * On managed objects Realm fills this backlink with the Routes whose waypoints list contains
     * this waypoint, so it is never assigned here.
     */
    @LinkingObjects("waypoints")
    public final RealmResults<Route> routes = null;

    /**
     * Sets only identity and numeric defaults; the status, highlight and maneuver names stay null,
     * so getStatus, getHighlightType and getManeuver throw until those names are set.
     */
    public Waypoint() {
        setDate(new Date());
        setManeuverId(-999);
        setStatusId(-1);
        setIndex(-1);
        setSequence(0);
        setUuid(UUID.randomUUID().toString());
    }

    /**
     * Applies the same defaults, then stores names: the status as status.toString(), which for
     * these enums is the constant name, plus highlight None and maneuver None; the title starts as
     * "".
     */
    public Waypoint(String description, double latitude, double longitude, float speed, float accuracy, WaypointStatus status, float bearing, float distance, int order, boolean automatic) {
        setDate(new Date());
        setManeuverId(-999);
        setStatusId(-1);
        setIndex(-1);
        setSequence(0);
        setUuid(UUID.randomUUID().toString());
        realmSet$title("");
        realmSet$description(description);
        setLatitude(latitude);
        setLongitude(longitude);
        setSpeed(speed);
        setAccuracy(accuracy);
        realmSet$status(status.toString());
        setHighlightName(HighlightType.None.toString());
        setManeuver(Maneuver.None.toString());
        setBearing(bearing);
        setDistance(distance);
        setOrder(order);
        setAutomatic(automatic);
    }

    public void setHighlightType(Waypoint.HighlightType highlightType) {
        setHighlightName(highlightType.toString());
    }

    public HighlightType getHighlightType() {
        // valueOf needs the exact constant name, e.g. "Port"; any other string throws
        // IllegalArgumentException.
        return HighlightType.valueOf(u());
    }

    public WaypointStatus getStatus() {
        return WaypointStatus.valueOf(realmGet$status());
    }

    public void setStatus(Waypoint.WaypointStatus status) {
        realmSet$status(status.toString());
    }

    /**
     * u() returns the highlight constant name that getHighlightType parses.
     */
    @Override
    public String u() {
        return highlightName;
    }

    public void setHighlightName(String highlightType) {
        this.highlightName = highlightType;
    }

    public Maneuver getManeuver() {
        // Parses maneuverName the same way, so only a name such as "Tack" matches, not the label
        // "tack".
        return Maneuver.valueOf(t());
    }

    @Override
    public String t() {
        return maneuverName;
    }

    public void setManeuver(String maneuver) {
        this.maneuverName = maneuver;
    }

    /**
     * Stores the constant name, e.g. "DropAnchor", not its label.
     */
    public void setManeuverType(Maneuver maneuver) {
        setManeuver(maneuver.toString());
    }

    /**
     * p() returns the numeric maneuver id, not the maneuver name.
     */
    @Override
    public int p() {
        return maneuverId;
    }

    public void setManeuverId(int maneuverId) {
        this.maneuverId = maneuverId;
    }

    @Override
    public Date realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String name) {
        title = name;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    public void realmSet$description(String description) {
        this.description = description;
    }

    /**
     * Accessor pair for the status name, used by getStatus and setStatus.
     */
    @Override
    public String realmGet$status() {
        return statusName;
    }

    public void realmSet$status(String status) {
        this.statusName = status;
    }

    @Override
    public int n() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int M() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String i() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public float I() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public float R() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    @Override
    public String L() {
        return courseText;
    }

    public void setCourseText(String courseText) {
        this.courseText = courseText;
    }

    @Override
    public float G() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    @Override
    public String F() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String J() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    @Override
    public boolean C() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean j() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public boolean V() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /**
     * f() reports visibility, the inverse of isHidden().
     */
    @Override
    public boolean f() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public int P() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    @Override
    public float H() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    @Override
    public String O() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public Date B() {
        return eta;
    }

    public void setEta(Date eta) {
        this.eta = eta;
    }

    /**
     * z() is the inverse of isManual().
     */
    @Override
    public boolean z() {
        return automatic;
    }

    public void setAutomatic(boolean automatic) {
        this.automatic = automatic;
    }

    @Override
    public String x() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    @Override
    public double v() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public double Q() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * These wrappers write the same fields as setAccuracy, setFavorite and setCourseText.
     */
    public void setAccuracyValue(float accuracy) {
        setAccuracy(accuracy);
    }

    public void setFavoriteState(boolean favorite) {
        setFavorite(favorite);
    }

    public void applyCourseText(String courseText) {
        setCourseText(courseText);
    }

    @Override
    public RealmList W() {
        return items;
    }

    /**
     * Returns the routes backlink unchanged.
     */
    public RealmResults getRoutes() {
        return routes;
    }

    @Override
    public String e() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * U() returns sequence, the same value that getUnreadCount exposes.
     */
    @Override
    public int U() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    // --- members the waypoint screens use (EditWaypointActivity, WaypointDetailsLayout,
    // WaypointCommentsActivity) ---

    /**
     * The waypoint's own photo, video and audio note: paths of local files, "" or null when there
     * is none.
     */
    public String imagePath;
    public String videoPath;
    public String audioPath;
    /**
     * Set once the video has been uploaded to the logbook server.
     */
    public boolean videoUploaded;
    /**
     * Address of the waypoint's photo on the logbook server, null until it is uploaded.
     */
    public String imageUrl;
    /**
     * The waypoint's id on the logbook server, null until its cruise is uploaded; its comments
     * and its video upload need it.
     */
    public String remoteId;

    /**
     * Weather at the waypoint: the weather service's condition code (null while no weather is
     * stored), the temperature in °C, the wind speed in km/h, the wind direction in degrees and
     * the air pressure in hPa. Wind speed, wind direction and pressure are -1 without a value.
     */
    public String weatherCode;
    /**
     * Unlike the wind and pressure fields, temperature has no -1 marker and starts at 0, so only a
     * non-null weatherCode tells a reading of 0 apart from no weather.
     */
    public int temperature;
    public int windSpeed = -1;
    public int windDirection = -1;
    public int pressure = -1;

    public String getImageUrl() {
        return imageUrl;
    }

    // --- members the logbook's pages use (WaypointMapFragment, CruiseSummaryFragment) ---

    /**
     * A hidden waypoint (visible cleared) gets no marker of its own and no row in the list.
     */
    public boolean isHidden() {
        return !visible;
    }

    /**
     * Set by hand (not by tracking).
     */
    public boolean isManual() {
        return !automatic;
    }

    public RealmList<Comment> getComments() {
        return items;
    }

    /**
     * Comments not read yet: the push of a new comment counts up sequence, loading the comments
     * resets it.
     */
    public int getUnreadCount() {
        return sequence;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    // --- weather members of tracking and the weather callbacks (TrackingService, WeatherForecastCallback) ---

    /**
     * The weather service's description of the conditions (German), null without weather.
     */
    public String weatherDescription;

    /**
     * The weather's condition code, null while the waypoint has no weather.
     */
    public String getWeatherData() {
        // Returns the condition code string as stored, with no parsing.
        return weatherCode;
    }

    public String getWeatherDescription() {
        return weatherDescription;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getWindSpeed() {
        return windSpeed;
    }

    public int getWindDirection() {
        return windDirection;
    }

    public int getPressure() {
        return pressure;
    }
}
