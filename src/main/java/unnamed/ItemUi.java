package unnamed;

/** Runs an item's talk script through the area script runner. */
public class ItemUi {
    public static final ItemUi instance = new ItemUi();

    public void run(String scriptName, String handler, Object[] args) {
        if (ScriptRunner.instance != null) {
            ScriptRunner.instance.call(AreaData.get().script, handler.length() > 0 ? handler : scriptName, args);
        }
    }
}
