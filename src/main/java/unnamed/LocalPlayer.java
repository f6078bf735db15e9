package unnamed;

public class LocalPlayer extends Actor {
	
	public static LocalPlayer localInstance;
	
	int idleTicks, regenTicks;
	
	int sitState = -1;
	
	@Override
	public int getMaxMp() {
		return Game2.instance.getMpLimit();
	}
	
	public static int localCount;
	
	public SkillSlot[][] skillGrid;

	@Override
	public int getBaseMaxHp() {
		return isInTown() ? Battle2.getInstance().townMaxHp : Battle2.getInstance().baseMaxHp;
	}
	
	@Override
	public int getBaseMaxSp() {
		return Battle2.getInstance().baseMaxSp;
	}
	
	void updateSitState() {
		
		// Cycles sitState from -1 to 0 to 2 and back to -1.
		if(sitState < 0) {
			
			if(alive && active) {
				active = false;
				playAction("Dead");
				collide = false;
				sitState = 0;
			}
			
		} else if(sitState == 0) {
			
			if(alive) {
				active = false;
			} else {
				setMotion(1);
				sitState = 2;
				active = true;
			}
			
		} else {
			sitState = -1;
		}
	}
	
	@Override
	public void update(tree game) {
		super.update(game);
		
		regenerate();
		
		updateSitState();
	}

	/**
	 * regenerates hp and sp over time, at shorter intervals while sitting or sleeping
	 */
	void regenerate() {
		if(this == localInstance && ! frozen && ! alive && ! Dialog.instance.isOpen()) {
			if((Dialog.instance == null || ! Dialog.instance.isOpen())
					&& (WorldScene.instance == null || ! WorldScene.instance.isOpen())) {

				int hpInterval = 8000, spInterval = 16000;

				// The "SitDown StandUp" and "Sleep to GetUp" actions shorten the intervals to 5000
				// and 10000.
				if(action.startsWith("SitDown StandUp") || action.startsWith("Sleep to GetUp")) {
					hpInterval = 5000;
					spInterval = 10000;
				}

				idleTicks += tree.delta;

				// The modulo keeps the overflow, e.g. idleTicks 8010 becomes 10 and gives 1 hp.
				if(idleTicks > hpInterval) {
					idleTicks %= hpInterval;
					addHp(1);
				}

				regenTicks += tree.delta;

				if(regenTicks > spInterval) {
					regenTicks %= spInterval;

					addSp(1);
				}
			}
		}
	}
}
