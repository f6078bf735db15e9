package unnamed;

public class SaveData {
    public static Object archive;
    public Object effectIds;
    public Object emoIds;
    public Object labels;
    public static Object resources;
    public void flush() {
    }
    public void quit() {
    }
    public void run() {
    }
    public void setCameraLimit(int a0) {
    }
    public void start() {
    }
    public void write(int a0) {
    }
}
