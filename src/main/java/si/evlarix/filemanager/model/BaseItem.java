/*
 * Base data for listed items: a name, a path, an index, a color and a parent link held both as an
 * object reference and as a numeric id. Being Serializable, a serialized item also carries its
 * parent object.
 */
package si.evlarix.filemanager.model;

import java.io.Serializable;

public class BaseItem implements Serializable {

    protected String path;
    protected String name;
    protected int index;
    protected int parentId;
    protected ItemColor color;
    protected BaseItem parent;

    /**
     * Does not touch parentId; the two parent links are set separately, and FileItem and
     * SecureItem build disk paths from parentId only.
     */
    public void setParent(BaseItem parent){
        this.parent = parent;
    }

    public void setName(String name){
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public ItemColor getColor() {
        return color;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setColor(ItemColor color) {
        this.color = color;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
