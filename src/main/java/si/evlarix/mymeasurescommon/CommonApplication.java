package si.evlarix.mymeasurescommon;

import si.evlarix.filemanager.FileManagerApp;
import si.evlarix.filemanager.model.Settings2;

public class CommonApplication extends FileManagerApp {

	@Override
	public void onCreate() {
		super.onCreate();
		// These settings are written after super.onCreate, so they apply to everything that starts
		// later in the app.
		Settings2.setFileExtension(this, ".mmf");
		Settings2.setRootDir(this, "MyMeasuresData");
		Settings2.setMergeEnabled(this, false);
		registerActivityLifecycleCallbacks(new ActivityLockCallbacks(this));
	}

}
