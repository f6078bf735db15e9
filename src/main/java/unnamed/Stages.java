package unnamed;

public class Stages {
    public static Stages instance;
    public void advance(int a0) { }
}
