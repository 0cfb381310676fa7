/*
 * Shows a full-screen splash image. One second after the activity resumes, it starts the activity
 * class that a subclass returns from getMainActivityClass. onPause cancels the pending start, so a
 * screen that covers the splash holds the start back until a later resume schedules it again.
 */
package splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import si.evlarix.mymeasurescommon.DrawableIds;

/**
 * Shows the splash icon, then starts the main activity a subclass names.
 */
public abstract class BaseSplashActivity extends AppCompatActivity {
    private static final long SPLASH_TIME = 1000L;
    private final Handler handler = new Handler();
    /**
     * One Runnable instance is kept so that removeCallbacks can find the exact task that
     * postDelayed queued.
     */
    private final Runnable proceedTask = new Runnable() {
        @Override
        public void run() {
            proceedAfterSplash();
        }
    };

    public abstract Class<?> getMainActivityClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView splash = new ImageView(this);
        splash.setImageResource(DrawableIds.splash_icon);
        setContentView(splash);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Removing the task before posting it again keeps at most one start pending, even when
        // onPostResume runs twice without a pause in between.
        handler.removeCallbacks(proceedTask);
        handler.postDelayed(proceedTask, SPLASH_TIME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(proceedTask);
    }

    public void proceedAfterSplash() {
        startActivity(new Intent(this, getMainActivityClass()));
    }
}
