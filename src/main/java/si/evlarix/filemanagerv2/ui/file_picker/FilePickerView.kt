/*
 * Lets the user browse folders and confirm one, driven by the currentFolder stream of a
 * FilePickerViewModel from the host activity. Each new folder fills one of two lists, which slides
 * in over the other, and the header is refreshed. While a slide runs, taps on items and the up
 * button are ignored.
 */
package si.evlarix.filemanagerv2.ui.file_picker

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.FilePickerBinding
import files.FileItem
import formatting.FileFormatter
import resources.StringRes
import viewmodel.FilePickerViewModel

class FilePickerView : FrameLayout {

    interface FilePickerViewListener {
        fun onCancel()
        fun onConfirm(id: Long)
    }

    companion object {
        private val TAG = FilePickerView::class.java.simpleName
    }

    private lateinit var binding: FilePickerBinding

    private var listener: FilePickerViewListener? = null
    private var viewModel: FilePickerViewModel? = null

    private var leftAdapter: FileListAdapter? = null
    private var rightAdapter: FileListAdapter? = null

    /**
     * Starts at 0; after that it is 1 or 2 for whichever list (left or right) is showing.
     */
    private var pickerMode: Int = 0

    private var rootFolderText: String = ""
    private var normalFolderFormat: String = "%s"

    /**
     * Set when a slide starts and cleared when the incoming list's animation ends or is cancelled.
     */
    private var animating = false
    private var selectedId: Long = 0

