/*
 * Hosts a folder path bar above a file grid and keeps both in step with an activity-scoped view
 * model whose current folder, state, selection and cloud data are pushed into the child views
 * through observers. Taps on the path bar send the grid into that folder, and the grid reports
 * back the folder it shows, which is kept for drop checks. Drag callbacks from the grid drive a
 * separate shadow view, which must be supplied through setShadowHolderView before any drag starts.
 * On each drag move the shadow is snapped over an accepted drop target or else drawn at the
 * finger.
 */
package si.evlarix.filemanagerv2.ui.fileviewer

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import cc.FileManagerViewerBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton
import si.evlarix.filemanagerv2.ui.fileviewer.fileslist.FileListViewer
import si.evlarix.filemanagerv2.ui.fileviewer.folderpath.FolderPathViewer
import si.evlarix.filemanagerv2.ui.fileviewer.shadowview.ShadowHolderView
import ub.FileItem
import wc.CloudLinksViewModel

class FileManagerViewer(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    companion object {
        private val TAG: String = FileManagerViewer::class.java.simpleName
    }

    interface FileManagerViewerListener {
        fun onFileManagerAction()
    }

    /**
     * Scoped to the hosting activity, so other views of the same activity get the same view model
     * instance; it is created only on first access through the viewModel getter.
     */
    private val viewModels: Lazy<CloudLinksViewModel> = (context as AppCompatActivity).viewModels<CloudLinksViewModel>()

    private val binding = FileManagerViewerBinding.inflate(LayoutInflater.from(context), this, true)

    private var listener: FileManagerViewerListener? = null

    init {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)

        // Choosing an entry in the path bar moves the grid into that folder; the grid then reports
        // the change back through onFolderChanged below.
        binding.folderPathViewer.setFolderPathViewerListener(object : FolderPathViewer.FolderPathViewerListener {
            override fun onFolderPathChanged(folderItem: FileItem) {
                binding.fileListGridViewer.goDeeper(folderItem)
            }
        })

        binding.fileListGridViewer.setDraggingEnabled(false)
        binding.fileListGridViewer.setFileListViewerListener(object : FileListViewer.FileListViewerListener {
            // Kept so findTouchTarget can ask the view model whether the dragged items may be
            // dropped into the hovered item.
            override fun onFolderChanged(folderItem: FileItem?) {
                currentFolder = folderItem
            }

            override fun onDragStarted(rawX: Float, rawY: Float, eventX: Float, eventY: Float) {
                startShadowDrag(rawX, rawY, eventX, eventY)
            }

            override fun onDragMoved(rawX: Float, rawY: Float) {
                moveShadow(rawX, rawY)
            }

            override fun onDragOver(rawX: Float, rawY: Float, eventX: Float, eventY: Float) {
                updateShadowForDrag(rawX, rawY, eventX, eventY)
            }

            override fun onFileManagerAction() {
                listener?.onFileManagerAction()
            }
        })


        // Runs last in init, once both child listeners are in place, so the first values delivered
        // by the view model reach fully wired views.
        observeViewModel()
    }

    // Returns the drop position in this view's coordinates when an accepted target lies under the point.
    private fun findTouchTarget(x: Float, y: Float): FloatArray? {
        // x and y of the children are relative to this view, the same space as the point tested
        // below.
        Log.e(TAG, "${binding.fileListGridViewer.x}_${binding.fileListGridViewer.y} ---  ${binding.folderPathViewer.x}_${binding.folderPathViewer.y} --- $x _ $y")
        var result: Pair<FileItem, FloatArray>? = null
        // The grid is tested first and the path bar only when the point lies outside the grid;
        // bounds are strict, so a point exactly on an edge matches neither.
        if (x > binding.fileListGridViewer.x && x < binding.fileListGridViewer.x + binding.fileListGridViewer.width
            && y > binding.fileListGridViewer.y && y < binding.fileListGridViewer.y + binding.fileListGridViewer.height
        ) {
            if (null != binding.fileListGridViewer.getItemAndOffset(x - binding.fileListGridViewer.x, y - binding.fileListGridViewer.y).also {
                    result = it
                }) {
                // The returned offset is shifted in place from grid to parent coordinates, e.g.
                // grid at y=120 and an item offset of [40,160] gives [40,280].
                result!!.second[0] = result!!.second[0] + binding.fileListGridViewer.x
                result!!.second[1] = result!!.second[1] + binding.fileListGridViewer.y
            }

        } else if (x > binding.folderPathViewer.x && x < binding.folderPathViewer.x + binding.folderPathViewer.width
            && y > binding.folderPathViewer.y && y < binding.folderPathViewer.y + binding.folderPathViewer.height
        ) if (null != binding.folderPathViewer.getItemWithOffset(x - binding.folderPathViewer.x, y - binding.folderPathViewer.y)
                .also { result = it }
        ) {
            result!!.second[0] = result!!.second[0] + binding.folderPathViewer.x
            result!!.second[1] = result!!.second[1] + binding.folderPathViewer.y
        }
        // Even with an item under the point, null is returned unless the view model accepts a drop
        // of the current folder's drag into that item.
        return if (result != null && viewModel.canDropInto(currentFolder!!, result!!.first)) {
            result!!.second
        } else null
    }

    private fun startShadowDrag(rawX: Float, rawY: Float, eventX: Float, eventY: Float) {
        updateShadowOffset()
        // rawX minus eventX is the screen left edge of the view that reported the touch, so the
        // shadow keeps the finger's grab point.
        shadowHolderView!!.startDrag(rawX - eventX, rawY - eventY, rawX, rawY)
    }

    private fun moveShadow(rawX: Float, rawY: Float) {
        shadowHolderView!!.moveTo(rawX, rawY)
    }

    private var currentFolder: FileItem? = null

    private val viewModel: CloudLinksViewModel
        get() = viewModels.value

    private fun updateShadowForDrag(rawX: Float, rawY: Float, eventX: Float, eventY: Float) {
        val viewPos = IntArray(2)
        getLocationOnScreen(viewPos)
        // Screen coordinates become this view's coordinates, e.g. raw (300,900) with this view at
        // (0,200) gives (300,700).
        val dstInfo = findTouchTarget(rawX - viewPos[0], rawY - viewPos[1])
        if (dstInfo != null) {
            shadowHolderView!!.showOverTarget(dstInfo[0], dstInfo[1])
        } else shadowHolderView!!.showAt(eventX, eventY)
    }

    /**
     * Offset is this view's screen position minus the holder's, e.g. (0,200) and (0,80) give
     * (0,120); recomputed at each drag start so layout shifts since the last call are covered.
     */
    private fun updateShadowOffset() {
        val listPos = IntArray(2)
        val shadowHolderPos = IntArray(2)
        getLocationOnScreen(listPos)
        shadowHolderView?.getLocationOnScreen(shadowHolderPos)
        val x = (listPos[0] - shadowHolderPos[0]).toFloat()
        val y = (listPos[1] - shadowHolderPos[1]).toFloat()
        shadowHolderView?.setOffset(x, y)
    }

    private var shadowHolderView: ShadowHolderView? = null

    fun setShadowHolderView(shv: ShadowHolderView) {
        shadowHolderView = shv
        // The shadow takes the size of one item view in the grid.
        shv.setShadowSize(binding.fileListGridViewer.fileViewWidth, binding.fileListGridViewer.fileViewHeight)
        updateShadowOffset()
    }

    fun setFileManagerViewerListener(listener: FileManagerViewerListener) {
        this.listener = listener
    }

    val fileViewWidth: Int
        get() = binding.fileListGridViewer.fileViewWidth

    val fileViewHeight: Int
        get() = binding.fileListGridViewer.fileViewHeight

    fun setFileListViewerBottomOffset(offset: Int) {
        binding.fileListGridViewer.setBottomOffset(offset)
    }

    private var backToTopButton: FloatingActionButton? = null

    /**
     * Null is accepted; otherwise a click scrolls the grid back to its first item.
     */
    fun setBackToTopButton(filePathFAB: FloatingActionButton?) {
        backToTopButton = filePathFAB
        filePathFAB?.setOnClickListener { binding.fileListGridViewer.scrollToTop() }
    }

    private fun observeViewModel() {
        // Every observer is bound to the activity's lifecycle, so updates stop when it is
        // destroyed; the current folder goes to both the grid and the path bar, the other streams
        // only to the grid.
        if (context is ViewModelStoreOwner && context is LifecycleOwner) {
            viewModel.getCurrentFolder().observe(context as LifecycleOwner, Observer {
                binding.fileListGridViewer.setCurrentFolder(it)
                binding.folderPathViewer.setCurrentFolder(it)
            })

            viewModel.getFmState().observe(context as LifecycleOwner, Observer {
                binding.fileListGridViewer.setCurrentFmState(it)
            })

            viewModel.getSelectedFilesData().observe(context as LifecycleOwner, Observer {
                binding.fileListGridViewer.setSelectedItemsData(it)
            })

            viewModel.getCloudSharedFolders().observe(context as LifecycleOwner, Observer {
                binding.fileListGridViewer.setCloudSharedFolders(it)
            })

            viewModel.getCloudLinkFiles().observe(context as LifecycleOwner, Observer {
                binding.fileListGridViewer.setCloudLinkFiles(it)
            })

            viewModel.getCloudFileProgress().observe(context as LifecycleOwner, Observer {
                binding.fileListGridViewer.setCloudFileProgress(it)
            })
        } else {
            // Thrown from init, so construction fails when the context is not both a
            // ViewModelStoreOwner and a LifecycleOwner.
            throw ClassCastException("Please ensure that the provided Context is a valid FragmentActivity")
        }
    }
}
