package si.evlarix.filemanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import si.evlarix.filemanager.acitivities.FMLockActivity;
import si.evlarix.filemanager.exceptions.StorageException;
import si.evlarix.filemanager.model.AppState;
import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.ElementKind;
import si.evlarix.filemanager.model.FileItem;
import si.evlarix.filemanager.model.FileSystemApp;
import si.evlarix.filemanager.model.GridCell;
import si.evlarix.filemanager.model.GridLayout;
import si.evlarix.filemanager.model.ItemColor;
import si.evlarix.filemanager.model.LockType;
import si.evlarix.filemanager.model.SecureItem;
import si.evlarix.filemanager.model.Settings;
import si.evlarix.filemanager.popup.AddPopup;
import si.evlarix.filemanager.popup.MenuPopup;
import si.evlarix.filemanager.popup.SharePopup;
import si.evlarix.filemanager.sorting.SortOrder;
import si.evlarix.filemanager.tutorial.FmTutorialView;
import si.evlarix.filemanager.ui.FileUtils;
import si.evlarix.filemanager.ui.ShareHelper;
import si.evlarix.filemanager.ui.ZipArchiver;
import si.evlarix.filemanager.views.AbstractFileFragment;
import si.evlarix.filemanager.views.AbstractItemLayout;
import si.evlarix.filemanager.views.FMFolderPager;
import si.evlarix.filemanager.views.FMMainView;
import si.evlarix.filemanager.views.FMPager;
import si.evlarix.filemanager.views.FMPagerDots;
import si.evlarix.filemanager.views.FileItemView;
import si.evlarix.filemanager.views.FilePageFragment;
import si.evlarix.filemanager.views.FolderPageFragment;
import si.evlarix.filemanager.views.FolderPagerAdapter;
import si.evlarix.filemanager.views.FolderContentPagerAdapter;
import si.evlarix.filemanager.views.SearchFragment;
import si.evlarix.mymeasurescommon.StringResourceIds;

public abstract class BaseFileManagerActivity extends PermissionActivity implements TopBarFragment.OnEditButtonPressedListener {
    /**
     * Tag passed to logEvent for every debug message this class writes.
     */
    static final String TAG = "V";

    /**
     * Index of the folder being shown: 0 is the root (initialize uses it when there is no saved
     * state, and deleteFolderThumbnails stops there), -2 is the search results folder, and
     * onBackPressed sends any negative key back to the root.
     */
    protected int activeFolderKey;
    /**
     * Folder that onActivityResult opens after a successful unlock (result 3), only when it is
     * greater than 0; saved and restored under "mSwitchToActiveFolderKey".
     */
    protected int switchToFolderKey;
    /**
     * Restored from "mEditFolderNum", which onSaveInstanceState writes from the active item's
     * index only when the main view has an active item.
     */
    protected int editFolderNum;
    /**
     * Folder pager page restored from "mFolderPagerPageNumber"; initialize moves the folder pager
     * there only when it is above 0.
     */
    protected int folderPagerPage;
    /**
     * Private preferences file that holds the list-view flag and the sort order ordinal; assigned
     * in initialize.
     */
    protected SharedPreferences preferences;
    protected FMMainView mainView;
    /**
     * View returned by createFileView; onCreate adds it to the main FMMainView and initialize
     * later gives it a ReadyListener.
     */
    protected AbstractItemLayout mainContentView;
    protected FolderContentPagerAdapter fileAdapter;
    protected FolderPagerAdapter folderAdapter;
    /**
     * File pager: page 0 holds the SearchFragment (cancelSearch casts fragment 0 to it) and page 1
     * is the first page of files, which is why many paths call setCurrentItem(1) to leave search.
     */
    protected FMPager filePager;
    /**
     * One-row pager of folder icons; its current page decides which folder fragment duplicate and
     * delete work on.
     */
    protected FMFolderPager folderPager;
    protected FMPagerDots pagerDots;
    protected FmTutorialView renameTutorialView;
    protected TopBarFragment topBar;
    /**
     * Text shown in the top bar; setFolderTitle, showHelpScreen, exitHelpMode and initialize set
     * it and updateTitle pushes it to the title view.
     */
    String title;
    protected final long timeoutMillis = 2000;
    protected boolean isSearchActive;
    /**
     * Read from preferences in initialize; passed to the file adapter as complex mode and to the
     * top bar menu.
     */
    boolean isListView;
    /**
     * Captured from mainView.isRenaming in onPause and restored from the Bundle; onResume posts a
     * RenameRestoreRunnable when it is true and the screen is not returning from the lock screen.
     */
    protected boolean isRenameScreen;
    boolean inEditMode;
    /**
     * Set in initialize whenever there is saved state; onResume then calls
     * deleteSelectedItemsFromIntent.
     */
    protected boolean restoreRequested = false;
    /**
     * Makes recordLayoutPositions run once per activity instance.
     */
    private boolean layoutRecorded;
    /**
     * Set when a delete stopped to ask for a folder password; result 3 reruns the delete, and
     * onActivityResult clears the flag after every result.
     */
    private boolean runDeleteAfterResult = false;
    /**
     * Same as the delete flag, for a duplicate that stopped at a locked folder.
     */
    private boolean runDuplicateAfterResult = false;
    /**
     * Set by the cancel, clear-password and lock results; onResume posts a ResetStateRunnable 300
     * ms later and then clears it.
     */
    protected boolean returnedFromLock;
    /**
     * True when initialize ran without saved state; onResume sets it back to false at the end of
     * every resume.
     */
    protected boolean isFirstLaunch;
    /**
     * Set true by unlock result 3 and false by result 5; only initialize's saved-state branch
     * reads it, replacing activeFolderKey with switchToFolderKey.
     */
    private boolean pendingFolderSwitch;
    /**
     * Created in onCreate without a Looper argument, so it posts to the main thread's queue.
     */
    public Handler handler;

    /**
     * Whether the help screen replaces the folder view; onResume copies it into AppState and saved
     * state carries it under "helpEnabled".
     */
    boolean isHelpEnabled = false;

    /**
     * Receiver registered in initialize for the views-bootstrapped broadcast; onDestroy
     * unregisters it only when initialize created it.
     */
    CallbackBroadcastReceiver bootstrapReceiver;
    /**
     * Fragments reported by onAttachFragment, held weakly so this list does not keep them alive;
     * refreshFragmentReferences hands the live ones to the adapters and empties the list.
     */
    List<WeakReference<Fragment>> attachedFragments = new ArrayList<>();
    /**
     * Work held back for later: folder switches made while the current file fragment is busy, and
     * runOrQueue runnables that threw on their first run.
     */
    protected List<Runnable> pendingRunnables = new ArrayList<>();
    /**
     * How long this screen has been in use; started on a fresh start.
     */
    protected final SessionTimer sessionTimer = new SessionTimer();

    /**
     * Subclass hook that runs the runnable once it is ready; shareByEmail sends its ListTask
     * through it.
     */
    protected abstract void postWhenReady(Runnable runnable);

    /**
     * Reloads the subclass state, then drops the intent so getIntent returns null and
     * isOpenedWithFile reports false from then on.
     */
    private void deleteSelectedItemsFromIntent() {
        reloadAfterIntent();
        setIntent(null);
    }

    /**
     * Copies on-screen sizes and positions into GridLayout; the views have to be laid out first,
     * because before layout getWidth, getHeight and getLocationOnScreen report 0.
     */
    void recordLayoutPositions() {
        if (layoutRecorded) {
            return;
        }

        layoutRecorded = true;

        int[] location = new int[2];
        // The one location array is overwritten by each getLocationOnScreen call, so every y value
        // must be read before the next call.
        this.filePager.getLocationOnScreen(location);
        GridLayout.getInstance().setAvailableWidth(this.filePager.getWidth());
        GridLayout.getInstance().setFileOffset(location[1]);

        FrameLayout folderPagerWrapper = (FrameLayout) findViewById(ViewIds.folders_wrapper);
        folderPagerWrapper.getLocationOnScreen(location);
        GridLayout.getInstance().setTopPadding(findViewById(ViewIds.pager_dots).getHeight());
        // setHeight gets the folder wrapper's screen y with the file grid's column and row counts,
        // and setWidth gets the folder pager's height with the folder counts; onSaveInstanceState
        // stores the same two values as "folderBarPositionY" and "folderBarHeight".
        GridLayout.getInstance().setHeight(location[1], fileAdapter.getColumnCount(), fileAdapter.getRowCount());
        GridLayout.getInstance().setWidth(this.folderPager.getHeight(), folderAdapter.getColumnCount(), folderAdapter.getRowCount());
        this.folderPager.getLocationOnScreen(location);
        GridLayout.getInstance().setFolderOffset(location[1]);
    }

