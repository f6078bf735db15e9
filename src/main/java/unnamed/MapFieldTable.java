/*
 * Holds one shared table of field maps read from a CSV into parallel arrays indexed by row, of
 * which the first count entries are valid. findIndex searches the resource keys, and nameFor
 * searches the numeric map ids, throwing when the id is absent. load replaces all arrays; a failed
 * load logs the error and leaves count at its previous value.
 */
package unnamed;

public class MapFieldTable
{
    public static final MapFieldTable INSTANCE = new MapFieldTable();

    public int count;
    public int[] mapIds;
    public String[] mapNames;
    public String[] keys;
    public String[] bgmPaths;
    public int[] missionStartNpcs;

    /**
     * For "town" this returns "map/field/town/".
     */
    public static String fieldPath(String fileName)
    {
        return "map/field/" + fileName + "/";
    }

    public int findIndex(String id)
    {
        return StringUtil.indexOf(this.keys, 0, this.count, id);
    }

    /**
     * Linear search; the first row with the id wins.
     */
    public String nameFor(int id)
    {
        for (int idx = 0; idx < this.count; idx++)
        {
            if (this.mapIds[idx] == id) {
                return this.mapNames[idx];
            }
        }
        throw new RuntimeException("not found mapId");
    }

    public void load(Archive archive, String path)
    {
        try
        {
            CsvReader reader = new CsvReader(archive, path, 2);

            // rows is the capacity here and is reset below to serve as the fill index.
            int rows = reader.rowCount;

            this.mapIds = new int[rows];
            this.keys = new String[rows];
            this.mapNames = new String[rows];
            this.bgmPaths = new String[rows];
            this.missionStartNpcs = new int[rows];
            // The table has no group column: every map is in group 0 (the field's own).
            this.groups = new int[rows];

            rows = 0;
            while (reader.next())
            {
                this.mapIds[rows] = reader.getInt("マップ.ＩＤ");
                this.keys[rows] = reader.getString("リソース.ＩＤ");
                this.mapNames[rows] = reader.getString("管理番号.マップ名称");

                // Each BGM name is prefixed with the "bgm/" directory.
                this.bgmPaths[rows] = ("bgm/" + reader.getString("リソース.ＢＧＭ"));
                // When monster ids are hidden, missionStartNpcs keeps 0 for every row.
                if (!AdManager.hideMonsterIds) {
                    this.missionStartNpcs[rows] = reader.getInt("出現モンスター.ＩＤ１");
                }
                rows++;
            }

            this.count = rows;
        }
        catch (Exception e)
        {
            AdManager.logError(MessageTable.get(114), e);
        }
    }

    // Read by the callers under these names.
    public int[] groups;
}
