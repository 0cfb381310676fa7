/*
 * Drives a toolbar whose look follows a view mode held in a CloudLinksViewModel shared through the
 * host activity: NORMAL shows the title and an open-able drawer, FILE_SELECTION shows a
 * selected-count title with a close icon, and SEARCH shows the search field with a back icon.
 * attachToActivity must run first; it wires the drawer toggle, inflates the layout, applies NORMAL
 * and then starts observing the view model. Each mode emission goes through applyMode for one-off
 * transition work, then the listener, then refreshForMode for drawer lock, icons and visibility.
 * Menu inflation and clicks read the same currentMode, and leaving a mode is requested from the
 * view model rather than set here.
 */
package si.evlarix.filemanagerv2.ui.action_bars.main_action_bar

import actions.ActionItem
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.material.appbar.MaterialToolbar
import dialogs.NewFolderDialog
import dialogs.PopupMenuBuilder
import res.ColorIds
import res.DrawableRes
import res.LayoutIds
import res.MenuRes
import res.StringRes
import res.ViewIds
import utils.ColorUtils
import utils.KeyboardUtils
import viewmodel.CloudLinksViewModel
import viewmodel.CloudLinksViewModel.ViewMode

/**
 * A custom Toolbar that manages three UI modes:
 * 1) NORMAL
 * 2) FILE_SELECTION
 * 3) SEARCH
 *
 * The mode follows the view model; [exitCurrentMode] asks it to revert to NORMAL.
 */
class MainActionBar(context: Context, attrs: AttributeSet?) : MaterialToolbar(context, attrs) {


    // Basic UI references
    private var inflatedView: View? = null

    // The default title when in NORMAL mode
    private var titleView: TextView? = null

    // The search element when in SEARCH mode
    private var searchElement: SearchElement? = null

    /**
     * Last mode applied; null until attachToActivity applies NORMAL, and compared in applyMode so
     * a repeated emission of the same mode skips the transition work.
     */
    private var currentMode: ViewMode? = null

    /**
     * Records whether the Up-button click listener is installed on the drawer toggle, so moving
     * between FILE_SELECTION and SEARCH installs it once; reset when the drawer indicator comes
     * back.
     */
    private var toggleListenerAttached = false

    /**
     * Notified on each mode emission and each selection-data emission from the view model, always
     * before refreshForMode runs.
     */
    interface MainActionBarListener{
        fun onModeChanged()
    }
    private var mainActionBarListener : MainActionBarListener ? = null

    // Drawer references
    private var supportActionBar: ActionBar? = null
    private var drawerToggle: ActionBarDrawerToggle? = null
    private var drawerLayout: DrawerLayout? = null

    // ViewModel
    private val viewModelLazy = (this.context as AppCompatActivity)
        .viewModels<CloudLinksViewModel>()
    /**
     * Resolved lazily from the hosting activity, so the context must be an AppCompatActivity when
     * this view is constructed, and the instance is the activity-scoped one other callers of that
     * activity also get.
     */
    private val mViewModel: CloudLinksViewModel get() = viewModelLazy.value


    /**
     * Popup entry whose click asks the view model to create a folder; it does not open
     * NewFolderDialog.
     */
    val mNewFolderAction: ActionItem =
        ActionItem(
            icon = DrawableRes.icNewFolder,
            title = resources.getString(StringRes.newFolder),
            onCreateMenu = { true },
            onMenuItemClicked = { mViewModel.createNewFolder() }
        )

    /**
     * Popup entry that requests FILE_SELECTION from the view model; the toolbar updates when the
     * mode observer fires.
     */
    val mToSelectionModeAction: ActionItem =
        ActionItem(
            icon = DrawableRes.icSelectionMode,
            title = resources.getString(StringRes.selectFiles),
            onCreateMenu = { true },
            onMenuItemClicked = { mViewModel.enterFileSelectionMode() }
        )

    /**
     * Items shown by the selection popup; replaced as a whole by setupMoreOptions.
     */
    private val moreOptions = ArrayList<ActionItem>()

    //----------------------------------------------------
    // INIT & ATTACH
    //----------------------------------------------------

