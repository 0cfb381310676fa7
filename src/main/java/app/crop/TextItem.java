/*
 * A MeasureItem that only holds a text label set by the constructor; its touch, drawing, copy and
 * list methods do nothing or return -1, null or false. scaleDimensions applies the base defaults,
 * then sets count 1, no unit and an empty symbol, and rebuilds paints.
 */
package app.crop;

import android.graphics.Canvas;

import java.util.List;

public class TextItem extends MeasureItem {

	public TextItem(String text) {
		this.label = text;
	}

	@Override
	public int findHandle(float xCoord, float yCoord) {
		// -1 is the same no-hit result QuadSelection.findHandle returns, so no touch ever selects
		// this item.
		return -1;
	}

	@Override
	public void placeHandle(int midpoint, float x, float y) {

	}

	@Override
	public void drawOn(Canvas canvas, float x, float y, float unchangedx, float unchangedy) {

	}

	@Override
	public MeasureItem duplicate() {
		return null;
	}

	@Override
	public void copyFrom(MeasureItem basicMeasureItem) {

	}

	@Override
	public void mergeInto(List<MeasureItem> measureItems, int indexA) {

	}

	@Override
	public void divideInto(List<MeasureItem> measureItems, int where) {

	}

	@Override
	public boolean isPointNear(float x, float y, float[] rawPoints) {
		return false;
	}

	@Override
	public void scaleDimensions() {
		super.scaleDimensions();
		count = 1;
		unit = -1;
		unitSymbol = "";
		initPaints();
	}

	@Override
	public void initPaints() {
		super.initPaints();
	}

	@Override
	public void placeHandleSnap(int handle, float x, float y, boolean snap) {

	}

}
