package unnamed;

/**
 * The field's task that walks its actor with the direction keys: up goes away from the camera,
 * down toward it, left and right across the view. Each frame the actor is sent one second of its
 * speed ahead in that direction (Actor.setTarget), and it walks there over the ground of the map
 * (Actor.update keeps it on the height field); when no direction key is held it stops. Nothing is
 * moved while a battle runs, a window has the keys (a task of the scene is open) or the actor may
 * not move (canMoveNow). attach hands the control to another actor.
 */
public class Controller implements Updatable {
    private Controllable target;
    private boolean walking;

    public Controller(Controllable target) {
        this.target = target;
    }

    public void attach(Controllable target) {
        stop();
        this.target = target;
    }

    @Override
    public void update(AdManager manager) {
        if (!(this.target instanceof Actor)) {
            return;
        }
        Actor actor = (Actor) this.target;
        Input in = FrameInfo.instance;
        int side = (in.isKeyDown(FrameInfo.KEY_RIGHT) ? 1 : 0) - (in.isKeyDown(FrameInfo.KEY_LEFT) ? 1 : 0);
        int ahead = (in.isKeyDown(FrameInfo.KEY_UP) ? 1 : 0) - (in.isKeyDown(FrameInfo.KEY_DOWN) ? 1 : 0);
        boolean blocked = (Battle.current != null && Battle.current.isActive2()) || !actor.canMoveNow()
                || (AdManager.scene != null && AdManager.scene.taskCount() > 0);
        if ((side == 0 && ahead == 0) || blocked) {
            stop();
            return;
        }
        // The camera's yaw points from the target to the eye, so "ahead" is yaw + 180; a key
        // direction turns from there (right is 90 degrees clockwise of ahead).
        float yaw = Camera2.instance != null ? Camera2.instance.yaw : 0.0F;
        double heading = Math.toRadians(yaw + 180.0F - Geometry.angle(side, ahead));
        float step = actor.speed;
        actor.setTarget(actor.position.x + (float) Math.sin(heading) * step, actor.position.y,
                actor.position.z + (float) Math.cos(heading) * step);
        this.walking = true;
    }

    private void stop() {
        if (this.walking && this.target instanceof Actor) {
            ((Actor) this.target).flushPath();
        }
        this.walking = false;
    }

    @Override
    public void dispose() {
        stop();
        this.target = null;
    }
}
