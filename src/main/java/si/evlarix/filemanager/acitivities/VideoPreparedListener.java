/*
 * Flags the video as prepared, queues the view resize onto the UI thread now that the video size
 * is known, and tries to start playback, which waits for the audio too.
 */
package si.evlarix.filemanager.acitivities;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

	final TutorialVideoActivity	activity;

	VideoPreparedListener(TutorialVideoActivity	activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		activity.videoPrepared=true;
		activity.runOnUiThread(new VideoLayoutRunnable(this));
		activity.startPlayback();
	}

}
