/*
 * Routes share popup choices to runnables that are built with this listener and run at once
 * through runOnMainThread. The gallery choice and both share-as choices each start one runnable.
 * The remaining three choices do nothing.
 */
package si.evlarix.mymeasurescommon;

import si.evlarix.filemanager.popup.SharePopup;

class ShareOptionsListener implements SharePopup.ShareListener {

	final ShareActivity activity;

	ShareOptionsListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGallerySelected() {
		activity.runOnMainThread(new RequestStoragePermissionRunnable(this));
	}

	@Override
	public void onShareAs1Selected() {
		activity.runOnMainThread(new ShareTitleLoadingRunnable(this));
	}


	@Override
	public void onShareAs0Selected() {
		activity.runOnMainThread(new ShareLinkLoadingRunnable(this));
	}

	@Override
	public void onOption3Selected() {

	}

	@Override
	public void onMailSelected() {

	}

	@Override
	public void onOpenSelected() {

	}

}
