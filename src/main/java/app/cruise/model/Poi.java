package app.cruise.model;

import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A highlight (point of interest) near the map's position, as the logbook server sends it: id,
 * title, description, category (one of the map filter's Beacons, Anchorage, Harbour,
 * NauticalRelevantPlace, Gastronomy, Attraction, Other), position, author and the addresses of
 * its picture and video. marker is the map's marker for it, set when the map shows it.
 */
public class Poi {
    public String id;
    public String title;
    public String description;
    public String category;
    public double latitude;
    public double longitude;
    public String author;
    public String imageUrl;
    public String videoUrl;
    public Marker marker;

    public Poi(JsonObject json) {
        id = text(json, "id");
        title = text(json, "title");
        description = text(json, "description");
        category = text(json, "category");
        latitude = json.get("latitude").getAsDouble();
        longitude = json.get("longitude").getAsDouble();
        author = text(json, "author");
        imageUrl = text(json, "imageUrl");
        videoUrl = text(json, "videoUrl");
    }

    private static String text(JsonObject json, String name) {
        JsonElement element = json.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
