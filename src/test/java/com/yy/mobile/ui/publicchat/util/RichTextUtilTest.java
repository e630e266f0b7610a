/*
 * Checks how RichTextUtil turns medal markers at the start of a chat line, such as "[role]", into
 * image spans, or strips them when medals are hidden. Helpers build a ChannelMessage whose medals
 * buffer and text begin with the same markers. They also flatten a span's range, dp margins and
 * drawable size into one comparable string. Parse calls are chained, each taking the previous
 * builder. In hidden mode the calls also rewrite message.medals and message.text, so later
 * text(message) copies start from the stripped text.
 */
package com.yy.mobile.ui.publicchat.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.yy.live.LiveRoomTest;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChatMedalInfo;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics give real bitmaps for getPixel. The xhdpi qualifier fixes the density at 2, so
 * dp(1) is 2 pixels.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
public class RichTextUtilTest extends LiveRoomTest {

    /**
     * The same marker string starts both the medals buffer and the text, so positions in the text
     * match positions in the buffer.
     */
    private static ChannelMessage line(String medals, String rest) {
        ChannelMessage message = new ChannelMessage();
        message.uid = ANCHOR;
        message.nickname = "主播小明";
        message.medals.append(medals);
        message.text = medals + rest;
        return message;
    }

    private static SpannableStringBuilder text(ChannelMessage message) {
        return new SpannableStringBuilder(message.text);
    }

    /** The image span at start: its margins in dp, then its drawable's bounds. */
    private String span(SpannableStringBuilder text, int start) {
        CustomImageSpan span = text.getSpans(start, start + 1, CustomImageSpan.class)[0];
        Rect bounds = span.getDrawable().getBounds();
        return start + "-" + text.getSpanEnd(span) + " " + Math.round(span.marginLeft / dp(1)) + "/"
                + Math.round(span.marginRight / dp(1)) + " " + bounds.width() + "x" + bounds.height();
    }

    private static int spans(SpannableStringBuilder text) {
        return text.getSpans(0, text.length(), CustomImageSpan.class).length;
    }

    /**
     * Reads the top-right pixel of the first image span's bitmap, which assumes that drawable is a
     * BitmapDrawable.
     */
    private static int corner(SpannableStringBuilder text) {
        Bitmap bitmap = ((BitmapDrawable) text.getSpans(0, 1, CustomImageSpan.class)[0].getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() - 1, 0);
    }

    private static ChannelMessage fanLine(String url) {
        ChannelMessage message = line("[truelove]", "主播小明：你好");
        message.trueloveMedal = "铁粉";
        message.truelovev5duanweiLv = "3";
        message.treasureFansLevelV2 = "2";
        message.treasureBgUrlV2MO = url;
        return message;
    }

    @Test
    public void medalsOfALineBecomeImagesOrAreStrippedWhenHidden() {
        start(2);
        ChannelMessage message = fanLine("https://img.example/none.png");
        message.medals.insert(0, "[role][noblelv]");
        message.text = "[role][noblelv]" + message.text;
        message.nobleLevel = 3;

        // "[role]" is 6 characters, "[noblelv]" is 9 and "[truelove]" is 10, giving spans at 0-6,
        // 6-15 and 15-25. The nickname then takes 25-29, and the whole 32-character line gets the
        // white colour.
        SpannableStringBuilder shown = RichTextUtil.parseRoleLevel(message, text(message), true);
        shown = RichTextUtil.parseNobleLevel(message, shown, true);
        shown = RichTextUtil.parseTrueLove(message, shown, true);
        shown = RichTextUtil.parseNickname(message, shown, Color.YELLOW, Color.WHITE);
        assertEquals("[role][noblelv][truelove]主播小明：你好", shown.toString());
        assertEquals("0-6 0/3 32x30", span(shown, 0));
        assertEquals("6-15 3/3 48x18", span(shown, 6));
        assertEquals("15-25 3/4 " + dp(47) + "x" + dp(15), span(shown, 15));
        ForegroundColorSpan[] colours = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        assertEquals(Color.WHITE + " 0-32", colours[0].getForegroundColor() + " " + shown.getSpanStart(colours[0]) + "-" + shown.getSpanEnd(colours[0]));
        assertEquals(Color.YELLOW + " 25-29", colours[1].getForegroundColor() + " " + shown.getSpanStart(colours[1]) + "-" + shown.getSpanEnd(colours[1]));

        // With hiding, all three markers are removed from the result, and the message's medals
        // buffer and text are emptied of them too.
        SpannableStringBuilder hidden = RichTextUtil.parseRoleLevel(message, text(message), false);
        hidden = RichTextUtil.parseNobleLevel(message, hidden, false);
        hidden = RichTextUtil.parseTrueLove(message, hidden, false);
        assertEquals("主播小明：你好", hidden.toString());
        assertEquals("", message.medals.toString());
        assertEquals("主播小明：你好", message.text);
    }

