/*
 * Normalizes an int of bit flags and compares it with a content id. normalizeFlags sets bit 1 when
 * 64 or 128 is set and bit 2 when 16 or 32 is set, then clears bit 8. isVisible then uses the
 * content id's bits to drop one side of each conflicting group and checks for an exact match.
 */
package unnamed;

class BitFlagHelper implements ContentVisibilityFilter {

    /**
     * Clears one side of a conflict. If mask has flagA, flagB and flagC are cleared; if mask has
     * flagB or flagC, flagA is cleared; if it has both sides, it throws IllegalArgumentException.
     * Example: flags 0x43 with mask 1 and groups (1, 64, 128) gives 0x03.
     */
    private static int applyFlags( int flags, int mask, int flagA, int flagB, int flagC ) {
        boolean hasFlagA = ( mask & flagA ) != 0;
        boolean hasFlagB = ( mask & ( flagB | flagC ) ) != 0;
        if ( hasFlagA ) {
            if ( hasFlagB ) {
                throw new IllegalArgumentException( "bad arguments" );
            }
            flags &= ~( flagB | flagC );

        } else if ( hasFlagB ) {
            flags &= ~flagA;
        }
        return flags;
    }

    public int normalizeFlags( int flags ) {
        if( ( flags & 0xc0 ) != 0 ) {
            flags |= 1;
        }
        if( ( flags & 0x30 ) != 0 ) {
            flags |= 2;
        }
        // 0xf7 clears only bit 8. Example: 0x48 becomes 0x49 after setting bit 1, then 0x41.
        return flags & 0xf7;
    }

    @Override
    public boolean isVisible( int flags, int contentId ) {
        flags = normalizeFlags( flags ) & 0xf7;
        flags = applyFlags(
                flags,
                contentId,
                1,
                64,
                128
        );
        flags = applyFlags(
                flags,
                contentId,
                2,
                16,
                32
        );
        // A contentId with bits on both sides of a group throws instead of returning false.
        return flags == contentId;
    }

    @Override
    public boolean isEnabled( int flag ) {
        flag = normalizeFlags( flag ) & 0xf7;
        // Example: 8 gives 0 and true; 16 gives 0x12 and false.
        return flag == 0;
    }
}
