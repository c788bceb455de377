package app.waypoint.details

import app.log.LogUtils

import b.a.a.m.a_2

import c.f.c.y

import de.lordenor.sailogy.R
import de.lordenor.sailogy.views.HighlightDetailsLayout

import i.D
import i.b_2
import i.d_2

class ReportCallback(val layout: HighlightDetailsLayout) : d_2<y> {
    /**
     * Failure only logs the request and the throwable. No dialog is shown.
     */
    override fun a(call: b_2<y>, t: Throwable) {
        LogUtils.logDebug("onFailure: call.request()=[${call.k()}], t=[$t]")
    }

    override fun a(call: b_2<y>, response: D<y>) {
        val jsonObject = response.b
        // A dialog needs a successful response with a body. The "error" element selects either
        // success or the body's "message" text.
        if (response.a() && jsonObject != null) {
            val errorElement = jsonObject.a("error")
            if (!errorElement.a()) {
                a_2(layout.context).apply {
                    b(R.string.report_success)
                    d(android.R.string.ok, null)
                }.b()
            } else {
                a_2(layout.context).apply {
                    b(R.string.error)
                    a.h = jsonObject.a("message").j()
                    d(android.R.string.ok, null)
                }.b()
            }
        } else {
            // Anything else is only logged.
            LogUtils.logDebug(response.a.d)
        }
    }

}
