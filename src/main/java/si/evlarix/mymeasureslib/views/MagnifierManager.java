/*
 * Keeps a pool of two magnifiers and hands each new drag pointer to the first free one. It also
 * works out which screen positions are occupied so a magnifier can move out from under a finger.
 * The magnifier list and the objects view are static, so every instance shares them.
 */
package si.evlarix.mymeasureslib.views;

import android.content.Context;
import android.view.View;

import app.crop.ShapeDragState;
import app.utils.Quadrant;

import java.util.ArrayList;
import java.util.List;

public class MagnifierManager {
    /**
     * Replaced by each new instance, so creating a second manager drops the first manager's
     * magnifiers.
     */
    private static List<MagnifierView> magnifiers;
    private static ObjectsView objectsView;

    /**
     * Builds two magnifiers, each created with 150 and 150 as its size arguments.
     */
    public MagnifierManager(Context context) {
        magnifiers = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            MagnifierView magnifierView = new MagnifierView(context, 150, 150);
            magnifiers.add(magnifierView);
        }
    }

    /**
     * Fills the lowest free slot and records that index on the pointer. If both magnifiers already
     * have pointers, nothing changes and the pointer's active id stays as it was.
     */
    public void assignTouchPointer(ShapeDragState pointer) {
        boolean free = true;
        for (int i = 0; i < 2; i++) {
            if (!magnifiers.get(i).hasTouchPointer() && free) {
                magnifiers.get(i).setTouchPointer(pointer);
                pointer.setActiveId(i);
                free = false;
            }
        }
    }

    public boolean isMagnifierActive(int index) {
        if (magnifiers.get(index).hasTouchPointer()) {
            return true;
        }
        return false;
    }

    public MagnifierView getMagnifier(int index) {
        return magnifiers.get(index);
    }

    public void setMagnifierView(int index, View view) {
        magnifiers.get(index).setMagnifiedView(view);
    }

    /**
     * Must not run before setObjectsView, since objectsView starts as null. Clears select, marks
     * the quadrant under each live pointer, and marks the position of each other active magnifier.
     * Every quadrant and position value must be a valid index into select.
     */
    public static void markOccupiedPositions(boolean[] select, MagnifierView pointer) {
        for (int i = 0; i < select.length; i++) {
            select[i] = false;
        }
        for (int i2 = 0; i2 < objectsView.pointers.size(); i2++) {
            ShapeDragState p = objectsView.pointers.get(i2);
            // An index of -1 marks a pointer that is not currently down, so it occupies no
            // quadrant.
            if (p.getIndex() != -1) {
                select[Quadrant.quadrant(objectsView.getWidth(), objectsView.getHeight(), p.lastX, p.lastY)] = true;
            }
        }
        for (int i3 = 0; i3 < 2; i3++) {
            // The asking magnifier is skipped so that its own current position stays available.
            if (magnifiers.get(i3).hasTouchPointer() && pointer != magnifiers.get(i3)) {
                select[magnifiers.get(i3).getPosition()] = true;
            }
        }
    }

    /**
     * Also needs setObjectsView first. Any active magnifier that a live pointer's last point falls
     * on is sent to a free corner.
     */
    public void hideCoveredMagnifiers() {
        for (int i = 0; i < objectsView.pointers.size(); i++) {
            ShapeDragState p = objectsView.pointers.get(i);
            if (p.getIndex() != -1) {
                for (int j = 0; j < 2; j++) {
                    if (magnifiers.get(j).hasTouchPointer() && magnifiers.get(j).isCurrentPosition(p.lastX, p.lastY)) {
                        magnifiers.get(j).moveToFreeCorner();
                    }
                }
            }
        }
    }

    public void setObjectsView(ObjectsView view) {
        objectsView = view;
    }
}
