/*
 * Free-edition splash screen that reports FileManagerFree as its main activity class, forwards
 * each post-resume to the shared resume handler, and, after the splash, optionally starts
 * onboarding before closing itself.
 */
package si.evlarix.mymeasuresfree;

import android.content.Intent;

import si.evlarix.mymeasurescommon.onboarding.OnboardingActivity;
import si.evlarix.mymeasuresfree.activities.OnboardingActivityFree;

import resume.ResumeHandler;
import splash.BaseSplashActivity;

public final class SplashScreenActivity extends BaseSplashActivity {
    @Override
    protected void onPostResume() {
        super.onPostResume();
        ResumeHandler.getInstance().onActivityResumed(this, null);
    }

    @Override
    public void proceedAfterSplash() {
        super.proceedAfterSplash();
        // Onboarding is started only when required, while finish() runs in both cases.
        if (OnboardingActivity.shouldShowOnboarding(this)) {
            startActivity(new Intent(this, OnboardingActivityFree.class));
        }
        finish();
    }

    @Override
    public Class<?> getMainActivityClass() {
        return FileManagerFree.class;
    }
}
