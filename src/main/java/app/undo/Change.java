package app.undo;

import app.crop.MeasureItem;

import java.util.List;

public class Change {
    public MeasureItem after, before;
    // Undone together with the change recorded after it.
    public boolean joined;

    public Change(MeasureItem before, MeasureItem after) {
        this.before = before;
        this.after = after;
    }

    /**
     * Undo step for one recorded change. A null after removes before, a null before adds after,
     * and otherwise before takes after's state in place.
     */
    public void apply(List<MeasureItem> items) {
        // In case of an added item
        if (after == null) {
            // we should delete it on undo
            items.remove(before);
        // in case of a removed item
        } else if (before == null) {
            // we should add it on undo
            items.add(after);
        // for other operation types
        } else {
            // Copies in place, so references held elsewhere to the item see the restored state.
            before.copyFrom(after);
        }

    }
}