    /**
     * Only the incoming list's animator gets this listener, so animating clears when the new list
     * has settled.
     */
    private val animationListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            animating = false
        }

        override fun onAnimationCancel(animation: Animator) {
            animating = false
        }

        override fun onAnimationStart(animation: Animator) {}
    }

    /**
     * Only directories open.
     */
    private val itemListener = object : FileListAdapter.ItemClickListener {
        override fun onItemClick(fi: FileItem) {
            if (animating) {
                return
            }
            if (fi.isDirectory) {
                viewModel?.openFolder(fi)
            }
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, set: AttributeSet?) : super(context, set)

    init {
        binding = FilePickerBinding.inflate(LayoutInflater.from(context), this, true)

        initViewModel()

        binding.navigateUpButton.setOnClickListener(fun(it: View) { onNavigateUpClick(it) })
        binding.cancelButton.setOnClickListener(fun(it: View) { onCancelClick(it) })
        binding.confirmButton.setOnClickListener(fun(it: View) { onConfirmClick(it) })

        binding.leftList.layoutManager = LinearLayoutManager(context)
        binding.rightList.layoutManager = LinearLayoutManager(context)

        viewModel!!.currentFolder.observe(context as LifecycleOwner) { onFilesChanged(it) }
    }

    private fun onNavigateUpClick(view: View) {
        if (!animating) {
            canGoUp()
        }
    }

    private fun onCancelClick(view: View) {
        listener?.onCancel()
    }

    private fun onConfirmClick(view: View) {
        listener?.let {
            it.onConfirm(viewModel!!.currentFolder.value!!.id)
        }
    }

    /**
     * Example: with mode 1 showing folder 5, opening child 9 (parentId 5) makes up true, so the
     * right list slides in from the right and mode becomes 2. Another emission of folder 9 then
     * re-shows page 2 without animation.
     */
    private fun onFilesChanged(folder: FileItem) {
        when (pickerMode) {
            // The first emission shows the left list at once, without animation.
            0 -> {
                showPage(1)
                pickerMode = 1
            }
            else -> {
                if (selectedId == folder.id) {
                    showPage(pickerMode)
                } else {
                    val up = selectedId == folder.parentId

                    // Alternate between the two lists so the previous one can animate out
                    showPage(if (pickerMode > 1) 1 else 2, up)

                    // This must match the page just shown, because the next change picks which
                    // list to reuse from this value.
                    pickerMode = if (pickerMode > 1) 1 else 2
                }
            }
        }

        selectedId = folder.id

        updateHeader()
    }

    /**
     * Builds a fresh adapter from the current folder and path ids every time. A null forward swaps
     * the lists instantly; true slides the old list out to the left and the new one in from the
     * right; false does the mirror image.
     */
    private fun showPage(position: Int, forward: Boolean? = null) {
        val oldList: View
        val newList: View

        if (position == 1) {
            leftAdapter = FileListAdapter(viewModel!!.currentFolder.value, viewModel!!.pathIds)

            leftAdapter!!.setItemListener(itemListener)

            binding.leftList.adapter = leftAdapter

            newList = binding.leftList
            oldList = binding.rightList
        } else {
            rightAdapter = FileListAdapter(
                viewModel!!.currentFolder.value,
                viewModel!!.pathIds
            )

            rightAdapter!!.setItemListener(itemListener)

            binding.rightList.adapter = rightAdapter

            newList = binding.rightList
            oldList = binding.leftList
        }

        if (forward == null) {
            animating = false

            newList.visibility = View.VISIBLE
            oldList.visibility = View.GONE
        } else if (forward) {
            animating = true

            newList.visibility = View.VISIBLE
            oldList.visibility = View.VISIBLE

            oldList.x = 0f
            // With width 1080 going forward, the old list moves from 0 to -1080 and the new one
            // from 1080 to 0, both over 200 ms.
            newList.x = width.toFloat()

            oldList.animate()
                .x(-width.toFloat())
                .setDuration(200)
                .start()

            newList.animate()
                .x(0f)
                .setDuration(200)
                .setListener(animationListener)
                .start()
        } else {
            animating = true

            newList.visibility = View.VISIBLE
            oldList.visibility = View.VISIBLE

            oldList.x = 0f
            newList.x = -width.toFloat()

            oldList.animate()
                .x(width.toFloat())
                .setDuration(200)
                .start()

            newList.animate()
                .x(0f)
                .setDuration(200)
                .setListener(animationListener)
                .start()
        }
    }

    private fun updateHeader() {
        val file = viewModel?.currentFolder?.value

        if (file != null) {
            if (file.isRoot) {
                binding.titleText.text = context.getString(StringRes.rootFolder)
                binding.pathText.text = rootFolderText
            } else if (file.isVirtual) {
                binding.titleText.text = context.getString(StringRes.virtualFolder)
                binding.pathText.text = ""
            } else {
                binding.titleText.text = FileFormatter.displayName(file)
                binding.pathText.text =
                    String.format(normalFolderFormat, FileFormatter.displayName(file))
            }

            // Confirm appears only for folders with a parent, and is hidden when there is no
            // current folder.
            if (file.hasParent) {
                binding.confirmButton.visibility = View.VISIBLE
            } else {
                binding.confirmButton.visibility = View.GONE
            }

            binding.detailsText.text = FileFormatter.summary(file, context)

            if (file.id > 0) {
                binding.badge.visibility = View.VISIBLE
            } else {
                binding.badge.visibility = View.INVISIBLE
            }

            // This is posted so it runs after the new path text is laid out.
            binding.pathScroll.post(fun() { scrollToEnd() })
        } else {
            binding.confirmButton.visibility = View.GONE
        }

        // A null view model counts as having no history.
        if (viewModel?.hasHistory == true) {
            binding.navigateUpButton.visibility = View.VISIBLE
        } else {
            binding.navigateUpButton.visibility = View.INVISIBLE
        }
    }

    private fun scrollToEnd() {
        binding.pathScroll.fullScroll(View.FOCUS_RIGHT)
    }

    private fun initViewModel() {
        // The view model store is needed by ViewModelProvider, and the lifecycle owner is needed
        // for observing in init.
        if (context !is ViewModelStoreOwner || context !is LifecycleOwner) {
            throw ClassCastException(
                "Please ensure that the provided Context is a valid FragmentActivity"
            )
        }

        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(FilePickerViewModel::class.java)
    }

    /**
     * normalFolderText is a format string that receives the folder's display name once; the
     * default "%s" shows the name unchanged.
     */
    fun setFolderTexts(rootFolderText: String, normalFolderText: String) {
        this.rootFolderText = rootFolderText

        normalFolderFormat = normalFolderText

        updateHeader()
    }

    fun canGoUp(): Boolean {
        return viewModel?.canGoUp ?: false
    }

    fun setFilePickerViewListener(listener: FilePickerViewListener?) {
        this.listener = listener
    }
}
