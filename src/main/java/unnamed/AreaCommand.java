package unnamed;

public class AreaCommand {
    public AreaCommand(int a0, Actor a1) { }
    public AreaCommand() { }
}
