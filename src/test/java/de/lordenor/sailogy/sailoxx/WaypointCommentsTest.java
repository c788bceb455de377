/*
 * Follows a comment push through to the comments screen of one stored waypoint. The test logs in
 * and stores the waypoint with EditWaypointTest's helpers, then hands MyFirebaseMessagingService a
 * notification bundle carrying the waypoint's uuid. The notification's immutable PendingIntent
 * holds two intents, which are built here one by one: the editor, which refuses comments until the
 * waypoint has a remote id, and the comments screen. The comments screen loads the server's
 * comments, places the user's own on the right, and appends a newly sent one. gravityOfRow reads a
 * laid-out row's gravity.
 */
package de.lordenor.sailogy.sailoxx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cruise.model.Waypoint;

import com.google.firebase.messaging.RemoteMessage;

import de.lordenor.sailogy.AppTestRunner;
import de.lordenor.sailogy.Await;
import de.lordenor.sailogy.MyFirebaseMessagingService;
import de.lordenor.sailogy.R;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


@RunWith(AppTestRunner.class)
public class WaypointCommentsTest {
    /** A waypoint of a public cruise on the local server, with Anna's and Ben's comments. */
    private static final String UUID = "7f3c2a10-5101-4c6e-9a51-0000000051a2";
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aCommentPushOpensTheCommentsWhichLoadAndTakeANewOne() throws Exception {
        EditWaypointTest.logInToTheLogbook();
        Waypoint waypoint = EditWaypointTest.storeWaypoint(UUID);

        Bundle push = new Bundle();
        // The bundle is shaped like a notification message, and wp-uuid tells the handler which
        // stored waypoint it is about.
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "New comment");
        push.putString("wp-uuid", UUID);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));
        // Receiving the push raises the waypoint's sequence to 1, and opening the comments later
        // brings it back to 0.
        assertEquals(1, waypoint.sequence);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the notification opens the waypoint's editor and on top of it its comments
        Intent[] opened = shadowOf(shadowOf(notifications).getNotification(0).contentIntent).getSavedIntents();
        assertTrue(shadowOf(shadowOf(notifications).getNotification(0).contentIntent).isImmutable());
        assertEquals(2, opened.length);

        // the back stack's editor refuses the comments until the waypoint is uploaded
        EditWaypointActivity editor = Robolectric.buildActivity(EditWaypointActivity.class, opened[0]).setup().get();
        editor.findViewById(R.id.button_comments).performClick();
        assertEquals(app.getString(R.string.sailoxx_waypoint_not_uploaded),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Giving the waypoint a remote id lets the editor open the comments screen, which it
        // starts with the uuid.
        Realm.getDefaultInstance().executeTransaction(r -> waypoint.remoteId = "51a2");
        editor.findViewById(R.id.button_comments).performClick();
        assertEquals(UUID, shadowOf(editor).getNextStartedActivity().getStringExtra("waypoint_uuid"));

        WaypointCommentsActivity activity = Robolectric.buildActivity(WaypointCommentsActivity.class, opened[1]).setup().get();
        RecyclerView comments = activity.findViewById(R.id.recyclerView_comments);
        // The comments load from the server in the background, so the test waits for the two that
        // are already there.
        Await.until(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals(0, waypoint.sequence);
        assertEquals(View.GONE, activity.findViewById(R.id.textView_no_comments).getVisibility());
        // A RecyclerView in a test has no size until it is measured and laid out, and without
        // layout there are no view holders for gravityOfRow.
        comments.measure(0, 0);
        comments.layout(0, 0, 1000, 2000);
        // Anna's own comment on the right, Ben's on the left
        assertEquals(Gravity.END, gravityOfRow(comments, 0));
        assertEquals(Gravity.START, gravityOfRow(comments, 1));

        View send = activity.findViewById(R.id.imageButton_send_comment);
        // Send stays disabled while the input is empty.
        assertFalse(send.isEnabled());
        ((EditText) activity.findViewById(R.id.editText_comment)).setText("We anchor there tomorrow.");
        assertTrue(send.isEnabled());
        send.performClick();
        // The sent comment appears after the two loaded ones at index 2, and the input is cleared
        // afterwards.
        Await.until(() -> comments.getAdapter().getItemCount() == 3);
        assertEquals("We anchor there tomorrow.", waypoint.getComments().get(2).message);
        assertEquals("", ((EditText) activity.findViewById(R.id.editText_comment)).getText().toString());
        // Idling runs any work still queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int gravityOfRow(RecyclerView comments, int position) {
        // findViewHolderForAdapterPosition returns a holder only for a bound row, so the list has
        // to be laid out before this is called.
        View row = comments.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layout_comment);
        return ((FrameLayout.LayoutParams) row.getLayoutParams()).gravity;
    }
}
