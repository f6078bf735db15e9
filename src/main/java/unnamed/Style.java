package unnamed;

public class Style {
    public Style(boolean a0) { }
    public Style() { }
    public void setBounds(Object a0, Object a1, Object a2, Object a3) { }
    public void setPadding(Object a0, Object a1, Object a2, Object a3) { }
}
