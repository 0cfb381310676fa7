/*
 * Flags the tutorial audio as finished on completion, then lets the activity close if the video
 * has finished as well.
 */
package si.evlarix.filemanager.acitivities;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

	final TutorialVideoActivity	activity;

	AudioCompletionListener(TutorialVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.audioCompleted = true;
		activity.finishIfBothCompleted();
	}

}
