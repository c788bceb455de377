/*
 * Shows a float amount as localized currency text, either set at once or animated from the last
 * shown amount by a ValueAnimator whose update listener gets this view, the formatter and the
 * coloring flag. currentValue links showValue, updateColor and reset, since it is where the next
 * animation starts.
 */
package de.lordenor.sailogy.kitty.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.AppCompatTextView
import app.format.AnimatedValueTextUpdater
import app.kitty.model.ExchangeRate
import de.lordenor.sailogy.R
import java.text.DecimalFormat
import java.text.NumberFormat

class ValueTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    // Cache the default colors to use in the animator
    private var colorPositive: Int = ContextCompat.getColor(context, R.color.colorPositive)
        set(value) {
            updateColor(currentValue)
        }
    private var colorNeutral: Int = ContextCompat.getColor(context, android.R.color.black)
        set(value) {
            updateColor(currentValue)
        }
    private var colorNegative: Int = ContextCompat.getColor(context, R.color.colorNegative)
        set(value) {
            updateColor(currentValue)
        }
    private var currentValue: Float = 0f

    fun showValue(value: Float, currency: ExchangeRate, colored: Boolean = true, animated: Boolean = false) {
        val nf = NumberFormat.getCurrencyInstance()
        val currentCurrency = currency.getCurrency()
        // Use the known currency, otherwise show the code as currency symbol
        if (currentCurrency != null) {
            nf.currency = currentCurrency
        } else {
            val format = nf as DecimalFormat
            // decimalFormatSymbols returns a copy, so the changed copy must be assigned back, or
            // the currency code would never appear as the symbol.
            format.decimalFormatSymbols =
                format.decimalFormatSymbols.apply { this.currencySymbol = (currency.code) }
        }

        if (animated) {
            val valueAnimator = ValueAnimator.ofFloat(currentValue, value)
            valueAnimator.duration = 500
            valueAnimator.addUpdateListener(AnimatedValueTextUpdater(this, nf, colored))
            valueAnimator.start()
        } else {
            text = nf.format(value)
            if (colored) updateColor(value)
        }
        // This is stored right after the animation starts. An animated call made during a running
        // animation therefore starts from this target and not from the frame on screen: showing 0,
        // then calling for 10 and at once for 20, animates from 10 to 20.
        currentValue = value
    }

    /**
     * Update the text color depending on value
     */
    fun updateColor(value: Float) {
        // -0f equals 0f and gets the neutral color. NaN fails both tests and falls through to the
        // positive color.
        setTextColor( when {
            value < 0 -> colorNegative
            value == 0f -> colorNeutral
            else -> colorPositive
        } )
    }

    fun reset(resetColor: Boolean = false) {
        currentValue = 0f
        text = ""
        // With resetColor the neutral color is applied, because currentValue is now 0.
        if (resetColor) updateColor(currentValue)
    }
}
