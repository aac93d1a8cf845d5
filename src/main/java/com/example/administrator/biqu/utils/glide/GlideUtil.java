/*
 * Wraps the Glide RequestManager chosen by build and offers load variants that differ in
 * placeholder, size and transformation. The build overloads take the manager from a Context or a
 * fragment and keep a Context for the two private transformations. CircleTransform crops the
 * centre square and paints it as a circle, and BlurTransform shrinks the image eightfold and
 * box-blurs it. Each load call starts a request into the given ImageView, while loadPre only fills
 * the disk cache.
 */
package com.example.administrator.biqu.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.example.administrator.biqu.R;

/**
 * Image loading through Glide, bound to the lifecycle of the Context or fragment given to build.
 */
public class GlideUtil {
    private final RequestManager manager;
    private final Context context;

    private GlideUtil(RequestManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    public static GlideUtil build(Context context) {
        return new GlideUtil(Glide.with(context), context);
    }

    public static GlideUtil build(android.app.Fragment fragment) {
        // The fragment's activity supplies the Context for the transformations, and it is null
        // while the fragment is not attached.
        return new GlideUtil(Glide.with(fragment), fragment.getActivity());
    }

    public static GlideUtil build(android.support.v4.app.Fragment fragment) {
        return new GlideUtil(Glide.with(fragment), fragment.getActivity());
    }

    public void load(ImageView view, String url) {
        // Falls back to the circle-shaped default drawable as the placeholder.
        load(view, url, R.drawable.shape_drawable_default_circle);
    }

    public void load(ImageView view, String url, int placeholder) {
        manager.load(url).placeholder(placeholder).into(view);
    }

    /**
     * Square image cropped to width x width px, for the cover that spans the screen.
     */
    public void load(ImageView view, String url, int placeholder, int width) {
        manager.load(url).placeholder(placeholder).override(width, width).centerCrop().into(view);
    }

    public void loadWithoutPlaceholder(ImageView view, String url) {
        manager.load(url).into(view);
    }

    public void loadCircle(ImageView view, String url, int placeholder) {
        manager.load(url).placeholder(placeholder).bitmapTransform(new CircleTransform(context)).into(view);
    }

    public void loadBlur(ImageView view, String url) {
        manager.load(url).bitmapTransform(new BlurTransform(context)).into(view);
    }

    /**
     * Fetches the image into the cache without showing it.
     */
    public void loadPre(String url) {
        // SOURCE keeps the original download on disk rather than a resized result, so a later load
        // of the same url at any size can decode from disk.
        manager.load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
    }

    private static class CircleTransform extends BitmapTransformation {
        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The diameter is the shorter side, so a 200x100 source gives a 100x100 result.
            int size = Math.min(source.getWidth(), source.getHeight());
            // A pooled bitmap of that size is reused when one is free; otherwise a new one is
            // allocated.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // The shader is shifted so the centre square lands at the origin; for 200x100 the
            // offset is (-50, 0), which cuts 50 px off each side.
            matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            // ARGB_8888 has an alpha channel, so the corners outside the circle can be
            // transparent.
            new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide keys its cache of transformed images by this id, so the id must change
            // whenever the transform's output changes.
            return "GlideUtil.CircleTransform";
        }
    }

    /**
     * Box blur on an eighth-size copy; the view scales it back up.
     */
    private static class BlurTransform extends BitmapTransformation {
        private static final int RADIUS = 3;

        BlurTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // Each side is divided by 8 and floored, but never below 1 px; a 1000x600 source
            // becomes 125x75, and a 5x5 source becomes 1x1.
            int w = Math.max(1, source.getWidth() / 8), h = Math.max(1, source.getHeight() / 8);
            // copy gives a mutable ARGB_8888 bitmap, which setPixels requires.
            Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
            int[] pixels = new int[w * h];
            small.getPixels(pixels, 0, w, 0, 0, w, h);
            // One pass along rows (dx=1) and then one along columns (dy=1) approximate a square
            // 7x7 average at a fraction of the cost.
            pixels = box(box(pixels, w, h, 1, 0), w, h, 0, 1);
            small.setPixels(pixels, 0, w, 0, 0, w, h);
            return small;
        }

        /**
         * Averages each pixel with up to RADIUS neighbours on each side along the (dx, dy)
         * direction, one channel at a time.
         */
        private static int[] box(int[] in, int w, int h, int dx, int dy) {
            int[] out = new int[in.length];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    for (int k = -RADIUS; k <= RADIUS; k++) {
                        int xx = x + k * dx, yy = y + k * dy;
                        // Neighbours past an edge are skipped, and n counts only the values used.
                        // An edge pixel therefore averages 4 values instead of 7 and is not
                        // darkened, and n is never zero because the pixel itself always counts.
                        if (xx < 0 || yy < 0 || xx >= w || yy >= h) continue;
                        int c = in[yy * w + xx];
                        // The unsigned shift keeps alpha in 0..255, whereas a signed shift would
                        // turn an alpha of 0xFF into -1.
                        a += c >>> 24;
                        r += (c >> 16) & 0xFF;
                        g += (c >> 8) & 0xFF;
                        b += c & 0xFF;
                        n++;
                    }
                    // Integer division truncates each channel; for example, red values 10, 11 and
                    // 11 sum to 32 and average to 10.
                    out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
                }
            }
            return out;
        }

        @Override
        public String getId() {
            return "GlideUtil.BlurTransform";
        }
    }
}
