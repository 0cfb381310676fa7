/*
 * A lock icon with a hidden message label that can shake the icon and briefly show a text, and
 * that reports icon taps to an optional listener. Both animations are chains of
 * ViewPropertyAnimator steps in the companion object, each step linked to the next through an end
 * action. The shake loops through shakeStep, shakeReverse, shakeForward and continueShake until
 * the count reaches its limit. The message fades in, waits, fades out and is then hidden. Each
 * step receives the view as a parameter, so the only state shared along the chain is the cycle
 * limit.
 */
package si.evlarix.mymeasureslib.v2.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import kotlin.jvm.internal.Ref
import libbinding.LockProjectViewBinding
import util.DisplayUtils

class LockProjectView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding: LockProjectViewBinding
    private var listener: LockProjectListener? = null

    init {
        binding = LockProjectViewBinding
            .inflate(LayoutInflater.from(context), this, true)
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        // The message starts hidden until showMessage makes it visible.
        binding.lockMessage.visibility = View.GONE
        binding.lockIcon.setOnClickListener { onLockClick(it) }
    }

    private fun onLockClick(view: View) {
        listener?.onLockClick()
    }

    fun startShake() {
        // The cycle limit sits in an IntRef read by every step. With SHAKE_COUNT 5 and 15 ms per
        // move, the icon makes 15 moves of a 2 dp offset, taking about 225 ms in total.
        val shakeTimes = Ref.IntRef()
        shakeTimes.element = SHAKE_COUNT
        shakeStep(shakeTimes, this, DisplayUtils.dpToPx(context, 2f), SHAKE_DURATION, 0)
    }

    /**
     * Fades the message in over 200 ms, keeps it for message_duration ms, then fades it out over
     * 200 ms. For example, a duration of 3000 ms keeps the text on screen for about 3.4 s.
     */
    fun showMessage(messageText: String, message_duration: Long) {
        binding.lockMessage.text = messageText
        binding.lockMessage.alpha = 0f
        binding.lockMessage.visibility = View.VISIBLE

        binding.lockMessage.animate()
            .alpha(1f)
            .setDuration(200)
            .withEndAction { hideMessageAfterDelay(this, message_duration) }
            .start()
    }

    fun setLockVisibility(visible: Boolean) {
        if (visible) {
            binding.lockIcon.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the icon's space in the layout, so the view's size does not change
            // when the lock is hidden.
            binding.lockIcon.visibility = View.INVISIBLE
        }
    }

    fun setLockProjectViewListener(listener: LockProjectListener?) {
        this.listener = listener
    }

    interface LockProjectListener {
        fun onLockClick()
    }

    companion object {
        private const val SHAKE_COUNT = 5
        private const val SHAKE_DURATION = 15L

        // One shake cycle moves the icon right, then left twice as far, then back to the start.
        private fun shakeStep(shakeTimes: Ref.IntRef, lockProjectView: LockProjectView, offset: Float, duration: Long,count: Int) {
            // count starts at 0 and grows by one per full cycle. Once it reaches the limit, no
            // further animation is started.
            if (count < shakeTimes.element) {
                lockProjectView.binding.lockIcon.animate()
                    .translationXBy(offset)
                    .setDuration(duration)
                    .withEndAction { shakeReverse(lockProjectView, offset, duration, count,shakeTimes) }
                    .start()
            } else {
                lockProjectView.translationX = 0f
            }
        }

        private fun shakeReverse(lockProjectView: LockProjectView, offset: Float, duration: Long,count: Int,shakeTimes: Ref.IntRef) {
            // Moving back by twice the offset takes the icon from +offset to -offset.
            lockProjectView.binding.lockIcon.animate()
                .translationXBy(-2 * offset)
                .setDuration(duration)
                .withEndAction { shakeForward(lockProjectView, offset, duration, count, shakeTimes) }
                .start()
        }

        private fun shakeForward(lockProjectView: LockProjectView, offset: Float, duration: Long, count: Int,  shakeTimes: Ref.IntRef) {
            // This final forward move returns the icon to where the cycle started, so every cycle
            // has a net movement of zero.
            lockProjectView.binding.lockIcon.animate()
                .translationXBy(offset)
                .setDuration(duration)
                .withEndAction { continueShake(count, shakeTimes, lockProjectView, offset, duration) }
                .start()
        }

        private fun continueShake(count: Int, shakeTimes: Ref.IntRef, lockProjectView: LockProjectView, offset: Float, duration: Long) {
            shakeStep(shakeTimes, lockProjectView, offset, duration, count + 1)
        }

        private fun hideMessageAfterDelay(lockProjectView: LockProjectView, delay: Long) {
            // The wait is posted on the message view itself, and the fade-out starts only after
            // the delay has passed.
            lockProjectView.binding.lockMessage.postDelayed( { fadeOutMessage(lockProjectView) }, delay)
        }

        private fun fadeOutMessage(lockProjectView: LockProjectView) {
            lockProjectView.binding.lockMessage.animate()
                .alpha(0f)
                .setDuration(200)
                .withEndAction { hideMessage(lockProjectView) }
                .start()
        }

        private fun hideMessage(lockProjectView: LockProjectView) {
            // Hiding with GONE returns the layout to how it was before the message appeared.
            lockProjectView.binding.lockMessage.visibility = View.GONE
        }
    }
}
