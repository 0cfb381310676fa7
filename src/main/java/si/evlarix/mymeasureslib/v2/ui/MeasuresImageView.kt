/*
 * Shows a bitmap fitted and centred inside the view and draws editable objects (arrows, angles,
 * curves, text groups and images) over it. Each object in objectsList is paired with a helper in
 * objectsHelperList, and the two are matched by identity through getEditableObject.
 * updateImageMatrix maps bitmap pixels to view pixels. handleTouch undoes the view's own offset,
 * scale and rotation and then applies inverseMatrix, so helpers hit-test, drag and draw in bitmap
 * coordinates. A touch either picks and drags an object or, while an editing object is set, drives
 * that object's helper in EDIT mode; on ACTION_UP it creates, selects or edits objects and reports
 * to the Listener. Entering edit mode animates the view's own scale, translation and rotation onto
 * the object, and clearing it animates them back.
 */
package si.evlarix.mymeasureslib.v2.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import nd.AngleHelper
import nd.AngleShape
import nd.ArrowHelper
import nd.ArrowShape
import nd.CurveDirection
import nd.CurveHelper
import nd.CurveModel
import nd.EditableObject
import nd.FitMode
import nd.FlipMode
import nd.ImageHelper
import nd.ImageObject
import nd.ItemType
import nd.ObjectHelper
import nd.ShapeGroupItem
import nd.TouchMode
import nd.TypefaceProvider

import od.BitmapLoader
import od.DisplayUtils
import od.MathUtils

import ld.ItemsBarSettings

import td.DialogUtils

import xd.ColorIds
import xd.StringRes

/**
 * Needs both Context and AttributeSet, so it is built from layout inflation or an explicit
 * two-argument call. All state below is shared between handleTouch, onDraw and the public setters,
 * and is meant to be touched on the main thread.
 */
