package com.framework.greendroid.cooldrag;

import android.view.View;

/** Scrolls what holds a {@link CoolDragAndDropGridView} while an item is dragged near its edge. */
public interface ScrollingStrategy {

	/**
	 * Called on each move of a drag, with the touch point in the grid's coordinates; returns
	 * whether it scrolled.
	 */
	boolean performScrolling(int x, int y, View gridView);
}
