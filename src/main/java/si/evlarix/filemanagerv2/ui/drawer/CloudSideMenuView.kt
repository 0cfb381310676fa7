/*
 * Shows a cloud account header for a side menu, with a logged-in look and a logged-out look chosen
 * by one flag. A click anywhere on the view goes to the listener as a login or a logout request,
 * depending on that flag.
 */
package si.evlarix.filemanagerv2.ui.drawer

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import databinding.CloudSideMenuBinding
import resources.ColorIds
import resources.DrawableRes
import util.ColorUtils

class CloudSideMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    interface CloudSideMenuListener {
        fun onLoginClick()
        fun onLogoutClick()
    }

    private val binding: CloudSideMenuBinding =
        CloudSideMenuBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * This one flag sets both the visible layout and which listener callback a click triggers, so
     * the two always agree.
     */
    private var loggedIn = false
    private var listener: CloudSideMenuListener? = null

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // The handler is on the root view, so a tap anywhere on the header counts, not only a tap
        // on the login or logout button.
        setOnClickListener(fun(it: View) { onHeaderClick(it) })
        updateLayout()
    }

    private fun onHeaderClick(view: View) {
        val l = listener
        if (loggedIn) {
            l?.onLogoutClick()
        } else {
            l?.onLoginClick()
        }
    }

    /**
     * INVISIBLE keeps each child's space, so the header height stays fixed when the state flips.
     */
    private fun updateLayout() {
        if (loggedIn) {
            binding.titleText.visibility = View.VISIBLE
            binding.subtitleText.visibility = View.VISIBLE
            binding.logoutButton.visibility = View.VISIBLE
            binding.loginButton.visibility = View.INVISIBLE
            binding.loginHint.visibility = View.INVISIBLE
        } else {
            binding.titleText.visibility = View.INVISIBLE
            binding.subtitleText.visibility = View.INVISIBLE
            binding.logoutButton.visibility = View.INVISIBLE
            binding.loginButton.visibility = View.VISIBLE
            binding.loginHint.visibility = View.VISIBLE
            // Only the logged-out branch resets the picture; when logged in, the picture keeps
            // whatever setUserPicture last set.
            binding.pictureView.setImageResource(DrawableRes.defaultUser)
            binding.pictureView.imageTintList =
                ColorStateList.valueOf(ColorUtils.getColorFromAttr(context, ColorIds.defaultTint))
        }
    }

    fun setHeaderTexts(title: String, subtitle: String) {
        binding.titleText.text = title
        binding.subtitleText.text = subtitle
    }

    fun setLoggedInLayout(loggedIn: Boolean) {
        this.loggedIn = loggedIn
        updateLayout()
    }

    /**
     * A null bitmap falls back to the default avatar with the theme tint; a real bitmap clears the
     * tint so the photo shows in its own colors.
     */
    fun setUserPicture(bitmap: Bitmap?) {
        if (bitmap != null) {
            binding.pictureView.setImageBitmap(bitmap)
            binding.pictureView.imageTintList = null
        } else {
            binding.pictureView.setImageResource(DrawableRes.defaultUser)
            binding.pictureView.imageTintList =
                ColorStateList.valueOf(ColorUtils.getColorFromAttr(context, ColorIds.defaultTint))
        }
    }

    fun setDrawerHeaderViewListener(listener: CloudSideMenuListener?) {
        this.listener = listener
    }
}
