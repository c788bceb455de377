package app.cruise.model;

import app.realm.eb;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;
import java.util.UUID;

/**
 * Each route gets a fresh random UUID on construction; id is whatever the caller passes.
 */
public class Route extends RealmObject implements eb {
    public String uuid;

    public int id;
    public String title;
    public String description;
    public Date startDate;
    public Date endDate;
    public String origin;
    public String destination;
    public String vessel;
    public Date createdAt;
    public RealmList<Waypoint> waypoints;

    public boolean synched;

    /**
     * Leaves waypoints, dates and texts null, unlike the full constructor.
     */
    public Route() {
        setUuid(UUID.randomUUID().toString());
    }

    public Route(int id, String title, String origin, String destination, Date startDate, Date endDate, String description, String vessel) {
        setUuid(UUID.randomUUID().toString());
        realmSet$id(id);
        realmSet$title(title);
        setOrigin(origin);
        setDestination(destination);
        setStartDate(startDate);
        setEndDate(endDate);
        realmSet$description(description);
        setVessel(vessel);
        // Starts with an empty waypoint list, marked unsynched and with no creation date.
        setWaypoints(new RealmList<>());
        setSynched(false);
        setCreatedAt((Date) null);
    }

    @Override
    public String E() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    @Override
    public String h() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    @Override
    public Date q() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public Date y() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    @Override
    public String c() {
        return vessel;
    }

    /**
     * The captain's initials, shown and edited as the cruise's author.
     */
    public String getVessel() {
        return vessel;
    }

    public void setVessel(String vessel) {
        this.vessel = vessel;
    }

    @Override
    public boolean f() {
        return synched;
    }

    public void setSynched(boolean synched) {
        this.synched = synched;
    }

    /**
     * A private trip is not shared with the community (the settings page's switch).
     */
    public boolean isPrivate() {
        return synched;
    }

    public void setPrivate(boolean isPrivate) {
        setSynched(isPrivate);
    }

    @Override
    public String e() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public Date a() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public RealmList realmGet$waypoints() {
        return waypoints;
    }

    public void setWaypoints(RealmList<Waypoint> waypoints) {
        this.waypoints = waypoints;
    }

    /**
     * Alias for setCreatedAt.
     */
    public void setCreated(Date date) {
        setCreatedAt(date);
    }

    @Override
    public String toString() {
        // Calls toString on both dates and on the waypoints, so this throws NullPointerException
        // if any of them is null, e.g. after the no-arg constructor.
        return this.realmGet$id() + " / " + this.realmGet$title() + " / " + this.E() + " / " + this.h() + " / " + this.q().toString() + " / " + this.y().toString() + " / " + this.realmGet$description() + " / " + this.realmGet$waypoints().toString();
    }

    // --- members the waypoint details view uses (WaypointDetailsLayout) ---

    /**
     * Bytes of the waypoint videos uploaded for this cruise so far.
     */
    public long upload_size;
    /**
     * Cleared after a failed upload the user chose to repeat later.
     */
    public boolean visible = true;
    /**
     * Set after a failed upload the user chose not to repeat now.
     */
    public boolean locked;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    // --- members the upload page uses (SailoxxUploadFragment, CruiseDetailsFragment,
    // ActionClickListener) ---

    public String getUuid() {
        return uuid;
    }

    /**
     * Names the cruise's upload history in the logbook settings ("uploads_" + identifier).
     */
    public String getIdentifier() {
        return uuid;
    }

    /**
     * When the cruise was last uploaded (the lastUpload column), null before its first upload.
     */
    public Date getLastUploadDate() {
        return createdAt;
    }

    public void setLastUploadDate(Date date) {
        setCreatedAt(date);
    }
}
