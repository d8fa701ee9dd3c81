/*
 * Shows one ad inside a relative layout: the ad is fetched when the window first becomes visible
 * and drawn either as an icon-and-text row or as an image or GIF banner. A tap opens the ad's
 * link, records the click for install tracking and reports the click. The fetch goes through
 * GetCloudAdUtil with this view as the callback; onReceiveMenueAd passes the ad to setAdData,
 * which posts it to the handler. The handler builds the view, swaps it in and stores it as
 * mCurrentAd, which onClick later reads. mInitAd stops further fetches once an ad has been
 * displayed.
 */
package net.prinevan.ad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;

import net.prinevan.ad.bean.AdLayoutBean;
import net.prinevan.ad.bean.BannerAdBean;
import net.prinevan.ad.bean.CVRActionBean;
import net.prinevan.ad.bean.IconTextAdBean;
import net.prinevan.ad.http.HttpHandler;
import net.prinevan.ad.manager.AdManager;
import net.prinevan.ad.util.GetCloudAdInterface;
import net.prinevan.ad.util.GetCloudAdUtil;
import net.prinevan.ad.view.GifView;

import org.json.JSONException;
import org.json.JSONObject;

class AdLayoutView extends RelativeLayout implements OnClickListener, GetCloudAdInterface {

	private float mScale = 1;
	private String mLanguage;
	private String mSdkKey;
	private AdLayoutBean mCurrentAd;
	private AdapterAdListener mAdapterListener;
	private Object mAdapterListenerLock = new Object();
	private boolean mInitAd = false;
	/**
	 * Message code for "show this ad"; only this value is handled below.
	 */
	private static final byte UPDATE_AD = 1;
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this view, so all
	 * view building and swapping runs on that thread, whatever thread setAdData was called from.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

