package unnamed;

/**
 * The game's shared rules under the name most screens call them by: CraftJob's (stages, stats,
 * scripts, the requests of items and skills), with the few that only these callers use.
 */
public class GameUtil extends CraftJob {

    /** The actor's stats again; only fighting units (Actor2) have them. */
    public static void recalcStats(Actor unit, boolean completeRefresh) {
        if (unit instanceof Actor2) {
            CraftJob.recalcStats((Actor2) unit, completeRefresh);
        }
    }

    public static void refreshStatus(Actor unit) {
        if (unit instanceof Actor2) {
            CraftJob.refreshStatus((Actor2) unit);
        }
    }

    /** The actor's status from the base stats and what is equipped. */
    public static void calcStatus(Actor unit, BattleStats stats, EquipList equipped, boolean refreshComplete) {
        if (unit instanceof Actor2) {
            CraftJob.calcStatus((Actor2) unit, stats, equipped, refreshComplete);
        }
    }

    /** The actor's status from the base stats, the equipped items and the inventory's extra equipment. */
    public static void calcFullStatus(Actor unit, BattleStats stats, Object[] equipped, Inventory inventory, boolean refreshComplete) {
        if (unit instanceof Actor2) {
            CraftJob.calcFullStatus((Actor2) unit, stats, equipped, inventory.extraEquipment, refreshComplete);
        }
    }

    /** Back in the stage the player left for the battle. */
    public static void restore(int stage) {
        if (stage != 0) {
            LocalPlayer.localInstance.stage = stage;
            recalcStats(LocalPlayer.localInstance, true);
        }
    }

    /** The actor's level reaches what the skill asks for. */
    public static boolean hasEnoughLevel(Skill skill, Actor actor) {
        return actor.level >= skill.requiredLevel;
    }

    /** Uses the skill outside battle: the player pays its cost and each member gains its power in hp. */
    public static void applySkill(int skillId, Actor[] members) {
        Skill skill = SkillTable.current.getById(skillId);
        LocalPlayer player = LocalPlayer.localInstance;
        player.mp = Math.max(0, player.mp - getSkillCost(skill, player));
        for (int i = 0; i < members.length; i++) {
            members[i].addHp(skill.power);
        }
    }

    /** Answers the party invitation (0 accept, 1 decline) through the session. */
    public static EffectEvent createRoundEvent(int inviteId, int answer) {
        Config config = Config.instance;
        config.eventCounter = config.eventCounter + 1;
        EffectEvent event = new EffectEvent(config.eventCounter, 33, inviteId, answer, 0);
        PartyManager.instance.removeTimerById(inviteId); // answered, it is asked no more
        Stats.instance.add(new EffectSpawner(15, event));
        return event;
    }

    /** Asks to enter the npc's event; done with its status (0 ok). */
    public static BattleState requestEntry(int npcId) {
        Config config = Config.instance;
        config.eventCounter = config.eventCounter + 1;
        EffectEvent event = new EffectEvent(config.eventCounter, 36, npcId, 0, 0);
        Stats.instance.add(new EffectSpawner(15, event));
        return event;
    }

    /** Asks to put the player on the block list. */
    public static void updateWindow(int targetId) {
        StageData.instance.addBlack(targetId);
    }

    /** The player joins the party the game keeps, with full hp when new. */
    public static void initialize(LocalPlayer player, boolean fresh) {
        Game2.instance.members.add(player);
        if (fresh) {
            player.setHp(player.maxHp);
            player.mp = player.getMaxMp();
        }
    }

    /** Readies the actor for the field: its stats are worked out and it counts as loaded. */
    public static void prepare(Actor actor) {
        recalcStats(actor, true);
        if (actor instanceof Actor2) {
            ((Actor2) actor).loaded = true;
        }
    }

    /**
     * Reads the area's npcs from its npc.csv, the table MapGuide reads their icon kinds from:
     * one a row, by the columns ID, 識別名 (name), 表示名 (shown name), x, y, z, 角度 (heading)
     * and スクリプト (talk script).
     */
    public static void loadNpcs(NpcSet npcs, Archive archive, String path) {
        AreaData.get().clearAreas(); // the map's scripted npcs are its event areas (ids the traps' targets name)
        try {
            CsvReader csv = new CsvReader(archive, path, FileUtil.charset);
            while (csv.next()) {
                Actor2 npc = new Actor2();
                npc.serverId = csv.getInt("ID");
                npc.name = csv.getString("識別名");
                npc.displayName = csv.getString("表示名", npc.name);
                npc.position.x = csv.getFloat("x");
                npc.position.y = csv.getFloat("y");
                npc.position.z = csv.getFloat("z");
                npc.heading = csv.getFloat("角度");
                npc.talkScript = csv.getString("スクリプト", npc.talkScript);
                if (npc.talkScript.length() > 0) AreaData.get().addArea(npc.serverId, Script.load(archive, path.substring(0, path.lastIndexOf('/') + 1) + npc.talkScript));
                npcs.add(npc);
            }
        } catch (java.io.IOException e) {
            ErrorLog.logWarning("npc:" + e.getMessage());
        }
    }

