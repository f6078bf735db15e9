package com.nortedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

import unnamed.AdManager;
import unnamed.AlphaCanvas;
import unnamed.Archive;
import unnamed.AreaData;
import unnamed.Camera2;
import unnamed.FieldScene;
import unnamed.Game;
import unnamed.GameUtil;
import unnamed.LocalPlayer;
import unnamed.MapArea;
import unnamed.MapFieldTable;
import unnamed.MapGuide;
import unnamed.MiniMap;
import unnamed.SceneManager;
import unnamed.Screen;
import unnamed.Script;
import unnamed.ScriptController;
import unnamed.ScriptRunner;
import unnamed.Vector3;
import unnamed.WorldScene;

/** The field (map, walk, map changes, traps and the areas they name) and its mini map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class FieldTest {
    /** Holds the key down until the condition holds (at most ms), then lets it go. */
    static void walk(int keyCode, BooleanSupplier until) throws Exception {
        TitleTest.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        TitleTest.runGame(until);
        TitleTest.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        TitleTest.frames(3);
    }

    /** The field of the map, once entered and loaded. */
    static FieldScene loaded(String map) throws Exception {
        TitleTest.runGame(() -> FieldScene.current != null && AdManager.instance.sceneReady
                && FieldScene.current == AdManager.scene && map.equals(mapOf(FieldScene.current)));
        return FieldScene.current;
    }

    static String mapOf(FieldScene f) {
        return f.id == 2 ? "twn_002" : "twn_001";
    }

    static boolean drawn(String text) {
        return lastDrawnAt(text) != null;
    }

    /** The text drawn right after the last drawing of this one (a row's value after its title), null if none. */
    static String drawnAfter(String text) {
        ShadowCanvas c = shadowOf(AdManager.instance.canvas.getCanvas());
        for (int i = c.getTextHistoryCount() - 2; i >= 0; i--) {
            if (text.equals(c.getDrawnTextEvent(i).text)) return c.getDrawnTextEvent(i + 1).text;
        }
        return null;
    }

    /** Where the text was drawn last (x, y), null if it was not. */
    static int[] lastDrawnAt(String text) {
        ShadowCanvas c = shadowOf(AdManager.instance.canvas.getCanvas());
        for (int i = c.getTextHistoryCount() - 1; i >= 0; i--) {
            if (text.equals(c.getDrawnTextEvent(i).text)) return new int[] {(int) c.getDrawnTextEvent(i).x, (int) c.getDrawnTextEvent(i).y};
        }
        return null;
    }

    /** The player (kept in the process the tests share) starts at the origin, wherever another test left him. */
    @Before
    public void toTheOrigin() {
        LocalPlayer.localInstance.position.set(0, 0, 0);
    }

    /**
     * Ends the game; its player (kept in the process the tests share) goes back to the origin, and its
     * guide (kept too) fetches its quest again on the next start, as on a new field.
     */
    @After
    public void quit() throws InterruptedException {
        TitleTest.quit(); // waits until the game's threads have stopped
        LocalPlayer.localInstance.position.set(0, 0, 0);
        MapGuide.instance.dispose();
    }

    @Test
    public void walksTheFieldAndChangesMaps() throws Exception {
        FieldScene town = TitleTest.enterWorld();
        loaded("twn_001");
        LocalPlayer p = LocalPlayer.localInstance;
        // the map's area data came from the game server: its npc, its exit and its trap
        assertEquals("npc_inn", town.npcList.get(0).name);
        assertEquals(1, MapArea.instance.areaCount);
        TitleTest.runGame(() -> drawn("Town"));
        // the quest's guide (quest/q2.zip from the game server) starts on map 2: the exit there
        // gets the mission icon
        TitleTest.runGame(() -> MapArea.instance.resetIndexes[0] == MapGuide.startIconType);
        assertEquals("2", MapGuide.instance.startMapId);

        assertEquals(0, p.position.y, 0.001f);
        walk(KeyEvent.KEYCODE_DPAD_RIGHT, () -> p.position.x > 1.5f);
        TitleTest.frames(10);
        // the ground rises 0.1 a cell eastward and the player keeps to it; the camera looks at him
        assertEquals((int) p.position.x * 0.1f, p.position.y, 0.001f);
        assertEquals(p.position.x, Camera2.instance.offset.x, 0.5f);

        // the exit at x 6..8 leads to the back street, whose exit at x 0..1 leads back
        walk(KeyEvent.KEYCODE_DPAD_RIGHT, () -> AdManager.scene != town);
        FieldScene street = loaded("twn_002");
        assertEquals(4, p.position.x, 0.5f);
        TitleTest.runGame(() -> drawn("Back Street"));
        walk(KeyEvent.KEYCODE_DPAD_LEFT, () -> AdManager.scene != street);
        FieldScene back = loaded("twn_001");
        assertNotSame(town, back);
        assertEquals(4.5f, p.position.x, 0.5f);
        // back in the town, its exit to the back street is marked again
        TitleTest.runGame(() -> MapArea.instance.resetIndexes[0] == MapGuide.startIconType);
    }

    @Test
    public void aTrapFiresTheEventOfTheNpcItNames() throws Exception {
        TitleTest.enterWorld();
        loaded("twn_001");
        // the inn's npc has a script (npc_inn.bin): it is the map's event area 1, which the trap at
        // x 3 names after the map script (targets 0;1): the npc's on_trap follows the map's
        walk(KeyEvent.KEYCODE_DPAD_RIGHT, () -> ScriptRunner.instance.log.size() > 1);
        Object[] call = (Object[]) ScriptRunner.instance.log.elementAt(1);
        assertEquals("map/area/twn_001/npc_inn.bin", ((Script) call[0]).path);
        assertEquals("on_trap", call[1]);
        assertEquals(7, ((Object[]) call[2])[2]);
    }

    @Test
    public void theGuidesStartMapWaitsForItsLevel() throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("guide.csv"));
            zip.write("start,lv,quest,gloval,missionflg,change,location,gchange\r\n2,5,,,,,,\r\n".getBytes("UTF-8"));
        }
        MapGuide guide = MapGuide.instance;
        guide.loadMissionData(new Archive(bytes.toByteArray(), 0, bytes.size()));
        // the start map is marked once the player's level reaches the guide's, no other map
        LocalPlayer.localInstance.job = 4;
        assertFalse(guide.matchesMap("2"));
        LocalPlayer.localInstance.job = 5;
        assertTrue(guide.matchesMap("2"));
        assertFalse(guide.matchesMap("3"));
        LocalPlayer.localInstance.job = 1;
    }

    /** The texts the widget draws in one frame. */
    static java.util.Set<String> texts(MiniMap map) {
        AlphaCanvas g = new AlphaCanvas(new Canvas(Bitmap.createBitmap(Screen.getWidth(), Screen.getHeight(), Bitmap.Config.ARGB_8888)));
        map.draw(g);
        ShadowCanvas c = shadowOf(g.getCanvas());
        java.util.Set<String> t = new java.util.TreeSet<>();
        for (int i = 0; i < c.getTextHistoryCount(); i++) t.add(c.getDrawnTextEvent(i).text);
        return t;
    }

    @Test
    public void miniMapShowsTheWholeMapWithThePlayer() throws Exception {
        TitleTest.enterWorld();
        loaded("twn_001");
        // the HUD's small map; the whole map is its copy in mode 1, as the main menu's map entry opens it
        MiniMap small = WorldScene.instance.miniMap;
        MiniMap whole = (MiniMap) small.clone();
        whole.setMode(1);
        whole.refresh();
        assertEquals("[(0,0), [ Town ]]", texts(whole).toString());
        assertEquals("[]", texts(small).toString());
        walk(KeyEvent.KEYCODE_DPAD_RIGHT, () -> LocalPlayer.localInstance.position.x > 2.2f);
        // the cell he stands on (a long frame on a busy machine may carry him on into the next)
        assertEquals("[(" + (int) LocalPlayer.localInstance.position.x + ",0), [ Town ]]", texts(whole).toString());
    }

    @Test
    public void miniMapLiesInTheFrameWithThePartyListUnderIt() throws Exception {
        TitleTest.enterWorld();
        loaded("twn_001");
        TitleTest.frames(10); // the HUD as the layout placed it
        MiniMap map = WorldScene.instance.miniMap;
        assertTrue(map.x >= 0 && map.x + map.getWidth() <= Screen.getWidth());
        assertTrue(map.y >= 0 && map.y + map.getHeight() <= Screen.getHeight());
        assertTrue(WorldScene.instance.partyList.posY >= map.y + map.getHeight());
    }

    /** on_trap calls so far: the trap ids, in order. */
    static String trapCalls() {
        StringBuilder b = new StringBuilder();
        for (Object o : ScriptRunner.instance.log) b.append(((Object[]) ((Object[]) o)[2])[1]).append(' ');
        return b.toString().trim();
    }

    @Test
    public void trapsFireOnceOnTheirSideOfTheRadius() throws Exception {
        AdManager game = new AdManager();
        new SceneManager();
        ScriptRunner.instance = new ScriptRunner();
        ScriptController traps = new ScriptController();
        AreaData area = AreaData.get();
        area.script = new Script("ctrl.bin");
        area.script.handlers.put("on_trap", new String[0][]);
        // the town's traps, from its map pack: trap 1 (the inn's, radius 1, height 10 at x 3) names the map's script
        byte[] pack = java.nio.file.Files.readAllBytes(java.nio.file.Path.of("stubs/gameserver/ugs1.example/bfZ3PMEMftBaD2TitBzK/mapres/twn_001.zip"));
        area.load(new Archive(pack, 0, pack.length), "map/area/twn_001/trap_area.csv");
        area.clearAreas(); // no npc's area (from a test before) to fire
        Vector3 at = LocalPlayer.localInstance.position;
        float[][] walk = {{1, 0}, {3, 0}, {3.5f, 0}, {3, 11}, {3, 0}, {1, 0}};
        for (float[] step : walk) {
            at.set(step[0], step[1], 0);
            traps.update(game);
        }
        // outside the radius nothing; inside it trap 1, once while the player stays in it; above
        // its height the player leaves it, and back in it fires again
        assertEquals("1 1", trapCalls());
    }

    @Test
    public void mapChangesLookTheirMapUpInTheTable() {
        Game game = new Game();
        MapFieldTable maps = MapFieldTable.INSTANCE;
        maps.load(Archive.getDefault(), "map/map.csv");
        assertEquals(1, maps.findIndex("twn_002"));
        assertEquals("Back Street", maps.nameFor(2));
        try {
            maps.nameFor(9);
            fail("a map id outside the table has no name");
        } catch (RuntimeException e) {
            assertEquals("not found mapId", e.getMessage());
        }
        // a map change makes the field of the map its id names the game's next scene; an unknown
        // id leads to the table's first map
        FieldScene next = GameUtil.loadGameObject(2);
        assertEquals(2, next.id);
        assertSame(next, game.pendingScene);
        assertEquals(1, GameUtil.loadGameObject(9).id);
    }
}
