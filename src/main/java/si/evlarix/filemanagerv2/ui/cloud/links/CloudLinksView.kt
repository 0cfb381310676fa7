/*
 * Shows a bottom sheet where the user can view, create, delete and update the shareable links of a
 * cloud file. The first tab holds the password link and the second tab holds the regular link.
 * setDataAndShow stores the file and loads its links through a view model scoped to the activity.
 * After layout it slides the sheet in and redraws the panels. Button handlers call the view model
 * and observe its LiveData with the hosting activity as lifecycle owner, then update the cached
 * regularLink and passwordLink before redrawing. show and hide share the animating flag and ignore
 * calls while it is set.
 */
package si.evlarix.filemanagerv2.ui.cloud.links

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelLazy
import com.google.android.material.tabs.TabLayout
import cc.CloudLinksBinding
import mc.DialogHelper
import pb.DrawableRes
import pb.StringRes
import sb.CloudLink
import ub.FileItem
import wc.CloudLinksViewModel
import y2.f_2

/**
 * The context is cast to AppCompatActivity and to LifecycleOwner, so the view only works when
 * inflated with an activity context; any other context throws ClassCastException.
 */
class CloudLinksView constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    companion object {
        private val TAG = CloudLinksView::class.java.simpleName
        private const val ANIMATION_DURATION = 300L
        private const val LAYOUT_ANIMATION_DURATION = 300L
    }

    private var listener: CloudLinksListener? = null
    private var cloudFile: FileItem? = null
    private lateinit var binding: CloudLinksBinding
    /**
     * Set when show or hide starts; it is cleared by the end action of the sheet slide or of a
     * panel animation.
     */
    private var animating = false
    /**
     * Returned by isDisplayed; it changes when show or hide starts, not when the animation ends.
     */
    private var shown = false
    /**
     * Stops loadLinks from starting a second request and makes updateViews show the loading
     * layout.
     */
    private var loading = false
    /**
     * Cached links of the current file; getDisplayedLink picks one by the selected tab.
     */
    private var regularLink: CloudLink? = null
    private var passwordLink: CloudLink? = null
    /**
     * The view model is created lazily from the activity's store and default factory, so it
     * belongs to the activity rather than to this view.
     */
    private val viewModelLazy =
        ViewModelLazy(CloudLinksViewModel::class,
            ViewModelStoreProvider(context as AppCompatActivity),
            DefaultViewModelFactoryProvider(context))

    init {
        binding = CloudLinksBinding.inflate(LayoutInflater.from(getContext()), this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Makes the sheet consume its own taps so they do not reach the outer click listener,
        // which hides the view.
        binding.mainLayout.isClickable = true
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Switching tabs only redraws from the cached links; nothing is reloaded.
                updateViews()
            }

        })
        binding.closeButton.setOnClickListener { hide() }
        binding.createLinkButton.setOnClickListener {
            // A visible progress bar marks a request in flight, so repeated taps are ignored.
            if (binding.createProgress.visibility == VISIBLE) return@setOnClickListener
            cloudFile?.let {
                binding.createProgress.visibility = VISIBLE
                // Read before the request, so the result goes to the slot of the tab that was
                // active at the tap, even if the user switches tabs while waiting.
                val on = isFirstTabActive()
                getViewModel().createLink(it.path, on).observe(context as LifecycleOwner) { result ->
                    if (result.isSuccess) {
                        if (on) {
                            setPasswordLink(result.data)
                        } else {
                            setRegularLink(result.data)
                        }
                    }
                    binding.createProgress.visibility = GONE
                    // If the tab now shown has no link, for example after a failed create, the
                    // panels are left unchanged.
                    val shownLink = getDisplayedLink() ?: return@observe
                    showDetailsPanel()
                    setLinkDataToLayout(shownLink)
                }
            }
        }
        binding.deleteLinkButton.setOnClickListener {
            if (binding.deleteProgress.visibility == VISIBLE) return@setOnClickListener
            cloudFile?.let { file ->
                val link = getDisplayedLink()
                link?.let {
                    val msg = if (link.isPasswordLink) resources.getString(StringRes.delete_password_link_message) else resources.getString(StringRes.delete_regular_link_message)
                    // The delete request is sent only from the callback given to the confirm
                    // dialog, not directly on the tap.
                    DialogHelper.showConfirmDialog(context,
                        resources.getString(StringRes.delete_link_title),
                        msg,
                        {
                            binding.deleteProgress.visibility = VISIBLE
                            getViewModel().deleteLink(file.path, link).observe(context as LifecycleOwner) { result ->
                                if (result.isSuccess) {
                                    if (link.isPasswordLink) {
                                        setPasswordLink(null)
                                    } else {
                                        setRegularLink(null)
                                    }
                                }
                                binding.deleteProgress.visibility = GONE
                                // Links are reloaded whether or not the delete succeeded, so the
                                // cache and panels follow the view model's answer.
                                loadLinks()
                            }
                        },
                        null)
                }
            }
        }
        binding.updateLinkButton.setOnClickListener {
            if (binding.updateProgress.visibility == VISIBLE) return@setOnClickListener
            cloudFile?.let { file ->
                val link = getDisplayedLink()
                link?.let {
                    binding.updateProgress.visibility = VISIBLE
                    getViewModel().updateLink(file.path, link).observe(context as LifecycleOwner) { result ->
                        if (result.isSuccess) {
                            // On success the cached link of that kind is cleared; the sheet is
                            // hidden in either case.
                            if (link.isPasswordLink) {
                                setPasswordLink(null)
                            } else {
                                setRegularLink(null)
                            }
                        }
                        hide()
                    }
                }
            }
        }
        binding.altActionButton.setOnClickListener {
            val cloudLink = getDisplayedLink()
            // The listener's third argument receives whether this is the password link.
            cloudLink?.let { listener?.onLinkAltAction(it.url, it.password, it.isPasswordLink) }
            hide()
        }

        binding.actionButton.setOnClickListener {
            val cloudLink = getDisplayedLink()
            cloudLink?.let { listener?.onLinkAction(it.url, it.password, it.isPasswordLink) }
            hide()
        }


        // Taps that land outside mainLayout hide the view.
        setOnClickListener {
            hide()
        }
    }

    fun hide() {
        if (animating) {
            return
        }
        animating = true
        shown = false
        // The root fades out and ends INVISIBLE while the sheet slides to y = height, just past
        // the bottom edge; only the end of the slide clears animating.
        animate().alpha(0f).setDuration(ANIMATION_DURATION).withEndAction {
            visibility = INVISIBLE
        }
        binding.mainLayout.animate().y(height.toFloat()).setDuration(ANIMATION_DURATION).withEndAction {
            animating = false
        }
    }

    fun show() {
        if (animating) {
            return
        }
        animating = true
        shown = true
        visibility = VISIBLE
        // Alpha and position are reset first so the sheet always enters from below. With height
        // 1000 and sheet height 400, it slides from y 1000 to 600.
        alpha = 0f
        animate().alpha(1f).setDuration(ANIMATION_DURATION)
        binding.mainLayout.y = height.toFloat()
        binding.mainLayout.animate().y((height - binding.mainLayout.height).toFloat()).setDuration(ANIMATION_DURATION).withEndAction {
            animating = false
        }
    }

    private fun showDetailsPanel() {
        binding.linkDetailsLayout.visibility = VISIBLE
        binding.emptyLayout.visibility = INVISIBLE
        // The target passed is the same resting position show uses, height minus sheet height, for
        // example 1000 - 400 = 600.
        f_2.C(binding.mainLayout).B(height - binding.mainLayout.height).u(LAYOUT_ANIMATION_DURATION).c {
            animating = false
        }.v()
    }

    private fun showEmptyPanel() {
        binding.linkDetailsLayout.visibility = INVISIBLE
        binding.emptyLayout.visibility = VISIBLE
        // The empty panel is shorter than the details panel, so the sheet moves down by the difference
        f_2.C(binding.mainLayout).B(height - (binding.mainLayout.height - (binding.linkDetailsLayout.height - binding.emptyLayout.height))).u(LAYOUT_ANIMATION_DURATION).c {
            // With height 1000, sheet 400, details 300 and empty 100, the target is 1000 - (400 -
            // 200) = 800.
            animating = false
        }.v()
    }

    private fun loadLinks() {
        // Returns if a load is already running or no file has been set.
        if (loading) return
        (cloudFile ?: return).let {
            loading = true
            // Both caches are cleared first, so a kind missing from the result shows as empty.
            regularLink = null
            passwordLink = null
            getViewModel().getLinks(it.path).observe((context as LifecycleOwner)) { result ->
                if (result.isSuccess) {
                    result.data?.let {
                        Log.e(TAG, "got links $it")
                        // If several links of one kind arrive, the last one overwrites the earlier
                        // ones.
                        it.forEach {
                            if (it.isPasswordLink) {
                                setPasswordLink(it)
                            } else {
                                setRegularLink(it)
                            }
                        }
                    }
                } else {
                    // On failure the sheet is hidden, but loading is still reset and the views are
                    // redrawn.
                    hide()
                }
                loading = false
                updateViews()
            }
        }
    }

    private fun updateViews() {
        // There is nothing to draw until setDataAndShow has set a file.
        if (cloudFile == null) return
        if (loading) {
            binding.linkDetailsLayout.visibility = INVISIBLE
            binding.emptyLayout.visibility = INVISIBLE
            binding.loadingLayout.visibility = VISIBLE
        } else {
            binding.loadingLayout.visibility = GONE
            // The first tab, or hidden tabs, means the password link, so the labels follow that
            // choice.
            if (isFirstTabActive()) {
                binding.createLinkButton.text = resources.getString(StringRes.create_password_link)
                binding.emptyTitleText.text = resources.getString(StringRes.password_link_title)
                binding.detailsTitleText.text = resources.getString(StringRes.password_link_title)
            } else {
                binding.createLinkButton.text = resources.getString(StringRes.create_regular_link)
                binding.emptyTitleText.text = resources.getString(StringRes.regular_link_title)
                binding.detailsTitleText.text = resources.getString(StringRes.regular_link_title)
            }
            val link = getDisplayedLink()
            if (link == null) {
                showEmptyPanel()
            } else {
                showDetailsPanel()
                setLinkDataToLayout(link)
            }
        }
    }

    private fun getDisplayedLink(): CloudLink? {
        return if (isFirstTabActive()) {
            passwordLink
        } else {
            regularLink
        }
    }

    private fun setLinkDataToLayout(link: CloudLink) {
        binding.linkText.text = link.url
        val password = link.password
        // A null password means an unprotected link; the text is blanked so a previous link's
        // password does not stay on screen.
        if (password == null) {
            binding.passwordStateText.text = resources.getString(StringRes.link_without_password)
            binding.passwordStateIcon.setImageResource(DrawableRes.ic_link_unlocked)
            binding.passwordText.visibility = INVISIBLE
            binding.passwordText.text = ""
        } else {
            binding.passwordStateText.text = resources.getString(StringRes.link_with_password)
            binding.passwordStateIcon.setImageResource(DrawableRes.ic_link_locked)
            binding.passwordText.visibility = VISIBLE
            binding.passwordText.text = password
        }
    }

    fun setDataAndShow(fi: FileItem) {
        cloudFile = fi
        // When the link type cannot be chosen, the tabs are hidden and tab 0 is selected, so only
        // the password link is used.
        if (fi.isLinkTypeSelectable) {
            binding.tabLayout.visibility = VISIBLE
        } else {
            binding.tabLayout.visibility = GONE
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0))
        }
        loadLinks()
        // show and the panel animations need the sheet's measured height, so they wait for layout.
        binding.mainLayout.doOnLayout {
            show()
            updateViews()
        }
    }

    // A hidden tab layout always counts as the first tab
    private fun isFirstTabActive() = (binding.tabLayout.selectedTabPosition == 0 || binding.tabLayout.visibility != VISIBLE)

    private fun getViewModel(): CloudLinksViewModel {
        return viewModelLazy.value
    }

    fun isDisplayed(): Boolean {
        return shown
    }

    fun setCloudLinksViewListener(listener: CloudLinksListener?) {
        this.listener = listener
    }

    private fun setPasswordLink(link: CloudLink?) {
        passwordLink = link
    }

    private fun setRegularLink(link: CloudLink?) {
        regularLink = link
    }

    interface CloudLinksListener {
        /**
         * otherFormat receives the link's isPasswordLink flag.
         */
        fun onLinkAction(link: String, password: String?, otherFormat: Boolean)
        fun onLinkAltAction(link: String, password: String?, otherFormat: Boolean)
    }

}
