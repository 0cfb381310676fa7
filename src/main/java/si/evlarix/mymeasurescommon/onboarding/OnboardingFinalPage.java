package si.evlarix.mymeasurescommon.onboarding;

import android.content.Context;
import android.view.LayoutInflater;

import si.evlarix.mymeasurescommon.LayoutIds;

public class OnboardingFinalPage extends OnboardingPage {
    public OnboardingFinalPage(Context context) {
        super(context);
        // The layout is inflated into this view, so the page holds its content directly.
        inflateLayout();
    }
    
    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.onboarding_final_screen, this, true);
    }
    
    /**
     * This page has no animation, so reset and start do nothing.
     */
    @Override
    public void reset() {
    }
    
    @Override
    public void start() {
    }
}
