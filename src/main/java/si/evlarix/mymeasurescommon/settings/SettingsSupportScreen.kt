/*
 * Builds a settings support section from an inflated layout with four labelled rows: contact,
 * rate, introduction video and manage subscription. Each tap on a row is relayed to one optional
 * listener. The constructor fills in every row's text and icon and wires its click handler, so the
 * view is ready as soon as it is created. The host then registers a SettingsSupportListener and
 * may hide the subscription row. Taps made before a listener is set, or after it is cleared with
 * null, are dropped.
 */
package si.evlarix.mymeasurescommon.settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import commonbinding.SettingsSupportScreenBinding
import core.DrawableIds
import core.StringIds

class SettingsSupportScreen(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val binding: SettingsSupportScreenBinding
    private var listener: SettingsSupportListener? = null

    init {
        // Inflating with this as parent and attachToRoot true adds the layout's views directly as
        // children of this FrameLayout.
        binding = SettingsSupportScreenBinding
            .inflate(LayoutInflater.from(context), this, true)
        // These LinearLayout params fill both width and height, and they replace whatever params
        // the view had until now.
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

        binding.itemContact.bind(context.getString(StringIds.settingsContact),
                DrawableIds.iconContact)

        // The rate label is a format template with the app name substituted for its placeholder.
        // The introduction video row below is built the same way.
        binding.itemRate.bind(
                String.format(context.getString(StringIds.settingsRateFormat), context.getString(StringIds.appName)),
                DrawableIds.iconRate)

        binding.itemIntroductionVideo.bind(
                String.format(context.getString(StringIds.settingsIntroductionVideoFormat), context.getString(StringIds.appName)),
                DrawableIds.iconIntroductionVideo)

        binding.itemManageSubscription.bind(context.getString(StringIds.settingsManageSubscription),
                DrawableIds.iconManageSubscription)

        // Each handler receives the tapped view but uses only the listener.
        binding.itemContact.setOnClickListener { onContactClick(it) }
        binding.itemRate.setOnClickListener { onRateClick(it) }
        binding.itemIntroductionVideo.setOnClickListener { onIntroVideoClick(it) }
        binding.itemManageSubscription.setOnClickListener { onManageClick(it) }
    }

    private fun onContactClick(view: View) {
        listener?.onContact()
    }

    private fun onRateClick(view: View) {
        listener?.onRate()
    }

    private fun onIntroVideoClick(view: View) {
        listener?.onIntroVideo()
    }

    private fun onManageClick(view: View) {
        listener?.onManageSubscription()
    }

    /**
     * The separator and the row are toggled together. GONE removes both from the layout, so no
     * empty gap is left where the row was.
     */
    fun setManageSubscriptionVisibility(visible: Boolean) {
        if (visible) {
            binding.manageSubscriptionSeparator.visibility =View.VISIBLE
            binding.itemManageSubscription.visibility = View.VISIBLE
        } else {
            binding.manageSubscriptionSeparator.visibility =View.GONE
            binding.itemManageSubscription.visibility = View.GONE
        }
    }

    /**
     * Passing null detaches the current listener, and the safe calls in the click handlers then do
     * nothing.
     */
    fun setSettingsSupportScreenListener(listener: SettingsSupportListener?) {
        this.listener = listener
    }

    interface SettingsSupportListener {
        fun onContact()
        fun onRate()
        fun onIntroVideo()
        fun onManageSubscription()
    }

    companion object {
        private val TAG: String = SettingsSupportScreen::class.java.simpleName
    }
}
