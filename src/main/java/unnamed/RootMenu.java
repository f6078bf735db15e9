/*
 * Implements a debug menu scene that, while Debug.enabled is set, opens a long list of
 * MessageTable labels and runs an action chosen by which label is selected in menus[0]. onUpdate
 * watches for the open key, showMenu records the target actors and pushes the root ListBox, and
 * onControl handles each later input. Nested choices are built by pushing more ListBoxes or whole
 * submenu scenes and are told apart by depth and the atFirstLevel/atPath checks: a branch pushes
 * its list at depth 1 and acts deeper down. The pending flag is set by every control call and
 * cleared by the next update, which links the two entry points.
 */
package unnamed;

import java.util.Vector;

public class RootMenu extends MenuScene {
	/**
	 * Actor that the per-character actions read and change (name, stats, skills, party, mail,
	 * battle target); set by showMenu, and the key-opened path passes baseState here.
	 */
	Actor character;
	Actor alternate;

	/**
	 * Page index for the page-view branch: reset to 0 when that branch opens, then stepped by
	 * frame.stepY and clamped to 0..getTotalHp()/65536.
	 */
	int page;
	/**
	 * Set by each onControl call and cleared at the end of each onUpdate, so the update right
	 * after a control call never runs the open check.
	 */
	boolean pending;
	/**
	 * Local player given to the constructor; it is the actor when the menu is opened by key, the
	 * Flags owner restored by showMenu, and the attacker in the battle branch.
	 */
	Actor baseState;
	BuffApplier config;
	/**
	 * Camera whose followTarget is handed to a replacement Flags owner and whose closing flag one
	 * branch sets.
	 */
	Camera2 session;
	
	/**
	 * Both arrays are filled in the constructor; if reading throws they stay null (or only
	 * titleLines is set, when the second read fails).
	 */
	public String[] titleLines;
	public String[] footerLines;
	
	/**
	 * Wires the menu to the shared local player, BuffApplier and Camera2 instances.
	 */
	public RootMenu() {
		this(LocalPlayer.localInstance, BuffApplier.instance, Camera2.instance);
	}
	
