/*
 * A FrameLayout that inflates a loading layout and switches it between three states: a spinner
 * while a request runs, a message with an icon when a request fails or returns nothing, and hidden
 * once it succeeds. The public state methods toggle the spinner, tip text and icon through small
 * private show and hide helpers. The listener saved by setFaildClickListener is attached to the
 * whole widget in the error and empty states and removed by showRequestSueecss and the no-argument
 * showLoading.
 */
package com.dratelor.zhidao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingWidget extends FrameLayout {

	private Context context;
	private LayoutInflater layoutInflater;

	private LinearLayout mParentLayout;
	private ProgressBar progressBar;
	private TextView tipTextview;
	private ImageView tipImageview;
	private OnClickListener onClickListener;

	public LoadingWidget(Context context) {
		super(context);

		this.context = context;
		init();
	}

	public LoadingWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		layoutInflater = LayoutInflater.from(context);
		// Inflating with a null root drops the root's XML layout params; the view then becomes
		// this frame's only child.
		View view = layoutInflater.inflate(R.layout.loading_view, null);
		addView(view);

		mParentLayout = view
				.findViewById(R.id.loading_parent_layout);
		progressBar = view.findViewById(R.id.loading_data_bar);
		tipTextview = view.findViewById(R.id.loading_data_text);
		tipImageview = view
				.findViewById(R.id.loading_data_status_icon);

	}

	public void showRequestError(int strId) {
		showRequestError(context.getString(strId));
	}

	/**
	 * The listener field is read at this moment, so a listener set afterwards is not attached
	 * until the next error or empty call.
	 */
	public void showRequestError(String tip) {
		hideProgressBar();
		showTiptextview(tip);
		showTipimageview(R.drawable.icon_error);
		setOnClickListener(onClickListener);
	}

	public void setParentLayoutBackground(int color) {
		mParentLayout.setBackgroundColor(color);
	}

	public void showRequestNodata(int strId) {
		showRequestNodata(context.getString(strId));
	}

	public void showRequestNodata(String tip) {
		hideProgressBar();
		showTiptextview(tip);
		showTipimageview(R.drawable.icon_error);
		setOnClickListener(onClickListener);
	}

	public void hideBottomLogo() {
	}

	public void showLoading() {
		setVisibility(VISIBLE);
		showProgressBar();
		hideTiptextview();
		hideTipimageview();
		setOnClickListener(null);
	}

	/**
	 * This leaves the tip text's visibility and the click listener as they were, so the tip shows
	 * only if an earlier state left the text visible.
	 */
	public void showLoading(String tip) {
		setVisibility(VISIBLE);
		showProgressBar();
		hideTipimageview();
		tipTextview.setText(tip);
	}

	public void showRequestSueecss() {
		// GONE hides the whole widget and frees its layout space, not just the spinner.
		setVisibility(GONE);
		setOnClickListener(null);
	}

	public void setFaildClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	private void showProgressBar() {
		if (progressBar.getVisibility() == GONE) {
			progressBar.setVisibility(VISIBLE);
		}
		progressBar.setVisibility(View.VISIBLE);
	}

	private void hideProgressBar() {
		if (progressBar.getVisibility() == VISIBLE) {
			progressBar.setVisibility(GONE);
		}
	}

	private void showTiptextview(String content) {
		if (tipTextview.getVisibility() == GONE) {
			tipTextview.setVisibility(VISIBLE);
		}
		tipTextview.setText(content);
	}

	private void hideTiptextview() {
		if (tipTextview.getVisibility() == VISIBLE) {
			tipTextview.setVisibility(GONE);
		}
	}

	private void showTipimageview(int icon) {
		if (tipImageview.getVisibility() == GONE) {
			tipImageview.setVisibility(VISIBLE);
		}
		tipImageview.setImageResource(icon);
	}

	private void hideTipimageview() {
		if (tipImageview.getVisibility() == VISIBLE) {
			tipImageview.setVisibility(GONE);
		}
	}
}
