/*
 * Lays out a folder grid and a file grid as row-major lists of GridCell objects and maps touch
 * points to the cell beneath them. Offsets, top padding and available width are stored by plain
 * setters that trigger no relayout, while setWidth rebuilds the folder grid and setHeight the file
 * grid, so the plain setters must be called first for their values to be used. Cell positions are
 * relative to each grid's vertical offset, and one shared instance is created lazily.
 */
package si.evlarix.filemanager.model;

import java.util.ArrayList;
import java.util.List;

public class GridLayout {

    private static volatile GridLayout instance = null;

    private int width;
    private int height;

    private int topPadding;

    private int folderOffset;
    private int folderCount;
    private int folderCellWidth;
    private int folderCellHeight;
    private List<GridCell> folderCells;

    /**
     * Vertical start of the file grid; it is subtracted from the touch y in hit tests and from the
     * height in setHeight.
     */
    private int fileOffset;
    private int fileCount;
    private int fileCellWidth;
    private int fileCellHeight;
    private int fileAreaHeight;
    private List<GridCell> fileCells;
    private int availableWidth;

    private GridLayout(){}

    public static GridLayout getInstance(){
        if(instance==null){
            synchronized (FileSystemApp.class){
                if(instance==null){
                    instance = new GridLayout();
                }
            }
        }
        return instance;
    }

    public int computeX(int index, int cellWidth, int columns){
        return (index % columns * cellWidth);
    }

    public int computeFolderX(int index, int cellWidth, int columns){
        return (index % columns * cellWidth);
    }

    /**
     * Integer division picks the row: index 7, 3 columns, cell height 100 gives 2*100 = 200. Zero
     * columns throws ArithmeticException.
     */
    public int computeY(int index, int cellHeight, int columns){
        return (int) Math.floor(index/columns)*cellHeight;
    }

    public int computeFolderY(int index, int cellHeight, int columns){
        return (int) Math.floor(index/columns)*cellHeight;
    }

    /**
     * Only a changed width rebuilds the folder grid; calling again with the same width keeps the
     * old cells even if columns, rows or availableWidth differ.
     */
    public void setWidth(int width, int columns, int rows) {
        if (width == this.width){
            return;
        }
        this.width = width;
        layoutFolders(columns, rows);
    }

    public void setHeight(int height, int columns, int rows) {
        this.height = height;
        // E.g. height 1000, topPadding 50 and fileOffset 200 give a file area of 750; the file
        // grid is rebuilt only when this value changes.
        int fah = height-topPadding-fileOffset;
        if (fah != fileAreaHeight) {
            fileAreaHeight = fah;
            layoutFiles(columns, rows);
        }
    }

    public int getFolderCount() {
        return folderCount;
    }

    public int getAvailableWidth() {
        return availableWidth;
    }

    public int getFileOffset() {
        return fileOffset;
    }

    public int getWidth() {
        return width;
    }

    public int getFolderOffset() {
        return folderOffset;
    }

    /**
     * Builds the file grid of columns*rows cells.
     * @param columns number of columns
     * @param rows number of rows
     */
    public void layoutFiles(int columns, int rows) {
        fileCells = new ArrayList<>();
        fileCount = columns*rows;
        // Integer division drops leftover pixels: availableWidth 1080 over 4 columns is 270 and
        // area 750 over 3 rows is 250, so cell 5 sits at (270, 250).
        fileCellWidth = availableWidth / columns;
        fileCellHeight = fileAreaHeight / rows;
        for (int i = 0; i < fileCount; i++) {
            int x = computeX(i, fileCellWidth, columns);
            int y = computeY(i, fileCellHeight, columns);
            fileCells.add(i, new GridCell(i, x, y, ElementKind.FILE));
        }
    }

    public int getHeight() {
        return height;
    }

    /**
     * Builds the folder grid of columns*rows cells.
     * @param columns number of columns
     * @param rows number of rows
     */
    public void layoutFolders(int columns, int rows) {
        folderCells = new ArrayList<>();
        folderCount = columns*rows;
        folderCellWidth = availableWidth /columns;
        // Folder cell height comes from the total width divided by rows, e.g. width 1080 and 2
        // rows give 540.
        folderCellHeight = width/rows;
        for (int i = 0; i < folderCount; i++) {
            int x = computeFolderX(i, folderCellWidth, columns);
            int y = computeFolderY(i, folderCellHeight, columns);
            folderCells.add(i, new GridCell(i, x, y, ElementKind.FOLDER));
        }

    }

    public void setFileOffset(int fileOffset) {
        this.fileOffset = fileOffset;
    }

    public int getFileCount() {
        return fileCount;
    }

    public int getFileCellWidth() {
        return fileCellWidth;
    }

    public void setFolderOffset(int folderOffset) {
        this.folderOffset = folderOffset;
    }

    public int getFolderCellHeight() {
        return folderCellHeight;
    }

    public int getFolderCellWidth() {
        return folderCellWidth;
    }

    /*
     * Returns the folder cell below the screen height or the file cell below the file offset
     * that contains the given point, or null if there is none.
     */
    public GridCell findItemAt(float x, float y){
        if(y > height) {
            y = y - folderOffset;
            for (GridCell cell : folderCells) {
                // Only right and bottom edges are tested; scanning in row-major order, the first
                // cell whose edges lie past the point is the one containing it, and a point beyond
                // the last row or column matches none.
                if (x < (cell.getX() + folderCellWidth) && y < (cell.getY() + folderCellHeight)) {
                    return cell;
                }
            }
        } else if(y>fileOffset) {
            y = y - fileOffset;
            for (GridCell cell : fileCells) {
                if (x < (cell.getX() + fileCellWidth) && y < (cell.getY() + fileCellHeight)) {
                    return cell;
                }
            }
        }

        return null;
    }

    public GridCell findFileAt(float x, float y){
        // No region check is made here, so the caller must know the point lies in the file area; a
        // point above fileOffset gets a negative y.
        y = y-fileOffset;
        for(GridCell cell: fileCells){
            if( x< (cell.getX()+fileCellWidth) && y<(cell.getY()+fileCellHeight)){
                return cell;
            }
        }
        return null;
    }

    public void setAvailableWidth(int availableWidth) {
        this.availableWidth = availableWidth;
    }

    public int getFileCellHeight() {
        return fileCellHeight;
    }

    public int getFileAreaHeight() {
        return fileAreaHeight;
    }

    public GridCell getCell(int index, ElementKind elementKind) {
        if(ElementKind.FILE==elementKind){
            return fileCells.get(index);
        } else if(ElementKind.FOLDER==elementKind){
            // Folder indices wrap: with 6 folder cells, index 8 maps to cell 2; a folder count of
            // zero throws ArithmeticException.
            return folderCells.get(index % GridLayout.getInstance().getFolderCount());
        }
        return null;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }
}
