package unnamed;

/** The debug report posted after a field scene loads: the recomputed units and the map. */
public class ReportBuilder {
    public static String build() {
        StringBuilder sb = new StringBuilder("map=").append(FileSystem.current.name);
        for (int i = 0; i < Debug2.instance.records.size(); i++) {
            sb.append('\n').append(Debug2.instance.records.elementAt(i));
        }
        return sb.toString();
    }
}
