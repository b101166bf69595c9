/*
 * Draws its source bitmap itself through a matrix built from two values: translation, where the
 * bitmap's centre sits in view pixels, and scale. Dragging with one pointer moves translation and
 * pinching with two changes scale, both through TouchManager; each touch only invalidates, and
 * onDraw clamps translation so a centred square crop area stays covered. The square's side is the
 * view width minus twice the padding taken from setClipImageBorderView. clip() renders the view
 * and cuts out that square. Each setImage override keeps sourceBitmap matching the displayed
 * drawable.
 */
package com.lanlanix.self.more.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 可缩放裁剪view
 */
public class ZoomCropView extends ImageView implements View.OnTouchListener {
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    /**
     * Constructors chain, so setup runs once per constructor in the chain; repeating it sets the
     * same values.
     */
    public ZoomCropView(Context context) {
        this(context, null);
        setup();
    }

    public ZoomCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setup();
    }

    public ZoomCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    private Bitmap sourceBitmap;// 原图

    private int cropWidth;// 裁剪宽度
    private int cropHeight;// 裁剪高度

    private int bitmapWidth;// 原图宽度
    private int bitmapHeight;// 原图高度

    private CropImageBorderView clipBorderView;// 裁剪边框

    /**
     * The matrix in onDraw puts the bitmap's centre at this point, so it is a centre position, not
     * a top-left offset.
     */
    private Vector2D translation = new Vector2D();// 完整图片偏移量
    private float scale = 1;// 缩放尺寸
    private boolean initialized = false;// 初始化完成
    /**
     * Set when the fit-to-view scale could not cover the crop square; onTouch then stops pinching
     * at maxScale.
     */
    private boolean scaleLimited = false;// 缩放限制

    private float maxScale = 8f; // 最大放大倍数

    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();

    public TouchManager touchManager = new TouchManager(2);

    /**
     * 初始化
     */
    private void setup() {
        // onDraw never calls super.onDraw, so this scale type does not affect what is drawn.
        super.setScaleType(ScaleType.CENTER_CROP);
        setOnTouchListener(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        sourceBitmap = toBitmap(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        sourceBitmap = toBitmap(getDrawable());
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        sourceBitmap = toBitmap(getDrawable());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 设置裁剪边框
     */
    public void setClipImageBorderView(CropImageBorderView clipBorderView){
        this.clipBorderView = clipBorderView;
        // Until this is called horizontalPadding is 0 and the crop square is as wide as the view.
        horizontalPadding = clipBorderView.getmHorizontalPadding();
    }

    private int horizontalPadding;// 水平空白距离

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        if (d == null)
            return; // Don't crash when there is no drawable
        if (sourceBitmap == null)
            return; // Nor when there is no bitmap
        // Example: width 1080 with padding 90 gives a 900×900 crop square.
        cropWidth = getWidth() - horizontalPadding * 2;
        cropHeight = cropWidth;// 裁剪区域为正方形

        bitmapWidth = sourceBitmap.getWidth();
        bitmapHeight = sourceBitmap.getHeight();

        // 限制图片越过裁剪区域
        if (translation.getY() > (getHeight() / 2f + bitmapHeight * scale / 2f - cropHeight / 2f)) {// 限制上边界
            translation.set(translation.getX(), getHeight() / 2f + bitmapHeight * scale / 2f - cropHeight / 2f);
        }
        if (translation.getY() <= ((getHeight() + cropHeight) / 2f - bitmapHeight * scale / 2f)) {// 限制下边界
            translation.set(translation.getX(), (getHeight() + cropHeight) / 2f - bitmapHeight * scale / 2f);
        }

        // Left bound keeps the right edge at or past W - padding; the right bound keeps the left
        // edge at or before padding.
        if (translation.getX() < (getWidth() - bitmapWidth * scale / 2f - horizontalPadding)) {// 限制左边界
            translation.set(getWidth() - bitmapWidth * scale / 2f - horizontalPadding, translation.getY());
        }
        if (translation.getX() > (bitmapWidth * scale / 2f + horizontalPadding)) {// 限制右边界
            translation.set(bitmapWidth * scale / 2f + horizontalPadding, translation.getY());
        }

        // 在进行图片显示时，尽可能的将图片的宽或高与控件宽高一致进行显示
        if (!initialized) {
            int viewWidth = getWidth();
            int viewHeight = getHeight();

            // 图片长宽一半和控件长宽一半重合
            translation.set(viewWidth / 2f, viewHeight / 2f);

            float xScale = (float) viewWidth / (float) bitmapWidth;
            float yScale = (float) viewHeight / (float) bitmapHeight;

            // Example: view 1080×1600, bitmap 4000×3000, crop 900: fit scale is min(0.27, 0.533) =
            // 0.27, but height becomes 810 < 900, so the cover scale max(0.225, 0.3) = 0.3 is
            // used, giving 1200×900.
            scale = xScale < yScale ? xScale : yScale;
            if (!(scale < maxScale && bitmapWidth * scale > cropWidth && bitmapHeight * scale > cropHeight)) {
                scaleLimited = true;
                xScale = (float) cropWidth / (float) bitmapWidth;
                yScale = (float) cropHeight / (float) bitmapHeight;
                scale = xScale > yScale ? xScale : yScale;
            }

            initialized = true;

        }

        matrix.reset();

        // Moves the bitmap centre to the origin, scales around it, then moves it to translation.
        matrix.postTranslate(-bitmapWidth / 2f, -bitmapHeight / 2f);
        matrix.postScale(scale, scale);
        matrix.postTranslate(translation.getX(), translation.getY());

        canvas.drawBitmap(sourceBitmap, matrix, paint);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Must run first so the pointer count and vectors describe this event.
        touchManager.update(event);

        if (touchManager.getPressCount() == 1) {
            // Panning is not clamped here; the next onDraw clamps it.
            translation.add(touchManager.moveDelta(0));
        } else if (touchManager.getPressCount() >= 2) {
            Vector2D v1 = touchManager.getVector(0, 1);
            Vector2D v2 = touchManager.getPreviousVector(0, 1);

            float scaleDiff = v1.getLength();
            float prevDiff = v2.getLength();

            // 已达最大倍数且受限时不再缩放，也不重绘
            if (scale >= maxScale && scaleLimited) {
                return true;
            }

            if (prevDiff != 0) {
                // Scale follows the ratio of finger distances: 300 px now over 200 px before
                // multiplies it by 1.5; a zero previous distance skips the change.
                scale *= (scaleDiff / prevDiff);
            }

            // limit scale
            if (scale < maxScale) {
                // If either scaled side no longer exceeds the crop square, scale snaps to the
                // smallest value that covers it; at or above maxScale it is set to 7.9.
                if (bitmapWidth * scale > cropWidth && bitmapHeight * scale > cropHeight) {
                } else {
                    float xScale = (float) cropWidth / (float) bitmapWidth;
                    float yScale = (float) cropHeight / (float) bitmapHeight;
                    scale = xScale > yScale ? xScale : yScale;
                }
            } else {
                scale = maxScale - 0.1f;
            }
        }
        invalidate();
        // Returning true consumes every touch event.
        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        sourceBitmap = bm;
    }

    /**
     * A BitmapDrawable's own bitmap is returned; a ColorDrawable becomes 1×1 and other drawables
     * are drawn at their intrinsic size. Running out of memory returns null, which makes onDraw
     * draw nothing.
     */
    private Bitmap toBitmap(Drawable d) {
        if (d == null)
            return null;
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        }

        try {
            Bitmap bitmap = d instanceof ColorDrawable ? Bitmap.createBitmap(1, 1, bitmapConfig)
                    : Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), bitmapConfig);
            Canvas canvas = new Canvas(bitmap);
            d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            d.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * 裁剪处理
     */
    public Bitmap clip() {
        Bitmap finalBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);

        // draw runs onDraw, which sets cropWidth and cropHeight, so a source bitmap must be set
        // first.
        draw(canvas);

        // Example: 1080×1600 view with a 900 square gives offsets 90 and 350.
        int padding = (int) Math.ceil((getWidth() - cropWidth) / 2f);
        int topPadding = (int) Math.ceil((getHeight() - cropHeight) / 2f);
        return Bitmap.createBitmap(finalBitmap, padding, topPadding, cropWidth, cropHeight);

    }
}
