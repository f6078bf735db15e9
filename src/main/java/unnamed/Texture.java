package unnamed;

public class Texture {
}
