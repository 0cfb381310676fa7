package app.undo;

import app.crop.MeasureItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared undo stack of changes. The last recorded change is the first one undone.
 */
public class History {
    public static int REMOVE = 0;
    public static int ADD = 1;
    public static int REPLACE = 2;

    private static History instance = new History();
    public List<Change> changes;

    private History() {
        changes = new ArrayList<>();
    }

    public static History getInstance() {
        return instance;
    }

    /**
     * For REMOVE, undo removes the given item from the list. For ADD, undo adds it back. For
     * REPLACE, undo copies before into the after item. Any other operation value records nothing.
     */
    public void record(MeasureItem before, MeasureItem after, int operation) {
        if (operation == REMOVE) {
            changes.add(new Change(after, null));
        } else if (operation == ADD) {
            changes.add(new Change(null, after));
        } else if (operation == REPLACE) {
            // The arguments are swapped so that the live item (after) is the one overwritten with
            // the saved state (before).
            changes.add(new Change(after, before));
        }
    }

    /**
     * Joins the last recorded change to the one recorded after it, so one undo takes back both, or
     * ends the run of joined changes. An empty stack does nothing.
     */
    public void join(boolean joined) {
        if (canUndo()) {
            changes.get(changes.size()-1).joined = joined;
        }
    }

    public void clear() {
        changes.clear();
    }

    public boolean canUndo() {
        return changes.size() > 0;
    }

    /**
     * Applies the change before popping it, so an exception thrown by apply leaves the change on
     * the stack, then undoes the changes joined to it. An empty stack does nothing.
     */
    public void undo(List<MeasureItem> items) {
        if (canUndo()) {
            changes.get(changes.size()-1).apply(items);
            changes.remove(changes.size()-1);
            if (canUndo() && changes.get(changes.size()-1).joined) {
                undo(items);
            }
        }
    }
}
