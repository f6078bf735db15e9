package com.nortedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.GameServer;
import unnamed.AdManager;
import unnamed.AuthSession;
import unnamed.FieldScene;
import unnamed.LocalPlayer;
import unnamed.Screen;
import unnamed.TitleScene;

/** The title and the way from it into the world. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class TitleTest {
    /** The game's activity that bootToTitle started. */
    public static AndroidNanaokActivity activity;

    /** Boots the game from its launcher to its title, ready; for the other jobs' tests too. */
    public static TitleScene bootToTitle() throws Exception {
        AdManager.scene = null;
        activity = BootTest.boot("tok-title").get();
        runGame(() -> AdManager.scene instanceof TitleScene && AdManager.instance.sceneReady);
        return (TitleScene) AdManager.scene;
    }

    /** BootTest.runUntil, failing at once when the game's thread has died. */
    public static void runGame(BooleanSupplier done) throws InterruptedException {
        BootTest.runUntil(() -> {
            if (done.getAsBoolean()) return true;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().equals("game")) return false;
            }
            assertTrue("the game's thread ended", AdManager.instance == null || !AdManager.instance.isRunning());
            return false;
        });
    }

    /** Lets the game run n frames; while it stands still (or has ended), the time of n frames, and the frame under way ends. */
    public static void frames(int n) throws InterruptedException {
        int frame = unnamed.Stats.instance.frameCount + n;
        long end = System.currentTimeMillis() + (long) n * AdManager.interval;
        runGame(() -> AdManager.instance.isSuspended() || !AdManager.instance.isRunning()
                ? System.currentTimeMillis() >= end && gameThreads().allMatch(t -> t.getState() != Thread.State.RUNNABLE)
                : unnamed.Stats.instance.frameCount >= frame);
    }

    /** The game's threads: its frame loop ("game") and the save's ("game save", GameUtil.save). */
    private static java.util.stream.Stream<Thread> gameThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("game"));
    }

    /** The account's character on the slot, made on the game server (the one the boot names) as the title makes one. */
    public static void character(int slot, String name) {
        stubs.StandInServer.startAll();
        AuthSession.gs1Url = "http://ugs1.example/bfZ3PMEMftBaD2TitBzK/"; // ChannelSettings' English build
        AuthSession.createCharacter(slot, name, 0, 0, 0, 0, 0);
    }

    /**
     * Boots the game and goes from its title into the world as the player does: the account
     * has a character ("Hero"); Start, the character's slot, the first server; returns the
     * field scene once it is entered.
     */
    public static FieldScene enterWorld() throws Exception {
        character(0, "Hero");
        bootToTitle();
        for (int i = 0; i < 12 && !(AdManager.scene instanceof FieldScene); i++) {
            MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER);
            frames(20);
        }
        runGame(() -> AdManager.scene instanceof FieldScene);
        return (FieldScene) AdManager.scene;
    }

    /** Ends the game's frame loop, if a game was started, and waits until its threads have stopped. */
    public static void quit() throws InterruptedException {
        if (AdManager.instance != null) AdManager.instance.quit();
        BootTest.runUntil(() -> gameThreads().noneMatch(Thread::isAlive));
    }

    /** Each test's game has ended before the next test begins, also when the test failed. */
    @After
    public void gameEnded() throws InterruptedException {
        quit();
    }

    private static String help(int line) {
        return Screen.current().getSoftLabel(line);
    }

    @Test
    public void titleShowsItsMenuAndGoesIntoTheWorld() throws Exception {
        bootToTitle();
        // the intro ends by itself, the menu shows and the startup request has gone to the server
        runGame(() -> "Press a key to start".equals(help(1)));
        frames(20);
        assertTrue(GameServer.STARTUPS.values().stream().anyMatch(t -> t.contains("10000"))); // kept with the title's timing
        // the member page opens in the browser (GameClient.openPage), with the account's id and token
        MenusTest.key(KeyEvent.KEYCODE_DPAD_DOWN);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER);
        frames(10);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://shop-en.example/shop.php?act=login&l=shop&a=" + AuthSession.x + "&s=tok-title&d=googleplay&p=android",
                page.getDataString());
        // the notice opens
        MenusTest.key(KeyEvent.KEYCODE_DPAD_DOWN);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER);
        runGame(() -> "Choose with the keys".equals(help(0)));
        // CENTER closes it and the menu takes the keys again: CENTER on "Notice" opens it anew
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER);
        frames(20);
        assertEquals("", help(0));
        for (int i = 0; i < 2 && !"Choose with the keys".equals(help(0)); i++) {
            MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER);
            frames(20);
        }
        assertEquals("Choose with the keys", help(0));
        quit();

        // Start, the character's slot and the first server's sign-in lead into the world
        assertNotNull(enterWorld());
        assertEquals("Hero", LocalPlayer.localInstance.name);
        assertEquals(AuthSession.fetchCharacters()[0].maxHealth, unnamed.Config.instance.userId); // the id the server gave
        assertEquals("s1", unnamed.Config.instance.password);
        assertEquals(40, LocalPlayer.localInstance.maxSp); // the stats block the server sent
    }

    @Test
    public void aFullServerCannotBeChosen() throws Exception {
        character(0, "Hero");
        bootToTitle();
        runGame(() -> "Press a key to start".equals(help(1)));
        frames(20);
        for (int i = 0; i < 6 && !"Choose a server".equals(help(0)); i++) {
            MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER);
            frames(20);
        }
        // the server list: "Server 2" is full (load 100): choosing it signs nobody in
        MenusTest.key(KeyEvent.KEYCODE_DPAD_DOWN);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER);
        frames(40);
        assertTrue(AdManager.scene instanceof TitleScene);
        // back on "Server 1" the sign-in goes on into the world
        MenusTest.key(KeyEvent.KEYCODE_DPAD_UP);
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER);
        runGame(() -> AdManager.scene instanceof FieldScene);
    }

    @Test
    public void theMarketAnswersUnpaid() throws Exception {
        // the carrier market holds the phone's user (the uid its gateway puts in) as a member
        unnamed.Config.instance.docomoMarket = true; // the carrier market's build
        try {
            bootToTitleWith("test.market.example/members.csv", "uid,state\nNULLGWDOCOMO,OK\n");
        } finally {
            unnamed.Config.instance.docomoMarket = false;
        }
        // the market's check finds the member: the member's offer shows
        runGame(() -> FieldTest.drawn("You are a member."));
        frames(60);
        // Yes on the offer: the market answers the registration unpaid (code 1), and its message shows
        MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER);
        runGame(() -> FieldTest.drawn(unnamed.Strings.get(344)));
    }

    @Test
    public void maintenanceKeepsThePlayerOnTheTitle() throws Exception {
        // the game's site answers that the game is under maintenance
        bootToTitleWith("android.ue.gamesite.example/api/checkGameMaintenance", "{\"is_game_maintenance\":\"true\"}");
        runGame(() -> "Press a key to start".equals(help(1)));
        frames(20);
        assertFalse(FieldTest.drawn("The game is under maintenance."));
        // Start tells the player so
        for (int i = 0; i < 8; i++) {
            MenusTest.key(KeyEvent.KEYCODE_DPAD_CENTER);
            frames(20);
        }
        assertTrue(FieldTest.drawn("The game is under maintenance."));
    }

    /** Boots to the title on a copy of the stand-in servers' data in which the file (under stubs/gameserver) holds the text. */
    static void bootToTitleWith(String file, String text) throws Exception {
        java.nio.file.Path data = ServerTroubleTest.serverData();
        java.nio.file.Files.writeString(data.resolve(file), text);
        System.setProperty("gameserver.dir", data.toString());
        try {
            bootToTitle();
        } finally {
            System.clearProperty("gameserver.dir");
        }
    }
}
