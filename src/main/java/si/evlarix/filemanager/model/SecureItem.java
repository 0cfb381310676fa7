/*
 * A password-protected item whose password, hint and locked flag are kept as plain fields beside
 * the base item data; it is found on disk by joining the base path, the document path of its
 * parentId and its name.
 */
package si.evlarix.filemanager.model;

import java.io.File;

import si.evlarix.filemanager.ui.FileUtils;

/**
 * An item protected by a password, located on disk by its parent folder and name.
 */
public class SecureItem extends BaseItem {
    private String password;
    private String hint;
    private boolean locked=false;

    /**
     * Leaves color, password and hint null and parentId 0, so getFullPath uses document 0 until
     * setParentId is called.
     */
    public SecureItem(String name, int index){
        this.name=name;
        this.index=index;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setName(String name){
        this.name = name;
    }

    public int getIndex() {
        return this.index;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getName() {
        return name;
    }

    public boolean exists(){
        return new File(getFullPath()).exists();
    }

    /**
     * The name is the last path segment, so renaming changes which file exists reports on.
     */
    public String getFullPath(){
        return FileUtils.getBasePath()+FileSystemApp.getInstance().getDocumentPath(parentId)+getName();
    }

    public String getPassword() {
        return password;
    }


    public String getHint() {
        return hint;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Also leaves parentId unset; it must be assigned separately before getFullPath points under
     * the intended folder.
     */
    public SecureItem(String name, int index, ItemColor color, String password, String hint) {
        this.name = name;
        this.index = index;
        this.color = color;
        this.password = password;
        this.hint = hint;
    }
}
