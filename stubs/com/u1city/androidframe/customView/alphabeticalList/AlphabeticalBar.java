package com.u1city.androidframe.customView.alphabeticalList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the maker's letter bar: the letters A to Z and # down its height; touching or
 * dragging over it reports the letter under the finger, and lifting the finger ends it.
 */
public class AlphabeticalBar extends View {
    private static final String[] LETTERS = "A B C D E F G H I J K L M N O P Q R S T U V W X Y Z #".split(" ");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private String current;

    public AlphabeticalBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.7f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            current = null;
            listener.onLetterChangeEnd();
            return true;
        }
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        String letter = LETTERS[Math.max(0, Math.min(LETTERS.length - 1, index))];
        if (!letter.equals(current)) {
            current = letter;
            listener.onLetterChanged(letter);
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onLetterChanged(String letter);

        void onLetterChangeEnd();
    }
}
