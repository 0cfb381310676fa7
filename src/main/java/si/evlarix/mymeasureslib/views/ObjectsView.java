/*
 * Lets the user place and edit measurement objects over a photo with several fingers. onTouch
 * sends each gesture to onPointerDown, onPointerMove and onPointerUp, which share the per-finger
 * ShapeDragState slots in pointers and the inserting, actionActive and clearing flags. A down
 * first hit-tests the objects through selectAt. It then either erases the hit object or, with
 * exactly two fingers down and nothing selected, spans a new line, angle or text box between them.
 * Moves drag the grabbed handle, and the last up resets every object and pointer. initialize and
 * the toolbar, lock-view and magnifier setters must all run before touches arrive.
 */
package si.evlarix.mymeasureslib.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.resources.DimenIds;
import app.crop.Angle;
import app.crop.MeasureItem;
import app.crop.MeasureLine;
import app.crop.QuadSelection;
import app.crop.RotatableBox;
import app.crop.ShapeDragState;
import app.undo.History;
import app.utils.Geometry;
import app.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ObjectsView extends BaseObjectsView implements View.OnTouchListener {
	/**
	 * Default box size for a loaded image. It is in dp until initialize converts it to pixels.
	 */
	private float objectWidth = 100;
	private float objectHeight = 100;
	/**
	 * Set when a two-finger insert creates an object. While it is set, onTouch ignores further
	 * downs until resetState clears it.
	 */
	private boolean actionActive = false;
	/**
	 * While set, onPointerMove skips handle dragging for every finger.
	 */
	private boolean inserting = false;
	/**
	 * When set, an erase-tool hit deletes at once without the EraseDialog. Any down with a
	 * different tool clears it.
	 */
	boolean deleteMode = false;
	/**
	 * Starts true, so an up that arrives before any down skips the selection and hiding branch.
	 * selectAt and resetState set it to false.
	 */
	private boolean clearing = true;
	private Context context;
	private Activity activity;
	/**
	 * Id of the most recent down. selectAt binds a hit object to this slot.
	 */
	private int activePointer = -1;
	/**
	 * Position of the latest down. selectAt hit-tests with it, and onPointerMove measures finger
	 * travel from it.
	 */
	private float touchX = -1, touchY = -1;
	private float deltaX = 0, deltaY = 0;
	/**
	 * Stays 0 until setKeyboardHeight receives a nonzero value. showObject and the type 2 layout
	 * in animateObject read it.
	 */
	private float keyboardHeight = 0;
	private float viewWidth = 0, viewHeight = 0;
	/**
	 * Ten drag states, indexed directly by the MotionEvent pointer id and created in initialize.
	 */
	public List<ShapeDragState> pointers;
	private ScaleGestureDetector scaleDetector;

	BottomToolBar bottomToolBar;
	private EditToolBar editToolBar;
	private SubBottomToolBar subBottomToolBar;
	private SubEditToolBar subEditToolBar;
	private LockView lockView;
	public MagnifierManager magnifierViewList;
	private ImageObjectSelectView imageObjectSelectView;
	private MyImageView myImageView;
	public ObjectsListener listener = null;

	public interface ObjectsListener {
		void onResetRequested();
		void onPointerMoved(int pointerId, float x, float y);
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			subBottomToolBar.getSelectedArrow();
			return true;
		}
	}

	public ObjectsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ObjectsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObjectsView(Context context) {
		super(context);
	}

	/**
	 * Ends one finger's action. If the finger held a shape whose visible flag is still off, and
	 * the tool is not erase, that shape becomes the selected object. The edit bar opens, the view
	 * zooms onto it and it is reordered. If the flag is on, it is cleared and the replacement is
	 * recorded in History. The slot is always reset afterwards.
	 */
	private void onPointerUp(MotionEvent event) {
		final int pointerIndex = event.getActionIndex();
		final int pointerId = event.getPointerId(pointerIndex);
		if (pointers.get(pointerId).getShape() != null && clearing == false) {
			SubBottomToolBar.ToolItem selectedTool = subBottomToolBar.getSelectedArrow();
			if (!pointers.get(pointerId).getShape().isVisible() && selectedTool != subBottomToolBar.eraseTool) {
				editToolBar.setObjectData(pointers.get(pointerId).getShape());
				deselectAll();
				selectedObject = pointers.get(pointerId).getShape();
				pointers.get(pointerId).getShape().setBorderless(true);
				showObject(selectedObject,false);
				editToolBar.setShown(true);
				arrangeObject(selectedObject);
			} else {
				if (pointers.get(pointerId).getShape().isVisible()) {
					pointers.get(pointerId).getShape().setVisible(false);
					// Records the shape copy kept by the drag state against the object currently
					// in the list, as a REPLACE step.
					History.getInstance().record(pointers.get(pointerId).getShapeCopy(), objects.get(pointers.get(pointerId).getPosition()), History.REPLACE);
					bottomToolBar.refresh();
					if (selectedObject != null) {
						showObject(pointers.get(pointerId).getShape(),false);
					}
				}
			}
		}
		pointers.get(pointerId).reset();
		// The state is reset only when this was the last finger, so lifting one of two fingers
		// leaves the other's edit running.
		if (countActivePointers()==0) {
			resetState();
		}
		if (subBottomToolBar.getSelectedArrow()==null) {
			lockView.hide();
		}

	}

	private void resetState() {
		inserting = false;
		actionActive = false;
		clearing = false;
		// Borders are cleared only when nothing is selected, so a selected object keeps its
		// borderless look after the gesture ends.
		for (int i = 0; i < objects.size(); i++) {
			if (selectedObject == null) {
				objects.get(i).setBorderless(false);
			}
			objects.get(i).setVisible(false);
			objects.get(i).setLocked(false);
			objects.get(i).clearSelection();
			invalidate();
		}
		for (int i = 0; i < pointers.size(); i++) {
			pointers.get(i).reset();
		}
		if (listener!=null) {
			listener.onResetRequested();
		}
	}



	private void deselectAll(){
		for (int i = 0; i < objects.size(); i++) {
			objects.get(i).setBorderless(false);
		}
	}

	/**
	 * Passes hide=true, so the null object is never read and animateObject returns both views to
	 * the identity transform.
	 */
	public void resetZoom(){
		showObject(null,true);
	}

	/**
	 * Called when the edit bar closes: nothing stays selected and the zoom returns to the whole
	 * picture.
	 */
	public void refresh() {
		deselectAll();
		selectedObject = null;
		resetZoom();
		invalidate();
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public MyImageView getMyImageView() {
		return myImageView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		int actionCode = action & MotionEvent.ACTION_MASK;
		// Every event goes to the scale detector first, whichever branch runs below.
		scaleDetector.onTouchEvent(event);
		switch (actionCode) {
			case MotionEvent.ACTION_DOWN:
				// While actionActive is set, extra downs neither select nor insert until all
				// fingers lift.
				if (!actionActive) {
					try {
						onPointerDown(event);
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				if (!actionActive) {
					try {
						onPointerDown(event);
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}
				break;
            case MotionEvent.ACTION_MOVE:
                try {
                    onPointerMove(event);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                break;
			case MotionEvent.ACTION_UP:
				onPointerUp(event);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				onPointerUp(event);
				break;
		}
		// Returns true for every event, so this view keeps receiving the whole gesture after its
		// first down.
		return true;
	}

	public void setBottomToolBar(BottomToolBar bottomToolBar) {
		this.bottomToolBar = bottomToolBar;
	}

	public void setEditToolBar(EditToolBar editToolBar) {
		this.editToolBar = editToolBar;
	}

	public void setImageObjectSelectView(
			ImageObjectSelectView imageObjectSelectView) {
		this.imageObjectSelectView = imageObjectSelectView;
	}

	/**
	 * A zero height is ignored, so the last nonzero keyboard height is kept.
	 */
	public void setKeyboardHeight(float kHeight) {
		if (kHeight != 0) {
			keyboardHeight = kHeight;
		}
	}

	public void setLockView(LockView lockView) {
		this.lockView = lockView;
	}

	public void setMagifierViewList(MagnifierManager magifierViewList) {
		this.magnifierViewList = magifierViewList;
	}

	public void setMyImageView(MyImageView myImageView) {
		this.myImageView = myImageView;
	}

	public void setSubBottomToolBar(SubBottomToolBar subBottomToolBar) {
		this.subBottomToolBar = subBottomToolBar;
	}

	public void setSubEditToolBar(SubEditToolBar subEditToolBar) {
		this.subEditToolBar = subEditToolBar;
	}


	/**
	 * Walks every finger in the event. A finger bound to a shape drags its handle, with the
	 * toolbar's snap setting, while some object is selected and no insert is in progress.
	 */
	private void onPointerMove(MotionEvent event) throws CloneNotSupportedException {
		event.getActionIndex();
		int pointerCount = event.getPointerCount();

		for (int p = 0; p < pointerCount; p++) {
			int pointerId = event.getPointerId(p);
			// These locals shadow the fields, so this.touchX and this.touchY still hold the down
			// point.
			float touchX = event.getX(p);
			float touchY = event.getY(p);

			if (hasActiveObject() && !inserting && pointers.get(pointerId).getShape()!=null) {
				pointers.get(pointerId).dragWithinList(pointers.get(pointerId).getHandle(),touchX,touchY,objects,pointers.get(pointerId).getShape(),subBottomToolBar.getSnapStatus());
				if (listener!=null) {
					listener.onPointerMoved(pointerId,touchX,touchY);
				}
				invalidate();
			}
			// With no tool selected, the lock view hides once any finger moves more than
			// defaultLockSize from the down point on either axis.
			if (subBottomToolBar.getSelectedArrow()==null) {
				deltaX = Math.abs(this.touchX - touchX);
				deltaY = Math.abs(this.touchY - touchY);
				if (deltaX > LockView.defaultLockSize
						|| deltaY > LockView.defaultLockSize) {
					lockView.hide();
				}

			}

		}
	}

	/**
	 * Must run before any touch, because it creates pointers and the scale detector. Each slot
	 * receives the magnifier manager held at this moment, so setMagifierViewList has to come
	 * first.
	 */
	public void initialize(Context context,ObjectsListener listener) {
		super.setup(context);
		this.context = context;
		this.listener = listener;
		setOnTouchListener(this);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
		pointers = new ArrayList<ShapeDragState>();
		for (int i = 0; i < 10; i++) {
			pointers.add(new ShapeDragState(-1,-1,-1,-1,null,magnifierViewList));
		}
		// Converts the 100dp defaults to pixels once; loadImage shrinks one side of a copy of this
		// size to match the image aspect.
		objectWidth = Geometry.dpToPx(objectWidth, this.context);
		objectHeight = Geometry.dpToPx(objectHeight, this.context);
	}

	/**
	 * Starts one finger's action. It refreshes that finger's slot, resets the bottom toolbar,
	 * hit-tests through selectAt, and then erases or inserts depending on the selected tool.
	 */
	private void onPointerDown(MotionEvent event) throws CloneNotSupportedException {
        final int pointerIndex = event.getActionIndex();
        final int pointerId = event.getPointerId(pointerIndex);
        touchX = event.getX(pointerIndex);
        touchY = event.getY(pointerIndex);
        // The slot's index becomes the event's action index, which is never -1, so
        // countActivePointers now counts this finger.
        pointers.set(pointerId,new ShapeDragState(pointerIndex,touchX,touchY,-1,null,magnifierViewList));
        activePointer = pointerId;

		bottomToolBar.reset();
		imageObjectSelectView.hide();
		SubBottomToolBar.ToolItem selectedTool = subBottomToolBar.getSelectedArrow();
		if (selectedTool!=subBottomToolBar.eraseTool) {
			deleteMode = false;
		}
		// This local shadows the field. It is copied into the field only when an object was
		// created.
		boolean inserting = false;
		selectAt(selectedTool,false);
			if (selectedTool==subBottomToolBar.eraseTool) {
				// Erasing acts only when selectAt bound this finger to handle 0 of an object.
				if (pointers.get(pointerId).getHandle()==0) {
					MeasureItem shape = pointers.get(pointerId).getShape();
					int index = objects.indexOf(shape);
					if (deleteMode) {
						// Removals are recorded with ADD, and inserts below with REMOVE.
						History.getInstance().record(null, objects.get(index), History.ADD);
						objects.remove(index);
						bottomToolBar.refresh();
						invalidate();
					} else {
						// Without deleteMode, the removal is left to the dialog's callback, which
						// gets this view and the object's index.
						EraseDialog dialog = new EraseDialog(context,new ObjectRemoveCallback(this,index));
						dialog.show();
					}
				}
			} else {
				// a new object is spanned between the first two fingers
				if (countActivePointers() == 2 && !hasActiveObject() && objects != null && selectedTool!=null) {
					if (selectedTool != subBottomToolBar.eraseTool) {
						if (selectedTool == subBottomToolBar.arrowTool) {
							inserting = true;
							// Both ends come from event indices 0 and 1, not from the stored
							// slots.
							MeasureLine l = new MeasureLine(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
							l.setContext(context);
							l.scaleDimensions();
							objects.add(l);
							History.getInstance().record(null, objects.get(objects.size() - 1), History.REMOVE);
							bottomToolBar.refresh();
							invalidate();
						} else if (selectedTool == subBottomToolBar.angleTool) {
							inserting = true;
							Angle s = new Angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
							s.setContext(context);
							s.scaleDimensions();
							objects.add(s);
							History.getInstance().record(null, objects.get(objects.size() - 1), History.REMOVE);
							bottomToolBar.refresh();
							invalidate();
						} else if (selectedTool == subBottomToolBar.textTool) {
							inserting = true;
							RotatableBox tb = new RotatableBox(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
							tb.setContext(context);
							tb.scaleDimensions();
							objects.add(tb);
							History.getInstance().record(null, objects.get(objects.size() - 1), History.REMOVE);
							bottomToolBar.refresh();
							invalidate();
						}
					}
				}
			}
		// Setting actionActive as well blocks new downs until every finger lifts.
		if (inserting) {
			this.inserting = true;
			actionActive = true;
		}

	}

	/**
	 * A slot counts while its index is not -1. initialize fills every slot with -1, so only
	 * fingers that went down since their last reset are counted.
	 */
	public int countActivePointers() {
		int count=0;
		for (int i = 0; i < pointers.size(); i++) {
			if (pointers.get(i).getIndex()!=-1) {
				count++;
			}
		}
		return count;
	}


	public void arrangeObject(MeasureItem shape) {
		// type 3 objects are placed by their margin, all others go to the front
		if (shape.getType()==3) {
			if(shape.getMargin()==1){
				bringToFront(shape);
			}
			else{
				sendBackward(shape);
			}
		}
		else{
			bringToFront(shape);
		}
	}

	/**
	 * True as soon as any object reports a selection. Returns false on an empty list.
	 */
	public boolean hasActiveObject() {
		for (int i = 0; i < objects.size(); i++) {
			if (objects.get(i).hasSelection()) {
				return true;
			}
		}
		return false;
	}


	/**
	 * When hide is false and no keyboard height is known yet, a type 2 object is animated through
	 * ObjectUpdateTask posted 700 ms later. Every other case calls animateObject at once.
	 */
	public void showObject(MeasureItem object,boolean hide) {
		if (!hide) {
			if (keyboardHeight == 0) {
				if (object.getType() == 2) {
					postDelayed(new ObjectUpdateTask(this,object,hide), 700);
				} else {
					animateObject(object,hide);
				}
			} else {
				animateObject(object,hide);
			}
		}
		else{
			animateObject(object,hide);
		}
	}

	// moves the shape right before the first object whose type is not 3
	private void sendBackward(MeasureItem shape) {
		boolean toSet = false;
		int setIndex = -1;
		int selectedIndex = 0;
		boolean firstIndex=true;
		for(int i=0;i<objects.size();i++){
			if(objects.get(i)==shape){
				selectedIndex=i;
			}
			if(objects.get(i).getType()!=3 && firstIndex){
				setIndex=i;
				firstIndex=false;
			}
		}
		// If the list holds no object of another type, nothing moves.
		if(setIndex==-1){
			return;
		}

		// Shape above the target: items from setIndex up to just below it shift up by one. For
		// types [3, 0, 3 shape], setIndex 1 and selectedIndex 2 give [3, shape, 0].
		if(selectedIndex>setIndex){
			for (int i = objects.size()-1; i >= setIndex; i--){
				if (i==selectedIndex){
					toSet = true;
				}
				else{
					if(toSet){
						objects.set(i+1,objects.get(i));

					}
					else{
						objects.set(i,objects.get(i));

					}
				}
			}
			objects.set(setIndex,shape);
		}
		else{
			toSet = false;
			// Shape below the target: items after it, up to setIndex - 1, shift down by one, and
			// it lands just before setIndex. [shape 3, 3, 0] becomes [3, shape, 0].
			for(int i=0;i<setIndex;i++){
				if(objects.get(i)==shape){
					toSet=true;
				}
				else{
					if(toSet){
						objects.set(i-1,objects.get(i));
					}
					else{
						objects.set(i,objects.get(i));

					}
				}
			}
			objects.set(setIndex-1,shape);
		}


	}


	/**
	 * Takes height first, then width.
	 */
	public void setViewSize(float viewHeight,float viewWidth) {
		this.viewHeight = viewHeight;
		this.viewWidth = viewWidth;
	}

	/**
	 * Downscales the photo so its longer side is 512 px. For example, 3000x4000 gives ratio 1.333
	 * and 384x512. The box is objectWidth by objectHeight with one side divided by the same ratio,
	 * and the new QuadSelection is centred in the view using viewWidth and viewHeight, so setViewSize must
	 * come first.
	 */
	public void loadImage(String mCurrentPhotoPath) {
		Bitmap src;
		try {
			src = ImageUtils.loadOrientedBitmap(mCurrentPhotoPath);
			float height = src.getHeight();
			float width = src.getWidth();
			float ratio = 0;
			float nHeight = 0;
			float nWidth = 0;
			float boxWidth = objectWidth;
			float boxHeight = objectHeight;
			// A square photo takes the else branch with ratio 1 and gives 512x512 with the box
			// unchanged.
			if (height > width) {
				ratio = height / width;
				nWidth = 512 / ratio;
				nHeight = 512;
				boxWidth = objectWidth / ratio;
			} else {
				ratio = width / height;
				nWidth = 512;
				nHeight = 512 / ratio;
				boxHeight = objectHeight / ratio;
			}
			Bitmap scaled = Bitmap.createScaledBitmap(src, (int) nWidth,
					(int) nHeight, false);
			// The source bitmap is recycled right after scaling and must not be used again; a
			// photo already at the target size comes back as the same bitmap and is kept.
			if (scaled != src) {
				src.recycle();
			}
			// For a 1080x1920 view and a 300x225 box: x runs from 390 to 690, and the y arguments
			// are 1072.5 and then 847.5.
			QuadSelection t = new QuadSelection(scaled, (viewWidth / 2) - (boxWidth / 2),
					(viewHeight / 2) + (boxHeight / 2), (viewWidth / 2) + (boxWidth / 2),
					(viewHeight / 2) - (boxHeight / 2));
			t.setContext(context);
			t.scaleDimensions();
			objects.add(t);
			// Recorded as REMOVE, like the shapes inserted in onPointerDown.
			History.getInstance().record(null, objects.get(objects.size() - 1), History.REMOVE);
			bottomToolBar.refresh();
			arrangeObject(t);
			invalidate();
		} catch (Exception e) {
			// an unreadable image is ignored; loadOrientedBitmap rethrows its IOException unchecked
		}
	}

	/**
	 * Scans from the end of the list, which is the topmost object, down to the start. With a tool
	 * selected, the first object with a handle under the down point is bound to the active finger:
	 * it is marked selected and borderless, and the handle is moved to the touch point. With no
	 * tool selected, it only shows the lock view.
	 */
	public void selectAt(SubBottomToolBar.ToolItem subTool,boolean drag){
		this.clearing = drag;
		for (int i = objects.size()-1; i >=0; i--) {
			int handle = objects.get(i).findHandle(touchX,touchY);
			if (handle!=-1 && subTool!=null) {
				pointers.get(activePointer).beginEdit(objects.get(i),i);
				pointers.get(activePointer).setHandle(handle);
				objects.get(i).setSelectedAt(handle,true);
				objects.get(i).setBorderless(true);
				pointers.get(activePointer).getShape().moveHandle(handle, touchX,touchY);
				invalidate();
				break;
			}
			else if (handle!=-1 && subTool==null){
					lockView.show(true);
					break;
			}
			else if(handle==-1 && subTool==null){
				lockView.show(false);
			}

		}
	}




	/**
	 * Shifts every object after the shape down by one and writes the shape into the last slot. [A,
	 * S, B, C] becomes [A, B, C, S].
	 */
	public void bringToFront(MeasureItem shape){
		boolean toSet=false;
		for(int i=0;i<objects.size();i++){
			if(objects.get(i)==shape){
				toSet=true;
			}
			else{
				if(toSet){
					objects.set(i-1,objects.get(i));
				}
				else{
					objects.set(i,objects.get(i));
				}
			}
		}
		objects.set(objects.size()-1,shape);
	}

	/**
	 * Transforms this view and MyImageView with the same pivot, rotation, scale and translation,
	 * so the photo and its overlay move together. hide restores both to the identity transform.
	 */
	public void animateObject(MeasureItem object,boolean hide) {
		if (hide) {
			this.animate().scaleY(1.0f).scaleX(1.0f).rotation(0).translationY(0).translationX(0).start();
			myImageView.animateTransform(0,0,0,1,0,0,hide);
		} else {
			float offsetX = 0;
			float offsetY= 0;
			float scale = 0;
			float rotation = 0;
			float translationX= 0;
			float translationY= 0;
			float subEditToolBarHeight = subEditToolBar.getViewHeight();
			float editToolBarHeight = editToolBar.getViewHeight();
			float editTextLabelObjectBarHeight = getResources().getDimension(DimenIds.editTextLabelObjectBarHeight);
			float sliderBarHeight = getResources().getDimension(DimenIds.sliderViewBarHeight);
			if (object.getType() == 0) {
				rotation = object.toUnitAngle(object.points.get(0).getAngle());
			} else if (object.getType() == 1) {
				rotation = object.toDisplayAngle(object.getAngleOffset());
			} else if (object.getType() == 2) {
				rotation = object
						.computeRotation(object.points.get(0).getAngle());
			} else if (object.getType() == 3) {
				rotation = object
						.computeRotation(object.points.get(0).getAngle());
			}

			if (object.getType() == 1) {
				if (object.getAngleMode() == 0) {
					offsetX = object.getOrigin().x;
					offsetY = object.getOrigin().y;
				} else if (object.getAngleMode() == 1) {
					offsetX = object.points.get(1).getMidX();
					offsetY = object.points.get(1).getMidY();
				} else if (object.getAngleMode() == 2) {
					offsetX = object.points.get(0).getMidX();
					offsetY = object.points.get(0).getMidY();
				}
				// Fits the reference segment to 90% of the view width. A 300 px segment in a 1000
				// px view gives scale 3.
				scale = (viewWidth * 0.9f)
						/ object.points.get(0).getLength();

				translationX = ((viewWidth / 2) - offsetX);
				// Centres the pivot horizontally and vertically within the height left above the
				// two edit toolbars.
				translationY = (((viewHeight - subEditToolBarHeight - editToolBarHeight) / 2) - offsetY);

			} else if (object.getType() != 0) {
				if (object.getType() == 2) {
					PointF center = Geometry.midpoint(object.points.get(0).getStart(),(object.points.get(2).getStart()));
					offsetX = center.x;
					offsetY = center.y;
					// Type 2 fits into the height left after the keyboard, label bar and edit bar.
					float canvasHeight = viewHeight-keyboardHeight-editTextLabelObjectBarHeight-editToolBarHeight;
					float imageWidth = object.points.get(1).getLength();
					float imageHeight = object.points.get(0).getLength();
					// The longer side sets the scale. For 400x200 in a 1000 px view, scale is 700
					// / 400 = 1.75.
					if(imageWidth>imageHeight) {
						scale  = (viewWidth * 0.7f) / imageWidth;
					}
					else{
						scale  = (canvasHeight* 0.7f) / imageHeight;
					}
					translationX = ((viewWidth/2) - offsetX);
					// Places the pivot at the summed bar and keyboard heights from the top instead
					// of centring it.
					translationY = ((keyboardHeight+editTextLabelObjectBarHeight+editToolBarHeight) - offsetY);
				}
				else if (object.getType() == 3) {
					PointF center = Geometry.midpoint(object.points.get(0).getStart(),(object.points.get(2).getStart()));
					offsetX = center.x;
					offsetY = center.y;
					float canvasHeight = viewHeight-sliderBarHeight-editToolBarHeight;
					float imageWidth = object.points.get(1).getLength();
					float imageHeight = object.points.get(0).getLength();
					if(imageWidth>imageHeight) {
						scale  = (viewWidth * 0.7f) / imageWidth;
					}
					else{
						scale  = (canvasHeight* 0.7f) / imageHeight;
					}
					translationX = ((viewWidth/2) - offsetX);
					translationY = (((viewHeight-sliderBarHeight-editToolBarHeight)/2) - offsetY);
				}
			}
			else {
				offsetX = object.points.get(0).getMidX();
				offsetY = object.points.get(0).getMidY();
				scale = (viewWidth * 0.9f)
						/ object.points.get(0).getLength();
				translationX = ((viewWidth / 2) - offsetX);
				translationY = (((viewHeight - subEditToolBarHeight - editToolBarHeight) / 2) - offsetY);
			}
			// The pivot must be set before the animation starts, because rotation and scale are
			// applied around it.
			this.setPivotX(offsetX);
			this.setPivotY(offsetY);
			this.animate().translationX(translationX)
					.translationY(translationY)
					.rotation(rotation)
					.scaleX(scale)
					.scaleY(scale).start();
			myImageView.animateTransform(offsetX,offsetY,rotation,scale,translationX,translationY,hide);
		}
	}




}
