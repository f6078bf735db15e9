package unnamed;

public class TimedWindow {
    public TimedWindow(int a0, int a1) { }
    public TimedWindow() { }
}
