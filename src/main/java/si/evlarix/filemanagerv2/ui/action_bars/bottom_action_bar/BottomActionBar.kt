/*
 * Shows a bottom bar of up to five action slots that fades in while the shared CloudLinksViewModel
 * is in file-selection mode and fades out otherwise. setActionsData fills the slots in order from
 * a list of ActionItem. Each change to the view model's selected-files data is passed to every
 * slot so it can enable or disable itself, and clicks on an enabled slot call back into the view
 * model. The view must be created with an AppCompatActivity context, which is where the view model
 * comes from.
 */
package si.evlarix.filemanagerv2.ui.action_bars.bottom_action_bar

import actions.ActionItem
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import databinding.BottomActionBarBinding
import res.DrawableRes
import res.StringRes
import viewmodel.CloudLinksViewModel

class BottomActionBar(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Every action here counts as enabled whenever selection data is present, and this one's click
     * does nothing.
     */
    private val shareAction =
        ActionItem(
            DrawableRes.share,
            getResources().getString(StringRes.share),
            { it != null },
            {}
        )
    private val duplicateAction =
        ActionItem(
            DrawableRes.duplicate,
            getResources().getString(StringRes.duplicate),
            { it != null },
            { mViewModel.onDuplicateAction() }
        )
    private val moveAction =
        ActionItem(
            DrawableRes.move,
            getResources().getString(StringRes.move),
            { it != null },
            { mViewModel.onMoveAction() }
        )
    private val copyAction =
        ActionItem(
            DrawableRes.copy,
            getResources().getString(StringRes.copy),
            { it != null },
            { mViewModel.onCopyAction() }
        )
    private val deleteAction =
        ActionItem(
            DrawableRes.delete,
            getResources().getString(StringRes.delete),
            { it != null },
            { mViewModel.onDeleteAction() }
        )
    private val renameAction =
        ActionItem(
            DrawableRes.rename,
            getResources().getString(StringRes.rename),
            { it != null },
            { mViewModel.onRenameAction() }
        )
    /**
     * Its empty title makes the slot hide its title text and show only the icon.
     */
    private val moreAction =
        ActionItem(
            DrawableRes.more,
            "",
            { it != null },
            { mViewModel.onMoreActionClick() }
        )

    val mShareAction: ActionItem
        get() = shareAction

    val mDuplicateAction: ActionItem
        get() = duplicateAction

    val mMoreActions: ActionItem
        get() = moreAction

    val mRenameAction: ActionItem
        get() = renameAction

    val mDeleteAction: ActionItem
        get() = deleteAction

    val mCopyAction: ActionItem
        get() = copyAction

    val mMoveAction: ActionItem
        get() = moveAction

    private lateinit var mBinding: BottomActionBarBinding

    /**
     * The cast runs when the view is constructed, so any other context fails with
     * ClassCastException. The view model itself is only fetched on first use.
     */
    private val viewModelLazy: Lazy<CloudLinksViewModel> =
        (context as AppCompatActivity).viewModels<CloudLinksViewModel>()

    private val mViewModel: CloudLinksViewModel
        get() = viewModelLazy.value

    private var actions = ArrayList<ActionItem>()

    private var tempActions = ArrayList<ActionItem>()

    private var elements = ArrayList<BottomActionBarElement>()

    /**
     * The bar starts gone, and it is clickable so that touches landing on it are not handled by
     * views behind it.
     */
    init {
        mBinding = BottomActionBarBinding.inflate(LayoutInflater.from(context), this, true)

        setLayoutParams(FrameLayout.LayoutParams(-1, -1))
        setVisibility(View.GONE)
        setClickable(true)
        setFocusable(true)

        elements.add(mBinding.firstAction)
        elements.add(mBinding.secondAction)
        elements.add(mBinding.thirdAction)
        elements.add(mBinding.fourthAction)
        elements.add(mBinding.fifthAction)

        // With no actions, every slot starts gone.
        setActionsData(emptyList())
        refreshElements()
        observeViewModel()
    }


    private fun bindSelectedData() {
        // The value must be non-null when an observer fires, or the !! throws.
        val data = mViewModel.selectedFilesData.value!!

        for (element in elements) {
            element.bindData(data)
        }
    }

    private fun refreshElements() {
        // Slots and actions pair by index. With three actions, slots 0 to 2 show them and slots 3
        // and 4 are gone, and any actions past the fifth are never shown.
        for (index in elements.indices) {
            if (actions.size > index) {
                elements[index].setVisibility(View.VISIBLE)
                // setData binds with null data, so the slot is drawn as disabled until the next
                // selection data arrives.
                elements[index].setData(actions[index])
            } else {
                elements[index].setVisibility(View.GONE)

            }
        }

    }

    private fun observeViewModel() {
        // Both observers are tied to the activity's lifecycle and stop when it is destroyed.
        if (context is ViewModelStoreOwner && context is LifecycleOwner) {
            mViewModel.viewMode.observe(context as LifecycleOwner) { selectionMode ->

                if (selectionMode == CloudLinksViewModel.ViewMode.FILE_SELECTION) {
                    showBar()
                } else {
                    hideBar()
                }
            }

            mViewModel.selectedFilesData.observe(context as LifecycleOwner) { bindSelectedData() }
        } else {
            throw ClassCastException("Please ensure that the provided Context is a valid FragmentActivity")
        }

    }

    fun hideBar() {
        // This is a 200 ms fade to transparent, and the bar is only set gone once the fade stops,
        // whether it finishes or is cancelled.
        animate().setDuration(200).alpha(0f).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                setVisibility(View.GONE)
            }

            override fun onAnimationCancel(animation: Animator) {
                setVisibility(View.GONE)
            }
        })

    }

    fun showBar() {

        setVisibility(View.VISIBLE)
        // Reset to transparent so the fade always runs from 0 to 1, even if a hide was still in
        // progress. The hide's listener goes before the new fade cancels that hide, so its cancel
        // leaves the bar visible.
        setAlpha(0f)
        animate()
            .setListener(null)
            .setDuration(200)
            .alpha(1f)
    }

    /**
     * Copies the items into the bar's own list, so later changes to the caller's list do not reach
     * the slots until this is called again.
     */
    fun setActionsData(actions: List<ActionItem>) {
        this.actions.clear()
        this.actions.addAll(actions)
        refreshElements()
    }
}
