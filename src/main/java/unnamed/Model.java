package unnamed;

/**
 * A decoded part of a model file. parse decodes one part by the tag in its first two bytes
 * (see GameEngine.decodeModel).
 */
public abstract class Model extends DecodedResource {
    public static Model parse(byte[] data) {
        return (Model) GameEngine.instance.decodeModel(GameEngine.instance.getGl(), data);
    }
}
