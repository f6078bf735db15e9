package unnamed;

public class Sound {
    public static Sound instance;
    public void playSound(String a0) { }
    public void play(String a0) { }
}
