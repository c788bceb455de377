/*
 * Shows the current weather and an hourly temperature and wind forecast for the host activity's
 * last known location, and in landscape a line chart of logged air pressure within the cruise's
 * date range. A forecast request is started from onCreate or setUserVisibleHint through
 * WeatherTask with a WeatherUiResponseHandler bound to this fragment, and weatherRequested keeps a
 * second request from starting while one is pending. The response is cached in weatherJson, which
 * survives recreation through onSaveInstanceState and onCreate and is redrawn by onResume.
 * showWeather fills the portrait views and hands one flattened list of hourly JSON objects to two
 * horizontal lists. The static accessors at the end expose state to the page's listeners and the
 * chart's axis formatter.
 */
package app.cruise;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Address;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.pwittchen.weathericonview.WeatherIconView;

import app.AppUtils;
import app.api.WeatherTask;
import app.cruise.model.Route;
import app.log.PressureLog;
import app.log.PressureMonitor;
import de.lordenor.sailogy.R;
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherFragment extends Fragment {
    public static final String TAG = "Ua";

    /**
     * Error pane shown in portrait while no forecast is cached; hidden by showWeather and in
     * landscape.
     */
    public LinearLayout errorLayout;
    public TextView infoText;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;

    /**
     * Created in onCreate with the default locale; timeFormat stamps the header, dateFormat parses
     * each hourly item's "date", dayFormat prints it, and hourFormat is only read through
     * getHourFormat.
     */
    public SimpleDateFormat timeFormat;
    public SimpleDateFormat hourFormat;
    public SimpleDateFormat dateFormat;
    public SimpleDateFormat dayFormat;

    /**
     * Cached forecast response; null means nothing is loaded, which makes setUserVisibleHint
     * request one and portrait mode show the error pane.
     */
    public JSONObject weatherJson;
    /**
     * Set when a request starts; within this class it is only cleared through setWeatherRequested.
     */
    public boolean weatherRequested = false;
    /**
     * Only read and written through getHourlyOffset and setHourlyOffset.
     */
    public int hourlyOffset;

    // views
    public View mainView;

    /**
     * Header views of the portrait page, filled by showWeather.
     */
    public TextView placeText;
    public TextView datetimeText;
    public TextView temperatureDayNightText;
    public TextView temperatureText;
    public TextView pressureText;
    public WeatherIconView weatherIcon;
    public TextView iconDescriptionText;

    public TextView windSpeedText;
    public TextView windDirectionDescriptionText;
    public TextView windSpeedDescriptionText;
    public ImageView windDirectionImage;

    /**
     * Both lists get adapters over the same item list, so position n in one matches position n in
     * the other.
     */
    public RecyclerView hourlyRecycler;
    public RecyclerView windRecycler;
    /**
     * Pressure chart, shown only in landscape and filled when the page becomes visible.
     */
    public LineChart chart;

    /**
     * Host activity, set in onAttach and cleared in onDetach; loadWeather and the adapters' item
     * counts dereference it.
     */
    public SailoxxDetailsActivity activity;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other kind of
        // activity.
        this.activity = (SailoxxDetailsActivity) activity;
    }

    public static WeatherFragment newInstance() {

        // The bundle is empty.
        Bundle args = new Bundle();

        WeatherFragment fragment = new WeatherFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference. After this, setUserVisibleHint skips loading because activity
        // is null.
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws a cached forecast only when its "data" object holds no "error" key and a
        // location is known, since showWeather geocodes that location.
        if (weatherJson != null && !weatherJson.optJSONObject("data").has("error") && activity.lastLocation != null) {
            showWeather(weatherJson);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Requests a forecast whenever none is cached, whether or not the page is becoming
        // visible; loadWeather itself skips when a request is pending or no location is known.
        if (weatherJson == null && activity != null)
            loadWeather();

        if (isVisibleToUser && activity != null) {
            Route r = activity.cruise;

            // Offset in hPa added to every logged reading, 0 when never stored; a logged 1012 with
            // offset 3 is plotted as 1015.
            int barometerOffset = getContext().getSharedPreferences(getString(R.string.preference_sailoxx), Context.MODE_PRIVATE).getInt("barometerOffset", 0);
            ArrayList<PressureLog> pressureLog = PressureMonitor.INSTANCE.getHistory(requireContext());
            ArrayList<Entry> entries = new ArrayList<>();
            // Keeps only readings whose timestamp lies between the cruise's start and end, both
            // ends included; the x value is milliseconds since the epoch, turned into a label by
            // DateAxisValueFormatter.
            for (PressureLog p : pressureLog) {
                long date = p.getDate().getTime();
                if (date >= r.startDate.getTime() && date <= r.endDate.getTime()) {
                    entries.add(new Entry(date, p.getPressure() + barometerOffset));
                }
            }

            LineDataSet dataSet = new LineDataSet(entries, getString(R.string.atmospheric_pressure)); // add entries to dataset
            // Draws the line as a smoothed curve through the points.
            dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            // The line and circles have exactly one colour, blue.
            dataSet.setColor(Color.BLUE);
            dataSet.setCircleColor(Color.BLUE);
            dataSet.setLineWidth(2f);
            // Small dots with a tiny hole, and no value labels, keep a dense series readable.
            dataSet.setCircleRadius(2.f);
            dataSet.setCircleHoleRadius(0.5f);
            dataSet.setDrawValues(false);

            LineData lineData = new LineData(dataSet);

            // Replaces the chart's data on each visible call, so it reflects the pressure history
            // at that moment.
            chart.setData(lineData);
        }
    }

    /**
     * Needs activity to be non-null; onCreate meets this because onAttach runs first.
     */
    public final void loadWeather() {
        // weatherRequested is set before the task starts, so a later call from onCreate or
        // setUserVisibleHint does not issue a second request.
        if (activity.lastLocation != null && !weatherRequested) {
            // When called from onCreate the view is not built yet, so the loading text and spinner
            // are only touched once it exists.
            if (getView() != null) {
                infoText.setText(R.string.loading_weather);
                progressBar.setVisibility(View.VISIBLE);
            }
            weatherRequested = true;
            // Asks for 7 forecast days with premium access and 2 without.
            WeatherTask task = new WeatherTask(activity.lastLocation.getLatitude(), activity.lastLocation.getLongitude(), true, activity.hasPremiumAccess() ? 7 : 2, new WeatherUiResponseHandler(this));
            task.execute();
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Saved under the same key that onCreate reads back. Nothing is written when no weather is
        // cached.
        if (weatherJson != null) {
            outState.putString("jsonObjectWeather", weatherJson.toString());

        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Patterns follow the device locale; with an English locale timeFormat prints a date like
        // 05. March, 14:30.
        timeFormat = new SimpleDateFormat("dd. MMMM, HH:mm", Locale.getDefault());
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        dayFormat = new SimpleDateFormat("E d. MMM", Locale.getDefault());
        hourFormat = new SimpleDateFormat("E d. HH:mm", Locale.getDefault());

        if (savedInstanceState != null) {
            // On recreation no request is made here; if nothing was saved or parsing fails,
            // weatherJson stays null and setUserVisibleHint requests a forecast later.
            String weather_string = savedInstanceState.getString("jsonObjectWeather");
            if (weather_string != null) {
                try {
                    weatherJson = new JSONObject(weather_string);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            loadWeather();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_sailoxx_weather, container, false);

        swipeRefresh = v.findViewById(R.id.swiperefresh);
        // Pull-to-refresh is handled by RecyclerRefreshListener.
        swipeRefresh.setOnRefreshListener(new RecyclerRefreshListener(this));

        errorLayout = v.findViewById(R.id.layout_error);
        infoText = v.findViewById(R.id.textView_info);
        progressBar = v.findViewById(R.id.progressBar_weather);
        mainView = v.findViewById(R.id.view_main);
        placeText = v.findViewById(R.id.textView_weather_place);
        datetimeText = v.findViewById(R.id.textView_weather_datetime);

        temperatureDayNightText = v.findViewById(R.id.textView_weather_temperature_day_night);
        temperatureText = v.findViewById(R.id.textView_weather_temperature);
        pressureText = v.findViewById(R.id.textView_weather_pressure);
        weatherIcon = v.findViewById(R.id.weatherIconView);
        iconDescriptionText = v.findViewById(R.id.textView_weather_icon_description);

        hourlyRecycler = v.findViewById(R.id.recyclerView_weather);
        // Hourly forecast scrolls sideways; fixed size lets the list skip relayout when its
        // contents change.
        LinearLayoutManager hourlyLayoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false);
        hourlyRecycler.setLayoutManager(hourlyLayoutManager);
        hourlyRecycler.setHasFixedSize(true);

        windSpeedText = v.findViewById(R.id.textView_weather_wind_speed);
        windDirectionImage = v.findViewById(R.id.imageView_weather_wind_direction);
        windSpeedDescriptionText = v.findViewById(R.id.textView_weather_wind_speed_description);
        windDirectionDescriptionText = v.findViewById(R.id.textView_weather_wind_direction_description);
        windRecycler = v.findViewById(R.id.recyclerView_wind);
        LinearLayoutManager windLayoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false);
        windRecycler.setLayoutManager(windLayoutManager);
        windRecycler.setHasFixedSize(true);

        // The hourly list gets the primary touch and scroll listener pair and the wind list the
        // secondary pair; their behaviour lives in those classes.
        PrimaryRecyclerScrollListener primaryScrollListener = new PrimaryRecyclerScrollListener(this);
        SecondaryRecyclerScrollListener secondaryScrollListener = new SecondaryRecyclerScrollListener(this);
        hourlyRecycler.addOnItemTouchListener(new PrimaryRecyclerTouchListener(this, primaryScrollListener));
        windRecycler.addOnItemTouchListener(new SecondaryRecyclerTouchListener(this, secondaryScrollListener));

        chart = v.findViewById(R.id.chart);

        // An empty description hides the chart's default description label.
        chart.getDescription().setText("");

        chart.setNoDataText(getString(R.string.no_atmospheric_pressure_data));

        chart.getXAxis().setValueFormatter(new DateAxisValueFormatter(this));

        // Must run after every view above is found, because it sets the visibility of the panes
        // and the chart.
        updateLayoutForOrientation();

        return v;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutForOrientation();
    }

    /**
     * Landscape hides both portrait panes, turns off pull-to-refresh and shows the chart. Portrait
     * shows the error pane when nothing is cached and the main pane otherwise, and only the pane
     * chosen is changed. Other orientation values change nothing.
     */
    public final void updateLayoutForOrientation() {
        int currentOrientation = getResources().getConfiguration().orientation;
        switch (currentOrientation) {
            case Configuration.ORIENTATION_LANDSCAPE: {
                swipeRefresh.setEnabled(false);
                errorLayout.setVisibility(View.GONE);
                mainView.setVisibility(View.GONE);
                chart.setVisibility(View.VISIBLE);

            }
            break;
            case Configuration.ORIENTATION_PORTRAIT: {
                swipeRefresh.setEnabled(true);
                if (weatherJson == null) {
                    // there's no data
                    errorLayout.setVisibility(View.VISIBLE);
                } else {
                    mainView.setVisibility(View.VISIBLE);
                }
                chart.setVisibility(View.GONE);
            }
            break;
        }
    }

    public final void showWeather(JSONObject weatherJson) {
        // Reads data.current_condition[0] for the header and data.weather, one object per forecast
        // day, whose first entry gives today's range.
        JSONObject data = weatherJson.optJSONObject("data");

        JSONObject current = data.optJSONArray("current_condition").optJSONObject(0);

        JSONArray weather = data.optJSONArray("weather");
        JSONObject today = weather.optJSONObject(0);

        errorLayout.setVisibility(View.GONE);
        mainView.setVisibility(View.VISIBLE);

        SailoxxDetailsActivity currentActivity = this.activity;
        if (currentActivity != null) {
            // The place line is set only when geocoding finds an address; otherwise it keeps its
            // previous text.
            Address address = AppUtils.getAddress(SailoxxDetailsActivity.geocoder, currentActivity.lastLocation.getLatitude(), this.activity.lastLocation.getLongitude());
            if (address != null) {
                placeText.setText(getString(R.string.postal_code_locality, address.getPostalCode(), address.getLocality()));
            }
        }

        datetimeText.setText(timeFormat.format(new Date()));
        // Fills the day/night template with the day's maximum first and minimum second.
        temperatureDayNightText.setText(String.format(getString(R.string.weather_temperature_day_night), today.optString("maxtempC"), today.optString("mintempC")));
        temperatureText.setText(current.optString("temp_C"));
        pressureText.setText(String.format("%s hPa", current.optString("pressure")));
        // Daytime runs from 08:00 to 19:59 by the device clock; at hour 20 or at 7 the night icon
        // is chosen.
        boolean is_day_time = true;
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 8 || hour >= 20) {
            is_day_time = false;
        }
        weatherIcon.setIconResource(AppUtils.getWeatherIcon(getContext(), current.optString("weatherCode"), is_day_time));
        // The description comes from the first entry of the "lang_de" array.
        iconDescriptionText.setText(current.optJSONArray("lang_de").optJSONObject(0).optString("value"));

        String wind_speed_string = current.optString("windspeedKmph");
        // Wind speed in km/h must parse as a whole number; parseInt throws on anything else. A
        // null result shows dashes in both fields.
        Pair<Integer, String> wind_force = AppUtils.getWindForce(getContext(), Integer.parseInt(wind_speed_string));
        if (wind_force != null) {
            windSpeedText.setText(String.valueOf(wind_force.first));
            windSpeedDescriptionText.setText(wind_force.second);
        } else {
            windSpeedText.setText("-");
            windSpeedDescriptionText.setText("-");
        }
        // Rotates the arrow by the reported degrees plus 180, so a reported 90 turns it to 270.
        final float windDirection = Float.parseFloat(current.optString("winddirDegree")) + 180;
        windDirectionImage.setRotation(windDirection);
        windDirectionDescriptionText.setText(String.format(getString(R.string.weather_direction), AppUtils.getWindDirection(getContext(), current.optString("winddir16Point"))));

        // add only remaining hours of current day
        List<JSONObject> items = new ArrayList<>();
        // Times are compared as HHmm integers; at 14:30 the cut-off is 1430 minus 300, i.e. 1130,
        // three hours earlier, and at 01:30 it is -170, so every item of today is kept.
        SimpleDateFormat dtf = new SimpleDateFormat("HHmm", Locale.getDefault());
        String currentTime = dtf.format(new Date());
        int currentTimeValue = Integer.parseInt(currentTime) - 300;

        // Flattens every day's hourly entries into one list; the cut-off applies only to the first
        // day, later days are kept whole.
        for (int i = 0; i < weather.length(); i++) {
            JSONObject day = weather.optJSONObject(i);
            JSONArray hourly = day.optJSONArray("hourly");
            for (int j = 0; j < hourly.length(); j++) {
                JSONObject hour1 = hourly.optJSONObject(j);

                try {
                    // Writes the day's date into each hourly object itself, so the adapters can
                    // print a day name and the field also lands in weatherJson and its saved copy.
                    hour1.put("date", day.opt("date"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (i == 0) {
                    int itemTimeValue = Integer.parseInt(hour1.optString("time"));
                    if (itemTimeValue >= currentTimeValue) {
                        items.add(hour1);
                    }
                } else {
                    items.add(hour1);
                }
            }
        }

        // Both adapters share one list instance, which keeps their positions aligned.
        hourlyRecycler.setAdapter(new TemperatureAdapter(items));
        windRecycler.setAdapter(new WindAdapter(items));
    }

    /**
     * Lists one cell per hourly item plus, without premium access, a trailing cell with a button
     * for more forecast.
     */
    class TemperatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<JSONObject> items;

        public TemperatureAdapter(List<JSONObject> items) {
            this.items = items;
        }

        @Override
        public int getItemViewType(int position) {
            // View type 1 is the "more" cell. That position exists only when getItemCount() returns
            // items.size() + 1.
            if (position == items.size()) {
                return 1;
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather_hourly, parent, false);
                return new TemperatureViewHolder(view);

            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather_more, parent, false);
                return new MoreViewHolder(view);
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The trailing position holds the more cell, which has nothing to bind.
            if (position == items.size()) return;

            TemperatureViewHolder holder1 = ((TemperatureViewHolder) holder);
            JSONObject item = items.get(position);
            holder1.temperatureText.setText(String.format(WeatherFragment.this.getString(R.string.weather_degree), item.optString("tempC")));
            boolean is_day_time = true;
            String time = item.optString("time");
            // Time arrives as HHmm without leading zeros, so "900" is 09:00; values from 800 to
            // 1999 count as daytime.
            int timeValue = Integer.parseInt(time);
            if (timeValue < 800 || timeValue >= 2000) {
                is_day_time = false;
            }
            holder1.iconView.setIconResource(AppUtils.getWeatherIcon(WeatherFragment.this.getContext(), item.optString("weatherCode"), is_day_time));
            // Three lines: pressure in hPa, precipitation in mm and visibility in km.
            holder1.infoText.setText(String.format("%s hPa\n%s mm\n%s km", item.optString("pressure"), item.optString("precipMM"), item.optString("visibility")));

            String paddedTime = "0000" + time; // padding
            // Left-pads to four digits: "900" becomes "0000900", substring(3) gives "0900", and
            // the colon makes "09:00"; "0" ends as "00:00".
            time = paddedTime.substring(time.length()); // left padding
            time = new StringBuilder(time).insert(2, ":").toString(); // add colon

            try {
                // When the stamped date fails to parse, only the time is shown.
                Date date  = dateFormat.parse(item.optString("date"));
                String day = dayFormat.format(date);
                holder1.timeText.setText(String.format("%s\n%s", day, time));

            } catch (ParseException e) {
                holder1.timeText.setText(time);

            }
        }

        @Override
        public int getItemCount() {
            // Checked on each call, so the count follows current access; 10 items give 11 without
            // premium, position 10 being the more cell.
            if (activity.hasPremiumAccess()) {
                return items.size();
            } else {
                return items.size() + 1;
            }
        }

        class TemperatureViewHolder extends RecyclerView.ViewHolder {

            public final TextView temperatureText;
            public final WeatherIconView iconView;
            public final TextView infoText;
            public final TextView timeText;

            public TemperatureViewHolder(View v) {
                super(v);

                temperatureText = v.findViewById(R.id.textView_temperature);
                iconView = v.findViewById(R.id.weatherIconView);
                infoText = v.findViewById(R.id.textView_info);
                timeText = v.findViewById(R.id.textView_time);
            }
        }

    }

    /**
     * Used by both adapters for their trailing cell; its button clears the cached forecast through
     * MoreClickListener and asks the activity to show more weather.
     */
    class MoreViewHolder extends RecyclerView.ViewHolder {
        public final Button moreButton;

        public MoreViewHolder(View v) {
            super(v);
            moreButton = v.findViewById(R.id.button_more);
            moreButton.setOnClickListener(new MoreClickListener(this, WeatherFragment.this));
        }
    }

    /**
     * Mirrors TemperatureAdapter's positions and trailing more cell, showing wind direction and
     * force for each hourly item.
     */
    class WindAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<JSONObject> items;

        @Override
        public int getItemViewType(int position) {
            if (position == items.size()) {
                return 1;
            }
            return 0;
        }

        public WindAdapter(List<JSONObject> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather_wind_hourly, parent, false);
                return new WindViewHolder(view);

            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_weather_more, parent, false);
                return new MoreViewHolder(view);
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == items.size()) return;

            WindViewHolder holder1 = ((WindViewHolder) holder);
            JSONObject item = items.get(position);

            // Same rotation rule as the header arrow: reported degrees plus 180.
            final float windDirection = Float.parseFloat(item.optString("winddirDegree")) + 180;
            holder1.bearingIcon.setRotation(windDirection);

            Pair<Integer, String> wind_force = AppUtils.getWindForce(WeatherFragment.this.getContext(), Integer.parseInt(item.optString("windspeedKmph")));
            // Only the force number is shown here, or a dash when getWindForce returns null.
            holder1.windSpeedText.setText(wind_force != null ? String.valueOf(wind_force.first) : "-");

            String time = item.optString("time");
            // Same padding as the temperature list: "600" becomes "06:00".
            String paddedTime = "0000" + time; // padding
            time = paddedTime.substring(time.length()); // left padding
            time = new StringBuilder(time).insert(2, ":").toString(); // add colon

            try {
                Date date  = dateFormat.parse(item.optString("date"));
                String day = dayFormat.format(date);
                holder1.timeText.setText(String.format("%s\n%s", day, time));

            } catch (ParseException e) {
                holder1.timeText.setText(time);

            }
        }

        @Override
        public int getItemCount() {
            if (activity.hasPremiumAccess()) {
                return items.size();
            } else {
                return items.size() + 1;
            }
        }

        class WindViewHolder extends RecyclerView.ViewHolder {

            public final ImageView bearingIcon;
            public final TextView windSpeedText;
            public final TextView timeText;

            public WindViewHolder(View v) {
                super(v);

                bearingIcon = v.findViewById(R.id.imageView_bearing);
                windSpeedText = v.findViewById(R.id.textView_weather_wind_speed);
                timeText = v.findViewById(R.id.textView_time);
            }
        }
    }

    // Passes the touch on only while the list is not scrolling.
    class IdleTouchListener extends RecyclerView.SimpleOnItemTouchListener {
        public IdleTouchListener(RecyclerRefreshListener refreshListener) {}

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            // Returning false in every case means this listener never takes the gesture from the
            // list.
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                onTouchEvent(recyclerView, motionEvent);
            }
            return false;
        }
    }

    // Removes itself from the list once scrolling has stopped.
    class SelfRemovingScrollListener extends RecyclerView.OnScrollListener {
        public SelfRemovingScrollListener(RecyclerRefreshListener refreshListener) {}

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Removing itself from inside the callback means later scrolls are not seen unless
                // it is added again.
                recyclerView.removeOnScrollListener(this);
            }
        }
    }

    // --- what the weather page's listeners and its chart's axis read and set ---

    public static SimpleDateFormat getHourFormat(WeatherFragment fragment) {
        // Accessors for the page's listeners and the chart axis formatter, which reach state
        // through these static methods.
        return fragment.hourFormat;
    }

    public static RecyclerView getHourlyRecycler(WeatherFragment fragment) {
        return fragment.hourlyRecycler;
    }

    public static RecyclerView getWindRecycler(WeatherFragment fragment) {
        return fragment.windRecycler;
    }

    public static int getHourlyOffset(WeatherFragment fragment) {
        return fragment.hourlyOffset;
    }

    /**
     * Stores the offset shared by the list listeners; nothing else in this class reads it.
     */
    public static void setHourlyOffset(WeatherFragment fragment, int offset) {
        fragment.hourlyOffset = offset;
    }

    public static TextView getInfoText(WeatherFragment fragment) {
        return fragment.infoText;
    }

    public static ProgressBar getProgressBar(WeatherFragment fragment) {
        return fragment.progressBar;
    }

    public static SwipeRefreshLayout getSwipeRefresh(WeatherFragment fragment) {
        return fragment.swipeRefresh;
    }

    /**
     * Setting null makes the next setUserVisibleHint request a forecast and portrait mode show the
     * error pane.
     */
    public static void setWeatherJson(WeatherFragment fragment, JSONObject weatherJson) {
        fragment.weatherJson = weatherJson;
    }

    /**
     * Clearing the flag lets loadWeather start another request.
     */
    public static void setWeatherRequested(WeatherFragment fragment, boolean requested) {
        fragment.weatherRequested = requested;
    }

    /**
     * Draws the given response; it touches views, so it must run on the main thread after
     * onCreateView.
     */
    public static void showWeather(WeatherFragment fragment, JSONObject weatherJson) {
        fragment.showWeather(weatherJson);
    }
}
