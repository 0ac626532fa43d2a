/*
 * Lays six equal framed cells under a full-size EditText whose text, background and cursor are
 * invisible, so taps and keys go to the input while the cells show its characters. A TextWatcher
 * copies the input into the cells after each change, and getInputContent reads the input itself.
 */
package app.zalletix.a16010.view.customView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;

/**
 * A six-character code box: one framed cell a character, filled from an input laid over the
 * cells.
 */
public class VerificationCodeView extends FrameLayout {
    /**
     * Sets both the number of cells and the input's length limit.
     */
    private static final int CODE_LENGTH = 6;
    private final EditText mInput;
    private final TextView[] mCells = new TextView[CODE_LENGTH];

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4dp converted to pixels, for example 12 at density 3. It is each cell's side margin, and
        // half of it (6) is the frame's stroke width.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        LinearLayout cells = new LinearLayout(context);
        for (int i = 0; i < CODE_LENGTH; i++) {
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(margin / 2, getResources().getColor(R.color.main_color));
            mCells[i] = new TextView(context);
            mCells[i].setBackground(frame);
            mCells[i].setGravity(Gravity.CENTER);
            mCells[i].setTextSize(20);
            mCells[i].setTextColor(getResources().getColor(R.color.dark_text_color));
            // Width 0 with weight 1 gives each cell an equal share of the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.setMargins(margin, 0, margin, 0);
            cells.addView(mCells[i], params);
        }
        addView(cells, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mInput = new EditText(context);
        // Allows at most six characters and turns letters to upper case as they are entered.
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH), new InputFilter.AllCaps()});
        mInput.setTextColor(Color.TRANSPARENT);
        mInput.setBackground(null);
        mInput.setCursorVisible(false);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // For example, "AB1" fills cells 0–2 with A, B and 1 and clears cells 3–5, so
                    // deleting characters empties their cells too.
                    mCells[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
            }
        });
        // Added after the cells, so the input lies on top and receives the touches.
        addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public String getInputContent() {
        return mInput.getText().toString();
    }
}
