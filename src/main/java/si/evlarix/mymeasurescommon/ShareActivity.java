/*
 * Base measuring activity that adds a share flow with a circular progress dialog. onReady shows a
 * popup offering Files and Images, and passes the choices to ShareOptionsListener.
 * captureScreenshot saves the image through saveImage, converts it to a temporary JPEG and moves
 * the dialog from 0 to 50. animateProgress then takes it to 100 and dismisses it. The progress
 * methods do nothing unless showProgressDialog has created the dialog.
 */
package si.evlarix.mymeasurescommon;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;

import java.io.File;

import app.resources.MeasureActivity;
import app.utils.AppSettings;
import app.utils.ImageUtils;
import si.evlarix.appbook.AppBookPrefs;
import si.evlarix.filemanager.model.Settings;
import si.evlarix.filemanager.popup.SharePopup;
import si.evlarix.filemanager.ui.FileUtils;
import si.evlarix.mymeasurescommon.util.AnalyticsTracker;
import si.evlarix.mymeasurescommon.dialogs.CircularCounterDialog;

public abstract class ShareActivity extends MeasureActivity {

	/**
	 * Null until showProgressDialog runs, and null again after dismissProgressDialog.
	 */
	private CircularCounterDialog progressDialog;

	@Override
	public String createTempFilePath() {
		return FileUtils.getTempPhotoPath();
	}

	/**
	 * Blocks while it writes and rereads files. Progress goes through runOnUiThread, which runs at
	 * once on the UI thread and queues the task otherwise.
	 */
	final String captureScreenshot() {
		this.runOnUiThread(new ResetProgressTask(this));
		// Both temporary files get the current time plus 86,400,000 ms (24 hours) as their first
		// argument; this first file uses the settings file extension.
		final String filePath = FileUtils.getTempFile(System.currentTimeMillis() + 86400000L,
				AppSettings.label + Settings.getFileExtension());
		saveImage(filePath);
		this.runOnUiThread(new ProgressHalfTask(this));
		final Bitmap bm = ImageUtils.loadBitmap(this, filePath);
		final String path = FileUtils.getTempFile(System.currentTimeMillis() + 86400000L,
				AppSettings.label + ".jpg");
		FileUtils.saveBitmap(bm, path, Bitmap.CompressFormat.JPEG);
		// The bitmap is recycled once saved and the intermediate file is deleted, so only the JPEG
		// at the returned path remains.
		bm.recycle();
		final File file = new File(filePath);
		file.delete();
		return path;
	}

	final void animateProgress() {
		// Blocks the calling thread for about one second: 500 ms, then the full ring, then 500 ms
		// more. An interrupt skips the remaining sleep, but the dismissal below still runs.
		try {
			Thread.sleep(500);
			runOnUiThread(new ProgressFullTask(this));
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		runOnUiThread(new DismissDialogTask(this));
	}

	@Override
	public void onReady() {
		final SharePopup.ShareOption[] shareOptions = {new SharePopup.ShareOption(StringResourceIds.Files, DrawableIds.fm_project_icon),
				new SharePopup.ShareOption(StringResourceIds.Images, DrawableIds.fm_photo_library_icon_2)};
		final SharePopup popup = new SharePopup(this, shareOptions, false);
		popup.setOnDismissListener(new PopupDismissListener(this));
		popup.setListener(new ShareOptionsListener(this));
		// Anchored to the bottom toolbar at the bottom edge, with a y offset equal to the toolbar
		// height.
		popup.showAtLocation(bottomToolBar, Gravity.BOTTOM, 0, bottomToolBar.getHeight());
	}

	/**
	 * Dismisses the progress dialog and clears it, so later progress calls do nothing.
	 */
	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Creates and shows the progress dialog that the update methods write to.
	 */
	public void showProgressDialog() {
		progressDialog = new CircularCounterDialog(this);
		progressDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppBookPrefs.isRefreshDue(this);
		// Reports a screen view named documentEditor on every resume.
		AnalyticsTracker.sendScreenView(this, "documentEditor");
	}

	public void setProgressText(String text) {
		if (progressDialog != null) {
			progressDialog.setCustomText(text);
		}
	}

	public void runOnMainThread(Runnable runnable) {
		// Runs the runnable at once on the calling thread; unlike runOnUiThread, it does not
		// switch threads.
		runnable.run();
	}

	public void updateDialogProgress(int progress0, int progress1, int progress2, int color1, int color2) {
		if (progressDialog != null) {
			// All five values go straight to the dialog; nothing is checked or clamped here.
			progressDialog.setCounterRingValues(progress0, progress1, progress2, color1, color2);
		}
	}

}
