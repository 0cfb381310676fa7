/*
 * Plays an intro video from the app's assets, with a separate audio track chosen by device
 * language. Each player is prepared asynchronously, and its prepared listener sets a flag and
 * calls startPlayback, which starts both players only once both flags are set. Completion
 * listeners set their own flags, and the activity finishes only after both tracks end. Pausing and
 * the play button act on both players, the surface callbacks attach the video to the view, and
 * finish and onDestroy release both players.
 */
package si.evlarix.filemanager.acitivities;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Locale;

import si.evlarix.filemanager.AppLayouts;
import si.evlarix.filemanager.ViewIds;
import si.evlarix.filemanager.ui.AppPrefs;

public class TutorialVideoActivity extends Activity implements SurfaceHolder.Callback {

	private MediaPlayer	videoPlayer;
	private MediaPlayer	audioPlayer;
	private SurfaceView	videoView;
	ImageView playButton;

	/**
	 * Set by the listener classes; playback starts only when both prepared flags are true, and the
	 * screen closes only when both completed flags are true.
	 */
	boolean videoPrepared, audioPrepared, videoCompleted, audioCompleted;

	/**
	 * Each player is nulled after release, so later calls skip it and running this from both
	 * finish and onDestroy releases each player once.
	 */
	private void releasePlayers() {
		if(videoPlayer != null) {
			videoPlayer.stop();
			videoPlayer.release();
			videoPlayer = null;
		}
		if(audioPlayer != null) {
			audioPlayer.stop();
			audioPlayer.release();
			audioPlayer = null;
		}
	}

	@Override
	public void finish() {
		super.finish();
		releasePlayers();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		AppPrefs.clearSecondFlag(this);

		// Without the video asset there is nothing to play, so the screen closes before any layout
		// or player is created.
		if(!hasIntroVideo(this)) {
			finish();
			return;
		}
		videoPrepared = false;
		audioPrepared = false;
		videoCompleted = false;
		audioCompleted = false;
		setContentView(AppLayouts.activity_video_tutorial);
		videoView = (SurfaceView) findViewById(ViewIds.videoView);
		playButton = (ImageView) findViewById(ViewIds.imageViewPlayVideo);
		playButton.setVisibility(View.GONE);
		videoView.getHolder().addCallback(this);
		AssetManager assets = getAssets();
		try {
			AssetFileDescriptor afd = assets.openFd("introVideo/video.mp4");
			videoPlayer = new MediaPlayer();
			videoPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			videoPlayer.prepareAsync();
			videoPlayer.setOnPreparedListener(new VideoPreparedListener(this));
			videoPlayer.setOnCompletionListener(new VideoCompletionListener(this));

			// Audio track in the device language, English if not available
			String lang = Locale.getDefault().getLanguage();
			String[] files = assets.list("introVideo");
			String filename = lang + "_audio.mp3";
			// Example: with a German locale the file tried is de_audio.mp3; if introVideo has no
			// such file, en_audio.mp3 is used.
			if(!containsAsset(filename, files)) {
				filename = "en_audio.mp3";
			}
			audioPlayer = new MediaPlayer();
			afd = assets.openFd("introVideo/"+filename);
			audioPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			audioPlayer.prepareAsync();
			audioPlayer.setOnPreparedListener(new AudioPreparedListener(this));
			audioPlayer.setOnCompletionListener(new AudioCompletionListener(this));

		} catch ( Exception e ) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releasePlayers();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pausePlayback();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This also runs before preparation finishes; the flag check in startPlayback makes the
		// call do nothing until both players are ready.
		startPlayback();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int arg1, int arg2, int arg3) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		videoPlayer.setDisplay(holder);
	}


	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if ( videoPlayer != null ) {
			videoPlayer.setDisplay(null);
		}
	}

	public void togglePausePlay(View v) {
		if ( videoPlayer != null ) {
			if ( videoPlayer.isPlaying() ) {
				pausePlayback();
			} else {
				startPlayback();
			}
		}
	}

	final void startPlayback() {
		// Only starts a player that is not already playing, so calls from onStart, both prepared
		// listeners and the play toggle can overlap.
		if(audioPrepared && videoPrepared) {
			if ( ! audioPlayer.isPlaying() ) {
				audioPlayer.start();
			}
			if ( ! videoPlayer.isPlaying() ) {
				videoPlayer.start();
			}
			playButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Reports false when the introVideo folder cannot be listed or has no video.mp4.
	 */
	public static boolean hasIntroVideo(Context context) {
		try {
			return containsAsset("video.mp4", context.getAssets().list("introVideo"));
		} catch (IOException e) {
		}
		return false;
	}

	private void pausePlayback() {
		if ( videoPlayer != null ) {
			videoPlayer.pause();
		}
		if ( audioPlayer != null ) {
			audioPlayer.pause();
		}
		playButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Fits the video view to the screen while keeping the video's aspect ratio.
	 */
	final void resizeVideoView() {
		float videoWidth = videoPlayer.getVideoWidth();
		float videoHeight = videoPlayer.getVideoHeight();
		// Example: a 1280x720 video (ratio 1.78) on a 1080x1920 portrait screen (ratio 0.56) is
		// wider than the screen, so the view gets width 1080 and height 607.
		float videoProportion = videoWidth/videoHeight;
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		float screenProportion = (float) screenWidth / (float) screenHeight;
		ViewGroup.LayoutParams params = videoView.getLayoutParams();
		if ( params != null ) {
			if (videoProportion > screenProportion) {
				params.width = screenWidth;
				params.height = (int) (screenWidth / videoProportion);
			} else {
				params.width = (int) (videoProportion * screenHeight);
				params.height = screenHeight;
			}
			videoView.setLayoutParams(params);
		}
	}

	/**
	 * Exact, case-sensitive match of the name against a directory listing.
	 */
	private static boolean containsAsset(String name, String[] files) {
		for ( int i = 0; i < files.length; i++ ) {
			if ( name.equals(files[i]) ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Called from both completion listeners; whichever track finishes second closes the activity.
	 */
	final void finishIfBothCompleted() {
		if ( audioCompleted && videoCompleted ) {
			finish();
		}
	}

}
