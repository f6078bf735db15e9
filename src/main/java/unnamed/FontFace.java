package unnamed;

public class FontFace {
    public int height(String a0) { return 0; }
    public int width(String a0) { return 0; }
}
