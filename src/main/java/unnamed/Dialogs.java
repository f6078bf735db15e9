package unnamed;

public class Dialogs {
    public static void getInstance() { }
}
