/*
 * An immutable grid slot: its row-major index, its x and y offset inside its grid, and whether it
 * belongs to the file or folder grid.
 */
package si.evlarix.filemanager.model;

public class GridCell {
    private int index;
    private int x;
    private int y;
    private ElementKind type;

    public GridCell(int index, int x, int y, ElementKind type) {
        this.index = index;
        this.x = x;
        this.y = y;
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public ElementKind getType() {
        return type;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
