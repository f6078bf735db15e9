package unnamed;

/** The field's sub menu, shared by the settings entries that open it. */
public class SubMenu {
    public static final SubMenu instance = new SubMenu();
}
