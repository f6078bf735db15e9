package com.nd.commplatform.entry;

import android.graphics.Bitmap;

/** An icon or photo loaded from the platform: whose (uin or app id), which kind, its checksum and bitmap. */
public class NdIcon {
    private boolean isDefault;
    private String checksum;
    private int type;
    private String owner;
    private Bitmap bitmap;

    /** Whether the icon is the default one. */
    public void a(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /** Sets the checksum of the image. */
    public void b(String checksum) {
        this.checksum = checksum;
    }

    /** Sets the kind of image (1 = user photo). */
    public void a(int type) {
        this.type = type;
    }

    /** Sets whose image it is (uin or app id). */
    public void a(String owner) {
        this.owner = owner;
    }

    public void a(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The checksum of the image. */
    public String b() {
        return checksum;
    }

    /** The image, null when there is none. */
    public Bitmap c() {
        return bitmap;
    }

    public String a() {
        return owner;
    }

    public int d() {
        return type;
    }

    public boolean e() {
        return isDefault;
    }
}
