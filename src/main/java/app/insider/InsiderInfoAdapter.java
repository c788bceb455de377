/*
 * Fills a RecyclerView with insider tips, one row per InsiderInfo in the given list, taken by
 * position. Each row shows the territory name, the creation time reformatted for the device
 * locale, the subject text and the body. The picture and map buttons appear only when the tip has
 * a picture or full coordinates. Each visible button then gets a fresh listener holding this
 * adapter and the tip, and InsiderMapListener reads the public activity field from it to start its
 * screen.
 */
package app.insider;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppUtils;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.territory.InsiderInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class InsiderInfoAdapter extends RecyclerView.Adapter {

    /**
     * Context for AppUtils.getSubjectText and for the button listeners, which reach it through the
     * adapter.
     */
    public Activity activity;
    public List<InsiderInfo> insiderInfos;
    /**
     * Parses created_at strings with whole seconds and a signed four-digit offset such as +0100;
     * one instance serves every row of this adapter.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());

    public InsiderInfoAdapter(Activity activity, List<InsiderInfo> insiderInfos) {
        this.activity = activity;
        this.insiderInfos = insiderInfos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_insider_info, parent, false);
        return new InsiderInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only this holder type.
        InsiderInfoViewHolder viewHolder = (InsiderInfoViewHolder) holder;
        InsiderInfo insiderInfo = insiderInfos.get(position);

        viewHolder.areaName.setText(insiderInfo.getTerritory().getName());

        // A created_at value that fails to parse is logged and leaves the date empty. The rest of the row is still
        // bound.
        try {
            Date date = dateFormat.parse(insiderInfo.getCreated_at());
            // The parsed instant is printed in the short date and time style of the default
            // locale.
            viewHolder.dateTime.setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(date));
        } catch (ParseException e) {
            viewHolder.dateTime.setText("");
            e.printStackTrace();
        }

        // A tip without a subject gets no category text, also in a reused row.
        viewHolder.typeText.setText(AppUtils.getSubjectText(activity, insiderInfo.getSubject()));

        viewHolder.bodyText.setText(insiderInfo.getBody());

        if (insiderInfo.getPicture() == null || insiderInfo.getPicture().isEmpty()) {
            viewHolder.pictureButton.setVisibility(View.GONE);
        } else {
            viewHolder.pictureButton.setVisibility(View.VISIBLE);

            // A new listener on each bind keeps a recycled row's button tied to the tip it now
            // shows.
            viewHolder.pictureButton.setOnClickListener(new InsiderInfoClickListener(this, insiderInfo));
        }

        // The map button needs the coordinates object and both lat and lon, because
        // InsiderMapListener parses those two values without checking them itself.
        if (insiderInfo.getCoordinates() == null || insiderInfo.getCoordinates().getLat() == null || insiderInfo.getCoordinates().getLon() == null) {
            viewHolder.mapsButton.setVisibility(View.GONE);
        } else {
            viewHolder.mapsButton.setVisibility(View.VISIBLE);

            viewHolder.mapsButton.setOnClickListener(new InsiderMapListener(this, insiderInfo));
        }
    }

    @Override
    public int getItemCount() {
        return insiderInfos.size();
    }

    /**
     * Looks up the six row views once per inflated layout, so binding only sets their content.
     */
    class InsiderInfoViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateTime;
        public final TextView areaName;
        public final TextView typeText;
        public final TextView bodyText;
        public final ImageButton pictureButton;
        public final ImageButton mapsButton;

        public InsiderInfoViewHolder(View view) {
            super(view);
            this.areaName = view.findViewById(R.id.areaName);
            this.dateTime = view.findViewById(R.id.datetime);
            this.pictureButton = view.findViewById(R.id.button_image);
            this.mapsButton = view.findViewById(R.id.button_maps);
            this.typeText = view.findViewById(R.id.insider_info_type);
            this.bodyText = view.findViewById(R.id.textView_insiderInfo);
        }
    }
}
