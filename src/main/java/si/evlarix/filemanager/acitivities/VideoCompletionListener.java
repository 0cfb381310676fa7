/*
 * Flags the tutorial video as finished on completion, then lets the activity close if the audio
 * has finished as well.
 */
package si.evlarix.filemanager.acitivities;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	final TutorialVideoActivity	activity;

	VideoCompletionListener(TutorialVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.videoCompleted = true;
		activity.finishIfBothCompleted();
	}

}
