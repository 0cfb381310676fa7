package app.resources;

import app.crop.MeasureItem;
import app.crop.RotatableBox;
import si.evlarix.mymeasureslib.views.EditToolBar;

/**
 * The edit tabs of the selected object. Each tab first closes the panels of the others, then opens
 * its own: the prefix and suffix of a value, the unit system bar of a distance, the font size or
 * opacity slider, the label editor of a text box. Done records the change for undo and ends the
 * edit.
 */
class EditToolBarListener implements EditToolBar.EditToolBarListener {
    final MeasureActivity activity;

    EditToolBarListener(MeasureActivity activity) {
        this.activity = activity;
    }

    private MeasureItem object() {
        return activity.editToolBar.getObjectData();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onChange() {
        // The change is committed before the panels close, so the undo record holds the edited
        // state. The bottom bar refresh comes after, so it sees that record.
        activity.commitObjectChange();
        activity.closeEditPanels();
        activity.refreshBottomToolBar();
    }

    @Override
    public void onShapeSelected() {
        activity.hideToolPanels();
    }

    @Override
    public void onFontSelected() {
        activity.hideToolPanels();
        // The slider now acts on this object: font size for a text box, opacity for an image.
        activity.updateSliderForObject();
    }

    @Override
    public void onImageSelected() {
        activity.hideToolPanels();
        activity.updateSliderForObject();
    }

    @Override
    public void onColorSelected() {
        activity.hideToolPanels();
    }

    @Override
    public void onTextSelected() {
        activity.hideToolPanels();
        // The panel opens filled with the object's current prefix, suffix and shown text.
        activity.prefixSuffixView.setPanelVisible(true, object().getPrefix(), object().getSuffix(), object().getDisplayText());
    }

    @Override
    public void onUnitSelected() {
        activity.hideToolPanels();
        // The unit systems are those of a distance; an angle has only its own units.
        activity.unitView.show(object().getType() == 0);
    }

    @Override
    public void onToolsSelected() {
        activity.hideToolPanels();
        // Only a text box has a label editor, and it starts from the first value part, the one the
        // box shows.
        if (object() instanceof RotatableBox) {
            activity.editTextLabelView.setEditMode(true, object().getDigits()[0]);
        }
    }

    @Override
    public void onHidden() {
        // closeEditPanels, which hides the bar, has closed the panels already.
    }
}
