package app.attachment2;

import mitanix.chat.image.ImageLoader;
import mitanix.chat.image.ImageResult;

import androidx.collection.LruCache;

// Sizes cache entries by their bitmap bytes plus the length of their raw data
public class BitmapSizer extends LruCache implements ImageLoader.CacheRef {
	/**
	 * Each entry's size is its bitmap bytes plus its raw data length.
	 */
	public BitmapSizer(int pMaxSize) {
		super(pMaxSize);
	}

	@Override
	public int sizeOf(Object pKey, Object pValue/*ImageResult*/) {
		ImageResult imageResult = (ImageResult) pValue;

		// Example: 400 row bytes times 300 rows plus 5,000 data bytes gives 125,000.
		final int bitmapSize = imageResult.bitmap.getRowBytes() * imageResult.bitmap.getHeight()
				+ (imageResult.data != null ? imageResult.data.length : 0)
				;

		return bitmapSize;
	}
}
