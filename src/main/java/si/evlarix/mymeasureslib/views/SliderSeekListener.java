/*
 * Passes each progress change from the seek bar on to the SliderView's listener when one is set,
 * and does nothing on release.
 */
package si.evlarix.mymeasureslib.views;

class SliderSeekListener implements CustomHorizontalSeekBar.CustomHorizontalSeekBarListener {
	final SliderView slider;

	SliderSeekListener(SliderView slider) {
		this.slider = slider;
	}

	@Override
	public void onProgressChanged(float progress) {
		if (this.slider.listener != null) {
			this.slider.listener.onProgressChanged(progress);
		}
	}

	@Override
	public void onProgressReleased(float progress) {
	}
}
