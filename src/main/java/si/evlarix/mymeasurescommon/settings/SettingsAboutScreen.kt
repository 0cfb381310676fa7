/*
 * Shows an about screen with two settings rows, privacy policy and terms, and passes taps on them
 * to an optional listener. The constructor inflates the layout into this frame and fills both rows
 * through bind, each with a title, the same policy icon and no subtitle or end icon. It then
 * attaches one click handler per row. Taps do nothing until setSettingsAboutScreenListener
 * supplies a listener, and passing null stops forwarding again.
 */
package si.evlarix.mymeasurescommon.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import bd.SettingsAboutBinding
import yc.DrawableIds
import yc.StringIds

class SettingsAboutScreen(context: Context, attributeSet: AttributeSet?):
    FrameLayout(context, attributeSet) {
    /**
     * The host implements these callbacks, and each tap on the matching row calls one of them
     * once.
     */
    interface SettingsAboutScreenListener {
        fun onPrivacyPolicyClicked()
        fun onTermsClicked()
    }

    private var binding: SettingsAboutBinding
    private var listener: SettingsAboutScreenListener? = null

    init {
        // Passing true attaches the inflated layout to this frame straight away, so the rows exist
        // before bind is called on them below.
        binding = SettingsAboutBinding.inflate(LayoutInflater.from(context), this, true)
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        binding.itemPrivacyPolicy.apply {
            bind(
                context.getString(StringIds.privacy_policy),
                DrawableIds.ic_policy
            )
        }

        binding.itemTerms.apply {
            bind(
                context.getString(StringIds.terms),
                DrawableIds.ic_policy
            )
        }

        binding.itemPrivacyPolicy.setOnClickListener {
            onPrivacyPolicyClick(it)
        }

        binding.itemTerms.setOnClickListener {
            onTermsClick(it)
        }
    }

    private fun onTermsClick(view: View) {
        listener?.onTermsClicked()
    }

    private fun onPrivacyPolicyClick(view: View) {
        listener?.onPrivacyPolicyClicked()
    }

    fun setSettingsAboutScreenListener(listener: SettingsAboutScreenListener?) {
        this.listener = listener
    }

    companion object {
        private val TAG: String = SettingsAboutScreen::class.java.simpleName
    }
}
