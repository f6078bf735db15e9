package unnamed;

public class AnimData {
    public int getCount() { return 0; }
}
