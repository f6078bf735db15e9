package com.nortedex.app;

import static com.nortedex.app.MenusTest.key;
import static com.nortedex.app.MenusTest.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ActionMenuPanel;
import unnamed.AdManager;
import unnamed.AuthSession;
import unnamed.BattleStats;
import unnamed.Button2;
import unnamed.Component;
import unnamed.Dialog2;
import unnamed.FieldScene;
import unnamed.GameState;
import unnamed.HttpClient2;
import unnamed.MainMenuScreen;
import unnamed.PartyManager;
import unnamed.PartyMenu;
import unnamed.PartyMenuScreen;
import unnamed.PartySetupScreen;
import unnamed.Settings;
import unnamed.SlideGroup;
import unnamed.StatAllocationScreen;
import unnamed.WorldScene;

/** The party and character screens and leaving a party, from the world's main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PartyTest {
    /** The world's main menu open on its character list. */
    static MainMenuScreen characterList() throws Exception {
        MenusTest.enterWorld();
        MenusTest.openMainMenu();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        return (MainMenuScreen) open();
    }

    /** Each test's game has ended before the next test begins, also when the test failed. */
    @After
    public void quit() throws InterruptedException {
        TitleTest.quit();
    }

    @Test
    public void signedInStatsTakePointsWhenConfirmedAndDropThemOnBack() throws Exception {
        MainMenuScreen list = characterList();
        GameState stats = GameState.instance; // as the sign-in read them from the game server
        assertEquals(5, stats.str);
        assertEquals(10, stats.points);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // Stats
        assertTrue(list.getFocused() instanceof StatAllocationScreen);
        key(KeyEvent.KEYCODE_DPAD_RIGHT); // a point on str, pending
        assertEquals(5, stats.str);
        key(KeyEvent.KEYCODE_S); // key 22 confirms it
        assertEquals(6, stats.str);
        assertEquals(8, stats.points);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_RIGHT); // a point on dex, pending
        key(KeyEvent.KEYCODE_A); // back closes the screen and drops it
        assertNull(list.getFocused());
        assertEquals(5, stats.dex);
        assertEquals(8, stats.points);
    }

    @Test
    public void aNamedPartyIsCreatedOnTheServerAndStarts() throws Exception {
        MainMenuScreen list = characterList();
        PartyManager parties = PartyManager.instance;
        for (int i = 0; i < 5; i++) key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // Party
        PartyMenuScreen party = (PartyMenuScreen) list.getFocused();

        // without members, the options and leave entries cannot be chosen
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertNull(party.getFocused());

        key(KeyEvent.KEYCODE_DPAD_UP);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // Make a party
        PartySetupScreen setup = (PartySetupScreen) party.getFocused();
        TitleTest.frames(20); // it slides in
        ShopTest.type("Lantern Bearers"); // the name row
        for (int i = 0; i < 4; i++) key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_RIGHT); // the first flag on
        key(KeyEvent.KEYCODE_DPAD_CENTER); // the summary to confirm
        Button2 question = (Button2) setup.getFocused();
        TitleTest.runGame(() -> question.getPhase() == 0);
        TitleTest.frames(20); // open, it waits for the player's answer
        assertEquals(0, setup.started);
        assertFalse(parties.inParty);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // yes: the game server makes the party

        TitleTest.runGame(() -> setup.started == 1);
        BattleStats info = BattleStats.instance;
        assertTrue(info.active);
        assertEquals(2, info.kind);
        assertEquals(1, info.timestamp); // the flags, bit 0
        assertEquals("Lantern Bearers", info.text);
        assertTrue(parties.inParty); // the sync read the party made, the player its member
        assertEquals(1, parties.memberCount);
        assertEquals("Hero", parties.memberNames[0]);

        // the form, its list, the party menu and the main menu close: the world takes the keys
        TitleTest.runGame(() -> !party.visible);
        assertNull(WorldScene.instance.rootPanel.getFocused());
        // the party entry opens again, its options and leave entries enabled
        MenusTest.openMainMenu();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        for (int i = 0; i < 5; i++) key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        PartyMenuScreen again = (PartyMenuScreen) ((MainMenuScreen) open()).getFocused();
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // Leave the party: asked first
        assertTrue(again.getFocused() instanceof Button2);
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // no
        key(KeyEvent.KEYCODE_DPAD_UP);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // Party options
        assertTrue(again.getFocused() instanceof PartyMenu);
        key(KeyEvent.KEYCODE_A); // closed
        TitleTest.runGame(() -> again.getFocused() == null);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // Leave the party
        key(KeyEvent.KEYCODE_DPAD_CENTER); // yes: the game server takes him out, the next sync reads no party
        TitleTest.runGame(() -> !parties.inParty);
        assertEquals(0, parties.memberCount);
        key(KeyEvent.KEYCODE_DPAD_UP);
        key(KeyEvent.KEYCODE_DPAD_UP);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // Make a party, offered again
        assertTrue(again.getFocused() instanceof PartySetupScreen);
        TitleTest.quit();

        // a second character of the account signs in: the field's sync reads it in no party
        TitleTest.character(1, "Rook");
        Settings heros = Settings.instance;
        CharacterTest.slot(1);
        for (int i = 0; i < 6 && !(AdManager.scene instanceof FieldScene); i++) {
            key(KeyEvent.KEYCODE_DPAD_CENTER); // the slot's server list, the first server, sign in
            TitleTest.frames(20);
        }
        TitleTest.runGame(() -> Settings.instance != heros && Settings.instance.updateCount > 0);
        assertFalse(parties.inParty);
        assertEquals(0, parties.memberCount);
    }

    /** Sends the block as the character's client would (?id= his id). */
    static void send(int character, int block, int count, int invited, String name) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(block);
        if (count > 0) { // PartyManager.writeQueue's entry: the invited character, kind 0, the inviter's name
            out.writeByte(count);
            out.writeInt(invited);
            out.writeByte(0);
            out.writeUTF(name);
            out.writeShort(-1);
        }
        out.writeShort(-1);
        HttpClient2.request(AuthSession.gs1Url + "?id=" + character, bytes.toByteArray());
    }

    /**
     * Two other players invite the player (PartyManager.writeQueue's block, as their clients send
     * it); the field's sync hands both over and the world asks about each: No to Mira's, Yes to
     * Rook's, which makes him a member of Rook's party.
     */
    @Test
    public void invitationsAreAnsweredNoAndYes() throws Exception {
        TitleTest.character(0, "Hero");
        TitleTest.character(1, "Rook");
        TitleTest.character(2, "Mira");
        int hero = AuthSession.fetchCharacters()[0].maxHealth, rook = AuthSession.fetchCharacters()[1].maxHealth;
        send(AuthSession.fetchCharacters()[2].maxHealth, 0x3EE, 1, hero, "Mira");
        send(rook, 0x40F, 0, 0, null); // Rook makes a party
        send(rook, 0x3EE, 1, hero, "Rook");

        MenusTest.enterWorld();
        PartyManager parties = PartyManager.instance;
        TitleTest.runGame(() -> Dialog2.activeDialog != null && Dialog2.activeDialog.important);
        assertEquals(2, parties.timerCount);
        assertEquals("Mira", parties.timerNames[0]);
        assertEquals("Mira invites you.", Dialog2.activeDialog.lines[0]);
        assertEquals("Join?", Dialog2.activeDialog.lines[1]);
        TitleTest.runGame(() -> FieldTest.drawn("Join?") && FieldTest.drawn("No"));
        Dialog2 mira = Dialog2.activeDialog;
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // No: the game server answers, the next asks about Rook's
        TitleTest.runGame(() -> Dialog2.activeDialog != null && Dialog2.activeDialog != mira);
        assertEquals(1, parties.timerCount);
        assertEquals("Rook invites you.", Dialog2.activeDialog.lines[0]);
        assertFalse(parties.inParty);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // Yes: the game server puts him in Rook's party, the sync reads it
        TitleTest.runGame(() -> parties.memberCount == 2);
        assertTrue(parties.inParty);
        assertEquals(0, parties.timerCount);
        assertNull(Dialog2.activeDialog);

        // the party list under the mini map: one row, Rook's (not the player's own), his name
        // drawn where the slide group has moved the row
        SlideGroup list = WorldScene.instance.partyList;
        TitleTest.runGame(() -> list.childCount() > 0);
        TitleTest.frames(30); // it slides in
        assertEquals(1, list.childCount());
        Component row = list.getChild(0);
        assertEquals(rook, row.id);
        assertArrayEquals(new int[] {row.posX, row.posY}, FieldTest.lastDrawnAt("Rook"));
    }

    /**
     * Character → Actions (its 8th entry) opens the guild menu (ActionMenuPanel, its texts from
     * gu_menu.txt) instead of stopping the game; Back closes it and the list has the keys again;
     * opened again, Make a guild shows its notice, which Back leaves with the menu, nothing made, and
     * whose Select asks for the new guild's name; Yes to it makes the guild on the game server, and
     * its recruiting form opens under its name; its maker, alone in it, leaves it (the game server
     * ends it); Backs close the menus.
     */
    @Test
    public void actionsOpenTheGuildMenu() throws Exception {
        MainMenuScreen list = characterList();
        for (int i = 0; i < 7; i++) key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // Actions
        assertTrue(list.getFocused() instanceof ActionMenuPanel);
        TitleTest.frames(20);
        assertTrue(FieldTest.drawn("Make a guild"));
        key(KeyEvent.KEYCODE_A);
        TitleTest.runGame(() -> list.getFocused() == null);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // Actions again
        TitleTest.frames(20);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // Make a guild
        TitleTest.frames(20);
        assertTrue(FieldTest.drawn("of the new guild."));
        key(KeyEvent.KEYCODE_A); // Back on the notice: the guild menu is left, nothing made
        TitleTest.runGame(() -> list.getFocused() == null);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // Actions again
        TitleTest.frames(20);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // Make a guild
        TitleTest.frames(20);
        // the notice answered: the name's text box (the keys sent alone, so no wait answers the box)
        TitleTest.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        TitleTest.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        ShopTest.enter(ShopTest.textBox(), "Knights");
        TitleTest.runGame(() -> FieldTest.drawn("Make a guild with this name?"));
        key(KeyEvent.KEYCODE_DPAD_CENTER); // Yes: the game server makes the guild
        TitleTest.runGame(() -> FieldTest.drawn("Knights was made."));
        key(KeyEvent.KEYCODE_DPAD_CENTER); // its OK: the new guild's recruiting form, under its name
        TitleTest.runGame(() -> "Recruiting".equals(FieldTest.drawnAfter("Knights")));
        key(KeyEvent.KEYCODE_A); // the form closes
        key(KeyEvent.KEYCODE_A); // the guild menu closes: the list has the keys
        TitleTest.runGame(() -> list.getFocused() == null);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // Actions again: its maker leads the guild
        TitleTest.frames(20);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // Leave: asked first
        TitleTest.frames(20);
        key(KeyEvent.KEYCODE_DPAD_CENTER); // yes: the game server takes the lone leader out
        TitleTest.runGame(() -> FieldTest.drawn("You left the guild."));
        key(KeyEvent.KEYCODE_DPAD_CENTER); // the message closes
        key(KeyEvent.KEYCODE_A); // the guild menu closes
        TitleTest.runGame(() -> list.getFocused() == null);
        MenusTest.back();
        key(KeyEvent.KEYCODE_A); // the main menu closes: the world takes the keys again
        assertNull(WorldScene.instance.rootPanel.getFocused());
    }
}
