// Stand-in for Facebook Audience Network's banner size (the ad service is not rebuilt).
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
