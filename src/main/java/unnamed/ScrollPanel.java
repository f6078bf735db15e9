package unnamed;

public class ScrollPanel {
    public int alignMode;
    public int boundsHeight;
    public int boundsWidth;
    public int columns;
    public LayoutPanel header;
    public int headerOffset;
    public int marginLeft;
    public ScrollPanel(int a0, int a1, Style a2) { }
    public ScrollPanel() { }
    public void addRow(LayoutPanel a0) { }
    public void beginBuild() { }
    public void destroy() { }
    public void dismiss() { }
    public void draw(Canvas2 a0) { }
    public void getHeight() { }
    public void getWidth() { }
    public void open() { }
    public void pack() { }
    public void setAlpha(int a0) { }
    public void setListener(PartEditMenu a0) { }
    public void setPadding(int a0, int a1, int a2, int a3) { }
    public void setSelection(int a0) { }
    public void setSpacing(int a0, int a1, int a2, int a3) { }
}
