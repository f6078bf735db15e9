/*
 * Loads and runs one field map as a scene. onEnter gets the map archive (from cached bytes or by
 * name), builds the primary and optional sub height fields, puts the local player on ground and
 * registers the scene's components in tasks before starting them. It then reads the area files
 * (area.csv, npc.csv, trap_area.csv, ctrl.bin) from the downloaded map resources or the map
 * archive. onFrame updates tasks, counts down the hide timer set by saveAttackState, and reports
 * limit changes and network error codes. The static current points at this scene from early in
 * onEnter until exit clears it, and most other methods need onEnter to have run first.
 */
package unnamed;

import java.util.Vector;

public class FieldScene
extends BaseScene
{
	/**
	 * Set to this in onEnter before any component is built and cleared in exit;
	 * ScriptController.fireAreaEvents writes areaEventCount through it.
	 */
	public static FieldScene current;
	/**
	 * Static, so it keeps the group of the last field entered, taken from MapFieldTable.groups at
	 * that map's index.
	 */
	public static int mapGroup = 0;

	public boolean ready;
	/**
	 * Built in onEnter around the camera and added to tasks right after the rendering step.
	 */
	BuffApplier ui;
	/**
	 * Created in onEnter; filled from the test layout and npc.csv (mode 0 only) and possibly the
	 * follower, then read by getActors and resetNpcState.
	 */
	public NpcSet npcList;
	/**
	 * The EffectSpawners with ids 1 and 2, bound to npcList and registered in the settings
	 * component.
	 */
	public EffectSpawner mainCommand;
	public EffectSpawner subCommand;
	/**
	 * If already set when onEnter runs it is used as is; otherwise it is loaded from the cached
	 * bytes or opened by name.
	 */
	public Archive mapArchive;
	/**
	 * Starts as mapArchive and is replaced by the downloaded map resources when they load.
	 */
	public Archive areaArchive;
	/**
	 * Copied into StreamUtil.loadTime during onEnter.
	 */
	public long startTime;
	MapLoader mapData;
	/**
	 * Exists only when the map has a btf_01 sub-map; useSubMap switches between this and mapData.
	 */
	MapLoader subMapData;

	/**
	 * Starts at 0, so a limit of 0 is never reported; a limit of 30 on the first frame is reported
	 * once and then again only after it changes.
	 */
	int lastLimit;
	/**
	 * Set by saveAttackState and cleared by tickHideTimer when hideTimer runs out.
	 */
	public boolean timerActive;
	public int savedAttack;
	public int savedDefense;
	/**
	 * Null when the saved action had no source.
	 */
	public Item savedTarget;
	public Actor savedOwner;
	public int savedParam;

	public boolean initPending;      // true => the player still has to be placed at the stored position
	/**
	 * Filled from the player's position in the constructor and handed to painter.placeActor in
	 * onEnter.
	 */
	public final Vector3 position;
	String mapName;
	public float initialAngle;    // player facing taken when the scene was created
	public float initialScale;    // camera angle, also taken from the player's facing

	/**
	 * Only captures the local player's facing and position; they are applied later in onEnter,
	 * when the player is placed.
	 */
	public FieldScene(AdManager parent, String mapName)
	{
		this.initPending = false;
		this.position = new Vector3();
		this.mapName = mapName;
		// Ends true, so the next onEnter places the player at the captured position and facing and
		// then clears the flag.
		this.initPending = true;
		this.initialAngle = LocalPlayer.localInstance.angle;
		this.position.set(LocalPlayer.localInstance.position);
		this.initialScale = LocalPlayer.localInstance.angle;
	}

	/**
	 * If the local player stands over no ground, moves it to the first
	 * grounded point of the 5x5 grid around its current position.
	 */
	private void snapToGround()
	{
		// An infinite height means no ground under the point; a finite one is the ground height
		// there.
		float terrainY = this.map.heightAt(player.position.getX(), player.position.getY(), player.position.getZ());
		if(Float.isInfinite(terrainY))
		{
			Vector3 probe = new Vector3();
			// dx is the outer loop and dz the inner, both from -2 to 2, so (-2,-2) is tried first
			// and the player's own column is the 13th try.
			for(int dx = -2; dx <= 2; dx++)
			{
				for(int dz = -2; dz <= 2; dz++)
				{
					// The probe is reset from the player each time, so the offsets never add up.
					probe.set(player.position);
					probe.add((float)dx, (float)0, (float)dz);
					terrainY = this.map.heightAt(probe.getX(), probe.getY(), probe.getZ());
					if(!Float.isInfinite(terrainY))
					{
						// Only the height changes to the ground found; x and z keep the grid
						// offset.
						probe.setY(terrainY);
						player.position.set(probe);
						return;
					}
				}
			}
		}
	}

	/**
	 * Returns the height field used for this map's collision.
	 */
	public HeightField getCollision()
	{
		// Follows useSubMap, since it returns whichever height field is active.
		return this.map;
	}

	@Override
	public void onEnter(AdManager painter)
	{
		// The session is held for the whole load and released in the outer finally, even if
		// loading throws.
		AuthSession.instance.acquire();
		try
		{
			AdManager.yieldFrame();

			// The buffer and the one-element start-time array go to every ErrorLog.lap call
			// together with a stage label ("arc", "conf", "fx", ...).
			Vector errorBuf = new Vector();
			errorBuf.addElement(Strings.get(322));
			long[] loadStart = {System.currentTimeMillis()};
			int mapIndex = MapFieldTable.INSTANCE.findIndex(this.mapName);
			String prevMap = this.mapName;

			// Only a scene with no archive yet loads one here.
			if(this.mapArchive == null)
			{
				// Same map as the cached one: the cached bytes are wrapped again instead of
				// opening the map by name (a map opened by name left no bytes to wrap).
				if(prevMap.equals(Config.instance.cachedMap) && Config.instance.cacheData != null && Config.instance.cacheData.length > 0)
				{
					try
					{
						// Reuse the cached archive bytes of this map
						Archive mainFrame = new Archive(Config.instance.cacheData, 0, Config.instance.cacheSizes[0]);
						this.mapArchive = ResourceLoader.instance.load(mainFrame);
						AdManager.yieldFrame();
					}
					catch(Exception ex)
					{
						// A failed reload is reported, and the map is opened by name instead.
						AdManager.logError("cache_reload_err", ex);
						this.mapArchive = ResourceLoader.instance.open(prevMap);
					}
				}
				else
				{
					// Taken when the map differs from the cached one or the cache is empty.
					byte[] bytes = Config.instance.cacheData;
					try
					{
						AdManager.yieldFrame();
						if(bytes == null || bytes.length == 0)
						{
							this.mapArchive = ResourceLoader.instance.open(prevMap);
						}
						else
						{
							this.mapArchive = ResourceLoader.instance.openCached(Config.instance.cacheSizes, bytes, 0, prevMap);
						}
						// Recorded so that entering the same map again takes the reuse branch
						// above.
						Config.instance.cachedMap = prevMap;
						AdManager.yieldFrame();
					}
					catch(Exception ex)
					{
						AdManager.logError("map_change", ex);
						// After logging, the load is aborted; the outer finally still releases the
						// session and sets sceneReady.
						throw new RuntimeException();
					}
				}
			}
			ErrorLog.lap(errorBuf, loadStart, "arc");
			String mapPath = MapFieldTable.fieldPath(prevMap);
			// This config becomes FileSystem.current only until the map loaders are built and
			// their config replaces it.
			FileSystem.current.load(this.mapArchive, mapPath + "config.txt");
			// Slashes become '@', so "a/b" gives "a@b"; loadNpcSet builds its file name from this
			// field.
			FileSystem.current.name = prevMap.replace('/', '@');
			ErrorLog.lap(errorBuf, loadStart, "conf");
			QuestDownloader questDownloader = null;
			try
			{
				// A failed start leaves the downloader null, and the area files are then read from
				// the map archive.
				questDownloader = new QuestDownloader();
				questDownloader.start("mapres/" + prevMap + ".zip", true);
			}
			catch(Exception ex)
			{
				AdManager.reportError(ex);
				questDownloader = null;
			}
			ErrorLog.lap(errorBuf, loadStart, "fx");

			{
				ErrorLog.section("Field.onCreate");
				// Archive.current is switched to this map for the load, so code that reads it (the
				// shadow model, loadNpcSet) reads this map; the inner finally restores it.
				Archive prevArchive = Archive.current;
				Archive.current = this.mapArchive;
				ResourceManager.loading = true;

				try
				{
					FieldScene.current = this;
					ErrorLog.clear();
					LocalPlayer player = LocalPlayer.localInstance;
					this.player = player;
					this.camera = new Camera2(player);
					// The default camera mode is on only for language index 0.
					this.camera.defaultMode = LocaleSettings.getLanguageIndex() == 0;
					RenderingStep myPainter = new RenderingStep();
					ErrorLog.lap(errorBuf, loadStart, "etc1");
					ErrorLog.section("make_map");

					try
					{
						String crumbleMapPath = null;
						// The sub-map is built only when its btf_01 config is in the archive.
						if(this.mapArchive.exists("map/field/" + this.mapName + "/btf_01/config.txt"))
							crumbleMapPath = this.mapName + "/btf_01";

						this.mapData = new MapLoader(this.mapArchive, this.mapName, -1);
						if(crumbleMapPath != null)
						{
							this.subMapData = new MapLoader(this.mapArchive, crumbleMapPath, -1);
							this.subMapData.layer = 1;
						}
					}
					catch(Exception ex)
					{
						// Errors are logged and setup continues.
						AdManager.logError(Strings.get(323), ex);
					}

					// Same choice as useSubMap(false): the primary height field and config are
					// active after load.
					this.map = this.mapData.heightField;
					FileSystem.current = this.mapData.config;
					ErrorLog.lap(errorBuf, loadStart, "map");
					// Move the player onto ground near its position if it stands over none
					this.snapToGround();

					// Still no ground: fall back to the map's spawn point
					if(Float.isInfinite(this.map.heightAt(this.player.position.getX(), this.player.position.getY(), this.player.position.getZ())))
						this.player.position.set(FileSystem.current.spawn);
					// Where there is still no ground, the default 0 is used as the height.
					float terrainFinal = this.map.heightAtWithDefault(this.player.position.getX(), this.player.position.getY(), this.player.position.getZ(), 0.0F);
					this.player.position.setY(terrainFinal);
					this.camera.target.set(this.player.position);
					String mapPathEnd = MapFieldTable.fieldPath(this.mapName);
					AdManager.yieldFrame();
					StreamUtil.loadTime = this.startTime;
					// Recomputed with this.mapName, the same name read earlier, and used to index
					// the BGM, map-name and group tables.
					mapIndex = MapFieldTable.INSTANCE.findIndex(this.mapName);
					int areaCode = StreamUtil.areaCode();

					// Components are registered in a fixed sequence and started together by
					// tasks.start() once all are added.
					this.tasks = new SceneManager();
					this.tasks.add(MapGuide.instance);
					MapGuide.instance.reset();
					this.tasks.add(new HalationEffect());
					ModelSet.loadAll(this.mapArchive);
					ErrorLog.section("cache_all_mobNpc");
					GameUtil.prepare(player);

					// Back image (bg.bmp)
					try
					{
						// The back image is optional; a failure to read it is only warned about.
						String bgPath = mapPathEnd + "bg.bmp";
						if(this.mapArchive.exists(bgPath))
						{
							ErrorLog.debug("back image");
							this.backImage = HttpClient2.loadImage(this.mapArchive, bgPath, -1L);
						}
					}
					catch(Exception ex)
					{
						ErrorLog.warn("", ex);
					}
					ErrorLog.lap(errorBuf, loadStart, "img");

					this.ui = new BuffApplier(this.camera);
					AdManager.checkpoint("make_ui");  // profiler checkpoint
					WorldScene worldScene = new WorldScene(painter, this.mapName);
					ErrorLog.lap(errorBuf, loadStart, "ui");
					Settings settings = new Settings(LocalPlayer.localCount);
					StageData.instance.reset();
					ShadowRenderer shadowRenderer = new ShadowRenderer(Archive.current, "_sys/character/shadow.d4d", player);
					ScreenEffect screenEffect = new ScreenEffect();
					player.localCount = LocalPlayer.localCount;
					this.npcList = new NpcSet(player);
					// The test layout is loaded only in mode 0, as is npc.csv further down.
					if(StreamUtil.mode() == 0)
						loadNpcSet(this.npcList, player, this.camera);
					PartySyncHandler partySyncHandler = new PartySyncHandler();
					BuildFlags revSetting = new BuildFlags(MapFieldTable.INSTANCE.bgmPaths[mapIndex]);
					// Placement runs once per stored position and overrides the ground snap above,
					// which is why the snap is done again after start().
					if(this.initPending)
					{
						this.initPending = false;
						player.angle = this.initialAngle;
						painter.placeActor(player, this.position, this.getCollision());
						this.camera.target.set(player.position);
						this.camera.angle = this.initialScale;
					}
					// One battle object is shared by this task, BattleEvent and BattleScreen.
					Battle2 battle = new Battle2(this.npcList);
					this.tasks.add(new BackgroundDraw());
					this.tasks.add(this.camera);
					this.tasks.add(new Controller(player));
					this.tasks.add(new StatusOps());
					ErrorLog.lap(errorBuf, loadStart, "a");
					this.tasks.add(battle);
					this.tasks.add(new BattleEvent(battle));
					this.tasks.add(this.mapData);
					if(this.subMapData != null)
						this.tasks.add(this.subMapData);
					this.tasks.add(screenEffect);
					this.tasks.add(player);
					this.tasks.add(this.npcList);
					this.tasks.add(shadowRenderer);
					this.tasks.add(myPainter);
					this.tasks.add(this.ui);
					BattleRenderer battleRenderer = new BattleRenderer();
					this.tasks.add(battleRenderer);
					this.tasks.add(new FlushRender());
					MapArea mapGuide = new MapArea(painter, this.mapName, player, this.camera);
					this.tasks.add(mapGuide);
					this.tasks.add(revSetting);
					ErrorLog.lap(errorBuf, loadStart, "b");
					this.tasks.add(new NameDrawer(this.npcList));
					this.tasks.add(MapNameOverlay.getInstance());
					this.tasks.add(new ScreenOverlay());
					this.tasks.add(partySyncHandler);
					this.tasks.add(worldScene);
					// The static instance is set as the runner is registered and cleared in exit.
					this.tasks.add(ScriptRunner.instance = new ScriptRunner(null, worldScene));
					// The constructor stores itself in ScriptController.current, which
					// fireAreaEvents below uses.
					this.tasks.add(new ScriptController());
					// Registered both as a task and in the settings component, as is
					// partySyncHandler.
					AreaCommand areaCommand = new AreaCommand(areaCode, player);
					this.tasks.add(areaCommand);
					this.tasks.add(Dialogs.getInstance());
					ErrorLog.lap(errorBuf, loadStart, "c");
					this.tasks.add(StatApplier.instance);
					this.tasks.add(new BattleScreen((Game) painter, battle));
					ErrorLog.lap(errorBuf, loadStart, "d1");
					AdManager.yieldFrame();
					this.tasks.add(new RootMenu());
					ErrorLog.lap(errorBuf, loadStart, "d2");
					this.tasks.add(painter.input);
					this.tasks.add(new PcSelector());
					ErrorLog.lap(errorBuf, loadStart, "d3");
					this.tasks.add(new EmoManager());
					ErrorLog.lap(errorBuf, loadStart, "d4");
					AdManager.yieldFrame();
					// The settings component gets its EffectSpawners and shared handlers here and
					// only then is added to tasks.
					settings.setFlag(SettingKey.instance);
					settings.add(new EffectSpawner(35, null));
					settings.add(new EffectSpawner(33, null));
					settings.add(new EffectSpawner(34, null));
					settings.add(new EffectSpawner(32, null));
					settings.add(new EffectSpawner(36, null));
					settings.add(new EffectSpawner(31, null));
					settings.add(this.subCommand = new EffectSpawner(2, this.npcList));
					settings.add(this.mainCommand = new EffectSpawner(1, this.npcList));
					settings.add(areaCommand);
					settings.add(new EffectSpawner(4, EventLog.instance));
					settings.add(partySyncHandler);
					settings.add(new EffectSpawner(9, SubMenu.instance));
					settings.add(new EffectSpawner(10, SubMenu.instance));
					settings.add(new EffectSpawner(5, null));
					settings.add(new EffectSpawner(30, null));
					this.tasks.add(settings);
					ErrorLog.lap(errorBuf, loadStart, "cone");
					this.tasks.add(new FieldTopBar(this));
					this.tasks.add(new UnlockRender());
					this.tasks.add(new RenderHook());
					this.tasks.add(new SoundPlayer2());
					this.tasks.add(CursorHandler.instance = new CursorHandler());
					// Called only after every component is registered.
					this.tasks.start();
					ErrorLog.lap(errorBuf, loadStart, "cc");

					// Snap again now that all components are registered
					this.snapToGround();
					if(Float.isInfinite(this.map.heightAt(this.player.position.getX(), this.player.position.getY(), this.player.position.getZ())))
						this.player.position.set(FileSystem.current.spawn);
					float terrainFinal2 = this.map.heightAtWithDefault(this.player.position.getX(), this.player.position.getY(), this.player.position.getZ(), 0.0F);
					// Unlike the first snap, the spawn height is added: ground at 5.0 and
					// spawnHeight 1.5 give y = 6.5.
					this.player.position.setY(terrainFinal2 + FileSystem.current.spawnHeight);
					this.player.setState(1);
					this.camera.refresh();
					// The speech uses the map's display name from the table at mapIndex.
					WorldScene.instance.showSpeech(this.mapArchive, mapPathEnd, MapFieldTable.INSTANCE.mapNames[mapIndex]);
					mapGroup = MapFieldTable.INSTANCE.groups[mapIndex];
					ModelCache.instance.prepare();
					spawnDefaults();
					onReady();
					BuildFlags.instance.apply();
					ErrorLog.lap(errorBuf, loadStart, "etc3");
					// Default source for area files when no download exists.
					this.areaArchive = this.mapArchive;
					// Area data comes from the downloaded map resources when present;
					// a failed download is retried or reported until it succeeds.
					while(true)
					{
						if(questDownloader != null)
						{
							try
							{
								// The downloaded bytes are wrapped whole, then loaded through
								// ResourceLoader like the cached map bytes.
								this.areaArchive = new Archive(questDownloader.getData(), 0, questDownloader.getData().length);
								AdManager.yieldFrame();
								this.areaArchive = ResourceLoader.instance.load(this.areaArchive);
							}
							catch(Exception ex)
							{
								// If the prompt is confirmed the download restarts from the same
								// path; otherwise the error is logged; both cases go round the
								// loop again.
								if(!ErrorLog.confirm(Strings.get(324)))
								{
									ErrorLog.logError(Strings.get(325), ex);
									continue;
								}
								questDownloader.start(questDownloader.path, true);
								continue;
							}
						}

						System.out.println("FieldImble:TSUKA2");
						if(mapGuide != null)
							mapGuide.load(this.areaArchive, "map/area/" + this.mapName + "/area.csv", this.getCollision());
						System.out.println("FieldImble:TSUKA2.1");
						if(StreamUtil.mode() == 0)
						{
							System.out.println("FieldImble:TSUKA2.1");
							// The same npc.csv fills the NPC set and MapGuide's map data.
							GameUtil.loadNpcs(this.npcList, this.areaArchive, "map/area/" + this.mapName + "/npc.csv");
							System.out.println("FieldImble:TSUKA2.1");
							MapGuide.instance.loadOrigMapData(this.areaArchive, "map/area/" + this.mapName + "/npc.csv");
							MapGuide.instance.reload();
							System.out.println("FieldImble:TSUKA2.1");
						}
						try
						{
							String trapCsvPath = "map/area/" + this.mapName + "/trap_area.csv";
							// The count is reset first, so a map without trap_area.csv has no
							// traps and ScriptController's trap search finds nothing.
							AreaData.get().trapCount = 0;
							if(this.areaArchive.exists(trapCsvPath))
								AreaData.get().load(this.areaArchive, trapCsvPath);
						}
						catch(Exception ex)
						{
							ErrorLog.logError("areaData_read_err", ex);
						}
						String ctrlPath = "map/area/" + this.mapName + "/ctrl.bin";
						// Loaded into AreaData.script, whose on_area, on_trap and on_bat_end
						// handlers ScriptController calls.
						AreaData.get().script = Script.load(this.areaArchive, ctrlPath);
						// fireAreaEvents re-arms every enabled area and stores the event count on
						// FieldScene.current, which is this scene by now.
						if(AdManager.areaEventsOnLoad)
							ScriptController.current.fireAreaEvents();
						ErrorLog.lap(errorBuf, loadStart, "scr");
						AdManager.yieldFrame();

						// An existing follower is moved onto the player and added to the NPC set;
						// the break skips the pending-id branch.
						if(FollowerState.instance != null && FollowerState.instance.follower != null)
						{
							FollowerState.instance.follower.position.set(LocalPlayer.localInstance.position);
							this.npcList.add(FollowerState.instance.follower);
							break;
						}
						if(FollowerState.instance != null && FollowerState.instance.pendingId >= 0)
						{
							FollowerState.instance.spawnFollower(FollowerState.instance.pendingId);
							FollowerState.instance.follower.setStatus(FollowerState.instance.savedStatus);
							FollowerState.instance.follower.setMode(FollowerState.instance.savedMode);
							// Reset to -1 so the pending follower is spawned only once.
							FollowerState.instance.pendingId = -1;
						}
						// One full pass loads the area data; only a failed download loops.
						break;
					}
				}
				finally
				{
					// Restored even when setup throws, so the loading flag and Archive.current
					// never outlive onEnter.
					ResourceManager.loading = false;
					Archive.current = prevArchive;
					AdManager.checkpoint("~Field.onCreate");
				}
				// The load report is posted only when debug is on and showReport is set.
				if(Debug.enabled && AdManager.showReport)
				{
					String result = ReportBuilder.build();
					AdManager.instance.post(result);
				}
			}
		}
		finally
		{
			AuthSession.instance.release();
			if(Config.instance.resetPending)
			{
				// Cleared before ResetHandler.run, so the reset runs once per request.
				Config.instance.resetPending = false;
				ResetHandler.run();
			}
			// Set last and even after a failed load.
			painter.sceneReady = true;
		}
	}

	/**
	 * Loads the test layout of the current map from
	 * {@code "_test/haiti/" + name + ".csv"}. A row with
	 * {@code npc = "*camera"} sets up the camera, a row with
	 * {@code npc = "*pl"} places the local player, and any other row
	 * adds a new {@link Actor2} to the NPC set.
	 */
	public void loadNpcSet(NpcSet npcSet, Actor player, Camera2 camera)
	{
		try
		{
			String filename = "_test/haiti/" + FileSystem.current.name + ".csv";
			// The set is emptied even when no test layout file exists.
			npcSet.clear();
			// During onEnter this is the map's archive.
			Archive store = Archive.current;
			System.out.println(filename);
			if(store.exists(filename))
			{
				CsvReader csv = new CsvReader(store, filename);
				while(csv.next())
				{
					String str = csv.getString("npc");
					if(str.equals("*camera"))
					{
						// Each getter gets the current value as its default, so missing columns
						// keep the camera as it is.
						HttpClient2.readVector(camera.target, csv, "at.", camera.target);
						// The column holds the inverse of noWalk; with no walk column the default
						// !noWalk keeps noWalk unchanged.
						camera.noWalk = !csv.getBool("walk", !camera.noWalk);
						camera.distance = csv.getFloat("z", camera.distance);
						camera.angle = csv.getFloat("角度", camera.angle);
						camera.tilt = csv.getFloat("あおり", camera.tilt);
						camera.offsetX = csv.getFloat("offset.x", camera.offsetX);
						camera.offsetY = csv.getFloat("offset.y", camera.offsetY);
						continue;
					}
					System.out.println("NpcSet.load()" + str);
					Actor currentActor;
					// The player row moves the passed player and does not add it to the set.
					if(str.equals("*pl"))
					{
						currentActor = player;
					}
					else
					{
						// Any other row makes a new actor named by its npc column.
						currentActor = new Actor2();
						Actor2 a2 = (Actor2)currentActor;
						a2.displayName = csv.getString("表示名", a2.displayName);
						currentActor.setName(str);
						npcSet.add(currentActor);
						csv.getString("スクリプト", "");
					}
					// Only x, z and facing come from the row; y stays as it was.
					currentActor.position.setX(csv.getFloat("x"));
					currentActor.position.setZ(csv.getFloat("z"));
					currentActor.angle = csv.getFloat("角度");
				}
			}
		}
		catch(Exception ex)
		{
			// Rows read before an error stay applied.
			ErrorLog.warn("", ex);
		}
	}

	/**
	 * Saves the actor's current action state if its action is active and
	 * has targets, and starts the hide timer at 15000.
	 */
	public void saveAttackState(Actor actor)
	{
		ActionRecord actorInfo = actor.action;
		// Saving needs an active action, an actor that is not busy, and at least one target.
		boolean shouldSave = actor.action.isActive() && !actor.busy;
		if(shouldSave && actorInfo.targetCount() > 0)
		{
			this.timerActive = true;
			this.savedAttack = actor.action.attack;
			this.savedDefense = actor.action.getDefense().value;
			this.savedTarget = actor.action.source != null ? actor.action.source.item : null;
			// Only the first owner is kept.
			this.savedOwner = actor.action.owners[0];
			this.savedParam = actor.action.param;
			// Counted down by frame time in tickHideTimer; if frameTime is 50 each frame, it runs
			// out after 300 frames.
			this.hideTimer = 15000;
		}
	}

	/**
	 * Toggles which HeightField is active for collision lookups.
	 * When enableSub is true and the sub-map data exists, it becomes the active
	 * field. Otherwise the primary map is used.
	 */
	public void useSubMap(boolean enableSub)
	{
		// With no sub-map, true falls back to the primary map.
		if(enableSub && this.subMapData != null)
		{
			// The config follows the height field, so FileSystem.current always matches map.
			FileSystem.current = this.subMapData.config;
			this.map = this.subMapData.heightField;
		}
		else
		{
			FileSystem.current = this.mapData.config;
			this.map = this.mapData.heightField;
		}
	}

	/**
	 * Advances the hide timer. When it expires, clears the saved attack state.
	 */
	void tickHideTimer()
	{
		if(this.timerActive)
		{
			this.hideTimer -= AdManager.frameTime;
			if(this.hideTimer <= 0)
			{
				// Only the flag and the owner are cleared; the other saved values keep their last
				// contents.
				this.timerActive = false;
				this.savedOwner = null;
			}
		}
	}
	int hideTimer;

	@Override
	public void onFrame(AdManager painter)
	{
		try
		{
			// Graphics are reset every frame before any clip is set.
			painter.graphics.reset();

			// Clip the drawing area below the battle frame while a battle is shown
			if(AdManager.clipEnabled)
			{
				// With a visible active battle, drawing is clipped from the battle frame's top to
				// the screen bottom; otherwise the whole screen is allowed.
				Battle2 battle = Battle2.current();
				if(battle != null && battle.isActive() && battle.visible)
				{
					if(painter.graphics instanceof ClipGraphics)
						((ClipGraphics)painter.graphics).setClip(0, battle.frame.top, Screen.getWidth(), Screen.getHeight());
				}
				else
				{
					if(painter.graphics instanceof ClipGraphics)
						((ClipGraphics)painter.graphics).setClip(0, 0, Screen.getWidth(), Screen.getHeight());
				}
			}

			// Components update first; timer and checks run after them.
			this.tasks.update(painter);

			this.tickHideTimer();

			// Report the limit once per change.
			if(Config.instance.limit <= 30 && Config.instance.limit != this.lastLimit)
			{
				this.lastLimit = Config.instance.limit;
				// The message has $Limit replaced by the new limit.
				AdManager.instance.post(StringUtil.replace(Strings.get(326), "$Limit", "" + this.lastLimit));
			}

			// A positive error code reports a network error.
			if(Settings.instance.errorCode > 0)
			{
				// Code 8 shows a message and quits; every other positive code shows a message and
				// disconnects.
				if(Settings.instance.errorCode == 8)
				{
					AdManager.showMessage(Strings.get(20));
					((SaveData)AdManager.instance).quit();
				}
				else
				{
					if(Settings.instance.errorCode == 105)
						AdManager.showMessage(Strings.get(327));
					else
						AdManager.showMessage(StringUtil.replaceAll(Strings.get(328), new String[]{"$Err", Strings.get(21), "$CodeNum", "" + Settings.instance.errorCode}));
					Network.disconnect();
				}
			}
		}
		catch(Exception ex)
		{
			// Errors are logged and the next frame runs as usual.
			AdManager.logError(Strings.get(34), ex);
		}
	}

	/**
	 * Returns all NPCs of this field followed by the local player.
	 */
	public Vector getActors()
	{
		// One extra slot for the player, which is added last.
		Vector vector = new Vector(this.npcList.size() + 1);
		for(int i = 0; i < this.npcList.size(); i++)
		{
			vector.addElement(this.npcList.get(i));
		}
		vector.addElement(this.player);
		return vector;
	}

	/**
	 * Stops every loaded, non-persistent NPC and clears its action and target.
	 */
	public void resetNpcState()
	{
		for(int i = 0; i < this.npcList.size(); i++)
		{
			Actor npc = this.npcList.get(i);
			// Only NPCs that are loaded and not persistent are stopped.
			if(ResourceManager.instance.isLoaded(npc) && !ResourceManager.instance.isPersistent(npc))
			{
				if(npc.action.isActive())
				{
					// An active action is cancelled before the NPC stops.
					npc.action.cancel();
				}
				npc.stop();
				npc.target = null;
			}
		}
	}

	@Override
	public void exit()
	{
		// The follower is taken out of the NPC set so it is not disposed with the scene's tasks.
		if(FollowerState.instance != null && FollowerState.instance.follower != null)
			NpcSet.instance.remove(FollowerState.instance.follower);
		this.tasks.dispose();
		this.tasks = null;
		// Clears the statics set during onEnter.
		FieldScene.current = null;
		ScriptRunner.instance = null;
		ModelSet.releaseAll();
		CursorHandler.instance = null;
	}

	// Hook run at the end of field setup; nothing to do here.
	void onReady()
	{
	}

	/**
	 * Sets up the local player when Game2 has no members yet.
	 */
	void spawnDefaults()
	{
		// Runs only while the party has no members.
		if(Game2.instance.members.size() <= 0)
		{
			GameUtil.initialize(LocalPlayer.localInstance, true);
			GameUtil.prepare(LocalPlayer.localInstance);
		}
	}

	/**
	 * Same as {@link #updatePlayerStats()}.
	 */
	public void refreshStatus()
	{
		this.updatePlayerStats();
	}

	/**
	 * Restores the local player's status and position from Config and
	 * recalculates its WP.
	 */
	public void updatePlayerStats()
	{
		LocalPlayer.localInstance.moving = false;
		Battle.globalState = 0;

		// Status goes back to base and HP to maximum before statuses are cleared.
		LocalPlayer.localInstance.setStatus(LocalPlayer.localInstance.baseStatus);
		LocalPlayer.localInstance.hp = LocalPlayer.localInstance.maxHp;
		StatusOps.clearStatuses(LocalPlayer.localInstance);

		// The position and state come from Config's stored return point.
		LocalPlayer.localInstance.position.set(Config.instance.returnPosition);
		GameUtil.restore(Config.instance.returnState);

		// WP is reduced by the carried load's weight scaled by Stats.reduction, and never drops
		// below 0.
		LocalPlayer.localInstance.wp =
			Math.max(0, LocalPlayer.localInstance.wp -
				AdManager.instance.getWeight(LocalPlayer.localInstance.load) / 10 * ((100 - Stats.reduction) / 100));

		// The counter stops at 10.
		if(Stats.instance.counter < 10)
			Stats.instance.counter++;

		// The sound player gets the new WP only when sound is on.
		if(AdManager.soundEnabled)
			SoundPlayer.instance.update(LocalPlayer.localInstance.wp);
	}

    // Read by the callers under these names.
    public int areaEventCount;
    public Archive dataSource;
    public Actor focus;
    /**
     * Set to the local player in onEnter; getActors appends it after the NPCs.
     */
    public Actor player;
    /** The map id the scene was made for. */
    public long id;
    /** The field's camera, following the player. */
    public Camera2 camera;
}
