/*
 * Shows a folder path as a horizontally scrolling strip of cells. There is a fixed local root view
 * and a fixed shared root view, plus one view for each path item after the first. Cells are width
 * divided by a column count, and each page is one view width. layoutItems matches existing views
 * to folderItems by id, slides new ones in, fades leftover ones out, and animates an indicator
 * under the active cell. A gesture detector turns flings into one-page moves, a release snaps to
 * the nearest page, and a scroll listener trims the content width and relays out on page changes.
 * onLayout must compute columns before sizes, and setCurrentFolder then replaces the items and
 * scrolls to the active one.
 */
package si.evlarix.filemanagerv2.ui.fileviewer.folderpath

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import cc.FolderPathViewerBinding
import pb.R
import ub.FileItem
import ub.FileItemType
import vc.DensityUtils
import vc.getColorFromAttr

class FolderPathViewer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private lateinit var mBinding: FolderPathViewerBinding

    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var cellWidth: Int = 0
    private var cellHeight: Int = 0
    /**
     * Width applied to the content container. It only grows in updateLayoutSizes, and
     * expandContentWidth pulls it back as the user scrolls, never below contentWidthAtLayout.
     */
    private var contentMinWidth: Int = 0
    /**
     * Width needed by the current page count, which is pagesNum times the view width, recomputed
     * on every updateLayoutSizes.
     */
    private var contentWidthAtLayout: Int = 0
    private var contentHeight: Int = 0
    /**
     * Page last seen by the scroll listener. Items are relaid out only when the rounded page
     * changes.
     */
    private var lastPage: Int = 0

    private var listener: FolderPathViewerListener? = null

    private var scrollView: HorizontalScrollView
    private var contentContainer: FrameLayout
    private var indicatorView: View
    private var firstItemView: FolderPathItemView
    private var secondItemView: FolderPathItemView
    private var itemViewListener: FolderPathItemView.FolderPathItemViewListener
    private var currentFolder: FileItem? = null
    /**
     * Cells per page. It starts at 1 so every division by it is valid before the first layout.
     */
    private var columns: Int = 1

    private val folderItems: ArrayList<FileItem> = ArrayList()
    /**
     * Views now placed, in left-to-right slot order. layoutItems rebuilds this list on each pass,
     * and scrollToActiveItem turns a position in it into a page.
     */
    private val itemViews: ArrayList<FolderPathItemView> = ArrayList()
    private val gestureDetector: GestureDetector = GestureDetector(context, FolderPathGestureListener())

    private val pagesNum: Int
        get() {
            // This reduces to size / columns + 1. For example, three items give four views, and
            // with two columns that is 3 / 2 + 1 = 2 pages.
            return (folderItems.size - 1 + 1) / columns + 1 // both root views plus the path items below the root
        }

    private val motionEventTranslationX: Float
        get() {
            // Touch x is relative to the view, so adding the scroll offset turns it into a content
            // x.
            return scrollView.scrollX.toFloat()
        }

    interface FolderPathViewerListener {
        fun onItemSelected(item: FileItem)
        fun onBackRequested()
        fun onPathScrolled()
    }

    init {

        mBinding = FolderPathViewerBinding.inflate(LayoutInflater.from(context), this, true)

        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        scrollView = mBinding.horizontalscrollviewContainer
        contentContainer = mBinding.contentContainer

        indicatorView = View(context)
        indicatorView.setBackgroundColor(context.getColorFromAttr(R.attr.color_path_indicator))

        // Lets children draw outside their own bounds, for example a view that starts one cell to
        // the left while sliding in.
        contentContainer.clipChildren = false

        firstItemView = FolderPathItemView(context)
        firstItemView.setupAsLocalRoot()

        secondItemView = FolderPathItemView(context)
        secondItemView.setupAsSharedRoot()

        firstItemView.folderPathViewListener = object : FolderPathItemView.FolderPathItemViewListener {
            override fun onItemClicked(view: FolderPathItemView) {
                listener?.onBackRequested()
            }

            override fun onTouchEvent(view: FolderPathItemView, event: MotionEvent): Boolean {
                return false
            }
        }
        secondItemView.folderPathViewListener = object : FolderPathItemView.FolderPathItemViewListener {
            override fun onItemClicked(view: FolderPathItemView) {
                listener?.onPathScrolled()
            }

            override fun onTouchEvent(view: FolderPathItemView, event: MotionEvent): Boolean {
                return false
            }
        }

        // cellWidth and cellHeight are still 0 here. The roots get their real size from
        // setItemSize in layoutItems.
        contentContainer.addView(firstItemView, FrameLayout.LayoutParams(cellWidth, cellHeight))
        contentContainer.addView(secondItemView, FrameLayout.LayoutParams(cellWidth, cellHeight))
        // Added after the roots, so the indicator draws over them. Path item views added later
        // draw over the indicator.
        contentContainer.addView(indicatorView, android.widget.FrameLayout.LayoutParams(cellWidth, resources.getDimensionPixelSize(R.dimen.height_indicator_folder_path)))

        // One listener shared by every path item view. A click on a view with no data is ignored.
        itemViewListener = object : FolderPathItemView.FolderPathItemViewListener {
            override fun onItemClicked(view: FolderPathItemView) {
                val folder = view.fileItemData ?: return
                listener?.onItemSelected(folder)
            }

            override fun onTouchEvent(view: FolderPathItemView, event: MotionEvent): Boolean {
                return false
            }
        }

        scrollView.setOnTouchListener(OnTouchListener { view, event ->
            if (gestureDetector.onTouchEvent(event)) {
                return@OnTouchListener true
            }
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                // On release the strip snaps to the nearest page. Returning true skips the scroll
                // view's own handling of the release.
                scrollToPage(getCurrentPage())
                return@OnTouchListener true
            }
            return@OnTouchListener false
        })

        scrollView.viewTreeObserver.addOnScrollChangedListener(ViewTreeObserver.OnScrollChangedListener {
            // Runs on every scroll change, but the full relayout runs only when the rounded page
            // differs from lastPage.
            expandContentWidth()
            val page = getCurrentPage()
            if (page != lastPage) {
                lastPage = page
                layoutItems()
            }
        })
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Feeds each down event to the detector, so onDown records the starting page even when a
        // child handles the touch.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            gestureDetector.onTouchEvent(event)
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Columns must be updated first because updateLayoutSizes divides the width by them.
        // Nothing is recomputed when the bounds are unchanged.
        if (changed) {
            updateColumnCount()
            updateLayoutSizes()
        }
    }

    /**
     * Maps a touch point to the folderItems entry at that slot. It also returns the slot's centre
     * in view coordinates. For example, at slot 2 with cellWidth 500 and scrollX 800, x is 1000 +
     * 250 − 800 = 450 and y is half the cell height. It returns null when the slot is out of
     * range.
     */
    fun getItemWithOffset(x: Float, y: Float): Pair<FileItem, FloatArray>? {
        val item = getItemAt(motionEventTranslationX + x, y)
        if (item != null) {
            val index = computePageIndex(motionEventTranslationX + x, columns, cellWidth, viewWidth)
            val pos = IntArray(2)
            computeItemPosition(index, columns, cellWidth, pos)
            val itemOffsets = floatArrayOf( (pos[0] + cellWidth / 2.0f) - motionEventTranslationX, pos[1] + cellHeight / 2.0f)
            return Pair(item, itemOffsets)
        }
        return null
    }

    fun setCurrentFolder(currentFolder: FileItem?) {
        // A null folder is stored without clearing the items or relaying out, so the strip keeps
        // showing the previous path.
        this.currentFolder = currentFolder
        if (currentFolder != null) {
            folderItems.clear()
            folderItems.addAll(currentFolder.pathItems)
            updateLayoutSizes()
            scrollToActiveItem()
        }
    }

    fun setFolderPathViewerListener(listener: FolderPathViewerListener?) {
        this.listener = listener
    }

    private fun getCurrentPage(): Int {
        // Returns page 0 before the first layout, which avoids dividing by zero.
        if (viewWidth == 0) return 0
        val width = viewWidth
        // Rounds to the nearest page. With a width of 1000, scrollX 1499 gives page 1 and scrollX
        // 1500 gives page 2.
        return (scrollView.scrollX + width / 2) / width
    }

    /**
     * Returns the first view whose data has the same id as the item, or null if none matches.
     */
    private fun findItemView(item: FileItem, list: List<FolderPathItemView>): FolderPathItemView? {
        for (itemView: FolderPathItemView in list)
        {
            val itemData = itemView.fileItemData
            if (itemData != null && itemData.id == item.id) {
                return itemView
            }
        }
        return null
    }

    private fun getItemAt(x: Float, y: Float): FileItem? {
        // A negative or too-large slot yields null rather than an index error.
        val pageIndex = computePageIndex(x, columns, cellWidth, viewWidth)
        return if (pageIndex >= 0 && pageIndex < folderItems.size) folderItems[pageIndex] else null
    }

    /**
     * Assigns each item a slot through a running counter. Slot 0 always holds the local root view.
     * Path items follow whichever root matches the first item's type, and the other root takes the
     * next slot. Views not reused stay in itemViews and are animated out, and the new order
     * becomes itemViews.
     */
    private fun layoutItems() {
        var animateNewItems = false
        var pageIndex = 0
        var indicatorX = 0f
        val activePoint = IntArray(2)
        val newItems = ArrayList<FolderPathItemView>()
        // Places every path item after index 0 at consecutive slots, continuing the outer counter.
        fun layoutItems2() {
            for ((index, item) in folderItems.withIndex()) {
                if (index > 0) {
                    // Looks up reusable views only among those not yet claimed in this pass,
                    // because each claimed view is removed from itemViews below.
                    var pageItemView = findItemView(item, itemViews)
                    val isNewItem: Boolean
                    if (pageItemView == null) {
                        pageItemView = FolderPathItemView(context)
                        pageItemView.folderPathViewListener = itemViewListener
                        val layoutParams = FrameLayout.LayoutParams(cellWidth, cellHeight)
                        contentContainer.addView(pageItemView, layoutParams)
                        // Any newly created view makes the second root animate to its new slot as
                        // well.
                        animateNewItems = true
                        isNewItem = true
                    } else {
                        isNewItem = false
                    }

                    pageItemView.fileItemData = item
                    computeItemPosition(pageIndex++, columns, cellWidth, activePoint)
                    setItemSize(pageItemView, cellWidth, cellHeight)
                    if (isNewItem) {
                        // A new view starts transparent, one cell left of its slot, and animateIn
                        // then slides it into place as it fades in.
                        pageItemView.alpha = 0f
                        pageItemView.x = (activePoint[0] - cellWidth).toFloat()
                        pageItemView.y = activePoint[1].toFloat()
                    }
                    animateIn(pageItemView, activePoint[0].toFloat(), activePoint[1].toFloat())
                    // Only the last path item is active, and the indicator target follows it.
                    pageItemView.setActive(index == folderItems.size - 1)
                    if (pageItemView.isActive()) {
                        indicatorX = activePoint[0].toFloat()
                    }
                    newItems.add(pageItemView)
                    itemViews.remove(pageItemView)
                }
            }
        }

        if (folderItems.isNotEmpty()) {
            // Slot 0 is the local root view, placed directly without animation.
            val index = pageIndex++

            computeItemPosition(index, columns, cellWidth, activePoint)
            setItemSize(firstItemView, cellWidth, cellHeight)
            firstItemView.x = activePoint[0].toFloat()
            firstItemView.y = activePoint[1].toFloat()
            newItems.add(firstItemView)
            itemViews.remove(firstItemView)
            // When the first item is neither root type, no path items are placed and only the two
            // roots are shown.
            if (folderItems[0].type == FileItemType.LocalRoot) {

                // The local root is active only when the path is just the root. Path items then
                // follow it, before the shared root.
                firstItemView.setActive(folderItems.size == 1)
                if (firstItemView.isActive()) {
                    secondItemView.setActive(false)
                    indicatorX = activePoint[0].toFloat()
                }

                layoutItems2()
            }

            // Leftover old views mean the path shrank or changed, so the shared root animates to
            // its slot too.
            if (itemViews.isNotEmpty()) {
                animateNewItems = true
            }

            computeItemPosition(pageIndex++, columns, cellWidth, activePoint)

            setItemSize(secondItemView, cellWidth, cellHeight)

            if (animateNewItems) {
                animateIn(secondItemView, activePoint[0].toFloat(), activePoint[1].toFloat())
            } else {
                secondItemView.x = activePoint[0].toFloat()
                secondItemView.y = activePoint[1].toFloat()
            }

            newItems.add(secondItemView)
            itemViews.remove(secondItemView)
            // For a shared root path the items come after the shared root. The shared root is
            // active only when the path is just the root.
            if (folderItems[0].type == FileItemType.SharedRoot) {
                secondItemView.setActive(folderItems.size == 1)
                if (secondItemView.isActive()) {
                    firstItemView.setActive(false)
                    indicatorX = activePoint[0].toFloat()
                }
                layoutItems2()
            }

        } else {
            // With no items, the local root at slot 0 is active and the shared root is at slot 1.
            // Nothing is animated.
            computeItemPosition(0, columns, cellWidth, activePoint)
            setItemSize(firstItemView, cellWidth, cellHeight)
            firstItemView.x = activePoint[0].toFloat()
            firstItemView.y = activePoint[1].toFloat()
            firstItemView.setActive(true)

            indicatorX = activePoint[0].toFloat()

            newItems.add(firstItemView)
            itemViews.remove(firstItemView)
            computeItemPosition(1, columns, cellWidth, activePoint)
            setItemSize(secondItemView, cellWidth, cellHeight)
            secondItemView.x = activePoint[0].toFloat()
            secondItemView.y = activePoint[1].toFloat()
            secondItemView.setActive(false)
            newItems.add(secondItemView)
            itemViews.remove(secondItemView)
        }
        for (view: FolderPathItemView in itemViews)
        {
            // Leftover views lose their listener, so a click during the fade does nothing. They
            // slide one cell left and are removed when the fade ends.
            view.folderPathViewListener = null
            animateOut(view, view.x - cellWidth, view.y)
        }

        // The indicator target stays 0 if no view was marked active.
        indicatorView.animate().x(indicatorX).setDuration(200).start()

        itemViews.clear()
        itemViews.addAll(newItems)
    }

    private fun updateColumnCount() {
        // Cells aim to be 1.25 times the height. For example, width 1000 and height 80 give
        // round(1000 / 100) = 10 columns. A zero width makes the ratio 0 or NaN, both round to 0,
        // so the count falls back to 1.
        val colWidth = height * 1.25f
        columns = Math.max(1, Math.round(width / colWidth))
    }

    private fun updateLayoutSizes() {
        // Integer division, so columns times cellWidth can be a few pixels short of the width.
        cellWidth = width / columns
        cellHeight = height
        viewWidth = width
        viewHeight = height
        contentWidthAtLayout = pagesNum * width
        // The container never shrinks here. A shorter path keeps the old width, so the current
        // scroll position survives while removed views fade out.
        if (contentMinWidth < contentWidthAtLayout) {
            contentMinWidth = contentWidthAtLayout
        }

        contentHeight = height

        var layoutParams = contentContainer.layoutParams
        layoutParams.width = contentMinWidth
        layoutParams.height = contentHeight
        contentContainer.layoutParams = layoutParams

        layoutParams = indicatorView.layoutParams
        layoutParams.width = cellWidth
        layoutParams.height = resources.getDimensionPixelSize(R.dimen.height_indicator_folder_path)
        indicatorView.layoutParams = layoutParams

        layoutItems()
    }

    /**
     * The position in itemViews equals the slot, so the page is that position divided by columns.
     * For example, position 5 with 2 columns gives page 2. Nothing happens if no view is active.
     */
    private fun scrollToActiveItem() {
        var index = 0
        val size = itemViews.size
        while (index < size) {
            val view = itemViews[index]
            if (view.isActive()) {
                scrollToPage(index / columns)
                expandContentWidth()
                return
            }
            index++
        }
    }

    private fun scrollToPage(page: Int) {
        scrollView.smoothScrollTo(viewWidth * page, 0)
    }

    private fun setItemSize(itemView: FolderPathItemView, width: Int, height: Int) {
        // The layout params are reassigned only when the current size differs. A new view has size
        // 0 until measured, so it always gets them the first time.
        if (itemView.width != width || itemView.height != height) {
            val layoutParams = itemView.layoutParams as LayoutParams
            layoutParams.width = width
            layoutParams.height = height
            itemView.layoutParams = layoutParams
        }
    }

    private fun expandContentWidth() {
        // Trims the extra width kept by updateLayoutSizes to the scrolled-to edge, never below the
        // layout width. For example, with a layout width of 2000 and a view width of 1000, scrollX
        // 2000 keeps 3000 and scrollX 1000 trims to 2000.
        if (contentMinWidth > contentWidthAtLayout) {
            contentMinWidth = Math.max(scrollView.scrollX + viewWidth, contentWidthAtLayout)
            var layoutParams = contentContainer.layoutParams
            layoutParams.width = contentMinWidth
            layoutParams.height = contentHeight

            contentContainer.layoutParams = layoutParams
        }
    }

    private fun animateOut(pathItemView: FolderPathItemView, x: Float, y: Float) {
        // The view is detached from its parent only after the 200 ms fade finishes.
        pathItemView.animate().x(x).y(y).alpha(0f).setDuration(200).withEndAction {
            (pathItemView.parent as ViewGroup).removeView(pathItemView)
        }.start()
    }

    private fun animateIn(pathItemView: FolderPathItemView, x: Float, y: Float) {
        // Moves to the target and fades to fully opaque over 200 ms. The same call also moves
        // reused views that are already visible.
        pathItemView.animate().x(x).y(y).alpha(1f).setDuration(200).start()
    }

    private inner class FolderPathGestureListener : GestureDetector.SimpleOnGestureListener() {

        private var pageAtDown: Int = 0

        override fun onDown(event: MotionEvent): Boolean {
            // Returning false keeps the down event unconsumed, so the scroll view still receives
            // the drag.
            pageAtDown = getCurrentPage()
            return false
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            var page: Int
            // A null start event makes the non-null assertion throw. The exception is swallowed
            // and the fling counts as not handled.
            try {
                // The distance threshold is 50 dp and the speed threshold is 100 dp, both
                // converted to pixels. The detector reports speed in pixels per second.
                val SWIPE_MIN_DISTANCE = DensityUtils.dpToPx(context, 50.0f)
                val SWIPE_THRESHOLD_VELOCITY = DensityUtils.dpToPx(context, 100.0f)

                if (e1!!.x - e2.x > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    // A leftward swipe moves one page past the page at touch start, clamped to the
                    // last page. For example, with 3 pages, page 1 goes to 2 and page 2 stays at
                    // 2.
                    page = Math.min(pageAtDown + 1, pagesNum - 1)
                    scrollToPage(page)
                    return true
                } else if (e2.x - e1.x > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    // A rightward swipe moves back one page, clamped at 0.
                    page = Math.max(0, pageAtDown - 1)
                    scrollToPage(page)
                    return true
                }
            } catch (e: Exception) {
            }
            return false
        }

        override fun onLongPress(e: MotionEvent) {}

        override fun onShowPress(e: MotionEvent) {}

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            return false
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return false
        }

    }

    companion object PageLayout {
        private val TAG = FolderPathViewer::class.java.simpleName

        private fun computePageIndex(offset: Float, columns: Int, cellWidth: Int, viewWidth: Int): Int {
            // Splits a content x into a page and a cell within that page. For example, with x
            // 1300, viewWidth 1000, cellWidth 500 and 2 columns, page 1 gives 2 + 0 = slot 2.
            val page = (offset / viewWidth).toInt()
            return (page * columns) + ((offset - (viewWidth * page)) / cellWidth).toInt()
        }

        private fun computeItemPosition(index: Int, columns: Int, cellWidth: Int, pos: IntArray) {
            // For non-negative indexes the x offset reduces to index times cellWidth, so all cells
            // sit in one row at y 0. For example, index 3 with cellWidth 500 gives 1500.
            val x = index % columns % columns
            val y = index / columns
            pos[0] = (x + y * columns) * cellWidth
            pos[1] = 0
        }
    }
}
