/*
 * Routes item events from list-page item views to the owning ListPageFragment's listener, and
 * animates a drop onto a complex folder. Selection, rename and menu events are each forwarded to a
 * listener method, and a long select stores the item as the page's selected view and opens its
 * item menu. For a drop, the frame image and a copy of the dropped view's thumbnail are overlaid
 * on the page container at the thumbnail's position, an animation is started whose end removes
 * them, and the listener is told the element changed. Any other drop reports the element removed.
 */
package si.evlarix.filemanager.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import si.evlarix.filemanager.DeviceUtils;
import si.evlarix.filemanager.ViewIds;
import si.evlarix.filemanager.model.BaseItem;
import si.evlarix.filemanager.model.GridLayout;
import si.evlarix.mymeasurescommon.DrawableIds;
import si.evlarix.mymeasurescommon.StringResourceIds;

class ElementCallback implements FileItemView.Callback {
	final FileItemView element;
	final ListPageFragment page;
	
	ElementCallback(ListPageFragment page, FileItemView item) {
		this.page = page;
		this.element = item;
	}

	@Override
	public void onSelected(FileItemView item) {
		page.listener.onItemSelected(item);
	}

	@Override
	public void onRename(FileItemView item) {
		page.listener.onItemRemoved(item);
	}

	@Override
	public void onMenu(FileItemView item) {
		page.listener.onEmpty();
	}

	@Override
	public void onLongSelected(FileItemView item, boolean longSelect) {
		// Stored so the page's onResultText can later apply the text entered from this menu to
		// this item.
		page.selectedView = item;
		page.showItemMenu(page.getResources().getString(StringResourceIds.Rename_File),
				item.getFMFilesystemElement().getName(), item, longSelect);

	}

	@Override
	public void onEmpty() {

	}

	@Override
	public void onDropped(BaseItem item, FileItemView itemView) {
// The branch depends on the view this callback was created for, not on the itemView passed in.
if (element instanceof FMComplexFolderView) {

			final View original = itemView.findViewById(ViewIds.file_thumbnail);
			// The thumbnail is copied into a bitmap at its current size, so the overlay shows it
			// apart from the original view.
			Bitmap b = Bitmap.createBitmap(original.getWidth(),
					original.getHeight(), Bitmap.Config.ARGB_8888);
			final Canvas c = new Canvas(b);
			original.draw(c);
			final ImageView back = new ImageView(page.getActivity()
					.getApplicationContext());
			back.setLayoutParams(new ViewGroup.LayoutParams(original.getWidth(),
					original.getHeight()));

			back.setBackgroundResource(DrawableIds.fm_subfolder_frame);
			final ImageView front = new ImageView(page.getActivity()
					.getApplicationContext());
			front.setLayoutParams(new ViewGroup.LayoutParams(original.getWidth(),
					original.getHeight()));
			front.setImageBitmap(b);
			final int[] location = new int[2];
			original.getLocationOnScreen(location);
			final float startX = location[0];
			// Screen y minus the grid's file offset: a thumbnail at screen y 300 with an offset of
			// 80 is placed at y 220.
			final float startY = location[1]
					- GridLayout.getInstance().getFileOffset();
			front.setX(startX);
			front.setY(startY);
			back.setX(startX);
			back.setY(startY);

			// Measurements are read but their results are not used
			GridLayout.getInstance().getFileCellWidth();
			GridLayout.getInstance().getFileCellHeight();
			original.getWidth();
			original.getHeight();
			page.container.getWidth();
			original.getWidth();
			page.container.getHeight();
			original.getHeight();

			// Back is added before front so the thumbnail copy draws above the frame, and
			// bringToFront keeps both above the container's other children in that order.
			page.container.addView(back);
			page.container.addView(front);
			back.bringToFront();
			front.bringToFront();
			if (DeviceUtils.hasAnimations()) {
				final Interpolator interpolatorLinear = AnimationUtils
						.loadInterpolator(page.getActivity()
								.getApplicationContext(),
								android.R.interpolator.linear);
			}
			// Any animation still running on front is cancelled before a new one is started with
			// the listener that removes both overlays.
			front.animate().cancel();
			// The listener removes both overlays when the started animation ends.
			front.animate().setListener(
					new FlipAnimationListener(this, back, front)).start();
			back.setPivotX(0);
			back.setPivotY(0);
			front.setPivotX(0);
			front.setPivotY(0);
			// The listener is told of the change right after the animation starts, without waiting
			// for it to end.
			page.listener.onElementChanged(item);
		} else {
			page.listener.onElementRemoved(item);
		}		
	}
}
