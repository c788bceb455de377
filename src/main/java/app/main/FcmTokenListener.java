/*
 * Receives the result of a Firebase instance ID request and registers the resulting messaging
 * token, together with the user's API token, through
 * MyFirebaseMessagingService.registerTokenForUser. A failed task is logged as a warning and
 * nothing is registered.
 */
package app.main;

import android.util.Log;


import de.lordenor.sailogy.MyFirebaseMessagingService;
import de.lordenor.sailogy.main.MainActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

public class FcmTokenListener implements OnCompleteListener<InstanceIdResult> {

    public final MainActivity activity;
    public final String APIToken;

    public FcmTokenListener(MainActivity activity, String APIToken) {
        this.activity = activity;
        this.APIToken = APIToken;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        // getResult() is read only after this success check.
        if (!task.isSuccessful()) {
            Log.w(MainActivity.TAG, "getInstanceId failed", task.getException());
            return;
        }

        // Get the new token from firebase instance id
        String firebaseToken = task.getResult().getToken();

        // Send the token together with the API token
        MyFirebaseMessagingService.registerTokenForUser(activity, firebaseToken, APIToken);
    }
}
