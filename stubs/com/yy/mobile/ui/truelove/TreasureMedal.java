// Stand-in for the host's fan medals: each medal is drawn as plain placeholders, a coloured bar of 47x15 dp with the
// fans-level square at its left and the medal name on it.
package com.yy.mobile.ui.truelove;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.yy.mobile.util.ResolutionUtils;

public class TreasureMedal {
    private static final TreasureMedal INSTANCE = new TreasureMedal();

    public static TreasureMedal instance() {
        return INSTANCE;
    }

    public Drawable getSpecialMedalDrawable(int trueloveLv, String medalName, Context context) {
        return getTrueloveBg(new ColorDrawable(0xFFD4A017), getTrueloveFanslvImg(trueloveLv, context), medalName, context);
    }

    /** Null for level 0. */
    public Drawable getTrueloveLvBg(int trueloveLv, Context context) {
        return trueloveLv <= 0 ? null : new ColorDrawable(Color.HSVToColor(new float[]{(trueloveLv * 30) % 360, 0.6f, 0.8f}));
    }

    /** Null for fans level 0. */
    public Drawable getTrueloveFanslvImg(int fansLv, Context context) {
        return fansLv <= 0 ? null : new ColorDrawable(Color.HSVToColor(new float[]{(fansLv * 50 + 180) % 360, 0.5f, 0.95f}));
    }

    /** Null without a background. */
    public Drawable getTrueloveBg(Drawable background, Drawable foreground, String medalName, Context context) {
        if (background == null) {
            return null;
        }
        int width = (int) ResolutionUtils.convertDpToPixel(47, context);
        int height = (int) ResolutionUtils.convertDpToPixel(15, context);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        background.setBounds(0, 0, width, height);
        background.draw(canvas);
        int left = 0;
        if (foreground != null) {
            foreground.setBounds(0, 0, height, height);
            foreground.draw(canvas);
            left = height;
        }
        if (medalName != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(height * 0.7f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(medalName, (left + width) / 2f, height * 0.78f, paint);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public Bitmap getResizedBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
