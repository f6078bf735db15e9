/*
 * Orders up to four party members for ranking: the flagged member is put first, and the rest
 * follow sorted by their slot value. A rank value is then worked out for each position.
 * computeRanks reads PartyManager.instance and writes the order and rankValues arrays of the
 * single instance made in the static block.
 */
package unnamed;

public class ColorRanking {
    public static ColorRanking instance;
    public static final int[] palette;
    /**
     * Member indices by rank position; computeRanks rewrites only the first min(memberCount, 4)
     * entries.
     */
    public int[] order;
    public int[] rankValues;

    public ColorRanking() {
        this.order = new int[4];
        this.rankValues = new int[4];
    }

    public void computeRanks() {
        final int maxMembers = 4;
        final PartyManager party = PartyManager.instance;
        // With no members nothing is rewritten, and both arrays keep their earlier contents.
        if (party.memberCount > 0) {
            int count;
            if (party.memberCount > 4) {
                count = maxMembers;
            }
            else {
                count = party.memberCount;
            }
            int nextSlot = 1;
            int leaderValue = 0;
            for (int i = 0; i < count; ++i) {
                // If several members are flagged, the last one seen takes position 0 and sets
                // leaderValue.
                if (party.isFlagged(i)) {
                    this.order[0] = i;
                    leaderValue = party.memberSlots[i];
                }
                else {
                    this.order[nextSlot++] = i;
                }
            }
            // sort the remaining members by their slot value, ascending
            if (count >= 2) {
                for (int pass = 1; pass < count; ++pass) {
                    // The inner loop starts at 1, so the flagged member at position 0 never moves.
                    for (int k = 1; k < count - 1; ++k) {
                        if (party.memberSlots[this.order[k]] > party.memberSlots[this.order[k + 1]]) {
                            final int swap = this.order[k];
                            this.order[k] = this.order[k + 1];
                            this.order[k + 1] = swap;
                        }
                    }
                }
            }
            // Example: count 3, member 1 flagged with slot value 5, and members 0 and 2 holding 7
            // and 0. The order starts as [1,0,2] and sorting gives [1,2,0]; rankValues becomes
            // [0,5,7].
            this.rankValues[0] = 0;
            for (int i = 1; i < count; ++i) {
                final int value = party.memberSlots[this.order[i]];
                // members without a value of their own take the flagged member's value
                if (value == 0) {
                    this.rankValues[i] = leaderValue;
                }
                else {
                    this.rankValues[i] = value;
                }
            }
        }
    }

    static {
        ColorRanking.instance = new ColorRanking();
        palette = new int[] { 16777215, 16775298, 15892672, 11785317 };
    }
}
