package si.evlarix.mymeasurescommon;

/**
 * Its run method calls openGallery, which dismisses the progress dialog.
 */
class DismissDialogTask implements Runnable {

	final ShareActivity activity;

	DismissDialogTask(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.openGallery();
	}

}
