/*
 * Flags the tutorial audio as prepared and tries to start playback, which begins only once the
 * video is prepared too.
 */
package si.evlarix.filemanager.acitivities;

import android.media.MediaPlayer;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {

	final TutorialVideoActivity	activity;

	AudioPreparedListener(TutorialVideoActivity	activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		activity.audioPrepared=true;
		activity.startPlayback();
	}

}
