/*
 * Hosts the file pager and folder pager and coordinates dragging item views between them, turning
 * pages mid-drag, renaming through a keyboard overlay, colour labels and folder passwords. In edit
 * mode, intercepted touches start a 120 ms DragStartTask timer. setStartDrag copies the touched
 * item into a bitmap shown by a floating ImageView, and finishDrop on release either moves the
 * item into the hovered folder or animates it home and saves its position. Renaming runs from
 * startRenameAnimated through animateRenameLayout, which reacts to keyboard height, to
 * finishRename, which applies the text. The flow shares activeItem, dragTarget, dragView,
 * dragBitmap and several flags, and it uses the activity, pagers and adapters without null checks,
 * so their setters must run first.
 */
package si.evlarix.filemanager.views;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import si.evlarix.filemanager.BaseFileManagerActivity;
import si.evlarix.filemanager.AppStyleables;
import si.evlarix.filemanager.DeviceUtils;
import si.evlarix.filemanager.TopBarFragment;
import si.evlarix.filemanager.ViewIds;
import si.evlarix.filemanager.sorting.SortOrder;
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
import si.evlarix.mymeasurescommon.DrawableIds;

public class FMMainView extends RelativeLayout {
    private static final String TAG = FMMainView.class.getSimpleName();

	/**
	 * Grid counts per orientation, read from the FMFileManagerSize attributes only by the
	 * two-argument constructor; the other constructors leave them at zero.
	 */
	public int filesHorizontalPortrait;
	public int filesHorizontalLandscape; 
	public int filesVerticalPortrait;
	public int filesVerticalLandscape;
	public int foldersHorizontalLandscape;
	public int foldersHorizontalPortrait;
	/**
	 * The two-argument constructor reads this from the same attribute index as
	 * filesVerticalLandscape, so the two always hold the same value there.
	 */
	public int columnCount = 1;
	/**
	 * Set at the end of startRenameAnimated and cleared in finishRename; while set, finishDrop
	 * does nothing and onInterceptTouchEvent claims touches in the rename band.
	 */
	boolean renaming;
	// Lower touch limit while renaming
	int bottomLimit;
	/**
	 * Last keyboard height seen by animateRenameLayout; a repeated height is ignored, 0 means the
	 * keyboard is gone, and finishRename resets it to 0.
	 */
	private int renameStep = 0;
	/**
	 * Bound to the thread that built the view; it carries the password tasks and the 800 ms
	 * follow-ups after a page turn.
	 */
	Handler uiHandler = new Handler();
	/**
	 * While false, onInterceptTouchEvent never starts a drag, and setIsEditModeOn also clears
	 * dragging.
	 */
	private boolean editMode;
	/**
	 * One listener is shared by the drop, animate-back and other dragView animations that need end
	 * handling.
	 */
	Animator.AnimatorListener overlayListener = new OverlayFadeListener(this);
	/**
	 * Only stored by setCallback; DragCallback declares no methods.
	 */
	protected DragCallback callback;
	/**
	 * finishDrop uses this as the drop target when the release lands below the file offset but
	 * above the grid height.
	 */
	FileItemView fallbackTarget;
	/**
	 * Grid cell of the folder under the drag; finishDrop drops only when it is non-null, and
	 * refreshHoverFolder deactivates it.
	 */
	GridCell hoverTarget;
	/**
	 * Snapshot of activeItem, reused across drags of the same size and set to null after
	 * finishDrop and finishRename; finishRename reads its size to centre folder icons.
	 */
	Bitmap dragBitmap;
	Canvas dragCanvas;
	boolean dragging;
	float startX, startY;
	/**
	 * The item view being dragged, renamed, recoloured or locked; changeColor, finishRename and
	 * the password tasks rely on it.
	 */
	FileItemView activeItem;
	/**
	 * moveRequested and moveStarted keep dropIntoFolder to one reflow per move; finishDrop and
	 * placeElementAt clear both.
	 */
	boolean moveRequested;
	private boolean moveStarted;
	boolean swiping;
	FolderContentPagerAdapter filePagerAdapter;
	/**
	 * Set false when a page turn starts, so further moveElementLeft or moveElementRight calls
	 * return at once until it is set back.
	 */
	boolean canSwipe = true;
	float lastX;
	float lastY;
	ViewPager folderPager;
	FMPager filePager;
	/**
	 * Fragment that receives the new name through onResultText; finishRename sets it back to null.
	 */
	private AbstractFileFragment renameTarget;
	FolderPagerAdapter folderPagerAdapter;
	/**
	 * Grid cell where the drag began; its x and y give the home position for animateBack, and its
	 * index picks the reorder slot.
	 */
	GridCell dragTarget;
	/**
	 * Captured once per drag in setStartDrag; only in custom sort order do page turns move views
	 * between pages.
	 */
	boolean customSortMode;
	boolean scrolling = false;
	/**
	 * While true, finishRename returns at once and a closed keyboard does not end the rename.
	 */
	boolean lockActivity;
	/**
	 * When set at the end of a drop, the active folder's thumbnails are deleted and the flag is
	 * cleared.
	 */
	boolean needsRefresh=false;
	/**
	 * finishRename scales the returning overlay to baseScale for plain folders and to 1 for
	 * everything else.
	 */
	float baseScale;
	float finalScale;
	/**
	 * Floating child holding dragBitmap; setStartDrag adds it, and the listeners on its final
	 * animations handle its end.
	 */
	ImageView dragView;
	/**
	 * Distance from the touch to the item's top-left corner, so the finger keeps its spot on the
	 * overlay; a touch at x 300 on an item at 260 gives 40, and the overlay x is 300 - 40 = 260.
	 */
	float dragOffsetX;
	float dragOffsetY;
	/**
	 * Runnables deferred because no item is active or the file page is busy; this class only adds
	 * to the list.
	 */
	List<Runnable> pendingTasks = new ArrayList();
	GridCell lastDropTarget;
	/**
	 * Latest touch position, rebuilt from every intercepted event; setStartDrag and
	 * startScrollTimer read it.
	 */
	GridCell touchPoint;
	private BaseFileManagerActivity activity;

