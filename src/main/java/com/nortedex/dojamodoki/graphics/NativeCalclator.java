package com.nortedex.dojamodoki.graphics;

import unnamed.AssetLoader;

/**
 * The asset loader of the native graphics library (compact mode).
 */
public class NativeCalclator extends AssetLoader {
}
