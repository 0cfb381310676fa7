/*
 * Lifts the main view's active item into a floating drag image and zooms it into the free area
 * between the file offset and the bottom fields. The item's thumbnail or folder icon is drawn into
 * a reusable bitmap, which an ImageView shows at the item's screen position. It then either jumps
 * (lockActivity) or animates over 250 ms to the scaled, centred target. The upper and colour
 * fields are pinned to the bottom, the original item is hidden and the layout fades in. Finally
 * every queued pending task is run and the queue is cleared.
 */
package si.evlarix.filemanager.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import si.evlarix.filemanager.ViewIds;
import si.evlarix.filemanager.model.GridLayout;

class ThumbnailZoomTask implements Runnable {
    final FMMainView mainView;
    final RelativeLayout layout;
    final int containerHeight;
    final int topOffset;

    ThumbnailZoomTask(FMMainView fMMainView, RelativeLayout container, int height, int topY) {
        this.mainView = fMMainView;
        this.layout = container;
        this.containerHeight = height;
        this.topOffset = topY;
    }

    @Override
    public void run() {
        LinearLayout upperField = (LinearLayout) this.layout.findViewById(ViewIds.upper_field);
        LinearLayout colorsField = (LinearLayout) this.layout.findViewById(ViewIds.colors_list);
        View target;
        // Free height is the container minus topOffset and both bottom fields. Example: 1800 - 100
        // - 200 - 100 = 1400; minus a file offset of 300 leaves 1100, and the 0.85 factor gives
        // scaleVal 935.
        float availableY = ((float) ((this.containerHeight - this.topOffset) - upperField.getHeight())) - ((float) colorsField.getHeight());
        float available = availableY - ((float) GridLayout.getInstance().getFileOffset());
        float scaleVal = available * 0.85f;
        // Files and complex folders use their thumbnail. A folder uses its open icon when it is
        // the folder pager's current folder, otherwise its closed icon.
        if ((this.mainView.activeItem instanceof FMFileView) || (this.mainView.activeItem instanceof FMComplexFolderView)) {
            target = this.mainView.activeItem.findViewById(ViewIds.file_thumbnail);
        } else if (this.mainView.activeItem.getFMFilesystemElement().getIndex() == this.mainView.folderPagerAdapter.getFolderId()) {
            target = this.mainView.activeItem.findViewById(ViewIds.folder_icon_open);
        } else {
            target = this.mainView.activeItem.findViewById(ViewIds.folder_icon_closed);
        }
        int[] loc1 = new int[2];
        target.getLocationOnScreen(loc1);
        // A 110 px tall target with scaleVal 935 gives finalScale 8.5.
        this.mainView.finalScale = scaleVal / ((float) target.getHeight());
        // Centres the unscaled target height within the free area, then shifts it down by the file
        // offset.
        float targetY = (available - ((float) target.getHeight())) / 2.0f;
        float addition = ((float) GridLayout.getInstance().getFileOffset()) + targetY;
        float startX = (float) ((GridLayout.getInstance().getAvailableWidth() - target.getWidth()) / 2);
        // A drag image is built only when none exists; an existing one is reused and only moved
        // and scaled below.
        if (this.mainView.dragView == null) {
            // The bitmap is recreated only when missing or a different size, otherwise the cached
            // one is cleared and redrawn.
            if (this.mainView.dragBitmap == null || this.mainView.dragBitmap.getWidth() != target.getWidth() || this.mainView.dragBitmap.getHeight() != target.getHeight()) {
                this.mainView.dragBitmap = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
                this.mainView.dragCanvas = new Canvas(this.mainView.dragBitmap);
            }
            this.mainView.dragBitmap.eraseColor(Color.TRANSPARENT);
            target.draw(this.mainView.dragCanvas);
            this.mainView.dragView = new ImageView(this.mainView.getContext());
            this.mainView.dragView.setImageBitmap(this.mainView.dragBitmap);
            this.mainView.addView(this.mainView.dragView);
            this.mainView.dragView.bringToFront();
            // For plain folders baseScale is target height over bitmap height, which is 1 when the
            // bitmap was just sized to the target. The position is shifted up and left by half the
            // finally scaled bitmap.
            if ((this.mainView.activeItem instanceof FMFolderView) && !(this.mainView.activeItem instanceof FMComplexFolderView)) {
                this.mainView.baseScale = ((float) target.getHeight()) / ((float) this.mainView.dragBitmap.getHeight());
                this.mainView.finalScale = scaleVal / ((float) this.mainView.dragBitmap.getHeight());
                this.mainView.dragView.setScaleX(this.mainView.baseScale);
                this.mainView.dragView.setScaleY(this.mainView.baseScale);
                this.mainView.dragView.setX(((float) loc1[0]) - ((((float) this.mainView.dragBitmap.getWidth()) * this.mainView.finalScale) / 2.0f));
                this.mainView.dragView.setY(((float) loc1[1]) - ((((float) this.mainView.dragBitmap.getHeight()) * this.mainView.finalScale) / 2.0f));
            } else {
                this.mainView.dragView.setX((float) loc1[0]);
                this.mainView.dragView.setY((float) loc1[1]);
            }
        }
        // Plain folders recompute finalScale from the bitmap and centre horizontally by bitmap
        // width. Because a view scales about its centre, the top moves down by (h - h*scale) / 2.
        // Subtracting that lands the scaled top at fileOffset + (available - scaleVal) / 2,
        // centring the scaled height scaleVal.
        if ((this.mainView.activeItem instanceof FMFolderView) && !(this.mainView.activeItem instanceof FMComplexFolderView)) {
            this.mainView.finalScale = scaleVal / ((float) this.mainView.dragBitmap.getHeight());
            startX = (float) ((GridLayout.getInstance().getAvailableWidth() - this.mainView.dragBitmap.getWidth()) / 2);
            addition = (((float) GridLayout.getInstance().getFileOffset()) - ((((float) this.mainView.dragBitmap.getHeight()) - (((float) this.mainView.dragBitmap.getHeight()) * this.mainView.finalScale)) / 2.0f)) + ((available - scaleVal) / 2.0f);
        }
        // Any running animation is cancelled and its listener cleared so an earlier animation
        // cannot override the new target.
        this.mainView.dragView.animate().cancel();
        this.mainView.dragView.animate().setListener(null);
        // With lockActivity the final position, scale and alpha are applied at once; plain folders
        // get half of finalScale on this path.
        if (this.mainView.lockActivity) {
            this.mainView.dragView.setX(startX);
            this.mainView.dragView.setY(addition);
            if ((this.mainView.activeItem instanceof FMFolderView) && !(this.mainView.activeItem instanceof FMComplexFolderView)) {
                this.mainView.dragView.setScaleY(this.mainView.finalScale / 2.0f);
                this.mainView.dragView.setScaleX(this.mainView.finalScale / 2.0f);
            } else {
                this.mainView.dragView.setScaleY(this.mainView.finalScale);
                this.mainView.dragView.setScaleX(this.mainView.finalScale);
            }
            this.mainView.dragView.setAlpha(1.0f);
        } else {
            this.mainView.dragView.animate().scaleX(this.mainView.finalScale).scaleY(this.mainView.finalScale).y(addition).x(startX).alpha(1.0f).setStartDelay(0).setDuration(250).start();
        }
        // bottomLimit is the top of the upper field, which sits directly above the colour field at
        // the bottom of the free height.
        this.mainView.bottomLimit = ((this.containerHeight - this.topOffset) - upperField.getHeight()) - colorsField.getHeight();
        upperField.setY((float) this.mainView.bottomLimit);
        colorsField.setY((float) ((this.containerHeight - this.topOffset) - colorsField.getHeight()));
        // The original view is hidden while its drag image is shown.
        this.mainView.activeItem.setVisibility(View.GONE);
        if (this.mainView.lockActivity) {
            this.layout.setAlpha(1.0f);
        } else {
            this.layout.animate().alpha(1.0f).setStartDelay(0).setListener(null).setDuration(250).start();
        }
        // Cleared so later runs animate instead of jumping.
        this.mainView.lockActivity = false;
        // Queued tasks run in list order and the list is then emptied, so each runs once.
        for (Runnable runnable : this.mainView.pendingTasks) {
            runnable.run();
        }
        this.mainView.pendingTasks.clear();
    }
}
