/*
 * Moves an Actor from startPos to endPos while steering Camera2, then passes the actor on to its
 * next state. In start mode the move lasts 1000 ms; in run-away mode it lasts MAX_DURATION and
 * endPos is rebuilt from the two points. onTick animates in phase 0 while the actor is ready and
 * time remains, otherwise snaps to endPos and enters phase 2, which sets the command state and
 * clears running so isActive returns false. update and dispose do nothing.
 */
package unnamed;

public class RunAwayAction extends TransientTask {

	public static int MAX_DURATION = 1200;

	float elapsed;
	int phase;
	Vector3 startPos;
	Vector3 endPos;
	float duration;
	boolean runAway;
	boolean running;

	Actor battle;
	float angle;

	public RunAwayAction(Actor battle, Vector3 startPos, Vector3 endPos, float angle) {
		this(battle, startPos, endPos, angle, false);
	}

	public RunAwayAction(Actor battle, Vector3 startPos, Vector3 endPos, float angle, boolean runAway) {
		duration = 1000;
		running = true;
		this.startPos = new Vector3();
		this.endPos = new Vector3();
		this.runAway = runAway;
		this.battle = battle;
		// A missing start is placed 4 units from endPos opposite the facing angle; a missing end
		// is 4 units along it.
		if (startPos != null) {
			this.startPos.set(startPos);
		} else {
			Geometry.setPolar(this.startPos, angle - 180, 4);
			this.startPos.add(endPos);
		}
		if (endPos != null) {
			this.endPos.set(endPos);
		} else {
			Geometry.setPolar(this.endPos, angle, 4);
			this.endPos.add(startPos);
		}
		this.angle = angle;
		// Run-away mode replaces endPos with the cross product of the two points, scaled by 1 and
		// offset by startPos.
		if (runAway) {
			duration = MAX_DURATION;
			Geometry.crossProduct(this.endPos, this.endPos, this.startPos);
			Geometry.scaleVector(this.endPos, this.endPos, 1);
			Geometry.addVectors(this.endPos, this.endPos, this.startPos);
		}

		// The actor is placed at the start as soon as the task is built.
		battle.position.set(this.startPos);
	}

	@Override
	public void update(AdManager adManager) {

	}

	@Override
	public void onTick(AdManager adManager, FrameInfo frameInfo) {
		String commandName = "Start Battle";
		if (runAway) {
			commandName = "Run Away";
		}
		if (phase == 0) {
			// Goes from 1 at the start to 0 at the full duration.
			float factor = 1 - (elapsed / duration);

			if (battle.ready && elapsed < duration) {
				// With the command present its name is appended to commandText once; otherwise the
				// command state is forced to 2.
				if (battle.hasCommand(commandName)) {
					if (battle.commandText.indexOf(commandName) < 0) {
						battle.appendCommand(commandName);
					}
				} else {
					if (battle.getCommandState() != 2) {
						battle.setCommandState(2);
					}
				}
				battle.facing = Geometry.turnToward(startPos, endPos, battle.facing);
				if (runAway) {
					// Run-away passes elapsed/2 as progress; start mode passes 2*elapsed capped at
					// duration, so it hits the cap halfway through.
					Geometry.moveToward(battle.position, startPos, endPos, elapsed / 2, duration);
				} else {
					Geometry.moveToward(battle.position, startPos, endPos, Math.min(2 * elapsed, duration), duration);
				}
				AdManager.scene.add(battle);
				if (runAway) {
					// camera run away
					float factor2 = 1 - factor;
					Camera2 camera = Camera2.instance;
					camera.reset();
					float targetPosZ = camera.posZ + 30;
					float targetPosX = camera.posX - 2;
					float targetPosY = camera.posY - 20;
					// Rises from 0 to 1 over the first half, then holds 1; e.g. factor2 0.25 gives
					// 0.5.
					float factor3 = factor2 > 0.5f ? 1 : 2 * factor2;
					camera.targetDistance = Geometry.distance(battle.position, camera.target);
					camera.xSpan = Math.abs(camera.posX - targetPosX);
					camera.zSpan = Math.abs(Geometry.normalizeAngle(camera.posZ) - Geometry.normalizeAngle(targetPosZ));
					camera.ySpan = Math.abs(Geometry.normalizeAngle(camera.posY) - Geometry.normalizeAngle(targetPosY));
					Geometry.interpolate(camera.position, battle.position, factor3, camera.target, 1 - factor3);
					camera.currentX = Geometry.blend(targetPosX, factor2, camera.posX, 1 - factor2);
					camera.currentY = Geometry.blendAngle(targetPosY, factor2, camera.posY, 1 - factor2);
					camera.currentZ = Geometry.blendAngle(targetPosZ, factor2, camera.posZ, 1 - factor2);
					camera.angleC = Geometry.blend(0.2f, factor2, camera.baseAngleC, 1 - factor2);
					if (elapsed == 0) {
						camera.active = false;
					}
				} else {
					// camera start
					Camera2 camera = Camera2.instance;
					// Eased weight, 1-(1-factor)^2; e.g. factor 0.5 gives 0.75.
					float f = 1 - (1 - factor) * (1 - factor);
					CameraDirector.applyFrontCamera(camera);
					float posZ = camera.posZ + 30;
					Geometry.interpolate(camera.position, battle.position, f, camera.position, 1 - f);
					camera.currentX = Geometry.blend(3, factor, camera.currentX, 1 - factor);
					camera.currentY = Geometry.blendAngle(-45f, factor, camera.currentY, 1 - factor);
					camera.currentZ = Geometry.blendAngle(posZ, factor, camera.currentZ, 1 - factor);
					camera.angleC = Geometry.blend(0.2f, factor, camera.angleC, 1 - factor);
					if (elapsed == 0) {
						camera.active = false;
					}
					camera.active = false;
				}
			} else {
				battle.position.set(endPos);
				AdManager.scene.add(battle);
				battle.facing = angle;
				phase = 2;
				elapsed = 0;
			}
		}
		// Not an else branch, so phase 2 runs in the same tick as the snap and ends the task
		// there.
		if (phase == 2) {
			if (battle.hasCommand(commandName)) {
				if (battle.ready) {
					battle.setCommandState(6);
				}
			} else if (battle.tryUseSkill("Start")) {
				battle.nextState = 6;
			}
			running = false;
		}
		// Added after the tick, so the first tick sees elapsed 0, the case that sets camera.active
		// false.
		elapsed += (float) AdManager.frameTime;
	}

	@Override
	public void dispose() {

	}

	@Override
	public boolean isActive() {
		return running;
	}
}
