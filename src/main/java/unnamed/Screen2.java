package unnamed;

public class Screen2 {
    public int height;
    public int left;
    public int top;
    public int width;
}
