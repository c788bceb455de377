package app.cruise;

import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity;

/**
 * Whatever value arrives, this starts location updates on the activity it was built with.
 */
public class DetailsSuccessListener implements c.f.a.a.m.e_2 {

    public final SailoxxDetailsActivity activity;

    public DetailsSuccessListener(SailoxxDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o) {
        // The cast throws ClassCastException if o is not an f_2; the value is otherwise unused.
        c.f.a.a.h.f_2 response = (c.f.a.a.h.f_2) o;
        SailoxxDetailsActivity.callStartLocationUpdates(activity);
    }

}
