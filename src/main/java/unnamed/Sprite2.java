package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An animated model (its parts) and the clock that picks the frame it shows, one frame every
 * speed milliseconds, looped or held at the last.
 */
public class Sprite2 extends SpriteBase {
    public final List<Model> parts = new ArrayList<>();
    /** The frame the clock falls on. */
    public int frame;
    private int frameCount = 1;
    private int speed = 50;
    private int time;
    private boolean playing;
    private boolean looping;

    public void add(Model part) {
        this.parts.add(part);
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = Math.max(1, frameCount);
    }

    /** Milliseconds per frame. */
    public void setSpeed(int speed) {
        this.speed = Math.max(1, speed);
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** Sets the clock (milliseconds) and shows the frame it falls on. */
    public void setTime(int time) {
        this.time = time;
        if (!this.playing) return;
        int frame = time / this.speed;
        frame = this.looping || frame < this.frameCount ? frame % this.frameCount : this.frameCount - 1;
        this.frame = frame;
    }

    @Override
    public void release() {
        this.playing = false;
        for (Model part : this.parts) {
            part.release();
        }
        this.parts.clear();
    }
}
