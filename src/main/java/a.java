import unnamed.DebugPatchTask;

/**
 * The game's application, loaded by name by the boot (StartupTask: Class.forName("a")):
 * the game's start is DebugPatchTask's (its settings page in debug builds, then the game's
 * run).
 */
public class a extends DebugPatchTask {
}
