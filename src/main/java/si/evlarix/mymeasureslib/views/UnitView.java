package si.evlarix.mymeasureslib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.ViewIds;

/**
 * Bar that picks the unit system of a distance: metric, imperial, Chinese or Japanese (the unit
 * groups 0 to 3 of the edit panel). The picked system is marked and reported to the listener.
 */
public class UnitView extends LinearLayout implements View.OnClickListener {

	public interface OnUnitSystemListener {
		void onUnitSystemSelected(int system);
	}

	private TextView[] systems;
	private OnUnitSystemListener listener;

	public UnitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Being clickable, the bar takes the touches that fall between its labels.
		setClickable(true);
		inflate(getContext(), LayoutIds.unit_view, this);
		// The array order fixes the system number: 0 is metric and 3 is Japanese. The same index
		// goes to select and to the listener.
		systems = new TextView[] {findViewById(ViewIds.txtMetric), findViewById(ViewIds.txtImperial),
				findViewById(ViewIds.txtChinese), findViewById(ViewIds.txtJapanese)};
		for (int i = 0; i < systems.length; i++) {
			systems[i].setOnClickListener(this);
		}
	}

	/**
	 * Null is allowed, and clicks then only change the marking.
	 */
	public void setListener(OnUnitSystemListener listener) {
		this.listener = listener;
	}

	public void show(boolean shown) {
		// GONE, not INVISIBLE, so the hidden bar takes no room in the layout.
		setVisibility(shown ? VISIBLE : GONE);
	}

	/**
	 * Marks the given system; a group outside 0 to 3 (the angle units) marks none.
	 */
	public void select(int system) {
		for (int i = 0; i < systems.length; i++) {
			systems[i].setBackgroundColor(getResources().getColor(i == system ? ColorIds.menuToolbarSel : ColorIds.menuToolBar));
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < systems.length; i++) {
			// Labels are matched by reference. Each appears once, so at most one system is
			// reported per click.
			if (systems[i] == v) {
				select(i);
				if (listener != null) {
					listener.onUnitSystemSelected(i);
				}
			}
		}
	}
}
