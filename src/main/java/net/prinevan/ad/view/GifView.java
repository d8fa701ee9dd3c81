/*
 * Decodes GIF bytes with ImageDecoder, scales the target size by the factor given to the
 * constructor, shows the drawable, and starts it when it is animated. A decode failure is logged
 * and leaves the view's previous drawable in place.
 */
package net.prinevan.ad.view;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.prinevan.ad.util.AdLayoutLog;

/**
 * Shows an animated GIF, its size multiplied by scale.
 */
public class GifView extends ImageView {

	private float mScale;

	public GifView(Context context, float scale) {
		super(context);
		mScale = scale;
	}

	public void setGifImage(byte[] gif) {
		try {
			Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(gif)),
					new ImageDecoder.OnHeaderDecodedListener() {
						@Override
						public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info,
								ImageDecoder.Source source) {
							// Rounds to the nearest pixel: a 33x21 GIF at scale 1.5 gives 49.5+0.5
							// and 31.5+0.5, so 50x32.
							decoder.setTargetSize((int) (info.getSize().getWidth() * mScale + 0.5f),
									(int) (info.getSize().getHeight() * mScale + 0.5f));
						}
					});
			setImageDrawable(drawable);
			// A still image decodes to a drawable that is not Animatable, so it is only shown.
			if (drawable instanceof Animatable) {
				((Animatable) drawable).start();
			}
		} catch (IOException e) {
			AdLayoutLog.e("Decode GIF failed: " + e.toString());
		}
	}
}
