/*
 * Runs an editor that lays measures, notes, line and curve arrows, angles and images over a
 * bitmap, with all drawing delegated to the measures view. The FrameLayout inflates its binding
 * and connects each bar, popup and that measures view, and it reports user intent upward through
 * MMEditorViewListener. Taps on the primary items bar open one of three secondary bars, and those
 * set the measures view's transform mode and editable object type. When an object is selected, the
 * default bottom bar gives way to an edit bar chosen by the object's class. The readOnly and
 * locked flags gate editing and decide when a lock hint is shown, and onTouchEvent routes raw
 * touches to the measures view or to a TouchHandler.
 */
package si.evlarix.mymeasureslib.v2.ui

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import kotlin.random.Random
import model.ArrowShape
import model.AngleShape
import model.CurveModel
import model.EditableObject
import model.ImageObject
import model.ItemType
import model.NotesObject
import model.ShapeGroupItem
import si.evlarix.mymeasureslib.v2.ui.itemsbar.PrimaryItemsBarView
import si.evlarix.mymeasureslib.v2.ui.itemsbar.SecondaryItemsBarAdd
import si.evlarix.mymeasureslib.v2.ui.itemsbar.SecondaryItemsBarView
import res.ColorIds
import res.StringRes
import databinding.MMEditorViewBinding
import utils.DisplayUtils
import touch.TouchHandler
import settings.ItemsBarSettings
import dialog.AlertDialogHelper

