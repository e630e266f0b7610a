// Stand-in for the host's image loader: a memory cache by key and size, local images only (nothing is fetched).
package com.yy.mobile.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;

import java.io.FileNotFoundException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {
    private static final Map<String, Drawable> CACHE = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface BitmapLoadListener {
        void onResourceReady(Bitmap bitmap);

        void onLoadFailed(Exception e);
    }

    public static void loadImage(RecycleImageView view, int resId) {
        view.setImageResource(resId);
    }

    private static String key(String key, ImageConfig config) {
        return key + "@" + config.width + "x" + config.height;
    }

    public static Drawable getBitmapFromCache(String key, ImageConfig config) {
        return CACHE.get(key(key, config));
    }

    public static void addBitmapToCache(String key, BitmapDrawable drawable, ImageConfig config) {
        CACHE.put(key(key, config), drawable);
    }

    /** Loads a local file (a path or a file: url) later on the main thread; any other url fails. */
    public static void loadBitmap(Context context, final String url, final BitmapLoadListener listener) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                String path = url == null ? null : url.startsWith("file:") ? Uri.parse(url).getPath() : url;
                Bitmap bitmap = path == null || !path.startsWith("/") ? null : BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    listener.onResourceReady(bitmap);
                } else {
                    listener.onLoadFailed(new FileNotFoundException(String.valueOf(url)));
                }
            }
        });
    }
}
