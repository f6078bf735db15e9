package unnamed;

public class ItemRowStyle {
    public void dispose() { }
}
