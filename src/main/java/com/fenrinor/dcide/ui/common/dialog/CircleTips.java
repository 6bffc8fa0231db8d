/*
 * A Toast subclass that shows short tips centred vertically, using custom layouts. A shared
 * instance is built lazily from view_circle_view_tips. It is inflated once, against whatever
 * context AppContext reports as current. makeCircleTips reuses that instance and only swaps its
 * duration and message. The makeTransportTips and makeTransportTipsEx factories instead build a
 * new toast on every call, from transport_view_tips or transport_view_tips_ex. The two show
 * helpers display a tip and then write its icon and text through setIcon and setText. Those
 * methods find the child views by id inside the toast's own view.
 */
package com.fenrinor.dcide.ui.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrinor.dcide.AppContext;
import com.fenrinor.dcide.R;

public class CircleTips extends Toast {

	private CircleTips(Context context) {
		super(context);
	}

	/**
	 * Created on the first getInstance call and then kept. It holds the context that was current
	 * at that moment for as long as it lives.
	 */
	private static CircleTips instance;

	/**
	 * Synchronized so that two first callers cannot both build and inflate an instance.
	 */
	public static synchronized CircleTips getInstance() {
		if (null == instance) {
			Context con = AppContext.getInstance().getCurrentContext();
			instance = new CircleTips(con);
			LayoutInflater inflater = (LayoutInflater) con
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.view_circle_view_tips, null);
			instance.setView(v);
			// CENTER_VERTICAL with zero offsets, so only the vertical placement is fixed here.
			instance.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		}

		return instance;
	}

	/**
	 * Resolves the resource id through the given context, then delegates to the CharSequence
	 * variant.
	 */
	public static CircleTips makeTransportTips(Context context, int resId,
									   int duration) {
		return makeTransportTips(context, context.getResources().getText(resId),
				duration);
	}

	public static CircleTips makeTransportTips(Context context, CharSequence text,
									   int duration) {
		CircleTips result = new CircleTips(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.transport_view_tips, null);

		TextView tv = (TextView) v.findViewById(R.id.tips_msg);
		tv.setText(text);

		result.setView(v);
		result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		result.setDuration(duration);

		return result;
	}

	public synchronized static CircleTips makeCircleTips(Context context, String text,
												 int duration) {

		// This is the shared toast, so a second call replaces the message and duration of a tip
		// that may still be on screen.
		instance = CircleTips.getInstance();

		instance.setDuration(duration);

		TextView tv = (TextView) instance.getView().findViewById(R.id.tips_msg);
		tv.setText(text);

		return instance;
	}

	// Transport View Ex

	public static void showTransportTipsEx(int drawable, int strid) {
		CircleTips tips = CircleTips.makeTransportTipsEx(AppContext.getInstance(),
				strid, Toast.LENGTH_SHORT);
		// The toast is shown first, and its icon and text are then rewritten in the same view.
		// setIcon throws if the inflated layout has no tips_icon.
		tips.show();
		tips.setIcon(drawable);
		// Toast.setText(int) resolves the string and passes it to the setText(CharSequence)
		// override below.
		tips.setText(strid);
	}

	// Transport View
	public static void showTransportTips(int drawable, int strid) {
		CircleTips tips = CircleTips.makeTransportTips(AppContext.getInstance(), strid,
				Toast.LENGTH_SHORT);
		// Same order as the Ex variant: show, then fill icon and text, here on the
		// transport_view_tips layout.
		tips.show();
		tips.setIcon(drawable);
		tips.setText(strid);
	}

	public static CircleTips makeTransportTipsEx(Context context, int resId,
										 int duration) {
		return makeTransportTipsEx(context, context.getResources().getText(resId),
				duration);
	}

	/**
	 * Identical to makeTransportTips except that it inflates transport_view_tips_ex.
	 */
	public static CircleTips makeTransportTipsEx(Context context, CharSequence text,
										 int duration) {
		CircleTips result = new CircleTips(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.transport_view_tips_ex, null);

		TextView tv = (TextView) v.findViewById(R.id.tips_msg);
		tv.setText(text);

		result.setView(v);
		result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		result.setDuration(duration);

		return result;
	}

	/**
	 * Updates the icon of this tip; throws if its layout has no icon view.
	 */
	public void setIcon(int drawable) {
		// The view must come from a layout containing tips_icon.
		View v = getView();
		ImageView icon = (ImageView) v.findViewById(R.id.tips_icon);
		if (icon == null)
			throw new RuntimeException(
					"This Toast was not created with Toast.makeText()");
		icon.setImageResource(drawable);
	}

	/**
	 * Updates the text of this tip; throws if its layout has no message view.
	 */
	@Override
	public void setText(CharSequence s) {
		View v = getView();
		TextView tv = (TextView) v.findViewById(R.id.tips_msg);
		if (tv == null)
			throw new RuntimeException(
					"This Toast was not created with Toast.makeText()");
		tv.setText(s);
	}
}
