/*
 * Lays out file items in a vertically scrolling grid, putting a pooled FileItemView at a computed
 * absolute position for each item near the scroll window, and mapping touch points in content
 * space back to item indices. setItems and setCurrentFolder store the list and call refreshLayout,
 * which recomputes cell size and content height and then runs populateFileViews. Scrolling runs
 * populateFileViews again whenever the first visible row changes. Views that leave the window or
 * the list go to a recycle pool, and every bound view is tracked in both mActiveViews and
 * mActiveViewsById, which must change together. A long press can start a drag, after which raw
 * touch events go to the listener until the finger lifts.
 */
package si.evlarix.filemanagerv2.ui.fileviewer.fileslist

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import binding.FileListGridBinding

import resources.DimenIds

import cloud.CloudFileProgress

import si.evlarix.filemanagerv2.viewmodels.data.SelectedFilesViewModelData

import model.FileItem
import model.FileItemType

import utils.DensityUtils
import utils.ViewBitmapHelper

import viewmodel.CloudLinksViewModel

import config.ItemSizeConfig

import kotlin.math.max
import kotlin.math.min

/**
 * Inflates FileListGridBinding into itself in a property initializer declared before the init
 * block, so binding is ready when init wires up the listeners.
 */
open class FileListGridViewer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Callbacks raised by the grid; every call is skipped while no listener is set, and drag
     * positions are given in view coordinates with the scroll offset already removed.
     */
    interface FileListViewerListener {

        fun onItemClicked(fileItem: FileItem)
        fun onItemLongPressed(fileItem: FileItem)
        /**
         * offsetX and offsetY are the touch point's position inside the pressed cell, as computed
         * by getItemOffset.
         */
        fun onDragStarted(view: FileItemView, touchPosX: Float, touchPosY: Float, offsetX: Float, offsetY: Float)
        fun onDragMoved(touchPosX: Float, touchPosY: Float)
        /**
         * Here the offsets are the dragged item's cell top-left corner minus the current scroll,
         * not a position inside the cell.
         */
        fun onDragEnded(touchPosX: Float, touchPosY: Float, offsetX: Float, offsetY: Float)
        fun onItemMenuRequested(fileItem: FileItem)
        fun onItemSelectionToggled(fileItem: FileItem)
        fun onItemOpened(fileItem: FileItem)
        fun onItemActionRequested(fileItem: FileItem)

        fun onCurrentFolderClicked(fileItem: FileItem)
        fun onTopVisibilityChanged(isTopVisible: Boolean)

        fun onLayoutCompleted()
    }

    /**
     * Detached views waiting for reuse; populateFileViews takes from the front and recycleView
     * appends to the end.
     */
    private val mViewRecyclePool: MutableList<FileItemView?> = mutableListOf<FileItemView?>()
    /**
     * Private copy of the current list; item i sits in row i / mColumnCount and column i %
     * mColumnCount.
     */
    private val mItems = mutableListOf<FileItem>()
    /**
     * Maps an item id to the view bound to it; removeActiveView clears an entry here and in
     * mActiveViews together so the two never disagree.
     */
    private val mActiveViewsById = mutableMapOf<Long, FileItemView?>()

    private var mCurrentFmState: CloudLinksViewModel.FmState = CloudLinksViewModel.FmState.NORMAL

    /**
     * FILE_SELECTION puts every bound view into selection mode; the change is applied to the
     * attached views at once.
     */
    fun setCurrentFmState(currentFmState: CloudLinksViewModel.FmState) {
        mCurrentFmState = currentFmState
        updateSelectionState()
    }

    /**
     * Fed every touch on the scroll view while no drag is running.
     */
    private val mGestureDetector = GestureDetector(context, GestureListener())
    /**
     * Views currently attached to itemsContainer, in the order they were added rather than grid
     * order; the code dereferences it with !!, so it must stay non-null.
     */
    var mActiveViews: ArrayList<FileItemView?>? = ArrayList<FileItemView?>()
    /**
     * Starts at 1 so that divisions by the column count cannot fail before the first layout.
     */
    private var mColumnCount = 1
    private var mCloudLinkFiles = ArrayList<Long>()
    private val binding = FileListGridBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Cell size in pixels set by updateItemSize; it stays 0 until the first changed layout, and
     * visibleRowCount and firstRowIndex return 0 in that case.
     */
    protected var mFileViewWidth: Int = 0
    protected var mFileViewHeight: Int = 0
    val fileViewWidth: Int
        get() = mFileViewWidth
    val fileViewHeight: Int
        get() = mFileViewHeight
    private var paddingTop = context.resources.getDimensionPixelSize(DimenIds.gridPaddingTop)
    private var paddingRight = context.resources.getDimensionPixelSize(DimenIds.gridPaddingRight)
    /**
     * Extra scrollable space below the last row, added by refreshLayout when the rows fill at
     * least the visible area.
     */
    private var mBottomOffset: Int = 0

    /**
     * Only stores the value; it takes effect on the next refreshLayout.
     */
    fun setBottomOffset(bottomOffset: Int) {
        mBottomOffset = bottomOffset
    }

    /**
     * When true a long press starts a drag; when false it reports onItemLongPressed instead.
     */
    private var mDraggingEnabled = true

    /**
     * Id of the item being dragged, or -1 when no drag is running; isDragging tests for a value of
     * 0 or more.
     */
    private var mLastDragViewId: Long = -1

    private val fileViewListener: FileItemView.FileViewListener

    /**
     * First row seen by the last scroll event; views are only rebuilt when this changes.
     */
    private var lastScrollRow = 0
    private var listener: FileListViewerListener? = null

    /**
     * Passed to each view as it is bound, so a change shows after the next populateFileViews.
     */
    internal var mIsInSearchMode: Boolean = false
    private var mCloudFileProgress: CloudFileProgress? = null
    /**
     * Snapshot buffer the size of this view, used for the folder-change transition; onLayout
     * reallocates it when the size changes.
     */
    private var vanishBitmap: Bitmap? = null

    /**
     * Height given to itemsContainer; it may stay above mScrollEndHeight after the list shrinks so
     * the scroll position does not jump, and updateContentHeight trims it as the user scrolls.
     */
    private var mScrollViewContentHeight = 0
    private var mScrollViewContentWidth = 0

    /**
     * Bottom of the last row: rows times cell height plus top padding, plus mBottomOffset when the
     * rows fill the view.
     */
    private var mScrollEndHeight = 0
    private var paddingLeft: Int = context.resources.getDimensionPixelSize(DimenIds.gridPaddingLeft)

    private var mCurrentFolder: FileItem? = null
    /**
     * Time of the last folder change; scrolling within 200 ms of it makes newly bound views
     * animate in.
     */
    private var mLastFolderChange: Long = 0
    /**
     * Reapplies selection to the attached views straight away.
     */
    fun setSelectedItemsData(selectedItemsData: SelectedFilesViewModelData?) {
        mSelectedItemsData = selectedItemsData
        updateSelectionState()
    }

    private var mSelectedItemsData: SelectedFilesViewModelData? = null

    fun setFileListViewerListener(listener: FileListViewerListener?) {
        this.listener = listener
    }

    /**
     * Work is only done when the bounds changed; the column count must be updated before
     * refreshLayout because updateItemSize divides the width by it.
     */
    override fun onLayout(isChanged: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(isChanged, left, top, right, bottom)
        if (isChanged) {
            updateColumnCount()
            refreshLayout()
            if (vanishBitmap == null || vanishBitmap!!.width != width || vanishBitmap!!.height != height) {
                vanishBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            }
        }
    }

    fun setCloudFileProgress(cloudFileProgress: CloudFileProgress?) {
        mCloudFileProgress = cloudFileProgress
        updateCloudProgress()
    }

    /**
     * Rounds up the rows; for 7 items in 3 columns, 6 / 3 + 1 = 3. An empty list gives 1, since -1
     * / n truncates to 0.
     */
    private val allRowsNum: Int
        get() = (mItems.size - 1) / mColumnCount + 1

    /**
     * Counts whole rows that fit; for a height of 1000 and cells of 300 the result is 3.
     */
    private val visibleRowCount: Int
        get() {
            if (mFileViewHeight == 0) return 0
            return (height / mFileViewHeight.toFloat()).toInt()
        }

    /**
     * Row under the top edge of the scroll view, ignoring paddingTop; a scrollY of 650 with
     * 300-pixel cells gives row 2.
     */
    private val firstRowIndex: Int
        get() {
            if (mFileViewHeight == 0) return 0
            return binding.scrollView.getScrollY() / mFileViewHeight
        }

    /**
     * For a width of 1080, side paddings of 16 and an item size of 300 px, (1048 / 300) gives 3
     * columns; at least one column is always used.
     */
    private fun updateColumnCount() {
        val itemSizePx = DensityUtils.toPx(context, ItemSizeConfig.itemSizeDp())
        val widthContent = width - paddingLeft - paddingRight
        ItemSizeConfig.aspectRatio()
        mColumnCount = max(1, (widthContent / itemSizePx).toInt())
    }

    /**
     * Added to view coordinates to get content coordinates; the grid only scrolls vertically, so
     * the X part is 0.
     */
    private val motionEventTranslationX: Float
        get() {
            return 0f
        }

    private val motionEventTranslationY: Float
        get() {
            return binding.scrollView.getScrollY().toFloat()
        }

    /**
     * Views are matched to the selection by their bound item id; a view with no item passes a null
     * id to isSelected.
     */
    private fun updateSelectionState() {
        val selectionMode = this.mCurrentFmState == CloudLinksViewModel.FmState.FILE_SELECTION
        for (fileView in this.mActiveViews!!) {
            fileView?.setSelectionMode(selectionMode)
            val isSelected =
                mSelectedItemsData != null && mSelectedItemsData!!.isSelected(fileView?.fileItemData?.id())
            fileView?.setAsSelectedItem(isSelected)
        }
    }

    /**
     * The view must have bound data, because its id is read with !!; callers then recycle it or
     * animate it out.
     */
    private fun removeActiveView(fileItemView: FileItemView?) {
        mActiveViews!!.remove(fileItemView)
        mActiveViewsById.remove(fileItemView!!.fileItemData!!.id())
    }

    /**
     * Returns the item under a view point together with its cell centre in view coordinates. With
     * 3 columns, 300x300 cells, top padding 20, left padding 16 and no scroll, a touch at (400,
     * 350) hits row 1 and column 1, so index 4. Its cell starts at (316, 320), which gives an
     * offset of (466, 470).
     */
    fun getItemAndOffset(x: Float, y: Float): Pair<FileItem, FloatArray>? {
        val item: FileItem? = findItemAt(
            x + this.motionEventTranslationX,
            y + this.motionEventTranslationY
        )
        if (item != null) {
            val index = getItemIndexAt(
                x + this.motionEventTranslationX,
                y + this.motionEventTranslationY,
                mColumnCount,
                mFileViewWidth,
                mFileViewHeight,
                paddingTop,
                paddingLeft,
                this.paddingRight
            )
            val pos = IntArray(2)
            getItemPosition(
                index,
                mColumnCount,
                mFileViewWidth,
                mFileViewHeight,
                paddingTop,
                paddingLeft,
                pos
            )
            val offset = floatArrayOf(
                pos[0] + mFileViewWidth / 2f - this.motionEventTranslationX,
                pos[1] + mFileViewHeight / 2f - this.motionEventTranslationY
            )
            return Pair<FileItem, FloatArray>(item, offset)
        }
        return null
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning false leaves the down event with the scroll view, so normal scrolling still
         * works while the detector keeps tracking the tap or long press.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return false
        }

        /**
         * A tap only records the touch offset on the tapped view; returning true makes the touch
         * listener consume the event.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            handleTap(e.x + motionEventTranslationX, e.y + motionEventTranslationY)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            handleLongPressAt(e.x + motionEventTranslationX, e.y + motionEventTranslationY)
        }

        override fun onShowPress(e: MotionEvent) {
        }

        /**
         * Flings are not consumed, so the scroll view flings on its own.
         */
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return false
        }
    }

    /**
     * Captures what is drawn now into vanishBitmap and fades that image out over 200 ms while
     * scaling it to 1.5 when move is true and to 0.5 otherwise. Callers run it before the new
     * items are bound so the old folder's content is the one that vanishes. Cancelling and
     * resetting alpha and scale first lets a new transition restart cleanly in the middle of a
     * running one. Nothing happens before the first layout has allocated the bitmap.
     */
    private fun setVanishImage(move: Boolean) {
        if (vanishBitmap != null) {
            ViewBitmapHelper.captureView(this, vanishBitmap!!)
            binding.vanishImage.setImageBitmap(vanishBitmap!!)
            binding.vanishImage.animate().cancel()
            binding.vanishImage.setAlpha(1f)
            binding.vanishImage.setScaleX(1f)
            binding.vanishImage.setScaleY(1f)
            binding.vanishImage.visibility = 0
            val scale = (if (move) 1.5f else 0.5f)
            binding.vanishImage.animate().setDuration(200).alpha(0f)
                .scaleX(scale).scaleY(scale)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.vanishImage.visibility = INVISIBLE
                    }
                })
        }
    }

    /**
     * Expects content coordinates; it does nothing if the tapped item has no attached view.
     */
    private fun handleTap(x: Float, y: Float) {
        val item: FileItem? = findItemAt(x, y)
        if (item != null) {
            val view: FileItemView? = mActiveViewsById.get(item.id())


            val offset = FloatArray(2)
            getItemOffset(
                x,
                y,
                mFileViewWidth,
                mFileViewHeight,
                paddingTop,
                paddingLeft,
                offset
            )
            view?.setTouchOffset(offset[0], offset[1])
        }
    }

    /**
     * Takes content coordinates and returns the item whose cell contains the point, or null.
     */
    private fun findItemAt(x: Float, y: Float): FileItem? {
        val index = getItemIndexAt(
            x,
            y,
            mColumnCount,
            mFileViewWidth,
            mFileViewHeight,
            paddingTop,
            paddingLeft,
            paddingRight
        )
        // Rejects -1 and indices past the end, for example taps below the last row or on the empty
        // cells of a partly filled last row.
        if (index in 0..<mItems.size) {
            return mItems[index]
        }
        return null
    }

    /**
     * Linear search by id, run once per active view, so the cost grows with views times items.
     */
    private fun containsItem(fileItemView: FileItemView?): Boolean {
        for (fileItem in mItems) {
            if (fileItem.id() == fileItemView!!.fileItemData!!.id()) {
                return true
            }
        }
        return false
    }

    /**
     * Unlike animateRemove, the view leaves the container and goes back to the pool at once.
     */
    private fun releaseView(fileItemView: FileItemView?) {
        removeActiveView(fileItemView)
        recycleView(fileItemView)
    }

    private fun recycleView(fileItemView: FileItemView?) {
        binding.itemsContainer.removeView(fileItemView)
        mViewRecyclePool.add(fileItemView)
    }

    /**
     * Binds views to the items from one screen above to two screens below the first visible row,
     * and releases the rest. animate makes new views inside the visible range animate in,
     * animateRemoval fades out views whose item left the list instead of recycling them at once,
     * and animateNewViews picks animateIn over animateMove for new views outside that range.
     */
    private fun populateFileViews(animate: Boolean, animateRemoval: Boolean, animateNewViews: Boolean) {
        val firstRowIndex = firstRowIndex
        val visibleRows = visibleRowCount

        // With 3 columns, 4 visible rows and first row 5: firstVisible is 15 and lastVisible is
        // min(size, 33); below, animFirst is max(0, 3) = 3 and animLast is min(size, 39).
        val firstVisible = firstRowIndex * mColumnCount
        val lastVisible = min(
            mItems.size,
            firstVisible + mColumnCount * (visibleRows + 2)
        )

        // views are kept from one screen above the first visible row up to two screens below it
        val animFirst = max(
            0,
            firstVisible - mColumnCount * visibleRows * 1
        )
        val animLast = min(
            mItems.size,
            animFirst + mColumnCount * visibleRows * 3
        )

        val pos = IntArray(2)

        // Collected first so mActiveViews is not modified while it is being iterated.
        val toRelease = mutableListOf<FileItemView?>()
        for (i in mActiveViews!!.indices) {
            val fileItemView = mActiveViews!![i]

            if (!containsItem(fileItemView)) toRelease.add(fileItemView)
        }


        for (fileItemView in toRelease) {
            if (animateRemoval) animateRemove(fileItemView)
            else releaseView(fileItemView)
        }

        // Releases views whose items are still in the list but now lie outside the window.
        for (i in 0..<animFirst) {
            if (i >= mItems.size) break
            mActiveViewsById.get(mItems[i].id())?.let { releaseView(it) }
        }
        for (i in animLast..<mItems.size) {
            if (i >= mItems.size) break
            mActiveViewsById.get(mItems[i].id())?.let { releaseView(it) }
        }

        for (index in animFirst..<animLast) {
            if (index >= mItems.size) break
            val fileItem = mItems[index]
            var view: FileItemView? = mActiveViewsById[fileItem.id()]
            var existing = false
            if (view == null) {
                // Pooled views were already removed from the container, so they can be added
                // again.
                if (!mViewRecyclePool.isEmpty()) {
                    view = mViewRecyclePool.removeAt(0)
                } else {
                    view = FileItemView(context)
                }

                val params: LayoutParams =
                    LayoutParams(mFileViewWidth, mFileViewHeight)
                binding.itemsContainer.addView(view, params)
                mActiveViews!!.add(view)
                mActiveViewsById.put(fileItem.id(), view)
            } else {
                existing = true

                // An existing view is resized when the cell size changed, for example after the
                // column count changed.
                if (view.width != mFileViewWidth || view.height != mFileViewHeight) {
                    val params = view.layoutParams as LayoutParams
                    params.width = mFileViewWidth
                    params.height = mFileViewHeight
                    view.setLayoutParams(params)
                }
            }

            view!!.setInSearchMode(mIsInSearchMode)
            view.setFileItemData(fileItem)

            getItemPosition(
                index,
                mColumnCount,
                mFileViewWidth,
                mFileViewHeight,
                paddingTop,
                paddingLeft,
                pos
            )
            // Views already showing the item jump to their cell; fresh or pooled views animate
            // into it.
            if (existing) {
                view.setPosition(pos[0], pos[1])
            } else {
                view.animate().cancel()

                if (animate && (firstVisible <= index && index <= lastVisible)) {
                    view.animateIn(pos[0], pos[1])
                } else {
                    if (animateNewViews) view.animateIn(pos[0], pos[1])
                    else view.animateMove(pos[0], pos[1])
                }
            }
        }

        // Reassigned on every pass because fresh and pooled views may not have the listener yet.
        for (fileItemView in mActiveViews!!) {
            fileItemView!!.setFileViewListener(fileViewListener)
        }

        // Flags are refreshed after binding because a reused view may now show a different item.
        updateSelectionState()
        updateCloudFlags()
        updateCloudProgress()
    }

    /**
     * The view leaves the active lists at once so it is not bound again while fading. It is
     * recycled in the end callback, and its animator listener is cleared so that later animations
     * do not recycle it a second time.
     */
    private fun animateRemove(fileItemView: FileItemView?) {
        removeActiveView(fileItemView)
        fileItemView!!.animateOut {
            fileItemView.animate().setListener(null)
            recycleView(fileItemView)
        }
    }

    fun scrollToTop() {
        binding.scrollView.smoothScrollTo(0, 0)
    }



    /**
     * Only acts while leftover content height from an earlier, longer list remains; it then brings
     * the bottom of the real rows to the bottom of the view.
     */
    private fun scrollToEnd() {
        if (mScrollViewContentHeight > mScrollEndHeight) {
            binding.scrollView.smoothScrollTo(
                0,
                mScrollEndHeight - height
            )
        }
    }

    /**
     * Centres the item vertically. Row 10 with 300-pixel cells and top padding 20 is at 3020, and
     * with a height of 1000 it scrolls to 3020 - 500 + 150 = 2670. The scroll is posted so it runs
     * after the new container height has been laid out.
     */
    private fun scrollToItemPosition(index: Int) {
        if (index < 0) return
        val pos = IntArray(2) { -2 }
        getItemPosition(
            index,
            mColumnCount,
            mFileViewWidth,
            mFileViewHeight,
            paddingTop,
            paddingLeft,
            pos
        )
        if (pos[0] >= 0) {
            binding.scrollView.post(object : Runnable {
                override fun run() {
                    binding.scrollView.scrollTo(
                        0,
                        pos[1] - height / 2 + mFileViewHeight / 2
                    )
                }
            })
        }
    }

    /**
     * Moving up to the parent shrinks the old content away and scrolls to the folder just left.
     * Moving into a child zooms the old content away and scrolls to index 0. Any other change
     * shrinks it away and scrolls to the end. The same folder set again is rebound without a
     * transition.
     */
    fun setCurrentFolder(currentFolder: FileItem?) {
        // Compares ids null-safely, so going from no folder to a folder counts as a change.
        val changed = this.mCurrentFolder?.id() != currentFolder?.id()
        var scrollToId = -1
        if (changed) {
            mLastFolderChange = System.currentTimeMillis()
            if (this.mCurrentFolder?.parentId() == currentFolder?.id()) {
                setVanishImage(false)
                if (currentFolder != null) {
                    for ((index, child) in currentFolder.children().withIndex()) {
                        val previousFolder = this.mCurrentFolder
                        if (previousFolder != null && child.id() == previousFolder.id()) {
                            // The child index equals the grid index because setItems is given this
                            // same children list.
                            scrollToId = index
                            break
                        }
                    }
                }
            } else if (this.mCurrentFolder?.id() == currentFolder?.parentId()) {
                setVanishImage(true)
                scrollToId = 0
            } else {
                setVanishImage(false)
            }
        }
        this.mCurrentFolder = currentFolder

        if (currentFolder != null) {
            // Passing changed as ignoreDelay means that on a folder switch the removed views are
            // recycled at once instead of fading, while the vanish image covers the swap.
            setItems(currentFolder.children(), changed)
            // A SharedRoot folder shows the empty view when it has no children; other folders show
            // the grid only when expanded and show the folder navigation view otherwise.
            if (currentFolder.type() == FileItemType.SharedRoot) {
                binding.folderNavigationView.visibility = GONE
                if (currentFolder.children().isEmpty()) {
                    binding.emptyView.visibility = VISIBLE
                    binding.itemsContainer.visibility = GONE
                } else {
                    binding.emptyView.visibility = GONE
                    binding.itemsContainer.visibility = VISIBLE
                }
            } else {
                binding.emptyView.visibility = GONE
                if (currentFolder.isExpanded) {
                    binding.itemsContainer.visibility = VISIBLE
                    binding.folderNavigationView.visibility = GONE
                } else {
                    binding.itemsContainer.visibility = GONE
                    binding.folderNavigationView.visibility = VISIBLE
                }
            }
            if (scrollToId < 0) scrollToEnd()
            else scrollToItemPosition(scrollToId)
        }
    }

    /**
     * For a width of 1080, paddings totalling 32 and 3 columns, cells are 349 wide, and at aspect
     * ratio 1.0 also 349 tall; integer division leaves the spare pixels unused.
     */
    protected open fun updateItemSize() {
        mFileViewWidth = (width - paddingLeft - paddingRight) / mColumnCount
        mFileViewHeight = (mFileViewWidth / ItemSizeConfig.aspectRatio()).toInt()
    }

    /**
     * Content height only grows here; a shorter list keeps the old height until
     * updateContentHeight trims it during scrolling.
     */
    protected fun refreshLayout(ignoreDelay: Boolean = false) {
        updateItemSize()
        mScrollViewContentWidth = width
        mScrollEndHeight = allRowsNum * mFileViewHeight + paddingTop
        if (allRowsNum >= visibleRowCount) mScrollEndHeight += mBottomOffset
        if (mScrollViewContentHeight < mScrollEndHeight) mScrollViewContentHeight =
            mScrollEndHeight
        val params = binding.itemsContainer.layoutParams as LinearLayout.LayoutParams
        params.width = mScrollViewContentWidth
        params.height = mScrollViewContentHeight
        binding.itemsContainer.setLayoutParams(params)
        // New views always animate, and removed views fade out unless ignoreDelay is set.
        populateFileViews(true, !ignoreDelay, true)
        listener?.onLayoutCompleted()
    }

    init {


        // -1 is MATCH_PARENT for both width and height.
        this.setLayoutParams(LayoutParams(-1, -1))
        fileViewListener = GridFileViewListener(this)
        // While a drag runs, every event is consumed and forwarded. ACTION_UP or ACTION_CANCEL
        // ends the drag and reports the dragged item's cell corner in view coordinates.
        binding.scrollView.setOnTouchListener(OnTouchListener { v: View?, event: MotionEvent ->
            if (this@FileListGridViewer.isDragging) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    val pos = IntArray(2)

                    // If the dragged item is no longer in the list, pos stays at (0, 0).
                    findItemPosition(mLastDragViewId, pos)

                    // Cleared before the callback, so isDragging is already false when the
                    // listener runs.
                    mLastDragViewId = -1
                    Log.e(TAG,"dragging stopped")
                    listener?.onDragEnded(
                        event.getX(),
                        event.getY(),
                        pos[0] - this@FileListGridViewer.motionEventTranslationX,
                        pos[1] - this@FileListGridViewer.motionEventTranslationY
                    )
                } else {
                    listener?.onDragMoved(event.getX(), event.getY())
                }
                return@OnTouchListener true
            } else {
                if (mGestureDetector.onTouchEvent(event)) {
                    Log.e(TAG,"mGestureDetector true")
                    return@OnTouchListener true
                }
                when (event.getAction()) {
                    MotionEvent.ACTION_UP -> {}
                }
            }
            // Returning false lets the scroll view handle the event itself.
            false
        })
        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener {
            updateContentHeight()
            val rowIndex = firstRowIndex
            if (rowIndex != lastScrollRow) {
                lastScrollRow = rowIndex
                // Removed views fade out on scroll, and new views animate in only within 200 ms of
                // a folder change.
                populateFileViews(
                    false,
                    true,
                    System.currentTimeMillis() - mLastFolderChange < 200
                )
            }
            // The first two rows count as the top; this is reported on every scroll event, not
            // only when the value changes.
            if (rowIndex < 2) {
                listener?.onTopVisibilityChanged(true)
            } else {
                listener?.onTopVisibilityChanged(false)
            }
        }

        binding.currentFolderView.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                val currentFolder: FileItem? = mCurrentFolder
                if (currentFolder != null) {
                    listener?.onCurrentFolderClicked(currentFolder)
                }
            }
        })
    }

    /**
     * Pulls leftover height down to the scroll position plus the view height, but never below the
     * real end. For an end of 2000, content 5000, scrollY 1500 and height 1000, the content
     * becomes 2500.
     */
    private fun updateContentHeight() {
        if (mScrollViewContentHeight > mScrollEndHeight) {
            mScrollViewContentHeight = binding.scrollView.getScrollY() + height

            if (mScrollViewContentHeight < mScrollEndHeight) mScrollViewContentHeight =
                mScrollEndHeight

            val params = binding.itemsContainer.layoutParams
            params.width = mScrollViewContentWidth
            params.height = mScrollViewContentHeight
            binding.itemsContainer.layoutParams = params
        }
    }

    private var mCloudSharedFolders = ArrayList<Long>()

    fun setCloudSharedFolders(list: List<Long>) {
        // Copies the list so later changes by the caller do not affect the flags.
        mCloudSharedFolders = ArrayList<Long>(list)
        updateCloudFlags()
    }

    fun setCloudLinkFiles(list: List<Long>) {
        mCloudLinkFiles = ArrayList<Long>(list)
        updateCloudFlags()
    }

    /**
     * Only attached views are updated; views bound later get their flags at the end of
     * populateFileViews.
     */
    private fun updateCloudFlags() {
        for (fileItemView in mActiveViews!!) {
            val isContained: Boolean = mCloudSharedFolders.contains(
                fileItemView?.fileItemData?.id()
            )
            fileItemView?.cloudSharedFolderActive = isContained
            val contains: Boolean = mCloudLinkFiles.contains(
                fileItemView?.fileItemData?.id()
            )
            fileItemView?.setCloudFileLinkActive(contains)
        }
    }

    private fun updateCloudProgress() {
        for (fileItemView in mActiveViews!!) {
            fileItemView?.cloudFileProgress = mCloudFileProgress
        }
    }

    /**
     * Replaces the whole list and relays out; views whose item ids are still present are reused in
     * place.
     */
    fun setItems(items: List<FileItem>, ignoreDelay: Boolean = false) {
        mItems.clear()
        mItems.addAll(items)
        refreshLayout(ignoreDelay)
    }

    /**
     * Leaves pos unchanged when no item has this id.
     */
    private fun findItemPosition(id: Long, pos: IntArray) {
        val len = mItems.size
        for (i in 0..<len) {
            val item: FileItem = mItems[i]
            if (item.id() == id) {
                getItemPosition(
                    i,
                    mColumnCount,
                    mFileViewWidth,
                    mFileViewHeight,
                    paddingTop,
                    paddingLeft,
                    pos
                )
                return
            }
        }
    }

    /**
     * A drag starts only when the pressed item has an attached view; drag positions go out in view
     * coordinates.
     */
    private fun handleLongPressAt(x: Float, y: Float) {
        val item: FileItem? = findItemAt(x, y)
        if (item != null) {
            if (mDraggingEnabled) {
                val view: FileItemView? = mActiveViewsById.get(item.id())
                val offset = FloatArray(2)
                getItemOffset(
                    x,
                    y,
                    mFileViewWidth,
                    mFileViewHeight,
                    paddingTop,
                    paddingLeft,
                    offset
                )

                if (view != null) {
                    mLastDragViewId = item.id()
                    listener?.onDragStarted(
                        view,
                        x - this.motionEventTranslationX,
                        y - this.motionEventTranslationY,
                        offset[0],
                        offset[1]
                    )
                }
            } else {
                listener?.onItemLongPressed(item)
            }
        }
    }

    private val isDragging: Boolean
        get() = mLastDragViewId >= 0

    fun setDraggingEnabled(draggingEnabled: Boolean) {
        mDraggingEnabled = draggingEnabled
    }

    companion object {
        private val TAG: String = FileListGridViewer::class.java.getSimpleName()

        /**
         * Maps a content point to a grid index. With top 20, left 16 and 300-pixel cells, (400,
         * 350) is row 1, column 1, which in 3 columns is index 4. The negative checks are needed
         * because toInt truncates toward zero, so -0.5 would otherwise count as row 0.
         */
        private fun getItemIndexAt(
            x: Float,
            y: Float,
            columnCount: Int,
            width: Int,
            height: Int,
            top: Int,
            left: Int,
            right: Int
        ): Int {
            val rowIndex = ((y - top) / height).toInt()
            val columnIndex = ((x - left) / width).toInt()

            if (y - top < 0) return -1
            if (x - left < 0 || x - left > (columnCount * width)) return -1

            return (rowIndex * columnCount) + columnIndex
        }

        /**
         * Writes the cell's top-left corner in content coordinates; index 4 in 3 columns with
         * 300-pixel cells and padding 16 and 20 gives (316, 320).
         */
        private fun getItemPosition(
            index: Int,
            columnCount: Int,
            width: Int,
            height: Int,
            top: Int,
            left: Int,
            pos: IntArray
        ) {
            val rowIndex = index / columnCount
            val columnIndex = index % columnCount

            pos[0] = (columnIndex * width) + left
            pos[1] = (rowIndex * height) + top
        }

        /**
         * Finds the touch position inside its cell by modulo; x 400 with left 16 and width 300
         * gives 384 % 300 = 84. Nothing is written unless the array holds at least two values.
         */
        private fun getItemOffset(
            x: Float,
            y: Float,
            width: Int,
            height: Int,
            top: Int,
            left: Int,
            offset: FloatArray?
        ) {
            if (offset != null && offset.size >= 2) {
                offset[0] = (x - left) % width
                offset[1] = (y - top) % height
            }
        }
    }
}
