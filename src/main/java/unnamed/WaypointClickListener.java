/*
 * Opens the media of a waypoint from an entry of a WaypointAdapter. Kind 0 shows the waypoint's
 * image in ScreenSlidePagerActivity, captioned from its highlight type, with a fade transition.
 * Kind 1 sends the waypoint's video path as mp4 to whichever app handles viewing it. Both start
 * the activity from the adapter's map fragment.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.AppUtils;
import app.cruise.model.Waypoint;
import app.cruise.WaypointMapFragment.WaypointAdapter;

import de.lordenor.sailogy.activities.ScreenSlidePagerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WaypointClickListener implements View.OnClickListener {
    // selects whether the image viewer or the video player is opened
    public final int kind;
    /**
     * The WaypointAdapter that supplies the map fragment and a context.
     */
    public final Object target;
    /**
     * The Waypoint whose image or video path is opened.
     */
    public final Object item;

    public WaypointClickListener(int kind, Object target, Object item) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            FragmentActivity fragmentActivity = ((WaypointAdapter) this.target).mapFragment.getActivity();
            String imagePath = ((Waypoint) this.item).getImagePath();
            Context context = ((WaypointAdapter) this.target).context;
            Waypoint.HighlightType highlight = ((Waypoint) this.item).getHighlightType();
            Intrinsics.checkNotNullExpressionValue(highlight, "waypoint.highlight");
            // The caption comes from AppUtils.getSubjectText for the highlight type's code, using
            // the adapter's context. The intent itself is built with the fragment's activity.
            Intent intent = ScreenSlidePagerActivity.createSingleIntent(fragmentActivity, imagePath, AppUtils.getSubjectText(context, highlight.code));
            ((WaypointAdapter) this.target).mapFragment.startActivity(intent, null);
            // overridePendingTransition must follow startActivity directly to apply to it. If the
            // fragment has no activity at this point, throwNpe raises a NullPointerException after
            // the viewer has already been started.
            Activity activity = ((WaypointAdapter) this.target).mapFragment.getActivity();
            if (activity != null) {
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        } else if (kind != 1) {
            // Kinds other than 0 and 1 throw a NullPointerException.
            throw null;
        } else {
            // ACTION_VIEW with the type video/mp4 lets the system choose a viewer app; if no app
            // can handle the intent, startActivity throws ActivityNotFoundException.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.parse(((Waypoint) this.item).getVideoPath()), "video/mp4");
            ((WaypointAdapter) this.target).mapFragment.startActivity(intent, null);
        }
    }
}
