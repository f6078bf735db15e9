/*
 * Runs a camera that follows an actor (target2) and eases its rendered values from the previous
 * frame's values. update applies debug key input, moves offset to a point aspectRatio above the
 * followed actor, and publishes the angle and lock state to FrameInfo.current. It then calls
 * reset, which re-seeds fov, distance, yaw, pitch, position, zoom and the per-frame step sizes
 * from their goal values. updateView may pull the camera in when the view is blocked, runs
 * smoothCamera, calls the base view update and stores the results as the previous state for the
 * next frame. The most recently constructed camera is held in the static instance until dispose
 * clears it.
 */
package unnamed;

public class Camera2 extends Camera implements Updatable {

    public static Camera2 instance;
    public boolean locked;
    public boolean needsUpdate;
    public boolean freeLook;
    public boolean followTarget;
    public float fovSpeed;
    public float distScale;
    public float yawScale;
    public float pitchScale;
    public float zoomScale;
    public float moveScale;
    public float posScale;
    public float lerpScale;
    public boolean tracking;
    public boolean orbitEnabled;
    public String targetName;
    public String target2Name;
    public float prevFov;
    public float prevDistance;
    public float prevYaw;
    public float prevPitch;
    public float prevZoom;
    public float prevMove;
    public String lastTargetName;
    public String lastTarget2Name;
    public boolean pendingReset;
    public static float defaultDistance = 3.165F;
    public static float defaultTilt = -2.0F;
    public Actor target2;
    public final Vector3 xSmoother;
    public final Vector3 ySmoother;

    public Camera2(Actor actor) {
        this();
        target2 = actor;
        // The offset must hold the point aspectRatio above the actor's position before
        // initPosition, which copies it into the
        // smoother and the position so the camera starts there without gliding.
        offset.set(actor.position.getX(), actor.position.getY() + aspectRatio, actor.position.getZ());
        initPosition();
    }

    /**
     * Sets the default goal values first, because initPosition copies them into the previous state
     * and the smoothers.
     */
    public Camera2() {
        freeLook = true;
        followTarget = true;
        prevFov = 30.0F;
        xSmoother = new Vector3();
        ySmoother = new Vector3();
        // Each new camera replaces the previous one as the shared instance.
        instance = this;
        targetPitch = 180.0F;
        targetYaw = defaultTilt;
        maxDistance = defaultDistance;
        aspectRatio = 1.18F;
        initPosition();
    }

    // Eases every camera value from its previous state so all of them arrive together.
    private void smoothCamera() {
        // Tracking is off right after initPosition and after a target name change, so those frames
        // keep the new values as they are instead of easing.
        if (!tracking)
            return;
        float pTargetDist = posScale * 1.0F;
        float targetDist = Math.abs(distance - prevDistance);
        float yawDiff = MathUtil.angleDifference(yaw, prevYaw);
        float pitchDiff = MathUtil.angleDifference(pitch, prevPitch);
        float zoomDelta = Math.abs(zoom - prevZoom);
        float moveDelta = Math.abs(moveSpeed - prevMove);
        float distFromLast = Geometry.distance(position, xSmoother);
        float snapTarget = Geometry.distance(target, ySmoother);
        // Each ratio is the number of frames a change would take at its current step; a distance
        // change of 3 with distScale 1.5 gives 2.
        float distRatio = targetDist / distScale;
        float yawRatio = yawDiff / yawScale;
        float pitchRatio = pitchDiff / pitchScale;
        float zoomRatio = zoomDelta / zoomScale;
        float moveRatio = moveDelta / moveScale;
        float posRatio = distFromLast / posScale;
        // The target's step is based on posScale, the same base as the position.
        float targetRatio = snapTarget / pTargetDist;
        float maxMoveRate = Math.max(0.0F, zoomRatio);
        maxMoveRate = Math.max(maxMoveRate, moveRatio);
        maxMoveRate = Math.max(maxMoveRate, posRatio);
        float slideRationale;
        // In smooth mode the target easing replaces the distance, yaw and pitch easing, so only
        // one of the two sets is compared and moved.
        if (smooth)
            slideRationale = Math.max(maxMoveRate, targetRatio);
        else {
            slideRationale = Math.max(maxMoveRate, distRatio);
            slideRationale = Math.max(slideRationale, yawRatio);
            slideRationale = Math.max(slideRationale, pitchRatio);
        }
        // A largest ratio under 0.1, or NaN from 0/0, leaves every value at its goal for this
        // frame.
        if (!(slideRationale >= 0.1F))
            return;
        // Dividing every change by the largest ratio makes the slowest value set the pace, for
        // example distance ratio 2 and yaw change 3 at yawScale 3 (ratio 1) give a yaw step of
        // 1.5, so both arrive in 2 frames.
        distScale = targetDist / slideRationale;
        yawScale = yawDiff / slideRationale;
        pitchScale = pitchDiff / slideRationale;
        zoomScale = zoomDelta / slideRationale;
        moveScale = moveDelta / slideRationale;
        posScale = distFromLast / slideRationale;
        float moveScaleAlt = snapTarget / slideRationale;
        if (smooth)
            MathUtil.moveTowards(target, ySmoother, target, moveScaleAlt);
        else {
            distance = MathUtil.approach(prevDistance, distance, distScale);
            yaw = MathUtil.approachAngle(prevYaw, yaw, yawScale);
            pitch = MathUtil.approachAngle(prevPitch, pitch, pitchScale);
        }
        // If orbiting throws, the error is logged and the position stays at its goal.
        if (orbitEnabled) {
            try {
                MathUtil.orbitTowards(position, xSmoother, position, posScale,
                        pitch);
            } catch (Exception ex) {
                AdManager.logError(MessageTable.get(32), ex);
            }
        } else {
            MathUtil.moveTowards(position, xSmoother, position, posScale);
        }
        // fov uses the fixed fovSpeed, which is not rescaled, so it may arrive before or after the
        // other values.
        fov = MathUtil.approach(prevFov, fov, fovSpeed);
        zoom = MathUtil.approach(prevZoom, zoom, zoomScale);
        moveSpeed = MathUtil.approach(prevMove, moveSpeed, moveScale);
    }

