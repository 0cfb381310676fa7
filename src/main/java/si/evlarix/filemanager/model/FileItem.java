package si.evlarix.filemanager.model;

import java.io.File;
import java.util.Date;

import si.evlarix.filemanager.ui.FileUtils;

/**
 * A file entry whose on-disk location comes from the base path, the document path of its parent folder,
 * and its suffix.
 */
public class FileItem extends BaseItem {
    private String suffix;
    private Date modified;
    private String thumb;
    private int position;

    /**
     * Checks the disk each time it is called; nothing is cached.
     */
    public boolean exists(){
        return new File(getFullPath()).exists();
    }

    public int getPosition() {
        return position;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getName() {
        return name;
    }

    public String getFullPath(){
        // The file's location on disk is derived from parentId, not from path, and ends in the suffix;
        // items with the same parentId and suffix resolve to the same file.
        return FileUtils.getBasePath()+ FileSystemApp.getInstance().getDocumentPath(parentId)+getSuffix();
    }

    public Date getModified() {
        return modified;
    }

    public String getThumb() {
        return thumb;
    }

    public void setColor(ItemColor color) {
        this.color = color;
    }

    public ItemColor getColor() {
        return color;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public FileItem(String name){
        this.name = name;
    }

    /**
     * Copies every field except parent, so the copy's getFullPath points to the source's document.
     */
    public FileItem(FileItem item){
        this.parentId = item.parentId;
        this.suffix = item.suffix;
        this.modified = item.modified;
        this.path = item.path;
        this.thumb = item.thumb;
        this.position = item.position;
        this.name = item.name;
        this.index = item.index;
        this.color = item.color;
    }

    public FileItem(String name, int index, ItemColor color, String suffix, Date modified, String path, String thumb, int position, int parentId) {
        this.name = name;
        this.index = index;
        this.color = color;
        this.suffix = suffix;
        this.modified = modified;
        this.path = path;
        this.thumb = thumb;
        this.position = position;
        this.parentId = parentId;
    }
}
