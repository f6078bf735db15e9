package unnamed;

public class CsvReader {
    public String[] headers;
    public String[] row;
    public int rowCount;
    public String[] values;
    public CsvReader(Archive a0, String a1, int a2) { }
    public CsvReader(Archive a0, String a1) { }
    public CsvReader(ArchiveFile a0, String a1) { }
    public CsvReader() { }
    public void close() { }
    public void floatOf(String a0) { }
    public String getCell(int a0) { return null; }
    public float getFloat(String a0) { return 0; }
    public float getFloat(String a0, float a1) { return 0; }
    public int getIntAt(int a0, int a1) { return 0; }
    public short getIntOr(String a0, int a1) { return 0; }
    public int getInt(String a0) { return 0; }
    public int getInt(int a0) { return 0; }
    public String getStringOr(String a0, String a1) { return null; }
    public String getString(String a0) { return null; }
    public String getString(String a0, String a1) { return null; }
    public String getString(int a0) { return null; }
    public String get(String a0) { return null; }
    public boolean hasNextRow() { return false; }
    public boolean hasNext() { return false; }
    public boolean has(String a0) { return false; }
    public int intAt(int a0) { return 0; }
    public boolean nextRow() { return false; }
    public boolean next() { return false; }
    public float readIntOr(String a0, float a1) { return 0; }
    public int readInt(String a0) { return 0; }
    public int readInt(String a0, int a1) { return 0; }
    public int readInt(int a0) { return 0; }
    public void readStringOr(String a0, String a1) { }
    public String readString(String a0) { return null; }
    public String readString(String a0, String a1) { return null; }
    public String readString(int a0) { return null; }
}
