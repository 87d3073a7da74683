/* Stand-in for the circleprogress library's ArcProgress, which is not served here: an arc of progress/max with the number in its middle. */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    /**
     * Unlike the library's ArcProgress, which reads arc_max, colors and sizes from attrs, this
     * stub passes attrs only to View and keeps max 100.
     */
    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 12f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(Color.rgb(230, 81, 0));
        canvas.drawArc(oval, 135, max > 0 ? 270f * progress / max : 0, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(getHeight() / 3f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.valueOf(progress), getWidth() / 2f, (getHeight() + paint.getTextSize() / 2) / 2, paint);
    }
}
