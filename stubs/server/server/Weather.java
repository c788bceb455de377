// Stand-in for the weather service that app.api.WeatherTask asks (the setting sailogy.weather.url),
// which can't be had here: the part of SailogyServer at /weather. It answers in the JSON form the
// app reads (data.current_condition, data.weather[].hourly in three-hour steps, data.error) with
// weather computed from the position asked for and the time of the request: the same place and
// hour always give the same weather, and no reply is canned.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.util.Map;

import static server.SailogyServer.obj;

final class Weather {
    static final String[] POINTS = {"N", "NNE", "NE", "ENE", "E", "ESE", "SE", "SSE", "S", "SSW", "SW", "WSW", "W", "WNW", "NW", "NNW"};

    private Weather() {
    }

    /** q=lat,lon, num_of_days (1-14), fx=no: current conditions only; descriptions in German (lang_de). */
    static JsonObject forecast(Map<String, String> q, Instant now) {
        double lat, lon;
        int days;
        try {
            String[] position = q.get("q").split(",");
            lat = Double.parseDouble(position[0]);
            lon = Double.parseDouble(position[1]);
            days = Integer.parseInt(q.getOrDefault("num_of_days", "1"));
        } catch (RuntimeException e) {
            return failure("Unable to find any matching weather location to the query submitted!");
        }
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180) return failure("Unable to find any matching weather location to the query submitted!");
        if (days < 1 || days > 14) return failure("num_of_days must be between 1 and 14");
        // local solar time of the position, in hours since the epoch
        double hours = now.getEpochSecond() / 3600.0 + lon / 15;
        JsonObject current = conditions(lat, lon, hours);
        current.addProperty("temp_C", current.remove("tempC").getAsString());
        JsonObject data = obj("current_condition", new JsonArray());
        data.getAsJsonArray("current_condition").add(current);
        if (!"no".equals(q.get("fx"))) {
            JsonArray weather = new JsonArray();
            double midnight = Math.floor(hours / 24) * 24;
            for (int d = 0; d < days; d++) {
                JsonArray hourly = new JsonArray();
                int max = Integer.MIN_VALUE, min = Integer.MAX_VALUE;
                for (int h = 0; h < 24; h += 3) {
                    JsonObject hour = conditions(lat, lon, midnight + 24 * d + h);
                    hour.addProperty("time", String.valueOf(h * 100));
                    max = Math.max(max, hour.get("tempC").getAsInt());
                    min = Math.min(min, hour.get("tempC").getAsInt());
                    hourly.add(hour);
                }
                weather.add(obj("date", LocalDate.ofEpochDay((long) (midnight / 24) + d).toString(),
                        "maxtempC", String.valueOf(max), "mintempC", String.valueOf(min), "hourly", hourly));
            }
            data.add("weather", weather);
        }
        return obj("data", data);
    }

    static JsonObject failure(String message) {
        JsonArray error = new JsonArray();
        error.add(obj("msg", message));
        return obj("data", obj("error", error));
    }

    /** The weather at a position and local solar time (hours since the epoch). */
    static JsonObject conditions(double lat, double lon, double hours) {
        double day = hours / 24, season = Math.cos(2 * Math.PI * (day % 365.25 - 196) / 365.25) * Math.signum(lat);
        int temp = (int) Math.round(30 - 0.35 * Math.abs(lat) + 8.5 * season - 4 * Math.cos(2 * Math.PI * (hours % 24 - 3) / 24));
        double weatherPhase = Math.sin(lat * 1.7 + lon * 0.9 + hours / 13.0);
        int wind = (int) Math.round(6 + 22 * Math.abs(Math.sin(lat * 0.7 - lon * 0.4 + hours / 17.0)));
        int direction = (int) Math.floorMod(Math.round(lat * 37 + lon * 53 + hours * 4), 360);
        int pressure = (int) Math.round(1013 + 11 * Math.sin(lon * 0.2 + hours / 61.0) - 4 * Math.max(0, weatherPhase));
        String code, de;
        double precip = 0;
        if (weatherPhase > 0.7) {
            code = "296"; de = "Leichter Regen";
            precip = Math.round((weatherPhase - 0.6) * 40) / 10.0;
        } else if (weatherPhase > 0.3) {
            code = "119"; de = "Bewölkt";
        } else if (weatherPhase > -0.2) {
            code = "116"; de = "Leicht bewölkt";
        } else {
            code = "113"; de = "Sonnig";
        }
        JsonArray langDe = new JsonArray();
        langDe.add(obj("value", de));
        return obj("tempC", String.valueOf(temp), "weatherCode", code, "lang_de", langDe,
                "windspeedKmph", String.valueOf(wind), "winddirDegree", String.valueOf(direction),
                "winddir16Point", POINTS[(int) Math.round(direction / 22.5) % 16], "pressure", String.valueOf(pressure),
                "precipMM", String.valueOf(precip), "visibility", precip > 0 ? "6" : "10");
    }
}
