package unnamed;

/** A model texture image. */
public class Texture {
    public Sprite image;
}
