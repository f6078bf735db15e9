/*
 * Runs the title scene. onEnter opens the twn_001 archive, loads the account's characters and
 * fills a SceneManager, whose insertion order is the per-frame update order. Queued actors join
 * the front of that list on the next onFrame. Each onFrame updates the tasks and, through the
 * Scheduler, takes one character at a time whose equipment data is pending as pendingUnit.
 * writeState and readEquip encode the request and decode the reply for that unit, and readEquip
 * clears pendingUnit so another unit can follow.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

public class TitleScene extends BaseScene {
    LocalPlayer[] characters;
    Scheduler turnManager;
    Vector queue = new Vector();
    Vector effects = new Vector();
    MapLoader mapData;
    CursorHandler cursor;
    Camera2 background;
    public int state = 0;
    /**
     * The one unit in an equipment exchange. readEquip sets it to null, letting onFrame choose the
     * next.
     */
    LocalPlayer pendingUnit;
    public boolean autoLogin;

    public TitleScene() {
    }

    /**
     * Returns the creation code unchanged. On 0 the actor copies the local player's health, ids,
     * HP and SP, keeps slot in lastHitId and fills characters[slot], so it must be a LocalPlayer.
     * Any other code zeroes maxHealth, which applyEquip treats as nothing to send.
     */
    public int registerUnit(int slot, Actor actor) {
        String name = actor.name;
        int race = actor.race;
        int hairStyle = actor.hairStyle;
        int hairColor = actor.hairColor;
        int face = actor.face;
        int state = this.state;
        int result = AuthSession.createCharacter(slot, name, race, hairStyle, hairColor, face, state);
        if(result == 0) {
            actor.lastHitId = slot;
            actor.maxHealth = LocalPlayer.localInstance.maxHealth;
            actor.accountId = LocalPlayer.localInstance.accountId;
            actor.worldId = LocalPlayer.localInstance.worldId;
            actor.setHp(LocalPlayer.localInstance.getHp());
            actor.sp = LocalPlayer.localInstance.sp;
            this.characters[slot] = (LocalPlayer)actor;
            GameUtil.recalcStats(actor, true);
            result = 0;
        } else {
            actor.maxHealth = 0;
        }

        return result;
    }

    /**
     * Index 0 returns 1 without a login call. Otherwise characters, queue and all tasks are
     * released before logging in, so they are gone even when login fails. Exceptions are reported
     * and rethrown unchecked.
     */
    public int login(int index, String token) {
        int result;
        if(index == 0) {
            result = 1;
        } else {
            try {
                this.characters = null;
                this.queue = null;
                this.tasks.dispose();
                AdManager.checkpoint("disp");
                result = AuthSession.login(index, token);
                if(result != 0) {
                    ErrorLog.logError("LoginErr:" + result);
                }

                AdManager.checkpoint("login");
                if(result == 0) {
                    new LoginResult();
                }
            } catch (Exception e) {
                AdManager.handleException(e);
                throw new RuntimeException();
            }
        }

        return result;
    }

    public String localize(String text) {
        MessageLog log = MessageLog.instance;
        return log.translate(text);
    }

    /**
     * Both codes 0 show nothing. A -2 in either code is checked first and gives message 329.
     * authError 1 gives 330, and any other non-zero authError gives 4, plus the code when
     * Debug.enabled. Otherwise the message is 5. Example: authError 3 with accountError -2 yields
     * 329, and authError 0 with 7 yields 5. The primary cause, when set, replaces the general one.
     */
    void showNinsyouError() {
        int authError = Config.instance.authError;
        int accountError = Config.instance.accountError;
        Throwable cause;
        if(Config.instance.primaryCause != null) {
            cause = Config.instance.primaryCause;
        } else {
            cause = Config.instance.cause;
        }

        System.out.println("TitleScene.ninsyouErr_apply()" + authError);
        System.out.println("TitleScene.ninsyouErr_apply()" + accountError);
        String message;
        if(authError == 0 && accountError == 0) {
            message = null;
        } else if(authError != -2 && accountError != -2) {
            if(authError == 1) {
                message = MessageTable.get(330);
            } else if(authError != 0) {
                message = MessageTable.get(4) + (Debug.enabled?":" + authError:"");
            } else if(accountError != 0) {
                message = MessageTable.get(5);
            } else {
                message = MessageTable.get(5);
            }
        } else {
            message = MessageTable.get(329);
        }

        if(message != null) {
            if(cause != null) {
                AdManager.showError(message, cause);
            } else {
                AdManager.showMessage(message);
            }

            // Only authError 1 offers the account page. The log is cleared only when a message was
            // shown.
            if(authError == 1 && ErrorLog.confirm(MessageTable.get(331))) {
                ErrorLog.openPage(AuthSession.accountPage);
            }

            ErrorLog.clear();
        }

    }

    @Override
    public void onEnter(AdManager manager) {
        try {
            AuthSession.current = AuthSession.defaultSession;
            ResourceManager.inTitle = true;
            AuthSession.setPlayer(LocalPlayer.localInstance);
            Archive archive = ResourceLoader.instance.openArchive(Config.instance.archiveId, Config.instance.archivePath, 0, "twn_001");
            Config.instance.mapName = "twn_001";
            this.background = new Camera2();
            RenderingStep rendering = new RenderingStep();
            // Characters load before the map unless skipped. Their actors reach the task list on
            // the first onFrame, after tasks exists.
            if(!AdManager.skipCharacterLoad) {
                this.loadCharacters();
            }

            String mapDir = PathUtil.mapDir("twn_001");
            FileSystem.instance.loadConfig(archive, mapDir + "config.txt");
            this.mapData = new MapLoader(archive, "twn_001", -1);
            this.map = this.mapData.heightField;
            AdManager.checkpoint("map");
            GameScreen screen = new GameScreen(manager, this);
            AdManager.checkpoint("ui");
            BuildFlags bgm = new BuildFlags(archive, "bgm/bgm_title");
            // Update order follows insertion: the camera and map run before rendering and flush,
            // and the cursor runs last.
            this.tasks = new SceneManager();
            this.tasks.add(this.background);
            this.tasks.add(this.mapData);
            this.tasks.add(rendering);
            this.tasks.add(new FlushRender());
            this.tasks.add(bgm);
            this.tasks.add(new SoundPlayer2());
            this.tasks.add(screen);
            this.turnManager = new Scheduler();
            this.effects = new Vector();
            this.effects.addElement(new EffectSpawner(16, this));
            this.cursor = new CursorHandler();
            this.tasks.add(this.cursor);
            AdController.instance.refresh();
            this.showNinsyouError();
            bgm.play(bgm.titleTrack);
            Camera2.instance.initPosition();
            AdManager.checkpoint("title_init");
            manager.sceneReady = true;
        } catch (Exception e) {
            AdManager.handleException(e);
        }

    }

    /**
     * Writes a count byte for both lists, then one race byte and item id per item, list 0 first.
     * Example: 3 and 2 items write 5, then five pairs. writeByte keeps only the count's low 8
     * bits.
     */
    public void writeState(DataOutput output) throws IOException {
        LocalPlayer unit = this.pendingUnit;
        System.out.println("TitleScene.onExecute()" + unit.name + ":4");
        QuestState.writeHeader(output, 6);
        int total = unit.equipSlots[0].length + unit.equipSlots[1].length;
        output.writeByte(total);

        for(int slot = 0; slot < 2; ++slot) {
            Currency[] items = unit.equipSlots[slot];

            for(int i = 0; i < items.length; ++i) {
                output.writeByte(unit.race);
                output.writeInt(items[i].id);
                System.out.println("id=" + items[i].id);
            }
        }

        QuestState.writeFooter(output);
    }

    /**
     * Sends max health for the slot in lastHitId unless registerUnit zeroed it. Errors are
     * reported, not thrown, and the result is always true.
     */
    public boolean applyEquip(Actor actor) {
        try {
            if(actor.maxHealth != 0) {
                AuthSession.updateCharacter(actor.lastHitId, actor.maxHealth);
            }
        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return true;
    }

    /**
     * Each entry is an item id, one ignored unsigned byte and resource data. An id in list 0
     * stores its data at that item's position, and an id in list 1 updates its entry. An id in
     * neither list throws IOException. List 0 items that never arrive keep a null resource.
     */
    public boolean readEquip(DataInput input) throws IOException {
        LocalPlayer unit = this.pendingUnit;
        System.out.println("TitleScene.onExecute()" + unit.name + ":5");
        EquipList extraList = new EquipList(unit.equipSlots[1]);
        Currency[] items = unit.equipSlots[0];
        byte[][][][] resources = new byte[items.length][][][];
        QuestState.readHeader(input, 6);
        QuestState.readCode(input);
        short count = input.readShort();
        System.out.println("Num=" + count);

        for(int i = 0; i < count; ++i) {
            int itemId = input.readInt();
            System.out.println("EqResResult.java" + itemId);
            input.readUnsignedByte();
            System.out.println("GameTuusinUtil.readEquipResouceEx()" + itemId);
            byte[][][] data = AuthSession.readEquipResource(input);
            int index = ItemCalc.indexOf(items, itemId);
            if(index >= 0) {
                resources[index] = data;
            }

            Entry entry = extraList.find(itemId);
            if(entry != null) {
                entry.setParams(data);
            }

            // Every received resource must belong to one of the two lists
            if(index < 0 && entry == null) {
                throw new IOException(MessageTable.get(332));
            }
        }

        QuestState.readFooter(input);
        // Index 0 holds the equipment parameters and index 1 the tile data. Clearing equipSlots
        // and pendingUnit ends this unit's exchange.
        Object[] params = (Object[])GameUtil.buildParamArray(unit, items, resources, extraList);
        unit.equipParams = (long[])params[0];
        unit.tileData = (byte[][][])params[1];
        unit.equipSlots = null;
        this.pendingUnit = null;
        return true;
    }

    @Override
    public void onFrame(AdManager manager) {
        // Each actor goes to index 0, so queued actors update before the camera, in reverse order.
        // Example: queue A, B gives tasks B, A, camera.
        while(!this.queue.isEmpty()) {
            Actor actor = (Actor)this.queue.elementAt(0);
            this.tasks.insert(0, actor);
            this.queue.removeElementAt(0);
        }

        manager.input.begin();
        this.tasks.update(manager);
        manager.input.end(true);
        if(this.characters != null) {
            // Completion errors are printed and do not stop the frame.
            if(this.turnManager.isFinished()) {
                try {
                    this.turnManager.complete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A non-null timeStamps marks a unit still to process. Without tile data it becomes
            // pendingUnit, one unit at a time. With tile data and a ready cursor, the cursor
            // targets it and equipParams takes timeStamps while both fields are cleared, so the
            // unit leaves this loop.
            for(int i = 0; i < this.characters.length; ++i) {
                LocalPlayer unit = this.characters[i];
                if(unit != null && unit.timeStamps != null) {
                    if(unit.tileData == null && this.pendingUnit == null) {
                        this.pendingUnit = unit;
                    } else if(unit.tileData != null && this.cursor.isReady()) {
                        this.cursor.step = 0;
                        this.cursor.setTarget(unit);
                        unit.equipParams = unit.timeStamps;
                        unit.tileData = null;
                        unit.timeStamps = null;
                    }
                }
            }

            if(this.turnManager.isIdle() && this.pendingUnit != null) {
                this.turnManager.start(AuthSession.defaultSession, 0, this.effects, true);
            }
        }

    }

    public HeightField getMap() {
        return this.map;
    }

    public void refreshUnit(Actor actor) {
        GameUtil.refreshStatus(actor);
    }

    public Actor[] loadCharacters() {
        if(this.characters == null) {
            int retries = 0;

            // Retry while the account data is still missing
            while(true) {
                this.characters = AuthSession.fetchCharacters();
                // Refetching continues only while retries are on, login and account codes are 0,
                // the client is online, the language is jp, debug is off and fewer than 20 retries
                // have run. With 3-second sleeps, that is at most 21 fetches over about 60
                // seconds.
                if(!AdManager.accountRetry || Config.instance.loginState != 0 || Config.instance.accountError != 0 || Config.instance.offline || retries >= 20 || !LocaleSettings.getLanguageCode().equals("jp") || Debug.enabled) {
                    break;
                }

                System.out.println("TitleScene.getPcSet()アカウント無いので再取得" + retries);
                ErrorLog.sleep(3000L);
                ++retries;
            }

            AdManager.checkpoint("getAccountData");
            if(Config.instance.hasNotice) {
                AdManager.showMessage(MessageTable.get(333) + Config.instance.notice);
            }

            if(this.autoLogin) {
                Config.instance.promptLogin = false;
            }

            AdManager.checkpoint("title_a");

            for(int i = 0; i < this.characters.length; ++i) {
                Actor actor = this.characters[i];
                if(actor != null) {
                    // Characters with equipment data have it applied and timeStamps cleared, so
                    // onFrame never requests it. Others run the script with an empty item list.
                    if(actor.equipParams != null) {
                        ResourceManager resources = ResourceManager.instance;
                        resources.applyEquipment(actor, actor.equipParams, actor.tileData);
                        actor.timeStamps = null;
                        actor.tileData = null;
                    } else {
                        GameUtil.runScript(actor, new Currency[0], 0, null);
                    }

                    AdManager.checkpoint("skining");
                    actor.setMotion("Equipment");
                    this.queue.addElement(actor);
                }
            }
        }

        return this.characters;
    }

    /**
     * The new default-preset unit is queued, so it joins the tasks on the next onFrame.
     */
    public Actor createPoseUnit() {
        LocalPlayer unit = new LocalPlayer();
        ResourceManager resources = ResourceManager.instance;
        resources.applyPreset(unit, resources.getDefaultPreset());
        unit.setMotion("Guts Pose");
        unit.displayMode = 1;
        this.queue.addElement(unit);
        return unit;
    }

    public Camera2 getBackground() {
        return this.background;
    }

    @Override
    public void exit() {
        ResourceManager.inTitle = false;
        this.tasks.dispose();
        AdManager.checkpoint("TitleScene_end");
    }
}
