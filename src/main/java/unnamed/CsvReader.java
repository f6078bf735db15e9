package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Reads a comma separated table from an archive. The first line names the columns (with two
 * header lines a name is "upper.lower", an empty upper cell repeating the one before it; with none,
 * columns are read by index). next(), nextRow(), hasNext() and hasNextRow() step to the following
 * row and tell whether there is one; the first row can also be read before any step, and the
 * first step then moves past it.
 */
public class CsvReader {
    public String[] headers = new String[0];
    /** The current row's cells; row is the same array. */
    public String[] values = new String[0];
    public String[] row = values;
    public int rowCount;

    private final String[][] rows;
    private int pos = -1;
    private boolean firstRead;

    public CsvReader(Archive archive, String path) throws IOException {
        this(archive, path, FileUtil.charset, 1);
    }

    public CsvReader(Archive archive, String path, String charset) throws IOException {
        this(archive, path, charset, 1);
    }

    public CsvReader(Archive archive, String path, int headerRows) throws IOException {
        this(archive, path, FileUtil.charset, headerRows);
    }

    private CsvReader(Archive archive, String path, String charset, int headerRows) throws IOException {
        InputStream in = archive.openStream(path);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) bytes.write(buf, 0, n);
        in.close();
        String text = new String(bytes.toByteArray(), charset);
        if (text.startsWith("\ufeff")) text = text.substring(1);
        Vector lines = new Vector();
        for (String line : text.split("\r?\n")) {
            if (line.trim().length() > 0) lines.addElement(split(line));
        }
        int h = Math.min(headerRows, lines.size());
        if (h > 0) {
            String[] names = (String[]) lines.elementAt(0);
            for (int r = 1; r < h; r++) {
                String[] lower = (String[]) lines.elementAt(r);
                String[] joined = new String[Math.max(names.length, lower.length)];
                String group = "";
                for (int c = 0; c < joined.length; c++) {
                    if (c < names.length && names[c].length() > 0) group = names[c];
                    joined[c] = group + "." + (c < lower.length ? lower[c] : "");
                }
                names = joined;
            }
            headers = names;
        }
        rowCount = lines.size() - h;
        rows = new String[rowCount][];
        for (int r = 0; r < rowCount; r++) rows[r] = (String[]) lines.elementAt(h + r);
        if (rowCount > 0) setRow(0);
    }

    private static String[] split(String line) {
        Vector cells = new Vector();
        StringBuilder cell = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted) {
                if (c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    cell.append('"');
                    i++;
                } else if (c == '"') {
                    quoted = false;
                } else {
                    cell.append(c);
                }
            } else if (c == '"') {
                quoted = true;
            } else if (c == ',') {
                cells.addElement(cell.toString());
                cell.setLength(0);
            } else {
                cell.append(c);
            }
        }
        cells.addElement(cell.toString());
        String[] out = new String[cells.size()];
        cells.copyInto(out);
        return out;
    }

    private void setRow(int r) {
        values = rows[r];
        row = values;
    }

    public boolean next() {
        int target = pos < 0 && !firstRead ? 0 : Math.max(pos, 0) + 1;
        if (target >= rowCount) {
            pos = rowCount;
            return false;
        }
        pos = target;
        setRow(pos);
        return true;
    }

    public void close() {
    }

    private int column(String name) {
        for (int i = 0; i < headers.length; i++) {
            if (headers[i].equals(name)) return i;
        }
        return -1;
    }

    /** The cell of the given column in the current row ("" past the row's end). */
    public String getCell(int col) {
        if (pos < 0) firstRead = true;
        return col < values.length ? values[col].trim() : "";
    }

    public int getIntAt(int col, int r) {
        String[] cells = rows[r];
        return col < cells.length ? parseInt(cells[col].trim(), 0) : 0;
    }

    public boolean has(String name) {
        int c = column(name);
        return c >= 0 && getCell(c).length() > 0;
    }

    private static int parseInt(String s, int dflt) {
        if (s.length() == 0) return dflt;
        return (int) Float.parseFloat(s);
    }

    public String getString(String name) { return getString(name, ""); }

    public String getString(String name, String dflt) {
        int c = column(name);
        return c < 0 ? dflt : getCell(c);
    }

    public int getInt(int col) { return parseInt(getCell(col), 0); }

    public int getInt(String name) { return readInt(name, 0); }

    public int readInt(String name, int dflt) {
        return has(name) ? parseInt(getCell(column(name)), dflt) : dflt;
    }

    public short getIntOr(String name, int dflt) { return (short) readInt(name, dflt); }

    public float getFloat(String name) { return getFloat(name, 0f); }

    public float getFloat(String name, float dflt) {
        return has(name) ? Float.parseFloat(getCell(column(name))) : dflt;
    }

    /** "1"/"true" read as true, "0"/"false" as false; an absent or empty cell as dflt. */
    public boolean getBool(String name, boolean dflt) {
        if (!has(name)) return dflt;
        String s = getCell(column(name));
        return s.equals("1") || s.equalsIgnoreCase("true");
    }
}
