// Stand-in for guilhe's CircularProgressView library (not served here): a View that draws a ring and, over it, an
// arc of progress / max starting at the top.
package com.github.guilhe.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircularProgressView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public CircularProgressView(Context context) { this(context, null); }

    public CircularProgressView(Context context, AttributeSet attrs) {
        // Only View sees attrs: the colours and the 8dp stroke are fixed here, whereas the library
        // reads them from its XML attributes.
        super(context, attrs);
        float thickness = 8 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(thickness);
        backgroundPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(thickness);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.BLUE);
    }

    public int getMax() { return max; }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() { return progress; }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = progressPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset, getWidth() - getPaddingRight() - inset,
                getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(oval, backgroundPaint);
        float fraction = max <= 0 ? 0f : Math.max(0f, Math.min(1f, progress / (float) max));
        canvas.drawArc(oval, -90f, 360f * fraction, false, progressPaint);
    }
}
