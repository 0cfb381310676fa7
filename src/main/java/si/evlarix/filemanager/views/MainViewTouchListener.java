/*
 * Drives the drag of the main view's active item. On each move it puts the floating drag image
 * under the finger and pages the file or folder pager when the finger nears a side edge. In custom
 * sort mode it reorders items, and it shrinks the drag image over a complex folder or folder to
 * signal a drop into it. Up or cancel ends the drag through finishDrop. All drag state lives in
 * FMMainView fields such as dragTarget, hoverTarget, scrolling and lastDropTarget, which carry
 * over from one event to the next. Returning false leaves every event unconsumed.
 */
package si.evlarix.filemanager.views;

import android.view.MotionEvent;
import android.view.View;

import si.evlarix.filemanager.model.ElementKind;
import si.evlarix.filemanager.model.GridCell;
import si.evlarix.filemanager.model.GridLayout;

class MainViewTouchListener implements View.OnTouchListener {
    final FMMainView mainView;

    MainViewTouchListener(FMMainView fMMainView) {
        this.mainView = fMMainView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // ACTION_CANCEL and ACTION_UP both end the drag and let the touch pass through.
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            this.mainView.finishDrop(event);
            return false;
        } else if (this.mainView.renaming) {
            return true;
        } else {
            // Actions other than ACTION_MOVE only fall through to return false.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // The drag image is offset by dragOffsetX and dragOffsetY so the point where it
                // was grabbed stays under the finger.
                this.mainView.startX = x;
                this.mainView.startY = y;
                this.mainView.dragView.setX(this.mainView.startX - this.mainView.dragOffsetX);
                this.mainView.dragView.setY(this.mainView.startY - this.mainView.dragOffsetY);
                this.mainView.dragView.invalidate();
                // Without a drag target there is nowhere to place the item, so the drag is ended.
                if (this.mainView.dragTarget == null) {
                    this.mainView.finishDrop(event);
                    return false;
                }
                // Right edge zone: the last 50 px of the available width. For files, below the
                // grid height pages the folder pager forward. Above it, the file element moves to
                // the next file page unless a swipe is running, and the event returns at once.
                if (this.mainView.startX > GridLayout.getInstance().getAvailableWidth() - 50) {
                    if ((this.mainView.activeItem instanceof FMFileView) || (this.mainView.activeItem instanceof FMComplexFolderView)) {
                        if (this.mainView.startY > GridLayout.getInstance().getHeight()) {
                            if (this.mainView.folderPagerAdapter.getCount() - 1 > this.mainView.folderPager.getCurrentItem()) {
                                this.mainView.folderPager.setCurrentItem(this.mainView.folderPager.getCurrentItem() + 1, true);
                            }
                        } else if (this.mainView.filePagerAdapter.getCount() - 1 > this.mainView.filePager.getCurrentItem()) {
                            if (!this.mainView.swiping) {
                                this.mainView.moveElementRight(ElementKind.FILE, this.mainView.filePager, this.mainView.filePagerAdapter);
                            }
                            return false;
                        }
                    }
                } else if (this.mainView.startX < 50.0f) {
                    if ((this.mainView.activeItem instanceof FMFileView) || (this.mainView.activeItem instanceof FMComplexFolderView)) {
                        if (this.mainView.startY > GridLayout.getInstance().getHeight()) {
                            if (this.mainView.folderPager.getCurrentItem() > 0) {
                                this.mainView.folderPager.setCurrentItem(this.mainView.folderPager.getCurrentItem() - 1, true);
                            }
                        } else if (this.mainView.filePager.getCurrentItem() > 1 && !this.mainView.swiping) {
                            this.mainView.moveElementLeft(ElementKind.FILE, this.mainView.filePager, this.mainView.filePagerAdapter);
                        }
                    } else if ((this.mainView.activeItem instanceof FMFolderView) && this.mainView.folderPager.getCurrentItem() > 0 && !this.mainView.swiping) {
                        this.mainView.moveElementLeft(ElementKind.FOLDER, this.mainView.folderPager, this.mainView.folderPagerAdapter);
                    }
                } else {
                    this.mainView.swiping = false;
                }
                // Files react only below the file offset and folders only below the grid height;
                // any other item gets limit 0.
                int limitY = 0;
                if ((this.mainView.activeItem instanceof FMFileView) || (this.mainView.activeItem instanceof FMComplexFolderView)) {
                    limitY = GridLayout.getInstance().getFileOffset();
                } else if (this.mainView.activeItem instanceof FMFolderView) {
                    limitY = GridLayout.getInstance().getHeight();
                }
                GridCell currentGridCell = GridLayout.getInstance().findFileAt(x, y);
                AbstractFileFragment currentPage = this.mainView.filePagerAdapter.getFragment(this.mainView.filePager.getCurrentItem());
                if (y > ((float) limitY)) {
                    // The else branch is a different occupied cell. The inner else is an empty
                    // cell past the page's last item view. The remaining cases are no cell or the
                    // current dragTarget.
                    if (currentGridCell == null || currentGridCell.getIndex() >= currentPage.itemViews.size() || this.mainView.dragTarget == currentGridCell) {
                        if (currentGridCell == null || currentGridCell.getIndex() < currentPage.itemViews.size() || this.mainView.dragTarget == currentGridCell) {
                            // Back on the drag target after hovering a complex folder, the image
                            // returns to 1.2x, the hover is cleared and any requested move is
                            // placed.
                            if (this.mainView.dragTarget == currentGridCell && this.mainView.scrolling) {
                                this.mainView.dragView.animate().cancel();
                                this.mainView.dragView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(250).setStartDelay(0).start();
                                this.mainView.refreshHoverFolder();
                                this.mainView.hoverTarget = null;
                                this.mainView.scrolling = false;
                                if (this.mainView.moveRequested) {
                                    this.mainView.placeElementAt(currentPage, this.mainView.dragTarget.getIndex(), this.mainView.filePagerAdapter, true);
                                }
                            }
                        } else {
                            if (this.mainView.scrolling) {
                                this.mainView.dragView.animate().cancel();
                                this.mainView.dragView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(250).setStartDelay(0).start();
                                this.mainView.refreshHoverFolder();
                                this.mainView.hoverTarget = null;
                                this.mainView.scrolling = false;
                            }
                            // Past the last item the active item is moved to that index, and the
                            // drag target becomes the cell of the page's last item view.
                            if (this.mainView.customSortMode) {
                                currentPage.moveItem(this.mainView.activeItem, currentGridCell.getIndex());
                                this.mainView.dragTarget = GridLayout.getInstance().getCell(currentPage.itemViews.size() - 1, ElementKind.FILE);
                            }
                        }
                    } else {
                        if (this.mainView.activeItem == null) {
                            return false;
                        }
                        // The entry point is reset only on entering a new cell, so the distance
                        // checked below is measured from where the finger entered this cell.
                        if (this.mainView.lastDropTarget != currentGridCell) {
                            this.mainView.lastX = x;
                            this.mainView.lastY = y;
                        }
                        this.mainView.fallbackTarget = this.mainView.filePagerAdapter.findElement(currentGridCell.getIndex(), this.mainView.filePager.getCurrentItem());
                        // Over a file in custom sort mode, the drag target follows the finger, any
                        // requested move is placed first, and the active item is moved to the
                        // cell's index.
                        if (this.mainView.fallbackTarget instanceof FMFileView) {
                            if (this.mainView.customSortMode) {
                                this.mainView.dragTarget = currentGridCell;
                            }
                            if (this.mainView.moveRequested) {
                                this.mainView.placeElementAt(currentPage, this.mainView.dragTarget.getIndex(), this.mainView.filePagerAdapter, true);
                            }
                            this.mainView.hoverTarget = null;
                            if (this.mainView.customSortMode) {
                                currentPage.moveItem(this.mainView.activeItem, currentGridCell.getIndex());
                                this.mainView.needsRefresh = true;
                            }
                        } else if (this.mainView.fallbackTarget instanceof FMComplexFolderView) {
                            int width = this.mainView.fallbackTarget.getWidth();
                            int height = this.mainView.fallbackTarget.getHeight();
                            // Hover radius is 0.9 of half the larger side: a 200x150 complex
                            // folder gives 0.9 * 100 = 90 px.
                            double maxDistance = 0.9d * ((double) (width <= height ? height / 2 : width / 2));
                            // Moving past the radius from the entry point ends the hover and, in
                            // custom sort mode, takes the cell for the active item. Staying inside
                            // it makes the complex folder the hover target.
                            if (Math.sqrt(Math.pow((double) (x - this.mainView.lastX), 2.0d) + Math.pow((double) (y - this.mainView.lastY), 2.0d)) > maxDistance) {
                                if (this.mainView.scrolling) {
                                    this.mainView.dragView.animate().cancel();
                                    this.mainView.dragView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(250).setStartDelay(0).start();
                                    this.mainView.hoverTarget = null;
                                    if (this.mainView.customSortMode) {
                                        this.mainView.dragTarget = currentGridCell;
                                        currentPage.moveItem(this.mainView.activeItem, this.mainView.dragTarget.getIndex());
                                        this.mainView.needsRefresh = true;
                                    }
                                }
                                this.mainView.scrolling = false;
                            } else {
                                // The shrink to 0.6x starts only on entering the hover, not on
                                // every move inside it.
                                if (!this.mainView.scrolling) {
                                    this.mainView.dragView.animate().cancel();
                                    this.mainView.dragView.animate().scaleX(0.6f).scaleY(0.6f).setDuration(250).setStartDelay(0).start();
                                    this.mainView.hoverTarget = currentGridCell;
                                }
                                this.mainView.scrolling = true;
                            }
                        }
                    }
                    // A second lookup over folder cells; it is skipped when the cell is already
                    // the hover target or is not a folder.
                    GridCell dropTarget = GridLayout.getInstance().findItemAt(x, y);
                    if (!(dropTarget == null || dropTarget == this.mainView.hoverTarget || dropTarget.getType() != ElementKind.FOLDER)) {
                        FileItemView view = this.mainView.folderPagerAdapter.findElement(dropTarget.getIndex(), this.mainView.folderPager.getCurrentItem());
                        // Dropping is refused on an empty cell or on a folder that matches the
                        // dragged item's own index or parentId; any hover is then undone.
                        if (view == null || view.getFMFilesystemElement().getIndex() == this.mainView.activeItem.getFMFilesystemElement().getIndex() || ((this.mainView.activeItem instanceof FMComplexFolderView) ? view.getFMFilesystemElement().getIndex() == this.mainView.activeItem.getFMFilesystemElement().getParentId() : view.getFMFilesystemElement().getIndex() == this.mainView.activeItem.getFMFilesystemElement().getParentId())) {
                            // Only an existing hover is undone: any requested move is placed, the
                            // image returns to 1.2x and the hover state is cleared.
                            if (this.mainView.hoverTarget != null) {
                                if (this.mainView.moveRequested) {
                                    this.mainView.placeElementAt(currentPage, this.mainView.dragTarget.getIndex(), this.mainView.filePagerAdapter, true);
                                }
                                this.mainView.dragView.animate().cancel();
                                this.mainView.dragView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(250).setStartDelay(0).start();
                                this.mainView.refreshHoverFolder();
                                this.mainView.hoverTarget = null;
                                this.mainView.scrolling = false;
                            }
                        } else {
                            this.mainView.dragView.animate().cancel();
                            this.mainView.dragView.animate().scaleX(0.6f).scaleY(0.6f).setDuration(250).setStartDelay(0).start();
                            // dropIntoFolder runs only when the page shows a full set of item
                            // views and elements continue past this page. Example: with 12 per
                            // page on page 0, 12 views and 15 elements, 15 > 12, so it is called.
                            if (!(currentPage.getItemViews().size() != currentPage.getItemsPerPage() || currentPage.getElements().size() <= (currentPage.getCurrentPage() + 1) * currentPage.getItemsPerPage())) {
                                this.mainView.dropIntoFolder(currentPage, this.mainView.filePagerAdapter);
                            }
                            this.mainView.refreshHoverFolder();
                            // The cast assumes the folder pager holds an FMFolderView at that
                            // cell; storing dropTarget in hoverTarget makes later moves over the
                            // same folder skip this block.
                            FMFolderView folder = (FMFolderView) this.mainView.folderPagerAdapter.findElement(dropTarget.getIndex(), this.mainView.folderPager.getCurrentItem());
                            folder.activate();
                            this.mainView.hoverTarget = dropTarget;
                            this.mainView.scrolling = true;
                        }
                    }
                } else if (this.mainView.hoverTarget != null) {
                    if (this.mainView.moveRequested) {
                        this.mainView.placeElementAt(currentPage, this.mainView.dragTarget.getIndex(), this.mainView.filePagerAdapter, true);
                    }
                    this.mainView.dragView.animate().cancel();
                    this.mainView.dragView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(250).setStartDelay(0).start();
                    this.mainView.refreshHoverFolder();
                    this.mainView.hoverTarget = null;
                }
                // Remembered so the next move can tell whether the finger entered a new cell.
                this.mainView.lastDropTarget = currentGridCell;
            }
            return false;
        }
    }
}
