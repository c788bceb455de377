package app.cruise.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A comment on a waypoint as the server sends it: id, user (the author's user id), author,
 * message and createdDateLocale ("yyyy-MM-dd HH:mm:ss", the form comments are posted in). The id
 * is the primary key, so reloading the comments replaces the stored ones.
 */
public class Comment extends RealmObject {
    @PrimaryKey
    public String id;

    public String user;
    public String author;
    public String message;
    public Date createdDate;

    public Comment() {
    }

    /**
     * Missing fields stay null; an unreadable date leaves createdDate null.
     */
    public Comment(JsonObject json) {
        id = text(json, "id");
        user = text(json, "user");
        author = text(json, "author");
        message = text(json, "message");
        String date = text(json, "createdDateLocale");
        if (date != null) {
            try {
                createdDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(date);
            } catch (ParseException ignored) {
                // createdDate stays null
            }
        }
    }

    private static String text(JsonObject json, String name) {
        JsonElement element = json.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    public String getAuthor() {
        return author;
    }

    public String getMessage() {
        return message;
    }

    public Date getCreatedDate() {
        return createdDate;
    }
}
