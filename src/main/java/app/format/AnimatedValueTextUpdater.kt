package app.format

import android.animation.ValueAnimator
import de.lordenor.sailogy.kitty.views.ValueTextView
import java.text.NumberFormat

class AnimatedValueTextUpdater(
        private val textView: ValueTextView,
        private val format: NumberFormat,
        private val animate: Boolean) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Float
        textView.text = format.format(animatedValue)
        // The text is set on every frame; the colour follows the value only when animate is true.
        if (animate) {
            textView.updateColor(animatedValue)
        }
    }
}
