/*
 * Stores the application context in a static field during onCreate so code without a Context can
 * read it through getAppContext; before onCreate runs it is null.
 */
package si.evlarix.filemanager;

import android.content.Context;

import android.app.Application;

public class FileManagerApp extends Application {



    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        FileManagerApp.context = getApplicationContext();
    }

    public static Context getAppContext() {
        return FileManagerApp.context;
    }
}