	/**
	 * This constructor reads no attributes, so the grid counts stay at zero and columnCount stays
	 * at 1.
	 */
	public FMMainView(Context context) {
		super(context);
				
	}

	/**
	 * The clicked swatch's tag must be an ItemColor constant name, or valueOf throws
	 * IllegalArgumentException. activeItem must be set, for example by startRenameAnimated. The
	 * colour is stored through FileSystemApp for files or folders, then read back from the element
	 * to refresh the label and the swatch frame.
	 */
	public void changeColor(View view) {
		if (activeItem instanceof FMFileView) {
			FileSystemApp.getInstance().setFileColor((FileItem) activeItem.getFMFilesystemElement(), ItemColor.valueOf(view.getTag().toString()));
		} else if (activeItem instanceof FMFolderView) {
			FileSystemApp.getInstance().setFolderColor((SecureItem) activeItem.getFMFilesystemElement(), ItemColor.valueOf(view.getTag().toString()));
		}
		activeItem.setColorLabel(activeItem.getFMFilesystemElement().getColor());
		highlightColor(activeItem);
	}
	public FileItemView getActiveItem() {
		return activeItem;
	}
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Recorded before any early return, so a drag started later uses the position of the most
		// recent event.
		touchPoint = new GridCell(0, (int) ev.getX(), (int) ev.getY(), null);

		// While renaming, touches in the band between the file offset and bottomLimit are taken
		// here, so pages below cannot scroll; touches above or below that band pass through.
		if (renaming) {
			if (ev.getY() < GridLayout.getInstance().getFileOffset() || ev.getY() > bottomLimit) {
				cancelScrollTimer();
				return false;
			}
			return true;
		}

		if (!editMode) {
			return false;
		}

		// The 120 ms drag timer starts on the first edit-mode event when AppState is inactive;
		// startScrollTimer also ignores repeat calls.
		if (scrollHandler == null && !AppState.getInstance().isActive()) {
			startScrollTimer();
		}

		// User pressed top bar
		if (ev.getY() < GridLayout.getInstance().getFileOffset()) {
			cancelScrollTimer();
			return false;
		}

		// Touch finished or cancelled
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			cancelScrollTimer();

