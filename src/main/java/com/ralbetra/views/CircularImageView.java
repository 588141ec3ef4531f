/*
 * Draws its drawable as a circle with an optional coloured ring behind it. The constructor reads
 * the border and shadow settings from styled attributes. onDraw turns the drawable into a bitmap,
 * scales it to the smaller side of the canvas and paints it through a clamped shader as a circle.
 * The border circle is drawn first, so the image covers its middle. onMeasure reuses the diameter
 * from the last draw when the parent sets no size.
 */
package com.ralbetra.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ralbetra.R;

import app.text.CommonUtils;

public class CircularImageView extends ImageView {

    public Paint imagePaint;
    public Paint borderPaint;

    public int diameter;
    public int borderWidth;

    /**
     * Replaced on every draw; it is null whenever the view has no drawable.
     */
    public Bitmap cachedBitmap;

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.circularImageViewStyle);
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
                R.styleable.pullToRefreshAttrs, R.attr.circularImageViewStyle, 0);
        // Attribute 0 turns the border on and defaults to true, index 2 is the width and index 1
        // the colour; index 3 turns the shadow on and defaults to false.
        if (styledAttributes.getBoolean(0, true)) {
            float density = context.getResources().getDisplayMetrics().density;
            // This is 4 dp rounded to whole pixels; at density 2.0 it gives (int) 8.5 = 8 px.
            int defaultBorderSize = (int) (density * 4.0f + 0.5f);
            setBorderWidth(styledAttributes.getDimensionPixelOffset(2, defaultBorderSize));
            setBorderColor(styledAttributes.getColor(1, Color.WHITE));
        }
        if (styledAttributes.getBoolean(3, false)) {
            // Shadow layers on shapes draw only with software rendering, hence the software layer.
            // A zero radius would remove the layer; 4 px fits the 4 px the circles leave free.
            setLayerType(LAYER_TYPE_SOFTWARE, borderPaint);
            borderPaint.setShadowLayer(4.0f, 0.0f, 0.0f, Color.BLACK);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        Bitmap bmp;

        // With no drawable, cachedBitmap becomes null and nothing is drawn.
        if (drawable == null) {
            bmp = null;
        } else if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A drawable with no intrinsic size (-1, e.g. a colour) is drawn at the canvas size.
            int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : canvas.getWidth();
            int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : canvas.getHeight();
            // Drawables that are not bitmaps are rendered into a new ARGB bitmap on each draw, at
            // the size chosen above.
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(bmp);
            drawable.setBounds(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
            drawable.draw(bitmapCanvas);
        }
        cachedBitmap = bmp;

        if (cachedBitmap != null) {

            // Calculate the diameter of the resulting circular image
            diameter = canvas.getWidth();
            // The diameter is the smaller side of the canvas, so a 200 by 150 canvas gives 150 and
            // the circle fits without cropping.
            if (canvas.getHeight() < diameter)
                diameter = canvas.getHeight();

            // Scale the bitmap to match the resulting image diameter
            BitmapShader shader = new BitmapShader(Bitmap.createScaledBitmap(cachedBitmap,
                    diameter, diameter, false), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The bitmap is scaled to diameter by diameter without filtering, so a non-square
            // image is stretched to fit, not cropped.
            imagePaint.setShader(shader);

            // Both circles are centred at this value plus borderWidth. The border radius is
            // (diameter - 2 * borderWidth) / 2 + borderWidth - 4; with diameter 150 and border 8
            // that is 67 + 8 - 4 = 71. The image radius is this same value minus 4.
            int center = CommonUtils.solveForThird(borderWidth, 2, diameter, 2);

            // Draw the border circle
            canvas.drawCircle(center + borderWidth, center + borderWidth,
                    (diameter - borderWidth * 2) / 2 + borderWidth - 4.0f, borderPaint);

            // Draw the image inside the border
            canvas.drawCircle(center + borderWidth, center + borderWidth,
                    CommonUtils.solveForThird(borderWidth, 2, diameter, 2) - 4.0f, imagePaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = 0;
        int measuredHeight = 0;

        // Measured width
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED spec the size comes from the last onDraw, so it is 0 before the
        // first draw.
        if (widthMode != MeasureSpec.EXACTLY && widthMode != MeasureSpec.AT_MOST) {
            measuredWidth = diameter;
        } else {
            measuredWidth = widthSize;
        }

        // Measured height
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY && heightMode != MeasureSpec.AT_MOST) {
            measuredHeight = diameter;
        } else {
            measuredHeight = heightSize;
        }

        // Two extra pixels are always added to the height, whatever the mode.
        setMeasuredDimension(measuredWidth, measuredHeight + 2);
    }

    public void setBorderColor(int borderColor) {
        // It is null only if called from the superclass constructor before the paints exist;
        // invalidate still runs.
        if (borderPaint != null) borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        // requestLayout comes before invalidate because the width change can alter the measured
        // size as well as the drawing.
        requestLayout();
        invalidate();
    }

}
