/*
 * Four carrier constants; ordinals run DOCOMO 0 through GOOGLE 3.
 */
package jp.talveren.reward.compress;

public enum Carrier {
    DOCOMO,
    SOFTBANK,
    AU,
    GOOGLE;
}
