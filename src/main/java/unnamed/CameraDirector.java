/*
 * Directs a battle camera and its side effects. update(AdManager, Camera2) either applies a
 * pending focus view chosen by setFocus or startGroupFocus, or lays out the overview and then an
 * orbit preset. update(Actor[]) fades uninvolved actors out and back in around one running
 * behavior. applyOverview stores the resulting eye in the static cameraOffset, and both follow
 * views copy whatever eye the latest overview produced. render draws a timed burst of triangular
 * rays started by startSweep, updateEffects ticks and prunes transient tasks, and readState and
 * writeState serialize an actor's stats in one fixed byte layout followed by QuestState.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

public class CameraDirector {

    /**
     * Eye position saved by the last applyOverview; static, so every instance shares it, and both
     * follow views copy it into the camera eye.
     */
    static Vector3 cameraOffset = new Vector3();
    public static Vector3 overviewPosition = new Vector3();
    public static Vector3 frontPosition = new Vector3();
    public static float overviewDistance;
    public static float overviewYaw;
    public static float overviewPitch;
    public static float overviewTilt;
    public static float chaseDistance;
    public static float chaseYaw;
    public static float chasePitch;
    protected boolean transitionPending;
    protected boolean useDirectorCamera;
    protected boolean targetFlag;
    protected Actor focusActor;
    int phase;
    int phaseTimer;
    Actor focusTarget;
    int spinTicks;
    protected boolean savedAutoMode;
    protected boolean hasSavedState;
    protected boolean savedFollowLocked;
    protected float savedDistance;
    protected float savedPitch;
    protected float savedYaw;
    /**
     * Parallel to slotAngles and indexed by assignSlot; slotCount must not exceed the length of
     * either array.
     */
    public Vector3[] slotOffsets = {
        new Vector3(22.26f, 0.0f, 14.07f), new Vector3(21.64f, 0.0f, 17.28f), new Vector3(19.17f, 0.0f, 15.01f), new Vector3(19.38f, 0.0f, 19.36f),
        new Vector3(17.26f, 0.0f, 17.61f)
    };
    public float[] slotAngles = {
        134.924f, 134.924f, 134.924f, 134.924f, 134.924f
    };
    public int slotCount = 5;
    protected int sweepTimer;
    protected int sweepDuration;
    /**
     * One random start angle per ray; the array length sets how many rays render draws.
     */
    protected float[] rayAngles;
    /**
     * Scratch triangle vertices reused on each fillPolygon call in render, so render allocates
     * nothing per ray.
     */
    protected int[] polyX;
    protected int[] polyY;
    protected final Vector3 savedPosition;
    protected Vector3 focusPosition;
    /**
     * TransientTask objects driven by updateEffects, which drops each one once it reports
     * inactive.
     */
    protected Vector effects;

    static {
        overviewPosition.set(20.73F, 1.14F, 15.72F);
        overviewDistance = 10.685F;
        overviewYaw = 318.554F;
        overviewPitch = -4.82F;
        overviewTilt = -0.065F;
        frontPosition.set(20.31F, -0.55F, 17.79F);
        chaseDistance = 13.425F;
        chaseYaw = 326.675F;
        chasePitch = -12.92F;
    }

    CameraDirector() {
        // A negative sweepTimer means no sweep is running, and render returns at once.
        sweepTimer = -1;
        // Sweep length in the units of AdManager.frameTime; render scales both t and the 1.3 end
        // point by it.
        sweepDuration = 800;
        rayAngles = new float[16];
        polyX = new int[3];
        polyY = new int[3];
        savedPosition = new Vector3();
        focusPosition = new Vector3();
        effects = new Vector();
    }

    /**
     * Reads the layout writeState produces: eight unsigned shorts, 24 shorts of values and
     * bonuses, the counter, tier, nine slot levels, two flag bytes and one discarded byte, then
     * QuestState. With a null actor the same 79 bytes (16+24+24+3+11+1) are skipped, so the stream
     * stays aligned for QuestState.read.
     */
    public static void readState(Actor obj, DataInputStream dis) throws IOException {
        if(obj != null) {
            obj.stat0 = dis.readUnsignedShort();
            obj.stat1 = dis.readUnsignedShort();
            obj.stat2 = dis.readUnsignedShort();
            obj.stat3 = dis.readUnsignedShort();
            obj.stat4 = dis.readUnsignedShort();
            obj.stat5 = dis.readUnsignedShort();
            obj.stat6 = dis.readUnsignedShort();
            obj.stat7 = dis.readUnsignedShort();
            for(int i = 0; i < 9; i++)
                obj.primaryValues[i] = dis.readShort();

            for(int i = 0; i < 3; i++)
                obj.secondaryValues[i] = dis.readShort();

            for(int i = 0; i < 9; i++)
                obj.primaryBonuses[i] = dis.readShort();

            for(int i = 0; i < 3; i++)
                obj.secondaryBonuses[i] = dis.readShort();

            obj.counter = dis.readUnsignedShort();
            obj.tier = dis.readUnsignedByte();
            for(int i = 0; i < 9; i++)
                obj.slotLevels[i] = dis.readUnsignedByte();

            obj.modeFlags = dis.readUnsignedByte();
            obj.stateFlags = dis.readUnsignedByte();
            // The byte writeState fills from reserved is read and discarded, so reserved is not
            // restored here.
            dis.readUnsignedByte();
        } else {
            dis.skipBytes(16);
            dis.skipBytes(24);
            dis.skipBytes(24);
            dis.skipBytes(3);
            dis.skipBytes(11);
            dis.readByte();
        }
        QuestState.read(dis);
    }

    public static void writeState(DataOutput dos, Actor obj) throws IOException {
        dos.writeShort(obj.stat0);
        dos.writeShort(obj.stat1);
        dos.writeShort(obj.stat2);
        dos.writeShort(obj.stat3);
        dos.writeShort(obj.stat4);
        dos.writeShort(obj.stat5);
        dos.writeShort(obj.stat6);
        dos.writeShort(obj.stat7);
        for(int i = 0; i < 9; i++)
            dos.writeShort(obj.primaryValues[i]);

        for(int i = 0; i < 3; i++)
            dos.writeShort(obj.secondaryValues[i]);

        for(int i = 0; i < 9; i++)
            dos.writeShort(obj.primaryBonuses[i]);

        for(int i = 0; i < 3; i++)
            dos.writeShort(obj.secondaryBonuses[i]);

        dos.writeShort(obj.counter);
        dos.writeByte(obj.tier);
        for(int i = 0; i < 9; i++)
            dos.writeByte(obj.slotLevels[i]);

        dos.writeByte(obj.modeFlags);
        dos.writeByte(obj.stateFlags);
        dos.writeByte(obj.reserved);
        QuestState.write(dos);
    }

    /**
     * Returns true for every actor except the session player when it has a parentNode; for that
     * case the chance is a threshold percent, 75 plus 5 per point of job above parentNode.level,
     * clamped to 5..95. Example: job 3 and level 5 give 65, so nextInt(100) values 0..64 keep
     * true, a 65% chance.
     */
    public static boolean shouldTrigger(Actor actor) {
        boolean flag = true;
        if(actor == AdManager.session.getPlayer() && actor.parentNode != null) {
            int threshold = StringUtil.clamp(75 + 5 * (actor.job - actor.parentNode.level), 5, 95);
            if(StringUtil.random.nextInt(100) >= threshold)
                flag = false;
        }
        return flag;
    }

    public static void applyFrontCamera(Camera2 camera) {
        camera.reset();
        camera.lookTarget.set(frontPosition);
        camera.orbitDistance = chaseDistance;
        camera.orbitYaw = chaseYaw;
        camera.orbitPitch = chasePitch;
    }

    /**
     * Restarts the timer at 0, which render treats as running, and gives every ray a fresh angle
     * from StringUtil.randomIndex(360).
     */
    public void startSweep() {
        sweepTimer = 0;
        for(int i = 0; i < rayAngles.length; i++)
            rayAngles[i] = StringUtil.randomIndex(360);
    }

    /**
     * Each ray is a triangle around the centre (120,130): one vertex at inner radius r1 and two at
     * outer radius r2 = r1+150, the second rotated by 2 from the first. t grows as
     * 7.475*sweepTimer/sweepDuration, so r1 starts at 150+4i and shrinks; the inner edge is held
     * at 50, and a ray stops drawing once r2 <= 50. With sweepDuration 800, ray 0 stops after
     * about 268 time units.
     */
    void render(Graphics g) {
        if(sweepTimer < 0)
            return;
        g.setColor(Graphics.rgb(200, 255, 255));
        for(int i = 0; i < rayAngles.length; i++) {
            float t = (7.475f * sweepTimer) / sweepDuration;
            float a1 = rayAngles[i];
            float r1 = 50f + (float)i * 4F + 100F * (1.0f - t);
            float r2 = r1 + 150F;
            if(r2 <= 50f)
                continue;
            r1 = Math.max(50f, r1);
            float a2 = 1.0f + (float)i / (float)rayAngles.length;
            int x1 = (int)(r1 * MathUtil.cos(a1)) + 120;
            int y1 = (int)(r1 * MathUtil.sin(a1)) + 130;
            int x2 = (int)(r2 * MathUtil.cos(a1)) + 120;
            int y2 = (int)(r2 * MathUtil.sin(a1)) + 130;
            int x3 = (int)(r2 * MathUtil.cos(a1 + 2.0F)) + 120;
            int y3 = (int)(r2 * MathUtil.sin(a1 + 2.0F)) + 130;
            polyX[0] = x1;
            polyX[1] = x2;
            polyX[2] = x3;
            polyY[0] = y1;
            polyY[1] = y2;
            polyY[2] = y3;
            g.fillPolygon(polyX, polyY, 3);
        }

        // Advances by AdManager.frameTime; reaching 1.3*800 = 1040 with the default duration sets
        // the timer back to -1, ending the sweep.
        sweepTimer += AdManager.frameTime;
        if(sweepTimer >= 1.3 * sweepDuration)
            sweepTimer = -1;
    }

    protected void updateEffects(AdManager ctx) {
        // The list is edited while iterating by index: after removing element i, i is decremented
        // so the element that shifted into slot i is not skipped.
        for(int i = 0; i < effects.size(); i++) {
            TransientTask effect = (TransientTask)effects.elementAt(i);
            // onTick runs only for active tasks, but update runs for every task, and the removal
            // check follows update so a task that turns inactive during this tick is dropped now.
            if(effect.isActive())
                effect.onTick(ctx, FrameInfo.current);
            effect.update(ctx);
            if(!effect.isActive()) {
                effects.removeElementAt(i);
                i--;
            }
        }
    }

    void update(AdManager ctx, Camera2 camera) {
        if(camera.disabled)
            return;
        // The view follows targetFlag (the focus actor's isEnemy) and useDirectorCamera (set by
        // startGroupFocus): enemy alone follows the actor, enemy group follows the centroid,
        // non-enemy alone gets the actor view, non-enemy group gets the zoom view.
        if(transitionPending) {
            if(targetFlag && !useDirectorCamera)
                applyFollowTarget(camera, focusActor);
            else
            if(targetFlag && useDirectorCamera)
                applyFollowView(camera, focusPosition);
            else
            if(!targetFlag && !useDirectorCamera)
                applyActorView(camera, focusActor);
            else
                applyZoomView(camera);
            transitionPending = false;
        } else {
            // applyOverview runs first to refresh cameraOffset; then a ready state with timer
            // under 3000 picks the overview orbit, any other case the front orbit.
            applyOverview(camera);
            transitionPending = false;
            if(ctx.getState().ready && ctx.getState().timer < 3000)
                resetOverview(camera);
            else
                applyFrontCamera(camera);
        }
    }

    public void applyOverview(Camera2 camera) {
        camera.followLocked = false;
        camera.followActive = false;
        camera.anchor.set(overviewPosition);
        camera.distance = overviewDistance;
        camera.yaw = overviewYaw;
        camera.pitch = overviewPitch;
        camera.tilt = overviewTilt;
        // Derives the eye from anchor, pitch, yaw and distance before it is copied into
        // cameraOffset.
        Geometry.lookAt(camera.eye, camera.anchor, camera.pitch, camera.yaw, camera.distance);
        camera.dirty = true;
        cameraOffset.set(camera.eye);
    }

    /**
     * Anchors 1.14 above the given point at distance 8, starts the eye from the eye stored by the
     * last overview, then calls moveForward(-4.5) on it.
     */
    public void applyFollowView(Camera2 camera, Vector3 position) {
        camera.anchor.set(position);
        camera.anchor.addY(1.14F);
        camera.distance = 8F;
        camera.reset();
        camera.dirty = true;
        camera.eye.set(cameraOffset);
        camera.moveForward(-4.5F);
    }

    /**
     * Same steps as applyFollowView, anchored on the actor's position instead of a given point.
     */
    public void applyFollowTarget(Camera2 camera, Actor target) {
        camera.anchor.set(target.position);
        camera.anchor.addY(1.14F);
        camera.distance = 8F;
        camera.reset();
        camera.dirty = true;
        camera.eye.set(cameraOffset);
        camera.moveForward(-4.5F);
    }

    /**
     * i is wrapped by slotCount, so with 5 slots index 7 uses slot 2; i must be non-negative
     * because Java's % keeps the sign of i. An actor with an attachment is lifted by the
     * attachment's height.
     */
    public void assignSlot(Actor actor, int i) {
        i %= slotCount;
        actor.position.set(slotOffsets[i]);
        actor.angle = slotAngles[i];
        if(actor.attachment != null)
            actor.position.addY(actor.attachment.height);
    }

    // Phase 0 waits for a running behavior, phase 1 fades the other actors out, phase 2 fades them back in.
    void update(Actor[] list) {
        // Integer division: a tickRate of 20 gives 25 per tick, so a full fade from 100 to 0 takes
        // four ticks; tickRate must be positive, and above 500 the step is 0 and fades stall.
        int tickStep = 500 / AdManager.tickRate;
        if(phase == 0) {
            Actor item = null;
            // Takes the first actor, in list order, whose behavior is running, not finished and in
            // fight or idle mode; nothing changes if none qualifies.
            for(int i = 0; i < list.length; i++) {
                Actor actor = list[i];
                if(!actor.behavior.isRunning() || actor.behavior.isFinished())
                    continue;
                if(actor.behavior.getMode().isFight() || actor.behavior.getMode().isIdle()) {
                    item = actor;
                    break;
                }
            }
            if(item != null) {
                focusTarget = item;
                phaseTimer = 100;
                phase = 1;
            }
        } else
        if(phase == 1) {
            // Alpha falls by tickStep, clamped to 0..100, for every actor other than the focus and
            // those its behavior involves.
            phaseTimer -= tickStep;
            phaseTimer = StringUtil.clamp(phaseTimer, 0, 100);
            for(int i = 0; i < list.length; i++) {
                Actor actor = list[i];
                if(actor == focusTarget || focusTarget.behavior.involves(actor))
                    continue;
                actor.alpha = phaseTimer;
            }
            // The fade-in restarts from 0 as soon as the focus behavior stops running, even if the
            // fade-out has not yet reached 0.
            if(!focusTarget.behavior.isRunning()) {
                phaseTimer = 0;
                phase = 2;
            }
        } else {
            phaseTimer += tickStep;
            phaseTimer = StringUtil.clamp(phaseTimer, 0, 100);
            for(int i = 0; i < list.length; i++) {
                Actor actor = list[i];
                // Every actor that phase 1 faded out is faded back in, on both sides.
                if(actor != focusTarget && !focusTarget.behavior.involves(actor))
                    actor.alpha = phaseTimer;
            }
            // Once fully visible the focus is cleared and phase 0 looks for a new behavior on the
            // next call.
            if(phaseTimer >= 100) {
                focusTarget = null;
                phase = 0;
            }
        }
    }

    /** A member leaving the battle stops being the focus. */
    public void removeMember(Actor actor) {
        // Setting phase back to 0 keeps phases 1 and 2 from reading focusTarget after it is
        // cleared; alpha values already lowered are left as they are.
        if(focusTarget == actor) {
            focusTarget = null;
            phase = 0;
        }
    }

    /**
     * setFocus must run first, because it sets useDirectorCamera to false and focusPosition to the
     * first actor's position, both overwritten here; targetFlag still comes from
     * actors[0].isEnemy. An empty array throws at actors[0].
     */
    public void startGroupFocus(Actor actors[]) {
        setFocus(actors[0]);
        useDirectorCamera = true;
        Actor.centroid(focusPosition, actors);
    }

    /**
     * The eye sits at the actor's position offset by -3 on x and +3 on z, then raised by the
     * lookTarget's current Y; the work name is set as both pending and current.
     */
    public void applyActorView(Camera2 camera, Actor actor) {
        camera.anchor.set(actor.position);
        camera.anchor.addY(1.14F);
        camera.distance = 8F;
        camera.reset();
        camera.dirty = true;
        camera.eye.set(actor.position);
        camera.eye.add(-3F, 0.0F, 3F);
        camera.eye.addY(camera.lookTarget.getY());
        camera.pendingWork = "pcUpCameraWork_exec";
        camera.currentWork = camera.pendingWork;
    }

    /**
     * Only records the focus and marks a transition; the camera changes on the next
     * update(AdManager, Camera2) call.
     */
    public void setFocus(Actor actor) {
        focusActor = actor;
        useDirectorCamera = false;
        targetFlag = actor.isEnemy;
        transitionPending = true;
        focusPosition.set(actor.position);
    }

    public void resetOverview(Camera2 camera) {
        camera.reset();
        camera.lookTarget.set(overviewPosition);
        camera.orbitDistance = overviewDistance;
        camera.orbitYaw = overviewYaw;
        camera.orbitPitch = overviewPitch;
    }

    /**
     * spinTicks wraps every 10000 units, and the integer cosine argument (t*360)/10000 runs
     * 0..359, so orbitDistance is 3 plus half that cosine. The orbit yaw is the actor's angle plus
     * 180, and smoothing is turned off only on the first call, when spinTicks is 0.
     */
    public void applySpinView(Camera2 camera, Actor actor) {
        int t = spinTicks % 10000;
        camera.reset();
        camera.lookTarget.set(actor.position);
        camera.lookTarget.add(0.0F, 1.0F, 0.0F);
        camera.orbitYaw = actor.angle + 180F;
        camera.orbitDistance = 3F + 0.5F * MathUtil.cos((t * 360) / 10000);
        if(spinTicks == 0)
            camera.smoothing = false;
        spinTicks += AdManager.frameTime;
    }

    public void applyZoomView(Camera2 camera) {
        camera.reset();
        camera.orbitDistance = 14.685F;
    }

    /**
     * Snapshots the camera for restoreState; followActive is not saved because restore always sets
     * it true.
     */
    void saveState(Camera2 camera) {
        savedAutoMode = camera.autoMode;
        hasSavedState = true;
        savedFollowLocked = camera.followLocked;
        savedDistance = camera.distance;
        savedYaw = camera.yaw;
        savedPitch = camera.pitch;
        savedPosition.set(camera.anchor);
    }

    /**
     * hasSavedState is never cleared, so each restore reuses the latest snapshot; tilt is reset to
     * 0 rather than restored, and initPosition runs even with no snapshot.
     */
    void restoreState(Camera2 camera) {
        if(hasSavedState) {
            camera.autoMode = savedAutoMode;
            camera.followActive = true;
            camera.distance = savedDistance;
            camera.yaw = savedYaw;
            camera.pitch = savedPitch;
            camera.followLocked = savedFollowLocked;
            camera.tilt = 0.0F;
            camera.anchor.set(savedPosition);
        }
        camera.initPosition();
    }

}