    /**
     * Slides the highlight view under the active folder's cell in the folder bar, using the 300 ms
     * animation and, on Lollipop and later, the linear_out_slow_in interpolator.
     */
    void refreshLayout() {
        final View yellowView = findViewById(ViewIds.it_was_all_yellow);
        // The folder's depth is the length of its path, and the cell index is (depth - 1) modulo
        // the cells per folder page: a path of 6 with 4 folder cells gives (6 - 1) % 4 = 1, the
        // second cell; with no folder cells it falls back to 0 to avoid dividing by zero.
        int folderPosition = FileSystemApp.getInstance().getFolderPath(activeFolderKey).size();
        int positionInView = GridLayout.getInstance().getFolderCount() > 0 ? ((folderPosition - 1) % GridLayout.getInstance().getFolderCount()) : 0;
        GridCell cell = GridLayout.getInstance().getCell(positionInView, ElementKind.FOLDER);
        Interpolator interpolator = null;
        if (DeviceUtils.isLollipop()) {
            interpolator = AnimationUtils.loadInterpolator(getApplicationContext(), android.R.interpolator.linear_out_slow_in);
        }

        // First placement for a first-level folder, with both the cell and the highlight still at
        // x 0: the highlight is sized to the cell width plus 10%, so a 200 px cell gives 200 + 20
        // = 220, then it fades in and is handed to the folder pager.
        if (cell.getX() == 0 && yellowView.getX() == 0 && folderPosition == 1) {
            int margin = (int) (0.1 * GridLayout.getInstance().getFolderCellWidth());
            yellowView.getLayoutParams().width = GridLayout.getInstance().getFolderCellWidth() + margin;
            yellowView.animate().setInterpolator(interpolator).alpha(1).setDuration(300).start();
            this.folderPager.setYellow(yellowView);
        } else {

            // Later moves keep the view 10% wider than the cell and shift it left by half the
            // margin so it is centred: a cell at x 400 with width 200 gives margin 20 and x 390,
            // spanning 390 to 610 around the cell's 400 to 600.
            int margin = (int) (0.1 * GridLayout.getInstance().getFolderCellWidth());

            yellowView.animate().setInterpolator(interpolator).setDuration(300).x(cell.getX() - margin / 2).start();
        }

    }

    /**
     * Supplies the subclass's content view; onCreate calls it with the base context before any
     * other view setup.
     */
    public abstract AbstractItemLayout createFileView(Context context);

    private void showAddPopup() {
        new AddPopup(this, findViewById(ViewIds.topBar), activeFolderKey, new AddPopupActionListener(this));
    }

    /**
     * Tells the menu whether a lock activity class exists; the base getLockActivityClass returns
     * null, so subclasses that keep it get false here.
     */
    private void showTopBarMenu() {
        MenuPopup menuPopup = new MenuPopup(this, isListView, getLockActivityClass() != null);
        menuPopup.setListener(new MenuActionListener(this, menuPopup));
        menuPopup.showAsDropDown(findViewById(ViewIds.topbar_menuBtn), 0, 0);
    }

    /**
     * Hands each fragment reported by onAttachFragment to the adapter of its kind (search
     * fragments go with the file pages), then points both adapters at activeFolderKey and reloads
     * the files.
     */
    public void refreshFragmentReferences() {
        for (WeakReference<Fragment> reference : attachedFragments) {
            Fragment fragment = reference.get();
            if (fragment != null) {
                if (fragment instanceof FolderPageFragment) {
                    folderAdapter.addFragment((FolderPageFragment) fragment);
                } else if (fragment instanceof FilePageFragment) {
                    fileAdapter.addFragment((FilePageFragment) fragment);
                } else if (fragment instanceof SearchFragment) {
                    fileAdapter.addFragment((AbstractFileFragment) fragment);
                }
            }
        }

        if (attachedFragments != null) {
            // Emptying the list means each fragment is handed to an adapter only once, even if
            // this method runs again.
            attachedFragments.clear();
        }
        folderAdapter.setFolderId(activeFolderKey);
        fileAdapter.setFolderIdAndReload(activeFolderKey);
        folderAdapter.updateFolderIcons(activeFolderKey);
    }

    public void updateTitle() {
        TextView title = (TextView) findViewById(ViewIds.topbar_title);
        title.setText(this.title);
    }

    /**
     * Leaves search first (page 1, then cancelSearch), then hides add, basket and edit, shows the
     * back button, titles the screen Help and resets the file adapter to the root; exitHelpMode
     * reverses each step.
     */
    public void showHelpScreen() {
        if (isSearchActive) {
            filePager.setCurrentItem(1);
            cancelSearch();
        }
        // AppState carries the help flag; onResume calls this method again whenever it is enabled
        // there.
        AppState.getInstance().setEnabled(true);
        TopBarFragment topBarFragment = (TopBarFragment) getFragmentManager().findFragmentById(ViewIds.topBar);
        ImageButton add = (ImageButton) topBarFragment.getRootView().findViewById(ViewIds.topbar_add);
        add.setVisibility(View.GONE);

        ImageButton basket = (ImageButton) topBarFragment.getRootView().findViewById(ViewIds.topbar_basket);
        basket.setVisibility(View.GONE);

        View editBtn = topBarFragment.getRootView().findViewById(ViewIds.topbar_editBtn);
        editBtn.setVisibility(View.GONE);

        ImageButton webBack = (ImageButton) topBarFragment.getRootView().findViewById(ViewIds.topbar_web_back);
        webBack.setVisibility(View.VISIBLE);
        webBack.setOnClickListener(new MenuClickListener(this));

        this.title = getString(StringResourceIds.Help);

        fileAdapter.resetToRoot();
        folderAdapter.refreshAllViews();
        updateTitle();

        isHelpEnabled = true;
    }

    /**
     * Starts the lock activity class only when a subclass supplies one, so with the base
     * getLockActivityClass nothing starts.
     */
    protected void launchOptionalActivity() {
        if (getLockActivityClass() != null) {
            Intent lockActivity = new Intent(this, getLockActivityClass());
            startActivity(lockActivity);
        }
    }

    /**
     * Leaves search if it is open, then resets the file adapter in list or grid mode according to
     * isListView.
     */
    protected void refreshFilesView() {
        if (isSearchActive) {
            filePager.setCurrentItem(1);
            cancelSearch();
        }
        fileAdapter.setComplexModeAndReset(isListView);
    }

    public void changeColor(View view) {
        mainView.changeColor(view);
    }

