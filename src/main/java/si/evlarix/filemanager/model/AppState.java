/*
 * Holds process-wide enabled and active flags in static fields, so every caller sees the same
 * values whether or not it goes through the lazily created singleton.
 */
package si.evlarix.filemanager.model;

public class AppState {

    private static volatile AppState instance = null;
    private static boolean enabled;
    private static boolean active;
    private static float scale;

    private AppState(){}

    public static void setEnabled(boolean enabled2){
        enabled = enabled2;
    }

    public static void setActive(boolean act2){
        active = act2;
    }

    public static boolean isEnabled(){
        return enabled;
    }

    public static boolean isActive(){
        return active;
    }

    /**
     * Double-checked creation: the volatile field publishes the built object to other threads, and
     * the lock on FileSystemApp.class is the same one GridLayout uses.
     */
    public static AppState getInstance(){
        if(instance==null){
            synchronized (FileSystemApp.class){
                if(instance==null){
                    instance = new AppState();
                }
            }
        }
        return instance;
    }

    public static float getScale() {
        return scale;
    }
}
