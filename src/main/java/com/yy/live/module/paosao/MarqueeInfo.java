package com.yy.live.module.paosao;

import android.text.SpannableString;

/**
 * One marquee entry of the live room: its text and the level that styles it.
 */
public class MarqueeInfo {
    public enum Type {
        PAOSAO
    }

    /**
     * No field is checked; each holds whatever the caller set. showText keeps its spans, so its
     * styling travels with the entry.
     */
    private Type type;
    private int level;
    private SpannableString showText;

    public void setType(Type type) {
        this.type = type;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setShowText(SpannableString showText) {
        this.showText = showText;
    }

    public SpannableString getShowText() {
        return showText;
    }
}
