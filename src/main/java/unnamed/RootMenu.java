package unnamed;

import java.util.Vector;

public class RootMenu extends MenuScene {
	Actor character;
	Actor alternate;

	int page;
	boolean pending;
	Actor baseState;
	BuffApplier config;
	Camera2 session;
	
	public String[] titleLines;
	public String[] footerLines;
	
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
		try {
			titleLines = archive.readLines("");
			footerLines = archive.readLines("");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	static String toggleLabel(boolean value) {
		return value ? MessageTable.text(652) : MessageTable.text(653);
	}
	
	public static String[] listEntryNames() {
		ItemList list = ItemCalc.instance.list;
		String[] result = new String[list.count];
		for (int i = 0; i < list.count; i++) {
			result[i] = list.items[i].name;
		}
		return result;
	}

	@Override
	public void onUpdate(AdManager ctx) {
		if (Debug.enabled) {
			if (!isActive() && !pending) {
				int threshold = Battle.current.isActive2() ? 1 : 0;
				if (ctx.registry().count() <= threshold) {
					if (FrameInfo.instance.isKeyDown(24) && !Battle.current.isActive2()) {
						showMenu(ctx, baseState, null);
						return;
					}
				}
			}
			pending = false;
			super.onUpdate(ctx);
		}
	}

	public void showMenu(AdManager ctx, Actor character, Actor alternate) {
		Flags flags = (Flags)ctx.registry().get(Flags.class);
		if (flags != null) {
			flags.owner = baseState;
		}

		this.character = character;
		this.alternate = alternate;

		//デバッグメニューのメニュー
		push(new ListBox(12, new String[] {
				MessageTable.text(550),
				MessageTable.text(551),
				MessageTable.text(548),
				MessageTable.text(552),
				MessageTable.text(553),
				MessageTable.text(554),
				MessageTable.text(555),
				MessageTable.text(556),
				MessageTable.text(557),
				MessageTable.text(558),
				MessageTable.text(654),
				MessageTable.text(559),
				MessageTable.text(560),
				MessageTable.text(561),
				MessageTable.text(562),
				MessageTable.text(563),
				MessageTable.text(564),
				MessageTable.text(565),
				MessageTable.text(566),
				MessageTable.text(567),
				MessageTable.text(568),
				MessageTable.text(569),
				MessageTable.text(570),
				MessageTable.text(571),
				MessageTable.text(572),
				MessageTable.text(573),
				MessageTable.text(574),
				MessageTable.text(575),
				MessageTable.text(576),
				MessageTable.text(577),
				MessageTable.text(578),
				MessageTable.text(579),
				MessageTable.text(580),
				MessageTable.text(581),
				MessageTable.text(582),
				MessageTable.text(583),
				MessageTable.text(584),
				MessageTable.text(585),
				MessageTable.text(586),
				MessageTable.text(587),
				MessageTable.text(588),
				MessageTable.text(589),
				MessageTable.text(590),
				MessageTable.text(591),
				MessageTable.text(592),
				MessageTable.text(593),
				MessageTable.text(594),
				MessageTable.text(595),
				MessageTable.text(596),
				MessageTable.text(597),
				MessageTable.text(598),
				MessageTable.text(599),
				MessageTable.text(600),
				MessageTable.text(601),
				MessageTable.text(602),
				MessageTable.text(603),
				MessageTable.text(604),
				MessageTable.text(605),
				MessageTable.text(606),
				MessageTable.text(608),
				MessageTable.text(609),
				MessageTable.text(610),
				MessageTable.text(611),
				MessageTable.text(612),
				MessageTable.text(613),
				MessageTable.text(614),
				MessageTable.text(615),
				MessageTable.text(616),
				MessageTable.text(617),
				MessageTable.text(618),
				MessageTable.text(619),
				MessageTable.text(620),
				MessageTable.text(621),
				MessageTable.text(622),
				MessageTable.text(623),
				MessageTable.text(624),
				MessageTable.text(625),
				MessageTable.text(626),
				MessageTable.text(627),
				MessageTable.text(628),
				MessageTable.text(629),
				MessageTable.text(630),
				MessageTable.text(631),
				MessageTable.text(632),
				MessageTable.text(633),
				MessageTable.text(634),
				MessageTable.text(635),
				MessageTable.text(636),
				MessageTable.text(637),
				MessageTable.text(638),
				MessageTable.text(639),
				MessageTable.text(640),
				MessageTable.text(641),
				MessageTable.text(642),
				MessageTable.text(643),
				MessageTable.text(644),
				MessageTable.text(645),
				MessageTable.text(646),
				MessageTable.text(647),
				MessageTable.text(648),
				MessageTable.text(649),
				MessageTable.text(650),
				MessageTable.text(651),
				MessageTable.text(655),
				MessageTable.text(607)
			}));
	}

	@Override
	public void onControl(AdManager ctx, FrameInfo frame) {
		MessageLog.instance.log(MessageTable.text(656));
		pending = true;

		// ページ番号の更新
		if (depth == 2 && menus[0].isSelected(MessageTable.text(629))) {
			ListBox box = menus[1];
			page = StringUtil.clamp(page + frame.getScrollDelta(), 0, 0 + (character.getTotalHp() / 65536));
			character.pageOffset = (page - 1) * 65536;

			int pages = (character.getTotalHp() / 65536);
			box.items[0].text = StringUtil.toStr(page) + "/" + StringUtil.toStr(pages);
			box.updateWidth();
		}

		if (!frame.isPressed()) {
			super.onControl(ctx, frame);

			if (depth == 1 && menus[0].isSelected(MessageTable.text(657))) {
				menus[0].visible = true;
			}
		} else {
			try {
				AdManager host = ctx;
				ListBox box = menus[depth - 1];
				
				if (menus[0].isSelected(MessageTable.text(550))) {
					AdManager.fpsOverlay = !AdManager.fpsOverlay;
					ErrorLog.show(AdManager.fpsOverlay ? "" : "OFF");
					
				} else if (menus[0].isSelected(MessageTable.text(551))) {
					AdManager.mapOverlay = !AdManager.mapOverlay;
					ErrorLog.show(!AdManager.mapOverlay ? "" : "OFF");
					
				} else if (menus[0].isSelected(MessageTable.text(552))) {
					GameData data = GameData.current();
					if (data.getMap() < 5002) {
						if (data.getPrev() != 0) {
							data.restore(data.getPrev());
						}
						data.setPrev(5002);
					}
					data.setMode(12);
					ErrorLog.show("");
					
				} else if (menus[0].isSelected(MessageTable.text(555))) {
					ScreenCapture.instance.pending = !ScreenCapture.instance.pending;
					ErrorLog.show(toggleLabel(ScreenCapture.instance.pending) + "");
					
				} else if (menus[0].isSelected(MessageTable.text(556))) {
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
					
				} else if (menus[0].isSelected(MessageTable.text(557))) {
					int value;
					if (!AdManager.advanced) {
						value = MessageLog.instance.promptInt(-1);
					} else {
						value = MessageLog.instance.promptIntMode(-1, 2);
					}
					if (value >= 0) {
						GameData.current().setMode(value);
					}
					
				} else if (menus[0].isSelected(MessageTable.text(558))) {
					if (VersionInfo.getMode() == 3) {
						GameData.instance.setFlag(31, 0);
		
					} else {
						GameData.instance.setFlag(28, 0);
					}
					ErrorLog.show(MessageTable.text(658));
					
				} else if (menus[0].isSelected(MessageTable.text(654))) {
					GameData.instance.setFlag(29, 0);
					ErrorLog.show(MessageTable.text(658));
					
				} else if (menus[0].isSelected("")) {
					// 応答が来るまで待機
					FetchTask fetch = AuthSession.request(GameConfig.parseEffectId(""));
					Settings.instance.begin();
					do {
						Settings.instance.pump();
					} while (fetch.result == null);
					ErrorLog.log(fetch.reader.read(""));

				} else if (menus[0].isSelected(MessageTable.text(651))) {
					if (AdManager.advanced) {
						GameClient.getInstance().send(15, new String[] {
							"http://android.game.example/?act=tutorial&no=armor_upgrade", "", "", ""
						});
					}
					
				} else if (menus[0].isSelected(MessageTable.text(560))) {
					Game game = Game.instance;
					
					int categoryIndex = 0;
					if (depth >= 2) {
						categoryIndex = menus[1].selectedIndex;
					}
					System.out.println("DebugRootMenu.onControl()" + categoryIndex);
					
					int kindId = categoryIndex == 0 ? 10 : categoryIndex == 1 ? 11 : 12;
					
					if (atFirstLevel(null)) {
						push(new ListBox(new String[] {
							MessageTable.text(659),
							MessageTable.text(660),
							MessageTable.text(661),
						}));
						
					} else if (atPath(null, null)) {
						// 種類が一致する所持品を列挙
						Inventory inventory = Game2.instance.inventory;
						Vector vector = new Vector();
						vector.removeAllElements();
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
						
						ListItem[] items = new ListItem[vector.size()];
						for (int i = 0; i < items.length; i++) {
							Entry entry = (Entry)vector.elementAt(i);
							items[i] = new ListItem(entry != null ? entry.displayName() : MessageTable.text(662), entry);
						}
						push(new ListBox(8, items));
						
					} else if (atPath(null, null, null)) {
						if (game.selectedKey != 0) {
							Entry entry = (Entry)currentBox().selectedItem().value;
							Currency currency = null;
							if (entry != null) {
								currency = entry.currency();
							}
							
							int keyIndex = StringUtil.find(game.keys, 0, game.capacity, game.selectedKey);
							if (categoryIndex == 0) game.currencies0[keyIndex] = currency;
							if (categoryIndex == 1) game.currencies1[keyIndex] = currency;
							if (categoryIndex == 2) game.currencies2[keyIndex] = currency;
							game.refreshSelected();
							game.select(keyIndex);
						}
						ErrorLog.show("");
					
					} else {
						super.onControl(ctx, frame);
					}
					
				} else if (menus[0].isSelected(MessageTable.text(559))) {
					Game game = Game.instance;

					if (atFirstLevel(null)) {
						push(new ListBox(new String[] {
							MessageTable.text(663),
							MessageTable.text(664),
							MessageTable.text(665),
							MessageTable.text(666),
						}));
						
					} else if (atPath(null, MessageTable.text(664))) {
						Entry[] entries = Game2.instance.inventory.getAll(GameConfig.idRangeP);
						if (entries.length == 0) {
							ErrorLog.show(MessageTable.text(706));
						} else {
							push(new ListBox(8, entries));
						}
						
					} else if (atPath(null, MessageTable.text(664), null)) {
						// 空いている最初の枠を選択
						int firstFreeSlot = -1;
						for (int i = 0; i < game.slotTotal; i++) {
							if (StringUtil.find(game.slots, 0, game.capacity, i) < 0) {
								firstFreeSlot = i;
								break;
							}
						}
						Entry entry = (Entry)currentBox().selectedItem().value;
						if (firstFreeSlot < 0) {
							ErrorLog.show(MessageTable.text(707));
						} else {
							GameUtil.createEquipAction(game, entry, firstFreeSlot);
						}
						goBack();
						return;
					
					} else if (atPath(null, MessageTable.text(666))) {
						if (game.selected != null) game.refreshSelected();
						
					} else if (atPath(null, MessageTable.text(665))) {
						if (game.selected != null) {
							game.assign(game.selected, game.selectedKey);
							ListBox box2 = new ListBox(new String[] {
								MessageTable.text(667),
							});
							push(box2);
							box2.cancelKey = -1;
						}
						
					} else if (atPath(null, MessageTable.text(665), null)) {
						game.removeItem(game.selected);
						goBack();
						
					} else if (atPath(null, MessageTable.text(663))) {
						push(new ListBox(game.amounts, game.capacity));
						
					} else if (atPath(null, MessageTable.text(663), null)) {
						push(new ListBox(new String[] {
							MessageTable.text(668),
							MessageTable.text(669),
							MessageTable.text(670),
							MessageTable.text(671),
							MessageTable.text(672),
							MessageTable.text(673),
							MessageTable.text(674),
						}));

					} else if (atPath(null, MessageTable.text(663), null, MessageTable.text(670))) {
						int index = menus[2].selectedIndex;
						game.setItem(game.keys[index], null);
						ListBox box2 = new ListBox(new String[] {
							MessageTable.text(675),
						});
						push(box2);
						box2.cancelKey = -1;
						
					} else if (atPath(null, MessageTable.text(663), null, MessageTable.text(670), null)) {
						goBack();
						game.clearBoard();
						ErrorLog.show(MessageTable.text(709));
						
					} else if (atPath(null, MessageTable.text(663), null, MessageTable.text(668))) {
						int index = menus[2].selectedIndex;
						game.select(index);

					} else if (atPath(null, MessageTable.text(663), null, MessageTable.text(672))) {
						int index = menus[2].selectedIndex;
						game.removeKey(game.keys[index]);

					} else if (atPath(null, MessageTable.text(663), null, MessageTable.text(669))) {
						int index = menus[2].selectedIndex;
						ErrorLog.logLines(new String[] {
							"" + game.amounts[index],
							"" + game.prices[index],
							"" + game.stocks[index],
						});
						
					} else if (atPath(null, MessageTable.text(663), null, MessageTable.text(671))) {
						int index = menus[2].selectedIndex;
						game.stocks[index] = MessageLog.instance.promptInt(game.stocks[index]);
						game.revision++;
						if (index == game.size()) {
							game.assign(game.selected, index);
						}
						if (AdManager.logEnabled) {
							SyncSender.instance.send(game, index, 0);
						}
						
					} else if (atPath(null, MessageTable.text(663), null, MessageTable.text(673))) {
						int index = menus[2].selectedIndex;
						game.disabled[index] = 0;
						game.revision++;
						if (AdManager.logEnabled) {
							SyncSender.instance.send(game, index, 1);
						}
						ErrorLog.show(MessageTable.text(710));
						
					} else if (atPath(null, MessageTable.text(663), null, MessageTable.text(674))) {
						int index = menus[2].selectedIndex;
						game.locks[index] = 0;
						game.revision++;
						if (AdManager.logEnabled) {
							SyncSender.instance.send(game, index, 0);
						}
						ErrorLog.show(MessageTable.text(711));
						
					} else {
						super.onControl(ctx, frame);
					}
					
				} else if (menus[0].isSelected(MessageTable.text(649))) {
					if (depth == 1) {
						push(new DealMenu());
					} else {
						super.onControl(ctx, frame);
					}

				} else if (menus[0].isSelected(MessageTable.text(648))) {
					RecipeFile file = new RecipeFile();
					file.load(Archive.instance, "sampl_resipi.csv");
					
					ErrorLog.show(file.headers[0] + "/" + file.rows[0]);
					file.lookup(0, 0, null, null);
					ErrorLog.show(file.data != null ? (file.count + "") : MessageTable.text(676));
					
				} else if (menus[0].isSelected(MessageTable.text(645))) {
					int defaultTimeout = 3000;
					int timeout = MessageLog.instance.promptInt(defaultTimeout);
					AuthSession.timeoutMs = timeout;
					
				} else if (menus[0].isSelected(MessageTable.text(646))) {
					ErrorLog.show("old_vm=" + AdManager.vmVersion);
					
				} else if (menus[0].isSelected(MessageTable.text(641))) {
					Settings.instance.begin();

					CursorHandler.instance.reset();
					
					// 空きメモリが指定値になるまで確保
					Vector vec = new Vector();
					int margin = MessageLog.instance.promptInt(100);
					while (MemUtil.free() > margin) {
						vec.addElement(new byte[100]);
					}
					
					ErrorLog.show(MessageTable.text(712));
					AdManager.gc();
					ErrorLog.show("");
					
					vec.removeAllElements();
					AdManager.gc();
					depth = 0;
					ErrorLog.show(MessageTable.text(713));
					
				} else if (menus[0].isSelected(MessageTable.text(565))) {
					LocalPlayer.localInstance.markAlive();
					depth = 0;
					
				} else if (menus[0].isSelected(MessageTable.text(566))) {
					LocalPlayer.localInstance.selected = !LocalPlayer.localInstance.selected;
					ErrorLog.show("" + toggleLabel(LocalPlayer.localInstance.selected) + "になりました");
					depth = 0;
					
				} else if (menus[0].isSelected(MessageTable.text(562))) {
					AuthSession.reconnect();
					depth = 0;
					
				} else if (menus[0].isSelected(MessageTable.text(561))) {
					float defaultScale = 1.5f;
					GameConfig.scale = MessageLog.instance.promptFloat(defaultScale);
					depth = 0;
					
				} else if (menus[0].isSelectedPrefix(MessageTable.text(563)) ||
						menus[0].isSelectedPrefix(MessageTable.text(564))) {
					int mobType = MessageLog.instance.promptInt(0);
					if (mobType != 0) {
						Battle2.main.startBattle(ctx, baseState, mobType, menus[0].isSelectedPrefix(MessageTable.text(564)), "");
						depth = 0;
					}
					
				} else if (menus[0].isSelected(MessageTable.text(567))) {
					// Alloc test
					String[] testItems = new String[] { "" };
					Archive archive = Archive.instance;
					Canvas2 canvas = ctx.canvas();
					for (int i = 0; i < testItems.length; i++) {
						canvas.reset();
						MemStats memStats = MemStats.get();
						int pool = memStats.count() - 1;
						AdManager.gc();
						long before = memStats.sizes()[pool];

						String filename = "" + testItems[i];
						for (int j = 0; j < 10; j++) {
							Sprite2 manager = (Sprite2)HttpClient2.loadSprite(archive, filename);
							canvas.draw(manager, null);
							canvas.reset();
							manager.release();
						}
						AdManager.gc();
						long after = memStats.sizes()[pool];
						ErrorLog.show("" + filename + "を読み込んだら" + ((after - before) / 1000L) + "KB空きメモリが変化しました");
					}
					
				} else if (menus[0].isSelected(MessageTable.text(568))) {
					Game2 game2 = Game2.instance;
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
					ErrorLog.show(MessageTable.text(569));

				} else if (menus[0].isSelected(MessageTable.text(570))) {
					Inventory inventory = Game2.instance.inventory;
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
					ErrorLog.show(MessageTable.text(569));
					
				} else if (menus[0].isSelected(MessageTable.text(569))) {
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
					ErrorLog.show(MessageTable.text(569));
					
				} else if (menus[0].isSelected(MessageTable.text(571))) {
					if (depth == 1) {
						push(new ItemSlotMenu());
					} else {
						super.onControl(ctx, frame);
					}
					
				} else if (menus[0].isSelected(MessageTable.text(572))) {
					if (ErrorLog.confirm(this.character.name + "をブラックリストに追加しますか？")) {
						GameUtil.updateWindow(this.character.maxHealth);
						depth = 0;
					}
					
				} else if (menus[0].isSelected(MessageTable.text(573))) {
					GameUtil.openMenu();
					depth = 0;
				
				} else if (menus[0].isSelected(MessageTable.text(574))) {
					new TitleBox(WorldScene.instance.rootPanel);
					depth = 0;
					
				} else if (menus[0].isSelected(MessageTable.text(575))) {
					if (ErrorLog.confirm(MessageTable.text(677))) {
						int value = MessageLog.instance.promptInt(-1);
						if (value >= 0) {
							Inventory inventory = Game2.instance.inventory;
							SyncSender.instance.setSlots(value);
							for (int i = 0; i < inventory.size(); i++) {
								Entry entry = inventory.get(i);
								if (entry.isEquip()) {
									entry.enhance = value;
									entry.uses++;
								}
							}
							ErrorLog.show("全装備品の拡張スロ数を" + value + "");
						}
					}
					
				} else if (menus[0].isSelected(MessageTable.text(616))) {
					ShopItemMenu.sharedCounter = MessageLog.instance.promptInt(ShopItemMenu.sharedCounter);
					ErrorLog.show("デバッグ店で得られる装備品の拡張スロット数は必ず" + ShopItemMenu.sharedCounter + "");
					
				} else if (menus[0].isSelected(MessageTable.text(577))) {
					ItemCalc.guaranteed = !ItemCalc.guaranteed;
					ErrorLog.show("強化、改造拡張絶対成功モードを" + toggleLabel(ItemCalc.guaranteed) + "");
					
				} else if (menus[0].isSelected(MessageTable.text(579))) {
					QuestState.setStage(MessageLog.instance.promptInt(QuestState.getStage()));
					ErrorLog.show("" + QuestState.getStage() + "に変更しました");
					
				} else if (menus[0].isSelected(MessageTable.text(580))) {
					Battle.percentBase = MessageLog.instance.promptInt(Battle.percentBase);
					ErrorLog.show("ゲインゲージ取得倍率を" + Battle.percentBase + "%に変更しました");
					
				} else if (menus[0].isSelected(MessageTable.text(581))) {
					GameUtil.createDialogWindow();
					depth = 0;
					
				} else if (menus[0].isSelected(MessageTable.text(576))) {
					GameUtil.createEmptyView();
					depth = 0;
				
				} else if (menus[0].isSelected(MessageTable.text(583))) {
					CharacterData.instance.submitRequest(this.character.maxHealth, this.character.name);
					ErrorLog.show(this.character.name + "にフレンド申請しました");
					
				} else if (menus[0].isSelected(MessageTable.text(584))) {
					int id = CharacterData.instance.ids[0];
					String supportInfo = CharacterData.instance.names[0];
					BattleState state = CharacterData.instance.fetch(id, supportInfo, true);
					Settings.instance.commit();
					ErrorLog.show(supportInfo + "にﾌﾚﾝﾄﾞ返答しました:" + state.message());
					
				} else if (menus[0].isSelected(MessageTable.text(585))) {
					CharacterData data = CharacterData.instance;
					data.refresh();
					if (Settings.instance.pump() != 0) {
						throw new RuntimeException();
					}
					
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
					
				} else if (menus[0].isSelected(MessageTable.text(587))) {
					EmoTable table = EmoTable.instance;
					
					if (depth == 1) {
						ListItem[] items = new ListItem[table.count];
						for (int i = 0; i < items.length; i++) {
							items[i] = new ListItem(table.names[i], new Integer(table.emoIds[i]));
						}
						push(new ListBox(8, items));
					} else {
						int emoId = ((Integer)currentBox().selectedItem().value).intValue();
						EmoManager.instance.tryStartEmo(emoId, (Actor2) this.character);
					}
					
				} else if (menus[0].isSelected(MessageTable.text(588))) {
					Game2.instance.inventory.compact();
					ErrorLog.show(MessageTable.text(704));
					
				} else if (menus[0].isSelected(MessageTable.text(591))) {
					Game2 game2 = Game2.instance;
					Vector vec = new Vector();
					if (game2.pouches.size() == 0) {
						vec.addElement(MessageTable.text(678));
					} else {
						for (int i = 0; i < game2.pouches.size(); i++) {
							Pouch pouch = (Pouch)game2.pouches.elementAt(i);
							vec.addElement(new Integer(pouch.id));
						}
					}
					ErrorLog.logVector(vec);
					
				} else if (menus[0].isSelected(MessageTable.text(590))) {
					Vector vec = new Vector();
					vec.addElement("現在のジョブ=" + GameConfig.instance.jobNames[LocalPlayer.localInstance.statusFlags]);
					vec.addElement(MessageTable.text(679));
					if (Config.instance.savedJobs.length == 0) {
						vec.addElement(MessageTable.text(678));
						
					} else {
						for (int i = 0; i < Config.instance.savedJobs.length; i++) {
							int id = Config.instance.savedJobs[i];
							vec.addElement(GameConfig.instance.jobNames[id]);
						}
					}
					ErrorLog.logVector(vec);
					
				} else if (menus[0].isSelected(MessageTable.text(594))) {
					if (ErrorLog.confirm(MessageTable.text(680)))
						GameUtil.resetGame();
					}
					
				else if (menus[0].isSelected(MessageTable.text(593))) {
					int x = MessageLog.instance.promptInt(0);
					if (x != 0) {
						GameUtil.changeStage(x);
					}
					
				} else if (menus[0].isSelected(MessageTable.text(582))) {
					if (depth == 1) {
						push(new MagicMenu());
					} else {
						super.onControl(ctx, frame);
					}
				
				} else if (menus[0].isSelected(MessageTable.text(589))) {
					if (depth == 1) {
						push(new QuestMenu());
					} else {
						super.onControl(ctx, frame);
					}
				
				} else if (menus[0].isSelected(MessageTable.text(595))) {
					if (depth == 1) {
						push(new MapMenu(LocalPlayer.localInstance.statusFlags));
					} else {
						super.onControl(ctx, frame);
					}
				
				} else if (menus[0].isSelected(MessageTable.text(596))) {
					if (depth == 1) {
						push(new ConfigMenu());
					} else {
						super.onControl(ctx, frame);
					}

				} else if (menus[0].isSelected(MessageTable.text(605))) {
					// 立っているフラグの一覧
					Vector vec = new Vector();
					vec.addElement(MessageTable.text(681));
					GameData data = GameData.current();
					for (int i = 0; i < data.flagCount; i++) {
						if (data.isFlagSet(i)) {
							vec.addElement("" + i);
						}
					}
					ErrorLog.logVector(vec);
					
				} else if (menus[0].isSelected(MessageTable.text(604))) {
					if (ErrorLog.confirm(MessageTable.text(682))) {
						GameData.current().reset();
						WorldReset.run();
						AdManager.log(MessageTable.text(683));
					}
					
				} else if (menus[0].isSelected(MessageTable.text(639))) {
					if (LocalPlayer.localInstance.getHp() == 1) {
						LocalPlayer.localInstance.setHp(LocalPlayer.localInstance.strength);
					} else {
						LocalPlayer.localInstance.setHp(1);
					}
					
				} else if (menus[0].isSelected(MessageTable.text(607))) {
					ctx.pendingScene = new TitleScene();
					goBack();

				} else if (menus[0].isSelected(MessageTable.text(655))) {
					if (depth == 1) {
						push(new StatusMenu());
					} else {
						super.onControl(ctx, frame);
					}

				} else if (menus[0].isSelected(MessageTable.text(608))) {
					((GameManager)ctx).runDebugAction();
					
				} else if (menus[0].isSelected(MessageTable.text(586))) {
					if (depth == 1) {
						push(new PartyMenu2(this.character));
					} else {
						super.onControl(ctx, frame);
					}

				} else if (menus[0].isSelected(MessageTable.text(615))) {
					Game2.instance.selectSlot(MessageLog.instance.promptInt(Game2.instance.slotCount()));
					
				} else if (menus[0].isSelected(MessageTable.text(684))) {
					// 何もしない
					
				} else if (menus[0].isSelected(MessageTable.text(617))) {
					if (depth == 1) {
						String str = MessageLog.instance.promptString();
						if (str != null && str.length() > 1) {
							push(new ShopItemMenu(new Context3(ItemCalc.instance.list, str)));
						}
					} else {
						super.onControl(ctx, frame);
					}
				} else if (menus[0].isSelected(MessageTable.text(618))) {
					if (depth == 1) {
						push(new ShopItemMenu(GameConfig.idRangeI));
					} else {
						super.onControl(ctx, frame);
					}
				} else if (menus[0].isSelected(MessageTable.text(619))) {
					if (depth == 1) {
						push(new ShopItemMenu(GameConfig.idRangeJ));
					} else {
						super.onControl(ctx, frame);
					}	
				} else if (menus[0].isSelected(MessageTable.text(620))) {
					if (depth == 1) {
						push(new ShopItemMenu(GameConfig.idRangeK));
					} else {
						super.onControl(ctx, frame);
					}				
				} else if (menus[0].isSelected(MessageTable.text(621))) {
					if (depth == 1) {
						push(new ShopItemMenu(GameConfig.idRangeL));
					} else {
						super.onControl(ctx, frame);
					}
				} else if (menus[0].isSelected(MessageTable.text(622))) {
					if (depth == 1) {
						push(new ShopItemMenu(GameConfig.idRangeH));
					} else {
						super.onControl(ctx, frame);
					}
				} else if (menus[0].isSelected(MessageTable.text(623))) {
					if (depth == 1) {
						push(new ShopItemMenu(GameConfig.idRangeE));
					} else {
						super.onControl(ctx, frame);
					}
				} else if (menus[0].isSelected(MessageTable.text(624))) {
					if (depth == 1) {
						push(new ShopItemMenu(GameConfig.idRangeP));
					} else {
						super.onControl(ctx, frame);
					}
				
				} else if (menus[0].isSelected(MessageTable.text(626))) {
					if (depth == 1) {
						push(new ShopItemMenu(GameConfig.idRangeO));
					} else {
						super.onControl(ctx, frame);
					}
				} else if (menus[0].isSelected(MessageTable.text(627))) {
					if (depth == 1) {
						push(new ShopItemMenu(GameConfig.idRangeM));
					} else {
						super.onControl(ctx, frame);
					}
				} else if (menus[0].isSelected(MessageTable.text(628))) {
					if (depth == 1) {
						push(new ShopItemMenu(GameConfig.idRangeQ));
					} else {
						super.onControl(ctx, frame);
					}


				} else if (menus[0].isSelected(MessageTable.text(625))) {
					if (depth == 1) {
						push(new ShopItemMenu(GameConfig.idRangeN));
					} else {
						super.onControl(ctx, frame);
					}	
							
				} else if (menus[0].isSelected(MessageTable.text(610))) {
					if (depth == 1) {
						push(new EditMenu(GameSession.instance));
					} else {
						super.onControl(ctx, frame);
					}
				} else if (menus[0].isSelected(MessageTable.text(611))) {
					if (depth == 1) {
						if (Game.instance.selected == null) {
							ErrorLog.show(MessageTable.text(705));
						} else {
							push(new EditMenu(Game.instance, Game.instance.currentSelection()));
						}
					} else {
						super.onControl(ctx, frame);
					}
					
				} else if (menus[0].isSelected(MessageTable.text(613))) {
					AdManager.load(listEntryNames());
					
				} else if (menus[0].isSelected(MessageTable.text(578))) {
					if (depth == 1) {
						push(new SkillMenu(this.character));
					} else {
						super.onControl(ctx, frame);
					}
					
				} else if (menus[0].isSelected(MessageTable.text(614))) {
					if (depth == 1) {
						push(new CharacterSlotMenu(this.character));
					} else {
						super.onControl(ctx, frame);
					}
					
				} else if (menus[0].isSelected(MessageTable.text(609))) {
					// キャラクタのステータスを表示
					Vector vec = new Vector();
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

				} else if (menus[0].isSelected(MessageTable.text(638))) {
					FileSystem.instance.strictMode = MessageLog.instance.promptInt(FileSystem.instance.strictMode);
					System.out.println("MainMenu.onControl()" + FileSystem.instance.strictMode);

				} else if (menus[0].isSelected(MessageTable.text(634))) {
					WorldScene scene = (WorldScene)host.registry().get(WorldScene.class);
					if (scene != null) {
						scene.onEnter();
					}
					goBack();

				} else if (menus[0].isSelected(MessageTable.text(633))) {
					Controller controller = (Controller)ctx.registry().get(Controller.class);
					if (controller != null) {
						controller.attach((Controllable)this.character);
						goBack();
					}

				} else if (menus[0].isSelected(MessageTable.text(637))) {
					Flags flags = (Flags)ctx.registry().get(Flags.class);
					if (flags != null) {
						if (flags.owner == baseState) {
							flags.owner = new LocalPlayer();
							flags.owner.ownerHandle.add(session.followTarget);
						}
						this.session.closing = true;
						goBack();
					}

				} else if (menus[0].isSelected(MessageTable.text(632))) {
					Flags flags = (Flags)ctx.registry().get(Flags.class);
					if (flags != null) {
						flags.owner = this.character;
						goBack();
					}
					
				} else if (menus[0].isSelected(MessageTable.text(635))) {
					Battle battle = (Battle)ctx.registry().get(Battle.class);
					if (battle != null && battle.isActive2()) {
						battle.beginRound();
						
					} else if (battle != null && baseState != this.character) {
						battle.canAttack(ctx, baseState, this.character);
						goBack();
						
					} else {
						AdManager.log(MessageTable.text(685));
					}

				} else if (menus[0].isSelected(MessageTable.text(629))) {
					if (depth == 1) {
						page = 0;
						push(new ListBox(1, new String[] { "" }));
						
					} else {
						super.onControl(ctx, frame);
					}

				} else if (menus[0].isSelected(MessageTable.text(631))) {
					try {
						AdManager.log(FileUtil.readFile(Archive.instance, ""));
					} catch (Exception e) {
						AdManager.log(MessageTable.text(686), e);
					}

				} else if (menus[0].isSelected(MessageTable.text(687))) {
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
						AdManager.log(MessageTable.text(686), e);
					}
					
				} else if (menus[0].isSelected(MessageTable.text(553))) {
					AdManager.chatVisible = !AdManager.chatVisible;
					if (!AdManager.chatVisible) {
						for (int i = 0; i < 4; i++) {
							ChatManager.instance.addMessage("", 7);
						}
					}

				} else if (menus[0].isSelected(MessageTable.text(554))) {
					AdManager.collisionView = !AdManager.collisionView;

				} else if (menus[0].isSelected(MessageTable.text(592))) {
					// 選択したステージに移動
					if (atFirstLevel(null)) {
						push(new ListBox(new String[] {
							MessageTable.text(688),
							MessageTable.text(689),
							MessageTable.text(690),
							MessageTable.text(691),
							MessageTable.text(692),
							MessageTable.text(693),
							MessageTable.text(694),
							MessageTable.text(695),
							MessageTable.text(696),
							MessageTable.text(697),
							MessageTable.text(698),
							MessageTable.text(699),
							MessageTable.text(700),
							MessageTable.text(701),
							MessageTable.text(702),
							MessageTable.text(703),
						}));
						
					} else if (atPath(null, MessageTable.text(688))) {
						GameUtil.changeStage(1);

					} else if (atPath(null, MessageTable.text(689))) {
						GameUtil.changeStage(16);

					} else if (atPath(null, MessageTable.text(690))) {
						GameUtil.changeStage(17);
						
					} else if (atPath(null, MessageTable.text(691))) {
						GameUtil.changeStage(18);

					} else if (atPath(null, MessageTable.text(692))) {
						GameUtil.changeStage(19);

					} else if (atPath(null, MessageTable.text(693))) {
						GameUtil.changeStage(20);

					} else if (atPath(null, MessageTable.text(694))) {
						GameUtil.changeStage(32);

					} else if (atPath(null, MessageTable.text(695))) {
						GameUtil.changeStage(33);

					} else if (atPath(null, MessageTable.text(696))) {
						GameUtil.changeStage(34);

					} else if (atPath(null, MessageTable.text(697))) {
						GameUtil.changeStage(35);

					} else if (atPath(null, MessageTable.text(698))) {
						GameUtil.changeStage(36);

					} else if (atPath(null, MessageTable.text(699))) {
						GameUtil.changeStage(48);

					} else if (atPath(null, MessageTable.text(700))) {
						GameUtil.changeStage(49);

					} else if (atPath(null, MessageTable.text(701))) {
						GameUtil.changeStage(50);

					} else if (atPath(null, MessageTable.text(702))) {
						GameUtil.changeStage(51);

					} else if (atPath(null, MessageTable.text(703))) {
						GameUtil.changeStage(52);
					}
										
				} else if (menus[0].isSelected(MessageTable.text(548))) {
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
									AdManager.setStep(Integer.parseInt(sca[i]));
									break;
							}
						}
					}
				}
			} catch (Exception e) {
				AdManager.log("", e);
			}
		}
	}
	
	@Override
	public void dispose() {
	}
}
