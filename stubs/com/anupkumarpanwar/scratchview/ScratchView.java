package com.anupkumarpanwar.scratchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * Stand-in for the ScratchView library, which can't be had here: a solid layer over what lies
 * under it, kept as a grid of cells. A finger dragging over it clears the cells within its reach;
 * the listener hears the cleared fraction (0 to 1) each time it grows, and onRevealed once all is
 * clear. mask() covers it all again.
 */
public class ScratchView extends View {

    private static final int GRID = 20;
    private static final int REACH = 2;

    public interface IRevealListener {
        void onRevealed(ScratchView scratchView);

        void onRevealPercentChangedListener(ScratchView scratchView, float revealPercent);
    }

    private final boolean[][] cleared = new boolean[GRID][GRID];
    private final Paint paint = new Paint();
    private int clearedCount;
    private IRevealListener revealListener;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(158, 158, 158));
    }

    public void setRevealListener(IRevealListener revealListener) {
        this.revealListener = revealListener;
    }

    public void mask() {
        for (boolean[] row : cleared) {
            Arrays.fill(row, false);
        }
        clearedCount = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isShown() || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        int column = (int) (event.getX() * GRID / getWidth());
        int row = (int) (event.getY() * GRID / getHeight());
        int before = clearedCount;
        for (int r = Math.max(0, row - REACH); r <= Math.min(GRID - 1, row + REACH); r++) {
            for (int c = Math.max(0, column - REACH); c <= Math.min(GRID - 1, column + REACH); c++) {
                if (!cleared[r][c]) {
                    cleared[r][c] = true;
                    clearedCount++;
                }
            }
        }
        if (clearedCount > before) {
            invalidate();
            if (revealListener != null) {
                revealListener.onRevealPercentChangedListener(this, clearedCount / (float) (GRID * GRID));
                if (clearedCount == GRID * GRID) {
                    revealListener.onRevealed(this);
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth(), height = getHeight();
        for (int r = 0; r < GRID; r++) {
            for (int c = 0; c < GRID; c++) {
                if (!cleared[r][c]) {
                    canvas.drawRect(c * width / GRID, r * height / GRID, (c + 1) * width / GRID, (r + 1) * height / GRID, paint);
                }
            }
        }
    }
}
