package unnamed;

import android.graphics.Paint;

public class TextMeasureUtil {

	/** The width in pixels of text drawn at textSize pixels. */
	public static float measureTextWidth(String text, float textSize) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		return paint.measureText(text);
	}
}
