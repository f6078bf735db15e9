/*
 * Drives one timed animation on an actor. A start method picks the mode, sets targets and loads
 * remaining with duration plus one frame. update, called once per frame, moves the actor a share
 * of the remaining gap and subtracts one frame. A new start call replaces the running tween, and
 * fields such as target and targetPos are reused across modes. Position changes go through
 * applyMove, which can snap the height to the scene's collision surface.
 */
package unnamed;

public class ActorTween {

	public Actor actor;
	public int remaining;
	public int mode;
	private Runnable callback;
	private boolean keepY;
	private boolean rotateWithPath;
	private Vector3 startPos;
	private float initialSpeed;
	private float accel;
	private float velocity;
	private float currentAngle;
	private float targetAngle;
	private float baseScale;
	private float scaleProgress;
	private Vector3 targetPos = null;
	private float target;

	public ActorTween(Actor actor) {
		this.actor = actor;
	}

	/**
	 * Marks the actor busy and moves it to loc. With clamp, Y becomes the collision height at loc
	 * plus the probe offset, or stays as it is when no surface is found (infinite height).
	 */
	public static void applyMove(Actor actor, Vector3 loc, boolean clamp) {
		actor.busy = true;
		if (clamp) {
			// Snap the height onto the collision surface when one is found
			float probedHeight = FieldScene.current.getCollision().clampedHeightAt(loc.getX(), loc.getY(), loc.getZ(), FileSystem.probe);
			if (Float.isInfinite(probedHeight)) {
				loc.setY(loc.getY());
			} else {
				loc.setY(probedHeight + FileSystem.probe.offset);
			}
		}
		actor.position.set(loc);
	}

	public void update() {
		if (remaining > 0) {
			float framesLeft;
			// Frames still to run, at least 1. For example, frameDuration 20 and remaining 120
			// give 6, so each step closes a sixth of the gap, and the last step, with 1 left,
			// lands exactly on the target.
			if (remaining >= AdManager.frameDuration) {
				framesLeft = remaining / AdManager.frameDuration;
			} else {
				framesLeft = 1f;
			}
			switch (mode) {
				case 1: {
					float dx = (targetPos.getX() - this.actor.position.getX()) / framesLeft;
					float dy = (targetPos.getY() - this.actor.position.getY()) / framesLeft;
					float dz = (targetPos.getZ() - this.actor.position.getZ()) / framesLeft;
					if (keepY) {
						dy = 0f;
					}
					this.actor.position.add(dx, (float) dy, (float) dz);
					applyMove(this.actor, this.actor.position, keepY);
					break;
				}
				case 2: {
					this.actor.angle += (target - this.actor.angle) / framesLeft;
					break;
				}
				case 3: {
					this.actor.hpPercent += (target - this.actor.hpPercent) / framesLeft;
					break;
				}
				case 4: {
					currentAngle += (targetAngle - currentAngle) / framesLeft;
					// Places the actor on a circle of radius target around targetPos at the
					// interpolated angle; Y comes from the center before any clamp.
					float ax = targetPos.getX() + target * MathUtil.cosDeg((currentAngle - 90f) % 360f);
					float az = targetPos.getZ() + target * MathUtil.sinDeg((currentAngle + 90f) % 360f);
					this.actor.position.set(ax, targetPos.getY(), az);
					applyMove(this.actor, this.actor.position, keepY);
					if (rotateWithPath) {
						float angleDiff = targetAngle < currentAngle ? (float) -90f : (float) 90f;
						this.actor.angle = currentAngle % 360f + angleDiff;
					}
					break;
				}
				case 5: {
					scaleProgress += (target - scaleProgress) / framesLeft;
					this.actor.scale = baseScale * scaleProgress;
					break;
				}
				case 6: {
					// Fires only on the update whose subtraction empties remaining; with remaining
					// 120 and frameDuration 20 that is the sixth call.
					if (remaining - AdManager.frameDuration <= 0) {
						callback.run();
					}
					break;
				}
				case 7: { // PARABOLA
					// Elapsed frames t. initialSpeed holds the frame count at start, so the first
					// update gives t = 1 and the last gives t = initialSpeed.
					float linFrameDt = initialSpeed - framesLeft + 1f;
					float distTraveled = velocity * linFrameDt + linFrameDt * (accel * linFrameDt) / 2f;
					// Fraction of the straight start-to-target line covered; points are
					// interpolated linearly, so the path is a line with changing speed.
					float progress = distTraveled / Geometry.distance(startPos, targetPos);
					float linX = startPos.getX() + (targetPos.getX() - startPos.getX()) * progress;
					float linY = startPos.getY() + (targetPos.getY() - startPos.getY()) * progress;
					float linZ = startPos.getZ() + (targetPos.getZ() - startPos.getZ()) * progress;
					float y = keepY ? this.actor.position.getY() : linY;
					this.actor.position.set(linX, y, linZ);
					applyMove(this.actor, this.actor.position, keepY);
					break;
				}
			}
			remaining -= AdManager.frameDuration;
		}
	}

	public void startRotation(float target, int duration) {
		mode = 2;
		remaining = AdManager.frameDuration + duration;
		this.target = target;
	}

	public void startAlpha(int target, int duration) {
		mode = 3;
		remaining = AdManager.frameDuration + duration;
		this.target = target;
	}

	public void startCircle(Vector3 center, float radius, float startAngle, float sweep, int duration, boolean keepY, boolean rotateWithPath) {
		mode = 4;
		remaining = AdManager.frameDuration + duration;
		targetPos = center;
		this.keepY = keepY;
		this.rotateWithPath = rotateWithPath;
		target = radius;
		currentAngle = startAngle;
		targetAngle = startAngle + sweep;
	}

	public void startParabola(Vector3 targetPos, int duration, float speed, boolean keepY, boolean face) {
		mode = 7;
		remaining = AdManager.frameDuration + duration;
		this.targetPos = targetPos;
		this.keepY = keepY;
		if (face) {
			actor.angle = Geometry.turnToward(this.actor.position, this.targetPos, actor.angle);
		}
		initialSpeed = remaining / AdManager.frameDuration;
		velocity = speed / (1000 / AdManager.frameDuration);
		startPos = new Vector3(this.actor.position);
		float actDist = Geometry.distance(this.actor.position, targetPos);
		float dist = actDist - velocity * initialSpeed;
		// a = 2(D − vN)/N² makes vN + aN²/2 equal D. For example, D 100, v 5 and N 10 give a = 1,
		// and 50 + 50 = 100; a negative a slows the actor.
		accel = dist * 2f / initialSpeed / initialSpeed;
	}

	public void startMoveTo(Vector3 target, int duration, boolean keepY, boolean face) {
		mode = 1;
		remaining = AdManager.frameDuration + duration;
		targetPos = target;
		this.keepY = keepY;
		if (face) {
			actor.angle = Geometry.turnToward(this.actor.position, this.targetPos, actor.angle);
		}
	}

	public void startCallback(Runnable callback, int duration) {
		this.callback = callback;
		mode = 6;
		remaining = AdManager.frameDuration + duration;
	}

	public void startScale(float target, int duration) {
		mode = 5;
		remaining = AdManager.frameDuration + duration;
		this.target = target;
		baseScale = this.actor.scale;
		scaleProgress = 1f;
	}

}
