/*
 * Draws a one-row progress bar: a reached segment, a percentage label, then an unreached segment.
 * Colours, bar heights and label settings are read once from style attributes in the constructor;
 * only max and progress change later, through setters that clamp and redraw. onMeasure takes the
 * height of the tallest of label and bars, and onDraw splits the width left after the label in the
 * ratio progress/max.
 */
package com.lorsaro.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorsaro.expert.R;

/**
 * Horizontal bar: the reached part, the percentage text, then the unreached part.
 */
public class NumberProgressBar extends View {
    private int mMax, mProgress;
    private final int mReachedColor, mUnreachedColor, mTextColor;
    private final float mReachedBarHeight, mUnreachedBarHeight, mTextSize, mTextOffset;
    private final boolean mTextVisible;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.numberProgressBarStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NumberProgressBar, R.attr.numberProgressBarStyle, R.style.NumberProgressBar_Default);
        mProgress = a.getInt(R.styleable.NumberProgressBar_progress_current, 0);
        mMax = a.getInt(R.styleable.NumberProgressBar_progress_max, 100);
        mReachedBarHeight = a.getDimension(R.styleable.NumberProgressBar_progress_reached_bar_height, 2);
        mReachedColor = a.getColor(R.styleable.NumberProgressBar_progress_reached_color, 0xFF3498DB);
        mTextColor = a.getColor(R.styleable.NumberProgressBar_progress_text_color, 0xFF3498DB);
        mTextOffset = a.getDimension(R.styleable.NumberProgressBar_progress_text_offset, 2);
        mTextSize = a.getDimension(R.styleable.NumberProgressBar_progress_text_size, 24);
        // An attribute value of 0 shows the label; any other value hides it, and a hidden label
        // then takes neither width in onDraw nor height in onMeasure.
        mTextVisible = a.getInt(R.styleable.NumberProgressBar_progress_text_visibility, 0) == 0;
        mUnreachedBarHeight = a.getDimension(R.styleable.NumberProgressBar_progress_unreached_bar_height, 1);
        mUnreachedColor = a.getColor(R.styleable.NumberProgressBar_progress_unreached_color, 0xFFCCCCCC);
        a.recycle();
        // Set here so that the ascent and descent used in onMeasure match the label onDraw paints.
        mPaint.setTextSize(mTextSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a label 28 px tall with bars of 2 and 1 px gives 28; with the label hidden it
        // gives 2.
        float h = Math.max(mTextVisible ? mPaint.descent() - mPaint.ascent() : 0, Math.max(mReachedBarHeight, mUnreachedBarHeight));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize((int) Math.ceil(h) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division: progress 33 of max 200 gives 3300 / 200 = 16, shown as 16%.
        String text = mProgress * 100 / mMax + "%";
        float textWidth = mTextVisible ? mPaint.measureText(text) + 2 * mTextOffset : 0;
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight(), cy = getHeight() / 2f;
        // Example: 1000 px wide, no padding, a label 60 px wide with offsets, progress 50 of 100:
        // reached = 940 * 50 / 100 = 470, the label starts at 470 + offset and the unreached bar
        // runs from 530 to 1000.
        float reached = left + (right - left - textWidth) * mProgress / mMax;
        mPaint.setColor(mReachedColor);
        if (mProgress > 0) canvas.drawRect(left, cy - mReachedBarHeight / 2, reached, cy + mReachedBarHeight / 2, mPaint);
        if (mTextVisible) {
            mPaint.setColor(mTextColor);
            // ascent is negative, so this baseline centres the glyphs vertically on cy.
            canvas.drawText(text, reached + mTextOffset, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        }
        mPaint.setColor(mUnreachedColor);
        if (reached + textWidth < right) canvas.drawRect(reached + textWidth, cy - mUnreachedBarHeight / 2, right, cy + mUnreachedBarHeight / 2, mPaint);
    }

    public void setMax(int max) {
        if (max > 0) {
            mMax = max;
            // Lowering max pulls progress down so it never exceeds max; non-positive values are
            // ignored.
            mProgress = Math.min(mProgress, max);
            invalidate();
        }
    }

    /** Values above the maximum show as a full bar. */
    public void setProgress(int progress) {
        if (progress >= 0) {
            mProgress = Math.min(progress, mMax);
            invalidate();
        }
    }

    public int getProgress() {
        return mProgress;
    }
}
