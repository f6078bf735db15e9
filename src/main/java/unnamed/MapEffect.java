/*
 * Plays one animated sprite loaded from an archive at a fixed offset, advancing its time by the
 * frame time on each update and drawing it only in the render pass chosen by the loop flag.
 * Looping effects draw in pass 1, the others in pass 0. After dispose the sprite is null, so the
 * effect must not be updated or rendered again.
 */
package unnamed;

public class MapEffect implements Updatable, Renderable
{
    MapLoader owner;
    private Sprite2 sprite;
    private Vector2 offset;
    private int timer;
    boolean loop;

    public MapEffect(MapLoader owner, Archive archive, String path, int frameCount, int duration, Vector2 offset, int loopFlag)
    {
        this.owner = owner;
        this.sprite = ((Sprite2)HttpClient2.load(archive, path));
        this.sprite.setPlaying(true);

        // A frame count of zero or less keeps the sprite's own frame count and speed.
        if ((frameCount < 0) || (frameCount == 0))
        {
            // keep defaults
        }
        else
        {
            this.sprite.setFrameCount(frameCount);
            int speed;
            // A negative duration selects speed 100 for 64 frames and 50 for any other count.
            if (duration < 0)
                speed = frameCount == 64 ? 100 : 50;
            else {
                speed = duration;
            }
            this.sprite.setSpeed(speed);
        }

        this.offset = offset;
        this.timer = 0;
        this.loop = (loopFlag > 0);
    }

    @Override
	public void update(AdManager game)
    {
        this.timer += AdManager.frameTime;
        this.sprite.setTime(this.timer);
    }

    @Override
	public void render(AdManager game, Canvas2 canvas, int pass)
    {
        if ((this.loop && pass != 1) || (!this.loop && pass != 0)) {
            return;
        }
        // The origin is moved only for this draw and reset so later drawing is unaffected.
        canvas.setOrigin((int) this.offset.offsetX, (int) this.offset.offsetY);
        canvas.draw(this.sprite, null);
        canvas.setOrigin(0, 0);
    }

    @Override
	public void dispose()
    {
        this.sprite.release();
        this.sprite = null;
        this.timer = 0;
    }
}
