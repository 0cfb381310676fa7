package si.evlarix.mymeasurescommon.onboarding;

import android.content.Context;
import android.view.LayoutInflater;

import si.evlarix.mymeasurescommon.LayoutIds;
import si.evlarix.mymeasurescommon.ViewIds;

public class OnboardingRoomMeasurePage extends OnboardingPage {
    private RoomMeasureView measureView;
    
    public OnboardingRoomMeasurePage(Context context) {
        super(context);
        inflateLayout();
    }
    
    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutIds.onboarding_room_measure, this, true);
        measureView = findViewById(ViewIds.roomMeasureView);
    }
    
    @Override
    public void reset() {
        // Delegates to the view, so all of its sprites return to their initial state.
        measureView.resetItems();
    }
    
    @Override
    public void start() {
        measureView.startAnimation();
    }
}
