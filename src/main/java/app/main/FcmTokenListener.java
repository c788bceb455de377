package app.main;

import android.util.Log;

import c.f.b.d.InstanceIdResult;
import c.f.b.d.X;

import de.lordenor.sailogy.MyFirebaseMessagingService;
import de.lordenor.sailogy.main.MainActivity;

import c.f.a.a.m.OnCompleteListener;
import c.f.a.a.m.Task;

public class FcmTokenListener implements OnCompleteListener<InstanceIdResult> {

    public final MainActivity activity;
    public final String APIToken;

    public FcmTokenListener(MainActivity activity, String APIToken) {
        this.activity = activity;
        this.APIToken = APIToken;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        // On failure only a warning is logged, and no token is registered.
        if (!task.isSuccessful()) {
            Log.w(MainActivity.TAG, "getInstanceId failed", task.getException());
            return;
        }

        // Get the new token from firebase instance id
        String firebaseToken = ((X) task.getResult()).a;

        // Send the token together with the API token
        MyFirebaseMessagingService.registerTokenForUser(activity, firebaseToken, APIToken);
    }
}
