/*
 * Robolectric tests drive a LoadingWidget through its loading, error, no-data and success states.
 * They check which child views show, what tip text appears, and whether tapping the widget reaches
 * the retry listener. A retries counter records taps, and assertTipRetries holds the checks shared
 * by the error and no-data states.
 */
package com.dratelor.zhidao;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingWidgetTest {

	/**
	 * JUnit builds a new test instance per test method, so each test gets a fresh widget and
	 * retries starts at zero.
	 */
	private final LoadingWidget widget = new LoadingWidget(RuntimeEnvironment.getApplication());
	private int retries;

	private int shown(int id) {
		return widget.findViewById(id).getVisibility();
	}

	private String tip() {
		return ((TextView) widget.findViewById(R.id.loading_data_text)).getText().toString();
	}

	/**
	 * Both callers pass android.R.string.ok, so the tip must read "OK"; one click on the widget
	 * itself must raise retries from 0 to 1.
	 */
	private void assertTipRetries() {
		assertEquals(GONE, shown(R.id.loading_data_bar));
		assertEquals(VISIBLE, shown(R.id.loading_data_text));
		assertEquals("OK", tip());
		ImageView icon = widget.findViewById(R.id.loading_data_status_icon);
		assertEquals(VISIBLE, icon.getVisibility());
		assertEquals(R.drawable.icon_error, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertTrue(widget.performClick());
		assertEquals(1, retries);
	}

	@Test
	public void loadingShowsSpinnerOnlyAndDropsRetry() {
		widget.setFaildClickListener(v -> retries++);
		widget.showRequestSueecss();
		// Leaves the widget in a tappable error state first, so the later false from performClick
		// shows that showLoading removed the retry handler.
		widget.showRequestError("failed");
		widget.showLoading();
		assertEquals(VISIBLE, widget.getVisibility());
		assertEquals(VISIBLE, shown(R.id.loading_data_bar));
		assertEquals(GONE, shown(R.id.loading_data_text));
		assertEquals(GONE, shown(R.id.loading_data_status_icon));
		assertFalse(widget.performClick());
	}

	@Test
	public void loadingWithTipShowsSpinnerAndText() {
		// Starting from no-data means the "Loading" tip must replace old text rather than merely
		// be left over.
		widget.showRequestNodata("empty");
		widget.showLoading("Loading");
		assertEquals(VISIBLE, shown(R.id.loading_data_bar));
		assertEquals("Loading", tip());
		assertEquals(GONE, shown(R.id.loading_data_status_icon));
	}

	@Test
	public void errorShowsTipThatRetries() {
		widget.setFaildClickListener(v -> retries++);
		widget.showLoading();
		widget.showRequestError(android.R.string.ok);
		assertTipRetries();
	}

	@Test
	public void nodataShowsTipThatRetries() {
		widget.setFaildClickListener(v -> retries++);
		widget.showLoading();
		widget.showRequestNodata(android.R.string.ok);
		assertTipRetries();
	}

	@Test
	public void tipWithoutListenerDoesNothingOnTap() {
		widget.showRequestError("failed");
		assertFalse(widget.performClick());
	}

	@Test
	public void successHidesWidgetAndDropsRetry() {
		widget.setFaildClickListener(v -> retries++);
		widget.showRequestError("failed");
		// performClick returns false when no click listener is set, so false here shows that
		// success dropped the retry handler.
		widget.showRequestSueecss();
		assertEquals(GONE, widget.getVisibility());
		assertFalse(widget.performClick());
	}

	@Test
	public void backgroundColoursOverlay() {
		// The colour is checked on the inner parent layout, not on the widget itself.
		widget.setParentLayoutBackground(Color.RED);
		assertEquals(Color.RED, ((ColorDrawable) widget.findViewById(R.id.loading_parent_layout).getBackground()).getColor());
	}
}
