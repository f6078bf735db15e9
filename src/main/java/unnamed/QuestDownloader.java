package unnamed;

public class QuestDownloader {
    public String path;
    public void getData() { }
    public boolean isComplete() { return false; }
    public void start(String a0, boolean a1) { }
}
