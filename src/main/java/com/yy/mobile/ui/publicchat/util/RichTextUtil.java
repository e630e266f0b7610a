/*
 * Turns placeholder tokens in a chat message's text into inline images, or removes them when icons
 * are hidden or no image is available. The tokens are `[noblelv]`, `[role]`, `[truelove]` and
 * bracketed common-medal keys. Each parse method takes the message and a shared
 * SpannableStringBuilder and finds its token by indexOf on the builder's current text. It then
 * either sets a CustomImageSpan, with dp margins chosen from the neighbouring characters, or cuts
 * the token from the builder, `message.medals` and `message.text`. Callers pass the returned
 * builder on to the next method, so every removal shifts the indexes the later methods see.
 * parseNickname colours the whole text and the nickname, and filterEmotion separately regroups
 * recognised emotion codes at the front of a string.
 */
package com.yy.mobile.ui.publicchat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.ChannelLinkApi;
import com.yy.mobile.ui.publicchat.model.medal.LiveRoomLoadDrawableWrapper;
import com.yy.mobile.ui.truelove.TreasureMedal;
import com.yy.mobile.ui.widget.CustomImageSpan;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChatMedalInfo;
import com.yymobile.core.config.PublicChatUtils;
import com.yymobile.core.noble.emotion.NobleEmotionParser;
import com.yymobile.core.paosao.PaoSaoPublicChatDataTransparentUtils;
import com.yymobile.core.role.RoleMobuleUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextUtil {
    private final static String TAG = "RichTextUtil";

    /**
     * Only the first occurrence of each medal key is handled. Each key is found in the text as it
     * stands when that medal is handled, after earlier keys were removed.
     */
    public static SpannableStringBuilder parseCommonMedal(ChannelMessage message, SpannableStringBuilder originText, boolean isIcnShow) {
        // The medal list is walked in order, so a removal for one medal shifts the positions where
        // later keys are found; null entries are skipped.
        for (ChatMedalInfo chatMedalInfo : message.commonMedals) {
            if (chatMedalInfo == null) {
                continue;
            }
            String imgKey = chatMedalInfo.imgKey;
            // The image resource id is looked up by the raw key, and only then is the key wrapped
            // in brackets to match its placeholder form, e.g. key `abc` is searched for as
            // `[abc]`.
            int chatMedalImgId = CoreApiManager.getInstance().getApi(ChannelLinkApi.class).getChatMedalImgId(imgKey);
            imgKey = "[" + imgKey + "]";
            Drawable drawable = LiveRoomLoadDrawableWrapper.INSTANCE.getDrawableWithCache(BasicConfig.getInstance().getAppContext(), chatMedalImgId);

            String originStr = originText.toString();
            int idx = originStr.indexOf(imgKey);
            // The span or removal covers the whole bracketed token; with idx 5 and `[abc]` that is
            // the range 5 to 10.
            if (idx >= 0 && (idx + imgKey.length()) <= originStr.length()) {
                if ((drawable != null) && isIcnShow) {
                    // Bounds are the drawable's intrinsic size, so the medal draws at its natural
                    // dimensions.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    // Margins are measured on the string taken before any change in this
                    // iteration, which matches the builder at that moment.
                    int marginLeft = getMedalMarginLeft(originStr, idx);
                    int marginRight = getMedalMarginRight(originStr, idx + imgKey.length());

                    // Margins come back in dp and are converted to pixels with the application
                    // context before building the span.
                    originText.setSpan(new CustomImageSpan(drawable, 2,
                            ResolutionUtils.convertDpToPixel(marginLeft, getContext()),
                            ResolutionUtils.convertDpToPixel(marginRight, getContext())),
                            idx, idx + imgKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // Deleting the token shifts every later character left by the token's length,
                    // which is why each key is searched again on fresh text.
                    originText.replace(idx, idx + imgKey.length(), "");
                    // The same range found in the builder is cut from `message.medals` only when
                    // medals is long enough to contain it, so no out-of-range replace is
                    // attempted.
                    if (message.medals.length() >= idx + imgKey.length()) {
                        message.medals.replace(idx, idx + imgKey.length(), "");
                    }
                    // String.replace removes every occurrence of the token from `message.text`,
                    // while the builder loses only the first.
                    message.text = message.text.replace(imgKey, "");
                }
            }
        }
        return originText;
    }

    public static SpannableStringBuilder parseNobleLevel(ChannelMessage message, SpannableStringBuilder originText, boolean isIcnShow) {
        String originStr = originText.toString();
        // Nothing happens unless one of the two levels is positive; when both are, the noble level
        // decides the icon.
        if (message.nobleLevel > 0 || message.vulgarLevel > 0) {
            int startIdx = originText.toString().indexOf("[noblelv]");
            if (startIdx > -1) {
                Drawable nobleDrawable = null;
                int nobleDrawableResId = message.nobleLevel > 0 ?
                        PublicChatUtils.getPublicNobleMedalIcon(message.nobleLevel) :
                        PublicChatUtils.getPublicNobleMedalIcon(message.vulgarLevel);
                // A resource id of zero or less leaves the drawable null.
                if (nobleDrawableResId > 0) {
                    nobleDrawable = LiveRoomLoadDrawableWrapper.INSTANCE.getDrawableWithCache(BasicConfig.getInstance().getAppContext(), nobleDrawableResId);
                }
                // With no drawable the token stays in the text untouched, neither drawn nor
                // removed.
                if(nobleDrawable != null) {
                    if (isIcnShow) {
                        // The noble icon uses the fixed size from PublicChatUtils instead of the
                        // drawable's intrinsic size.
                        nobleDrawable.setBounds(0, 0, PublicChatUtils.nobleIconWidth, PublicChatUtils.nobleIconHeight);
                        int marginLeft = getMedalMarginLeft(originStr, startIdx);
                        int marginRight = getMedalMarginRight(originStr, startIdx + "[noblelv]".length());
                        originText.setSpan(new CustomImageSpan(nobleDrawable, 2,
                                ResolutionUtils.convertDpToPixel(marginLeft, getContext()),
                                ResolutionUtils.convertDpToPixel(marginRight, getContext())), startIdx, startIdx + "[noblelv]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // Here `message.medals` is cut at the builder's index without a length
                        // check.
                        originText.replace(startIdx, startIdx + "[noblelv]".length(), "");
                        message.medals.replace(startIdx, startIdx + "[noblelv]".length(),"");
                        message.text = message.text.replace("[noblelv]", "");
                    }
                }
            }
        }
        return originText;
    }

    public static SpannableStringBuilder parseRoleLevel(ChannelMessage message, SpannableStringBuilder originText, boolean isIcnShow) {
        String originStr = originText.toString();
        int roleIdx = originText.toString().indexOf("[role]");
        if (roleIdx > -1) {
            // The role icon is looked up by the sender's uid.
            Drawable roleDrawable = RoleMobuleUtil.getModuleDrawable(message.uid);
            // The icon is drawn at 16 by 15 dp, converted to pixels.
            int width = (int) ResolutionUtils.convertDpToPixel(16,getContext());
            int height = (int)ResolutionUtils.convertDpToPixel(15,getContext());
            // A missing role drawable removes the token, just as hiding icons does.
            if (null != roleDrawable && isIcnShow) {
                roleDrawable.setBounds(0, 0, width, height);
                int marginLeft = getMedalMarginLeft(originStr, roleIdx);
                int marginRight = getMedalMarginRight(originStr, roleIdx + "[role]".length());
                originText.setSpan(new CustomImageSpan(roleDrawable, 2,
                        ResolutionUtils.convertDpToPixel(marginLeft, getContext()),
                        ResolutionUtils.convertDpToPixel(marginRight, getContext())), roleIdx, roleIdx + "[role]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                originText.replace(roleIdx, roleIdx + "[role]".length(), "");
                message.medals.replace(roleIdx, roleIdx + "[role]".length(), "");
                message.text = message.text.replace("[role]", "");
            }
        }
        return originText;
    }

    /**
     * 过滤消息里的前置表情
     */
    public static String filterEmotion(String msg){
        // Null or empty input yields an empty string.
        String des = "";
        if(TextUtils.isEmpty(msg)){
            return des;
        }

        StringBuilder emotionKey = new StringBuilder();
        // An emotion code is `#` followed by exactly two digits, e.g. `#12`.
        Pattern pattern = Pattern.compile("#\\d{2}");
        Matcher m = pattern.matcher(msg);
        while (m.find()) {
            // Only codes for which NobleEmotionParser returns a non-empty uri are collected, and
            // codes anywhere in the text count.
            String uri = NobleEmotionParser.getInstance().getChatEmotionUri(m.group());
            if (!TextUtils.isEmpty(uri)) {
                emotionKey.append(m.group());
                if(msg.indexOf(m.group()) != -1){
                    // The matcher still scans the original input, so reassigning msg does not stop
                    // later matches. A code seen twice is appended twice, but it is removed from
                    // msg only once, since replace removes all copies.
                    msg = msg.replace(m.group(),"");
                }
            }
        }

        // Every collected code is three characters, so these branches keep at most the first three
        // codes. For example, `#01#02#03#04hi` with four valid codes becomes `#01#02#03hi`, and
        // the fourth code is dropped entirely.
        if(emotionKey.toString().length() >= 9){
            des = emotionKey.substring(0,9) + msg;
        }else if(emotionKey.toString().length() >= 6){
            des = emotionKey.substring(0,6) + msg;
        }else if(emotionKey.toString().length() >= 3){
            des = emotionKey.substring(0,3) + msg;
        }else {
            des = msg;
        }

        return des;
    }

    public static SpannableStringBuilder parsePaoSao(ChannelMessage message,SpannableStringBuilder originText, boolean isIcnShow) {
        String originStr = originText.toString();
        String groupName;
        // The group name is cut to its first three characters, e.g. `abcdef` becomes `abc`; a null
        // name would throw here.
        if (message.paoSaoGroupName.length() > 3){
            groupName = message.paoSaoGroupName.substring(0,3);
        }else {
            groupName = message.paoSaoGroupName;
        }

        // The medal drawable is built from the group level and the short name before the token is
        // searched for.
        Drawable paoSaoDrawable = PaoSaoPublicChatDataTransparentUtils.getInstance().getMedalDrawable(message.paoSaoGroupLevel,groupName, getContext());
        // This method uses the same `[truelove]` placeholder as parseTrueLove.
        int sIdx = originText.toString().indexOf("[truelove]");

        if (sIdx > -1) {
            if (isIcnShow) {
                int marginLeft = getMedalMarginLeft(originStr, sIdx);
                int marginRight = getMedalMarginRight(originStr, sIdx + "[truelove]".length());
                originText.setSpan(new CustomImageSpan(paoSaoDrawable, 2,
                        ResolutionUtils.convertDpToPixel(marginLeft, getContext()),
                        ResolutionUtils.convertDpToPixel(marginRight, getContext())), sIdx, sIdx + "[truelove]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                originText.replace(sIdx, sIdx + "[truelove]".length(), "");
                message.medals.replace(sIdx, sIdx + "[truelove]".length(), "");
                message.text = message.text.replace("[truelove]", "");
            }
        }
        return originText;
    }

    public static SpannableStringBuilder parseTrueLove(ChannelMessage message, SpannableStringBuilder originText, boolean isIcnShow) {

        String originStr = originText.toString();
        // A true-love medal is shown when it has a name and a positive level, or when the tier
        // level, the medal name and the fans level are all non-empty.
        if ((!StringUtils.isEmpty(message.trueloveMedal)
                && (message.trueLoveLevel > 0)
                || (!StringUtils.isEmpty(message.truelovev5duanweiLv) && !StringUtils.isEmpty(message.trueloveMedal) && !StringUtils.isEmpty(message.treasureFansLevelV2)))) {
            int sIdx = originText.toString().indexOf("[truelove]");
            if (sIdx > -1) {
                if (isIcnShow) {
                    Drawable medalDrawable;
                    int trueloveLv = 0;
                    int fansLv = 0;
                    String trueloveBgUrl = message.treasureBgUrlV2MO;
                    // CBA messages use a special medal drawn from the numeric true-love level and
                    // the medal name only.
                    if (message.isCBA) {
                        trueloveLv = message.trueLoveLevel;
                        medalDrawable = TreasureMedal.instance().getSpecialMedalDrawable(trueloveLv, message.trueloveMedal,getContext());
                    } else {
                        // Both level strings are parsed with Integer.valueOf, so non-numeric text
                        // throws NumberFormatException.
                        if (!StringUtils.isEmpty(message.truelovev5duanweiLv)) {
                            trueloveLv = Integer.valueOf(message.truelovev5duanweiLv);
                        }
                        if (!StringUtils.isEmpty(message.treasureFansLevelV2)) {
                            fansLv = Integer.valueOf(message.treasureFansLevelV2);
                        }

                        // The cache entry is addressed by the background URL plus `fans` and a 47
                        // by 15 dp size.
                        ImageConfig config = new ImageConfig((int) ResolutionUtils.convertDpToPixel(47, getContext()),
                                (int) ResolutionUtils.convertDpToPixel(15, getContext()));
                        Drawable cacheMedalDrawable = ImageLoader.getBitmapFromCache(trueloveBgUrl + "fans", config);
                        // On a cache miss the medal is drawn now with the local level background.
                        // The remote background is then loaded, resized to 47 by 15 dp and cached,
                        // so a later message takes the cached branch.
                        if(cacheMedalDrawable == null){
                            Drawable background = TreasureMedal.instance().getTrueloveLvBg(trueloveLv,getContext());
                            Drawable forground = TreasureMedal.instance().getTrueloveFanslvImg(fansLv,getContext());
                            medalDrawable = TreasureMedal.instance().getTrueloveBg(background,forground,message.trueloveMedal,getContext());
                            ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), trueloveBgUrl, new ImageLoader.BitmapLoadListener() {
                                @Override
                                public void onResourceReady(Bitmap resource) {
                                    if (resource != null) {
                                        ImageConfig config = new ImageConfig((int) ResolutionUtils.convertDpToPixel(47, getContext()),
                                                (int) ResolutionUtils.convertDpToPixel(15, getContext()));
                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(BasicConfig.getInstance().getAppContext().getResources(),
                                                TreasureMedal.instance().getResizedBitmap(resource, (int) ResolutionUtils.convertDpToPixel(47, getContext()), (int) ResolutionUtils.convertDpToPixel(15, getContext())));
                                        ImageLoader.addBitmapToCache(trueloveBgUrl + "fans", bitmapDrawable, config);
                                    }
                                }

                                // A failed load leaves the cache empty, so the next miss starts
                                // another load.
                                @Override
                                public void onLoadFailed(Exception e) {

                                }
                            });
                        }else{
                            // On a cache hit the cached bitmap replaces the local level
                            // background, with the fans-level image on top.
                            Drawable forground = TreasureMedal.instance().getTrueloveFanslvImg(fansLv,getContext());
                            medalDrawable = TreasureMedal.instance().getTrueloveBg(cacheMedalDrawable,forground,message.trueloveMedal,getContext());
                        }
                    }
                    int marginLeft = getMedalMarginLeft(originStr, sIdx);
                    int marginRight = getMedalMarginRight(originStr, sIdx + "[truelove]".length());
                    // If no drawable was produced, the token is removed as in the hidden case.
                    if(medalDrawable == null){
                        originText.replace(sIdx, sIdx + "[truelove]".length(), "");
                        message.medals.replace(sIdx, sIdx + "[truelove]".length(), "");
                        message.text = message.text.replace("[truelove]", "");
                    }else{
                        medalDrawable.setBounds(0,0,medalDrawable.getIntrinsicWidth(),
                                medalDrawable.getIntrinsicHeight());
                        originText.setSpan(new CustomImageSpan(medalDrawable,
                                2,
                                ResolutionUtils.convertDpToPixel(marginLeft,getContext()),
                                ResolutionUtils.convertDpToPixel(marginRight,getContext())), sIdx,
                                sIdx + "[truelove]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    originText.replace(sIdx, sIdx + "[truelove]".length(), "");
                    message.medals.replace(sIdx, sIdx + "[truelove]".length(), "");
                    message.text = message.text.replace("[truelove]", "");
                }
            }
        }

        // Common medals are handled after the true-love token on the same builder, whether or not
        // the true-love condition held.
        if (!FP.empty(message.commonMedals)) {
            originText = parseCommonMedal(message, originText, isIcnShow);
        }

        return originText;
    }

    public static SpannableStringBuilder parseNickname(ChannelMessage message, SpannableStringBuilder originText, int nicknameColor, int messageColor) {
        // A null builder returns null without touching the message.
        if(originText == null){
            return null;
        }
        // The message colour covers the whole text first, and the nickname colour is set
        // afterwards over its own range.
        originText.setSpan(new ForegroundColorSpan(messageColor), 0, originText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(message.nickname)) {
            // Only the first occurrence of the nickname text is coloured.
            int idx = originText.toString().indexOf(message.nickname);
            if (idx >= 0 && idx < originText.length()) {
                originText.setSpan(new ForegroundColorSpan(nicknameColor), idx, idx + message.nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return originText;
    }

    /**
     * Returns a left margin in dp for a token starting at idx. The margin is 0 when the token
     * opens the text or idx is out of range, 3 when the previous character is `]`, and 4
     * otherwise. In `[role][noblelv]` the noble token at 6 follows `]`, giving 3.
     */
    public static int getMedalMarginLeft(String originStr, int idx) {
        int marginLeft = 0;
        if (idx > 0 && idx < originStr.length()) {
            char previousChar = originStr.charAt(idx - 1);
            if (previousChar == ']') {
                marginLeft = 3;
            } else {
                marginLeft = 4;
            }
        }
        return marginLeft;
    }

    /**
     * Returns a right margin in dp for a token ending just before idx. The margin is 0 when the
     * token ends the text, 3 when another token's `[` follows, and 4 otherwise; in `[role]abc`,
     * idx 6 is `a`, giving 4.
     */
    public static int getMedalMarginRight(String originStr, int idx) {
        int marginRight = 0;
        if (idx > 0 && idx < originStr.length()) {
            char afterChar = originStr.charAt(idx);
            if (afterChar == '[') {
                marginRight = 3;
            } else {
                marginRight = 4;
            }
        }
        return marginRight;
    }

    /**
     * The application context is used for dp-to-pixel conversions and drawable lookups throughout.
     */
    private static Context getContext() {
        return BasicConfig.getInstance().getAppContext();
    }
}
