/*
 * Opens a full-screen view of the clicked insider info's picture, captioned with its subject text,
 * with a cross-fade between screens.
 */
package app.insider;

import android.content.Intent;
import android.view.View;

import app.AppUtils;

import de.lordenor.sailogy.activities.ScreenSlidePagerActivity;
import de.lordenor.sailogy.model.territory.InsiderInfo;

/**
 * Click listener of insider infos.
 */
public class InsiderInfoClickListener implements View.OnClickListener {

    public final InsiderInfoAdapter adapter;
    public final InsiderInfo insiderInfo;

    public InsiderInfoClickListener(InsiderInfoAdapter adapter, InsiderInfo insiderInfo) {
        this.adapter = adapter;
        this.insiderInfo = insiderInfo;
    }

    @Override
    public void onClick(View v) {
        // The caption stays empty when the info has no subject, so getSubjectText is never called
        // with null.
        String subjectString = "";
        if (this.insiderInfo.getSubject() != null) {
            subjectString = AppUtils.getSubjectText(adapter.activity, insiderInfo.getSubject());
        }
        Intent intent = ScreenSlidePagerActivity.createSingleIntent(adapter.activity, insiderInfo.getPicture(), subjectString);
        adapter.activity.startActivity(intent);
        // Replaces the default transition with a fade; it takes effect only when called right
        // after startActivity.
        adapter.activity.overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }
}