    @Override
    public void updateView() {
        if (frozen)
            return;
        BaseScene baseScene = AdManager.scene;
        // A new target name since the last frame turns tracking off, so the camera cuts to the new
        // view instead of gliding.
        if (lastTargetName != null && targetName != lastTargetName)
            tracking = false;
        if (target2Name != null && target2Name != lastTarget2Name)
            tracking = false;
        if (!smooth && baseScene.map != null) {
            // When the map check fails, distance, yaw and pitch are recomputed from the actual
            // target and position, and the yaw step is doubled for this frame.
            boolean isValid = AdManager.instance.isCameraClear(target, position, yaw,
                    pitch, distance, baseScene.map, this);
            if (!isValid) {
                yawScale *= 2.0F;
                yaw = Geometry.turnToward(target, position, yaw);
                distance = Geometry.distance(target, position);
                pitch = Geometry.updatePitch(target, position, pitch);
            }
        }
        smoothCamera();
        super.updateView();
        // These values are the starting point for the next frame's easing; the names are kept so
        // the next call can spot a target change.
        prevFov = fov;
        prevDistance = distance;
        prevYaw = yaw;
        prevPitch = pitch;
        prevZoom = zoom;
        prevMove = moveSpeed;
        xSmoother.set(position);
        ySmoother.set(target);
        lastTargetName = targetName;
        lastTarget2Name = target2Name;
    }

    @Override
    public void update(AdManager adManager) {
        applyInput(adManager);
        Canvas2 canvas = (Canvas2) adManager.canvas;
        if (followTarget && target2 != null) {
            Vector3 topPosition = target2.position;
            offset.set(topPosition.getX(),
                    topPosition.getY() + aspectRatio,
                    topPosition.getZ());
        }
        // The angle is published from the previous pitch plus 180, so a stored pitch of 180 gives
        // 360.
        FrameInfo.current.cameraAngle = prevPitch + 180.0F;
        FrameInfo.current.cameraLocked = !freeLook;
        // reset sets needsUpdate, which is cleared again right after.
        reset();
        needsUpdate = false;
    }

    public void reset() {
        needsUpdate = true;
        tracking = true;
        frozen = false;
        // Smooth mode follows the inherited shaking flag, and the target is reset from lookOffset
        // only in that mode.
        smooth = shaking;
        orbitEnabled = false;
        targetName = null;
        target2Name = null;
        fov = FileSystem.current.defaultFov;
        distance = maxDistance;
        yaw = targetYaw;
        pitch = targetPitch;
        position.set(offset);
        zoom = baseZoom;
        moveSpeed = rotateSpeed;
        lookSpeed = aspectRatio;
        if (smooth)
            target.set(lookOffset);
        // The step sizes are restored here because smoothCamera overwrites them with rescaled
        // values on every frame it eases.
        fovSpeed = 5.0F;
        distScale = 1.5F;
        yawScale = 3.0F;
        pitchScale = 8.0F;
        zoomScale = 0.2F;
        moveScale = 0.2F;
        posScale = 1.5F;
        lerpScale = 1.5F;
    }

