/*
 * Receives the Firebase instance-id task. On success it passes the token and the activity to
 * MyFirebaseMessagingService.registerToken; on failure it logs a warning with the task's exception
 * and registers nothing.
 */
package app.handlers;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import de.lordenor.sailogy.MyFirebaseMessagingService;
import de.lordenor.sailogy.activities.NavigationActivity;

public class PushTokenListener implements OnCompleteListener<InstanceIdResult> {

    public final NavigationActivity activity;

    public PushTokenListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        if (!task.isSuccessful()) {
            Log.w(NavigationActivity.TAG, "getInstanceId failed", task.getException());
            return;
        }
        // getResult is reached only after the success check, since on a failed task it throws
        // instead of returning.
        String token = task.getResult().getToken();
        MyFirebaseMessagingService.registerToken(activity, token);
    }
}
