/*
 * Keeps PartyManager's timed lists and member list in step with the party state message. update
 * ages timers and data records by the frame time and drops the ones that have expired. readState
 * parses the message into timers, data records, the in-party flag and the member list, queues the
 * names of members who left, and turns timers whose ids StageData holds into remove records.
 * writeState sends a request with the same message code and an empty body.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;

public class PartySyncHandler implements Saveable, Updatable {

    PartyManager partyManager = PartyManager.instance;

    @Override
    public void update(AdManager updater) {
        int i = 0;
        while (i < this.partyManager.timerCount) {
            var party = this.partyManager;
            // After a removal, i-- revisits the same index, because the next entry has just been
            // shifted into it. New timers start at 60000 and data records at 10000, counted in
            // frameTime units.
            party.timerTimes[i] -= AdManager.frameTime;
            if (this.partyManager.timerTimes[i] <= 0) {
                this.partyManager.removeTimerAt(i);
                i--;
            }
            i++;
        }

        i = 0;
        while (i < this.partyManager.dataCount) {
            var party = this.partyManager;
            party.dataTimers[i] -= AdManager.frameTime;
            if (this.partyManager.dataTimers[i] <= 0) {
                this.partyManager.removeDataAt(i);
                i--;
            }
            i++;
        }
    }

    @Override
    public void writeState(DataOutput data) throws IOException {
        QuestState.writeHeader(data, 0x3f0);
        QuestState.writeFooter(data);
    }

    @Override
    public boolean readState(DataInputStream stream) throws IOException {
        QuestState.readHeader(stream, 0x3f0);

        QuestState.readSize(stream);
        var queueCount = stream.readUnsignedByte();

        // Each entry of the first list becomes a timer whose id comes from idCounter. When the
        // timer list is full, entries are still read, so the stream stays aligned, but they are
        // dropped.
        for (var index = 0; index < queueCount; index++) {
            var id = stream.readInt();
            var type = stream.readInt();
            var name = QuestState.readString(stream);

            QuestState.readFooter(stream);
            if (this.partyManager.timerCount < this.partyManager.timerCapacity) {
                var index2 = this.partyManager.timerCount;
                this.partyManager.timerIds[index2] = this.partyManager.idCounter;
                this.partyManager.timerA[index2] = id;
                this.partyManager.timerB[index2] = type;
                this.partyManager.timerNames[index2] = name;
                this.partyManager.timerTimes[index2] = 60000;
                this.partyManager.timerCount++;
                this.partyManager.idCounter++;
            }
        }

        var removeCount = stream.readUnsignedByte();
        // Each entry of the second list becomes a timed data record, built the same way as in
        // PartyManager.readQueue.
        for (var index = 0; index < removeCount; index++) {
            var value = stream.readInt();
            var posY = QuestState.readString(stream);
            var direction = stream.readByte();

            QuestState.readFooter(stream);
            if (this.partyManager.dataCount < this.partyManager.dataCapacity) {
                var index2 = this.partyManager.dataCount;
                this.partyManager.dataKeys[index2] = this.partyManager.serialCounter;
                this.partyManager.dataNames[index2] = posY;
                this.partyManager.dataValues[index2] = value;
                this.partyManager.dataKinds[index2] = direction;
                this.partyManager.dataTimers[index2] = 10000;
                this.partyManager.dataCount++;
                this.partyManager.serialCounter++;
            }
        }

        var was = this.partyManager.inParty;
        this.partyManager.inParty = stream.readBoolean();
        // changed is set true only when the party is left. Each read overwrites it, so a true
        // value that consumeChanged has not yet taken is lost on the next read unless that read
        // also leaves.
        this.partyManager.changed = was && !this.partyManager.inParty ? true : false;

        if (this.partyManager.inParty) {
            var countOld = this.partyManager.memberCount;
            // This int and this boolean are read to keep the stream position and are not stored.
            var flag = stream.readInt();
            var inParty = stream.readBoolean();
            int count = stream.readUnsignedByte();

            System.out.println("PartyManager.partyGeneral_recive()" + count);
            int[] sType = new int[count];
            float[] sNum = new float[count];
            String[] names = new String[count];
            byte[] genders = new byte[count];
            int[] sKind = new int[count];
            int[] sIds = new int[count];
            int[] units = new int[count];
            String[] titles = new String[count];
            int[] flags = new int[count];
            boolean[] actives = new boolean[count];

            for (int index22 = 0; index22 < count; index22++) {
                int id = stream.readInt();
                String name = QuestState.readString(stream);
                // The gender byte is only sent by newer connection versions
                byte gender = (byte) (AuthSession.version >= 12102503 ? stream.readUnsignedByte() : -1);
                System.out.println("conection_version:" + AuthSession.version + "," + "性別:" + gender);
                int slotIndex = stream.readUnsignedByte();
                int currentSpirit = stream.readUnsignedShort();
                String hpText = QuestState.readString(stream);
                int levelExp = stream.readUnsignedShort();
                short currentHpCap = stream.readShort();
                boolean tame = stream.readBoolean();
                QuestState.readFooter(stream);
                // Each member's position in the message becomes its slot. currentHpCap / 100 goes
                // into memberPosX (7500 becomes 75.0), levelExp into memberGroups, currentSpirit
                // into memberUnits, hpText into memberTitles and slotIndex into memberFlags.
                sType[index22] = index22;
                sNum[index22] = currentHpCap / 100.0F;
                sKind[index22] = levelExp;
                actives[index22] = tame;
                names[index22] = name;
                genders[index22] = gender;
                sIds[index22] = id;
                units[index22] = currentSpirit;
                titles[index22] = hpText;
                flags[index22] = slotIndex;
            }

            // This runs before the overwrite below because it reads the old member list. Each old
            // member whose id is missing from the new list has its name added to pendingNames,
            // once and only while there is room.
            int index23 = 0;
            while (index23 < this.partyManager.memberCount) {
                int accountId = this.partyManager.memberIds[index23];
                String partyName = this.partyManager.memberNames[index23];

                if (StringUtil.indexOf(sIds, 0, count, accountId) < 0
                        && this.partyManager.pendingCount < this.partyManager.pendingCapacity
                        && StringUtil.indexOf(this.partyManager.pendingNames, 0, this.partyManager.pendingCount, partyName) < 0) {
                    int idx = this.partyManager.pendingCount;
                    this.partyManager.pendingNames[idx] = partyName;
                    this.partyManager.pendingCount++;
                }

                index23++;
            }

            // The message can list up to 255 members but only eight slots exist, so any members
            // past the eighth are parsed and then dropped.
            int stored = Math.min(count, this.partyManager.memberIds.length);
            for (index23 = 0; index23 < stored; index23++) {
                this.partyManager.memberSlots[index23] = sType[index23];
                this.partyManager.memberPosX[index23] = sNum[index23];
                this.partyManager.memberGroups[index23] = sKind[index23];
                this.partyManager.memberActive[index23] = actives[index23];
                this.partyManager.memberNames[index23] = names[index23];
                this.partyManager.memberKinds[index23] = genders[index23];
                this.partyManager.memberIds[index23] = sIds[index23];
                this.partyManager.memberUnits[index23] = units[index23];
                this.partyManager.memberTitles[index23] = titles[index23];
                this.partyManager.memberFlags[index23] = flags[index23];
            }

            this.partyManager.memberCount = stored;
        } else {
            // When not in a party, no member data follows in the stream; the list is emptied and
            // no pending names are added.
            this.partyManager.memberCount = 0;
        }

        int j = 0;
        StageData stageData = StageData.instance;
        j = 0;
        // Runs whether or not in a party. Each timer whose timerA is found in StageData becomes a
        // type 1 remove record (key timerA, value timerB) and is dropped, with j-- revisiting the
        // shifted entry.
        while (j < this.partyManager.timerCount) {
            if (stageData.contains(this.partyManager.timerA[j])) {
                this.partyManager.addRemoveRecord(1, this.partyManager.timerA[j], this.partyManager.timerB[j]);
                this.partyManager.removeTimerAt(j);
                j--;
            }
            j++;
        }

        QuestState.readFooter(stream);
        return true;
    }

    @Override
    public void dispose() {
    }

    @Override
    public String toString() {
        return "Party";
    }

}
