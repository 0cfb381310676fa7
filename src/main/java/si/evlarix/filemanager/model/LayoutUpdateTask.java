/*
 * Captures a width and height, then on run calls the owner's findFolder with the width, followed
 * by moveFolderBefore with both.
 */
package si.evlarix.filemanager.model;

class LayoutUpdateTask implements Runnable{

    final FileSystemApp owner;
    final int width;
    final int height;

    LayoutUpdateTask(FileSystemApp owner, int width, int height){
        this.owner = owner;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        owner.findFolder(width);
        owner.moveFolderBefore(width, height);
    }
}
