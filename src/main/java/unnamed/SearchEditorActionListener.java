/*
 * Saves text from the editor fields of a CruiseDetailsFragment when the keyboard's done action
 * fires. Kind 0 saves the title and kind 1 the vessel. Action id 6 is EditorInfo.IME_ACTION_DONE;
 * any other action saves nothing but still clears focus. Every handled path returns false, so the
 * event is not marked as consumed and the editor's default handling still runs.
 */
package unnamed;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import app.ResourceIds;
import app.CruiseRepository;
import app.cruise.CruiseDetailsFragment;
import app.cruise.model.Route;

import kotlin.jvm.internal.Intrinsics;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    // selects which text field this listener handles
    public final int kind;
    /**
     * The CruiseDetailsFragment whose repository, route, activity and fields are used.
     */
    public final Object target;

    public SearchEditorActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        int kind = this.kind;
        if (kind == 0) {
            if (actionId == 6) {
                CruiseRepository repository = CruiseDetailsFragment.getRealmManager((CruiseDetailsFragment) this.target);
                Route route = CruiseDetailsFragment.getRoute((CruiseDetailsFragment) this.target);
                Intrinsics.checkNotNullExpressionValue(textView, "v");
                // The title is written through the repository first and then copied to the
                // activity title. That second step is skipped when the fragment has no activity.
                repository.updateTitle(route, textView.getText().toString());
                Activity activity = ((CruiseDetailsFragment) this.target).getActivity();
                if (activity != null) {
                    activity.setTitle(textView.getText().toString());
                }
            }
            ((EditText) ((CruiseDetailsFragment) this.target).findCachedViewById(ResourceIds.editText_title)).clearFocus();
            return false;
        } else if (kind != 1) {
            // Kinds other than 0 and 1 throw a NullPointerException before the action id is
            // checked.
            throw null;
        } else if (actionId == 6) {
            CruiseRepository repository = CruiseDetailsFragment.getRealmManager((CruiseDetailsFragment) this.target);
            Route route = CruiseDetailsFragment.getRoute((CruiseDetailsFragment) this.target);
            Intrinsics.checkNotNullExpressionValue(textView, "v");
            // The text of the edited view goes to updateVessel, while focus is cleared on the
            // editText_author field.
            repository.updateVessel(route, textView.getText().toString());
            ((EditText) ((CruiseDetailsFragment) this.target).findCachedViewById(ResourceIds.editText_author)).clearFocus();
            return false;
        } else {
            ((EditText) ((CruiseDetailsFragment) this.target).findCachedViewById(ResourceIds.editText_author)).clearFocus();
            return false;
        }
    }
}
