/*
 * Shows a badge image that is hidden, a fixed drawable, or an animation alternating two drawables.
 * applyBadge picks the mode; setIconState picks the pair and posts a GlowTask on the handler,
 * which toggles the image every glowDelay ms until state turns negative.
 */
package si.evlarix.appbook;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AppBookIcon extends ImageView {
	
	public AppBookIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	public AppBookIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public AppBookIcon(Context context) {
		super(context);
		init();
	}
    
	/**
	 * Bound to the Looper of the constructing thread; carries the repeating GlowTask.
	 */
	Handler handler;
	
	private int idleIcon;
	private int glowIcon;
	
	private int normalSelectedIcon;
	private int rocketSelectedIcon;
	private int giftSelectedIcon;
	
	private int normalIcon;
	private int rocketIcon;
	private int giftIcon;
	
	/**
	 * -1 means not animating; 0, 1 and 2 pick the normal, rocket or gift pair, and GlowTask reads
	 * it to decide whether to continue.
	 */
	int state = -1;
	
	private boolean glowing = false;
	
	private void setGlowing(boolean glowing) {
		
		// Ignored while state is -1, so a task still queued after applyBadge changed mode cannot
		// swap the image.
		if (state < 0) {
			return;
		}
		
		this.glowing = glowing;
		
		if (this.glowing) {
			setImageResource(glowIcon);
		} else {
			setImageResource(idleIcon);
		}
	}
	
	private void init() {
		handler = new Handler();
		// Fills the drawable fields that applyBadge reads; applyBadge(0, 0) then starts hidden.
		setFullIcons(false);
		applyBadge(0, 0);
	}
	
	public void setFullIcons(boolean clickButtons) {
		
		// false swaps the pairs: the Selected fields then hold the plain drawables and the plain
		// fields the selected ones.
		if (clickButtons) {
			
			normalSelectedIcon = AppBookResources.fm_appbook_normal_selected_icon;
			rocketSelectedIcon = AppBookResources.fm_appbook_rocket_selected_icon;
			giftSelectedIcon = AppBookResources.fm_appbook_gift_selected_icon;
			
			normalIcon = AppBookResources.fm_appbook_normal_icon;
			rocketIcon = AppBookResources.fm_appbook_rocket_icon;
			giftIcon = AppBookResources.fm_appbook_gift_icon;
			
		} else {
			
			normalSelectedIcon = AppBookResources.fm_appbook_normal_icon;
			rocketSelectedIcon = AppBookResources.fm_appbook_rocket_icon;
			giftSelectedIcon = AppBookResources.fm_appbook_gift_icon;
			
			normalIcon = AppBookResources.fm_appbook_normal_selected_icon;
			rocketIcon = AppBookResources.fm_appbook_rocket_selected_icon;
			giftIcon = AppBookResources.fm_appbook_gift_selected_icon;
			
		}
		
	}
	
	/**
	 * States other than 0, 1 and 2 keep the previous idle and glow drawables.
	 */
	private void setIconState(int state) {
		
		this.state = state;
		
		if (this.state == 0) {
			
			idleIcon = normalSelectedIcon;
			glowIcon = normalIcon;
			
		} else if (this.state == 1) {
			
			idleIcon = rocketSelectedIcon;
			glowIcon = rocketIcon;
			
		} else if (this.state == 2) {
			
			idleIcon = giftSelectedIcon;
			glowIcon = giftIcon;
		}
		
		setGlowing(false);
		
		// Clearing every queued callback first keeps a single glow loop when this runs again.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(glowTask, glowDelay);
		
	}
	
	long glowDelay = 500;
	
	Runnable glowTask = new GlowTask(this);
	
	final void toggleGlow() {
		setGlowing(!glowing);
	}
	
	public boolean applyBadge(int badgeType, int badgeIconType) {
		
		// Set first so a running glow loop stops at its next tick; types 2 and 3 restart it.
		state = -1;
		
		if (badgeType == 0) {
			
			// No badge
			setVisibility(View.GONE);
			
		} else if (badgeType == 1) {
			
			// Static icon
			setVisibility(View.VISIBLE);
			
			// An icon type other than 0, 1 or 2 leaves the previous image showing.
			if (badgeIconType == 0) {
				
				setImageResource(normalSelectedIcon);
				
			} else if (badgeIconType == 1) {
				
				setImageResource(rocketSelectedIcon);
				
			} else if (badgeIconType == 2) {
				
				setImageResource(giftSelectedIcon);
			}
			
		} else if (badgeType == 4) {
			
			// Badge icon
			setVisibility(View.VISIBLE);
			
			if (badgeIconType == 0) {
				
				setImageResource(AppBookResources.fm_appbook_normal_badge_icon);
				
			} else if (badgeIconType == 1) {
				
				setImageResource(AppBookResources.fm_appbook_rocket_badge_icon);
				
			} else if (badgeIconType == 2) {
				
				setImageResource(AppBookResources.fm_appbook_gift_badge_icon);
			}
			
		} else if (badgeType == 2 || badgeType == 3) {
			
			// Alternating glow animation
			setVisibility(View.VISIBLE);
			setIconState(badgeIconType);
			
		} else {
			
			// Unknown types hide the icon
			setVisibility(View.GONE);
			
		}
		
		// Only type 3 reports true, though type 2 animates the same way.
		return badgeType == 3;
		
	}
	
}
