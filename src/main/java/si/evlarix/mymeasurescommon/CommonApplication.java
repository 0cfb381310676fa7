/*
 * Sets the shared file manager settings at startup (extension, root directory, merging off) and
 * registers activity lifecycle callbacks built with this application.
 */
package si.evlarix.mymeasurescommon;

import si.evlarix.filemanager.FileManagerApp;
import si.evlarix.filemanager.model.Settings;

public class CommonApplication extends FileManagerApp {

	@Override
	public void onCreate() {
		super.onCreate();
		Settings.setFileExtension(this, ".mmf");
		Settings.setRootDir(this, "MyMeasuresData");
		Settings.setMergeEnabled(this, false);
		registerActivityLifecycleCallbacks(new ActivityLockCallbacks(this));
	}

}