    /**
     * Configures the drawer toggle, inflates the custom layout
     * and starts observing the view model.
     */
    fun attachToActivity(actionBar: ActionBar?, drawer: DrawerLayout?) {
        supportActionBar = actionBar
        drawerLayout = drawer

        // The toolbar itself is passed so the toggle drives this toolbar's navigation icon;
        // drawerLayout must already be stored.
        drawerToggle = ActionBarDrawerToggle(
            context as Activity,
            drawerLayout,
            this,
            StringRes.navigationDrawerOpen,
            StringRes.navigationDrawerClose
        )
        // drawerToggle was just assigned, so the !! holds; syncState matches the indicator to the
        // drawer's current open or closed state.
        drawerLayout?.addDrawerListener(drawerToggle!!)
        drawerToggle?.syncState()
        // The action bar passed in must be non-null or this throws; the built-in title is hidden
        // because the inflated layout has its own title view.
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        // Inflate the custom layout for the toolbar
        inflatedView = LayoutInflater.from(context).inflate(LayoutIds.mainActionBar, null)
        // Inflated with no parent, so the layout root's own layout params are not applied before
        // addView.
        addView(inflatedView)

        // Link title + search views
        titleView = findViewById(ViewIds.title)
        // Both lookups must find their views, since later code dereferences them with !!.
        searchElement = findViewById(ViewIds.searchElement)
        // Any non-null text, including an empty string after a clear, is forwarded as the search
        // query; only null is filtered.
        searchElement!!.setSearchElementListener { newText ->
            Log.e(TAG, "search text: $newText")
            newText?.let { mViewModel.setSearchQuery(it) }
        }

        // Set initial mode => NORMAL
        applyMode(ViewMode.NORMAL)

        // We set up a nav icon color
        setNavigationIconTint(ColorUtils.resolveColor(context, ColorIds.navigationIconTint))
        // Default popup contents; a later setupMoreOptions call replaces them.
        setupMoreOptions(listOf(mToSelectionModeAction, mNewFolderAction))

        // applyMode has just set currentMode to NORMAL, so this unlocks the drawer and shows the
        // title before any observer is registered.
        refreshForMode()

        observeViewModel()
    }

    /**
     * Throws unless the context is both a ViewModelStoreOwner and a LifecycleOwner; both observers
     * are bound to that lifecycle. Mode emissions must be non-null because of the !!. Selection
     * emissions only refresh, which in FILE_SELECTION rewrites the count, e.g. three selected
     * files formats selectedItemsCount with 3.
     */
    private fun observeViewModel() {
        if(context !is ViewModelStoreOwner || context !is LifecycleOwner)
            throw ClassCastException("Please ensure that the provided Context is a valid FragmentActivity")
        mViewModel.getViewMode().observe(context as LifecycleOwner) {
            applyMode(it!!)
            mainActionBarListener?.onModeChanged()
            refreshForMode()
        }
        mViewModel.getSelectedFilesData().observe(context as LifecycleOwner) {
            mainActionBarListener?.onModeChanged()
            refreshForMode()
        }
    }

    //----------------------------------------------------
    // CORE MODE LOGIC
    //----------------------------------------------------

    /**
     * Apply a new [ViewMode], but do nothing if it's the same as the current mode.
     */
    private fun applyMode(mode: ViewMode?) {
        // Because this check runs first, the NORMAL emission that follows attach repeats no
        // transition work, and the keyboard is hidden only on a real change out of SEARCH.
        if (mode == currentMode) return  // skip if same

        // If leaving SEARCH, hide keyboard
        if (currentMode == ViewMode.SEARCH) {
            KeyboardUtils.hideKeyboard(this)
        }

        // Updated before the per-mode work so refreshForMode and inflateMenuForMode see the new
        // mode.
        currentMode = mode

        when (mode) {
            ViewMode.NORMAL -> {
                // Blanks the title, erasing any selected-count text left over from FILE_SELECTION.
                titleView!!.text = ""
            }

            ViewMode.SEARCH -> {
                // Clearing the field fires its text watcher, so an empty query is also sent to the
                // view model before the field takes focus.
                searchElement!!.setText("")
                searchElement!!.requestFocusAndShowKeyboard()
            }

            ViewMode.FILE_SELECTION -> {

            }

            else -> {} // no-op
        }
    }

