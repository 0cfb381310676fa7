/*
 * Flips the icon's glow and reposts itself every glowDelay ms until state turns negative.
 */
package si.evlarix.appbook;

class GlowTask implements Runnable {
	GlowTask(AppBookIcon icon) {
		this.icon = icon;
	}
	final AppBookIcon icon;
	public void run() {
		if (icon.state < 0) {
			return;
		}
		icon.toggleGlow();
		icon.handler.postDelayed(icon.glowTask, icon.glowDelay);
	}
}
