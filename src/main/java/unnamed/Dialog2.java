package unnamed;

public class Dialog2 {
    public static Dialog2 activeDialog;
    public boolean autoClose;
    public boolean blocking;
    public boolean centered;
    public int choice;
    public boolean hidden;
    public boolean important;
    public boolean keepOpen;
    public int layer;
    public boolean modal;
    public int padX;
    public int padY;
    public int posY;
    public int state;
    public boolean sticky;
    public int tag;
    public boolean visible;
    public Dialog2(int a0) { }
    public Dialog2() { }
    public void activate() { }
    public void addListener(ShopScreen a0) { }
    public void attach(ActionSource a0) { }
    public void close() { }
    public void dispose() { }
    public void fitSize() { }
    public void getHeight() { }
    public int getIndex() { return 0; }
    public int getSelection() { return 0; }
    public void getWidth() { }
    public void handleInput() { }
    public void hide() { }
    public boolean isShowing() { return false; }
    public void select(int a0) { }
    public void setAlpha(int a0) { }
    public void setContent(Grid a0) { }
    public void setContent(LayoutPanel a0) { }
    public void setItems(String[] a0) { }
    public void setKind(int a0) { }
    public void setLayoutMode(int a0) { }
    public void setLines(String[] a0) { }
    public void setListener(WorkshopMenu a0) { }
    public void setListener(WorldScene a0) { }
    public void setMessage(String a0) { }
    public void setMessage(String[] a0) { }
    public void setMode(int a0) { }
    public void setOptions(Object[] a0) { }
    public void setOwner(WorkshopMenu a0) { }
    public void setSelected(int a0) { }
    public void setSpacing(int a0) { }
    public void setStyle(Style a0) { }
    public void setText(Object a0) { }
    public void setText(String a0) { }
    public void setType(int a0) { }
    public void show(ShopScreen a0) { }
    public static void show(int a0, String[] a1, KeyListener a2) { }
}
