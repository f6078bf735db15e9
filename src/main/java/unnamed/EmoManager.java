/*
 * Runs emote animations for up to 20 actors at once, each in a slot holding the emote's table
 * index, its owning actor, an elapsed counter (slotStart) and an end time (slotEnd). tryStartEmo
 * claims a free slot and sets the animation. Each frame update loops or winds down every slot's
 * animation and frees the slot through stopSlot once the counter reaches the end or the actor is
 * locked. readState applies an actor's emote read from a stream, while writeState writes the local
 * player's emote as mirrored in emoActive, startCount, targetId, endFrame and fadeRate. Only the
 * local player may use slot 0.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class EmoManager extends BaseState {

    public static EmoManager instance;
    public boolean emoReady;
    public boolean emoActive;
    /**
     * Counts emotes started by the local player and is written as a short.
     */
    short startCount;
    int targetId, endFrame;
    float fadeRate;
    /**
     * Countdown that keeps emoActive true for up to 10000 frame-time units after the local
     * player's slot is freed.
     */
    int frameLimit;
    /**
     * Fixed at 20 by the constructor; every slot array has this length.
     */
    int slotCount;
    int[] emoIds;
    boolean[] slotUsed;
    Actor2[] slotOwners;
    int[] slotStart;
    int[] slotEnd;

    public EmoManager() {
        instance = this;
        slotCount = 20;
        emoIds = new int[slotCount];
        slotUsed = new boolean[slotCount];
        slotOwners = new Actor2[slotCount];
        slotStart = new int[slotCount];
        slotEnd = new int[slotCount];
    }

    /**
     * Time left in the slot: end time minus the elapsed counter, which update raises by
     * Game.frameDelta each frame. A looping emote with no set end has Integer.MAX_VALUE as its
     * end, so this stays huge.
     */
    int remainingTime(int s) {
        return slotEnd[s] - slotStart[s];
    }

    public int tryStartEmo(int emoId, Actor2 unit) {
        System.out.println("----------------------------------");
        System.out.println("skip");
        // An actor already in an emote has available false and cannot start another; stopSlot sets
        // the flag back to true.
        if (!unit.available) {
            return -1;
        }
        EmoTable emoTbl = EmoTable.instance;
        // indexOf throws RuntimeException for an id missing from the table, before any slot is
        // claimed.
        int emoIndex = emoTbl.indexOf(emoId);

        // slot 0 is reserved for the local player
        int start = LocalPlayer.localInstance == unit ? 0 : 1;
        int slot;
        // Other actors search from slot 1, so they share slots 1 to 19, while the local player can
        // take any free slot including 0.
        for (slot = start; slot < slotCount; ++slot) {
            if (!slotUsed[slot]) {
                break;
            }
        }
        if (slot >= slotCount) {
            slot = -1;
        }

        if (slot < 0) {
            return -1;
        }

        unit.available = false;

        unit.setAnime(emoTbl.anime[emoIndex]);

        emoIds[slot] = emoIndex;

        slotUsed[slot] = true;

        slotOwners[slot] = unit;

        slotStart[slot] = 0;
        // Looping emotes (loopStart set) run until input or a stream update sets an end; others
        // end after one pass of the actor's action length.
        slotEnd[slot] = emoTbl.loopStart[emoIndex] >= 0 ? Integer.MAX_VALUE : unit.getActionLength();
        // Only the local player's emote is copied into the fields writeState sends; fadeRate takes
        // the unit's heading.
        if (unit == LocalPlayer.localInstance) {
            emoActive = true;
            startCount++;
            targetId = emoId;
            endFrame = slotEnd[slot];
            fadeRate = unit.heading;
            frameLimit = 10000;
        }
        if (unit == LocalPlayer.localInstance) {
            this.emoReady = true;
        }
        return slot;
    }

    int findSlot(Actor2 unit) {
        for (int i = 0; i < slotCount; i++) {
            if (slotUsed[i] && slotOwners[i] == unit) {
                return i;
            }
        }
        return -1;
    }

    void setSlotEnd(int s, int eF) {
        EmoTable emoTbl = EmoTable.instance;
        int emoIndex = emoIds[s];
        Actor2 unit = slotOwners[s];
        this.slotEnd[s] = eF;
        // If the new end leaves less time than loopEnd, the end is pushed out so the tail after
        // loopEnd can play. Example: action length 3000, loopEnd 2000, slotStart 500, requested
        // end 800 leaves 300 < 2000. The end becomes 3000 − 2000 + 500 = 1500, which leaves 1000.
        if (emoTbl.loopEnd[emoIndex] >= 0 && remainingTime(s) < emoTbl.loopEnd[emoIndex]) {
            this.slotEnd[s] = unit.getActionLength() - emoTbl.loopEnd[emoIndex] + slotStart[s];
        }
    }

    public void update(AdManager manager) {
        Game g = (Game) manager;
        Input b = Input.instance;
        EmoTable emoTbl = EmoTable.instance;
        for (int i = 0; i < slotCount; i++) {
            if (!slotUsed[i]) {
                continue;
            }

            Actor2 unit = (Actor2) slotOwners[i];
            int emoIndex = emoIds[i];

            // keep looping the animation while the emote is still running
            if (emoTbl.loopStart[emoIndex] >= 0 && remainingTime(i) > unit.getActionLength()) {
                // Once the frame passes the loop's end (loopEnd, or the action length when unset),
                // it jumps back to loopStart.
                if (unit.getCurrentFrame() >= emoTbl.endFrameOf(emoIndex, unit)) {
                    unit.setFrame(emoTbl.loopStart[emoIndex]);
                }
            }

            // When the time left drops to loopStart or below, the frame is driven from the time
            // left so the tail plays to the action's end: 400 left on a 3000 action shows frame
            // 2600.
            if (emoTbl.loopStart[emoIndex] >= 0
                    && remainingTime(i) <= emoTbl.loopStart[emoIndex]) {
                unit.setFrame(unit.getActionLength() - remainingTime(i));
            }

            // The end check uses the counter from before this frame's advance.
            if (slotStart[i] >= slotEnd[i] || unit.locked) {
                stopSlot(i);
            }
            slotStart[i] += Game.frameDelta;
        }
        if (emoActive) {
            // The frameLimit countdown runs only while the local player holds no slot.
            if (findSlot(LocalPlayer.localInstance) < 0) {
                frameLimit -= Game.frameDelta;
            }
            if (frameLimit <= 0) {
                emoActive = false;
            }
        }
    }

    public void onTick(Game g, Input b) {
        EmoTable emoTbl = EmoTable.instance;
        int slot = findSlot(LocalPlayer.localInstance);
        if (slot < 0) {
            return;
        }
        Actor2 unit = slotOwners[slot];
        int emoIndex = emoIds[slot];
        // A tap or any non-zero touch coordinate counts as input.
        if (b.isTapped() || b.getTouchX() != 0 || b.getTouchY() != 0) {
            // Only an emote with more time left than one action pass, that is a looping one, is
            // cut short; setSlotEnd then extends the end by the tail after loopEnd.
            if (remainingTime(slot) > unit.getActionLength()) {
                // any input ends the looping emote
                setSlotEnd(slot, slotStart[slot]);
                if (unit == LocalPlayer.localInstance) {
                    endFrame = slotEnd[slot];
                }
            }
        }
    }

    public void readState(DataInput in, Actor2 unit) throws IOException {
        // Reads sortKey, emote id, end time, an ignored float and a block, in the order writeState
        // writes its emote fields after the leading boolean.
        short sortKey = in.readShort();
        int emoId = in.readUnsignedShort();
        int eF = in.readInt();
        in.readFloat();
        StreamUtil.skipBlock(in);

        // An emote id of 0 means no emote, and any slot the actor holds is stopped.
        if (emoId != 0) {
            int slot = findSlot(unit);
            if (slot >= 0) {
                // sortKey marks one emote start. A different key stops the old slot and starts a
                // new emote; the same key only updates the end time.
                if (unit.sortKey != sortKey) {
                    stopSlot(slot);
                    slot = -1;
                } else {
                    setSlotEnd(slot, eF);
                }
            }

            if (slot < 0) {
                if (unit.sortKey != sortKey) {
                    // The key is stored only when the start succeeds, so a failed start is tried
                    // again on the next read carrying the same key.
                    int emoGen = tryStartEmo(emoId, unit);
                    if (emoGen >= 0) {
                        unit.sortKey = sortKey;
                        setSlotEnd(emoGen, eF);
                    }
                }
            }
        } else {
            int slot = findSlot(unit);
            if (slot >= 0) {
                stopSlot(slot);
            }
        }
    }

    public void writeState(DataOutput dos) throws IOException {
        // The emote fields follow only when emoActive is true; the trailing block is always
        // written.
        dos.writeBoolean(emoActive);
        if (emoActive) {
            dos.writeShort(startCount);
            dos.writeShort(targetId);
            dos.writeInt(endFrame);
            dos.writeFloat(fadeRate);
            StreamUtil.writeBlock(dos);
        }
        StreamUtil.writeBlock(dos);
    }

    void stopSlot(int slot) {
        Actor2 o = slotOwners[slot];
        // Puts the owner back into state 1 and marks it available so it can start another emote.
        o.setState(1);
        o.available = true;
        slotUsed[slot] = false;
        slotOwners[slot] = null;
    }

    public void stopEmo(Actor2 unit) {
        int slot = findSlot(unit);
        if (slot >= 0) {
            stopSlot(slot);
        }
    }

    /**
     * Clears instance and stops every used slot, returning those actors to state 1.
     */
    public void dispose() {
        instance = null;
        for (int i = 0; i < slotCount; i++) {
            if (slotUsed[i]) {
                stopSlot(i);
            }
        }
    }

    public void cancelEmo(Actor2 unit) {
        int slot = findSlot(unit);
        if (slot >= 0) {
            stopSlot(slot);
        }
    }

    @Override
    public boolean isActive() {
        // True only once the local player has started an emote and still holds a slot.
        return emoReady && findSlot(LocalPlayer.localInstance) >= 0;
    }

    public String toString() {
        return "Emo";
    }
}
