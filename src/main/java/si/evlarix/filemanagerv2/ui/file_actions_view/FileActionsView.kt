/*
 * Shows a bottom sheet of actions for one or more selected files, with a header, a grid of file
 * actions, a row of share actions and two overlay panels for file details and a color tag. Callers
 * first pass the action lists to setActions and then the selection to setFileActionsData.
 * setFileActionsData fills the adapters and the header, sizes the spacer once the info panel is
 * laid out, and slides the sheet in with show. hide, show and the panel methods animate this view
 * and its scroll view, and a shared animating flag drops any show or hide call that arrives while
 * one is running. A picked color goes out through FileActionsListener with the first selected
 * file's id.
 */
package si.evlarix.filemanagerv2.ui.file_actions_view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cc.ColorItemBinding
import cc.FileActionItemBinding
import cc.FileActionsBinding
import cc.InfoItemBinding
import cc.ShareItemBinding

import com.google.android.flexbox.FlexboxLayoutManager

import dc.ThumbnailLoader

import ec.FileFormatter
import ec.FileSizeUtils

import pb.ColorIds
import pb.DimenIds
import pb.DrawableRes
import pb.StringRes

import ub.FileColor
import ub.FileItem

import vc.ColorUtils
import vc.DateFormatter

import xc.FileActionsData

/**
 * Fills its parent, and a tap on this view outside the main layout hides the sheet.
 */