    /** The equipment data of the items; an item that is none gives null. */
    private static EquipData[] equipData(Currency[] items) {
        EquipData[] data = new EquipData[items.length];
        for (int i = 0; i < items.length; i++) {
            data[i] = items[i] instanceof EquipData ? (EquipData) items[i] : null;
        }
        return data;
    }

    /** Runs the equipment script of the actor with the items on it (index: the effect). */
    public static void runScript(Actor actor, Currency[] items, int index, EquipList extra) {
        if (actor instanceof Actor2) {
            runScriptWithData((Actor2) actor, equipData(items), null, index, extra);
        }
    }

    public static void runScriptWithData(Actor2 actor, Currency[] items, byte[][][][] params, int index, EquipList extra) {
        runScriptWithData(actor, equipData(items), params, index, extra);
    }

    public static Object buildParamArray(Actor2 actor, Currency[] items, byte[][][][] params, EquipList extra) {
        return buildParamArray(actor, equipData(items), params, extra);
    }

    public static void setCameraState(long target, float angle, Vector3 offset, boolean flat) {
        setCameraState(target, angle, new Vec3(offset.x, offset.y, offset.z), flat);
    }

    /** The wait's text as the form field gives it. */
    public static void setBattleInfo(int kind, int targetId, int value, long timestamp, int param, Object text) {
        setBattleInfo(kind, targetId, value, timestamp, param, String.valueOf(text));
    }

    public static void startSkill(Entry entry, Actor[] targets) {
        Actor2[] units = new Actor2[targets.length];
        System.arraycopy(targets, 0, units, 0, targets.length);
        startSkill(entry, units);
    }

    /**
     * Saves the game: what it keeps locally (its settings), and the player's state to the game
     * server in the background (the stats block that the sign-in reads back: hp and sp, level and exp, base stats and points, gold and bag, the energy gauge).
     */
    public static void save(LocalPlayer player) {
        Settings.instance.save();
        final byte[] block;
        try {
            block = saveBlock(player, Config.instance.userId);
        } catch (java.io.IOException e) {
            ErrorLog.logError("save_err", e);
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                try {
                    java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(
                            HttpClient2.request(AuthSession.gs1Url, block)));
                    QuestState.readHeader(in, ServerApi.SAVE_BLOCK);
                    int status = QuestState.readCode(in);
                    QuestState.readFooter(in);
                    if (status != 0) {
                        ErrorLog.logError("save_err:" + status);
                    }
                } catch (Exception e) {
                    ErrorLog.logError("save_err", e);
                }
            }
        }, "game save").start();
    }

    /** The save block (ServerApi.SAVE_BLOCK) that save sends, for the character of the id: the player's stats block. */
    public static byte[] saveBlock(LocalPlayer player, int id) throws java.io.IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        QuestState.writeHeader(out, ServerApi.SAVE_BLOCK);
        out.writeInt(id);
        player.writeStats(out);
        player.writeSkills(out);
        GameState.instance.write(out);
        out.write(Game2.instance.inventory.serialize());
        player.writeExp(out);
        return bytes.toByteArray();
    }

    /** Drops the cached map and data so they are read again. */
    public static void resetCache() {
        Config config = Config.instance;
        config.cachedMap = null;
        config.cacheData = null;
        config.cacheSizes = null;
        AdManager.refresh();
    }

    /** Records a battle turn: damages, the log lines and the items taken and given. */
    public static void logTurn(int primaryDamage, int teamDamage, int logCount, byte[] log,
            int removeCount, byte[] removed, int addCount, byte[] added,
            int secondaryDamage, int lastOrder, Game game, int sessionId) {
        Game.logEvent("turn " + sessionId + ": damage " + primaryDamage + "/" + teamDamage + "/" + secondaryDamage
                + ", " + logCount + " lines (" + log.length + " bytes), " + removeCount + " taken, "
                + addCount + " given, order " + lastOrder);
    }

    /** Puts the entry on the game's slot. */
    public static PendingTask createEquipAction(Game game, Entry entry, int slot) {
        game.setEntry(slot, entry);
        PendingTask task = new PendingTask();
        task.finish();
        return task;
    }

    /** Asks for the part's score; the helper holds the ranks it is measured by. */
    public static PendingTask createItemAction(Game game, int partId, NetworkHelper helper) {
        game.changeCount++;
        PendingTask task = new PendingTask();
        task.finish();
        return task;
    }

    /** Buys the item for the part with one of the chosen entry. */
    public static PurchaseResult createPurchase(Game game, int partId, ItemSlot item, Entry chosen) {
        PurchaseResult result = new PurchaseResult();
        boolean paid = chosen != null && chosen.quantity > 0;
        if (paid) {
            Game2.instance.removeEntry(chosen, 1);
            Game2.instance.addItem(item, 1, 0);
        }
        result.complete(paid);
        return result;
    }
}