			// Item was moved by the user
			if (dragging) {
				finishDrop(ev);
				return true;
			}
		}

		// Item is being moved by the user
		if (dragging) {
	    	cancelScrollTimer();
			return true;
		}
		return false;
	}

    public void setActivity(BaseFileManagerActivity activity)  {
        this.activity = activity;
    }

    public void setCallback(DragCallback callback) {
		this.callback = callback;
	}
	/**
	 * Turning edit mode off clears only the drag flag; it does not touch the overlay.
	 */
	public void setIsEditModeOn(boolean b) {
		editMode = b;
		if (!editMode) {
			dragging = false;
		}
	}
	public void setLockActivity(boolean lockActivity) {
		this.lockActivity = lockActivity;
	}
	
	public void setStartDrag(boolean b) {
		// Ignored while a drag is already active, so a second trigger cannot replace activeItem or the
		// snapshot.
		if (dragging) {
			return;
		}
		// Read once here, so a change of sort order mid-drag does not affect this drag.
		if (FileSystemApp.getInstance().getSortOrder() == SortOrder.CUSTOM) {
			customSortMode = true;
		} else {
			customSortMode = false;
		}
		activity.logEvent(Log.DEBUG, TAG, "User started dragging an element.");
		// dragging takes b before the lookups; each failed lookup below resets it and returns, so
		// the drag begins only when an item view is found.
		dragging = b;
		
		int[] location = new int[2];
		
		// Null means the touch hit no grid cell, for example empty space.
		dragTarget = GridLayout.getInstance().findItemAt((float) touchPoint.getX(), (float) touchPoint.getY());
		if (dragTarget == null) {
			dragging = false;
			return;
		}
		// The cell's index is resolved on the current page of whichever pager matches its kind.
		if (dragTarget.getType() == ElementKind.FILE ) {
			activeItem = filePagerAdapter.findElement(dragTarget.getIndex(), filePager.getCurrentItem());
		} else if (dragTarget.getType() == ElementKind.FOLDER ){
			activeItem = folderPagerAdapter.findElement(dragTarget.getIndex(), folderPager.getCurrentItem());
		}

		if (activeItem == null) {
			dragging = false;
			return;
		}
		// A plain folder other than the open one cannot be dragged while the open folder id is 0;
		// with folder 0 open, dragging folder 5 aborts here.
		if (activeItem instanceof FMFolderView && !(activeItem instanceof FMComplexFolderView) && activeItem.getFMFilesystemElement().getIndex() != filePagerAdapter.getFolderId()) {
			if (filePagerAdapter.getFolderId() == 0) {
				dragging = false;
				return;
			}
		}

    	activeItem.getLocationOnScreen(location);        
        dragOffsetX = touchPoint.getX() - location[0];
        if (dragTarget.getType() == ElementKind.FILE) {
			dragOffsetY = touchPoint.getY() - location[1];
		} else if(dragTarget.getType() == ElementKind.FOLDER)  {
			dragOffsetY = touchPoint.getY() - location[1];
		}
		
        // A new ARGB_8888 bitmap, at 4 bytes per pixel, is made only when the size differs; a 200
        // by 240 item needs 192,000 bytes.
        if (dragBitmap == null || dragBitmap.getWidth() != activeItem.getWidth() || dragBitmap.getHeight() != activeItem.getHeight() ){
        	dragBitmap = Bitmap.createBitmap(activeItem.getWidth(), activeItem.getHeight(), Bitmap.Config.ARGB_8888);
        }
        dragCanvas = new Canvas(dragBitmap);
        // The item is drawn into the snapshot first, then hidden, so only the overlay shows where
        // the finger is.
        activeItem.draw(dragCanvas);

        activeItem.setVisibility(View.INVISIBLE);

		dragView = new ImageView(getContext());
        dragView.setImageBitmap(dragBitmap);
        this.addView(dragView);
        // Selected items lift at half alpha so they still look selected while dragged.
        if (activeItem.isSelected()) {
        	dragView.setAlpha(.5f);
        }
		dragView.bringToFront();
        dragView.setX(touchPoint.getX() - dragOffsetX);
        dragView.setY(touchPoint.getY() - dragOffsetY);
        this.invalidate();
        // Cancelling and clearing the listener stops a leftover overlayListener from firing at the
        // end of this lift.
        dragView.animate().cancel();
        dragView.animate().setListener(null);

        // The lift grows the overlay to 120% and fades it to half alpha over 250 ms.
        dragView.animate().scaleY(1.2f).scaleX(1.2f).alpha(.5f).setStartDelay(0).setDuration(
				250).start();
     }


	public void setFilePager(FMPager filePager) {
		this.filePager = filePager;
	}
	public void setFilePagerAdapter(FolderContentPagerAdapter filePagerAdapter) {
		this.filePagerAdapter = filePagerAdapter;
	}
	public void setFolderPagerAdapter(FolderPagerAdapter folderPagerAdapter) {
		this.folderPagerAdapter = folderPagerAdapter;
	}
	public void setFolderPager(ViewPager folderPager) {
		this.folderPager = folderPager;
	}
	private Handler scrollHandler;
	private Runnable scrollRunnable;
	/**
	 * Posts ResetFlagTask 1200 ms after each page turn through a fresh Handler.
	 */
	private void startHoldTimer() {
		new Handler().postDelayed(new ResetFlagTask(this), 1200);
	}
	GridCell pendingTouch;
	/**
	 * Only one timer can be pending; the touch at start time is kept in pendingTouch for
	 * DragStartTask, which runs after 120 ms.
	 */
	private void startScrollTimer()  {
		if (scrollHandler != null && scrollRunnable != null) {
			return;
		}
		pendingTouch = touchPoint;
		scrollHandler = new Handler();
		scrollRunnable = new DragStartTask(this);
		scrollHandler.postDelayed(scrollRunnable, 120);
	}


	/**
	 * Both fields are nulled even when nothing was pending, so the next intercepted event can
	 * start a fresh timer.
	 */
	private void cancelScrollTimer() {
		if (scrollHandler != null && scrollRunnable != null) {
			scrollHandler.removeCallbacks(scrollRunnable);
		}
		scrollHandler = null;
		scrollRunnable = null;
	}

	/**
	 * Makes finishRename and a closed keyboard leave the rename open, then hides the keyboard.
	 */
	public void enableRenameLock() {
		this.lockActivity = true;
		hideKeyboard();
	}
	
	/**
	 * Touch listener for the full page view.
	 */
	public void attachTouchListener() {
		// Attach touch listener to the main view
		this.setOnTouchListener(new MainViewTouchListener(this));
	}

	/**
	 * With an active item the clear task is posted to the UI thread right away.
	 */
	public void clearFolderPassword() {
		activity.logEvent(Log.DEBUG, TAG, "User just locked a folder.");
		Runnable clearTask = new PasswordClearTask(this);
		// Without a current item the task is queued in pendingTasks instead of being posted now.
		if (activeItem != null) {
			uiHandler.post(clearTask);
		} else {
			pendingTasks.add(clearTask);
		}
	}

	public boolean isRenaming() {
		return renaming;
	}
	
	/**
	 * Called from onInterceptTouchEvent on release; it decides between a drop into a folder and a
	 * return home, then clears the per-drag state.
	 */
	void finishDrop(MotionEvent ev) {
		// Still renaming ... ignore
		if (renaming) {
			return;
		}
		// Resets the file adapter's selected position before any target is chosen.
		filePagerAdapter.selectedPosition = 0;
		moveStarted = false;
		moveRequested = false;
		if (dragView != null) {
			// Files and complex folders must be released below the file offset and plain folders
			// below the grid height to count as a drop; a plain folder released higher goes back
			// home.
			int offset = 0;
			if (activeItem instanceof FMFileView || activeItem instanceof FMComplexFolderView) {
				offset = GridLayout.getInstance().getFileOffset();
			} else if (activeItem instanceof FMFolderView) {
				offset = GridLayout.getInstance().getHeight();
			}
			if (ev.getY() > offset) {
	        	if (hoverTarget != null) {
	    			FileItemView target = null;
	    			// Above the grid height the drop goes to fallbackTarget; at or below it, the
	    			// hovered cell is resolved on the current folder bar page.
	    			if (ev.getY() < GridLayout.getInstance().getHeight()) {
	    				target = fallbackTarget;
	    			} else {
	    				target = folderPagerAdapter.findElement(hoverTarget.getIndex(), folderPager.getCurrentItem());
					}
	    			
	    			if (target != null) {
						// A drop shrinks the overlay to zero size and alpha over 250 ms.
						dragView.animate().cancel();
						dragView.animate().scaleY(0).scaleX(0).alpha(0).setStartDelay(0).setDuration(
								250).setListener(overlayListener).start();
						if (activeItem != null) {
							if (target instanceof FMComplexFolderView) {
								activity.logEvent(Log.DEBUG, TAG, "User moving something into a complex folder.");
							} else {
								activity.logEvent(Log.DEBUG, TAG, "User moving something into folder bar folder.");
							}
							// The move is issued before navigation. A moved secure item that is
							// not a complex folder then opens the folder given by its getParentId
							// value.
							folderPagerAdapter.listener.onElementMoved(activeItem, target.getFMFilesystemElement().getIndex());
							if (activeItem.getFMFilesystemElement() instanceof SecureItem && !(activeItem instanceof FMComplexFolderView)) {
								activity.goToFolder(activeItem.getFMFilesystemElement().getParentId());
							}
						}
	    			} else {
	    				animateBack(ev);
	    			}
				} else {
					animateBack(ev);
				}
			} else {
				animateBack(ev);
			}
			
		} else {
			// Without an overlay there is nothing to animate, so only the drag flag is cleared.
			dragging = false;
		}
		if (needsRefresh) {
			activity.deleteFolderThumbnails(activity.getActiveFolderKey());
			needsRefresh = false;
		}
		// Dropping the bitmap makes the next drag allocate a snapshot of its own.
		scrolling = false;
		dragBitmap = null;
	}
	/**
	 * Reads the grid counts from the theme-resolved attributes, falling back to the defaults
	 * shown.
	 */
	public FMMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Load attributes
		TypedArray a = context.getTheme().obtainStyledAttributes(
				attrs,
				AppStyleables.FMFileManagerSize,
				0, 0);

		// The finally block recycles the pooled TypedArray even when a read throws.
		try {
			filesHorizontalPortrait = a.getInt(AppStyleables.FMFileManagerSize_NUM_FILE_ELEMENTS_HORIZONTAL_PORTRAIT, 2);
			filesHorizontalLandscape = a.getInt(AppStyleables.FMFileManagerSize_NUM_FILE_ELEMENTS_HORIZONTAL_LANDSCAPE, 3);

			filesVerticalPortrait = a.getInt(AppStyleables.FMFileManagerSize_NUM_FILE_ELEMENTS_VERTICAL_PORTRAIT, 2);
			filesVerticalLandscape = a.getInt(AppStyleables.FMFileManagerSize_NUM_FILE_ELEMENTS_VERTICAL_LANDSCAPE, 1);

			foldersHorizontalLandscape = a.getInt(AppStyleables.FMFileManagerSize_NUM_FOLDER_ELEMENTS_HORIZONTAL_LANDSCAPE, 4);
			foldersHorizontalPortrait = a.getInt(AppStyleables.FMFileManagerSize_NUM_FOLDER_ELEMENTS_HORIZONTAL_PORTRAIT, 4);
			columnCount = a.getInt(AppStyleables.FMFileManagerSize_NUM_FILE_ELEMENTS_VERTICAL_LANDSCAPE, 1);
		} finally {
			a.recycle();
		}
	}

	/**
	 * Like the one-argument constructor, this reads no attributes and leaves the counts at zero.
	 */
	public FMMainView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    /**
     * Returns the overlay to the drag's starting cell and saves the item's position on the page
     * where it was dropped.
     */
    private void animateBack(final MotionEvent ev) {
    	activity.logEvent(Log.DEBUG, TAG, "User just let go an element and it animated back to its place.");

    	// The hovered folder is deactivated first, since nothing was dropped into it.
    	refreshHoverFolder();
    	if (dragTarget == null) {
    		return;
    	}
		
    	int toY = 0;

    	int offset = 0;
    	// Cell y is relative to its own area, so the area offset is added; a file cell at y 120
    	// with a file offset of 200 returns to 320.
    	if (dragTarget.getType() == ElementKind.FOLDER )  {
    		offset = GridLayout.getInstance().getFolderOffset();
    		toY = dragTarget.getY() + offset;
    	} else if (dragTarget.getType() == ElementKind.FILE) {
    		offset = GridLayout.getInstance().getFileOffset();
    		toY = dragTarget.getY() + offset;
    	}
    	Interpolator interpolator = null;
		// The linear_out_slow_in interpolator is loaded only where DeviceUtils reports support.
		if (DeviceUtils.supportsMaterialInterpolators()) {
			interpolator = AnimationUtils.loadInterpolator(getContext(), android.R.interpolator.linear_out_slow_in);
		}
		
		if (activeItem != null) {

		        // Alpha returns to 1, or stays at 0.5 for selected items, to match the lift in
		        // setStartDrag.
		        if (!activeItem.isSelected()) {
		        	dragView.animate().scaleY(1.0f).scaleX(1.0f).alpha(1.0f).setStartDelay(0).setDuration(
							250).x(dragTarget.getX()).y(toY).setInterpolator(interpolator).setListener(overlayListener).start();
                } else {
		        	dragView.animate().scaleY(1.0f).scaleX(1.0f).alpha(.5f).setStartDelay(0).setDuration(
							250).x(dragTarget.getX()).y(toY).setInterpolator(interpolator).setListener(overlayListener).start();
				}
		       // The absolute position is the item position plus page times files per page;
		       // position 2 on page 1 with 6 files per page gives 8.
		       if (dragTarget.getType() == ElementKind.FILE) {
		    	   AbstractFileFragment pageFragment = filePagerAdapter.getFragment(filePager.getCurrentItem());
		    	   if (dragTarget != null && dragTarget.getIndex() < pageFragment.itemViews.size()) {
		    		   List<BaseItem> list = new ArrayList<>();
		    		   list.add(activeItem.getFMFilesystemElement());
		    		   FileSystemApp.getInstance().reorderItemsAt(filePagerAdapter.getFolderId(), activeItem.getPosition()+ pageFragment.getCurrentPage() * GridLayout.getInstance().getFileCount(), list);
				   }
		       } else if (dragTarget.getType() == ElementKind.FOLDER) {
		    	   AbstractFileFragment pageFragment = folderPagerAdapter.getFragment(folderPager.getCurrentItem());
		    	   int childN = pageFragment.itemViews.size();
		    	   // A help icon takes a slot in the folder page's item views, so it is left out
		    	   // of the index check.
		    	   if (((FolderPageFragment) pageFragment).getHelpIcon() != null) {
		    		   childN--;
		    	   }
		    	   if (dragTarget != null && dragTarget.getIndex() < childN) {
		    		   List<BaseItem> list = new ArrayList<>();
		    		   list.add(activeItem.getFMFilesystemElement());
		    		   FileSystemApp.getInstance().startMoveTask(activeItem.getFMFilesystemElement().getIndex(), activeItem.getPosition()+ pageFragment.getCurrentPage() * GridLayout.getInstance().getFolderCount(),  list);
				   }
		       }
		       
		       // Folder views do not get their thumbnail refreshed.
		       if (!(activeItem instanceof FMFolderView)) {
		    	   activeItem.refreshThumbnail();
   	    	   }
   	        } else {
	    	  dragging = false;
		    }
	}

	/**
	 * Turns the file pager one page right during a drag; in custom sort order it also moves
	 * activeItem onto the new page and saves its position.
	 */
	final void moveElementRight(ElementKind dragType, ViewPager pager, FilePagerAdapter pagerAdapter) {
		activity.logEvent(Log.DEBUG, TAG, "User wants to move an element to the right.");
		
		if (canSwipe == false) {
			return;
		}
		
		canSwipe = false;
	

		// Schedules ResetFlagTask 1200 ms later for this page turn.
		startHoldTimer();
		swiping = true;
		moveStarted = false;
		AbstractFileFragment frag = pagerAdapter.getFragment(pager.getCurrentItem());
		
		// In custom sort order the item leaves the current page's list and layer before the page
		// turn.
		if (customSortMode) {
			frag.getItemViews().remove(activeItem);
			frag.getItemLayer().removeView(activeItem);
			
		}

		filePager.setMyScroller(500);
		// The next page's fragment is fetched before setCurrentItem changes the current index.
		AbstractFileFragment frag2 = pagerAdapter.getFragment(pager.getCurrentItem()+1);
		pager.setCurrentItem(pager.getCurrentItem() + 1, true);
		
		// The next page gives up its first view to make room for activeItem. This keeps the per-page
		// count unchanged.
		if (customSortMode) {
			frag2.getItemLayer().removeView(frag2.getItemViews().get(0));
			frag2.getItemViews().remove(0);
			placeElement(frag2, 0, pagerAdapter);
			// The target cell's index is kept only when its absolute index still points at an
			// element: index 3 on page 1 with 6 per page is 9, which works with 10 elements, while
			// with 9 elements whereTo falls back to 0.
			int whereTo = 0;
				if (dragTarget.getIndex()+frag2.getItemsPerPage() * frag2.getCurrentPage() <=frag2.getElements().size()-1) {
					whereTo = dragTarget.getIndex();
				}

			frag2.moveItem(activeItem, whereTo);

			List<BaseItem> list = new ArrayList<>();
		  	list.add(activeItem.getFMFilesystemElement());
		  	FileSystemApp.getInstance().reorderItemsAt(
					filePagerAdapter.getFolderId(),
					activeItem.getPosition()+ frag2.getCurrentPage() * GridLayout.getInstance().getFileCount() ,list);
		}

		// ScrollAndShowTask runs on the page that was left 800 ms later, after the scroll.
		uiHandler.postDelayed(new ScrollAndShowTask(this, frag), 800);

		return;
	}
	/**
	 * Mirrors moveElementRight but goes one page left and places the item in the previous page's
	 * last slot.
	 */
	void moveElementLeft(ElementKind dragType, ViewPager pager, FilePagerAdapter pagerAdapter) {
		activity.logEvent(Log.DEBUG, TAG, "User wants to move an element to the left.");
		if (canSwipe == false) {
			return;
		}
		canSwipe = false;
		startHoldTimer();
		swiping = true;
		AbstractFileFragment frag = pagerAdapter.getFragment(pager.getCurrentItem());
		if (customSortMode) {
			frag.getItemViews().remove(activeItem);
			frag.getItemLayer().removeView(activeItem);
		}

		// Passes 300 here, against 500 for a right turn, before the animated page change.
		filePager.setMyScroller(300);
		AbstractFileFragment frag2 = pagerAdapter.getFragment(pager.getCurrentItem()-1);
		pager.setCurrentItem(pager.getCurrentItem() - 1, true);
		
		if (customSortMode) {
			// Going left, the previous page gives up its last view, and activeItem is placed in the
			// final slot.
			frag2.getItemLayer().removeView(frag2.getItemViews().get(frag2.getItemViews().size()-1));
			frag2.getItemViews().remove(frag2.getItemViews().size()-1);
			
			// dropToOtherPage is true, so the page after the new current one is refreshed and the
			// adapter notified.
			placeElementAt(frag2, frag2.getItemsPerPage()-1, pagerAdapter, true);
			frag2.moveItem(activeItem, dragTarget.getIndex());
        	List<BaseItem> list = new ArrayList<>();
    		list.add(activeItem.getFMFilesystemElement());
    		FileSystemApp.getInstance().reorderItemsAt(
						filePagerAdapter.getFolderId(),
						activeItem.getPosition()+ frag2.getCurrentPage() * GridLayout.getInstance().getFileCount() ,list);
			
		}
	// PageShowTask runs on the page that was left 800 ms later.
	uiHandler.postDelayed(new PageShowTask(this, frag), 800);
		return;
	}

	/**
	 * With action the keyboard shows after 300 ms; without it, right away.
	 */
	public void focusRenameField(boolean action) {
		showRenameKeyboard(action, false);
	}

	/**
	 * Needs the rename_views layout to be present; the second call, with flags 0, also hides a
	 * keyboard the first implicit-only call left open.
	 */
	public void hideKeyboard() {
		RelativeLayout renameLayout = (RelativeLayout) findViewById(ViewIds.rename_views);
		final EditText renameField = (EditText) renameLayout.findViewById(ViewIds.rename_field);
		InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.hideSoftInputFromWindow(renameField.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
		keyboard.hideSoftInputFromWindow(renameField.getWindowToken(), 0);
	}
	
	/**
	 * Declares no methods; setCallback only stores an instance.
	 */
	public interface DragCallback {
	}
	/**
	 * The moveStarted guard runs the reflow once per move; moveStarted is set only after the
	 * adapter is notified.
	 */
	void dropIntoFolder(AbstractFileFragment frag, FilePagerAdapter pagerAdapter) {
		if (moveStarted) {
			return;
		}
		moveRequested = true;
		List<BaseItem> list = new ArrayList<>();
		list.add(activeItem.getFMFilesystemElement());
		frag.reflowItems(list, false, true, frag, this);
		pagerAdapter.notifyDataSetChanged();
		
		moveStarted = true;
	}
	
	private void placeElement(AbstractFileFragment frag,
			int direction, FilePagerAdapter pagerAdapter) {
		placeElementAt(frag, direction, pagerAdapter, false);
	}
	/**
	 * Puts activeItem back into frag's item layer at the target slot; callers detach it first in
	 * custom sort order, since ViewGroup.addView throws for a view that still has a parent.
	 */
	final void placeElementAt(AbstractFileFragment frag, int direction, FilePagerAdapter pagerAdapter, final boolean dropToOtherPage) {
		moveStarted = false;
		moveRequested = false;
		List list = new ArrayList();
		list.add(activeItem);
		int whereTo = 0;
		// Unlike moveElementRight, this check allows the index one past the last element: index 3
		// on page 1 with 6 per page and 9 elements gives 9 <= 9, so whereTo is 3.
		if (dragTarget.getIndex()+frag.getItemsPerPage() * frag.getCurrentPage() <=frag.getElements().size()) {
			whereTo = dragTarget.getIndex();
		}
		frag.moveItem(activeItem, whereTo);

		frag.getItemLayer().addView(activeItem);
		if (activeItem instanceof FMFileView) {
			activeItem.refreshThumbnail();
		}
		if (dropToOtherPage) {
			final AbstractFileFragment frag2 = filePagerAdapter.getFragment(filePager.getCurrentItem()+1);
			if (frag2 != null) {
				frag2.refreshItems(null, false, true);
			}
			pagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The open folder itself is never deactivated, even when it is the hovered cell.
	 */
	public void refreshHoverFolder() {
		if (hoverTarget != null) {
			FileItemView oldPage = folderPagerAdapter.findElement(hoverTarget.getIndex(), folderPager.getCurrentItem());
			if (oldPage instanceof FMFolderView && oldPage.getFMFilesystemElement().getIndex() != folderPagerAdapter.getFolderId()) {
				((FMFolderView) oldPage).deactivate();
			}
		}
	}

	/**
	 * Called with each keyboard height during a rename; a new non-zero height shows the rename
	 * layout at zero alpha and posts ThumbnailZoomTask to lay it out.
	 */
	public void animateRenameLayout(int keyboardHeight, final int rootHeight) {
		if (!renaming) {
			return;
		}
		
		if (renameStep == keyboardHeight) {
			return;
		}
		renameStep = keyboardHeight;
		
		// A height of 0 means the keyboard closed, which ends the rename and keeps the text unless
		// lockActivity is set.
		if (renameStep == 0 && !lockActivity) {
			finishRename(true);
			return;
		} else if (renameStep == 0 && lockActivity) {
			return;
		}
		int offset = GridLayout.getInstance().getFileOffset();
		final RelativeLayout renameLayout = (RelativeLayout) findViewById(ViewIds.rename_views);
		renameLayout.setAlpha(0f);
		renameLayout.setVisibility(View.VISIBLE);
		post(new ThumbnailZoomTask(this, renameLayout,
		        rootHeight, keyboardHeight));
	}

	/**
	 * Starts the rename with the keyboard shown right away.
	 */
	public void startRename(FileItemView v, AbstractFileFragment frag) {
	    startRenameAnimated(v, frag, false);
    }



	public void startRenameAnimated(FileItemView v, AbstractFileFragment frag, boolean animate) {
		activity.logEvent(Log.DEBUG, TAG, "User is renaming an element.");
		((BaseFileManagerActivity)getContext()).setEditMode(false);
		renameTarget = frag;
		RelativeLayout renameLayout = (RelativeLayout) findViewById(ViewIds.rename_views);
		renameLayout.bringToFront();
		LinearLayout colors = (LinearLayout) findViewById(ViewIds.colors_list);
		// A click listener makes the colour strip clickable, so taps on its background are
		// consumed there.
		colors.setOnClickListener(new MainViewNoOpClickListener(this));
		final EditText renameField = (EditText) renameLayout.findViewById(ViewIds.rename_field);
		if (renameField != null && v != null && v.getFMFilesystemElement() != null) {
			renameField.setText(v.getFMFilesystemElement().getName());
		}
		showRenameKeyboard(false, animate);

		// Puts the cursor at the end of the loaded name.
		int pos = renameField.getText().length();
		renameField.setSelection(pos, pos);
		
		activeItem = v;
		TopBarFragment top = (TopBarFragment) activity.getFragmentManager().findFragmentById(ViewIds.topBar);
		top.setRenameMode(true, v.getFMFilesystemElement());
		FilePageFragment filePage = (FilePageFragment) filePagerAdapter.getFragment(filePager.getCurrentItem());
		filePage.hideOtherElements(v);
		ImageView lockIcon = (ImageView) this.findViewById(ViewIds.lock_icon);
		// Folder items show a lock icon: the lock image when the password is the empty string, and
		// the unlock image otherwise, including when it is null.
		if (activeItem instanceof FMFolderView || activeItem instanceof FMComplexFolderView) {
			lockIcon.setVisibility(View.VISIBLE);
			if ("".equals(((SecureItem)activeItem.getFMFilesystemElement()).getPassword())) {
				lockIcon.setImageResource(DrawableIds.fm_password_lock_icon);
			} else {
				lockIcon.setImageResource(DrawableIds.fm_password_unlock_icon);
			}
		}
		else{
			lockIcon.setVisibility(View.GONE);
		}
		// Set last, so touch interception for the rename starts only after the layout is ready.
		renaming = true;
	}
	
	/**
	 * Focuses the rename field and opens the keyboard after a delay: 250 ms when noDelay is true,
	 * 300 ms when only action is true, and 0 otherwise.
	 */
	public void showRenameKeyboard(boolean action, boolean noDelay) {
		RelativeLayout renameLayout = (RelativeLayout) findViewById(ViewIds.rename_views);
		
		final EditText renameField = (EditText) renameLayout.findViewById(ViewIds.rename_field);
		renameField.setInputType(InputType.TYPE_CLASS_TEXT);
		renameField.setFocusable(true);
		renameField.requestFocusFromTouch();
		renameField.requestFocus();
		renameField.setOnEditorActionListener(new EditorActionListener(this));
		
		int timeForKeyboard = 0;
		if (noDelay) {
			timeForKeyboard = 250;
		} else if (action){
			timeForKeyboard = 300;
		}

		// Start the keyboard opening process
		InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		new Handler().postDelayed(new ShowKeyboardTask(this, keyboard, renameField), timeForKeyboard);
	}

	/**
	 * Swatch tags are compared with the element's colour name ignoring case; the match gets a
	 * frame bitmap scaled to a square of its longer side, so a 40 by 48 swatch gets 48 by 48, and
	 * all other swatches lose their background.
	 */
	public void highlightColor(FileItemView item) {
	
		LinearLayout colors = (LinearLayout) findViewById(ViewIds.colors_list);
		for (int i =0; i< colors.getChildCount(); i++) {
			View view = colors.getChildAt(i);
			if (view.getTag().toString().equalsIgnoreCase(item.getFMFilesystemElement().getColor().toString())) {
				int h = view.getHeight() >= view.getWidth() ? view.getHeight() : view.getWidth();
		    	Bitmap square = BitmapFactory.decodeResource(getResources(), DrawableIds.fm_kvadratek_okvir);
		    	Bitmap scaledSquare = Bitmap.createScaledBitmap(square, h,h, false);
		    	BitmapDrawable colorD = new BitmapDrawable(scaledSquare);
		    	view.setBackground(colorD);
			} else {
		    	view.setBackgroundDrawable(null);
			}
		}
	}

	/**
	 * Applies or discards the rename, hides the overlay and keyboard, flies the drag overlay back
	 * to the item and restores the page.
	 */
	public void finishRename(boolean resultText) {
		activity.logEvent(Log.DEBUG, TAG, "User is done renaming an element.");
		// This check comes before the renaming check, so a locked rename stays open even when
		// asked to finish.
		if (lockActivity) {
			return;
		}
		if (!renaming) {
			return;
		}
		renaming = false;
		lockActivity = false;

		renameStep = 0;
		
		Rect r = new Rect();
		getWindowVisibleDisplayFrame(r);

		final RelativeLayout renameLayout = (RelativeLayout) this.findViewById(ViewIds.rename_views);
		hideKeyboard();

		LinearLayout upper = (LinearLayout) renameLayout.findViewById(ViewIds.upper_field);
		upper.setOnClickListener(new MainViewNoOpTapListener(this));
		EditText editText = (EditText) renameLayout.findViewById(ViewIds.rename_field);
		// The new name is sent only when it is non-empty and resultText is true; a folder page
		// also updates the activity's folder title.
		if (editText.getText() != null && !"".equals(editText.getText().toString()) && resultText == true) {
			renameTarget.onResultText(editText.getText().toString());
			if (renameTarget instanceof FolderPageFragment) {
				activity.setFolderTitle(editText.getText().toString());
			}
		}
		
		renameLayout.animate().alpha(0.0f).setStartDelay(0).setDuration(
				250).setListener(new RenameLayoutHideListener(this, renameLayout)).start();
		 
		View target;
		
		if (activeItem instanceof FMFileView || activeItem instanceof FMComplexFolderView) {
			target = activeItem.findViewById(ViewIds.file_thumbnail);
		} else {
			target = activeItem.findViewById(ViewIds.folder_icon_closed);
		}
		int[] loc = new int[2];
		target.getLocationOnScreen(loc);
		float relX = loc[0];
		float relY = loc[1];
				
		// Plain folders centre the overlay on the icon: an icon at x 100 and 60 wide with a
		// 200-wide bitmap gives 100 - 100 + 30 = 30; dragBitmap must still be set here.
		if (activeItem instanceof FMFolderView && !(activeItem instanceof FMComplexFolderView)) {
			relX = relX-dragBitmap.getWidth()/2+target.getWidth()/2;
			relY = relY-dragBitmap.getHeight()/2+target.getHeight()/2;
			finalScale = baseScale;
		} else {
			finalScale = 1f;
		}
		
		dragView.animate().cancel();
		dragView.animate().setListener(null);
			// The overlay flies back to the icon at full alpha over 300 ms, and
			// MainViewRemoveListener handles its end.
			dragView.animate().y(relY).x(relX).alpha(1f).setStartDelay(0).scaleX(finalScale).scaleY(finalScale).setListener(new MainViewRemoveListener(this)).setDuration(300).start();
		
		TopBarFragment top = (TopBarFragment) activity.getFragmentManager().findFragmentById(ViewIds.topBar);
		top.setRenameMode(false, activeItem.getFMFilesystemElement());
		activity.updateTitle();
		renameTarget = null;

		// For any key other than -2 the hidden page elements are shown again; for -2, a folder
		// whose password is null or empty is opened and its items loaded.
		if (activity.getActiveFolderKey() != -2) {
			((FilePageFragment) filePagerAdapter.getFragment(filePager.getCurrentItem())).showOtherElements(activeItem);

		} else if (activeItem instanceof FMFolderView) {
			if (((SecureItem)activeItem.getFMFilesystemElement()).getPassword() == null || "".equals(((SecureItem)activeItem.getFMFilesystemElement()).getPassword())) {
				activity.goToFolder(activeItem.getFMFilesystemElement().getIndex());
				filePagerAdapter.loadFolderItems(activeItem.getFMFilesystemElement().getIndex());
			}
		}

		activity.onSearchCancelled();
		dragBitmap = null;

	}


	/**
	 * With no drag overlay, the target is resolved from the folder page at sourceIx against the
	 * current file page; during a drag the rename field is focused instead.
	 */
	public void moveFromFolder(String string, int targetIx, int sourceIx) {
	    	
	    	AbstractFileFragment folderFrag;
	    	AbstractFileFragment filePage;
	    	if (dragView == null) {
				folderFrag = folderPagerAdapter.getFragment(sourceIx);
				filePage = filePagerAdapter.getFragment(filePager.getCurrentItem());
				ResolveElementTask resolveElementTask = new ResolveElementTask(this, targetIx, folderFrag, filePage);
				// When the file page reports busy, resolving is queued in pendingTasks. Otherwise it
				// runs at once.
				if (filePage.isBusy()) {
					pendingTasks.add(resolveElementTask);
				} else {
					resolveElementTask.run();
	    	}
			} else {
				focusRenameField(false);
			}
		}

			/**
			 * Mirrors clearFolderPassword: with an active item the set task is posted right away.
			 */
			public void lockFolderWithPassword(String password, LockType lockType) {
				this.activity.logEvent(Log.DEBUG, TAG, "User just locked a folder.");
				Runnable setTask = new PasswordSetTask(this, password, lockType);
				// With no current item, the set task waits in pendingTasks instead of being
				// posted.
				if (activeItem != null) {
					uiHandler.post(setTask);
				} else {
					pendingTasks.add(setTask);
				}
				
			}

}