    @Test
    public void commonMedalsShowKnownImagesAndDropUnknownOnesAlsoAtTheEnd() {
        start(2);
        ChannelMessage message = line("[icon_wish][no_such_medal]", "你好[noble_badge_1]");
        for (String key : new String[]{"icon_wish", "no_such_medal", "noble_badge_1"}) {
            ChatMedalInfo medal = new ChatMedalInfo();
            medal.imgKey = key;
            message.commonMedals.add(medal);
        }

        // A known key becomes an image. The unknown "[no_such_medal]" is deleted from the text and
        // medals buffer. The trailing "[noble_badge_1]", listed in commonMedals but not in the
        // medals prefix, also becomes an image, giving two spans.
        SpannableStringBuilder shown = RichTextUtil.parseCommonMedal(message, text(message), true);
        assertEquals("[icon_wish]你好[noble_badge_1]", shown.toString());
        assertEquals("[icon_wish]", message.medals.toString());
        assertEquals("[icon_wish]你好[noble_badge_1]", message.text);
        assertEquals(2, spans(shown));
        Drawable icon = shown.getSpans(0, 1, CustomImageSpan.class)[0].getDrawable();
        assertEquals(R.drawable.icon_wish, shadowOf(icon).getCreatedFromResId());
        assertEquals("0-11 0/3 " + icon.getIntrinsicWidth() + "x" + icon.getIntrinsicHeight(), span(shown, 0));

        // Hiding removes both known markers, including the one after the text.
        SpannableStringBuilder hidden = RichTextUtil.parseCommonMedal(message, text(message), false);
        assertEquals("你好", hidden.toString());
        assertEquals("", message.medals.toString());

        ChannelMessage two = line("[icon_wish][noble_badge_1]", "你好");
        two.commonMedals.addAll(message.commonMedals);
        assertEquals("你好", RichTextUtil.parseCommonMedal(two, text(two), false).toString());
        assertEquals("", two.medals.toString());
        assertEquals("你好", two.text);

        ChannelMessage unknownFirst = line("[no_such_medal][icon_wish]", "你好");
        unknownFirst.commonMedals.add(message.commonMedals.get(1));
        unknownFirst.commonMedals.add(message.commonMedals.get(0));
        // With the unknown marker first, it is dropped and the icon moves to index 0. The expected
        // margins here are 0/4 instead of 0/3.
        SpannableStringBuilder known = RichTextUtil.parseCommonMedal(unknownFirst, text(unknownFirst), true);
        assertEquals("[icon_wish]你好", known.toString());
        assertEquals("0-11 0/4 " + icon.getIntrinsicWidth() + "x" + icon.getIntrinsicHeight(), span(known, 0));
    }

    @Test
    public void nobleMedalFallsBackToTheVulgarLevelAndNeedsAnIcon() {
        start(2);
        // The noble level is left at its default, so the vulgar level 4 picks noble_badge_4 for
        // the marker after the two text characters.
        ChannelMessage message = line("", "你好[noblelv]");
        message.vulgarLevel = 4;
        SpannableStringBuilder shown = RichTextUtil.parseNobleLevel(message, text(message), true);
        assertEquals("2-11 4/0 48x18", span(shown, 2));
        assertEquals(R.drawable.noble_badge_4, shadowOf(shown.getSpans(2, 3, CustomImageSpan.class)[0].getDrawable()).getCreatedFromResId());

        // A noble level of 9 yields no span. With no icon, hiding leaves the marker in both the
        // result and message.text.
        message.nobleLevel = 9;
        assertEquals(0, spans(RichTextUtil.parseNobleLevel(message, text(message), true)));
        assertEquals("你好[noblelv]", RichTextUtil.parseNobleLevel(message, text(message), false).toString());
        assertEquals("你好[noblelv]", message.text);

        // The team medal replaces the "[truelove]" marker, 10 characters, with a dp-sized image.
        ChannelMessage team = line("[truelove]", "你好");
        team.paoSaoGroupName = "火箭少女团";
        team.paoSaoGroupLevel = 2;
        assertEquals("0-10 0/4 " + dp(47) + "x" + dp(15), span(RichTextUtil.parsePaoSao(team, text(team), true), 0));
    }

    @Test
    public void fanMedalUsesTheCachedBackgroundOnceLoadedAndCbaLinesTheSpecialMedal() throws Exception {
        start(2);
        File file = File.createTempFile("medal", ".png");
        file.deleteOnExit();
        Bitmap blue = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = file.getPath();
        ImageConfig size = new ImageConfig(dp(47), dp(15));
        ChannelMessage message = fanLine(url);

        // A CBA line at true-love level 5 gets a medal whose corner is a fixed colour, and it
        // starts no background load, so no cache entry appears under the URL plus "fans".
        message.isCBA = true;
        message.trueLoveLevel = 5;
        assertEquals(0xFFD4A017, corner(RichTextUtil.parseTrueLove(message, text(message), true)));
        idle();
        assertNull(ImageLoader.getBitmapFromCache(url + "fans", size));

        // The first non-CBA render draws a local colour and starts loading the file. After idle,
        // the cache holds it at dp(47) by dp(15), and the next render shows the blue background.
        message.isCBA = false;
        int local = Color.HSVToColor(new float[]{90, 0.6f, 0.8f});
        assertEquals(local, corner(RichTextUtil.parseTrueLove(message, text(message), true)));
        idle();
        assertNotNull(ImageLoader.getBitmapFromCache(url + "fans", size));
        assertEquals(Color.BLUE, corner(RichTextUtil.parseTrueLove(message, text(message), true)));

        // After idle a remote URL still has no cache entry here, so only the locally drawn colour
        // is seen.
        ChannelMessage remote = fanLine("https://img.example/medal.png");
        assertEquals(local, corner(RichTextUtil.parseTrueLove(remote, text(remote), true)));
        idle();
        assertNull(ImageLoader.getBitmapFromCache("https://img.example/medal.pngfans", size));
    }

    @Test
    public void filterEmotionKeepsUpToThreeLeadingNobleEmotions() {
        assertEquals("#01#02#03你好", RichTextUtil.filterEmotion("#01#02#03#04你好"));
        assertEquals("#05#99好", RichTextUtil.filterEmotion("#05#99好"));
        assertEquals("#99你好", RichTextUtil.filterEmotion("#99你好"));
        assertEquals("", RichTextUtil.filterEmotion(null));
    }
}
