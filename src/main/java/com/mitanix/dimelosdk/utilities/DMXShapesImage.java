/*
 * Clips an ImageView's content to the shape of a drawable. Each frame it draws the shape into an
 * offscreen ARGB bitmap, draws the image inside a SRC_IN layer so the image survives only where
 * the shape has pixels, and copies the result onto the view canvas. setFrame supplies the bounds
 * that onDraw needs. The bitmap is reused while the view size stays the same.
 */
package com.mitanix.dimelosdk.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class DMXShapesImage extends AppCompatImageView {

    public Paint backgroundPaint;
    /**
     * Paint for the content layer; SRC_IN keeps content pixels only where the shape pixels below
     * them exist.
     */
    public Paint maskPaint;

    public Drawable shapeDrawable;

    public Rect bounds;
    public RectF boundsF;

    /**
     * Offscreen bitmap. bufferWidth and bufferHeight record its size, and zero values force a
     * full-size bitmap on the next draw.
     */
    public Bitmap buffer;
    public int bufferWidth;
    public int bufferHeight;

    public DMXShapesImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public void setShapeDrawable(int resourceId) {

        initPaints();
    }

    /**
     * Sets the callback so the drawable's own invalidations reach invalidateDrawable. If bounds
     * are not known yet, setFrame applies them later.
     */
    public void setShapeDrawable(Drawable drawable){
        shapeDrawable = drawable;
        if(drawable != null){
            drawable.setCallback(this);
            if(bounds != null){
                drawable.setBounds(bounds);
            }
        }
        initPaints();
        invalidate();
    }

    /**
     * The 1x1 placeholder bitmap and the zeroed sizes make onDraw allocate a full-size bitmap
     * before its first real use.
     */
    public final void initPaints(){
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.BLACK);

        maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        buffer = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bufferWidth = 0;
        bufferHeight = 0;
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        // Forwards states such as pressed or focused to the shape, so a state-list shape follows
        // the view.
        if(shapeDrawable!=null && shapeDrawable.isStateful()){
            shapeDrawable.setState(this.getDrawableState());
        }

        if(isDuplicateParentStateEnabled()){
            // With parent state duplicated, the redraw is scheduled for the next animation frame.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Without this, the view would reject invalidation and animation requests coming from the
        // shape drawable.
        return who == shapeDrawable || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        if(drawable == shapeDrawable){
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        if(bounds == null){
            // bounds are only known once setFrame has run
            return;
        }

        int width = bounds.width();
        int height = bounds.height();

        if(width == 0 || height == 0){
            return;
        }

        // Reallocates only on a size change; otherwise the last frame's pixels are cleared so they
        // cannot show through.
        if(width != bufferWidth || height != bufferHeight){
            buffer.recycle();
            buffer = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888);
            bufferWidth = width;
            bufferHeight = height;
        } else {
            buffer.eraseColor(Color.TRANSPARENT);
        }

        Canvas bufferCanvas = new Canvas(buffer);

        // draw the content you want to mask=show to the bitmapCanvas as usual
        if(shapeDrawable != null){
            int saved = bufferCanvas.save();

            // mask/background
            shapeDrawable.draw(bufferCanvas);

            // the foreground/content
            bufferCanvas.saveLayer(boundsF, maskPaint, Canvas.ALL_SAVE_FLAG);
            // The image is drawn into the layer. When restoreToCount pops the layer, it is blended
            // onto the shape with SRC_IN, which masks it.
            super.onDraw(bufferCanvas);

            // cleanup
            bufferCanvas.restoreToCount(saved);
        } else {
            // With no shape, the image is drawn unmasked through the same bitmap.
            super.onDraw(bufferCanvas);
        }

        // transfer to our view _canvas_
        canvas.drawBitmap(buffer, bounds.left, bounds.top, null);
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        boolean result = super.setFrame(l, t, r, b);

        // Bounds start at the origin with the view's size: a frame of (10, 20, 110, 70) gives 0,
        // 0, 100, 50.
        bounds = new Rect(0, 0, r-l, b-t);
        boundsF = new RectF(bounds);

        if(this.shapeDrawable != null){
            this.shapeDrawable.setBounds(this.bounds);
        }
        return result;
    }


}
