package si.evlarix.mymeasurescommon.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;

import si.evlarix.filemanager.PermissionActivity;
import si.evlarix.mymeasurescommon.LayoutIds;
import si.evlarix.mymeasurescommon.ViewIds;

public class OnboardingActivity extends PermissionActivity {
    private Handler handler;
    private int currentPage;
    private CirclePageIndicator pageIndicator;
    private OnboardingPage[] pages;
    private boolean pendingReset;
    private ViewPager pager;
    
    /**
     * Only the page now shown is restarted. All other pages are reset so that they replay from the
     * start when reached. The work happens at most once for each pending flag.
     */
    private void refreshPages() {
        if (pendingReset) {
            for (int i = 0; i < pages.length; i++) {
                if (i != currentPage) {
                    pages[i].reset();
                }
            }
            pages[currentPage].start();
        }
        pendingReset = false;
    }
    
    /**
     * Onboarding shows until it has been finished once.
     */
    public static boolean shouldShowOnboarding(Context context) {
        return !context.getSharedPreferences("onboarding", Context.MODE_PRIVATE).getBoolean("seen", false);
    }

    protected void finishOnboarding() {
        getSharedPreferences("onboarding", MODE_PRIVATE).edit().putBoolean("seen", true).apply();
        finish();
    }
    
    @Override
    public void onBackPressed() {
        // Back moves forward a page instead of returning. Only on the last page does it finish
        // onboarding.
        int currentItem = pager.getCurrentItem();
        if (currentItem < pages.length - 1) {
            currentItem++;
            pager.setCurrentItem(currentItem);
        } else {
            finishOnboarding();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        setContentView(LayoutIds.activity_onboarding);
        pager = findViewById(ViewIds.onboardingViewPager);
        pageIndicator = findViewById(ViewIds.onboardingViewPagerIndicators);
        
        pages = new OnboardingPage[2];
        pages[0] = new OnboardingRoomMeasurePage(this);
        pages[1] = new OnboardingFinalPage(this);
        
        currentPage = 0;
        // The first page is marked for starting. The delayed refresh posted below then runs it.
        pendingReset = true;
        
        PagerAdapter textPageAdapter = new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The pages are created once and reused, and each view is its own key in the
                // adapter.
                OnboardingPage page = pages[position];
                container.addView(page);
                return page;
            }
            
            @Override
            public int getCount() {
                return pages.length;
            }
            
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
            
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        pager.setAdapter(textPageAdapter);
        pageIndicator.setViewPager(pager);
        
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Only a real page change asks for a reset. Selecting the same page again does not
                // restart its animation.
                if (currentPage != position) {
                    pendingReset = true;
                }
                currentPage = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Refreshing waits for the scroll to settle, so animations do not restart in the
                // middle of a swipe.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    refreshPages();
                }
            }
        });
        // The first page starts after a 1000 ms delay, which gives the layout time to size the
        // views first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshPages();
            }
        }, 1000);
    }
    
    public void onGetStartedClick(View ignored) {
        finishOnboarding();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
}
