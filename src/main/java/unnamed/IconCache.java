/*
 * Loads and hands out small SpriteWidget icons cut from two image groups in UiImageTable.
 * loadLargeIcons wraps each frame of group 15 as a 10 by 10 icon. loadSmallIcons cuts 10 by 10
 * cells from the plain and highlighted textures of group 27 for unit categories and item types.
 * Lookups map a code to a slot through parallel tables and return null for unknown codes. They
 * must run between the matching load and unload, because unload drops the arrays and releases the
 * group.
 */
package unnamed;

public class IconCache {
    private static Sprite hudTexture = null;
    private static Sprite hudTextureAlt = null;
    private static SpriteWidget[] largeIcons = null;
    private static SpriteWidget[] smallIcons = null;
    private static SpriteWidget[] smallIconsAlt = null;
    /**
     * The unit category codes getSmallIcon accepts; the code at position i selects smallIcons[i].
     */
    private static final int[] frameIndexA = new int[] {0, 3, 4, 5};
    /**
     * Texture cell number of each small icon, parallel to frameIndexA. The tens digit and the
     * units digit each give a cell coordinate, multiplied by 10 pixels.
     */
    private static final int[] frameIndexB = new int[] {0, 12, 10, 11};
    private static SpriteWidget[] tinyIcons = null;
    private static SpriteWidget[] tinyIconsAlt = null;
    /**
     * Item type ids that getIcon matches outside 10 to 12; the id at position i selects
     * tinyIcons[i].
     */
    private static final int[] typeCodesA = new int[] {
        GameTables.typeAId, GameTables.typeBId, GameTables.typeCId, 
        GameTables.typeDId, GameTables.typeEId, GameTables.typeFId, 
        GameTables.typeGId
    };
    /**
     * Texture cell number of each tiny icon, parallel to typeCodesA.
     */
    private static final int[] typeIndexA = new int[] {1, 2, 6, 3, 4, 8, 7};
    private static final int[] typeCodesB = new int[] {10, 11, 12};
    /**
     * Type ids 10, 11 and 12 reuse tiny icon slots 2, 6 and 3 rather than cells of their own.
     */
    private static final int[] typeIndexB = new int[] {2, 6, 3};
    
    /**
     * Returns the second large icon, whatever formType is.
     */
    public static SpriteWidget getLargeIcon(int formType) {
        return largeIcons[1];
    }
    
    /**
     * Ids 10 to 12 go through typeCodesB to shared slots, and all other ids are matched against
     * typeCodesA. highlight picks the alternate texture. Returns null when no code matches.
     */
    public static SpriteWidget getIcon(int typeId, boolean highlight) {
        int i = 0;
        if (10 <= typeId && typeId <= 12) {
            for (i = 0; i < typeCodesB.length; i++) {
                if (typeCodesB[i] == typeId) {
                    return highlight ? tinyIconsAlt[typeIndexB[i]] : tinyIcons[typeIndexB[i]];
                }
            }
        } else {
            for (i = 0; i < typeCodesA.length; i++) {
                if (typeCodesA[i] == typeId) {
                    return highlight ? tinyIconsAlt[i] : tinyIcons[i];
                }
            }
        }
        return null;
    }
    
    /**
     * Currency items are looked up by their id with getIcon; all other items use their unit
     * category with the small icons.
     */
    public static SpriteWidget iconForStack(Item item) {
        return item instanceof Currency 
            ? getIcon(((Currency)item).id, item.altIcon) 
            : getSmallIcon(GameTables.getUnitCategory(item), item.altIcon);
    }
    
    public static SpriteWidget iconForTimer(Skill skill) {
        // A negative skill id gets no icon.
        return skill.id >= 0 ? largeIcons[1] : null;
    }
    
    public static void loadLargeIcons() {
        UiImageTable.loadImageGroup(15);
        Sprite[] frames = UiImageTable.getImageGroup(15);
        largeIcons = new SpriteWidget[frames.length];
        for (int i = 0; i < largeIcons.length; i++) {
            largeIcons[i] = new SpriteWidget(frames[i], 0, 0, 10, 10, 0, 0, 10, 10, 10, 10);
        }
    }
    
    private static SpriteWidget getSmallIcon(int iconId, boolean highlight) {
        for (int i = 0; i < frameIndexA.length; i++) {
            if (frameIndexA[i] == iconId) {
                return highlight ? smallIconsAlt[i] : smallIcons[i];
            }
        }
        return null;
    }
    
    public static void loadSmallIcons() {
        // Loads only once. Repeat calls do nothing until unloadSmallIcons clears hudTexture.
        if (hudTexture == null) {
            UiImageTable.loadImageGroup(27);
            Sprite[] textures = UiImageTable.getImageGroup(27);
            hudTexture = textures[0];
            hudTextureAlt = textures[1];
            smallIcons = new SpriteWidget[frameIndexB.length];
            smallIconsAlt = new SpriteWidget[frameIndexB.length];
            for (int i = 0; i < smallIcons.length; i++) {
                // Worked example: cell 12 gives row 1 and column 2, which become offsets 10 and 20
                // in the texture.
                int row = frameIndexB[i] / 10;
                int col = frameIndexB[i] % 10;
                smallIcons[i] = new SpriteWidget(hudTexture, 0, 0, 10, 10, row * 10, col * 10, 10, 10, 20, 100);
                smallIconsAlt[i] = new SpriteWidget(hudTextureAlt, 0, 0, 10, 10, row * 10, col * 10, 10, 10, 20, 100);
            }
            tinyIcons = new SpriteWidget[typeIndexA.length];
            tinyIconsAlt = new SpriteWidget[typeIndexA.length];
            for (int i = 0; i < tinyIcons.length; i++) {
                int row = typeIndexA[i] / 10;
                int col = typeIndexA[i] % 10;
                tinyIcons[i] = new SpriteWidget(hudTexture, 0, 0, 10, 10, row * 10, col * 10, 10, 10, 20, 100);
                tinyIconsAlt[i] = new SpriteWidget(hudTextureAlt, 0, 0, 10, 10, row * 10, col * 10, 10, 10, 20, 100);
            }
        }
    }
    
    public static void unloadLargeIcons() {
        largeIcons = null;
        UiImageTable.releaseImageGroup(15);
    }
    
    public static void unloadSmallIcons() {
        smallIcons = null;
        tinyIcons = null;
        smallIconsAlt = null;
        tinyIconsAlt = null;
        // The group is released only if it was loaded, so a second unload does not release it
        // again.
        if (hudTexture != null) {
            hudTexture = null;
            hudTextureAlt = null;
            UiImageTable.releaseImageGroup(27);
        }
    }

    /** The icon of an item of the kind: iconId 0 the plain one, any other the highlighted one. */
    public static SpriteWidget getItemSprite(int kind, int iconId) {
        return getIcon(kind, iconId != 0);
    }
}
