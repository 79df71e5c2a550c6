package unnamed;

import android.view.View;

import com.framework.greendroid.banner.SliderLayout;

/**
 * Fades each banner slide in as it comes on screen.
 */
public class SliderAnimation implements SliderLayout.BaseAnimationInterface {

	@Override
	public void onCurrentItemDisappear(View view) {
	}

	@Override
	public void onNextItemAppear(View view) {
		if (view != null) {
			view.setAlpha(0f);
			view.animate().alpha(1f).setDuration(400).start();
		}
	}
}
