// Stand-in for the host's noble emotions: the codes #01 to #30 are noble emotions.
package com.yymobile.core.noble.emotion;

public class NobleEmotionParser {
    private static final NobleEmotionParser INSTANCE = new NobleEmotionParser();

    public static NobleEmotionParser getInstance() {
        return INSTANCE;
    }

    /** Empty when the code is no noble emotion. */
    public String getChatEmotionUri(String code) {
        if (code == null || !code.matches("#\\d{2}")) {
            return "";
        }
        int number = Integer.parseInt(code.substring(1));
        return number >= 1 && number <= 30 ? "emotion://noble/" + code.substring(1) : "";
    }
}
