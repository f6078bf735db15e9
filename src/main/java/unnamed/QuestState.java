package unnamed;

public class QuestState {
    public static Object sessionId;
    public static void beginBlock(DataInput a0, int a1) {
    }
    public static void beginRead(DataInput a0, int a1) {
    }
    public static void beginWrite(DataOutput a0, int a1) {
    }
    public static void beginWriteBlock(DataOutput a0, int a1) {
    }
    public static void endBlock(DataInput a0) {
    }
    public static void endRead(DataInput a0) {
    }
    public static void endWrite(DataOutput a0) {
    }
    public static void endWriteBlock(DataOutput a0) {
    }
    public static void expectString(DataInputStream a0, String a1) {
    }
    public static int getLocation() {
        return null;
    }
    public static int getMode() {
        return null;
    }
    public static void getStage() {
    }
    public static int getState() {
        return null;
    }
    public static void read(DataInputStream a0) {
    }
    public static int readCode(DataInputStream a0) {
        return null;
    }
    public static void readEnd(DataInputStream a0) {
    }
    public static void readFooter(DataInputStream a0) {
    }
    public static void readHeader(DataInputStream a0, int a1) {
    }
    public static void readResult(DataInput a0) {
    }
    public static void readSize(DataInputStream a0) {
    }
    public static int readStatus(DataInputStream a0) {
        return null;
    }
    public static String readString(DataInputStream a0) {
        return null;
    }
    public static String readString(DataInput a0) {
        return null;
    }
    public static void skipBlockHeader(DataInput a0) {
    }
    public static void skipHeader(DataInputStream a0) {
    }
    public static void write(DataOutput a0) {
    }
    public static void writeEnd(DataOutput a0) {
    }
    public static void writeFooter(DataOutput a0) {
    }
    public static void writeHeader(DataOutput a0, int a1) {
    }
    public static void writeString(DataOutput a0, String a1) {
    }
    public static void writeText(DataOutput a0, String a1) {
    }
}