class MeasuresImageView constructor(
    context: Context,
    attrs: AttributeSet?
) : View(
    context,
    attrs
) {
    /**
     * Helper that receives drag events. It is chosen by hit test on ACTION_DOWN, or forced to the
     * editing object's helper while editing. It stays set after ACTION_UP until the next down or
     * resetTouchState.
     */
    private var selectedHelper: ObjectHelper? = null
    /**
     * True from the first handled single-pointer event until ACTION_UP. onDraw uses it to choose
     * TOUCHED/PREVIEW modes and to decide whether guides are drawn.
     */
    private var isTouching = false
    /**
     * Guide position in bitmap coordinates, because it is drawn after concat(imageMatrix). It is
     * set only when a drag reports exactly one snap.
     */
    private var guideX: Float? = null
    private var guideY: Float? = null
    /**
     * Last touch point after mapping into bitmap coordinates, updated once per processed sample.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private var listener: Listener? = null
    /**
     * Assign through setBitmap so the matrix and helper sizes are refreshed. Helpers get 0 for
     * width and height when it is null.
     */
    var imageBitmap: Bitmap? = null
    /**
     * Order is draw order: onDraw walks the helpers from first to last, so later entries paint on
     * top, and bringToFront moves an entry to the end.
     */
    var objectsList = ArrayList<EditableObject>()
    var objectsHelperList = ArrayList<ObjectHelper>()
    /**
     * Rebuilt over imageBitmap in setBitmap. Canvas(Bitmap) throws for an immutable bitmap, so
     * setBitmap needs a mutable one.
     */
    var imageCanvas = Canvas()

    /**
     * Fitted and centred rectangle of the bitmap in view pixels. centerOnObject also uses its
     * centre as the target point.
     */
    private val imageRect = RectF()
    /**
     * Bitmap-to-view mapping. inverseMatrix is its inverse and turns view points back into bitmap
     * points. Both are recomputed in updateImageMatrix.
     */
    private val imageMatrix = Matrix()
    private val inverseMatrix = Matrix()

    private val imagePaint = Paint()
    /**
     * Configured in init as a half-transparent stroke; its width is set on every draw.
     */
    private val guidePaint = Paint()
    private val helperPaint = Paint()

    /**
     * scaleX seen by the last draw that was not for the magnifier. onDraw compares against it to
     * keep redrawing while an animation changes the scale.
     */
    var lastScale = 0f

    /**
     * When true, onDraw leaves lastScale untouched and schedules no follow-up redraw.
     */
    private var drawForMagnifier = false

    /**
     * When non-null, touches are routed to this object's helper in EDIT mode, and the view is
     * zoomed onto it by centerOnObject.
     */
    var editingObject: EditableObject? = null

    /**
     * getReservedHeight shrinks the area used when zooming onto an object. getNewObjectType is
     * asked on a tap that hits nothing, and null there means no object is created.
     */
    interface Listener {
        fun onChanged()
        fun getReservedHeight(): Float
        fun onNothingSelected()
        fun onEditingObjectChanged(o: EditableObject?)
        fun onObjectMoved(percentY: Float, originalY: Float, mObject: EditableObject?)
        fun onTouchEnded()
        fun onObjectRemoved()
        fun getNewObjectType(): ItemType?
    }

    /**
     * Replaces the content with a copy of the given list and rebuilds every helper using the
     * current bitmap size, which is 0 before a bitmap is set; setBitmap later pushes the real
     * size. An item of none of the five types gets no helper.
     */
    fun setObjectsList(objectsList: List<EditableObject>) {
        this.objectsList.clear()
        this.objectsList.addAll(objectsList)
        objectsHelperList.clear()

        for (item in this.objectsList) {
            if (item is ArrowShape) {
                val helper = ArrowHelper(
                    item, if (imageBitmap != null) imageBitmap!!.width else 0,
                    if (imageBitmap != null) imageBitmap!!.height else 0
                )
                objectsHelperList.add(helper)
            }
            if (item is AngleShape) {
                val helper = AngleHelper(
                    item, if (imageBitmap != null) imageBitmap!!.width else 0,
                    if (imageBitmap != null) imageBitmap!!.height else 0
                )
                objectsHelperList.add(helper)
            }
            if (item is ImageObject) {
                val helper = ImageHelper(
                    item, if (imageBitmap != null) imageBitmap!!.width else 0,
                    if (imageBitmap != null) imageBitmap!!.height else 0
                )
                objectsHelperList.add(helper)
            }
            if (item is ShapeGroupItem) {
                val helper = TypefaceProvider(
                    item, if (imageBitmap != null) imageBitmap!!.width else 0,
                    if (imageBitmap != null) imageBitmap!!.height else 0
                )
                objectsHelperList.add(helper)
            }
            if (item is CurveModel) {
                val helper = CurveHelper(
                    item, if (imageBitmap != null) imageBitmap!!.width else 0,
                    if (imageBitmap != null) imageBitmap!!.height else 0
                )
                objectsHelperList.add(helper)
            }
        }
        // postInvalidate, unlike invalidate, may be called from a non-UI thread.
        postInvalidate()
    }

    /**
     * Guide colour comes from a resolved colour resource. Alpha 127 makes it about half opaque.
     * lastScale starts at 1 to match the default scaleX.
     */
    init {
        guidePaint.color = DisplayUtils.resolveColor(
            getContext(), ColorIds.guideColor,
            null, false
        )
        guidePaint.alpha = 127
        guidePaint.style = Paint.Style.STROKE
        lastScale = 1f
    }

    fun invalidateView() {
        postInvalidate()
    }

    /**
     * canvasX/canvasY are in bitmap coordinates. Each branch registers the new object with
     * ItemsBarSettings and appends both the object and its helper, so the new object is drawn on
     * top. It then places the helper at the tap and notifies onChanged. Unhandled or null types do
     * nothing.
     */
    private fun addObject(canvasX: Float, canvasY: Float, type: ItemType?, scale: Float, scalePadding: Float) {
        when (type) {
            ItemType.ARROW -> {
                val mObject = ArrowShape()
                ItemsBarSettings.registerArrow(mObject)
                objectsList.add(mObject)

                val helper = ArrowHelper(
                    mObject, if (imageBitmap != null) imageBitmap!!.width else 0,
                    if (imageBitmap != null) imageBitmap!!.height else 0
                )
                objectsHelperList.add(helper)
                helper.place(canvasX, canvasY, scale, scalePadding)
                if (listener != null) {
                    listener!!.onChanged()
                }
            }

            ItemType.ANGLE -> {
                val mObject = AngleShape()
                ItemsBarSettings.registerAngle(mObject)
                objectsList.add(mObject)

                val helper = AngleHelper(
                    mObject, if (imageBitmap != null) imageBitmap!!.width else 0,
                    if (imageBitmap != null) imageBitmap!!.height else 0
                )
                objectsHelperList.add(helper)
                helper.place(canvasX, canvasY, scale, scalePadding)
                if (listener != null) {
                    listener!!.onChanged()
                }
            }

            ItemType.CURVE -> {
                val mObject = CurveModel()
                ItemsBarSettings.registerCurve(mObject)
                objectsList.add(mObject)
                val helper = CurveHelper(
                    mObject, if (imageBitmap != null) imageBitmap!!.width else 0,
                    if (imageBitmap != null) imageBitmap!!.height else 0
                )
                objectsHelperList.add(helper)
                helper.place(canvasX, canvasY, scale, scalePadding)
                if (listener != null) {
                    listener!!.onChanged()
                }
            }

            ItemType.TEXT -> {
                val mObject = ShapeGroupItem()
                ItemsBarSettings.registerText(mObject)
                objectsList.add(mObject)

                val helper = TypefaceProvider(
                    mObject, if (imageBitmap != null) imageBitmap!!.width else 0,
                    if (imageBitmap != null) imageBitmap!!.height else 0
                )
                objectsHelperList.add(helper)
                helper.place(canvasX, canvasY, scale, scalePadding)
                if (listener != null) {
                    listener!!.onChanged()
                }
                // Only text objects enter edit mode right after creation, which also notifies the
                // listener and zooms the view onto the new text.
                editingObject = mObject
                if (listener != null) {
                    listener!!.onEditingObjectChanged(editingObject)
                }
                centerEditingObject()
            }

            else -> {}
        }
    }

    /**
     * Returns an empty list when snapping is disabled. Otherwise it gathers points from every
     * helper except selectedHelper, so a dragged object never snaps to its own points.
     */
    private fun getSnapPoints(): List<PointF> {
        if (!ItemsBarSettings.isSnapEnabled()) return arrayListOf()
        val list = ArrayList<PointF>()
        for (helper in objectsHelperList) {
            if (helper == selectedHelper) continue
            list.addAll(helper.getSnapPoints())
        }
        return list
    }

    /**
     * Example: a 1080x1920 view and a 4000x3000 bitmap give viewRatio 0.5625 < imageRatio 1.333.
     * The rectangle is 1080x810, moved down by (1920-810)/2 = 555, and the matrix scales by 0.27
     * on both axes then translates by (0, 555). Without a bitmap both matrices keep their previous
     * values.
     */
    private fun updateImageMatrix() {
        val bitmap = imageBitmap ?: return
        val imageRatio: Float = (bitmap.width).toFloat() / (bitmap.height).toFloat()
        val viewRatio: Float = width.toFloat() / height.toFloat()
        if (viewRatio < imageRatio) {
            imageRect.set(0f, 0f, width.toFloat(), width / imageRatio)
        } else {
            imageRect.set(0f, 0f, height * imageRatio, height.toFloat())
        }
        imageRect.offsetTo(
            ((width - imageRect.width()) / 2.0f),
            ((height - imageRect.height()) / 2.0f)
        )
        imageMatrix.reset()

        imageMatrix.postScale(
            ((imageRect.width()).toFloat() / bitmap.width.toFloat()),
            ((imageRect.height()).toFloat() / bitmap.height.toFloat())
        )
        imageMatrix.postTranslate(imageRect.left, imageRect.top)
        inverseMatrix.reset()
        // Matrix.invert leaves its argument untouched when the matrix is singular, for example
        // when the view has zero size. inverseMatrix then stays the identity from the reset above.
        imageMatrix.invert(inverseMatrix)
    }

    /**
     * Moves the object and its helper to the ends of their lists, so the object draws last and
     * wins hit-test ties. A null object is ignored. If no helper matches, only the object moves.
     */
    private fun bringToFront(mObject: EditableObject?) {
        if (mObject == null) return
        var correspondingHelper: ObjectHelper? = null
        for (helper in objectsHelperList) {
            if (mObject == helper.getEditableObject()) {
                correspondingHelper = helper
                break
            }
        }
        objectsList.remove(mObject)
        objectsList.add(mObject)
        if (correspondingHelper != null) {
            objectsHelperList.remove(correspondingHelper)
            objectsHelperList.add(correspondingHelper)
        }
    }

    fun addNewImageObject(imagePath: String) {
        // Loading and decoding run on the IO dispatcher, capped at 2000x2000. The lists, the
        // listener call and invalidation are switched back to Main.
        MainScope().launch(Dispatchers.IO) {
            val bitmap = BitmapLoader.loadScaledBitmap(imagePath, 2000f, 2000f, null)
            // Defaults are computed off the main thread before the object is visible to the lists
            // or onDraw.
            val mObject = ImageObject()
            mObject.setBitmap(bitmap)
            mObject.computeDefaults()
            withContext(Dispatchers.Main) {
            ItemsBarSettings.registerImage(mObject)
            objectsList.add(mObject)

            // Created on Main so the bitmap size read here and the list mutations do not race with
            // onDraw or handleTouch.
            val helper = ImageHelper(
                mObject,
                imageBitmap?.width ?: 0,
                imageBitmap?.height ?: 0
            )
            objectsHelperList.add(helper)

            // Receives the view's current zoom and the bitmap-to-view fit scale, the same pair
            // every helper call gets. FILL objects additionally get fillView. The new image does
            // not become the editing object.
            helper.fitToScale(scaleX, getObjectsScale())
            if (mObject.getFitMode() == FitMode.FILL) {
                helper.fillView()
            }
                listener?.onChanged()
                postInvalidate()
            }
        }
    }


    /**
     * Posting defers the zoom to a later pass of the main loop, after the current touch handling
     * and redraw request. Nothing happens without an editing object.
     */
    fun centerEditingObject() {
        val dis = editingObject ?: return
        post { centerOnObject(dis) }
    }

    /**
     * Maps the helper's transform info into view pixels, fits its width and height into the view
     * minus the reserved height, and zooms to 85% of that fit. Example: if fitSize gives 800 for a
     * 400-wide object, scale = 800 / 400 * 0.85 = 1.7. The view then animates to that scale,
     * translation and rotation.
     */
    private fun centerOnObject(dis: EditableObject) {
        val helper = objectsHelperList.firstOrNull { dis == it.getEditableObject() } ?: return
        val info = helper.getTransformInfo() ?: return

        info.applyMatrix(imageMatrix)
        val rotDeg = -info.getRotation()
        val w = info.getWidth()
        val h = info.getHeight()
        val mid = info.getCenter()

        val padding = listener?.getReservedHeight() ?: 0f
        val roomy = h.let {
            MathUtils.fitSize(w, it, width, height - padding.toInt())
        }
        val scale = roomy[0] / w * 0.85f

        // Vector from the object centre to the image centre, rotated by rotDeg and then scaled,
        // becomes the translation. Subtracting half the padding lifts the object into the area
        // left above the reserved height.
        val dx = FloatArray(2)
        MathUtils.rotatePoint(
            imageRect.centerX() - mid.x,
            imageRect.centerY() - mid.y,
            rotDeg,
            0f, 0f, dx
        )
        val tx = dx[0] * scale
        val ty = dx[1] * scale - padding / 2f

        this@MeasuresImageView.animate()
            .scaleX(scale).scaleY(scale)
            .translationX(tx).translationY(ty)
            .rotation(-rotDeg)
            .withStartAction {
                this.postInvalidate()
            }
            .start()
        this.postInvalidate()
    }

    /**
     * Linear search by equality. Returns null when there is no editing object or no helper owns
     * it.
     */
    fun getEditingObjectHelper(): ObjectHelper? {
        val dis = editingObject ?: return null
        for (helper in objectsHelperList) {
            if (dis == helper.getEditableObject()) return helper
        }
        return null
    }

    /**
     * Returns 1 without a bitmap or with a recycled one; otherwise the fit scale from bitmap and
     * view sizes. Every helper call receives it next to scaleX.
     */
    fun getObjectsScale(): Float {
        val bmp = imageBitmap ?: return 1f
        return if (bmp.isRecycled) 1f else ObjectHelper.fitScale(
            bmp.width,
            bmp.height, width, height
        )
    }

    /**
     * Clears selection, guides and the touching flag without notifying the listener or redrawing.
     */
    fun resetTouchState() {
        selectedHelper = null
        guideX = null
        guideY = null
        isTouching = false
    }

    /**
     * viewLocationOnScreen is the screen position of the view whose coordinates the event carries.
     * Events with more than one pointer are rejected with false. Any other event is consumed and
     * triggers a redraw.
     */
    fun handleTouch(event: MotionEvent, viewLocationOnScreen: IntArray): Boolean {
        if (event.pointerCount != 1) return false

        isTouching = true

        val location = IntArray(2)
        getLocationOnScreen(location)

        // location becomes this view's offset from that reference view. Example: offset 100,
        // scaleX 2 and event x 300 give x0 = -50 and x = -50 + 150 = 100, which is (300 - 100) /
        // 2.
        location[0] -= viewLocationOnScreen[0]
        location[1] -= viewLocationOnScreen[1]

        val x0 = (-location[0] / scaleX)
        val y0 = (-location[1] / scaleY)

        // While editing, the editing object's helper is selected on every event, wherever the
        // finger lands.
        if (hasEditingObject()) selectedHelper = getEditingObjectHelper()
        val snapPoints = getSnapPoints()

        // The inclusive range visits every batched historical sample and then the current position
        // as the last index, so a fast move is replayed to drag sample by sample.
        for (i in 0..event.historySize) {
            val x = x0 + (if (i < event.historySize) event.getHistoricalX(i) else event.x) / scaleX
            val y = y0 + (if (i < event.historySize) event.getHistoricalY(i) else event.y) / scaleY
            val pt = floatArrayOf(x, y)
            // Undoes the view's rotation around the origin, then inverseMatrix converts the point
            // from view pixels to bitmap pixels.
            MathUtils.rotatePoint(x, y, rotation, 0f, 0f, pt)
            inverseMatrix.mapPoints(pt)

            // In edit mode every action, including down and up, goes to drag in EDIT mode, and
            // guides are not updated.
            if (hasEditingObject()) {
                selectedHelper?.drag(context, touchMode = TouchMode.EDIT, pt[0], pt[1],
                    snapPoints, scaleX, getObjectsScale())
            } else {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    var bestHelper: ObjectHelper? = null
                    var bestManipulation: ObjectHelper.HitResult? = null

                    // A helper with a non-null result replaces the current best unless the best
                    // keepsPriorityOver it. With equal priority, later helpers (drawn on top) win.
                    // If every result is null, nothing is selected.
                    selectedHelper = null
                    // Pick the helper whose hit result takes priority over the others
                    for (helper in objectsHelperList) {
                        val localManipulation = helper.hitTest(
                            context,
                            touchMode = TouchMode.NORMAL,
                            pt[0],
                            pt[1],
                            scaleX,
                            getObjectsScale()
                        )
                        if (bestManipulation != null) {
                            if (bestManipulation.keepsPriorityOver(localManipulation))
                                continue
                        } else if (localManipulation == null) {
                            continue
                        }
                        bestHelper = helper
                        bestManipulation = localManipulation
                    }
                    selectedHelper = bestHelper
                    bringToFront(selectedHelper?.getEditableObject())
                } else {
                    // Guides are cleared for every move sample, so they show only while the latest
                    // drag snaps to exactly one point.
                    guideX = null
                    guideY = null
                    val result =
                        selectedHelper?.drag(
                            context,
                            touchMode = TouchMode.NORMAL,
                            pt[0],
                            pt[1],
                            snapPoints,
                            scaleX,
                            getObjectsScale()
                        )
                    // The snapped point is rotated by -rotation and mapped by imageMatrix, the
                    // counterparts of the touch mapping, before being passed to onObjectMoved.
                    // guideX/guideY keep the bitmap-space point for drawing.
                    if (result != null && result.getSnapCount() == 1) {
                        val collapsed = floatArrayOf(
                            result.getPoint().x,
                            result.getPoint().y
                        )
                        MathUtils.rotatePoint(
                            collapsed[0],
                            collapsed[1],
                            -rotation,
                            0f, 0f, collapsed
                        )
                        this.imageMatrix.mapPoints(collapsed)

                        guideX = result.getPoint().x
                        guideY = result.getPoint().y
                        if (listener != null) {
                            listener!!.onObjectMoved(
                                collapsed[0], collapsed[1],
                                if (selectedHelper != null) selectedHelper!!.getEditableObject() else null
                            )
                        }
                    }
                }
            }
            lastTouchX = pt[0]
            lastTouchY = pt[1]
        }
        // The current event position mapped the same way as the samples. On ACTION_UP it is where
        // a new object gets placed.
        val ptf = floatArrayOf(
            x0 + event.x / scaleX,
            y0 + event.y / scaleY
        )
        MathUtils.rotatePoint(ptf[0], ptf[1], rotation, 0f, 0f, ptf)
        this.inverseMatrix.mapPoints(ptf)
        if (event.action == MotionEvent.ACTION_UP) {
            if (hasEditingObject()) {
                val disposable = editingObject!!
                // For arrows and angles, cursor state 2, 3 or 4 sets direction UP, CENTER or DOWN.
                // State 5 sets NORMAL when the flip is INVERSE and INVERSE for any other flip.
                // Other values change nothing.
                val manipulation = selectedHelper?.getCursorState(TouchMode.EDIT)
                if (manipulation != null) {
                    if (disposable is ArrowShape) {
                        when (manipulation) {
                            2 -> disposable.setDirection(
                                CurveDirection.UP
                            )
                            3 -> disposable.setDirection(
                                CurveDirection.CENTER
                            )
                            4 -> disposable.setDirection(
                                CurveDirection.DOWN
                            )
                            5 -> {
                                val flip = disposable.getFlip()
                                if (flip == FlipMode.INVERSE) disposable.setFlip(FlipMode.NORMAL) else disposable.setFlip(FlipMode.INVERSE)
                            }
                        }
                    } else if (disposable is AngleShape) {
                        when (manipulation) {
                            2 -> disposable.setDirection(
                                CurveDirection.UP
                            )
                            3 -> disposable.setDirection(
                                CurveDirection.CENTER
                            )
                            4 -> disposable.setDirection(
                                CurveDirection.DOWN
                            )
                            5 -> {
                                val flip = disposable.getFlip()
                                if (flip == FlipMode.INVERSE) disposable.setFlip(FlipMode.NORMAL) else disposable.setFlip(FlipMode.INVERSE)
                            }
                        }
                    } else if (disposable is CurveModel) {
                        when (manipulation) {
                            // For curves, state 6 asks for confirmation about the start label if
                            // there is one, otherwise about the end label. Confirm calls
                            // updateCurve and redraws; cancel does nothing.
                            6 -> {
                                val curveHelper = selectedHelper
                                if (curveHelper is CurveHelper) {
                                    val startLabel = curveHelper.getStartLabel()
                                    val endLabel = curveHelper.getEndLabel()
                                    if (startLabel != null) {
                                        DialogUtils.showConfirm(this.context, "",
                                            this.resources.getString(StringRes.curveStartLabelMessage),
                                            this.resources.getString(StringRes.confirm),
                                            this.resources.getString(StringRes.cancel),
                                            {
                                                curveHelper.updateCurve()
                                                this.postInvalidate()
                                            }
                                        ) { }
                                    } else if (endLabel != null) {
                                        DialogUtils.showConfirm(this.context, "",
                                            this.resources.getString(StringRes.curveEndLabelMessage),
                                            this.resources.getString(StringRes.confirm),
                                            this.resources.getString(StringRes.cancel),
                                            {
                                                curveHelper.updateCurve()
                                                this.postInvalidate()
                                            }
                                        ) { }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // A tap on empty space creates an object of the listener's chosen type at the
                // mapped point, or reports onNothingSelected. With no listener nothing happens.
                if (selectedHelper == null) {
                    val newObjectType = listener?.getNewObjectType()
                    if (newObjectType != null) {
                        addObject(
                            ptf[0], ptf[1], newObjectType,
                            scaleX, getObjectsScale()
                        )
                    } else {
                        listener?.onNothingSelected()
                    }
                } else {
                    // Releasing over a selected object always leaves edit mode first. Cursor state
                    // 1 then makes that object the editing object and zooms onto it; any other
                    // state only reports onChanged.
                    val manipulation2 = selectedHelper!!.getCursorState(TouchMode.NORMAL)
                    editingObject = null
                    if (manipulation2 != null && manipulation2 == 1) {
                        val mObject2 = selectedHelper!!.getEditableObject()
                        if (mObject2 != null) {
                            editingObject = mObject2
                            listener?.onChanged()
                            listener?.onEditingObjectChanged(editingObject)
                            centerEditingObject()
                        }
                    } else{
                        listener?.onChanged()
                    }
                }
            }
            // Sent for every ACTION_UP, whether or not an object was edited, created or selected.
            listener?.onTouchEnded()
            isTouching = false
        }
        postInvalidate()
        return true
    }


    /**
     * Nothing is drawn without a bitmap or with a recycled one. After concat(imageMatrix), helpers
     * and guides draw in bitmap coordinates.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = imageBitmap ?: return
        if (bitmap.isRecycled) return
        canvas.drawBitmap(bitmap, imageMatrix, imagePaint)
        val objScale = getObjectsScale()
        canvas.save()
        canvas.concat(imageMatrix)
        val sh = selectedHelper
        // Modes are chosen per helper by object equality: EDIT for the editing object and NORMAL
        // for the rest. While a finger is down on a selection, the selection gets TOUCHED and the
        // rest get PREVIEW.
        if (hasEditingObject()) {
            for (helper in objectsHelperList) {
                if (helper.getEditableObject() == editingObject)
                    helper.draw(context, canvas, TouchMode.EDIT, scaleX, objScale)
                else
                    helper.draw(context, canvas, touchMode = TouchMode.NORMAL, scaleX, objScale)
            }
        } else if (sh != null && isTouching) {
            for (helper in objectsHelperList) {
                if (helper.getEditableObject() == sh.getEditableObject())
                    helper.draw(context, canvas, TouchMode.TOUCHED, scaleX, objScale)
                else
                    helper.draw(context, canvas, TouchMode.PREVIEW, scaleX, objScale)
            }
        } else {
            for (helper in objectsHelperList) {
                helper.draw(context, canvas, touchMode = TouchMode.NORMAL, scaleX, objScale)
            }
        }

        // Guides span the full bitmap width and height through the snap point. The stroke is 1.5dp
        // times the same scaleFactor built from scaleX and objScale, so its width follows the
        // zoom.
        if (isTouching && guideX != null && guideY != null && !ItemsBarSettings.isGuidesHidden()) {
            val gxi = guideX!!
            val gyi = guideY!!
            val combined = EditableObject.scaleFactor(1.0, scaleX, objScale)
            guidePaint.strokeWidth = DisplayUtils.dpToPx(context, 1.5f) * combined
            canvas.drawLine(
                gxi, 0f,
                gxi, bitmap.height.toFloat(), guidePaint
            )
            canvas.drawLine(
                0f, gyi,
                bitmap.width.toFloat(), gyi, guidePaint
            )
        }

        canvas.restore()
        // While an animation changes scaleX, each draw schedules another one. The loop stops after
        // the first draw that sees the same scale as the previous one.
        if (!drawForMagnifier) {
            if (lastScale != scaleX) {
                postInvalidate()
            }
            lastScale = scaleX
        }
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // The matrix depends on width and height, so it is rebuilt on every layout pass.
        updateLayout()
    }

    /**
     * Removes the editing object and the last helper that owns it, because the loop does not
     * break. editingObject is left set. Listeners receive onObjectRemoved, then onChanged.
     */
    fun deleteEditingObject() {
        val disposable = editingObject
        if (disposable != null) {
            var helperToRemove: ObjectHelper? = null
            for (helper in objectsHelperList) {
                if (disposable == helper.getEditableObject()) {
                    helperToRemove = helper
                }
            }
            objectsList.remove(disposable)
            if (helperToRemove != null) {
                objectsHelperList.remove(helperToRemove)
            }
            if (listener != null) {
                listener!!.onObjectRemoved()
                listener!!.onChanged()
            }
            postInvalidate()
        }
    }

    /**
     * The matrix is rebuilt before drawing. Only a non-null bitmap gets a new canvas and pushes
     * its size to the helpers; a null one keeps the old matrix and helper sizes.
     */
    fun setBitmap(bitmap: Bitmap?) {
        imageBitmap = bitmap
        updateLayout()
        if (imageBitmap != null) {
            imageCanvas = Canvas(imageBitmap!!)
            for (helper in objectsHelperList) {
                helper.setBitmapWidth(if (imageBitmap != null) imageBitmap!!.width else 0)
                helper.setBitmapHeight(if (imageBitmap != null) imageBitmap!!.height else 0)
            }
        }
        postInvalidate()
    }

    /**
     * Clearing the editing object animates the view back to identity. Setting one does not zoom
     * onto it; only centerEditingObject does that.
     */
    fun setEditingObjectData(editingObject: EditableObject?) {
        this.editingObject = editingObject
        if (!hasEditingObject()) {
            animateResetTransform()
        }
        postInvalidate()
    }

    /**
     * Resets the view's transform at once, without animation, and leaves editingObject as it is.
     */
    fun resetTransform() {
        scaleX = 1f
        scaleY = 1f
        translationX = 0f
        translationY = 0f
        rotation = 0f
    }

    companion object {
        private val TAG = MeasuresImageView::class.java.simpleName

    }

    /**
     * Lets a draw for the magnifier run without changing lastScale or scheduling extra redraws.
     */
    fun setDrawForMagnifier(drawForMagnifier: Boolean) {
        this.drawForMagnifier = drawForMagnifier
    }

    fun setMeasuresImageViewListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Animates to the identity transform. The start action redraws, and onDraw's scale check keeps
     * redrawing until scaleX settles.
     */
    private fun animateResetTransform() {
        animate()
            .scaleX(1f)
            .scaleY(1f)
            .translationX(0f)
            .translationY(0f)
            .rotation(0f)
            .withStartAction {
                this.postInvalidate()
            }
            .start()
    }

    /**
     * Layout changes only require the image matrix to be recomputed.
     */
    private fun updateLayout() {
        updateImageMatrix()
    }

    fun hasEditingObject(): Boolean {
        return editingObject != null
    }
}
