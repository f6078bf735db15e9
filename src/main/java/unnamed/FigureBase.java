package unnamed;

/**
 * A sound player of the engine (GameEngine.createEngineState): the sound it plays, its
 * attributes, and play, stop and position. The base plays nothing.
 */
public abstract class FigureBase {
    protected MediaResource data;

    public void play() {
    }

    public void playFrom(int position) {
    }

    public void stop() {
    }

    public void setAttribute(int attributeId, int value) {
    }

    public void setDataSource(MediaSource source) {
        this.data = source;
    }

    public MediaResource getDataSource() {
        return this.data;
    }

    public int getPosition() {
        return 0;
    }
}
