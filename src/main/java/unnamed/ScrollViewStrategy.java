package unnamed;

import android.view.View;
import android.widget.ScrollView;

import com.framework.greendroid.cooldrag.ScrollingStrategy;

/**
 * Scrolls the ScrollView that holds a drag-and-drop grid while an item is dragged within an
 * eighth of its height from its top or bottom edge.
 */
public class ScrollViewStrategy implements ScrollingStrategy {

	private final ScrollView scrollView;

	public ScrollViewStrategy(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public boolean performScrolling(int x, int y, View gridView) {
		int[] grid = new int[2];
		int[] scroll = new int[2];
		gridView.getLocationOnScreen(grid);
		scrollView.getLocationOnScreen(scroll);
		int top = grid[1] + y - scroll[1];
		int edge = scrollView.getHeight() / 8;
		int step = top < edge ? -edge / 4 : top > scrollView.getHeight() - edge ? edge / 4 : 0;
		if (step != 0 && scrollView.canScrollVertically(step)) {
			scrollView.scrollBy(0, step);
			return true;
		}
		return false;
	}
}
