// Stand-in for the host's URL table: the noble pages.
package com.yymobile.core.mobilelive;

public class MobileLiveUriProvider {
    public static String CheckDukeRank = "https://web.example/noble/duke_rank.html";
    public static String ActivationDuke = "https://web.example/noble/duke_activation.html";
}
