/*
 * Resizes the tutorial's video view to the video's aspect ratio when run on the UI thread.
 */
package si.evlarix.filemanager.acitivities;

class VideoLayoutRunnable implements Runnable {

	final VideoPreparedListener	listener;

	VideoLayoutRunnable(VideoPreparedListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.resizeVideoView();
	}

}