    // Debug-only keyboard control of the camera.
    void applyInput(AdManager adManager) {
        if (!Debug.enabled) {
            return;
        }
        FrameInfo paramInput = FrameInfo.current;
        // Distance changes by 5 units per second; at 40 ms per frame that is 0.2 per frame.
        float frameScale = 5.0F * AdManager.frameTimeMs / 1000.0F;
        if (paramInput.isKeyDown(10))
            maxDistance += frameScale;
        if (paramInput.isKeyDown(11))
            if (maxDistance > 1.0F + 0.0F * GameConfig.lineWidth)
                maxDistance -= frameScale;
        float yaw = targetYaw;
        float pitch = targetPitch;
        float frameRate = GameConfig.fontSize / AdManager.frameRate;
        // Yaw only rises while below cameraDistance + 80 and only falls while above shakeRange -
        // 30, which keeps it roughly inside that band.
        if (paramInput.isKeyDown(0) && GameConfig.cameraDistance + 80.0F > targetYaw)
            yaw = targetYaw + frameRate;
        if (paramInput.isKeyDown(8) && targetYaw > GameConfig.shakeRange - 30.0F)
            yaw = targetYaw - frameRate;
        frameRate = GameConfig.fontSize / AdManager.frameRate;
        if (paramInput.isKeyDown(7)) {
            pitch = targetPitch + frameRate;
            // Pitch wraps by a full turn once it passes plus or minus 360, so 361 becomes 1.
            if (pitch > 360.0F)
                pitch -= 360.0F;
        }
        if (paramInput.isKeyDown(9)) {
            pitch = targetPitch - frameRate;
            if (pitch < -360.0F)
                pitch += 360.0F;
        }
        if (paramInput.isKeyDown(4))
            aspectRatio += 0.01F;
        if (paramInput.isKeyDown(5))
            aspectRatio -= 0.01F;
        if (paramInput.isKeyPressed(1))
            freeLook = !freeLook;
        targetYaw = yaw;
        targetPitch = pitch;
    }

    @Override
    public void dispose() {
        instance = null;
    }

    /**
     * Seeds the previous state from the goal values so that easing starts from where the camera
     * should be. Turning tracking off after reset makes the next smoothCamera call skip easing.
     */
    public void initPosition() {
        prevFov = fov;
        prevDistance = maxDistance;
        prevYaw = targetYaw;
        prevPitch = targetPitch;
        prevZoom = baseZoom;
        prevMove = rotateSpeed;
        xSmoother.set(offset);
        ySmoother.set(lookOffset);
        reset();
        tracking = false;
    }

    /**
     * Records the current values as the previous state in the same way updateView does, but
     * without the target names.
     */
    public void saveState() {
        prevFov = fov;
        prevDistance = distance;
        prevYaw = yaw;
        prevPitch = pitch;
        prevZoom = zoom;
        prevMove = moveSpeed;
        xSmoother.set(position);
        ySmoother.set(target);
    }

    /** Starts again where the followed actor now stands, without gliding there. */
    public void refresh() {
        if (target2 != null) {
            offset.set(target2.position.getX(), target2.position.getY() + aspectRatio, target2.position.getZ());
        }
        initPosition();
    }

    @Override
    public String toString() {
        return "Camera";
    }

    // Read by the callers under these names.
    /** The field's default camera (set from the language's mode when the field is made). */
    public boolean defaultMode;
    public Vector3 anchor;
    public float angle;
    public float angleC;
    public boolean autoFollow;
    public boolean autoMode;
    public float baseAngleC;
    public float baseZoom;
    public boolean closing;
    public String currentWork;
    public float currentX;
    public float currentY;
    public float currentZ;
    public boolean dirty;
    public boolean disabled;
    public Vector3 eye;
    public boolean followActive;
    public boolean followLocked;
    public Vector3 lookAt;
    public float lookSpeed;
    public Vector3 lookTarget;
    public boolean noWalk;
    public float offsetX;
    public float offsetY;
    public float orbitDistance;
    public float orbitPitch;
    public float orbitYaw;
    public String pendingWork;
    public float posX;
    public float posY;
    public float posZ;
    public boolean smoothing;
    public float sway;
    public float targetDistance;
    public float tilt;
    public float xSpan;
    public float ySpan;
    public float zSpan;
}