class MMEditorView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * Callbacks to the hosting screen; every call site uses listener?. so events are dropped
     * silently while no listener is set.
     */
    interface MMEditorViewListener {
        fun onDeleteRequested()
        fun onMeasureAdded()
        fun onMeasureRemoved()
        fun onObjectSelected(objectItem: EditableObject)
        fun onEditStarted()
        fun onEditEnded()
        fun onCloseRequested()
        fun onImageAdded(imagePath: String?)
        fun onPhotoRequested()
        fun onLockToggled()
        fun onBackRequested()
        fun onBarStateChanged(state: PrimaryItemsBarView.PrimaryItemType, itemType: ItemType?)
        fun onNotesRequested()
        fun onSaveRequested()
        fun onShareRequested()
    }

    /**
     * Assigned once in init by inflating with attachToParent true, so all child views become
     * children of this FrameLayout.
     */
    private var binding: MMEditorViewBinding
    private var listener: MMEditorViewListener? = null
    /**
     * When true, editing is refused and showLockHint shows the read-only message; this takes
     * precedence over locked everywhere both are checked.
     */
    private var readOnly = false
    /**
     * Starts true, so the editor refuses edits until setEditorModes unlocks it.
     */
    private var locked = true
    /**
     * Tracks whether the current gesture was claimed by a tap or scale in onTouchEvent; it is
     * cleared on any single-pointer down or up.
     */
    private var touchConsumed = false
    /**
     * lateinit because it is created in init after the listeners are wired; the layout callbacks
     * and onLayout use it, and none of them can run before init finishes.
     */
    private lateinit var touchHandler: TouchHandler

    /**
     * Last touch position in this view's local coordinates (event.x/event.y, not screen
     * coordinates), used to place the colour and scale popup next to the finger.
     */
    var lastTouchX = 0f
    var lastTouchY = 0f

    companion object {
        /**
         * Log tag taken from the class's simple name.
         */
        private val TAG = MMEditorView::class.java.simpleName
    }

    init {
        val inflater = LayoutInflater.from(getContext())
        binding = MMEditorViewBinding.inflate(inflater, this, true)
        // Fills the parent in both directions, set here so the view does not rely on the caller's
        // layout params.
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        binding.backButton.setOnClickListener {
            listener?.onBackRequested()
        }

        binding.undoButton.setOnClickListener {
            listener?.onSaveRequested()
        }

        binding.lockButton.setOnClickListener {
            // Pushes the current readOnly flag into the notes popup before the host is told, so
            // the popup matches the mode at the time of the click.
            binding.editNotesPopupView.setReadOnlyMode(readOnly)
            listener?.onLockToggled()
        }

        binding.redoButton.setOnClickListener {
            listener?.onNotesRequested()
        }

        binding.notesButton.setOnClickListener {

            val location = IntArray(2)
            // getLocationOnScreen fills location with the button's top-left corner in screen
            // pixels; adding width and height gives its bottom-right corner, e.g. a 48x48 button
            // at (900, 40) opens the popup at (948, 88).
            binding.notesButton.getLocationOnScreen(location)
            val x = location[0] + binding.notesButton.width
            val y = location[1] + binding.notesButton.height

            binding.sharePopupView.showAt(x, y)
            binding.sharePopupView.show()
        }

        binding.closeButton.setOnClickListener { handleBackPressed() }
        binding.deleteButton.setOnClickListener {
            // The delete request reaches the host only through the confirm action; the empty last
            // lambda makes cancelling do nothing.
            AlertDialogHelper.showConfirmDialog(
                context,
                "",
                context.getString(StringRes.TITLE),
                context.getString(StringRes.MESSAGE),
                context.getString(StringRes.CONFIRM_LABEL),
                {
                    listener?.onDeleteRequested()
                },
                { })
        }
        binding.editDoneBar.setOnClickListener {
            // Consume clicks so they do not reach the views underneath.
        }
        // Relays measures view events to the host and keeps the bars in sync with whatever object
        // is being edited.
        binding.measuresView.setMeasuresImageViewListener(object : MeasuresImageView.MeasuresImageViewListener {
            override fun onMeasureAdded() {
                listener?.onMeasureAdded()
            }

            override fun onMeasureRemoved() {
                listener?.onMeasureRemoved()
            }

            override fun onObjectRemoved() {
                binding.measuresView.invalidate()
            }

            override fun onEditStarted(object1: EditableObject?) {
                // object1 must be non-null here, since the !! throws otherwise;
                // updateBarVisibility then reads the editing object to pick the matching edit bar.
                listener?.onEditStarted()
                listener?.onObjectSelected(object1!!)
                updateBarVisibility()
                binding.magnifierView.visibility = View.VISIBLE
            }

            override fun onObjectSelected(object1: EditableObject?) {
                listener?.onObjectSelected(object1!!)
                updateBarVisibility()

                binding.magnifierView.visibility = View.VISIBLE
            }

            override fun onEditEnded(object1: EditableObject?) {
                // clearSelection resets the edit bars and calls updateBarVisibility, so the
                // default bottom bar returns once editing ends.
                listener?.onEditEnded()
                clearSelection()
                binding.magnifierView.visibility = View.INVISIBLE
            }

            override fun onLockRequested() {
                // The hint is only needed when the request was refused because of the mode; with
                // both flags false nothing is shown.
                if (locked || readOnly) {
                    showLockHint()
                }
            }

            override fun onFinish() {

            }
        })
        // Each of the three tab handlers below follows the same sequence: close all secondary
        // bars, slide the chosen one up from behind the primary bar, reset the back and undo
        // tints, and report the new state to the host.
        binding.primaryItemsBar.setPrimaryItemsBarViewListener(object : PrimaryItemsBarView.PrimaryItemsBarViewListener {
            override fun onAddSelected() {
                hideSecondaryBars()
                if (binding.secondaryItemsBarAdd.visibility != View.VISIBLE) {
                    binding.secondaryItemsBarAdd.visibility = View.VISIBLE
                    placeAbovePrimaryBar(binding.secondaryItemsBarAdd, true)

                } else {
                    placeBelowPrimaryBar(binding.secondaryItemsBarAdd, true)
                }
                updateBarIconColors(false, false)
                notifyBarState()
            }
            override fun onToolsSelected() {
                hideSecondaryBars()
                if (binding.secondaryItemsBarTools.visibility != View.VISIBLE) {
                    binding.secondaryItemsBarTools.visibility = View.VISIBLE
                    placeAbovePrimaryBar(binding.secondaryItemsBarTools, true)
                } else {
                    placeBelowPrimaryBar(binding.secondaryItemsBarTools,true)
                }
                updateBarIconColors(false, false)
                notifyBarState()
            }
            override fun onViewSelected() {
                hideSecondaryBars()
                if (binding.secondaryItemsBarView.visibility != View.VISIBLE) {
                    binding.secondaryItemsBarView.visibility = View.VISIBLE
                    placeAbovePrimaryBar(binding.secondaryItemsBarView, true)
                } else {
                    placeBelowPrimaryBar(binding.secondaryItemsBarView, true)
                }
                updateBarIconColors(false, false)
                notifyBarState()
            }
            override fun onSelectionCancelled() {
                // The measures view is only reset when the add bar had an item type chosen,
                // because that is the only way it was put into a creation mode.
                if (binding.secondaryItemsBarAdd.getCurrentItemTypeSelection() != ItemType.NONE) {
                    binding.measuresView.setEditingObjectData(null)
                    binding.measuresView.setEditableObjectType(ItemType.NONE)
                    binding.measuresView.setTouchTransformMode(MeasuresImageView.TransformMode.NONE)

                }
                // The secondary bars are reset before being hidden, so reopening them later does
                // not restore the cancelled choice.
                binding.secondaryItemsBarAdd.setState(ItemType.NONE)
                binding.secondaryItemsBarTools.setSelectedItem(ToolsType.NONE)

                // Close all secondary bars (add/tools/view)
                hideSecondaryBars()

                // Return the primary bar to its neutral state
                binding.primaryItemsBar.clearSelectionWithoutCallback()
                // Recomputes all bars from the primary bar's now-neutral state, so no secondary
                // bar comes back.
                updateBarVisibility()
                updateBarIconColors(false, false)
                notifyBarState()
            }
        })
        // Each item choice switches the measures view into ADD_EDIT mode first and then sets which
        // object type new touches create.
        binding.secondaryItemsBarAdd.setSecondaryItemsBarAddListener(object : SecondaryItemsBarAdd.SecondaryItemsBarAddListener {
            override fun onClose() {
            }
            override fun isLocked(): Boolean {
                // The add bar asks for the mode through this callback instead of holding its own
                // copy, so a later setEditorModes is seen at once.
                return isReadOnlyOrLocked
            }

            override fun onMeasureItemSelected() {
                binding.measuresView.setTouchTransformMode(MeasuresImageView.TransformMode.ADD_EDIT)
                binding.measuresView.setEditableObjectType(ItemType.MEASURE)
            }

            override fun onNoteItemSelected() {
                binding.measuresView.setTouchTransformMode(MeasuresImageView.TransformMode.ADD_EDIT)
                binding.measuresView.setEditableObjectType(ItemType.NOTE)
            }

            override fun onLineArrowSelected() {
                binding.measuresView.setTouchTransformMode(MeasuresImageView.TransformMode.ADD_EDIT)
                binding.measuresView.setEditableObjectType(ItemType.LINE_ARROW)
            }

            override fun onAngleSelected() {
                binding.measuresView.setTouchTransformMode(MeasuresImageView.TransformMode.ADD_EDIT)
                binding.measuresView.setEditableObjectType(ItemType.ANGLE)
            }

            override fun onCurveArrowSelected() {
                binding.measuresView.setTouchTransformMode(MeasuresImageView.TransformMode.ADD_EDIT)
                binding.measuresView.setEditableObjectType(ItemType.CURVE_ARROW)
            }

        })
        binding.secondaryItemsBarView.setSecondaryItemsBarViewListener(object : SecondaryItemsBarView.SecondaryItemsBarViewListener {
            override fun onClose() {
            }

            override fun onAutoSizeSelected(enable: Boolean) {
                // The setting is global, and refresh makes the measures view re-read it.
                ItemsBarSettings.setEnableScaleToScreen(enable)
                binding.measuresView.refresh()
            }

            override fun onAutoPlaceSelected(enable: Boolean) {
            }

            override fun isLocked(): Boolean {
                return isReadOnlyOrLocked
            }

            override fun onMeasuresShowSelected(show: Boolean) {
                binding.measuresView.setMeasuresVisible(show)
            }

            override fun onNoteShowSelected(show: Boolean) {
                binding.measuresView.setNotesVisible(show)
            }

            override fun onLineArrowShowSelected(show: Boolean) {
                binding.measuresView.setLineArrowsVisible(show)
            }

            override fun onAngleShowSelected(show: Boolean) {
                binding.measuresView.setAnglesVisible(show)
            }

            override fun onCurveArrowShowSelected(show: Boolean) {
                binding.measuresView.setCurveArrowsVisible(show)
            }

            override fun onAutoScaleArrowsSelected(enable: Boolean) {
                binding.measuresView.setAutoScaleArrows(enable)
            }
        })
        // The arrow, angle and curve edit bars share the same colour, close and reset handling;
        // only what each bar offers differs.
        binding.editArrowBar.setEditArrowBarListener(object : EditArrowBarListener {
            override fun onClose() {
                clearSelection()
            }

            override fun onColorClicked() {
                // If the measures view reports second-colour info, the second-colour editor opens
                // centred on that colour box; otherwise the colour and scale popup opens at the
                // last touch position.
                if (binding.measuresView.showSecondColorInfo()) {
                    binding.editSecondColor.showViewAt(binding.measuresView, binding.measuresView.getSecondColorBoxCenter())
                } else {
                    binding.editColorAndScale.showViewAt(binding.measuresView, lastTouchX.toInt(), lastTouchY.toInt())
                }
            }

            override fun onEditClicked() {
                showLockHint()
           }

            override fun onFlipVertical() {
                showLockHint()
            }

            override fun onFlipHorizontal() {
                showLockHint()
            }

            override fun onReset() {
                // Transformations are only cleared when the editor is neither read-only nor
                // locked; otherwise the user gets the lock hint instead.
                if (!readOnly && !locked) {
                    binding.measuresView.clearSelectedObjectTransformations()
                } else {
                    showLockHint()
                }
            }

        })
        binding.editAngleBar.setEditAngleBarListener(object : EditAngleBarListener {
            override fun onClose() {
                clearSelection()
            }

            override fun onColorClicked() {
                if (binding.measuresView.showSecondColorInfo()) {
                    binding.editSecondColor.showViewAt(binding.measuresView, binding.measuresView.getSecondColorBoxCenter())
                } else {
                    binding.editColorAndScale.showViewAt(binding.measuresView, lastTouchX.toInt(), lastTouchY.toInt())

                }
            }

            override fun onFlipVertical() {
                showLockHint()
            }

            override fun onFlipHorizontal() {
                showLockHint()
            }

            override fun onReset() {
                if (!readOnly && !locked) {
                    binding.measuresView.clearSelectedObjectTransformations()
                } else {
                    showLockHint()
                }
            }

        })
        binding.editImageBar.setEditImageBarListener(object : EditImageBarListener {
            override fun onClose() {
                clearSelection()
            }

            override fun onReset() {
                if (!readOnly && !locked) {
                    binding.measuresView.clearSelectedObjectTransformations()
                } else {
                    showLockHint()
                }
            }

            override fun onColorRemoval() {
                // Toggles the threshold: any non-zero value goes back to 0, while 0 becomes a
                // random value from 5 to 24, since nextInt(20) returns 0..19 before the +5.
                if (binding.measuresView.getColorThreshold() != 0) {
                    binding.measuresView.setColorThreshold(0)
                } else {
                    val random = Random
                    binding.measuresView.setColorThreshold(random.nextInt(20) + 5)
                }
            }

            override fun onMask() {
                // The bar's mask state is set to the opposite of the Boolean that
                // setColorMaskEnabled returns.
                if (binding.measuresView.setColorMaskEnabled()) {
                    binding.editImageBar.setMaskEnabled(false)
                } else {
                    binding.editImageBar.setMaskEnabled(true)
                }
            }

            override fun onDrawRemoval() {
                // Switches the measures view's editable type to IMAGE_PANNING and marks panning on
                // in the image bar so the two match.
                binding.measuresView.setEditableObjectType(ItemType.IMAGE_PANNING)
                binding.editImageBar.setPanningEnabled(true)
            }

            override fun onFlipVertical() {
                showLockHint()
            }

            override fun onFlipHorizontal() {
                showLockHint()
            }

        })
        // Of the text bar actions, only close, text and scale do anything beyond logging; text and
        // scale only show the lock hint.
        binding.editTextBar.setEditTextBarListener(object : EditTextBarListener {
            override fun onClose() {
                clearSelection()
            }

            override fun onTextClicked() {
                showLockHint()
            }

            override fun onScaleClicked() {
                showLockHint()
            }

            override fun onFITextClicked() {
                Log.d(
                    TAG,
                    " editTextBar.setListener() onFITextClicked called"
                )
            }

            override fun onBackgroundClicked() {
                Log.d(
                    TAG,
                    " editTextBar.setListener() onBackgroundClicked called"
                )
            }

            override fun onScaleBackgroundClicked() {
                Log.d(
                    TAG,
                    " editTextBar.setListener() onScaleBackgroundClicked called"
                )
            }

            override fun onAngleTextClicked() {
                Log.d(
                    TAG,
                    " editTextBar.setListener() onAngleTextClicked called"
                )
            }

            override fun onAngleBackgroundClicked() {
                Log.d(
                    TAG,
                    " editTextBar.setListener() onAngleBackgroundClicked called"
                )
            }

            override fun onRemoveTextClicked() {
                Log.d(
                    TAG,
                    " editTextBar.setListener() onRemoveTextClicked called"
                )
            }


        })
        binding.editCurveBar.setEditCurveBarListener(object : EditCurveArrowBarListener {
            override fun onClose() {
                clearSelection()
            }

            override fun onColorClicked() {
                if (binding.measuresView.showSecondColorInfo()) {
                    binding.editSecondColor.showViewAt(binding.measuresView, binding.measuresView.getSecondColorBoxCenter())
                } else {
                    binding.editColorAndScale.showViewAt(binding.measuresView, lastTouchX.toInt(), lastTouchY.toInt())
                }
            }

            override fun onEditClicked() {
                showLockHint()
            }

            override fun onFlipVertical() {
                showLockHint()
            }

            override fun onFlipHorizontal() {
                showLockHint()
            }

            override fun onReset() {
                if (!readOnly && !locked) {
                    binding.measuresView.clearSelectedObjectTransformations()
                } else {
                    showLockHint()
                }
            }

        })
        binding.addImagePopupView.setAddImagePopupViewListener(object : AddImagePopupView.AddImagePopupViewListener {
            override fun onClose() {
            }

            override fun onPlace() {
                // Placing an image is left to the host, which is expected to supply a path back
                // through addImage.
                listener?.onPhotoRequested()
            }

            override fun onTransparencyChanged(progress: Int) {
                // The popup's progress value goes to the measures view unchanged, so the two share
                // one scale.
                binding.measuresView.setTransparency(
                    progress
                )
            }

        })
        // Every text change in the notes popup is written straight into the measures view.
        binding.editNotesPopupView.setEditNotesPopupViewListener { text -> binding.measuresView.setNotes(text) }
        binding.sharePopupView.setSharePopupViewListener(object : SharePopupView.SharePopupViewListener {
            override fun onReport() {
                listener?.onShareRequested()
            }

            override fun onPrint() {
                // Either way the host gets onShareRequested; when printing is not possible, it
                // does so only after the user confirms the info dialog.
                if (binding.measuresView.canPrint()) {
                    listener?.onShareRequested()
                } else {
                    AlertDialogHelper.showInfoDialog(
                        getContext(),
                        "",
                        getContext().getString(StringRes.TITLE_HINT),
                        getContext().getString(StringRes.MESSAGE),
                        getContext().getString(StringRes.CONFIRM_LABEL),
                        {
                            listener?.onShareRequested()
                        },
                    )
                }
            }

            override fun onShare() {
                listener?.onShareRequested()
            }

            override fun onPrintSettings() {
                Log.d(TAG, "onPrintSettings() called")
            }
        })

        // create touch handler
        touchHandler = TouchHandler(context)
        // The handler starts disabled and is given its size and target only after the measures
        // view has a real layout.
        touchHandler.setEnabled(false)
        touchHandler.setListener(object : TouchHandler.TouchHandlerListener {
            override fun onScale(
                scaleFactor: Float,
                startFocusX: Int,
                startFocusY: Int,
                focusX: Int,
                focusY: Int
            ) {
            }

            override fun onScaleBegin(focusX: Int, focusY: Int) {}
            override fun onScaleEnd(focusX: Int, focusY: Int) {}
            override fun onSwipe(deltaX: Int, deltaY: Int) {}
            override fun onTap(x: Int, y: Int) {}
            override fun onLongPress(x: Int, y: Int) {}
            override fun onLongPressEnd(x: Int, y: Int) {}
        })

        // magnifier setup
        binding.magnifierView.attachTo(binding.measuresView, this)
        binding.magnifierView.setMagnifierListener(object : MagnifierView.MagnifierViewListener {
            override fun onActiveChanged(active: Boolean) {}
        })

        // size the touch handler to the measures view once it is laid out
        if (binding.measuresView.isLaidOut && !binding.measuresView.isLayoutRequested) {
            touchHandler.setSize(binding.measuresView.width, binding.measuresView.height)
            touchHandler.attach(binding.measuresView)
        } else {
            binding.measuresView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removes itself first so later layout passes do not run it again; onLayout
                    // handles resizing after that.
                    v.removeOnLayoutChangeListener(this)
                    touchHandler.setSize(
                        binding.measuresView.width,
                        binding.measuresView.height
                    )
                    touchHandler.attach(binding.measuresView)
                }
            })
        }

        // lock project view
        binding.lockProjectView.setLockProjectViewListener(object : LockProjectView.LockProjectViewListener {
            override fun onBillingRequested() {

            }
            override fun onLockChanged(locked: Boolean) {
                // Only a change to locked is forwarded; unlocking is not reported to the host from
                // here.
                if (locked) {
                    listener?.onLockToggled()
                }
            }

            override fun onHidden() {

            }

        })

        // Same one-shot pattern for this view, because placeAbovePrimaryBar subtracts the bar's
        // height, which is 0 before layout.
        if (isLaidOut && !isLayoutRequested) {
            updateBarVisibility()
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    updateBarVisibility()
                }
            })
        }
    }

    /**
     * Drops the editing object in the measures view, resets or hides every edit bar and recomputes
     * visibility; the edit bars' close buttons, onEditEnded and handleBackPressed all end here.
     */
    private fun clearSelection() {
        binding.measuresView.setEditingObjectData(null)
        binding.editArrowBar.reset()
        binding.editAngleBar.reset()
        binding.editImageBar.reset()
        binding.editTextBar.hide()
        binding.editCurveBar.hide()
        updateBarVisibility()
    }

    private fun showLockHint() {
        // A read-only editor only shows a message; a locked one also shakes the lock view. With
        // both flags false nothing happens.
        if (readOnly) {
            binding.lockProjectView.showMessage(
                context.getString(StringRes.READ_ONLY_HINT),
                2000
            )
        } else if (locked) {
            binding.lockProjectView.startShake()
            binding.lockProjectView.showMessage(
                context.getString(StringRes.LOCKED_HINT),
                2000
            )
        }
    }

    private fun hideSecondaryBars() {
        // Only hides; positions are left as they are, so callers re-place a bar when showing it
        // again.
        binding.secondaryItemsBarAdd.visibility = INVISIBLE
        binding.secondaryItemsBarTools.visibility = INVISIBLE
        binding.secondaryItemsBarView.visibility = INVISIBLE
    }

    /**
     * True if any of the three secondary bars is visible.
     */
    private fun hasVisibleSecondaryBar(): Boolean {
        return binding.secondaryItemsBarView.visibility == View.VISIBLE ||
            binding.secondaryItemsBarAdd.visibility == View.VISIBLE ||
            binding.secondaryItemsBarTools.visibility == View.VISIBLE
    }

    /**
     * Combined flag that most edit actions check and the secondary bars query through their
     * isLocked callbacks.
     */
    private val isReadOnlyOrLocked: Boolean
        get() = readOnly || locked

    /**
     * Recomputes all bar visibility from the primary bar's state and the measures view's editing
     * object, starting from a fully hidden state so no earlier combination survives.
     */
    private fun updateBarVisibility() {

        // Show default bottom bar only when no object is being edited.
        // During edit, hide it so the specific edit bar can take over the same area.

        binding.bottomBarBackground.visibility = View.VISIBLE
        binding.editDoneBar.visibility = View.INVISIBLE
        binding.secondaryItemsBarAdd.visibility = View.INVISIBLE
        binding.secondaryItemsBarTools.visibility = View.INVISIBLE
        binding.secondaryItemsBarView.visibility = View.INVISIBLE

        // At most one secondary bar is shown, chosen by the primary state and placed without
        // animation; any other state leaves all three hidden.
        if (binding.primaryItemsBar.getCurrentState() == PrimaryItemsBarView.PrimaryItemType.ADD) {
            binding.secondaryItemsBarAdd.visibility = View.VISIBLE
            placeAbovePrimaryBar(binding.secondaryItemsBarAdd, false)
        } else if (binding.primaryItemsBar.getCurrentState() == PrimaryItemsBarView.PrimaryItemType.TOOLS) {
            binding.secondaryItemsBarTools.visibility = View.VISIBLE
            placeAbovePrimaryBar(binding.secondaryItemsBarTools, false)
        } else if (binding.primaryItemsBar.getCurrentState() == PrimaryItemsBarView.PrimaryItemType.VIEW) {
            binding.secondaryItemsBarView.visibility = View.VISIBLE
            placeAbovePrimaryBar(binding.secondaryItemsBarView, false)
        }
        // The edit bar is chosen by the editing object's runtime class in this order; an object of
        // any other class shows only the done bar.
        val editingObject = binding.measuresView.getEditingObject()

        binding.editArrowBar.visibility = View.INVISIBLE
        binding.editAngleBar.visibility = View.INVISIBLE
        binding.editImageBar.visibility = View.INVISIBLE
        binding.editTextBar.visibility = View.INVISIBLE
        binding.editCurveBar.visibility = View.INVISIBLE

        if (editingObject != null) {
            // Hide default bottom bar during edit so the edit bar takes over its place.
            binding.bottomBarBackground.visibility = View.INVISIBLE
            binding.editDoneBar.visibility = View.VISIBLE

            if (editingObject is ArrowShape) {
                binding.editArrowBar.visibility = View.VISIBLE
            } else if (editingObject is AngleShape) {
                binding.editAngleBar.visibility = View.VISIBLE
            } else if (editingObject is ImageObject) {
                binding.editImageBar.visibility = View.VISIBLE
            } else if (editingObject is ShapeGroupItem) {
                binding.editTextBar.visibility = View.VISIBLE
            } else if (editingObject is CurveModel) {
                binding.editCurveBar.visibility = View.VISIBLE
            }
        }
        // The lock indicator shows only when locked and not read-only; read-only hides it even
        // when locked.
        if (readOnly) {
            binding.lockProjectView.setLockVisibility(false)
        } else if (locked) {
            binding.lockProjectView.setLockVisibility(true)
        } else {
            binding.lockProjectView.setLockVisibility(false)
        }
    }

    /**
     * Reports the primary bar state together with the add bar's current item type, which may be
     * ItemType.NONE.
     */
    private fun notifyBarState() {
        listener?.onBarStateChanged(
            binding.primaryItemsBar.getCurrentState(),
            binding.secondaryItemsBarAdd.getCurrentItemTypeSelection()
        )
    }

    /**
     * Places the bar directly above the primary bar, e.g. a primary bar at y=1800 and a 120-pixel
     * bar give y=1680. With animate, it starts at the primary bar's y and slides up to that
     * position, after cancelling any running animation so two slides do not compete for y.
     */
    private fun placeAbovePrimaryBar(view: View, animate: Boolean) {
        if (animate) {
            view.x = 0f
            view.y = binding.primaryItemsBar.y
            view.animate().cancel()
            view.animate()
                .y(binding.primaryItemsBar.y - view.height)
        } else {
            view.x = 0f
            view.y = binding.primaryItemsBar.y - view.height
        }
    }

    /**
     * Slides the bar down to the primary bar's y and hides it when the animation ends; without
     * animate it only moves the bar and leaves its visibility unchanged.
     */
    private fun placeBelowPrimaryBar(view: View, animate: Boolean) {
        if (animate) {
            view.x = 0f
            view.animate().cancel()
            view.animate()
                .y(binding.primaryItemsBar.y)
                .withEndAction {
                    view.visibility = View.INVISIBLE
                }
        } else {
            view.x = 0f
            view.y = binding.primaryItemsBar.y
        }
    }

    /**
     * Returns the height difference between the first visible edit bar, checked in the order
     * below, and the primary bar, e.g. 160 - 100 = 60f; with no edit bar visible it returns 0f.
     */
    private fun getHighestBarPositionForObjectAnimation(): Float {
        // find the highest bar when editing object
        if (binding.editArrowBar.visibility == View.VISIBLE) {
            return (binding.editArrowBar.height - binding.primaryItemsBar.height).toFloat()
        } else if (binding.editAngleBar.visibility == View.VISIBLE) {
            return (binding.editAngleBar.height - binding.primaryItemsBar.height).toFloat()
        } else if (binding.editImageBar.visibility == View.VISIBLE) {
            return (binding.editImageBar.height - binding.primaryItemsBar.height).toFloat()
        } else if (binding.editTextBar.visibility == View.VISIBLE) {
            return (binding.editTextBar.height - binding.primaryItemsBar.height).toFloat()
        } else if (binding.editCurveBar.visibility == View.VISIBLE) {
            return (binding.editCurveBar.height - binding.primaryItemsBar.height).toFloat()
        }
        return 0f
    }

    /***********************************************************************
     * Public methods
     */
    fun addImage(imagePath: String) {
        binding.measuresView.addImageFromPath(imagePath)
    }

    /**
     * Closes one layer per call in priority order (notes popup, add-image popup, share popup, then
     * the active selection) and returns true if something was closed; false tells the caller to
     * handle back itself.
     */
    fun handleBackPressed(): Boolean {
        if (binding.editNotesPopupView.isShowing) {
            binding.editNotesPopupView.hide()
            return true
        }
        if (binding.addImagePopupView.isShowing) {
            binding.addImagePopupView.hide()
            return true
        }
        if (binding.sharePopupView.isShowing) {
            binding.sharePopupView.hide()
            return true
        }
        if (binding.measuresView.isSelectionActive()) {
            clearSelection()
            // The host is told to close only when a selection was cleared, not when a popup was
            // dismissed.
            listener?.onCloseRequested()
            return true
        }
        return false
    }

    /**
     * Stores both flags, passes readOnly to the primary and view bars, and recomputes bar
     * visibility; locked is not pushed to the bars, which read it through isReadOnlyOrLocked.
     */
    fun setEditorModes(locked: Boolean, readOnly: Boolean) {
        this.locked = locked
        this.readOnly = readOnly
        binding.primaryItemsBar.setReadOnlyData(readOnly)
        binding.secondaryItemsBarView.setReadOnlyData(readOnly)
        updateBarVisibility()
    }

    /**
     * Restores the bar state without calling notifyBarState, so the host is not told about a state
     * it just set.
     */
    fun setBarState(state: PrimaryItemsBarView.PrimaryItemType?, itemType: ItemType?) {
        binding.primaryItemsBar.setState(state)
        binding.secondaryItemsBarAdd.setState(itemType)
        binding.secondaryItemsBarView.refresh()
    }

    /**
     * Tints the back button from isPrimary and the undo button from isSecondary, using the active
     * or inactive icon colour.
     */
    fun updateBarIconColors(isPrimary: Boolean, isSecondary: Boolean) {
        if (isPrimary) {
            binding.backButton.setColorFilter(
                DisplayUtils.resolveColor(
                    context,
                    ColorIds.ICON_ACTIVE
                )
            )
        } else {
            binding.backButton.setColorFilter(
                DisplayUtils.resolveColor(
                    context,
                    ColorIds.ICON_INACTIVE
                )
            )
        }
        if (isSecondary) {
            binding.undoButton.setColorFilter(
                DisplayUtils.resolveColor(
                    context,
                    ColorIds.ICON_ACTIVE
                )
            )
        } else {
            binding.undoButton.setColorFilter(
                DisplayUtils.resolveColor(
                    context,
                    ColorIds.ICON_INACTIVE
                )
            )
        }
    }

    /**
     * Resizes the touch handler only when bounds change, so repeated layout passes with the same
     * size do no work.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            touchHandler.setSize(binding.measuresView.width, binding.measuresView.height)
            touchHandler.attach(binding.measuresView)
            binding.measuresView.refresh()
        }
    }

    /**
     * Always returns true so this view keeps receiving the whole gesture after ACTION_DOWN. pos
     * gives the view's screen origin to the measures view for converting coordinates.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val pos = IntArray(2)
        this.getLocationOnScreen(pos)

        lastTouchX = event.x
        lastTouchY = event.y

        // In edit mode with editing allowed, an active selection takes every event. Otherwise the
        // measures view gets the first chance, and the touch handler gets the event when the
        // measures view declines or the gesture was already claimed.
        if (ItemsBarSettings.isEditMode()) {
            if (!this.isReadOnlyOrLocked) {
                if(binding.measuresView.isSelectionActive()) {
                    binding.measuresView.dispatchTouch(event, pos)
                } else {
                    if (touchConsumed) {
                        touchHandler.handleEvent(event)
                    } else if (!binding.measuresView.dispatchTouch(event, pos)) {
                        touchHandler.handleEvent(event)
                        // A tap or a scale claims the rest of the gesture: later events go
                        // straight to the touch handler, the measures view starts an edit, and the
                        // magnifier is hidden.
                        if (!touchHandler.isScaling) {
                            if (touchHandler.isTapGesture) {
                                touchConsumed = true
                                binding.measuresView.onEditBegin()
                                binding.magnifierView.visibility = INVISIBLE
                            }
                        } else {
                            touchConsumed = true
                            binding.measuresView.onEditBegin()
                            binding.magnifierView.visibility = INVISIBLE
                        }

                    }
                }
            } else {
                // In edit mode while read-only or locked, events only go to the touch handler, and
                // a tap or scale marks the gesture as claimed so the up event does not show the
                // lock hint.
                touchHandler.handleEvent(event)
                if (!touchHandler.isScaling){
                    if (touchHandler.isTapGesture) {
                        touchConsumed = true
                    }
                } else {
                    touchConsumed = true
                }
            }
        } else if (!this.isReadOnlyOrLocked) {
            // Outside edit mode, events go to the measures view only when editing is allowed and
            // are dropped otherwise.
            binding.measuresView.dispatchTouch(event, pos)
        }
        // A finished gesture that was not claimed as a tap or scale in a read-only or locked
        // editor shows the lock hint; this runs before the reset below so it sees the gesture's
        // flag.
        if (event.action == MotionEvent.ACTION_UP && !touchConsumed) {
            if (this.isReadOnlyOrLocked) {
                showLockHint()
            }
        }
        // Clearing on single-pointer down and up limits touchConsumed to one gesture;
        // multi-pointer events keep it set.
        if ((event.pointerCount == 1 && event.action == MotionEvent.ACTION_UP) || (event.pointerCount == 1 && event.action == MotionEvent.ACTION_DOWN)) {
            touchConsumed = false
        }
        binding.measuresView.postInvalidate()
        return true
    }

    /**
     * Updates the measures view and then the bars, so the matching edit bar appears at once.
     */
    fun setEditingObject(editingObject: EditableObject?) {
        binding.measuresView.setEditingObjectData(editingObject)
        updateBarVisibility()
    }

    fun setObjectsList(objectsList: List<EditableObject>) {
        binding.measuresView.setObjectsList(objectsList)
        // If several NotesObject entries exist, the last one's notes fill the popup; with none,
        // the popup gets an empty string.
        var notesString = ""
        for (x in objectsList) {
            if (x is NotesObject) {
                notesString = x.notes
            }
        }
        binding.editNotesPopupView.setNotesText(notesString)
    }

    fun getObjectsList(): MutableList<EditableObject> {
        // Returns whatever list the measures view supplies, without copying it here.
        return binding.measuresView.getObjectsList()
    }

    val objectsScale: Float
        get() = binding.measuresView.getObjectsScale()

    fun setBitmap(bitmap: Bitmap?) {
        binding.measuresView.setBitmap(bitmap)
    }

    fun setMMEditorViewListener(listener: MMEditorViewListener?) {
        // Replaces any earlier listener; passing null stops all callbacks to the host.
        this.listener = listener
    }
}
