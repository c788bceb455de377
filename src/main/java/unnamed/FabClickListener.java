/*
 * Handles clicks in the floating action button menu of a CruiseFragment, one instance per button,
 * with kind choosing the action. Kind 0 only closes the menu. Kind 1 toggles it, deciding by
 * isFabMenuOpen. Kinds 2 to 4 switch the shown child fragment, and each of them also ends by
 * closing the menu, so every kind except 1 leaves the menu closed.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ResourceIds;
import app.cruise.CruiseFragment;

import de.lordenor.sailogy.R;

public final class FabClickListener implements View.OnClickListener {
    // selects which floating action button was clicked
    public final int kind;
    /**
     * The CruiseFragment that owns the menu, the three child fragments and the preferences; it is
     * cast on every use.
     */
    public final Object target;

    public FabClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CruiseFragment.closeFabMenu((CruiseFragment) this.target);
                return;
            case 1:
                // The open state is read from the fragment on each click, so repeated clicks
                // alternate between opening and closing the menu.
                if (CruiseFragment.isFabMenuOpen((CruiseFragment) this.target)) {
                    CruiseFragment.closeFabMenu((CruiseFragment) this.target);
                    return;
                } else {
                    CruiseFragment.openFabMenu((CruiseFragment) this.target);
                    return;
                }
            case 2: {
                // Kinds 2 to 4 each show the chosen fragment and hide the other two. The
                // button icon and the stored view index are then updated.
                FragmentTransaction transaction = ((CruiseFragment) this.target).getChildFragmentManager().beginTransaction();
                // The show and the two hides are queued on one transaction and applied together by
                // commit. Commit schedules the change asynchronously rather than applying it at
                // once.
                transaction.show(((CruiseFragment) this.target).getMyCruiseFragment());
                transaction.hide(((CruiseFragment) this.target).getMapFragment());
                transaction.hide(((CruiseFragment) this.target).getGalleryFragment());
                transaction.commit();
                ((FloatingActionButton) ((CruiseFragment) this.target).findCachedViewById(ResourceIds.floating_action_button)).setImageResource(R.drawable.map_list_black);
                // lastSelectedView stores 0 for the fragment from getMyCruiseFragment, 1 for the
                // map and 2 for the gallery. apply updates the in-memory value at once and writes
                // it to disk in the background.
                CruiseFragment.getSharedPreferences((CruiseFragment) this.target).edit().putInt("lastSelectedView", 0).apply();
                CruiseFragment.closeFabMenu((CruiseFragment) this.target);
                return;
            }
            case 3: {
                // Kind 3 shows the map fragment and stores index 1.
                FragmentTransaction transaction = ((CruiseFragment) this.target).getChildFragmentManager().beginTransaction();
                transaction.show(((CruiseFragment) this.target).getMapFragment());
                transaction.hide(((CruiseFragment) this.target).getGalleryFragment());
                transaction.hide(((CruiseFragment) this.target).getMyCruiseFragment());
                transaction.commit();
                ((FloatingActionButton) ((CruiseFragment) this.target).findCachedViewById(ResourceIds.floating_action_button)).setImageResource(R.drawable.ic_map_black_24dp);
                CruiseFragment.getSharedPreferences((CruiseFragment) this.target).edit().putInt("lastSelectedView", 1).apply();
                CruiseFragment.closeFabMenu((CruiseFragment) this.target);
                return;
            }
            case 4: {
                // Kind 4 shows the gallery fragment and stores index 2.
                FragmentTransaction transaction = ((CruiseFragment) this.target).getChildFragmentManager().beginTransaction();
                transaction.show(((CruiseFragment) this.target).getGalleryFragment());
                transaction.hide(((CruiseFragment) this.target).getMapFragment());
                transaction.hide(((CruiseFragment) this.target).getMyCruiseFragment());
                transaction.commit();
                ((FloatingActionButton) ((CruiseFragment) this.target).findCachedViewById(ResourceIds.floating_action_button)).setImageResource(R.drawable.ic_photo_library_black_24dp);
                CruiseFragment.getSharedPreferences((CruiseFragment) this.target).edit().putInt("lastSelectedView", 2).apply();
                CruiseFragment.closeFabMenu((CruiseFragment) this.target);
                return;
            }
            default:
                // Only kinds 0 to 4 are handled; any other kind throws a NullPointerException.
                throw null;
        }
    }
}
