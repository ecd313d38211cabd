/*
 * Custom view that draws a progress ring: a thick outer ring, a clockwise arc from the top in the
 * base colour for the clamped progress, a filled inner circle with a thin outline, and optional
 * centred text. All sizes come from the smaller side on each draw, so the view scales with its
 * bounds. Setters only store values, so callers must call refresh() to see a change.
 */
package cn.telleto.android.digitize.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形学习状态：外环及其上基色的进度弧，内圆及其中的文字。
 * 颜色 setter 接收颜色资源 id（setBaseColor 接收颜色值），refresh() 重绘。
 */
public class CircleStateView extends View {
    /**
     * Paint and oval are shared and reused across draws, so onDraw allocates nothing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /** Colour of the whole ring while nothing is done. */
    private int wholeForeground;
    /** Colour of the ring's part not yet done, once progress has begun. */
    private int strokeUndone;
    /** Colour of the inner circle's outline. */
    private int stroke;
    private int innerBackground;
    private int innerTextColor;
    private int baseColor;
    private String text;
    private int progress;
    private int minProgress;
    /** -1: up to 100. */
    private int maxProgress = -1;

    public CircleStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int color(int resId) {
        return getResources().getColor(resId, null);
    }

    public void setWholeForeground(int resId) {
        wholeForeground = color(resId);
    }

    public void setStrokeUndone(int resId) {
        strokeUndone = color(resId);
    }

    public void setStroke(int resId) {
        stroke = color(resId);
    }

    public void setInnerBackground(int resId) {
        innerBackground = color(resId);
    }

    public void setInnerTextColor(int resId) {
        innerTextColor = color(resId);
    }

    public void setBaseColor(int color) {
        baseColor = color;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * The shown progress is kept within min and max; a max of -1 means 100.
     */
    public void setProgressRange(int min, int max) {
        minProgress = min;
        maxProgress = max;
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 200×200 view: ring 20, centre (100,100), radius 90, so the stroke spans 80 to 100
        // and just touches the edge.
        float ring = Math.min(getWidth(), getHeight()) / 10f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - ring / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        // Chosen from the raw progress: with progress 0 and a minimum of 5, the ring keeps the
        // whole colour while an 18-degree arc is still drawn.
        paint.setColor(progress > 0 ? strokeUndone : wholeForeground);
        canvas.drawCircle(cx, cy, radius, paint);
        // For example, progress 130 with range (0, -1) shows 100, a full circle; progress 40 with
        // range (0, 30) shows 30.
        int shown = Math.max(minProgress, Math.min(progress, maxProgress < 0 ? 100 : maxProgress));
        if (shown > 0) {
            paint.setColor(baseColor);
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // The sweep is 3.6 degrees per unit, starting at 12 o'clock: a value of 25 gives 90
            // degrees.
            canvas.drawArc(oval, -90, 360f * shown / 100, false, paint);
        }
        // In the 200-pixel example inner is 70, which leaves a gap of half a ring width inside the
        // ring.
        float inner = radius - ring;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(innerBackground);
        canvas.drawCircle(cx, cy, inner, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(stroke);
        canvas.drawCircle(cx, cy, inner, paint);
        if (text != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(innerTextColor);
            paint.setTextSize(inner);
            paint.setTextAlign(Paint.Align.CENTER);
            // Ascent is negative, so subtracting half of descent plus ascent centres the glyphs
            // vertically on cy.
            canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
