/*
 * Opens MapsActivity for one tip's location when its map button is tapped. The latitude and
 * longitude strings are parsed to doubles for the intent. The name extra carries the subject text,
 * or an empty string when the tip has no subject. The adapter attaches this listener only when
 * both coordinates are present.
 */
package app.insider;

import android.content.Intent;
import android.view.View;

import app.AppUtils;

import de.lordenor.sailogy.activities.MapsActivity;
import de.lordenor.sailogy.model.territory.InsiderInfo;

public class InsiderMapListener implements View.OnClickListener {

    public final InsiderInfoAdapter adapter;
    public final InsiderInfo insiderInfo;

    public InsiderMapListener(InsiderInfoAdapter adapter, InsiderInfo insiderInfo) {
        this.adapter = adapter;
        this.insiderInfo = insiderInfo;
    }

    @Override
    public void onClick(View v) {
        String subject = "";
        if (insiderInfo.getSubject() != null) {
            subject = AppUtils.getSubjectText(adapter.activity, insiderInfo.getSubject());
        }

        Intent intent = new Intent(adapter.activity, MapsActivity.class);
        intent.putExtra("latitude", Double.parseDouble(insiderInfo.getCoordinates().getLat()));
        intent.putExtra("longitude", Double.parseDouble(insiderInfo.getCoordinates().getLon()));
        intent.putExtra("name", subject);
        adapter.activity.startActivity(intent);
    }
}
