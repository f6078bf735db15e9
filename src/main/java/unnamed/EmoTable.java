/*
 * Loads emote rows from a CSV file in an archive into parallel arrays and looks rows up by emote
 * id. Loop frames are multiplied by 100, into the units EmoManager compares with actor action
 * lengths.
 */
package unnamed;

import java.io.IOException;

public class EmoTable {

    public static EmoTable instance;
    public int count;
    public int[] emoIds;
    public String[] names;
    public String[] anime;
    public int[] loopStart;
    public int[] loopEnd;

    public EmoTable(Archive af, String fileName) throws IOException {
        CsvReader reader = new CsvReader(af, fileName);
        int size = reader.rowCount;
        emoIds = new int[size];
        names = new String[size];
        anime = new String[size];
        loopStart = new int[size];
        loopEnd = new int[size];
        int i = 0;
        while (reader.next()) {
            emoIds[i] = reader.getInt("\u30a8\u30e2\u30fc\u30b7\u30e7\u30f3ID"); // エモーションID
            names[i] = reader.getString("\u8868\u793a\u540d"); // 表示名
            anime[i] = reader.getString("\u30a2\u30cb\u30e1", ""); // アニメ
            loopStart[i] = reader.readInt("\u30eb\u30fc\u30d7\u958b\u59cb\u30d5\u30ec\u30fc\u30e0", -1); // ループ開始フレーム
            loopEnd[i] = reader.readInt("\u7d42\u4e86\u958b\u59cb\u30d5\u30ec\u30fc\u30e0", -1); // 終了開始フレーム
            // A missing value stays -1, while set values are scaled, so 12 becomes 1200.
            if (loopStart[i] >= 0) {
                loopStart[i] *= 100;
            }
            if (loopEnd[i] >= 0) {
                loopEnd[i] *= 100;
            }
            i++;
        }
        count = i;
    }

    /**
     * Binary search over the first count ids, so the file's rows must be sorted by emote id; an id
     * that is not found throws RuntimeException.
     */
    public int indexOf(int emoId) {
        int index = MathUtil2.binarySearch(this.emoIds, 0, count, emoId);
        if (index < 0) {
            throw new RuntimeException(emoId + " noSuchEmoId");
        }
        return index;
    }

    /**
     * End of the loop animation: loopEnd when set, otherwise the actor's full action length.
     */
    public int endFrameOf(int index, Actor2 unit) {
        return loopEnd[index] >= 0 ? loopEnd[index] : unit.getActionLength();
    }

    public String nameOf(int emoId) {
        return names[indexOf(emoId)];
    }
}