    /**
     * The View argument is the clicked view and is ignored; the rename field is always the one
     * cleared.
     */
    public void clearInputField(View V) {
        EditText editText = (EditText) findViewById(ViewIds.rename_field);
        editText.setText("");
    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Order: the onSearchCancelled hook, then AppState marked inactive, then the search bar of
     * fragment 0 dismissed and the top bar's cancel mode animated away. Callers that leave search
     * move the pager to page 1 before calling this.
     */
    public void cancelSearch() {
        logEvent(Log.DEBUG, TAG, "User canceled search.");
        onSearchCancelled();
        AppState.getInstance().setActive(false);
        ((SearchFragment) fileAdapter.getFragment(0)).dismissSearchBar();
        ((TopBarFragment) getFragmentManager().findFragmentById(ViewIds.topBar)).animateCancelMode(false);

        isSearchActive = false;
    }

    /**
     * Passes false, so a locked folder in the selection still asks for its password before
     * anything is deleted.
     */
    public void confirmDeleteSelected() {
        deleteSelectedItems(false);
    }

    /**
     * Toggles the lock on the main view's active item, whose element must be a SecureItem. A
     * non-empty stored password opens the lock screen in DISABLE_LOCK mode with that hash;
     * otherwise LOCK_FOLDER is opened only if isLockAllowed agrees. The answer arrives in
     * onActivityResult under request code 222.
     */
    public void lock(View v) {

        Intent lockActivity = new Intent(this, FMLockActivity.class);

        if (((SecureItem) mainView.getActiveItem().getFMFilesystemElement()).getPassword() != null && !"".equals(((SecureItem) mainView.getActiveItem().getFMFilesystemElement()).getPassword())) {
            lockActivity.putExtra("activityType", "DISABLE_LOCK");
            lockActivity.putExtra("activityPasswordHash", ((SecureItem) mainView.getActiveItem().getFMFilesystemElement()).getPassword());
        } else {
            if (!isLockAllowed()) {
                return;
            } else {
                lockActivity.putExtra("activityType", "LOCK_FOLDER");
            }
        }
        // Called only once the lock screen is certain to open; the early return above skips it.
        mainView.enableRenameLock();
        startActivityForResult(lockActivity, 222);
    }

    /**
     * Always true here; a subclass that returns false makes lock on an unlocked item return
     * without opening anything.
     */
    public boolean isLockAllowed() {
        return true;
    }

    /**
     * Passes false, so locked folders in the selection ask for their password first.
     */
    public void duplicateSelected() {
        duplicateSelectedItems(false);
    }

    /**
     * Turns edit mode off in the main view, file pager, adapters and top bar, disables and dims
     * the merge, duplicate, trash and share buttons to 30% opacity, and empties both selection
     * lists before the fragments are reset.
     */
    public void exitEditMode() {

        mainView.setIsEditModeOn(false);
        filePager.setInEditMode(false);
        folderAdapter.setRefreshEnabled(false);
        fileAdapter.setRefreshEnabled(false);
        TopBarFragment topBarFragment = (TopBarFragment) getFragmentManager().findFragmentById(ViewIds.topBar);
        topBarFragment.setEditMode(false);
        ImageButton merge = (ImageButton) topBarFragment.getRootView().findViewById(ViewIds.topbar_merge);
        merge.setEnabled(false);
        merge.setAlpha((float) 0.3);
        ImageButton dup = (ImageButton) topBarFragment.getRootView().findViewById(ViewIds.topbar_duplicate);
        dup.setEnabled(false);
        dup.setAlpha((float) 0.3);
        ImageButton trash = (ImageButton) topBarFragment.getRootView().findViewById(ViewIds.topbar_trash);
        trash.setEnabled(false);
        trash.setAlpha((float) 0.3);
        ImageButton share = (ImageButton) topBarFragment.getRootView().findViewById(ViewIds.topbar_share);
        share.setEnabled(false);
        share.setAlpha((float) 0.3);
        fileAdapter.clearFiles();
        folderAdapter.clearFiles();
        inEditMode = false;

        // -2 marks the search results folder
        for (AbstractFileFragment layout : fileAdapter.getFragments().values()) {
            if (activeFolderKey != -2) {
                layout.deactivate();
            } else {
                layout.setSelectionActive(false);
            }
        }
        // Folder fragments are always deactivated, whichever folder is open.
        for (AbstractFileFragment layout : folderAdapter.getFragments().values()) {
            layout.deactivate();
        }

    }

    /**
     * Subclass reload run from deleteSelectedItemsFromIntent when onResume finds restoreRequested
     * set.
     */
    public abstract void reloadAfterIntent();


    /**
     * Enables selection in the main view, file pager and folder adapter. In the search folder (-2)
     * the file adapter's refresh stays off and file fragments are not activated; folder fragments
     * always are. The top bar is left alone, and setEditMode handles it.
     */
    public void enterEditMode() {


        mainView.setIsEditModeOn(true);
        folderAdapter.setRefreshEnabled(true);
        filePager.setInEditMode(true);
        inEditMode = true;
        if (this.activeFolderKey != -2) {
            fileAdapter.setRefreshEnabled(true);
            for (AbstractFileFragment layout : fileAdapter.getFragments().values()) {

                layout.activate();

            }
        }

        for (AbstractFileFragment layout : folderAdapter.getFragments().values()) {
            layout.activate();
        }


    }

    /**
     * Callback that showFileMenu hands to ThumbnailProvider.loadThumbnail along with the chosen
     * item.
     */
    public static interface StringCallback {
        public void onPathChosen(String result);
    }

    /**
     * Results from the lock screen (222). Cancel returns to the same state. 4 clears the password. 2
     * locks it with the given password and lock type. 3 means unlocked: it reruns a pending delete
     * or duplicate and opens switchToFolderKey. 5 refreshes the lock state shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK and any code not listed falls through without a change, and data is read only
        // for result 2, which needs the intent's "password" and "type" extras.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 222) {
            logEvent(Log.DEBUG, TAG, "Lock activity just returned.");
            if (resultCode != Activity.RESULT_OK) {
                if (resultCode == Activity.RESULT_CANCELED) {
                    returnedFromLock = true;
                } else if (resultCode == 4) {
                    returnedFromLock = true;
                    mainView.clearFolderPassword();
                } else if (resultCode == 2) {
                    returnedFromLock = true;
                    String password = data.getStringExtra("password");
                    // The lock type travels as an ordinal into LockType.values(), with 0 when the
                    // extra is missing.
                    LockType type = LockType.values()[data.getIntExtra("type", 0)];
                    mainView.lockFolderWithPassword(password, type);
                } else if (resultCode == 3) {
                    pendingFolderSwitch = true;
                    // The rerun passes true, so the folder just unlocked does not ask for its
                    // password again.
                    if (runDeleteAfterResult) {
                        deleteSelectedItems(true);
                    } else if (runDuplicateAfterResult) {
                        duplicateSelectedItems(true);
                    }
                    // Root (0) and negative keys are never switched to here; the true argument
                    // skips the lock check for the unlocked folder.
                    if (switchToFolderKey > 0) {
                        switchFolderInternal(switchToFolderKey, false, false, true, 0);
                    }
                } else if (resultCode == 5) {
                    pendingFolderSwitch = false;
                    this.folderAdapter.markSelectedFolder(activeFolderKey);
                }
            }
        }
        // Cleared after every result of any request code, so an unlock that is cancelled drops the
        // pending delete or duplicate.
        runDeleteAfterResult = false;
        runDuplicateAfterResult = false;
    }

    /**
     * Implements the repeat and start callbacks as no-ops, leaving subclasses only onAnimationEnd
     * to write.
     */
    public static abstract class OnAnimationEndAdapter implements Animation.AnimationListener {

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    }

    /**
     * Implements the end and repeat callbacks as no-ops, leaving subclasses only onAnimationStart
     * to write.
     */
    public static abstract class OnAnimationStartAdapter implements Animation.AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Fragments can attach before initialize creates the adapters, so they are collected here
        // for refreshFragmentReferences.
        attachedFragments.add(new WeakReference<>(fragment));
    }

