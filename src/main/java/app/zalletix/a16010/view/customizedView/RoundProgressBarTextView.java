/*
 * Draws a full ring in the background colour, then a main-colour arc over it inside the view's
 * bounds, then the progress text on top; setProgress clamps the value and redraws.
 */
package app.zalletix.a16010.view.customizedView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.zalletix.a16010.R;

/**
 * A ring that fills clockwise with the progress (0 to 100), with the percent in its middle.
 */
public class RoundProgressBarTextView extends View {
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public RoundProgressBarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(4 * density);
        mTextPaint.setTextSize(12 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(getResources().getColor(R.color.dark_text_color));
    }

    public void setProgress(int progress) {
        // Clamps to the range 0 to 100, so 130 shows as 100% and -5 as 0%.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the thick ring from being clipped at the view's
        // edges; a non-square view gets an oval ring.
        float inset = mRingPaint.getStrokeWidth() / 2;
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        mRingPaint.setColor(getResources().getColor(R.color.background_color));
        canvas.drawArc(mOval, 0, 360, false, mRingPaint);
        mRingPaint.setColor(getResources().getColor(R.color.main_color));
        // Starts at -90 degrees, the top; a progress of 25 sweeps 360 * 25 / 100 = 90 degrees.
        canvas.drawArc(mOval, -90, 360 * mProgress / 100f, false, mRingPaint);
        // Ascent is negative and descent positive, so subtracting their mean centres the text
        // vertically.
        float baseline = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mProgress + "%", getWidth() / 2f, baseline, mTextPaint);
    }
}
