package net.prinevan.ad;

import android.content.Context;
import android.util.AttributeSet;

import net.prinevan.ad.util.AdLayoutLog;

/**
 * The menu ad layout. It listens to its own ad events and logs them.
 */
public class AdLayout extends AdLayoutView implements AdapterAdListener {

	public AdLayout(Context context) {
		super(context);
		// Both constructors make the layout its own listener, so its ad events are logged from the
		// start.
		setAdListener(this);
	}

	public AdLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdListener(this);
	}

	@Override
	public void onReceiveAd() {
		AdLayoutLog.i("Ad received.");
	}

	@Override
	public void onFailedToReceiveAd(Exception e) {
		// A null message is logged as "null".
		AdLayoutLog.e("Failed to receive ad: " + e.getMessage());
	}

	@Override
	public void onClickAd() {
		AdLayoutLog.i("Ad clicked.");
	}
}
