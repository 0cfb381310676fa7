/*
 * Holds the state of one drag on a measure item: index, handle and shape, a duplicate taken when
 * editing begins, the last pointer position and the id of the magnifier following the pointer.
 * dragWithinList, dragShape and moveShape pass each move to the shape and then update the
 * magnifier. reset clears it all and hides the magnifier. A value of -1 marks a field as unset.
 */
package app.crop;

import java.util.List;

import si.evlarix.mymeasureslib.views.MagnifierManager;

public class ShapeDragState {
    /**
     * -1 means no magnifier is attached; isActive and reset both test for it.
     */
    private int activeId = -1;
    private int index = -1;
    public float lastX = -1;
    public float lastY = -1;
    private MeasureItem shapeCopy;
    private int position = -1;
    private int handle = -1;
    private MeasureItem shape;
    private MagnifierManager controller;

    public ShapeDragState(int index, float x, float y, int handle, MeasureItem shape, MagnifierManager controller) {
        this.index = index;
        lastX = x;
        lastY = y;
        this.handle = handle;
        this.shape = shape;
        this.controller = controller;
    }

    // Keeps the active magnifier on the dragged point or hides it
    private void updateController() {
        // Only a magnifier with a touch pointer is moved. For type 0, handles 1 and 2 follow
        // points[0]'s start and end, and handle 0 hides the magnifier. For type 1, handles 1, 3
        // and 2 follow points[0]'s start, points[0]'s end and points[1]'s start, and any other
        // handle hides it. hideCoveredMagnifiers runs in every case.
        if (isActive() && controller.getMagnifier(activeId).hasTouchPointer()) {
            if (getShape().getType() == 0) {
                if (handle == 1) {
                    controller.getMagnifier(activeId).setTouchOffset(getShape().points.get(0).getStartX(), getShape().points.get(0).getStartY());
                } else if (handle == 2) {
                    controller.getMagnifier(activeId).setTouchOffset(getShape().points.get(0).getEndX(), getShape().points.get(0).getEndY());
                } else if (handle == 0) {
                    controller.getMagnifier(activeId).hide();
                    activeId = -1;
                }
            } else if (getShape().getType() == 1) {
                if (handle == 1) {
                    controller.getMagnifier(activeId).setTouchOffset(getShape().points.get(0).getStartX(), getShape().points.get(0).getStartY());
                } else if (handle == 3) {
                    controller.getMagnifier(activeId).setTouchOffset(getShape().points.get(0).getEndX(), getShape().points.get(0).getEndY());
                } else if (handle == 2) {
                    controller.getMagnifier(activeId).setTouchOffset(getShape().points.get(1).getStartX(), getShape().points.get(1).getStartY());
                } else {
                    controller.getMagnifier(activeId).hide();
                    activeId = -1;
                }
            }
        }

        controller.hideCoveredMagnifiers();
    }

    public void beginEdit(MeasureItem shape, int position) {
        try {
            // If duplicate throws, shape is already replaced but shapeCopy and position keep their
            // earlier values.
            this.shape = shape;
            this.shapeCopy = shape.duplicate();
            this.position = position;
        } catch (CloneNotSupportedException e) {

        }
    }

    public int getIndex() {
        return index;
    }

    public MeasureItem getShape() {
        return shape;
    }

    public int getPosition() {
        return position;
    }

    public int getHandle() {
        return handle;
    }

    public MeasureItem getShapeCopy() {
        return shapeCopy;
    }

    public boolean isActive() {
        return activeId != -1;
    }

    public void setHandle(int handle) {
        this.handle = handle;
    }

    public void dragWithinList(int handle, float x, float y, List<MeasureItem> shapes, MeasureItem shape, boolean snap) {
        boolean noPoint = true;
        float[] loc = new float[2];
        if (snap) {
        // Scans from the last shape to the first and skips the dragged one. The first shape that
        // reports a nearby point wins: its point replaces x and y, and placeHandle sets the handle
        // there. Without snap, or with no match, placeHandleSnap handles the move.
        for (int j = shapes.size() - 1; j >= 0; j--) {
            MeasureItem moveShape = shapes.get(j);
            if (shape != shapes.get(j) && moveShape.isPointNear(x, y, loc)) {
                noPoint = false;
                x = loc[0];
                y = loc[1];
                moveShape(handle, x, y);
                break;
            }
        }
        }
        if (noPoint) {
            dragShape(handle, x, y, snap);
        }
    }

    public void dragShape(int handle, float x, float y, boolean snap) {
        lastX = x;
        lastY = y;
        getShape().placeHandleSnap(handle, x, y, snap);
        updateController();
    }

    public void moveShape(int handle, float x, float y) {
        lastX = x;
        lastY = y;
        getShape().placeHandle(handle, x, y);
        updateController();
    }

    public void reset() {
        index = -1;
        lastX = -1;
        lastY = -1;
        // The handle is deselected before handle and shape are cleared. Likewise the magnifier is
        // hidden before activeId drops to -1, since isActive reads it.
        if (shape != null && handle != -1) {
            shape.setSelectedAt(handle, false);
        }
        handle = -1;
        shape = null;
        shapeCopy = null;
        position = -1;
        if (isActive()) {
            controller.getMagnifier(activeId).hide();
        }
        activeId = -1;
    }

    public void setActiveId(int activeId) {
        this.activeId = activeId;
    }
}
