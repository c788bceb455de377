/*
 * Starts the screens reached from a KittyFragment. Kinds 0 and 1 open BookingActivity with an
 * expense or a deposit intent for the current kitty's id. Kind 2 opens the single-item viewer for
 * the last booking. Both booking screens use request code 1, so results from either one return to
 * the fragment under that same code.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.kitty.model.Booking2;
import app.kitty.ui.KittyFragment;

import de.lordenor.sailogy.activities.ScreenSlidePagerActivity;
import de.lordenor.sailogy.kitty.BookingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class KittyClickListener implements View.OnClickListener {
    // selects which kitty action this listener starts
    public final int kind;
    /**
     * The KittyFragment whose context and kitty are read on each click.
     */
    public final Object target;

    public KittyClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            Fragment fragment = (KittyFragment) this.target;
            BookingActivity.Companion companion = BookingActivity.Companion;
            // requireContext throws IllegalStateException if the fragment is not attached to a
            // context when the click arrives.
            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            fragment.startActivityForResult(companion.newExpenseIntent(context, ((KittyFragment) this.target).getKitty().getId()), 1, null);
        } else if (kind == 1) {
            Fragment fragment = (KittyFragment) this.target;
            BookingActivity.Companion companion = BookingActivity.Companion;
            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            // The deposit intent differs from kind 0 only in the Companion factory method used.
            fragment.startActivityForResult(companion.newDepositIntent(context, ((KittyFragment) this.target).getKitty().getId()), 1, null);
        } else if (kind == 2) {
            // last(null) supplies null as the fallback. A null booking or a null partner makes the
            // click do nothing.
            Booking2 booking2 = ((KittyFragment) this.target).getKitty().getBookings().last(null);
            if (booking2 != null) {
                Intrinsics.checkNotNullExpressionValue(booking2, "kitty.bookings.last(null\u2026return@setOnClickListener");
                String partner = booking2.getPartner();
                if (partner != null) {
                    KittyFragment kittyFragment = (KittyFragment) this.target;
                    // The partner value and the booking description are the two values passed to
                    // createSingleIntent, and the activity is started without an options bundle.
                    kittyFragment.startActivity(ScreenSlidePagerActivity.createSingleIntent(kittyFragment.requireContext(), partner, booking2.getDescription()), null);
                }
            }
        } else {
            // Kinds other than 0 to 2 throw a NullPointerException.
            throw null;
        }
    }
}