    /**
     * Back undoes the innermost state first: edit mode, then help, then a negative folder key goes
     * to the root, an open search goes to page 1, and any other non-root folder opens its parent;
     * only at the root with nothing open does the activity handle back itself.
     */
    @Override
    public void onBackPressed() {

        logEvent(Log.DEBUG, TAG, "User pressed back.");
        if (inEditMode) {
            setEditMode(false);
        } else if (isHelpEnabled) {
            exitHelpMode(true);
        } else if (activeFolderKey > 0 || activeFolderKey < 0 || isSearchActive) {
            if (activeFolderKey < 0) {
                goToFolder(0);
            } else if (isSearchActive) {
                filePager.setCurrentItem(1);
                cancelSearch();
            } else {
                List<BaseItem> path = FileSystemApp.getInstance().getFolderPath(activeFolderKey);
                // The path runs from the root to the active folder, so the second-to-last entry is
                // the parent: for root, A, B the size is 3 and get(1) is A. The switch passes true
                // to skip the parent's lock check.
                int newFolder = path.get(path.size() - 2).getIndex();

                switchFolderInternal(newFolder, false, false, true, 0);
            }
        } else {
            super.onBackPressed();
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Copies the activity theme into the application context's theme, so attributes resolved
        // through the application context match the activity.
        getApplicationContext().getTheme().setTo(getTheme());

        setContentView(AppLayouts.activity_main);

        mainContentView = createFileView(getBaseContext());
        FMMainView v = (FMMainView) findViewById(ViewIds.main);
        v.addView(mainContentView);

        // setElevation exists from Lollipop on; 50 keeps the content view above its
        // lower-elevation siblings.
        if (DeviceUtils.isLollipop()) {
            mainContentView.setElevation(50.0f);
        }


        handler = new Handler();

        topBar = (TopBarFragment) getFragmentManager().findFragmentById(ViewIds.topBar);

        Settings.loadRootPath(this);

        // Without a saved root, external storage is used only when storage permission is held and
        // the folder named by Settings.getRootDir already exists there; in every other case the
        // app's private files directory becomes the root.
        if (!Settings.hasRootPath(this)) {
            if (hasStoragePermissions()) {
                File check = new File(Environment.getExternalStorageDirectory(), Settings.getRootDir());
                if (check.exists() && check.isDirectory()) {
                    Settings.setRootPath(this, Environment.getExternalStorageDirectory().getAbsolutePath());
                } else {
                    Settings.setRootPath(this, getFilesDir().getAbsolutePath());
                }
            } else {
                Settings.setRootPath(this, getFilesDir().getAbsolutePath());
            }
        }


        // Subclass restore step; it receives the same Bundle, which is null on a fresh start.
        loadExtraState(savedInstanceState);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true keeps the options menu displayable after the superclass fills it.
        super.onCreateOptionsMenu(menu);
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guard for the case where initialize never ran and so never registered the receiver.
        if (bootstrapReceiver != null) {
            unregisterReceiver(bootstrapReceiver);
        }

        // Resets the FileSystemApp singleton; initialize builds a new one with createInstance.
        FileSystemApp.getInstance().reset();
    }


    /**
     * Handles the edit-mode top bar buttons by view id: share opens a popup, while trash,
     * duplicate and merge each ask for confirmation with a message counting the selection.
     */
    public void onEditMode(View V) {
        logEvent(Log.DEBUG, TAG, "User just is editing.");
        int buttonId = V.getId();

        TopBarFragment topBarFragment = (TopBarFragment) getFragmentManager().findFragmentById(ViewIds.topBar);

        if (buttonId == ViewIds.topbar_share) {

            // The share list starts with the selected files and adds the children of each selected
            // folder, except the active folder and none at all in the search folder: 2 files plus
            // a folder of 3 children gives 5 items.
            List<BaseItem> initialSelection = new ArrayList<>(fileAdapter.getFiles());

            if (!folderAdapter.getFiles().isEmpty()) {

                for (BaseItem item : folderAdapter.getFiles()) {
                    if (item.getIndex() != activeFolderKey && activeFolderKey != -2) {
                        initialSelection.addAll(FileSystemApp.getInstance().listChildItems(item.getIndex()));
                    }
                }
            }

            List<BaseItem> uniqueList = new ArrayList<>(initialSelection);

            // A separate copy of the list goes to both the popup's adapter and its listener.
            SharePopup shareDialog = new SharePopup(this, this.getShareOptions(), isShareOptionEnabled(), this.createMenuAdapter(uniqueList));
            shareDialog.setAnimationStyle(AppAnimations.grow_from_top);
            shareDialog.showAsDropDown(findViewById(ViewIds.topBar), 0, 0);
            // Open-with is offered only for exactly one item, and only when the file adapter has
            // no complex folder present.
            shareDialog.setOpenWithVisible(initialSelection.size() == 1 && !fileAdapter.isComplexFolderPresent());
            shareDialog.setListener(new SelectionActionListener(this, uniqueList));


        } else if (buttonId == ViewIds.topbar_trash) {
            DeleteNegativeClickListener deleteDialogListener = new DeleteNegativeClickListener(this);
            String message = getResources().getString(StringResourceIds.Delete____);
            String deleteMessage = "";

            // When the active folder is among the selected folders the message counts only
            // folders, matching deleteSelectedItems, which then leaves the file list alone.
            int numberOfFolders = folderAdapter.getFiles().size();
            boolean initalFolder = false;
            if (folderAdapter.getFiles().size() > 0) {
                for (BaseItem item : folderAdapter.getFiles()) {
                    if (item.getIndex() == activeFolderKey) {
                        initalFolder = true;
                    }
                }

            }

            int numberOfFiles = fileAdapter.getFiles().size();

            // Plural labels are used only for counts above 1; a count of 0 is left out of the
            // message, except the folder count when the active folder is selected.
            String folderString = numberOfFolders > 1 ? " " + getResources().getString(StringResourceIds.Folders) : " " + getResources().getString(StringResourceIds.Folder);
            String fileString = numberOfFiles > 1 ? " " + getResources().getString(StringResourceIds.Files) : " " + getResources().getString(StringResourceIds.File);

            if (initalFolder) {
                deleteMessage += numberOfFolders + folderString;
            } else {
                if (numberOfFolders > 0) {
                    deleteMessage += numberOfFolders + folderString;
                }
                if (numberOfFiles > 0) {
                    // With 2 folders and 3 files, the active folder not selected, the message part
                    // reads "2 Folders, 3 Files"; with only 1 file it reads "1 File".
                    deleteMessage += numberOfFolders > 0 ? ", " + numberOfFiles + fileString : numberOfFiles + fileString;
                }
            }

            message = String.format(message, deleteMessage);
            // The one listener gets both buttons: the positive button is labelled Cancel and the
            // negative one Delete.
            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(StringResourceIds.Cancel, deleteDialogListener).setNegativeButton(StringResourceIds.Delete, deleteDialogListener).show();
        } else if (buttonId == ViewIds.topbar_duplicate) {
            // Builds the same counts and wording rules as the delete dialog, using the Duplicate
            // template and button label.
            DuplicateNegativeClickListener duplicateDialogListener = new DuplicateNegativeClickListener(this);
            String message = getResources().getString(StringResourceIds.Duplicate____);
            String deleteMessage = "";

            int numberOfFolders = folderAdapter.getFiles().size();
            boolean initalFolder = false;
            if (folderAdapter.getFiles().size() > 0) {
                for (BaseItem item : folderAdapter.getFiles()) {
                    if (item.getIndex() == activeFolderKey) {
                        initalFolder = true;
                    }
                }

            }

            int numberOfFiles = fileAdapter.getFiles().size();

            String folderString = numberOfFolders > 1 ? " " + getResources().getString(StringResourceIds.Folders) : " " + getResources().getString(StringResourceIds.Folder);
            String fileString = numberOfFiles > 1 ? " " + getResources().getString(StringResourceIds.Files) : " " + getResources().getString(StringResourceIds.File);

            if (initalFolder) {
                deleteMessage += numberOfFolders + folderString;
            } else {
                if (numberOfFolders > 0) {
                    deleteMessage += numberOfFolders + folderString;
                }
                if (numberOfFiles > 0) {
                    deleteMessage += numberOfFolders > 0 ? ", " + numberOfFiles + fileString : numberOfFiles + fileString;
                }
            }

            message = String.format(message, deleteMessage);
            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(StringResourceIds.Cancel, duplicateDialogListener).setNegativeButton(StringResourceIds.Duplicate, duplicateDialogListener).show();
        } else if (buttonId == ViewIds.topbar_merge) {
            // Merge counts only the selected files; selected folders do not appear in the message.
            ViewsReadyNegativeClickListener mergeDialogListener = new ViewsReadyNegativeClickListener(this);
            String message = getResources().getString(StringResourceIds.Merge____);
            String deleteMessage = "";

            int numberOfFiles = fileAdapter.getFiles().size();

            String fileString = numberOfFiles > 1 ? " " + getResources().getString(StringResourceIds.Files) : " " + getResources().getString(StringResourceIds.File);

            deleteMessage += numberOfFiles + fileString;

            message = String.format(message, deleteMessage);
            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(StringResourceIds.Cancel, mergeDialogListener).setNegativeButton(StringResourceIds.Merge, mergeDialogListener).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current, so isOpenedWithFile checks the newest intent.
        setIntent(intent);
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Turns the help state in AppState off while paused; onResume sets it again from
        // isHelpEnabled.
        AppState.getInstance().setEnabled(false);

        if (mainView != null) {
            // Remembers an open rename so onResume can bring it back, and marks the main view
            // while the rename is open.
            this.isRenameScreen = mainView.isRenaming();
            if (mainView.isRenaming()) {
                mainView.setLockActivity(true);
            }
        }
    }


    /**
     * Cancel passes false to finishRename and done passes true; onButtonClicked handles the same
     * two ids the same way.
     */
    public void onRenameMode(View V) {
        int buttonId = V.getId();

        if (buttonId == ViewIds.topbar_cancelRenameBtn) {
            mainView.finishRename(false);
        } else if (buttonId == ViewIds.topbar_doneRenameButttn) {
            mainView.finishRename(true);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        logEvent(Log.DEBUG, TAG, "User returned to the app.");
        // filePager is null until initialize has run, and then there is nothing to restore into.
        if (filePager == null) {
            return;
        }


        // Reads the same keys onSaveInstanceState writes; the size-based setters also need the
        // adapters' column and row counts, which initialize has already set.
        GridLayout.getInstance().setAvailableWidth(savedInstanceState.getInt("viewWidth"));
        GridLayout.getInstance().setFileOffset(savedInstanceState.getInt("fileContainerPositionY"));
        GridLayout.getInstance().setTopPadding(savedInstanceState.getInt("dotsHeight"));
        GridLayout.getInstance().setHeight(savedInstanceState.getInt("folderBarPositionY"), fileAdapter.getColumnCount(), fileAdapter.getRowCount());
        GridLayout.getInstance().setWidth(savedInstanceState.getInt("folderBarHeight"), folderAdapter.getColumnCount(), folderAdapter.getRowCount());
        GridLayout.getInstance().setFolderOffset(savedInstanceState.getInt("folderBarInnerPositionY"));
        this.editFolderNum = savedInstanceState.getInt("mEditFolderNum");
        this.runDeleteAfterResult = savedInstanceState.getBoolean("runDelete");
        this.runDuplicateAfterResult = savedInstanceState.getBoolean("runDuplicate");
        this.isRenameScreen = savedInstanceState.getBoolean("isRenameScreen");

        this.inEditMode = savedInstanceState.getBoolean("isEditMode");
        ArrayList<Integer> filesToDelete = savedInstanceState.getIntegerArrayList("deleteFiles");
        ArrayList<Integer> folderstoDelete = savedInstanceState.getIntegerArrayList("deleteFolders");

        // Saved file ids are matched against the active folder's children, so an id that is no
        // longer a child is dropped from the restored selection.
        if (filesToDelete != null && fileAdapter != null) {
            List<BaseItem> matches = new ArrayList<>();
            for (BaseItem item : FileSystemApp.getInstance().listChildItems(activeFolderKey)) {
                for (Integer i : filesToDelete) {
                    if (item.getIndex() == i) {
                        matches.add(item);
                    }
                }
            }

            fileAdapter.setFiles(matches);
        }

        // Folder ids are looked up with findFolder one by one, in saved order.
        if (folderstoDelete != null && folderAdapter != null) {
            List<BaseItem> matches = new ArrayList<>();
            for (Integer i : folderstoDelete) {
                matches.add(FileSystemApp.getInstance().findFolder(i));
            }
            folderAdapter.setFiles(matches);
        }

        isHelpEnabled = savedInstanceState.getBoolean("helpEnabled");
        AppState.getInstance().setEnabled(isHelpEnabled);

    }


    @Override
    protected void onResume() {

        super.onResume();
        // Restores the help state into AppState and redraws the help screen if it was showing.
        AppState.getInstance().setEnabled(isHelpEnabled);

        if (AppState.getInstance().isEnabled()) {
            showHelpScreen();
        }

        // A return from the lock screen wins over a pending rename; either way the lock flag is
        // cleared for the next resume.
        if (returnedFromLock) {
            handler.postDelayed(new ResetStateRunnable(this), 300);
        } else if (isRenameScreen) {
            handler.postDelayed(new RenameRestoreRunnable(this), 0);
        }
        returnedFromLock = false;

        if (this.restoreRequested) {
            deleteSelectedItemsFromIntent();
        }



        // From here on the screen no longer counts as freshly launched.
        isFirstLaunch = false;

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Before initialize has run nothing beyond the superclass state is saved.
        if (filePager == null) {
            return;
        }

        outState.putInt("viewWidth", GridLayout.getInstance().getAvailableWidth());
        outState.putInt("fileContainerPositionY", GridLayout.getInstance().getFileOffset());
        outState.putInt("dotsHeight", findViewById(ViewIds.pager_dots).getHeight());
        outState.putInt("folderBarPositionY", GridLayout.getInstance().getHeight());
        outState.putInt("folderBarHeight", GridLayout.getInstance().getWidth());
        outState.putInt("folderBarInnerPositionY", GridLayout.getInstance().getFolderOffset());
        // Page numbers are stored only when the adapter has a fragment for the current page.
        if (this.fileAdapter.getFragment(this.filePager.getCurrentItem()) != null)
            outState.putInt("mFilePagerPageNumber", this.fileAdapter.getFragment(this.filePager.getCurrentItem()).getPageNumber());

        if (this.folderAdapter.getFragment(this.folderPager.getCurrentItem()) != null)
            outState.putInt("mFolderPagerPageNumber", this.folderAdapter.getFragment(this.folderPager.getCurrentItem()).getPageNumber());

        outState.putBoolean("isRenameMode", this.mainView.isRenaming());
        outState.putBoolean("isEditMode", this.inEditMode);
        outState.putBoolean("runDelete", this.runDeleteAfterResult);
        outState.putBoolean("runDuplicate", this.runDuplicateAfterResult);


        // Selections are saved as item indexes in integer lists; onRestoreInstanceState turns them
        // back into items.
        ArrayList<Integer> filesToDelete = new ArrayList<>();
        ArrayList<Integer> folderstoDelete = new ArrayList<>();

        if (!this.folderAdapter.getFiles().isEmpty()) {

            for (BaseItem item : this.folderAdapter.getFiles()) {
                folderstoDelete.add(item.getIndex());
            }
        }

        if (!this.fileAdapter.getFiles().isEmpty()) {
            for (BaseItem item : this.fileAdapter.getFiles()) {
                filesToDelete.add(item.getIndex());
            }
        }


        outState.putIntegerArrayList("deleteFolders", folderstoDelete);
        outState.putIntegerArrayList("deleteFiles", filesToDelete);


        outState.putBoolean("isRenameScreen", this.mainView.isRenaming());
        outState.putInt("mSwitchToActiveFolderKey", this.switchToFolderKey);

        // Written only when there is an active item, so a later restore keeps editFolderNum
        // unchanged when the key is missing.
        if (mainView.getActiveItem() != null) {
            outState.putInt("mEditFolderNum", mainView.getActiveItem().getFMFilesystemElement().getIndex());
        }
        outState.putInt("mActiveFolderKey", this.activeFolderKey);
        outState.putBoolean("helpEnabled", this.isHelpEnabled);
    }

    protected abstract void loadExtraState(Bundle savedInstanceState);

    /**
     * Routes the view-mode taps: the empty-folder prompt and the top bar add button both open the
     * add popup, the basket goes to onBasketClicked, and the app-book id does nothing.
     */
    public void onViewMode(View V) {
        int buttonId = V.getId();

        if (buttonId == ViewIds.topbar_appbook) {
        } else if (buttonId == ViewIds.tap_to_add) {
            showAddPopup();
        } else if (buttonId == ViewIds.topbar_add) {
            showAddPopup();
        } else if (buttonId == ViewIds.topbar_basket) {
            onBasketClicked();
        }
    }

    public void onBasketClicked() {

    }


    public int getActiveFolderKey() {
        return activeFolderKey;
    }

    public FolderPagerAdapter getFolderAdapter() {
        return folderAdapter;
    }

    /**
     * Updates the top bar before entering or leaving edit mode; onBackPressed uses this to leave
     * edit mode.
     */
    public void setEditMode(boolean editMode) {
        if (editMode) {
            topBar.setEditMode(true);
            enterEditMode();
        } else {
            topBar.setEditMode(false);
            exitEditMode();
        }
    }


    /**
     * Keeps the title field in step with the top bar, so updateTitle and exitHelpMode can show it
     * again.
     */
    public void setFolderTitle(String newTitle) {
        title = newTitle;
        topBar.setTitleText(newTitle);
    }

    public void onTitleChanged(String title) {

    }

    public void openHelp() {
    }

    public void onSearchCancelled() {
    }

    /**
     * The file pager reached the search page.
     */
    public void onSearchModeEntered() {
        logEvent(Log.DEBUG, TAG, "User opened search.");
    }

    /**
     * The file pager left the search page for a page of files.
     */
    public void onShareCancelled() {
        logEvent(Log.DEBUG, TAG, "User left search.");
    }

    /**
     * Whether a new folder may be added; see AddPopupActionListener.
     */
    public abstract boolean canAddFolder();

    /**
     * True when another app opened this screen with a file to import.
     */
    protected boolean isOpenedWithFile() {
        // Leaving search through onRestoreInstanceState or initialize sets the intent to null, and
        // then this returns false.
        return getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction());
    }

    public void onEditModeChanged(boolean editMode) {

    }


    /**
     * With override false, the first locked folder in the selection opens the unlock screen and
     * the duplicate waits for result 3, which calls back with true. If the active folder is among
     * the selected folders, only folders are duplicated and the selected files are skipped. Edit
     * mode is always left at the end.
     */
    public void duplicateSelectedItems(boolean override) {
        if (!folderAdapter.getFiles().isEmpty()) {

            for (final BaseItem item : folderAdapter.getFiles()) {
                if (((SecureItem) item).isLocked() && !override) {
                    this.requestFolderUnlock(item.getIndex());
                    runDuplicateAfterResult = true;
                    return;
                }
            }
        }
        boolean deletedFolder = false;
        runDuplicateAfterResult = false;

        ((TopBarFragment) getFragmentManager().findFragmentById(ViewIds.topBar)).setEditMode(false);


        if (folderAdapter.getFiles().size() > 0) {
            final List<FileItemView> fileItemView = folderAdapter.findElements(folderAdapter.getFiles());
            for (FileItemView fview : fileItemView) {
                if (fview.getFMFilesystemElement().getIndex() == activeFolderKey) {
                    deletedFolder = true;
                }
            }
            duplicateFolders(fileItemView);
        }

        if (!deletedFolder) {
            duplicateItems(fileAdapter.findElements(fileAdapter.getFiles()));
        }


        exitEditMode();
    }

    /**
     * The app-book icon in the top bar; the app-book screen is not part of this app.
     */
    @Override
    public void onEditButtonPressed() {
    }

    /**
     * Top bar button dispatch; the cancel button only moves the file pager to its first file page.
     */
    @Override
    public void onButtonClicked(int buttonId) {
        if (buttonId == ViewIds.topbar_editBtn) {
            enterEditMode();
        } else if (buttonId == ViewIds.topbar_doneBtn) {
            exitEditMode();
        } else if (buttonId == ViewIds.topbar_cancelBtn) {
            filePager.setCurrentItem(1);
        } else if (buttonId == ViewIds.topbar_cancelRenameBtn) {
            mainView.finishRename(false);
        } else if (buttonId == ViewIds.topbar_doneRenameButttn) {
            mainView.finishRename(true);
        } else if (buttonId == ViewIds.topbar_menuBtn) {
            showTopBarMenu();
        }
    }


    public abstract boolean isEditEnabled();

    /**
     * Passes copy false, so the new file is loaded into the current page with its tutorial
     * runnable.
     */
    public void createFileNamed(String path) {
        this.createFile(path, false, null);
    }

    /**
     * Adds a file to the active folder, named after the given path or the default string when it
     * is null or empty, with its thumbnail name made from the current time.
     */
    public void createFile(String path, boolean copy, String source) {

        logEvent(Log.DEBUG, TAG, "User just added a file.");
        String name = "";
        if (path == null || "".equals(path)) {
            name = getString(StringResourceIds.Default);
        } else {
            name = path;
        }

        // Jumps to the first file page without animation before the current fragment is fetched,
        // so the new item is loaded there.
        filePager.setCurrentItem(1, false);
        filePager.getCurrentItem();

        try {
            FileItem newFile = FileSystemApp.getInstance().addFile(name, ItemColor.CLEAR, new Date(), FileSystemApp.getInstance().createThumbnailName(new Date()), "", 115, activeFolderKey, 0, source);

            AbstractFileFragment layout = fileAdapter.getFragment(filePager.getCurrentItem());
            List<BaseItem> items = new ArrayList<>();
            items.add(newFile);

            // With copy set, the fragment is not loaded here and only the adapter is told the data
            // changed.
            if (!copy) {
                layout.loadItemsThen(items, new RefreshAndTutorialRunnable(this, layout, newFile));
            }

            fileAdapter.notifyDataSetChanged();

            // The folder's contents changed, so its cached thumbnails and those of up to two
            // parents are deleted. A StorageException from addFile leaves the screen and
            // thumbnails as they were.
            deleteFolderThumbnails(activeFolderKey);

        } catch (StorageException e) {
        }
    }

    /**
     * Runs the update at once; if it throws any exception it is kept in pendingRunnables, next to
     * the queued folder switches.
     */
    public void runOrQueue(String path, String newName, boolean removeMode) {

        Runnable runnable = new ModifiedFileUpdateRunnable(this, path, removeMode, newName);

        try {
            runnable.run();
        } catch (Exception e) {
            pendingRunnables.add(runnable);
        }
    }


    /**
     * Builds the file path from the base path, the thumbnail path of the item's parent folder and
     * the item's own path. File.delete returns false without throwing when nothing is there, and
     * that result is ignored.
     */
    public void deleteFile(FileItem fileItem) {
        String thumbPath = FileSystemApp.getInstance().getThumbnailPath(fileItem.getParentId());
        String filePath = fileItem.getPath();
        File deleteFile = new File(FileUtils.getBasePath() + thumbPath + filePath);
        deleteFile.delete();
    }

    /**
     * Delegates to the ThumbnailProvider field below; field initializers run at construction
     * whatever their position in the class, so it is set before any call.
     */
    public void showFileMenu(View v, BaseItem element, StringCallback fileSelectionCallback) {

        contextMenuHelper.loadThumbnail(this, v, element, fileSelectionCallback);

    }

    private ThumbnailProvider contextMenuHelper = new ThumbnailProvider();

    /**
     * Copies each selected file or folder into the active folder and, when the original is on the
     * first page, loads the copy into the current fragment next to it.
     */
    public void duplicateItems(List<FileItemView> views) {
        logEvent(Log.DEBUG, TAG, "User just duplicated " + views.size() + " files.");
        AbstractFileFragment layout = fileAdapter.getFragment(filePager.getCurrentItem());
        for (FileItemView view : views) {
            BaseItem element = view.getFMFilesystemElement();
            try {

                // The 1-based position of the original among the active folder's children: the
                // third child gives 3, and an item not found gives the child count plus 1.
                int positionInView = 1;
                for (BaseItem child : FileSystemApp.getInstance().listChildItems(activeFolderKey)) {
                    if (child.getIndex() == element.getIndex()) {
                        break;
                    }
                    positionInView = positionInView + 1;
                }


                BaseItem dup = null;
                if (element instanceof FileItem) {
                    dup = FileSystemApp.getInstance().copyFile(
                            (FileItem) element, activeFolderKey, positionInView);
                } else if (element instanceof SecureItem) {
                    dup = FileSystemApp.getInstance().copyFolder(
                            (SecureItem) element, positionInView);
                }

                int folderBarColumns = fileAdapter.getColumnCount();
                int folderBarRows = fileAdapter.getRowCount();

                // Only originals within the first page's cells get an immediate view: with 3
                // columns and 4 rows, an original at position 5 has its copy loaded at 6, provided
                // 6 is below GridLayout's file count.
                if (view.getPosition() < folderBarColumns * folderBarRows) {
                    List<BaseItem> elementList = new ArrayList<>();
                    elementList.add(dup);
                    if (view.getPosition() + 1 < GridLayout.getInstance().getFileCount()) {
                        layout.loadItemsFrom(elementList, view.getPosition() + 1);
                    }
                }

            } catch (Exception e) {

            }
            // The clean-up and change notice run for every item, including one whose copy threw
            // and was skipped.
            fileAdapter.removeMatching(layout, null);
            fileAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Copies each selected folder right after the original among its parent's children: indexOf
     * plus 1, so the original at index 2 gives 3, and an original not found gives -1 + 1 = 0.
     */
    public void duplicateFolders(List<FileItemView> folders) {

        AbstractFileFragment layout = folderAdapter.getFragment(folderPager.getCurrentItem());

        // The count update is posted to the main thread's queue, so when this runs on the main
        // thread it happens after the whole loop.
        handler.post(new ItemCountUpdateRunnable(this, folders));

        for (FileItemView view : folders) {

            try {

                SecureItem item = FileSystemApp.getInstance().copyFolder((SecureItem) view.getFMFilesystemElement(), FileSystemApp.getInstance().listChildItems(view.getFMFilesystemElement().getParentId()).indexOf(view.getFMFilesystemElement()) + 1);

                int folderBarColumns = fileAdapter.getColumnCount();
                int folderBarRows = fileAdapter.getRowCount();
                if (view.getPosition() < folderBarColumns * folderBarRows) {
                    List<BaseItem> folderList = new ArrayList<>();
                    folderList.add(item);
                }

            } catch (Exception e) {

            }

            folderAdapter.removeMatching(layout, null);
            folderAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Keeps the lock check and opens the given page of the new folder.
     */
    public void switchFolderAtPosition(int index, int pageNumber) {
        switchFolderInternal(index, false, false, false, pageNumber);
    }

    public void goToFolder(int newFolder) {
        switchFolderWithOptions(newFolder, false, false);
    }

    /**
     * Tapping the folder already open only returns to the first file page; any other folder is
     * opened and highlighted on the folder pager's current page.
     */
    public void selectFolder(int newFolder) {
        if (newFolder == activeFolderKey) {
            filePager.setCurrentItem(1);
            return;
        }

        switchFolderWithOptions(newFolder, false, false);

        folderAdapter.highlightFolder(newFolder, folderPager.getCurrentItem());
    }


    public void switchFolder(int newFolder, boolean copy) {
        switchFolderWithOptions(newFolder, false, false);
    }


    /**
     * Keeps the lock check and opens page 0 of the new folder.
     */
    public void switchFolderWithOptions(int activeFolder, boolean force, boolean showDialog) {
        switchFolderInternal(activeFolder, force, showDialog, false, 0);
    }

    /**
     * Switching to the folder already open does nothing. When the current file fragment reports
     * isBusy, the switch is queued rather than run.
     */
    public void switchFolderInternal(int activeFolderIndex, boolean forceSwitch, boolean openDialog, final boolean overrideLock, final int targetPage) {

        if (activeFolderIndex == activeFolderKey) {
            return;
        }

        logEvent(Log.DEBUG, TAG, "User switchinh folders.");
        // The runnable carries the target folder, the lock override, the target page and the
        // dialog flag, so it can run later from pendingRunnables unchanged.
        final Runnable runnable = new OpenFolderRunnable(this, activeFolderIndex, overrideLock, targetPage, openDialog);
        if (fileAdapter.getFragment(filePager.getCurrentItem()).isBusy()) {
            pendingRunnables.add(runnable);
        } else {
            runnable.run();
        }


    }

    public void onItemsRemoved() {

    }

    public void onItemsAdded(List<BaseItem> addedItems, int addedIndex) {

    }

    public void onSelectionChanged(List<BaseItem> items) {

    }


    public void onSelectionCleared(List<BaseItem> items) {

    }

    public abstract void onItemSelected(BaseItem fileItem);

    public void onViewsReady() {

    }

    public abstract void setProgressTotal(int total);

    public abstract void onFolderPageSelected(int position);

    public void onDataRefresh() {

    }

    public abstract void dismissProgressDialog();

    public abstract void onListRefreshed();

    public void showProgressDialog() {

    }

    /**
     * Forwards each received intent to its listener, and ignores it when the listener is null;
     * initialize registers one for the views-bootstrapped broadcast.
     */
    public static class CallbackBroadcastReceiver extends BroadcastReceiver {

        public interface IntentListener {
            public void onIntentReceived(Intent intent);
        }

        private IntentListener listener;

        public CallbackBroadcastReceiver(IntentListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener != null) {
                listener.onIntentReceived(intent);
            }
        }

    }

    /**
     * Adds a default-named folder with clear color to the active folder, deletes the cached
     * thumbnails of that folder and up to two parents, and returns the new folder.
     */
    public BaseItem addEmptyFolder(boolean animate) {
        logEvent(Log.DEBUG, TAG, "User just added an empty folder.");
        BaseItem newFolder = FileSystemApp.getInstance().addFolder(getString(StringResourceIds.Default), ItemColor.CLEAR, "", "", 0, activeFolderKey);

        deleteFolderThumbnails(activeFolderKey);

        return newFolder;

    }

    public abstract String getShareText();
    public abstract String getShareSubject();
    public abstract SharePopup.ShareOption[] getShareOptions();
    public abstract boolean isShareOptionEnabled();

    /**
     * Null means no lock activity: the top bar menu is told there is none and
     * launchOptionalActivity starts nothing.
     */
    public Class getLockActivityClass() {
        return null;
    }


    public abstract SharePopup.ShareOption createMenuAdapter(List<BaseItem> items);

    public abstract float getThumbnailAspectRatio();

    public abstract Bitmap createThumbnail(int width, int height, FileItem file);

    public abstract void updateProgress(int max, int percent, int subMax, int total, int current);

    public abstract void logEvent(int priority, String tag, String message);

    public abstract void handleError(Exception e);

    public abstract void onFolderSettled();

    public abstract void onPrepareViews();

    public void onAfterInit() {

    }

    /**
     * Zips the items on the calling thread with progress reported through ZipProgressListener; the
     * count refresh and the final reset are posted to the main thread. When zipFiles returns null
     * nothing is shared, but the reset is still posted.
     */
    public void shareFiles(List<BaseItem> fileItems) {
        logEvent(Log.DEBUG, TAG, "User just started creating a zip file to share.");
        handler.post(new ItemCountRefreshRunnable(this, fileItems));
        File zipFile = new ZipArchiver().zipFiles(fileItems, new ZipProgressListener(this));
        if (zipFile != null) {
            ShareHelper.shareZip(this, getShareSubject(), getShareText(), zipFile);
        }
        handler.post(new ResetStateRunnable(this));
    }

    /**
     * Any SecureItem in the list sends the whole list to the zip mail dialog; a list of only files
     * goes to ListTask through postWhenReady.
     */
    public void shareByEmail(List<BaseItem> fileItems) {
        boolean containsFolder = false;
        for (BaseItem item : fileItems) {
            if (item instanceof SecureItem) {
                containsFolder = true;
            }
        }
        logEvent(Log.DEBUG, TAG, "User just clicked to share email.");
        if (!containsFolder) {
            postWhenReady(new ListTask(this, fileItems));
        } else {
            handler.post(new ZipMailDialogRunnable(this, fileItems));
        }
    }

    public abstract void onResultsLoaded();

    public void deleteFolderThumbnails(int selectedFolder) {

        // Example: for C inside B inside A, the reversed path is C, B, A, root, so the thumbnails
        // of C, B and A go and the count stops the loop; for A at the top level, A goes and the
        // root entry ends the loop.
        List<BaseItem> folderPath = FileSystemApp.getInstance().getFolderPath(selectedFolder);

        // removes cached thumbnails of the folder and at most two of its parents
        Collections.reverse(folderPath);
        int i = 0;
        for (BaseItem item : folderPath) {
            if (i <= 2) {
                if (item.getIndex() == 0) {
                    break;
                }

                String thumbPath = FileSystemApp.getInstance().getThumbnailPath(item.getIndex());
                String filePath = item.getPath();
                File deleteFile = new File(FileUtils.getBasePath() + thumbPath + filePath);
                deleteFile.delete();
                i++;
            } else {
                break;
            }
        }


    }


    /**
     * With override false, the first locked folder in the selection opens the unlock screen and
     * the delete waits for result 3. Selected folders are handled first; when one of them is the
     * open folder, or the screen is in search, the screen switches to that folder's parent and the
     * selected files are left alone. Edit mode is always left at the end.
     */
    public void deleteSelectedItems(boolean override) {

        if (!folderAdapter.getFiles().isEmpty()) {
            logEvent(Log.DEBUG, TAG, "User just deleted a folder from folder bar.");
            for (final BaseItem item : folderAdapter.getFiles()) {
                if (((SecureItem) item).isLocked() && !override) {
                    this.requestFolderUnlock(item.getIndex());
                    runDeleteAfterResult = true;
                    return;
                }
            }
        }
        boolean deletedFolder = false;
        runDeleteAfterResult = false;


        if (!folderAdapter.getFiles().isEmpty()) {
            logEvent(Log.DEBUG, TAG, "User just deleted " + folderAdapter.getFiles().size() + " files.");
            // The copy keeps the loop independent of whatever moveItemTo and the change notice do
            // to the adapter's selection list.
            List<BaseItem> removed = new ArrayList<>(folderAdapter.getFiles());
            folderAdapter.moveItemTo(folderPager.getCurrentItem());
            folderAdapter.notifyDataSetChanged();
            int pos = 0;
            for (final BaseItem item : removed) {
                // Example: deleting the open folder B that sits in A switches to A; once
                // deletedFolder is set, each later folder in the loop also switches to the last
                // parent found.
                if (item.getIndex() == activeFolderKey || activeFolderKey == -2) {
                    pos = item.getParentId();
                    deletedFolder = true;
                }

                if (deletedFolder) {
                    switchFolder(pos, true);

                }


                onItemsRemoved();

            }


        }

        // Files are processed only when no folder deletion moved the screen away, and then the
        // active folder's thumbnails are deleted since its contents changed.
        if (!fileAdapter.getFiles().isEmpty() && !deletedFolder) {
            fileAdapter.showPage(filePager.getCurrentItem());
            fileAdapter.notifyDataSetChanged();
            onItemsRemoved();
            deleteFolderThumbnails(activeFolderKey);
        }


        exitEditMode();


    }

    /**
     * Starts a new PostingThread for every call; nothing limits how many run at once.
     */
    public void runInBackground(Runnable runnable) {
        PostingThread postingThread = new PostingThread(this, runnable);
        postingThread.start();
    }


    /**
     * Builds the whole screen: preferences and the FileSystemApp singleton first, then the active
     * folder from saved state, then the adapters sized for the orientation, then pagers,
     * listeners, title and receiver, and finally the ReadyListener on the content view.
     */
    protected void initialize(Bundle savedInstanceState) {
        preferences = getSharedPreferences("si.evlarix.filemanager.FILE_MANAGER_PREFERENCES", Context.MODE_PRIVATE);


        logEvent(Log.DEBUG, TAG, "Init app started.");
        // The singleton must exist before any getInstance call below.
        FileSystemApp.createInstance(this, new TaskCallback(this));

        isListView = preferences.getBoolean("si.evlarix.filemanager.FILE_MANAGER_PREFERENCES.isListView", false);
        // Sort order is stored as an ordinal into SortOrder.values(), with 0 when the key is
        // missing.
        FileSystemApp.getInstance().setSortOrder(SortOrder.values()[(preferences.getInt("si.evlarix.filemanager.FILE_MANAGER_PREFERENCES.sort", 0))]);
        FileSystemApp.getInstance().logStorageState();


        // Offsets need no grid counts and are restored now; the size values wait until the
        // adapters have their column and row counts below.
        if (savedInstanceState != null) {
            GridLayout.getInstance().setAvailableWidth(savedInstanceState.getInt("viewWidth"));
            GridLayout.getInstance().setFileOffset(savedInstanceState.getInt("fileContainerPositionY"));
            GridLayout.getInstance().setFolderOffset(savedInstanceState.getInt("folderBarInnerPositionY"));
            this.activeFolderKey = savedInstanceState.getInt("mActiveFolderKey");
            this.switchToFolderKey = savedInstanceState.getInt("mSwitchToActiveFolderKey");
            this.folderPagerPage = savedInstanceState.getInt("mFolderPagerPageNumber");

            if (pendingFolderSwitch) {
                activeFolderKey = switchToFolderKey;
            }

            isHelpEnabled = savedInstanceState.getBoolean("helpEnabled");
            AppState.getInstance().setEnabled(isHelpEnabled);
        } else {
            this.activeFolderKey = 0;
        }

        FileUtils.deleteOldTempDirs();

        mainView = (FMMainView) findViewById(ViewIds.main);
        this.mainView.attachTouchListener();
        this.mainView.setActivity(this);
        pagerDots = (FMPagerDots) findViewById(ViewIds.pager_dots);


        // FileSystemApp and both adapters start from the same folder key.
        FileSystemApp.getInstance().setCurrentFolder(activeFolderKey);

        folderPager = (FMFolderPager) findViewById(ViewIds.folders);
        filePager = (FMPager) findViewById(ViewIds.pager);
        renameTutorialView = (FmTutorialView) findViewById(ViewIds.tutorialRename);


        Configuration config = getResources().getConfiguration();

        int activeOrientation = config.orientation;

        this.folderAdapter = new FolderPagerAdapter(getFragmentManager(), activeFolderKey);
        this.fileAdapter = new FolderContentPagerAdapter(getFragmentManager(), activeFolderKey);

        // Portrait and landscape take their grid sizes from the main view; the folder bar always
        // has one row, and any other orientation gets a 2 by 2 file grid and 4 folder cells.
        switch (activeOrientation) {
            case Configuration.ORIENTATION_PORTRAIT: {
                fileAdapter.setColumnCount(mainView.filesHorizontalPortrait);
                fileAdapter.setRowCount(mainView.filesVerticalPortrait);
                folderAdapter.setColumnCount(mainView.foldersHorizontalPortrait);
                folderAdapter.setRowCount(1);
                break;
            }
            case Configuration.ORIENTATION_LANDSCAPE: {
                fileAdapter.setColumnCount(mainView.filesHorizontalLandscape);
                fileAdapter.setRowCount(mainView.filesVerticalLandscape);
                folderAdapter.setColumnCount(mainView.foldersHorizontalLandscape);
                folderAdapter.setRowCount(1);
                break;
            }
            default: {
                fileAdapter.setColumnCount(2);
                fileAdapter.setRowCount(2);
                folderAdapter.setColumnCount(4);
                folderAdapter.setRowCount(1);
                break;
            }
        }

        if (savedInstanceState != null) {
            GridLayout.getInstance().setTopPadding(savedInstanceState.getInt("dotsHeight"));
            GridLayout.getInstance().setHeight(savedInstanceState.getInt("folderBarPositionY"), fileAdapter.getColumnCount(), fileAdapter.getRowCount());
            GridLayout.getInstance().setWidth(savedInstanceState.getInt("folderBarHeight"), folderAdapter.getColumnCount(), folderAdapter.getRowCount());
        }

        // Set before the adapter is attached to the pager, so the first pages are built in the
        // right mode.
        fileAdapter.setComplexMode(isListView);

        folderPager.setAdapter(folderAdapter);
        folderAdapter.setViewPager(folderPager);

        FrameLayout folderPagerWrapper = (FrameLayout) findViewById(ViewIds.folders_wrapper);
        folderPagerWrapper.setClickable(false);
        folderPagerWrapper.setOnLongClickListener(new EmptyLongClickListener(this));

        filePager.setOnPagerScrollListener(new PagerScrollListener(this));

        filePager.setAdapter(fileAdapter);
        fileAdapter.setViewPager(filePager);

        // Global layout runs after measurement, so this listener sees real view sizes.
        mainView.getViewTreeObserver().addOnGlobalLayoutListener(new ContentLayoutListener(this));


        pagerDots.createDots(fileAdapter.getCount(), filePager.getCurrentItem());

        this.folderAdapter.setListener(new FileSelectionListener(this));

        // Both adapters now exist, so fragments attached earlier can be handed to them.
        refreshFragmentReferences();

        filePager.setHorizontalScrollBarEnabled(true);

        filePager.setOnPageChangeListener(new PageChangeListener(this));
        folderPager.setOnPageChangeListener(new EmptyPageChangeListener(this));

        this.fileAdapter.setListener(new FileActionListener(this));

        mainView.setCallback(new MainViewListener(this));

        mainView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));


        // Pops the top fragment back stack entry, if there is one.
        getFragmentManager().popBackStack();

        mainView.setFilePagerAdapter(fileAdapter);
        mainView.setFolderPagerAdapter(folderAdapter);
        mainView.setFolderPager(folderPager);
        mainView.setFilePager(filePager);

        topBar = (TopBarFragment) getFragmentManager().findFragmentById(ViewIds.topBar);

        title = "" + FileSystemApp.getInstance().getFolderName(activeFolderKey);

        // The search folder shows an empty title.
        if (activeFolderKey == -2) {
            title = "";
        }

        setFolderTitle(title);

        // Page 1 is the first page of files; page 0 is search.
        this.filePager.setCurrentItem(1);


        if (folderPagerPage > 0) {
            folderPager.setCurrentItem(folderPagerPage);
        }


        if (savedInstanceState == null) {
            isFirstLaunch = true;
        }

        IntentFilter filter = new IntentFilter("si.evlarix.filemanager.ViewsBootstrappedBroadcast");
        bootstrapReceiver = new CallbackBroadcastReceiver(new IntentResultListener(this));
        registerReceiver(bootstrapReceiver, filter);

        ((RelativeLayout) findViewById(ViewIds.rename_views)).setVisibility(View.GONE);

        // A recreated activity drops its intent, so the earlier ACTION_VIEW is not handled twice,
        // and onResume runs the restore through deleteSelectedItemsFromIntent.
        if (savedInstanceState != null) {
            restoreRequested = true;
            setIntent(null);
        }


        // The listener receives the Bundle, which is null on a fresh start.
        mainContentView.setListener(new ReadyListener(this, savedInstanceState));


    }

    /**
     * Reverses showHelpScreen: the add and edit buttons come back, the basket only if the top bar
     * does not hide it, the back button is hidden, and the file adapter returns to the active
     * folder with its name as title.
     */
    public void exitHelpMode(boolean isBack) {
        AppState.getInstance().setEnabled(false);

        TopBarFragment topBarFragment = (TopBarFragment) getFragmentManager().findFragmentById(ViewIds.topBar);
        ImageButton add = (ImageButton) topBarFragment.getRootView().findViewById(ViewIds.topbar_add);
        add.setVisibility(View.VISIBLE);

        if (!topBarFragment.isBasketHidden()) {
            ImageButton basket = (ImageButton) topBarFragment.getRootView().findViewById(ViewIds.topbar_basket);
            basket.setVisibility(View.VISIBLE);
        }

        View editBtn = topBarFragment.getRootView().findViewById(ViewIds.topbar_editBtn);
        editBtn.setVisibility(View.VISIBLE);

        ImageButton webBack = (ImageButton) topBarFragment.getRootView().findViewById(ViewIds.topbar_web_back);
        webBack.setVisibility(View.GONE);


        this.title = FileSystemApp.getInstance().getFolderName(activeFolderKey);
        fileAdapter.switchFolder(activeFolderKey);
        folderAdapter.updateFolderIcons(activeFolderKey);
        updateTitle();


        isHelpEnabled = false;
    }

    /**
     * The argument is a folder index, as passed from item.getIndex(); the lock screen gets that
     * folder's name and password hash in UNLOCK mode and answers under request code 222, where
     * result 3 runs the pending delete or duplicate.
     */
    public void requestFolderUnlock(int position) {
        Intent lockActivity = new Intent(this, FMLockActivity.class);
        lockActivity.putExtra("activityType", "UNLOCK");
        lockActivity.putExtra("folderTitle", FileSystemApp.getInstance().findFolder(position).getName());
        lockActivity.putExtra("activityPasswordHash", FileSystemApp.getInstance().findFolder(position).getPassword());
        startActivityForResult(lockActivity, 222);
    }


}
