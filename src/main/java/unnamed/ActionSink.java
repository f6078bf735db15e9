package unnamed;

public class ActionSink {
    public void complete() { }
}
