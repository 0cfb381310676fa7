package app.resources;

import app.crop.MeasureItem;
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
        object().inputDigit("addFraction");
        valueChanged();
    }

    @Override
    public void onNumberPressed(int value) {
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
        object().resetDigits(true);
        activity.redrawObjects();
    }

    @Override
    public void onCopyPressed(int value) throws CloneNotSupportedException {
        object().divideInto(MeasureActivity.objectsView.objects, value);
        activity.redrawObjects();
    }

    @Override
    public void onDuplicatePressed(int value) throws CloneNotSupportedException {
        object().mergeInto(MeasureActivity.objectsView.objects, value);
        activity.redrawObjects();
    }

    @Override
    public void onShapeSelected(int value) {
        object().setDecimals(value);
        activity.redrawObjects();
    }

    @Override
    public void onColorSelected(int value) {
        object().setTheme(value);
        activity.redrawObjects();
    }

    @Override
    public void onTextColorSelected(int value) {
        onColorSelected(value);
    }

    @Override
    public void onUnitSelected(int value) {
        object().setUnit(value);
        activity.redrawObjects();
    }

    @Override
    public void onGroupSelected(int value) {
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
        MeasureActivity.objectsView.arrangeObject(object());
        activity.redrawObjects();
    }

    @Override
    public void onCancel() {
        object().toggleInverted();
        activity.redrawObjects();
    }
}
