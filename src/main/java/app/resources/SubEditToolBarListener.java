package app.resources;

import java.util.List;

import app.crop.MeasureItem;
import app.undo.History;
import si.evlarix.mymeasureslib.views.SubEditToolBar;

/**
 * Applies the edit panel's buttons to the selected object: the number pad to its value, and its
 * shape, colour, unit, label and split or copy tools.
 */
class SubEditToolBarListener implements SubEditToolBar.ToolListener {
    final MeasureActivity activity;

    SubEditToolBarListener(MeasureActivity activity) {
        this.activity = activity;
    }

    private MeasureItem object() {
        return activity.editToolBar.getObjectData();
    }

    // The dot and clear keys follow what the value holds now.
    private void valueChanged() {
        MeasureActivity.subEditToolBar.updateDotItem();
        MeasureActivity.subEditToolBar.updateClearItem();
        activity.redrawObjects();
    }

    @Override
    public void onDotPressed() {
        // The dot goes in as the addFraction command, not as a digit.
        object().inputDigit("addFraction");
        valueChanged();
    }

    @Override
    public void onNumberPressed(int value) {
        // Each key press adds one digit, passed as text.
        object().inputDigit(String.valueOf(value));
        valueChanged();
    }

    // The clear key refreshes the dot and clear keys itself.
    @Override
    public void onBackspacePressed() {
        object().backspace();
        activity.redrawObjects();
    }

    @Override
    public void onClearPressed() {
        // true clears the whole value, not only its last part.
        object().resetDigits(true);
        activity.redrawObjects();
    }

    // The added objects are recorded as the canvas records a new one, joined to the edit's Done
    // (or, without it, to each other), so one undo takes them back with the edit.
    private void recordAdded(int from) {
        List<MeasureItem> objects = MeasureActivity.objectsView.objects;
        // Every object from the first new index on is recorded. Example: with 3 objects before and
        // 6 after, indexes 3, 4 and 5 are recorded.
        for (int i = from; i < objects.size(); i++) {
            History.getInstance().record(null, objects.get(i), History.REMOVE);
            History.getInstance().join(true);
        }
    }

    @Override
    public void onCopyPressed(int value) throws CloneNotSupportedException {
        // The count taken before the copy marks where the new objects start, so divideInto must
        // only append to the list.
        int count = MeasureActivity.objectsView.objects.size();
        object().divideInto(MeasureActivity.objectsView.objects, value);
        recordAdded(count);
        activity.redrawObjects();
    }

    // A split also shortens the object, so its state from the start of the edit is recorded too.
    @Override
    public void onSplitPressed(int value) throws CloneNotSupportedException {
        int count = MeasureActivity.objectsView.objects.size();
        object().mergeInto(MeasureActivity.objectsView.objects, value);
        // The shortened object is committed first and joined before the added objects are
        // recorded, so a single undo restores it and removes them.
        activity.commitObjectChange();
        History.getInstance().join(true);
        recordAdded(count);
        activity.redrawObjects();
    }

    @Override
    public void onShapeSelected(int value) {
        object().setShape(value);
        activity.redrawObjects();
    }

    @Override
    public void onColorSelected(int value) {
        object().setTheme(value);
        activity.redrawObjects();
    }

    @Override
    public void onTextColorSelected(int value) {
        // Text colour and object colour share the same theme setting.
        onColorSelected(value);
    }

    @Override
    public void onUnitSelected(int value) {
        object().setUnit(value);
        activity.redrawObjects();
    }

    @Override
    public void onGroupSelected(int value) {
        // This only shows the group in the unit view; the object changes when a unit is picked.
        activity.unitView.select(value);
    }

    @Override
    public void onPositionSelected(int value) {
        object().setAngleMode(value);
        activity.redrawObjects();
    }

    @Override
    public void onLabelSelected(int value) {
        object().setPadding(value);
        activity.redrawObjects();
    }

    @Override
    public void onTextSelected(int value) {
        object().setMargin(value);
        // A new margin moves the label, so the canvas places the object again before the redraw.
        MeasureActivity.objectsView.arrangeObject(object());
        activity.redrawObjects();
    }

    @Override
    public void onFlipPressed() {
        object().toggleInverted();
        activity.redrawObjects();
    }
}