				case UPDATE_AD:
					AdLayoutBean ad = (AdLayoutBean) msg.obj;
					// Type "1" is the icon-and-text ad and "2" is the banner; any other type is
					// dropped and no listener call is made.
					if(ad.getAdType().equals("1")){
						try {
							View adView = createIconTextAd((IconTextAdBean) ad);
							if(adView != null){
								displayView(adView);
								// mInitAd is set only after a view is shown, so a failed attempt
								// lets the next visibility change fetch again.
								mInitAd = true;
							}
							mCurrentAd = ad;
							synchronized(mAdapterListenerLock) {
								if(mAdapterListener != null){
									mAdapterListener.onReceiveAd();
								}
							}
						} catch(Exception e){
							Log.e("AdLayout", e.toString());
							if(mAdapterListener != null){
								mAdapterListener.onFailedToReceiveAd(e);
							}
						}
					} else if(ad.getAdType().equals("2")){
						try {
							// A banner without image bytes counts as a failure, and the old view
							// stays in place.
							if(ad.getImageData() != null){
								View adView = createBannerAd((BannerAdBean) ad);
								if(adView != null){
									displayView(adView);
									mInitAd = true;
								}
								mCurrentAd = ad;
								synchronized(mAdapterListenerLock) {
									if(mAdapterListener != null){
										mAdapterListener.onReceiveAd();
									}
								}
							} else {
								Log.e("AdLayout", "Banner image data is null.");
								if(mAdapterListener != null){
									mAdapterListener.onFailedToReceiveAd(new Exception("Banner image data is null."));
								}
							}
						} catch(Exception e){
							Log.e("AdLayout", e.toString());
							if(mAdapterListener != null){
								mAdapterListener.onFailedToReceiveAd(e);
							}
						}
					} 
					break;

			}
		}
	};

	AdLayoutView(Context context) {
		super(context);
		initView();
	}

	AdLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		
		// Pixels per dp, used to size views and rescale bitmaps (e.g. 2.0 on a 320 dpi screen).
		mScale = getContext().getResources().getDisplayMetrics().density;

		// ARGB color: alpha 0xbf (191/255, about 75% opaque) over a dark blue-grey.
		setBackgroundColor(0xbf22202f);
		
		LayoutParams paramsMenueAdView = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(paramsMenueAdView);
		
		mLanguage = getContext().getResources().getConfiguration().locale.getLanguage();
		// Falls back to "en" when the locale gives no language.
		if (mLanguage == null || mLanguage.length() == 0) {
			mLanguage = "en";
		}
		
		mSdkKey = AdManager.getpublisherId("AD_LAYOUT_SDK_KEY", getContext());
		// A missing key is only logged; the empty or null key is still sent later with
		// click-tracking records.
		if(mSdkKey == null || mSdkKey.equals("")){
			Log.e("AdLayout", "Get AD_LAYOUT_APP_ID failed");
		}
	}
	
	private View createIconTextAd(IconTextAdBean iconTextAd){
		
		// 50 dp converted to pixels and rounded, e.g. 50 × 1.5 + 0.5 = 75.5, which becomes 75 px.
		int h = (int) (50.0f * mScale + 0.5f);
		RelativeLayout adView = new RelativeLayout(getContext());
		LayoutParams adViewLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT,
				h);
		adView.setLayoutParams(adViewLayoutParams);

		LinearLayout iconAndTextLayout = new LinearLayout(getContext());
		LayoutParams iconAndTextLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.FILL_PARENT);
		iconAndTextLayout.setLayoutParams(iconAndTextLayoutParams);
		
		LayoutParams iconLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.FILL_PARENT);
		
		// Fixed ids (17 for the icon, 18 for download, 19 for the text) let the RelativeLayout
		// rules below refer to sibling views.
		int iconID = 17;
		ImageView icon = new ImageView(getContext());
		icon.setId(iconID);
		icon.setPadding(8, 2, 3, 2);
		icon.setLayoutParams(iconLayoutParams);

		if (iconTextAd.getImageData() != null && iconTextAd.getImageData().length > 0) {
			// If the bytes cannot be decoded, the bitmap is null and getDensity throws; the
			// handler's catch turns this into onFailedToReceiveAd.
			Bitmap iconBitmap = BitmapFactory.decodeByteArray(iconTextAd.getImageData(), 0, iconTextAd.getImageData().length);
			// Divides the bitmap's density by the scale, e.g. 320 / 2.0 = 160; a lower bitmap
			// density makes the drawable scale up when it is drawn on the denser screen.
			int reDensity = (int) (iconBitmap.getDensity() / mScale);
			iconBitmap.setDensity(reDensity);
			icon.setImageBitmap(iconBitmap);
		}

		iconAndTextLayout.addView(icon);

		LayoutParams wordLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		int adTextID = 19;
		TextView word = new TextView(getContext());
		word.setId(adTextID);
		word.setTextColor(ColorStateList.valueOf(Color.WHITE));
		word.setEllipsize(TextUtils.TruncateAt.END);
		word.setMaxLines(3);
		word.setTextSize(14);
		word.setPadding(3, 2, 3, 2);
		word.setGravity(Gravity.CENTER);
		word.setLayoutParams(wordLayoutParams);
		word.setText(iconTextAd.getText());
		
		iconAndTextLayout.addView(word);

		ImageView downloadIcon = new ImageView(getContext());

		int downloadID = 18;
		downloadIcon.setId(downloadID);
		
		// Read as a classpath resource next to this class; if the image is missing, the null
		// bitmap makes the next line throw, and the handler reports a failure.
		Bitmap downloadpng = getImageFromAssetFile("adlayout_ad_download.png");
		int reDownDensity = (int) (downloadpng.getDensity() / mScale);
		downloadpng.setDensity(reDownDensity);
		
		downloadIcon.setImageBitmap(downloadpng);

		LayoutParams lpDownloadIcon = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lpDownloadIcon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lpDownloadIcon.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		downloadIcon.setPadding(8, 2, 5, 0);
		
		LayoutParams lpIconAndTextLayout = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lpIconAndTextLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Keeps the icon and text to the left of the download icon (id 18) so the two do not
		// overlap.
		lpIconAndTextLayout.addRule(RelativeLayout.LEFT_OF, downloadID);
		lpIconAndTextLayout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

		adView.addView(iconAndTextLayout, lpIconAndTextLayout);
		adView.addView(downloadIcon, lpDownloadIcon);
		
		return adView;
	}
	
	/**
	 * Wraps the banner in a full-width container; a banner image type other than 1 or 2 yields an
	 * empty container, which is still displayed.
	 */
	private View createBannerAd(BannerAdBean bannerAd){
		
		RelativeLayout adView = new RelativeLayout(getContext());
		LayoutParams adViewLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		adView.setLayoutParams(adViewLayoutParams);
		
		// 1: static image, 2: animated GIF
		if(bannerAd.getBannerAdImageType() == 1){
			
			ImageView banner = new ImageView(getContext());
			if (bannerAd.getImageData() != null) {
				Bitmap iconBitmap = BitmapFactory.decodeByteArray(bannerAd.getImageData(), 0, bannerAd.getImageData().length);
				int reDensity = (int) (iconBitmap.getDensity() / mScale);
				iconBitmap.setDensity(reDensity);
				banner.setImageBitmap(iconBitmap);
			}
			adView.addView(banner);
		} else if(bannerAd.getBannerAdImageType() == 2){
			
			GifView banner = new GifView(getContext(), mScale);
			if (bannerAd.getImageData() != null) {
				banner.setGifImage(bannerAd.getImageData());
			}
			adView.addView(banner);
		}
		
		return adView;
	}

	/**
	 * Returns null on any failure, since exceptions are only printed.
	 */
	private Bitmap getImageFromAssetFile(String fileName) {

		Bitmap image = null;
		try {
			InputStream is = getClass().getResourceAsStream(fileName);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;
	}
	
	/**
	 * Removes the previous ad so only one ad view is ever a child.
	 */
	private void displayView(View view){
		
		removeAllViews();
		addView(view);
	}

	/**
	 * Set the Advertisement data for the Menue Ad Area
	 * 
	 * @param ad The Advertisement data for the Menue Ad Area 
	 */
	public void setAdData(AdLayoutBean ad) {
		
		// Hands the ad to the handler instead of touching views directly.
		Message msg = new Message();
		msg.what = UPDATE_AD;
		msg.obj = ad;
		handler.sendMessage(msg);
	}
	
	/**
	 * Set AdapterListener
	 * 
	 * @param adListener the listener to notify about ad events
	 */
	void setAdListener(AdapterAdListener adListener) {
		
		// Guards the listener swap against the handler's synchronized reads.
		synchronized(mAdapterListenerLock) {
			mAdapterListener = adListener;
		}
	}

	/**
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View) 
	 */
	@Override
	public void onClick(View view) {
		
		// Acts only on taps on this layout itself, and only after an ad with a link has been
		// stored.
		if(view == this && mCurrentAd != null && mCurrentAd.getHref() != null){
			
			try {
				Uri uri = Uri.parse(mCurrentAd.getHref()); 
				Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
				getContext().startActivity(intent);
			} catch(ActivityNotFoundException e){
				Log.e("AdLayout", e.toString());
			}
			
			// Install tracking is only recorded when the receiver class is available
			boolean hasCVR = false;
			try {
				// hasCVR becomes true only if the receiver class loads; a load failure is caught
				// and leaves it false.
				Class<?> classCVRReceiver = Class.forName("net.prinevan.ad.CVRReceiver");
				if(classCVRReceiver != null){
					hasCVR = true;
				} else {
					hasCVR = false;
				}
			} catch (Throwable e1) {
				e1.printStackTrace();
			}
			
			if(hasCVR){
				
				// The record carries the package name and click time; CVRReceiver later looks it
				// up by package and uses the time for its 24-hour cutoff.
				CVRActionBean cVRAction = new CVRActionBean(
						mSdkKey,
						mCurrentAd.getAdId(),
						mCurrentAd.getPlanId(),
						mCurrentAd.getPackageName(),
						System.currentTimeMillis()
					);
				AdManager.addCVR(cVRAction);
			} 
			
			// The click report is sent on a new thread with no callback, so its result is never
			// checked.
			JSONObject jsonParam = new JSONObject();
			try {
				jsonParam.put("sessionId", AdManager.getSessionId());
				jsonParam.put("adId", mCurrentAd.getAdId());
				jsonParam.put("planId", mCurrentAd.getPlanId());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			String url = "http://ads.bannerservice.example/bbmf_boss/application_clickAdvertising.action";
			HttpHandler httpHandler = new HttpHandler(url, jsonParam.toString(), null);
			new Thread(httpHandler).start();

			if(mAdapterListener != null){
				mAdapterListener.onClickAd();
			}
		}
		
	}

	/**
	 * (non-Javadoc)
	 * @see android.view.View#onWindowVisibilityChanged(int)
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		
		// Fetches only while no ad has been shown, so each time the view becomes visible before a
		// success, a new request is sent.
		if(visibility == VISIBLE && !mInitAd){
			
			String httpUrl = "http://ads.bannerservice.example/bbmf_boss/application_getAdvertising.action";
			
			JSONObject jsonParam = new JSONObject();
			try {
				jsonParam.put("responseType", "json");
				jsonParam.put("sessionId", AdManager.getSessionId());
				jsonParam.put("adSize", "banner");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			GetCloudAdUtil getCloudAdUtil = new GetCloudAdUtil(getContext());
			getCloudAdUtil.getAdLayoutCloudAd(this, httpUrl, jsonParam.toString());
			
			// The click handler is attached only once a fetch has started.
			setOnClickListener(this);
		}
		
	}

	/**
	 * (non-Javadoc)
	 * @see net.prinevan.ad.util.GetCloudAdInterface#onReceiveMenueAd(net.prinevan.ad.bean.AdLayoutBean) 
	 */
	@Override
	public void onReceiveMenueAd(AdLayoutBean menueAd) {
		
        // A null ad is reported to the listener as a failure.
        if(menueAd != null){
			setAdData(menueAd);
        } else {
        	if(mAdapterListener != null){
        		mAdapterListener.onFailedToReceiveAd(new Exception("AdBean is null."));
        	}
        }
		
	}


	/**
	 * (non-Javadoc)
	 * @see net.prinevan.ad.util.GetCloudAdInterface#onFailedToReceiveAd(java.lang.Exception) 
	 */
	@Override
	public void onFailedToReceiveAd(Exception e) {
		
		// Passes fetch failures through to the adapter listener.
		if(mAdapterListener != null){
			mAdapterListener.onFailedToReceiveAd(e);
		}
	}

}
