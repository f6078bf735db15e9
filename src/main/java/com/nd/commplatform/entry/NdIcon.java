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
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /** Sets the checksum of the image. */
    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    /** Sets the kind of image (1 = user photo). */
    public void setType(int type) {
        this.type = type;
    }

    /** Sets whose image it is (uin or app id). */
    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The checksum of the image. */
    public String getChecksum() {
        return checksum;
    }

    /** The image, null when there is none. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getOwner() {
        return owner;
    }

    public int getType() {
        return type;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