    //----------------------------------------------------
    // DRAWER HELPERS
    //----------------------------------------------------
    private fun setDrawerMode(isEnabled: Boolean) {
        // Enabled lets the drawer open and shows the drawer indicator; disabled locks it closed
        // and shows an Up button whose click goes to exitCurrentMode.
        if (isEnabled) {
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)

            // Show the toggle for navigation drawer
            drawerToggle!!.apply {
                isDrawerIndicatorEnabled = true
                // Removing the custom listener returns navigation clicks to the toggle's drawer
                // handling, so the flag is reset to allow installing it again later.
                setToolbarNavigationClickListener(null)
            }
            toggleListenerAttached = false
        } else {
            drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

            // Show the Up button
            drawerToggle!!.apply {
                isDrawerIndicatorEnabled = false
            }
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // refreshForMode calls this on every selection change too, so the guard keeps the
            // listener from being set again each time.
            if(!toggleListenerAttached) {
                drawerToggle!!.setToolbarNavigationClickListener { this.exitCurrentMode() }
                toggleListenerAttached = true
            }
        }
    }

    private fun showSelectionPopup(){
        // Requires non-null selection data; the popup gets the current moreOptions list with that
        // selection.
        PopupMenuBuilder(context,moreOptions,mViewModel.getSelectedFilesData().value!!).show(this)
    }

    private fun showNewFolderDialog(){
        NewFolderDialog(context,mViewModel).show(this)
    }

    private fun refreshForMode() {
        // Does nothing before attachToActivity has stored an action bar.
        supportActionBar ?: return
        when (currentMode) {
            ViewMode.NORMAL -> {
                setDrawerMode(true)
                titleView!!.visibility = View.VISIBLE
                searchElement!!.visibility = View.GONE
            }

            ViewMode.FILE_SELECTION -> {
                setDrawerMode(false)
                // Runs after setDrawerMode(false) enabled the Up button, replacing its icon with a
                // close icon.
                supportActionBar!!.setHomeAsUpIndicator(DrawableRes.icClose)

                titleView!!.visibility = View.VISIBLE
                searchElement!!.visibility = View.GONE
                // If selection data is null, null is passed as the format argument.
                titleView!!.text = String.format(
                    resources.getString(StringRes.selectedItemsCount),
                    (mViewModel.getSelectedFilesData().value)?.getSelectedCount()
                )
            }

            ViewMode.SEARCH -> {
                setDrawerMode(false)
                supportActionBar!!.setHomeAsUpIndicator(DrawableRes.icBack)

                titleView!!.visibility = View.GONE
                searchElement!!.visibility = View.VISIBLE
            }

            null->{

            }
        }
    }

    /**
     * If not in normal mode => revert to NORMAL. Return true if we handled it.
     */
    fun exitCurrentMode(): Boolean {
        // Only asks the view model; the toolbar changes when the resulting mode emission reaches
        // the observer. Also returns true while currentMode is still null before attach.
        return if (currentMode != ViewMode.NORMAL) {
            mViewModel.exitToNormalMode()
            true
        } else {
            false
        }
    }

    //----------------------------------------------------
    // OPTIONS MENU
    //----------------------------------------------------
    /**
     * For SEARCH => no menu
     * For FILE_SELECTION => menuRemove
     * Otherwise => menuDefault
     */
    fun inflateMenuForMode(menu: Menu?, inflater: MenuInflater): Boolean {
        // 0 marks no menu and fails the check below, so SEARCH returns false.
        val menuRes = when (currentMode) {
            ViewMode.SEARCH-> 0
            ViewMode.FILE_SELECTION-> MenuRes.menuRemove
            else -> MenuRes.menuDefault
        }
        if (menuRes > 0) {
            inflater.inflate(menuRes, menu)
            if(currentMode == ViewMode.FILE_SELECTION){
                val selectAllItem = menu?.findItem(ViewIds.selectAll)
                val deselectAllItem = menu?.findItem(ViewIds.deselectAll)
                // Exactly one of select-all and deselect-all stays visible; e.g. with every file
                // selected only deselect-all shows.
                if(mViewModel.areAllFilesSelected()) {
                    selectAllItem?.isVisible = false
                    deselectAllItem?.isVisible = true
                }
                else{
                    selectAllItem?.isVisible = true
                    deselectAllItem?.isVisible = false
                }
            }
            return true
        }
        return false
    }

    /**
     * Handle item selection from the toolbar's menu
     */
    fun onMenuItemClicked(item: MenuItem): Boolean {
        // Mode changes are requested from the view model rather than applied here. The home item
        // returns exitCurrentMode's result, so in NORMAL it reports the click as unhandled.
        return when (item.itemId) {
            ViewIds.search-> {
                mViewModel.enterSearchMode()
                true
            }
            ViewIds.newFolder -> {
                showNewFolderDialog()
                true
            }
            ViewIds.moreOptions -> {
                showSelectionPopup()
                true
            }
            ViewIds.selectAll -> {
                mViewModel.selectAllFiles()
                true
            }
            ViewIds.deselectAll -> {
                mViewModel.deselectAllFiles()
                true
            }
            ViewIds.moreOptions -> {
                true
            }

            android.R.id.home -> {
                exitCurrentMode()
            }

            else -> false
        }
    }

    /**
     * Clears then copies the elements, so later changes to the caller's list do not affect the
     * popup contents.
     */
    fun setupMoreOptions(moreOptions: List<ActionItem>) {
        this.moreOptions.clear()
        this.moreOptions.addAll(moreOptions)
    }

    //----------------------------------------------------
    // DRAWER ACCESS
    //----------------------------------------------------
    /**
     * Provide a way to close the drawer from outside
     */
    fun closeDrawer() {
        // Does nothing before attach, when no drawer layout is stored.
        drawerLayout?.closeDrawers()
    }

    /**
     * Holds a single listener; a new call replaces it and null removes it.
     */
    fun setMainActionBarListener(mainActionBarListener: MainActionBarListener?) {
        this.mainActionBarListener = mainActionBarListener
    }

    companion object{
        private val TAG = MainActionBar::class.java.simpleName
    }

}
