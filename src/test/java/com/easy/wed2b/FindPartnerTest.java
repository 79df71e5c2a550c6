package com.easy.wed2b;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

import com.easy.wed2b.activity.MainActivity;
import com.easy.wed2b.activity.WebViewActivity;
import com.easy.wed2b.activity.findbusiness.PublishManageActivity;
import com.easy.wed2b.activity.recommend.RecommendManageActivity;
import com.framework.greendroid.banner.ViewFlow;
import com.framework.greendroid.cooldrag.CoolDragAndDropGridView;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs C10, F1-F6: the older home tab and finding partners. */
public class FindPartnerTest extends AppTestBase {

	/** Logs in and opens the older home tab. */
	static MainActivity workTab(String phone) {
		MainActivity home = login(phone, PASSWORD);
		// Robolectric's TabHost keeps the tab indicators unclickable: choose the tab as a tap would.
		((TabHost) home.findViewById(R.id.tabhost)).setCurrentTabByTag("main");
		settle(() -> texts(home).contains("选婚礼达人")
				&& ((ViewFlow) home.findViewById(R.id.banner_main_view_flow)).getChildCount() > 0);
		return home;
	}

	private static void touch(View v, int action, View at) {
		long now = SystemClock.uptimeMillis();
		v.onTouchEvent(MotionEvent.obtain(now, now, action, at.getLeft() + 1, at.getTop() + 1, 0));
	}

	@Test
	public void workTabShowsBannersAndItsMenuOpensScreensAndMoves() {
		MainActivity home = workTab(VENDOR);
		((ViewFlow) home.findViewById(R.id.banner_main_view_flow)).getSelectedView()
				.findViewById(R.id.banner_main_item_imgview).performClick();
		assertTrue(texts(next(home, WebViewActivity.class)).contains("婚礼策划指南"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
		assertTrue(texts(home).contains("婚礼季优惠"));
		click(home, "新人婚礼流程");
		assertEquals(RecommendManageActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		CoolDragAndDropGridView grid = (CoolDragAndDropGridView) home
				.findViewById(R.id.fragment_home_coolDragAndDropGridView);
		grid.getChildAt(0).performLongClick();
		touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(2));
		touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(2));
		assertTrue(find(grid.getChildAt(2), "新人婚礼流程") != null);
		click(home, "选婚礼达人");
		next(home, PublishManageActivity.class);
	}
}
