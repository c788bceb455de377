package app.handlers;

import android.util.Log;

import de.lordenor.sailogy.MyFirebaseMessagingService;
import de.lordenor.sailogy.activities.NavigationActivity;

public class PushTokenListener implements c.f.a.a.m.c_2<c.f.b.d.a_2> {

    public final NavigationActivity activity;

    public PushTokenListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.f.a.a.m.f_2<c.f.b.d.a_2> task) {
        // A failed task is logged with its exception, and no token is registered.
        if (!task.d()) {
            Log.w(NavigationActivity.TAG, "getInstanceId failed", task.a());
            return;
        }
        // The token is passed to MyFirebaseMessagingService.registerToken along with this
        // activity.
        String token = ((c.f.b.d.X) task.b()).a;
        MyFirebaseMessagingService.registerToken(activity, token);
    }
}