class FileActionsView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    companion object {
        /**
         * Both durations are in milliseconds, as ViewPropertyAnimator.setDuration expects.
         * panelDuration drives the sheet's slide and fade, and overlayDuration drives the
         * cross-fades between the info and color panels.
         */
        private val panelDuration: Long = 300
        private val overlayDuration: Long = 300
    }

    /**
     * isVisible decides whether an action is listed at all and is checked whenever new data
     * arrives. isEnabled decides whether a listed action is dimmed and inert, and is checked at
     * bind time. tapAction receives the selected files.
     */
    data class ActionData(val icon: Int, val title: String, val isEnabled: (FileActionsData) -> Boolean, val isVisible: (FileActionsData) -> Boolean, val tapAction: (List<FileItem>) -> Unit)

    /**
     * Holds the selection from the last setFileActionsData call and stays null until then. The
     * color picker reads only its first item.
     */
    private var fileItems: List<FileItem>? = null
    /**
     * Both are null until setActions runs, and setFileActionsData skips updating them while they
     * are null, so setActions has to be called first.
     */
    private var fileActionsAdapter: FileActionsAdapter? = null
    private var shareActionsAdapter: ShareAdapter? = null

    /**
     * Created once and reused for every selection; setFileActionsData replaces their contents.
     */
    private val infoAdapter = InfoAdapter()
    private val colorAdapter = ColorAdapter()

    private lateinit var binding: FileActionsBinding

    /**
     * Set at the start of show and cleared at the start of hide, not when the animation ends.
     * isPanelShown reports it.
     */
    private var shown: Boolean = false

    /**
     * Ready-made actions that callers can place in the lists passed to setActions. They are always
     * visible and enabled, and their tap actions ignore the file list and open the color or info
     * panel over the sheet.
     */
    val colorTagAction: ActionData = ActionData(DrawableRes.ic_color_tag, resources.getString(StringRes.color_tag), { true }, { true }, { showColorPanel() })
    val infoAction: ActionData = ActionData(DrawableRes.ic_info, resources.getString(StringRes.info), { true }, { true }, { showInfoPanel() })
    var listener: FileActionsListener? = null
        set(value) {
            field = value
        }

    /**
     * True from the start of show or hide until the scroll view's slide ends. While it is set,
     * further show and hide calls return at once.
     */
    private var animating = false

    init {
        binding = FileActionsBinding.inflate(LayoutInflater.from(context), this, true)

        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        // Making the main layout clickable lets it consume its own taps, so only taps outside it
        // reach the hide listener set on this view below.
        binding.mainLayout.isClickable = true

        // Five columns is only a starting value; the block at the end of init replaces this layout
        // manager once the main layout's width is known.
        binding.fileActionsRecycler.layoutManager = GridLayoutManager(context, 5)
        binding.fileActionsRecycler.adapter = fileActionsAdapter

        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.f3(2)
        layoutManager.c3(0)
        layoutManager.d3(0)
        layoutManager.e3(1)

        binding.shareRecycler.layoutManager = layoutManager
        binding.shareRecycler.adapter = shareActionsAdapter

        binding.colorLayout.visibility = INVISIBLE
        // One column per FileColor, so every color fits on a single row.
        binding.colorRecycler.layoutManager = GridLayoutManager(context, FileColor.values().size)
        colorAdapter.setColorListener(object : ColorAdapter.ColorPickListener {
            override fun onColorSelected(color: FileColor) {
                // Only the first selected item's id is reported, even when several files are
                // selected. Nothing happens if no data has been set yet.
                fileItems?.firstOrNull()?.let { listener?.onFileColorSelected(it.id(), color) }
            }
        })
        binding.colorRecycler.adapter = colorAdapter

        binding.infoLayout.visibility = INVISIBLE
        binding.infoRecycler.layoutManager = LinearLayoutManager(context)
        binding.infoRecycler.adapter = infoAdapter

        binding.closeButton.setOnClickListener { hide() }
        setOnClickListener { hide() }
        // Closes only the overlay panels and leaves the sheet open.
        binding.panelCloseButton.setOnClickListener { hideInfoPanels() }

        binding.scrollView.setScrollingEnabled(false)

        // Fit as many action columns as the main layout width allows
        if (ViewCompat.isLaidOut(binding.mainLayout) && !binding.mainLayout.isLayoutRequested) {
            // Each action takes its width plus a margin on both sides, and the division is
            // truncated. For example, a 1080 px layout with 64 px actions and 8 px margins gives
            // 1080 / 80 = 13.5, so 13 columns.
            val actionWidth = resources.getDimension(DimenIds.file_action_width) + resources.getDimension(DimenIds.file_action_margin) * 2
            binding.fileActionsRecycler.layoutManager = GridLayoutManager(context, (binding.mainLayout.width / actionWidth).toInt())
        } else {
            binding.mainLayout.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // The listener removes itself first, so the column count is computed once on
                    // the first layout and later layout changes leave it alone.
                    v.removeOnLayoutChangeListener(this)
                    val actionWidth = resources.getDimension(DimenIds.file_action_width) + resources.getDimension(DimenIds.file_action_margin) * 2
                    binding.fileActionsRecycler.layoutManager = GridLayoutManager(context, (binding.mainLayout.width / actionWidth).toInt())
                }
            })
        }
    }

    /**
     * Builds new adapters on each call, so the lists stay fixed until the next call. The new
     * adapters show nothing until setFileActionsData feeds them data.
     */
    fun setActions(fileActions: List<ActionData>, shareActions: List<ActionData>) {
        fileActionsAdapter = FileActionsAdapter(fileActions)
        shareActionsAdapter = ShareAdapter(shareActions)

        binding.fileActionsRecycler.adapter = fileActionsAdapter
        binding.shareRecycler.adapter = shareActionsAdapter
    }

    /**
     * With an empty file list, the header and info rows keep whatever they held before, but the
     * sheet is still shown.
     */
    fun setFileActionsData(context: Context, fileActionsData: FileActionsData) {
        fileItems = fileActionsData.files()

        // Each adapter filters its actions again against the new data. The safe calls skip this if
        // setActions has not run.
        fileActionsAdapter?.updateFileActions(fileActionsData)
        shareActionsAdapter?.updateShareActions(fileActionsData)

        if (fileActionsData.files().isNotEmpty()) {
            // A single item gets a thumbnail, a subtitle and full info rows. Several items get a
            // joined title and an item count instead.
            if (fileActionsData.files().size == 1) {
                val item = fileActionsData.files()[0]
                binding.titleText.text = FileFormatter.format(item)
                binding.thumbnailImage.visibility = VISIBLE

                if (item.isFolder()) {
                    binding.subtitleText.text = context.getString(StringRes.folder) + " ▸ " + context.getString(StringRes.items_count, item.children().size)
                    binding.thumbnailImage.setImageResource(DrawableRes.ic_folder)
                } else {
                    binding.subtitleText.text = context.getString(StringRes.file_format, item.file().extension.uppercase())
                    // The thumbnail is requested at the image view's current size, and the
                    // callback sets whatever bitmap comes back, including null.
                    ThumbnailLoader.get().loadThumbnail(item.id(), binding.thumbnailImage.width, binding.thumbnailImage.height, { bitmap: Bitmap? -> binding.thumbnailImage.setImageBitmap(bitmap) })
                }
                val createDate = FileFormatter.formatCreateDate(item, context)
                // Six rows in a fixed order: name, type, size, created, modified, accessed.
                // InfoAdapter hides the divider under the last one.
                val items = ArrayList<InfoRowData>()
                items.add(InfoRowData(context.getString(StringRes.name), FileFormatter.format(item)))
                if (item.isFolder()) {
                    items.add(InfoRowData(context.getString(StringRes.type), context.getString(StringRes.folder)))
                } else {
                    items.add(InfoRowData(context.getString(StringRes.type), item.type().uppercase()))
                }
                items.add(InfoRowData(context.getString(StringRes.size), (FileSizeUtils.getSize(item.file()) / 1024).toString() + " KB"))
                items.add(InfoRowData(context.getString(StringRes.created), createDate))

                items.add(InfoRowData(context.getString(StringRes.modified), DateFormatter.format(item.modifiedTime())))
                items.add(InfoRowData(context.getString(StringRes.accessed), DateFormatter.format(item.accessedTime())))

                infoAdapter.setRows(items)
                // Marks the item's current color in the picker by its ordinal.
                colorAdapter.selectColor(item.color())
            } else {
                var title = ""
                // Joins the names with a comma and a space, with none after the last; three files
                // a, b and c give "a, b, c".
                fileActionsData.files().forEachIndexed { i, fileItem ->
                    title += FileFormatter.format(fileItem)
                    if (i < fileActionsData.files().size - 1) {
                        title += ", "
                    }
                }
                binding.titleText.text = title
                // The thumbnail is hidden and cleared so an image from an earlier single-file
                // selection does not linger.
                binding.thumbnailImage.visibility = GONE
                binding.thumbnailImage.setImageDrawable(null)

                binding.subtitleText.text = context.getString(StringRes.items_count, fileActionsData.files().size)
            }

        }
        // Requesting a layout here makes the check below normally fall through to the listener.
        // The spacer sizing and show then run after that layout pass, using fresh heights.
        binding.infoLayout.requestLayout()

        if (ViewCompat.isLaidOut(binding.infoLayout) && !binding.infoLayout.isLayoutRequested) {
            // The spacer gets the rest of this view's height after the header and the main
            // layout's top padding, e.g. 2000 - 300 - 40 = 1660 px. Reassigning layoutParams is
            // what applies the new height, because changing the height field alone does not
            // request a layout.
            binding.spacer.layoutParams.height = height - binding.headerLayout.height - binding.mainLayout.paddingTop
            binding.spacer.layoutParams = binding.spacer.layoutParams

            show()
        } else {
            // The listener removes itself, so later layouts of the info panel do not resize the
            // spacer or call show again.
            binding.infoLayout.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)

                    binding.spacer.layoutParams.height = height - binding.headerLayout.height - binding.mainLayout.paddingTop
                    binding.spacer.layoutParams = binding.spacer.layoutParams

                    // show has no effect if a show or hide animation is still running.
                    show()
                }
            })
        }
    }

    /**
     * Shows the fileActions whose isVisible accepts the current data, in their given order.
     * isEnabled is checked later, at bind time.
     */
    class FileActionsAdapter(private val fileActions: List<ActionData>) : RecyclerView.Adapter<FileActionsAdapter.FileActionViewHolder>() {
        class FileActionViewHolder(val binding: FileActionItemBinding) : RecyclerView.ViewHolder(binding.root)

        private var fileActionsData: FileActionsData? = null
        private val visibleActions = ArrayList<ActionData>()

        fun updateFileActions(fileActionsData: FileActionsData) {
            this.fileActionsData = fileActionsData

            visibleActions.clear()

            for (action in fileActions) {
                if (action.isVisible(fileActionsData)) {
                    visibleActions.add(action)
                }
            }

            // Uses a full refresh, because the visible set can change in any way between
            // selections.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileActionViewHolder {
            return FileActionViewHolder(FileActionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int {
            return visibleActions.size
        }

        override fun onBindViewHolder(holder: FileActionViewHolder, position: Int) {

            val action = visibleActions[position]

            // A title with a space may wrap to two lines, e.g. "Move to", while a single word
            // stays on one line.
            if (action.title.contains(" ")) {
                holder.binding.titleText.maxLines = 2
            } else {
                holder.binding.titleText.maxLines = 1
            }

            holder.binding.titleText.text = action.title
            holder.binding.iconImage.setImageResource(action.icon)
            // Alpha and the click listener are reset first because holders are recycled. A holder
            // that showed a disabled action must not keep its dimming, and one that showed an
            // enabled action must not keep its listener.
            holder.binding.root.alpha = 1f
            holder.binding.root.setOnClickListener(null)
            fileActionsData?.let {
                if (action.isEnabled(it)) {
                    holder.binding.root.alpha = 1f
                    // The file list is captured at bind time; a newer selection reaches this
                    // listener only after updateFileActions rebinds the holder.
                    holder.binding.root.setOnClickListener { v -> action.tapAction(it.files()) }
                } else {
                    // A disabled action stays in the list, dimmed to 30% opacity, and ignores
                    // taps.
                    holder.binding.root.alpha = 0.3f
                }
            }
        }
    }

    data class InfoRowData(val title: String, val text: String)

    class InfoAdapter : RecyclerView.Adapter<InfoAdapter.InfoViewHolder>() {
        class InfoViewHolder(val binding: InfoItemBinding) : RecyclerView.ViewHolder(binding.root)

        private val rows = ArrayList<InfoRowData>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder {
            return InfoViewHolder(InfoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        /**
         * Copies the items, so later changes to the caller's list do not reach the adapter.
         */
        fun setRows(items: ArrayList<InfoRowData>) {
            rows.clear()
            rows.addAll(items)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return rows.size
        }

        override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
            val row = rows[position]
            holder.binding.titleText.text = row.title
            holder.binding.valueText.text = row.text

            // With the six rows built in setFileActionsData, only position 5 loses its divider.
            if (position == rows.size - 1) {
                holder.binding.divider.visibility = View.GONE
            } else {
                holder.binding.divider.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Lists every FileColor in ordinal order, so an adapter position and a color's ordinal are the
     * same number. selectedPosition relies on that.
     */
    class ColorAdapter : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {
        class ColorViewHolder(val binding: ColorItemBinding) : RecyclerView.ViewHolder(binding.root)

        interface ColorPickListener {
            fun onColorSelected(color: FileColor)
        }

        /**
         * Starts at 0, the first FileColor, until selectColor or a tap changes it.
         */
        private var selectedPosition: Int = 0
        private var listener: ColorPickListener? = null

        private fun selectPosition(position: Int) {
            selectedPosition = position
            // Rebinds every item so the old selection loses its frame and the new one gains it.
            notifyDataSetChanged()
        }

        fun setColorListener(listener: ColorPickListener) {
            this.listener = listener
        }

        fun selectColor(color: FileColor) {
            selectPosition(color.ordinal)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
            return ColorViewHolder(ColorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int {
            return FileColor.values().size
        }

        override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
            val color = FileColor.values()[position]

            // NO_COLOR gets its own icon, tinted from a theme attribute. Every other color is
            // multiplied into a dot drawable.
            if (color == FileColor.NO_COLOR) {
                holder.binding.colorImage.setImageResource(DrawableRes.ic_no_color)
                holder.binding.colorImage.setColorFilter(ColorUtils.getColorFromAttr(holder.binding.colorImage.context, ColorIds.no_color_tint))
            } else {
                holder.binding.colorImage.setImageResource(DrawableRes.ic_color_dot)
                holder.binding.colorImage.setColorFilter(color.colorInt(), PorterDuff.Mode.MULTIPLY)
            }
            if (color.ordinal == selectedPosition) {
                holder.binding.selectionFrame.setBackgroundResource(DrawableRes.bg_color_selected)
            } else {
                holder.binding.selectionFrame.background = null
            }
            // A tap updates the highlight first and then reports the color. The listener set in
            // FileActionsView's init forwards it with the first selected file's id.
            holder.binding.root.setOnClickListener {
                selectPosition(color.ordinal)
                listener?.onColorSelected(color)
            }
        }
    }

    /**
     * Works like FileActionsAdapter on its own list: actions are filtered by isVisible on each
     * update, and are dimmed and inert when isEnabled fails at bind time.
     */
    class ShareAdapter(private val shareActions: List<ActionData>) : RecyclerView.Adapter<ShareAdapter.ShareViewHolder>() {
        class ShareViewHolder(val binding: ShareItemBinding) : RecyclerView.ViewHolder(binding.root)

        private var fileActionsData: FileActionsData? = null
        private val visibleShareActions = ArrayList<ActionData>()

        fun updateShareActions(fileActionsData: FileActionsData) {
            this.fileActionsData = fileActionsData

            visibleShareActions.clear()

            for (action in shareActions) {
                if (action.isVisible(fileActionsData)) {
                    visibleShareActions.add(action)
                }
            }

            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareViewHolder {
            return ShareViewHolder(ShareItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int {
            return visibleShareActions.size
        }

        override fun onBindViewHolder(holder: ShareViewHolder, position: Int) {
            val action = visibleShareActions[position]

            if (action.title.contains(" ")) {
                holder.binding.titleText.maxLines = 2
            } else {
                holder.binding.titleText.maxLines = 1
            }

            holder.binding.titleText.text = action.title
            holder.binding.iconImage.setImageResource(action.icon)
            holder.binding.root.alpha = 1f
            holder.binding.root.setOnClickListener(null)
            fileActionsData?.let {
                if (action.isEnabled(it)) {
                    holder.binding.root.alpha = 1f
                    holder.binding.root.setOnClickListener { v -> action.tapAction(it.files()) }
                } else {
                    holder.binding.root.alpha = 0.3f
                }
            }
        }
    }

    /**
     * Fades this view out and slides the scroll view down by this view's height. The view becomes
     * INVISIBLE when the fade ends, and the animating flag clears when the slide ends; shown turns
     * false at once.
     */
    fun hide() {
        if (animating) {
            return
        }

        animating = true
        shown = false
        animate().alpha(0f).setDuration(panelDuration).withEndAction {
            visibility = INVISIBLE
        }
        binding.scrollView.smoothScrollTo(0, 0)

        binding.scrollView.animate().y(height.toFloat()).setDuration(panelDuration).withEndAction {
            animating = false
        }
    }

    fun setFileActionsViewListener(l: FileActionsListener) {
        listener = l
    }

    /**
     * Hides both overlay panels, places the scroll view just below this view's bottom and slides
     * it up to y 0 while this view fades in from alpha 0. The animating flag is cleared by the
     * slide's end action, not by the fade's.
     */
    fun show() {
        if (animating) {
            return
        }
        animating = true
        shown = true
        binding.infoLayout.visibility = INVISIBLE
        binding.colorLayout.visibility = INVISIBLE
        visibility = VISIBLE
        alpha = 0f
        animate().alpha(1f).setDuration(panelDuration)
        binding.scrollView.scrollY = 0
        // Relies on this view's current height. setFileActionsData calls show only after layout,
        // so that height is known by then.
        binding.scrollView.y = height.toFloat()
        binding.scrollView.animate().y(0f).setDuration(panelDuration).withEndAction {
            animating = false
        }
    }

    /**
     * Fades the color panel in and the info panel out, then scrolls by the color panel's height.
     * The info panel turns INVISIBLE only once its fade ends.
     */
    fun showColorPanel() {
        binding.colorLayout.visibility = VISIBLE
        binding.colorLayout.alpha = 0f
        binding.colorLayout.animate().alpha(1f).setDuration(overlayDuration)
        binding.infoLayout.animate().alpha(0f).setDuration(overlayDuration).withEndAction {
            binding.infoLayout.visibility = INVISIBLE
        }
        binding.scrollView.smoothScrollTo(0, binding.colorLayout.height)
    }

    /**
     * Mirrors showColorPanel with the two panels swapped; the scroll offset is the info panel's
     * height.
     */
    fun showInfoPanel() {
        binding.infoLayout.visibility = VISIBLE
        binding.infoLayout.alpha = 0f
        binding.infoLayout.animate().alpha(1f).setDuration(overlayDuration)
        binding.colorLayout.animate().alpha(0f).setDuration(overlayDuration).withEndAction {
            binding.colorLayout.visibility = INVISIBLE
        }
        binding.scrollView.smoothScrollTo(0, binding.infoLayout.height)
    }

    /**
     * Fades both panels out and scrolls back to the top, leaving the sheet open.
     */
    fun hideInfoPanels() {
        binding.infoLayout.animate().alpha(0f).setDuration(overlayDuration).withEndAction {
            binding.infoLayout.visibility = INVISIBLE
        }
        binding.colorLayout.animate().alpha(0f).setDuration(overlayDuration).withEndAction {
            binding.colorLayout.visibility = INVISIBLE
        }
        binding.scrollView.smoothScrollTo(0, 0)
    }

    /**
     * True from the moment show starts until hide starts, even while an animation is still
     * running.
     */
    fun isPanelShown(): Boolean {
        return shown
    }

    /**
     * Receives a color picked in the color panel, together with the id of the first selected file.
     */
    interface FileActionsListener {
        fun onFileColorSelected(id: Long, color: FileColor)
    }
}
