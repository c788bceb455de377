/*
 * On tap, starts exportKmlWithPermission when the host is a SailoxxDetailsActivity and
 * checkKmlPurchase returns true.
 */
package app.cruise

import android.view.View
import de.lordenor.sailogy.sailoxx.SailoxxDetailsActivity

class KmlExportClickListener(private val fragment: CruiseDetailsFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.activity as? SailoxxDetailsActivity)?.apply {
            if (checkKmlPurchase()) {
                exportKmlWithPermission()
            }
        }
    }
}