	public RootMenu(LocalPlayer baseState, BuffApplier config, Camera2 session) {
		super(8);
		this.baseState = baseState;
		this.config = config;
		this.session = session;
		menuKey = 21;
		
		Archive archive = Archive.instance;
		// Read failures are only printed, so construction always succeeds and callers must allow
		// for null line arrays.
		try {
			titleLines = archive.readLines("");
			footerLines = archive.readLines("");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Picks message 652 for true and 653 for false; the toggle branches below use it to report a
	 * flag's new state.
	 */
	static String toggleLabel(boolean value) {
		return value ? MessageTable.get(652) : MessageTable.get(653);
	}
	
	/**
	 * Copies the name of each of the first list.count items into a new array, so an empty list
	 * gives an empty array; the 613 branch passes the result to AdManager.load.
	 */
	public static String[] listEntryNames() {
		ItemList list = ItemCalc.instance.list;
		String[] result = new String[list.count];
		for (int i = 0; i < list.count; i++) {
			result[i] = list.items[i].name;
		}
		return result;
	}

	/**
	 * When Debug.enabled is false nothing runs at all, not even the base update. Otherwise the
	 * menu opens only if it is inactive, no control call came since the last update, the scene
	 * count is within the threshold, key 24 is down and no battle is active.
	 */
	@Override
	public void onUpdate(AdManager ctx) {
		if (Debug.enabled) {
			if (!isActive() && !pending) {
				// An active battle raises the allowed scene count to 1, but the key check below
				// also needs no active battle, so only the 0 threshold can lead to showMenu.
				int threshold = Battle.current.isActive2() ? 1 : 0;
				if (ctx.getSceneManager().activeCount() <= threshold) {
					if (FrameInfo.instance.isKeyDown(24) && !Battle.current.isActive2()) {
						showMenu(ctx, baseState, null);
						return;
					}
				}
			}
			// Cleared after the open check, so a control call blocks reopening for exactly one
			// update.
			pending = false;
			super.onUpdate(ctx);
		}
	}

	/**
	 * Before pushing the list, a Flags scene's owner is reset to baseState, which undoes the owner
	 * changes made by the 637 and 632 branches. onControl matches entries by label text and not by
	 * position, so reordering the array only changes what is shown; a label with no matching
	 * isSelected branch does nothing on confirm.
	 */
	public void showMenu(AdManager ctx, Actor character, Actor alternate) {
		Flags flags = (Flags)ctx.getSceneManager().findFirst(Flags.class);
		if (flags != null) {
			flags.owner = baseState;
		}

		// Stored so later onControl calls act on the actor chosen when the menu was opened.
		this.character = character;
		this.alternate = alternate;

		//デバッグメニューのメニュー
		push(new ListBox(12, new String[] {
				MessageTable.get(550),
				MessageTable.get(551),
				MessageTable.get(548),
				MessageTable.get(552),
				MessageTable.get(553),
				MessageTable.get(554),
				MessageTable.get(555),
				MessageTable.get(556),
				MessageTable.get(557),
				MessageTable.get(558),
				MessageTable.get(654),
				MessageTable.get(559),
				MessageTable.get(560),
				MessageTable.get(561),
				MessageTable.get(562),
				MessageTable.get(563),
				MessageTable.get(564),
				MessageTable.get(565),
				MessageTable.get(566),
				MessageTable.get(567),
				MessageTable.get(568),
				MessageTable.get(569),
				MessageTable.get(570),
				MessageTable.get(571),
				MessageTable.get(572),
				MessageTable.get(573),
				MessageTable.get(574),
				MessageTable.get(575),
				MessageTable.get(576),
				MessageTable.get(577),
				MessageTable.get(578),
				MessageTable.get(579),
				MessageTable.get(580),
				MessageTable.get(581),
				MessageTable.get(582),
				MessageTable.get(583),
				MessageTable.get(584),
				MessageTable.get(585),
				MessageTable.get(586),
				MessageTable.get(587),
				MessageTable.get(588),
				MessageTable.get(589),
				MessageTable.get(590),
				MessageTable.get(591),
				MessageTable.get(592),
				MessageTable.get(593),
				MessageTable.get(594),
				MessageTable.get(595),
				MessageTable.get(596),
				MessageTable.get(597),
				MessageTable.get(598),
				MessageTable.get(599),
				MessageTable.get(600),
				MessageTable.get(601),
				MessageTable.get(602),
				MessageTable.get(603),
				MessageTable.get(604),
				MessageTable.get(605),
				MessageTable.get(606),
				MessageTable.get(608),
				MessageTable.get(609),
				MessageTable.get(610),
				MessageTable.get(611),
				MessageTable.get(612),
				MessageTable.get(613),
				MessageTable.get(614),
				MessageTable.get(615),
				MessageTable.get(616),
				MessageTable.get(617),
				MessageTable.get(618),
				MessageTable.get(619),
				MessageTable.get(620),
				MessageTable.get(621),
				MessageTable.get(622),
				MessageTable.get(623),
				MessageTable.get(624),
				MessageTable.get(625),
				MessageTable.get(626),
				MessageTable.get(627),
				MessageTable.get(628),
				MessageTable.get(629),
				MessageTable.get(630),
				MessageTable.get(631),
				MessageTable.get(632),
				MessageTable.get(633),
				MessageTable.get(634),
				MessageTable.get(635),
				MessageTable.get(636),
				MessageTable.get(637),
				MessageTable.get(638),
				MessageTable.get(639),
				MessageTable.get(640),
				MessageTable.get(641),
				MessageTable.get(642),
				MessageTable.get(643),
				MessageTable.get(644),
				MessageTable.get(645),
				MessageTable.get(646),
				MessageTable.get(647),
				MessageTable.get(648),
				MessageTable.get(649),
				MessageTable.get(650),
				MessageTable.get(651),
				MessageTable.get(655),
				MessageTable.get(607)
			}));
	}

	/**
	 * Every call logs message 656 and sets pending. The page label is refreshed first, then input
	 * other than confirm goes to MenuScene, and a confirm runs the branch for the selected root
	 * label inside one try, so a failing action is logged rather than passed to the caller.
	 */
	@Override
	public void onControl(AdManager ctx, FrameInfo frame) {
		MessageLog.instance.log(MessageTable.get(656));
		pending = true;

		// ページ番号の更新
		if (depth == 2 && menus[0].isSelected(MessageTable.get(629))) {
			ListBox box = menus[1];
			// Example: getTotalHp() of 200000 allows pages 0..3 (200000/65536 = 3); from page 3 a
			// further step down stays at 3, and page 1 gives pageOffset 0.
			page = StringUtil.clamp(page + frame.stepY(), 0, 0 + (character.getTotalHp() / 65536));
			character.pageOffset = (page - 1) * 65536;

			int pages = (character.getTotalHp() / 65536);
			// Rewrites the one-item box pushed by the 629 branch and resizes it to the new text;
			// this runs on every control call at depth 2 under that label, confirm or not.
			box.items[0].text = StringUtil.toStr(page) + "/" + StringUtil.toStr(pages);
			box.updateWidth();
		}

		// Cursor moves and cancels go to MenuScene; when the root list is back at depth 1 with 657
		// selected, menus[0] is made visible again.
		if (!frame.isConfirmPressed()) {
			super.onControl(ctx, frame);

			if (depth == 1 && menus[0].isSelected(MessageTable.get(657))) {
				menus[0].visible = true;
			}
		} else {
			// Any exception from the branches below reaches the catch at the end and goes to
			// AdManager.logError, and the menu stays open.
			try {
				// Alias of ctx, used later to look up the WorldScene.
				AdManager host = ctx;
				ListBox box = menus[depth - 1];
				
				if (menus[0].isSelected(MessageTable.get(550))) {
					AdManager.fpsOverlay = !AdManager.fpsOverlay;
					ErrorLog.alert(AdManager.fpsOverlay ? "" : "OFF");
					
				} else if (menus[0].isSelected(MessageTable.get(551))) {
					AdManager.mapOverlay = !AdManager.mapOverlay;
					ErrorLog.alert(!AdManager.mapOverlay ? "" : "OFF");
					
				} else if (menus[0].isSelected(MessageTable.get(552))) {
					// Only when getMap() is below 5002 is a nonzero previous value restored and
					// then replaced by 5002; setMode(12) runs in both cases.
					GameData data = GameData.current();
					if (data.getMap() < 5002) {
						if (data.getPrev() != 0) {
							data.restore(data.getPrev());
						}
						data.setPrev(5002);
					}
					data.setMode(12);
					ErrorLog.alert("");
					
				} else if (menus[0].isSelected(MessageTable.get(555))) {
					ScreenCapture.instance.pending = !ScreenCapture.instance.pending;
					ErrorLog.alert(toggleLabel(ScreenCapture.instance.pending) + "");
					
				} else if (menus[0].isSelected(MessageTable.get(556))) {
					// Advanced mode uses the two-argument prompt. A negative result, such as the
					// default -1, leaves the data untouched; entering 7 restores any nonzero
					// previous value, stores 7 and runs WorldReset.
					int value;
					if (!AdManager.advanced) {
						value = MessageLog.instance.promptInt(-1);
					} else {
						value = MessageLog.instance.promptIntMode(-1, 2);
					}
					if (value >= 0) {
						GameData data = GameData.current();
						if (data.getPrev() != 0) {
							data.restore(data.getPrev());
						}
						data.setPrev(value);
						WorldReset.run();
					}
					
				} else if (menus[0].isSelected(MessageTable.get(557))) {
					int value;
					if (!AdManager.advanced) {
						value = MessageLog.instance.promptInt(-1);
					} else {
						value = MessageLog.instance.promptIntMode(-1, 2);
					}
					if (value >= 0) {
						GameData.current().setMode(value);
					}
					
				} else if (menus[0].isSelected(MessageTable.get(558))) {
					// The flag cleared depends on VersionInfo mode: flag 31 in mode 3, flag 28
					// otherwise.
					if (VersionInfo.getMode() == 3) {
						GameData.instance.setFlag(31, 0);
		
					} else {
						GameData.instance.setFlag(28, 0);
					}
					ErrorLog.alert(MessageTable.get(658));
					
				} else if (menus[0].isSelected(MessageTable.get(654))) {
					GameData.instance.setFlag(29, 0);
					ErrorLog.alert(MessageTable.get(658));
					
				} else if (menus[0].isSelected("")) {
					// 応答が来るまで待機
					FetchTask fetch = AuthSession.request(GameConfig.parseEffectId(""));
					// begin is called once, then pump is repeated until the fetch has a result, so
					// this control call does not return until the response arrives.
					Settings.instance.begin();
					do {
						Settings.instance.pump();
					} while (fetch.result == null);
					ErrorLog.logMessage(fetch.reader.read(""));

				} else if (menus[0].isSelected(MessageTable.get(651))) {
					// Sends command 15 with four strings only in advanced mode; otherwise this
					// entry does nothing.
					if (AdManager.advanced) {
						GameClient.getInstance().send(15, new String[] {
							"http://android.game.example/?act=tutorial&no=armor_upgrade", "", "", ""
						});
					}
					
				} else if (menus[0].isSelected(MessageTable.get(560))) {
					// Three-step flow: pick a category, pick a matching currency entry, then store
					// it for the selected key.
					Game game = Game.instance;
					
					// menus[1] exists only from depth 2, so at depth 1 the category index is 0.
					int categoryIndex = 0;
					if (depth >= 2) {
						categoryIndex = menus[1].selectedIndex;
					}
					System.out.println("DebugRootMenu.onControl()" + categoryIndex);
					
					// Maps category 0 to kind 10, 1 to kind 11 and every other index to kind 12.
					int kindId = categoryIndex == 0 ? 10 : categoryIndex == 1 ? 11 : 12;
					
					if (atFirstLevel(null)) {
						push(new ListBox(new String[] {
							MessageTable.get(659),
							MessageTable.get(660),
							MessageTable.get(661),
						}));
						
					} else if (atPath(null, null)) {
						// 種類が一致する所持品を列挙
						Inventory inventory = Game2.instance.inventory;
						Vector vector = new Vector();
						vector.removeAllElements();
						// The leading null becomes the first row, labelled with message 662;
						// choosing it stores null and clears the slot.
						vector.addElement(null);
						for (int i = 0; i < inventory.size(); i++) {
							Entry entry = inventory.get(i);
							if (entry.isCurrency()) {
								Currency currency = (Currency)entry.item;
								if (currency.kind == kindId) {
									vector.addElement(entry);
								}
							}
						}
						
						// Each row keeps its Entry (or null) as its value, which the next level
						// reads back through getSelectedItem.
						ListItem[] items = new ListItem[vector.size()];
						for (int i = 0; i < items.length; i++) {
							Entry entry = (Entry)vector.elementAt(i);
							items[i] = new ListItem(entry != null ? entry.getDisplayName() : MessageTable.get(662), entry);
						}
						push(new ListBox(8, items));
						
					} else if (atPath(null, null, null)) {
						// Nothing is written when no key is selected, but the alert still shows.
						if (game.selectedKey != 0) {
							Entry entry = (Entry)currentBox().getSelectedItem().value;
							Currency currency = null;
							if (entry != null) {
								currency = entry.asCurrency();
							}
							
							// Finds where the selected key sits among the first capacity keys; the
							// category array at that position receives the currency, and the key
							// is then reselected.
							int keyIndex = StringUtil.indexOf(game.keys, 0, game.capacity, game.selectedKey);
							if (categoryIndex == 0) game.currencies0[keyIndex] = currency;
							if (categoryIndex == 1) game.currencies1[keyIndex] = currency;
							if (categoryIndex == 2) game.currencies2[keyIndex] = currency;
							game.refreshSelected();
							game.select(keyIndex);
						}
						ErrorLog.alert("");
					
					} else {
						super.onControl(ctx, frame);
					}
					
				} else if (menus[0].isSelected(MessageTable.get(559))) {
					Game game = Game.instance;

					if (atFirstLevel(null)) {
						push(new ListBox(new String[] {
							MessageTable.get(663),
							MessageTable.get(664),
							MessageTable.get(665),
							MessageTable.get(666),
						}));
						
					} else if (atPath(null, MessageTable.get(664))) {
						// Lists entries in idRangeP; an empty result shows message 706 instead of
						// pushing an empty list.
						Entry[] entries = Game2.instance.inventory.getAll(GameConfig.idRangeP);
						if (entries.length == 0) {
							ErrorLog.alert(MessageTable.get(706));
						} else {
							push(new ListBox(8, entries));
						}
						
					} else if (atPath(null, MessageTable.get(664), null)) {
						// 空いている最初の枠を選択
						int firstFreeSlot = -1;
						// Picks the lowest slot number in 0..slotTotal-1 that is absent from
						// game.slots; for example, slots {0, 1, 3} give slot 2.
						for (int i = 0; i < game.slotTotal; i++) {
							if (StringUtil.indexOf(game.slots, 0, game.capacity, i) < 0) {
								firstFreeSlot = i;
								break;
							}
						}
						Entry entry = (Entry)currentBox().getSelectedItem().value;
						if (firstFreeSlot < 0) {
							ErrorLog.alert(MessageTable.get(707));
						} else {
							GameUtil.createEquipAction(game, entry, firstFreeSlot);
						}
						// The list closes whether or not a slot was found, and the return ends
						// this control call.
						popMenu();
						return;
					
					} else if (atPath(null, MessageTable.get(666))) {
						if (game.selected != null) game.refreshSelected();
						
					} else if (atPath(null, MessageTable.get(665))) {
						// After assigning, a one-line box is pushed so the next confirm reaches
						// the deeper branch below, which removes the selected item.
						if (game.selected != null) {
							game.assign(game.selected, game.selectedKey);
							ListBox box2 = new ListBox(new String[] {
								MessageTable.get(667),
							});
							push(box2);
							box2.cancelKey = -1;
						}
						
					} else if (atPath(null, MessageTable.get(665), null)) {
						game.removeItem(game.selected);
						popMenu();
						
					} else if (atPath(null, MessageTable.get(663))) {
						// Row positions in this list index the parallel arrays keys, amounts,
						// prices, stocks, disabled and locks, read below through
						// menus[2].selectedIndex.
						push(new ListBox(game.amounts, game.capacity));
						
					} else if (atPath(null, MessageTable.get(663), null)) {
						push(new ListBox(new String[] {
							MessageTable.get(668),
							MessageTable.get(669),
							MessageTable.get(670),
							MessageTable.get(671),
							MessageTable.get(672),
							MessageTable.get(673),
							MessageTable.get(674),
						}));

					} else if (atPath(null, MessageTable.get(663), null, MessageTable.get(670))) {
						// Clears the item stored under that row's key, then pushes a confirmation
						// box; confirming it runs the branch below, which pops it, clears the
						// board and alerts.
						int index = menus[2].selectedIndex;
						game.setItem(game.keys[index], null);
						ListBox box2 = new ListBox(new String[] {
							MessageTable.get(675),
						});
						push(box2);
						box2.cancelKey = -1;
						
					} else if (atPath(null, MessageTable.get(663), null, MessageTable.get(670), null)) {
						popMenu();
						game.clearBoard();
						ErrorLog.alert(MessageTable.get(709));
						
					} else if (atPath(null, MessageTable.get(663), null, MessageTable.get(668))) {
						int index = menus[2].selectedIndex;
						game.select(index);

					} else if (atPath(null, MessageTable.get(663), null, MessageTable.get(672))) {
						int index = menus[2].selectedIndex;
						game.removeKey(game.keys[index]);

					} else if (atPath(null, MessageTable.get(663), null, MessageTable.get(669))) {
						int index = menus[2].selectedIndex;
						ErrorLog.logLines(new String[] {
							"" + game.amounts[index],
							"" + game.prices[index],
							"" + game.stocks[index],
						});
						
					} else if (atPath(null, MessageTable.get(663), null, MessageTable.get(671))) {
						// Prompts with the current stock as the default, then bumps revision. When
						// the row equals game.size() the selection is assigned to it, and with
						// logging on the change is sent in mode 0.
						int index = menus[2].selectedIndex;
						game.stocks[index] = MessageLog.instance.promptInt(game.stocks[index]);
						game.revision++;
						if (index == game.size()) {
							game.assign(game.selected, index);
						}
						if (AdManager.logEnabled) {
							SyncSender.instance.send(game, index, 0);
						}
						
					} else if (atPath(null, MessageTable.get(663), null, MessageTable.get(673))) {
						// Resets the row's disabled value, bumps revision and, with logging on,
						// sends the row in mode 1.
						int index = menus[2].selectedIndex;
						game.disabled[index] = 0;
						game.revision++;
						if (AdManager.logEnabled) {
							SyncSender.instance.send(game, index, 1);
						}
						ErrorLog.alert(MessageTable.get(710));
						
					} else if (atPath(null, MessageTable.get(663), null, MessageTable.get(674))) {
						// Resets the row's lock value and sends in mode 0, like the stock edit.
						int index = menus[2].selectedIndex;
						game.locks[index] = 0;
						game.revision++;
						if (AdManager.logEnabled) {
							SyncSender.instance.send(game, index, 0);
						}
						ErrorLog.alert(MessageTable.get(711));
						
					} else {
						super.onControl(ctx, frame);
					}
					
				} else if (menus[0].isSelected(MessageTable.get(649))) {
					// Submenu entries push their own scene at depth 1; once it is open, deeper
					// input goes to MenuScene so the pushed scene gets its navigation. The later
					// push-or-delegate branches follow this pattern.
					if (depth == 1) {
						push(new DealMenu());
					} else {
						super.onControl(ctx, frame);
					}

				} else if (menus[0].isSelected(MessageTable.get(648))) {
					// Loads the CSV and alerts its first header and row, which throws when either
					// array is empty; it then alerts the count, or message 676 when lookup leaves
					// data null.
					RecipeFile file = new RecipeFile();
					file.load(Archive.instance, "sampl_resipi.csv");
					
					ErrorLog.alert(file.headers[0] + "/" + file.rows[0]);
					file.lookup(0, 0, null, null);
					ErrorLog.alert(file.data != null ? (file.count + "") : MessageTable.get(676));
					
				} else if (menus[0].isSelected(MessageTable.get(645))) {
					// The prompt defaults to 3000, and the entered value is written to
					// AuthSession.timeoutMs as given.
					int defaultTimeout = 3000;
					int timeout = MessageLog.instance.promptInt(defaultTimeout);
					AuthSession.timeoutMs = timeout;
					
				} else if (menus[0].isSelected(MessageTable.get(646))) {
					ErrorLog.alert("old_vm=" + AdManager.vmVersion);
					
				} else if (menus[0].isSelected(MessageTable.get(641))) {
					// Stops the cursor handler, then adds 100-byte blocks until MemUtil.free() no
					// longer exceeds the prompted margin (100 by default). It refreshes under that
					// pressure, drops the blocks, refreshes again and resets depth to 0.
					Settings.instance.begin();

					CursorHandler.instance.dispose();
					
					// 空きメモリが指定値になるまで確保
					Vector vec = new Vector();
					int margin = MessageLog.instance.promptInt(100);
					while (MemUtil.free() > margin) {
						vec.addElement(new byte[100]);
					}
					
					ErrorLog.alert(MessageTable.get(712));
					AdManager.refresh();
					ErrorLog.alert("");
					
					vec.removeAllElements();
					AdManager.refresh();
					depth = 0;
					ErrorLog.alert(MessageTable.get(713));
					
				} else if (menus[0].isSelected(MessageTable.get(565))) {
					LocalPlayer.localInstance.markAlive();
					depth = 0;
					
				} else if (menus[0].isSelected(MessageTable.get(566))) {
					LocalPlayer.localInstance.selected = !LocalPlayer.localInstance.selected;
					ErrorLog.alert("" + toggleLabel(LocalPlayer.localInstance.selected) + "になりました");
					depth = 0;
					
				} else if (menus[0].isSelected(MessageTable.get(562))) {
					AuthSession.reconnect();
					depth = 0;
					
				} else if (menus[0].isSelected(MessageTable.get(561))) {
					// Prompts for a float scale, defaulting to 1.5, and stores it in
					// GameConfig.scale.
					float defaultScale = 1.5f;
					GameConfig.scale = MessageLog.instance.promptFloat(defaultScale);
					depth = 0;
					
				} else if (menus[0].isSelectedPrefix(MessageTable.get(563)) ||
						menus[0].isSelectedPrefix(MessageTable.get(564))) {
					// Both labels are matched by prefix; a result of 0 cancels, and the 564 prefix
					// decides the boolean passed to startBattle.
					int mobType = MessageLog.instance.promptInt(0);
					if (mobType != 0) {
						Battle2.main.startBattle(ctx, baseState, mobType, menus[0].isSelectedPrefix(MessageTable.get(564)), "");
						depth = 0;
					}
					
				} else if (menus[0].isSelected(MessageTable.get(567))) {
					// Alloc test
					String[] testItems = new String[] { "" };
					Archive archive = Archive.instance;
					Canvas2 canvas = ctx.getCanvas();
					for (int i = 0; i < testItems.length; i++) {
						canvas.reset();
						// Measures the last memory pool (index count-1): a refresh, a reading, ten
						// load-draw-release rounds of the sprite, another refresh and reading. The
						// alert shows the change divided by 1000, so 800000 before and 760000
						// after reads -40.
						MemStats memStats = MemStats.get();
						int pool = memStats.count() - 1;
						AdManager.refresh();
						long before = memStats.sizes()[pool];

						String filename = "" + testItems[i];
						for (int j = 0; j < 10; j++) {
							Sprite2 manager = (Sprite2)HttpClient2.load(archive, filename);
							canvas.draw(manager, null);
							canvas.reset();
							manager.release();
						}
						AdManager.refresh();
						long after = memStats.sizes()[pool];
						ErrorLog.alert("" + filename + "を読み込んだら" + ((after - before) / 1000L) + "KB空きメモリが変化しました");
					}
					
				} else if (menus[0].isSelected(MessageTable.get(568))) {
					Game2 game2 = Game2.instance;
					// Resets every slot in every pouch: level to 1, the other counters to 0 and
					// each per-slot int array to a new empty array.
					for (int i = 0; i < game2.pouches.size(); i++) {
						Pouch pouch = (Pouch)game2.pouches.elementAt(i);
						for (int j = 0; j < pouch.size; j++) {
							pouch.levels[j] = 1;
							pouch.states[j] = 0;
							pouch.counts[j] = 0;
							pouch.lives[j] = 0;
							pouch.tags[j] = new int[0];
							pouch.extras[j] = new int[0];
							pouch.ages[j] = 0;
							pouch.sizes[j] = new int[0];
							pouch.owners[j] = new int[0];
						}
					}
					ErrorLog.alert(MessageTable.get(569));

				} else if (menus[0].isSelected(MessageTable.get(570))) {
					Inventory inventory = Game2.instance.inventory;
					// Sets state 1 and expiry -1 on each currency, first in the item catalogue and
					// then in the inventory, then refreshes all targets.
					for (int i = 0; i < ItemCalc.instance.list.count; i++) {
						Item item = ItemCalc.instance.list.items[i];
						if (item instanceof Currency) {
							Currency currency = (Currency)item;
							currency.state = 1;
							currency.expiry = -1;
						}
					}
					for (int i = 0; i < inventory.size(); i++) {
						Entry entry = inventory.get(i);
						Item item = entry.item;
						if (item instanceof Currency) {
							Currency currency = (Currency)item;
							currency.state = 1;
							currency.expiry = -1;
						}
					}
					GameUtil.refreshTargets(new Object[0]);
					ErrorLog.alert(MessageTable.get(569));
					
				} else if (menus[0].isSelected(MessageTable.get(569))) {
					// Marks the skill table loaded, points the staging table and the local player
					// at AdManager.currentId, then resets each skill to level 1, expiry -1 and
					// zero uses.
					SkillTable.loaded = true;
					SkillTable.staging = AdManager.currentId;
					LocalPlayer.localInstance.sessionId = AdManager.currentId;

					SkillTable table = SkillTable.staging;
					for (int i = 0; i < table.size; i++) {
						Skill skill = table.skills[i];
						skill.level = 1;
						skill.expiry = -1;
						skill.uses = 0;
					}
					GameUtil.refreshTargets(new Object[0]);
					ErrorLog.alert(MessageTable.get(569));
					
				} else if (menus[0].isSelected(MessageTable.get(571))) {
					if (depth == 1) {
						push(new ItemSlotMenu());
					} else {
						super.onControl(ctx, frame);
					}
					
				} else if (menus[0].isSelected(MessageTable.get(572))) {
					// Acts only after the confirm dialog, passing the character's maxHealth to
					// updateWindow and closing the menu.
					if (ErrorLog.confirm(this.character.name + "をブラックリストに追加しますか？")) {
						GameUtil.updateWindow(this.character.maxHealth);
						depth = 0;
					}
					
				} else if (menus[0].isSelected(MessageTable.get(573))) {
					GameUtil.openMenu();
					depth = 0;
				
				} else if (menus[0].isSelected(MessageTable.get(574))) {
					new TitleBox(WorldScene.instance.rootPanel);
					depth = 0;
					
				} else if (menus[0].isSelected(MessageTable.get(575))) {
					if (ErrorLog.confirm(MessageTable.get(677))) {
						int value = MessageLog.instance.promptInt(-1);
						if (value >= 0) {
							Inventory inventory = Game2.instance.inventory;
							SyncSender.instance.setSlots(value);
							for (int i = 0; i < inventory.size(); i++) {
								Entry entry = inventory.get(i);
								if (entry.isCurrency()) {
									entry.enhance = value;
									entry.uses++;
								}
							}
							ErrorLog.alert("全装備品の拡張スロ数を" + value + "");
						}
					}
					
				} else if (menus[0].isSelected(MessageTable.get(616))) {
					ShopItemMenu.sharedCounter = MessageLog.instance.promptInt(ShopItemMenu.sharedCounter);
					ErrorLog.alert("デバッグ店で得られる装備品の拡張スロット数は必ず" + ShopItemMenu.sharedCounter + "");
					
				} else if (menus[0].isSelected(MessageTable.get(577))) {
					ItemCalc.guaranteed = !ItemCalc.guaranteed;
					ErrorLog.alert("強化、改造拡張絶対成功モードを" + toggleLabel(ItemCalc.guaranteed) + "");
					
				} else if (menus[0].isSelected(MessageTable.get(579))) {
					QuestState.setStage(MessageLog.instance.promptInt(QuestState.getStage()));
					ErrorLog.alert("" + QuestState.getStage() + "に変更しました");
					
				} else if (menus[0].isSelected(MessageTable.get(580))) {
					Battle.percentBase = MessageLog.instance.promptInt(Battle.percentBase);
					ErrorLog.alert("ゲインゲージ取得倍率を" + Battle.percentBase + "%に変更しました");
					
				} else if (menus[0].isSelected(MessageTable.get(581))) {
					GameUtil.createDialogWindow();
					depth = 0;
					
				} else if (menus[0].isSelected(MessageTable.get(576))) {
					GameUtil.createEmptyView();
					depth = 0;
				
				} else if (menus[0].isSelected(MessageTable.get(583))) {
					CharacterData.instance.submitRequest(this.character.maxHealth, this.character.name);
					ErrorLog.alert(this.character.name + "にフレンド申請しました");
					
				} else if (menus[0].isSelected(MessageTable.get(584))) {
					// Uses the first entry of CharacterData, pumps Settings once after the fetch,
					// and alerts the returned state's message.
					int id = CharacterData.instance.ids[0];
					String supportInfo = CharacterData.instance.names[0];
					BattleState state = CharacterData.instance.fetch(id, supportInfo, true);
					Settings.instance.pump();
					ErrorLog.alert(supportInfo + "にﾌﾚﾝﾄﾞ返答しました:" + state.message());
					
				} else if (menus[0].isSelected(MessageTable.get(585))) {
					CharacterData data = CharacterData.instance;
					data.refresh();
					// A nonzero pump result throws, and the outer catch logs it, so no partial
					// dump is shown.
					if (Settings.instance.pump() != 0) {
						throw new RuntimeException();
					}
					
					// Dumps three sections, each headed by its count: names, then ids, then data
					// values.
					Vector vec = new Vector();
					vec.addElement("" + data.nameCount);
					for (int i = 0; i < data.nameCount; i++) {
						vec.addElement(data.names[i]);
					}
					vec.addElement("" + data.idCount);
					for (int i = 0; i < data.idCount; i++) {
						vec.addElement(data.idValues[i]);
					}
					vec.addElement("" + data.dataCount);
					for (int i = 0; i < data.dataCount; i++) {
						vec.addElement(data.dataValues[i]);
					}
					ErrorLog.logVector(vec);
					
				} else if (menus[0].isSelected(MessageTable.get(587))) {
					EmoTable table = EmoTable.instance;
					
					// Depth 1 lists emotes with their ids boxed as Integer; a deeper confirm
					// unboxes the selected id and starts it on the character cast to Actor2.
					if (depth == 1) {
						ListItem[] items = new ListItem[table.count];
						for (int i = 0; i < items.length; i++) {
							items[i] = new ListItem(table.names[i], new Integer(table.emoIds[i]));
						}
						push(new ListBox(8, items));
					} else {
						int emoId = ((Integer)currentBox().getSelectedItem().value).intValue();
						EmoManager.instance.tryStartEmo(emoId, (Actor2) this.character);
					}
					
				} else if (menus[0].isSelected(MessageTable.get(588))) {
					Game2.instance.inventory.compact();
					ErrorLog.alert(MessageTable.get(704));
					
				} else if (menus[0].isSelected(MessageTable.get(591))) {
					Game2 game2 = Game2.instance;
					Vector vec = new Vector();
					// Logs each pouch id, or message 678 when there are none.
					if (game2.pouches.size() == 0) {
						vec.addElement(MessageTable.get(678));
					} else {
						for (int i = 0; i < game2.pouches.size(); i++) {
							Pouch pouch = (Pouch)game2.pouches.elementAt(i);
							vec.addElement(new Integer(pouch.id));
						}
					}
					ErrorLog.logVector(vec);
					
				} else if (menus[0].isSelected(MessageTable.get(590))) {
					Vector vec = new Vector();
					// The current job name comes from jobNames indexed by the local player's
					// statusFlags, followed by the name of each saved job id.
					vec.addElement("現在のジョブ=" + GameConfig.instance.jobNames[LocalPlayer.localInstance.statusFlags]);
					vec.addElement(MessageTable.get(679));
					if (Config.instance.savedJobs.length == 0) {
						vec.addElement(MessageTable.get(678));
						
					} else {
						for (int i = 0; i < Config.instance.savedJobs.length; i++) {
							int id = Config.instance.savedJobs[i];
							vec.addElement(GameConfig.instance.jobNames[id]);
						}
					}
					ErrorLog.logVector(vec);
					
				} else if (menus[0].isSelected(MessageTable.get(594))) {
					// Runs resetGame only after the confirm dialog.
					if (ErrorLog.confirm(MessageTable.get(680)))
						GameUtil.resetGame();
					}
					
				else if (menus[0].isSelected(MessageTable.get(593))) {
					// A stage number of 0 cancels the change.
					int x = MessageLog.instance.promptInt(0);
					if (x != 0) {
						GameUtil.changeStage(x);
					}
					
				} else if (menus[0].isSelected(MessageTable.get(582))) {
					if (depth == 1) {
						push(new MagicMenu());
					} else {
						super.onControl(ctx, frame);
					}
				
				} else if (menus[0].isSelected(MessageTable.get(589))) {
					if (depth == 1) {
						push(new QuestMenu());
					} else {
						super.onControl(ctx, frame);
					}
				
				} else if (menus[0].isSelected(MessageTable.get(595))) {
					if (depth == 1) {
						push(new MapMenu(LocalPlayer.localInstance.statusFlags));
					} else {
						super.onControl(ctx, frame);
					}
				
				} else if (menus[0].isSelected(MessageTable.get(596))) {
					if (depth == 1) {
						push(new ConfigMenu());
					} else {
						super.onControl(ctx, frame);
					}

				} else if (menus[0].isSelected(MessageTable.get(605))) {
					// 立っているフラグの一覧
					Vector vec = new Vector();
					vec.addElement(MessageTable.get(681));
					GameData data = GameData.current();
					// Logs the index of each set flag below flagCount, after the header message
					// 681.
					for (int i = 0; i < data.flagCount; i++) {
						if (data.isFlagSet(i)) {
							vec.addElement("" + i);
						}
					}
					ErrorLog.logVector(vec);
					
				} else if (menus[0].isSelected(MessageTable.get(604))) {
					// After confirmation, resets the current data, runs WorldReset and logs
					// message 683.
					if (ErrorLog.confirm(MessageTable.get(682))) {
						GameData.current().reset();
						WorldReset.run();
						AdManager.log(MessageTable.get(683));
					}
					
				} else if (menus[0].isSelected(MessageTable.get(639))) {
					// Sets HP to 1 unless it is already 1, in which case it is set to the strength
					// value.
					if (LocalPlayer.localInstance.getHp() == 1) {
						LocalPlayer.localInstance.setHp(LocalPlayer.localInstance.strength);
					} else {
						LocalPlayer.localInstance.setHp(1);
					}
					
				} else if (menus[0].isSelected(MessageTable.get(607))) {
					// The title scene is queued on ctx as pendingScene, and this menu closes.
					ctx.pendingScene = new TitleScene();
					popMenu();

				} else if (menus[0].isSelected(MessageTable.get(655))) {
					if (depth == 1) {
						push(new StatusMenu());
					} else {
						super.onControl(ctx, frame);
					}

				} else if (menus[0].isSelected(MessageTable.get(608))) {
					((GameManager)ctx).runDebugAction();
					
				} else if (menus[0].isSelected(MessageTable.get(586))) {
					if (depth == 1) {
						push(new PartyMenu2(this.character));
					} else {
						super.onControl(ctx, frame);
					}

				} else if (menus[0].isSelected(MessageTable.get(615))) {
					// Prompts for a slot, defaulting to slotCount(), and selects it.
					Game2.instance.selectSlot(MessageLog.instance.promptInt(Game2.instance.slotCount()));
					
				} else if (menus[0].isSelected(MessageTable.get(684))) {
					// 何もしない
					
				} else if (menus[0].isSelected(MessageTable.get(617))) {
					if (depth == 1) {
						String str = MessageLog.instance.promptString();
						// Input that is null or one character long is ignored, so "a" does nothing
						// and "ab" opens the shop filtered by that text.
						if (str != null && str.length() > 1) {
							push(new ShopItemMenu(new Context3(ItemCalc.instance.list, str)));
						}
					} else {
						super.onControl(ctx, frame);
					}
				} else if (menus[0].isSelected(MessageTable.get(618))) {
					if (depth == 1) {
						push(new ShopItemMenu(GameConfig.idRangeI));
					} else {
						super.onControl(ctx, frame);
					}
				} else if (menus[0].isSelected(MessageTable.get(619))) {
					if (depth == 1) {
						push(new ShopItemMenu(GameConfig.idRangeJ));
					} else {
						super.onControl(ctx, frame);
					}	
				} else if (menus[0].isSelected(MessageTable.get(620))) {
					if (depth == 1) {
						push(new ShopItemMenu(GameConfig.idRangeK));
					} else {
						super.onControl(ctx, frame);
					}				
				} else if (menus[0].isSelected(MessageTable.get(621))) {
					if (depth == 1) {
						push(new ShopItemMenu(GameConfig.idRangeL));
					} else {
						super.onControl(ctx, frame);
					}
				} else if (menus[0].isSelected(MessageTable.get(622))) {
					if (depth == 1) {
						push(new ShopItemMenu(GameConfig.idRangeH));
					} else {
						super.onControl(ctx, frame);
					}
				} else if (menus[0].isSelected(MessageTable.get(623))) {
					if (depth == 1) {
						push(new ShopItemMenu(GameConfig.idRangeE));
					} else {
						super.onControl(ctx, frame);
					}
				} else if (menus[0].isSelected(MessageTable.get(624))) {
					if (depth == 1) {
						push(new ShopItemMenu(GameConfig.idRangeP));
					} else {
						super.onControl(ctx, frame);
					}
				
				} else if (menus[0].isSelected(MessageTable.get(626))) {
					if (depth == 1) {
						push(new ShopItemMenu(GameConfig.idRangeO));
					} else {
						super.onControl(ctx, frame);
					}
				} else if (menus[0].isSelected(MessageTable.get(627))) {
					if (depth == 1) {
						push(new ShopItemMenu(GameConfig.idRangeM));
					} else {
						super.onControl(ctx, frame);
					}
				} else if (menus[0].isSelected(MessageTable.get(628))) {
					if (depth == 1) {
						push(new ShopItemMenu(GameConfig.idRangeQ));
					} else {
						super.onControl(ctx, frame);
					}


				} else if (menus[0].isSelected(MessageTable.get(625))) {
					if (depth == 1) {
						push(new ShopItemMenu(GameConfig.idRangeN));
					} else {
						super.onControl(ctx, frame);
					}	
							
				} else if (menus[0].isSelected(MessageTable.get(610))) {
					if (depth == 1) {
						push(new EditMenu(GameSession.instance));
					} else {
						super.onControl(ctx, frame);
					}
				} else if (menus[0].isSelected(MessageTable.get(611))) {
					if (depth == 1) {
						// Shows message 705 instead of opening the editor when nothing is
						// selected.
						if (Game.instance.selected == null) {
							ErrorLog.alert(MessageTable.get(705));
						} else {
							push(new EditMenu(Game.instance, Game.instance.currentSlot()));
						}
					} else {
						super.onControl(ctx, frame);
					}
					
				} else if (menus[0].isSelected(MessageTable.get(613))) {
					AdManager.load(listEntryNames());
					
				} else if (menus[0].isSelected(MessageTable.get(578))) {
					if (depth == 1) {
						push(new SkillMenu(this.character));
					} else {
						super.onControl(ctx, frame);
					}
					
				} else if (menus[0].isSelected(MessageTable.get(614))) {
					if (depth == 1) {
						push(new CharacterSlotMenu(this.character));
					} else {
						super.onControl(ctx, frame);
					}
					
				} else if (menus[0].isSelected(MessageTable.get(609))) {
					// キャラクタのステータスを表示
					Vector vec = new Vector();
					// Logs the character's name, job, HP and combat stats, one per line.
					vec.addElement("name= " + this.character.name);
					vec.addElement("job= " + this.character.statusFlags);
					vec.addElement("" + this.character.job);
					vec.addElement("" + this.character.getHp());
					vec.addElement("" + this.character.strength);
					vec.addElement("" + this.character.vitality);
					vec.addElement("" + this.character.speed);
					vec.addElement("atks= " + this.character.atk);
					vec.addElement("" + this.character.defence);
					vec.addElement("matk= " + this.character.matk);
					vec.addElement("mdef= " + this.character.mdef);
					vec.addElement("hit= " + this.character.hit);
					vec.addElement("avoid= " + this.character.avoid);
					ErrorLog.logVector(vec);

				} else if (menus[0].isSelected(MessageTable.get(638))) {
					// Prompts with the current strictMode as the default and stores the result.
					FileSystem.instance.strictMode = MessageLog.instance.promptInt(FileSystem.instance.strictMode);
					System.out.println("MainMenu.onControl()" + FileSystem.instance.strictMode);

				} else if (menus[0].isSelected(MessageTable.get(634))) {
					// Calls onEnter on the first WorldScene if one exists; the menu closes either
					// way.
					WorldScene scene = (WorldScene)host.getSceneManager().findFirst(WorldScene.class);
					if (scene != null) {
						scene.onEnter();
					}
					popMenu();

				} else if (menus[0].isSelected(MessageTable.get(633))) {
					Controller controller = (Controller)ctx.getSceneManager().findFirst(Controller.class);
					if (controller != null) {
						// The menu closes only when a Controller exists; the character must be
						// Controllable or the cast throws.
						controller.attach((Controllable)this.character);
						popMenu();
					}

				} else if (menus[0].isSelected(MessageTable.get(637))) {
					Flags flags = (Flags)ctx.getSceneManager().findFirst(Flags.class);
					if (flags != null) {
						// The owner is replaced only while it is still baseState, by a new
						// LocalPlayer given the camera's follow target; the camera's closing flag
						// is set whenever Flags exists.
						if (flags.owner == baseState) {
							flags.owner = new LocalPlayer();
							flags.owner.ownerHandle.add(session.followTarget);
						}
						this.session.closing = true;
						popMenu();
					}

				} else if (menus[0].isSelected(MessageTable.get(632))) {
					Flags flags = (Flags)ctx.getSceneManager().findFirst(Flags.class);
					if (flags != null) {
						// Hands Flags ownership to the character until showMenu resets it to
						// baseState.
						flags.owner = this.character;
						popMenu();
					}
					
				} else if (menus[0].isSelected(MessageTable.get(635))) {
					Battle battle = (Battle)ctx.getSceneManager().findFirst(Battle.class);
					// An active battle only begins a round. Otherwise, with a battle present and a
					// character other than baseState, baseState is set against it and the menu
					// closes; any other case logs message 685.
					if (battle != null && battle.isActive2()) {
						battle.beginRound();
						
					} else if (battle != null && baseState != this.character) {
						battle.canAttack(ctx, baseState, this.character);
						popMenu();
						
					} else {
						AdManager.log(MessageTable.get(685));
					}

				} else if (menus[0].isSelected(MessageTable.get(629))) {
					if (depth == 1) {
						// Resets the page and pushes a one-item box; the page update at the top of
						// onControl fills its text on each later call at depth 2.
						page = 0;
						push(new ListBox(1, new String[] { "" }));
						
					} else {
						super.onControl(ctx, frame);
					}

				} else if (menus[0].isSelected(MessageTable.get(631))) {
					// A read failure is logged with message 686 instead of reaching the outer
					// catch.
					try {
						AdManager.log(FileUtil.readFile(Archive.instance, ""));
					} catch (Exception e) {
						AdManager.logError(MessageTable.get(686), e);
					}

				} else if (menus[0].isSelected(MessageTable.get(687))) {
					// Depth 1 only loads the current path. Deeper, a MailForm with the menus[1]
					// text as body is addressed to the character's owner handle and added to the
					// current field's NPC list. The load below then runs in both cases.
					if (depth == 1) {
						AdManager.load(FileSystem.instance.currentPath());
					} else {
						String name = menus[1].getSelectedText() + "";
						MailForm mail = new MailForm();
						mail.setBody(name);
						mail.recipients.add(this.character.ownerHandle);
						FieldScene view = FieldScene.current;
						view.npcList.add(mail);
					}
					
					try {
						AdManager.load(FileSystem.instance.currentPath());
					} catch (Exception e) {
						AdManager.logError(MessageTable.get(686), e);
					}
					
				} else if (menus[0].isSelected(MessageTable.get(553))) {
					// When chat is hidden, four messages of type 7 are added.
					AdManager.chatVisible = !AdManager.chatVisible;
					if (!AdManager.chatVisible) {
						for (int i = 0; i < 4; i++) {
							ChatManager.instance.addMessage("", 7);
						}
					}

				} else if (menus[0].isSelected(MessageTable.get(554))) {
					AdManager.collisionView = !AdManager.collisionView;

				} else if (menus[0].isSelected(MessageTable.get(592))) {
					// 選択したステージに移動
					if (atFirstLevel(null)) {
						push(new ListBox(new String[] {
							MessageTable.get(688),
							MessageTable.get(689),
							MessageTable.get(690),
							MessageTable.get(691),
							MessageTable.get(692),
							MessageTable.get(693),
							MessageTable.get(694),
							MessageTable.get(695),
							MessageTable.get(696),
							MessageTable.get(697),
							MessageTable.get(698),
							MessageTable.get(699),
							MessageTable.get(700),
							MessageTable.get(701),
							MessageTable.get(702),
							MessageTable.get(703),
						}));
						
					} else if (atPath(null, MessageTable.get(688))) {
						GameUtil.changeStage(1);

					} else if (atPath(null, MessageTable.get(689))) {
						GameUtil.changeStage(16);

					} else if (atPath(null, MessageTable.get(690))) {
						GameUtil.changeStage(17);
						
					} else if (atPath(null, MessageTable.get(691))) {
						GameUtil.changeStage(18);

					} else if (atPath(null, MessageTable.get(692))) {
						GameUtil.changeStage(19);

					} else if (atPath(null, MessageTable.get(693))) {
						GameUtil.changeStage(20);

					} else if (atPath(null, MessageTable.get(694))) {
						GameUtil.changeStage(32);

					} else if (atPath(null, MessageTable.get(695))) {
						GameUtil.changeStage(33);

					} else if (atPath(null, MessageTable.get(696))) {
						GameUtil.changeStage(34);

					} else if (atPath(null, MessageTable.get(697))) {
						GameUtil.changeStage(35);

					} else if (atPath(null, MessageTable.get(698))) {
						GameUtil.changeStage(36);

					} else if (atPath(null, MessageTable.get(699))) {
						GameUtil.changeStage(48);

					} else if (atPath(null, MessageTable.get(700))) {
						GameUtil.changeStage(49);

					} else if (atPath(null, MessageTable.get(701))) {
						GameUtil.changeStage(50);

					} else if (atPath(null, MessageTable.get(702))) {
						GameUtil.changeStage(51);

					} else if (atPath(null, MessageTable.get(703))) {
						GameUtil.changeStage(52);
					}
										
				} else if (menus[0].isSelected(MessageTable.get(548))) {
					// Labels double as values: the first level lists them, and a deeper confirm
					// finds the matching one and parses it, so "25" calls setInterval(25).
					final String[] sca ={ 
							"10","20","25",
							"30","40","50",
							"60"
					};
					
					if (atFirstLevel(null)) {
						push(new ListBox(sca));
					} else {
						for(int i=0;i<sca.length;i++){
							if (atPath(null, sca[i])) {
									AdManager.setInterval(Integer.parseInt(sca[i]));
									break;
							}
						}
					}
				}
			} catch (Exception e) {
				// Final handler for every branch above, including the deliberate throw after a
				// nonzero pump.
				AdManager.logError("", e);
			}
		}
	}
	
	/**
	 * The empty override means disposing this scene does no cleanup of its own.
	 */
	@Override
	public void dispose() {
	}
}
