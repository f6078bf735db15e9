/*
 * Lists inventory entries of one category at a time, with a category label and arrows above the
 * list and stock lines below it. The constructor fixes the mode, which decides the frame, the cell
 * width and which helpers exist: a submit menu and confirm dialog for STATE_NORMAL, and a
 * PartySelector for it and for MODE_DECK. Changing category, by key or touch, calls computeEdge,
 * which rebuilds the CardCells and may append provider items. Choosing a row flows through
 * onChildEvent to the submit menu, then either to showDetails and the PartySelector, whose pick
 * goes to handleCard, or to the confirm and warn dialogs, which end in removeCard.
 */
package unnamed;

import java.util.Vector;

/**
 * A menu for selecting an entry from an inventory.
 */
public class SelectionMenu2 extends SelectList implements ActionListener {
	/**
	 * These are mutable statics shared by every instance; the constructor rewrites the later ones
	 * when Debug is off.
	 */
	public static int TYPE_ALL = 0;
	public static int TYPE_FIRST = 1;
	public static int TYPE_SECOND = 2;
	public static int TYPE_LAST = 3;
	public static int TYPE_THIRD = 4;
	public static int TYPE_FOURTH = 5;
	public static int TYPE_FIFTH = 6;
	public static int TYPE_SIXTH = 7;

	private static final int baseCellWidth = UiTheme.getBaseCharWidth() * 24;

	/**
	 * These values are compared with the constructor's type argument and stored in mode;
	 * CardCell.setState reads the same constants.
	 */
	public static int STATE_NORMAL = 0;
	public static int MODE_DECK = 1;
	public static int STATE_HIDDEN = 2;
	public static int STATE_INFO = 3;
	public static int STATE_LOCKED = 4;
	public static int STATE_COUNT = 5;

	private BattleScreen deckSource = null;
	private Inventory cardSource = null;
	private Vector cardList = null;
	protected int mode;
	protected final int padding = UiUtil.scaleX(10);
	private final int itemSize = UiUtil.scaleX(14);
	private int cellX = baseCellWidth;
	protected SelectList submitMenu = null;
	protected Button2 confirmDialog = null;
	protected Button2 warnDialog = null;
	protected PartySelector targetPanel = null;
	protected String[][] strings;

	/**
	 * Shared by all instances; when false, the discard option is never offered and confirm dialog
	 * events are ignored.
	 */
	public static boolean confirmEnabled = true;
	private int scrollOffset;
	/**
	 * Index into labels, also passed to computeEdge as the category type.
	 */
	public int cursorIndex;
	/**
	 * 1 while the cursor row holds input for choosing a count, 0 while arrow keys switch
	 * categories.
	 */
	public int focusState;

	private String[] labels;

	public SelectionMenu2(int type, Object source, AdManager game,
			ScrollBarRenderer scrollRenderer) {
		// Delegates with a null deckSource and null decks.
		this(type, source, game, null, null);
	}

	public SelectionMenu2(int type, Object source, AdManager game,
			BattleScreen deckSource, StatusBar[] decks) {
		super();
		// Rows read from this table: 0 soft labels, 1 the last category label, 2 the submit
		// options, 3 the stack line label, 4 the confirm text, 5 the warning lines, 6 to 8 the
		// skill alerts.
		strings = UiStringTable.getTable(13);
		// Without Debug, the Special tab (TYPE_LAST) is left out and the later types shift down by
		// one. This matches the seven labels, so each cursorIndex value is also a type value. The
		// last label always equals TYPE_SIXTH, which computeEdge treats as all cards.
		if (!Debug.enabled) {
			TYPE_THIRD = 3;
			TYPE_FOURTH = 4;
			TYPE_FIFTH = 5;
			TYPE_SIXTH = 6;
			labels = new String[] { GameTables.labels[0],
					GameTables.labels[1], GameTables.labels[2],
					GameTables.labels[3], GameTables.labels[4],
					GameTables.labels[5], strings[1][0] };
		} else {
			labels = new String[] { GameTables.labels[0],
					GameTables.labels[1], GameTables.labels[2],
					GameTables.labels[6], GameTables.labels[3],
					GameTables.labels[4], GameTables.labels[5], strings[1][0] };
		}

		mode = type;
		this.deckSource = deckSource;
		// Any source that is not an Inventory is cast to a Vector of Entry objects.
		if (source instanceof Inventory) {
			cardSource = (Inventory) source;
		} else {
			cardList = (Vector) source;
		}

		ScrollBarRenderer r = new ScrollBarRenderer(itemSize, itemSize);
		// Deck and locked modes share one frame sprite; the others use a second one, and info and
		// count modes also widen the cells by 20 scaled units.
		if (type == MODE_DECK || type == STATE_LOCKED) {
			configure(5, cellX, r, new SpriteWidget(
					UiImageTable.imageGroups[2][9], 0, 0,
					18, 10, 0, 0,
					18, 10, 31, 30),
					2);
			if (type == MODE_DECK) {
				targetPanel = new PartySelector((Game) game, deckSource.battle, decks);
			}
		} else {
			if (type == STATE_INFO || type == STATE_COUNT) {
				cellX += UiUtil.scaleX(20);
			}
			configure(5, cellX, r, new SpriteWidget(
					UiImageTable.imageGroups[5][1], 0, 0,
					18, 10, 0, 20,
					18, 10, 39, 80),
					2);
			// Only STATE_NORMAL builds the submit menu and confirm dialog that the normal path of
			// onChildEvent uses.
			if (type == STATE_NORMAL) {
				// Submit Menu
				submitMenu = new SelectList(new String[2], UiTheme.panelFrame);
				submitMenu.setListener((ActionListener) this);
				addChild(submitMenu);
				// Confirm Dialog
				confirmDialog = new Button2(2);
				confirmDialog.setAlpha(64 + 128);
				confirmDialog.paddingLeft = UiUtil.scaleX(12);
				confirmDialog.paddingRight = UiUtil.scaleX(12);
				confirmDialog.setListener((ActionListener) this);
				targetPanel = new PartySelector((Game) game, FieldScene.current);
			}
		}
		if (type != MODE_DECK) {
			refresh = true;
		}
		sticky2 = true;
		setListener((ActionListener) this);
		if (targetPanel != null) {
			targetPanel.setListener(this);
			addChild(targetPanel);
		}
		gapY = UiTheme.font.getHeight() + UiUtil.scaleX(1);
		labelOffset = itemSize + UiUtil.scaleX(2);
		// Paired with unloadSmallIcons in dispose.
		IconCache.loadSmallIcons();
		relayout();
		createFrames(new boolean[] { true, true, false, false });
		ready = true;
	}

	/**
	 * Maps a type to a unit category, or to -1 when nothing matches. When Debug is off,
	 * TYPE_THIRD and TYPE_LAST are both 3, and the earlier branch wins with 3.
	 */
	private int typeIndex(int type) {
		int index = -1;
		if (type == TYPE_ALL) {
			index = 0;
		} else if (type == TYPE_FIRST) {
			index = 1;
		} else if (type == TYPE_SECOND) {
			index = 2;
		} else if (type == TYPE_THIRD) {
			index = 3;
		} else if (type == TYPE_FOURTH) {
			index = 4;
		} else if (type == TYPE_FIFTH) {
			index = 5;
		} else if (type == TYPE_LAST) {
			index = 6;
		}
		return index;
	}

	/**
	 * Redefines the content of this menu to show all cards of a specific type.
	 */
	public void computeEdge(int type) {
		// Cells are rebuilt from scratch, so the cursor position is lost; callers that keep it
		// read the index first and clamp it afterwards.
		clearItems();
		int cardCount = (cardSource != null) ? cardSource.size()
				: cardList.size();
		/* Show cards in inventory of selected type. */
		for (int i = 0; i < cardCount; ++i) {
			Entry card = (cardSource != null) ? cardSource.get(i) : (Entry) cardList
					.elementAt(i);
			// TYPE_SIXTH accepts every card; other types keep only cards whose unit category
			// equals typeIndex(type).
			if (type == TYPE_SIXTH
					|| GameTables.getUnitCategory(card.item) == typeIndex(type)) {
				CardCell cell = new CardCell(card, cellX, UiUtil
						.scaleX(12));
				cell.setState(mode);
				addItem(cell);
			}
		}
		// With Debug off, cursorIndex 5 is TYPE_FIFTH and 6 is TYPE_SIXTH, so both of those tabs
		// also list provider items.
		if ((type == TYPE_FIFTH) || (type == TYPE_SIXTH)) {
			// Provider items are appended only for a Vector source or an inventory named
			// titleText, and never in count mode; each gets count 1 and no Entry.
			if (cardSource == null || cardSource.name
					.equals(GameTables.titleText)) {
				if (mode != STATE_COUNT) {
					ItemProvider[] providers = ItemProvider.providers;
					if (providers != null) {
						for (int i = 0; i < providers.length; ++i) {
							if (providers[i] != null) {
								Item[] items = providers[i].getItems(true);
								if (items != null) {
									for (int j = 0; j < items.length; ++j) {
										CardCell cell = new CardCell(
												items[j], cellX,
												UiUtil.scaleX(12),
												1);
										cell
												.setState(mode);
										addItem(cell);
									}
								}
							}
						}
					}
				}
			}
		}
		// The description label follows the cursor row, or is cleared when the list is empty.
		if (getItemCount() > 0) {
			setLabelText(((CardCell) getCursorItem()).getUnit()
					.description);
		} else {
			setLabelText("");
		}
		fireEvent(13, 0);
	}

	@Override
	public void onChildEvent(Component source, int type, int parameter) {
		if (source == this) {
			if (type == 1) {
				// Selection is ignored while the local player is busy or when no row is selected.
				if (!LocalPlayer.localInstance.busy) {
					if (getIndex() >= 0) {
						Entry card = ((CardCell) getCursorItem())
								.getCard();
						if (card != null) {
							if (mode == STATE_NORMAL) {
								boolean canUse = FormationHelper
										.canUseAction(card.item, mode);
								// The submit menu only opens when at least one option applies:
								// use, when the card is usable, and discard, when discarding is
								// enabled, allowed and the card is not equipped.
								if (canUse || card.item.canDiscard()) {
									submitMenu.clearItems();
									if (canUse) {
										submitMenu.addItem(strings[2][0]);
									}
									if (confirmEnabled
											&& (card.item.canDiscard())
											&& !Game2.instance
													.isEquipped(card)) {
										submitMenu
												.addItem(strings[2][1]);
									}
									if (submitMenu
											.getItemCount() > 0) {
										SoundPlayer2.instance
												.play("se_submit2");
										submitMenu.layout();
										// The menu is bottom-aligned at the list's right edge less
										// padding, then pulled left to fit: a screen width of 240,
										// a start of 200 and a menu width of 60 overflow to 260,
										// so posX becomes 180.
										submitMenu
												.setPosition(
														posX + width
																- padding,
														posY + height
																- submitMenu
																		.getHeight());
										if (submitMenu.posX
												+ submitMenu
														.getWidth() > Screen
												.getWidth()) {
											submitMenu.posX = Screen
													.getWidth()
													- submitMenu
															.getWidth();
										}
										submitMenu
												.setSelected(0);
										// Frames are only added when both options are present.
										if (submitMenu
												.getItemCount() >= 2) {
											submitMenu
													.createFrames(new boolean[] {
															true,
															true,
															false,
															false });
										}
										submitMenu.open();
									}
								}
							} else if (mode == MODE_DECK) {
								// Deck mode skips the submit menu and goes straight to target
								// selection.
								if (FormationHelper.canUseAction(
										card.item, mode)) {
									SoundPlayer2.instance
											.play("se_submit2");
									deactivate();
									showDetails(card);
								}
							}
						}
					}
				}
			} else if (type == 2) {
				setLabelText(((CardCell) getCursorItem()).getUnit().description);
			} else if (type == 4) {
				close();
			} else if (type == 6) {
				// The list is rebuilt for the current category; the old index is clamped to the
				// last row, and the label is cleared if nothing ends up selected.
				int index = getCursorIndex();
				computeEdge(cursorIndex);
				if (index >= getItemCount()) {
					index = getItemCount() - 1;
				}
				if (index >= 0) {
					setSelected(index);
				} else if (getCursorIndex() < 0) {
					setLabelText("");
				}
			}
		} else if (source == targetPanel) {
			if (type == 1) {
				// A target was selected.
				if (mode == STATE_NORMAL) {
					// The target was stored in targetPanel.selected by showDetails; the menu fires
					// event 7 and closes only when handleCard succeeds and the mode is deck or the
					// card is a skill card.
					refresh = true;
				}
				targetPanel.close();
				Actor[] targets = targetPanel.getSelection();
				if (targets != null && !SkillBook.instance.busy) {
					Entry someEntry = (Entry) targetPanel.selected;
					if (handleCard(someEntry, targets)
							&& (mode == MODE_DECK || someEntry
									.isSkillCard())) {
						fireEvent(7, 0);
						close();
					}
				}
			} else if (type == 4) {
				if (mode == STATE_NORMAL) {
					refresh = true;
				}
				targetPanel.close();
				// Restores the soft label that showDetails replaced.
				Screen
						.current()
						.setSoftLabel(0, strings[0][0]);
			}
		} else if (source == submitMenu) {
			if (type == 1) {
				Entry card = ((CardCell) getCursorItem()).getCard();
				deactivate();
				// The chosen string is matched against the use label; any other choice is discard.
				if (((String) submitMenu.getCursorItem())
						.equals(strings[2][0])) {
					showDetails(card);
				} else {
					// The confirm text shows the item name and its stack count drawn by a
					// five-digit BattleSprite.
					BattleSprite series = new BattleSprite(5, 4);
					series.setFrame(card.getCount());
					Object[] components = new Object[] {
							new LayoutPanel(new Object[] {
									card.item.name, series },
									null), strings[4][0] };
					confirmDialog
							.attach(new LayoutPanel(components,
									new int[] { UiUtil
											.scaleX(2) }, 1,
									1));
					// The card rides on userData so that both the confirm handler and the warn
					// handler can find it.
					confirmDialog.userData = card;
					confirmDialog.setOwner((ActionSource) this);
				}
				submitMenu.close();
			}
		} else if (source == confirmDialog) {
			if (type == 1) {
				if (confirmEnabled) {
					// Option 0 confirms; rare items need a second confirmation through warnDialog
					// before removal.
					if (confirmDialog.getIndex() == 0) {
						Entry card = (Entry) confirmDialog.userData;
						if (card.item.rare) {
							warnDialog = new Button2(2);
							warnDialog.setAlpha(64 + 128);
							warnDialog.setListener((ActionListener) this);
							warnDialog.setLines(strings[5]);
							warnDialog.setOwner((ActionSource) this);
						} else {
							removeCard(card);
						}
					}
				}
			}
		} else if (source == warnDialog) {
			if (type == 1) {
				if (warnDialog.getIndex() == 0) {
					removeCard((Entry) confirmDialog.userData);
				}
			}
		}
	}

	/**
	 * Skill cards preselect the skill with the item's own id and other cards the skill from
	 * getUsage; the card stays in targetPanel.selected until handleCard or removeCard clears it.
	 */
	protected void showDetails(Entry card) {
		refresh = false;
		if (card.isSkillCard()) {
			targetPanel.select(SkillTable.current.getById(card.item.id));
		} else {
			targetPanel.select(SkillTable.current.getById(card.getUsage()));
		}
		targetPanel.selected = card;
		targetPanel.open();
		Screen
				.current()
				.setSoftLabel(0, strings[0][1]);
	}

	/**
	 * Returns true once an action is taken: a queued battle command in deck mode, a started skill
	 * for ordinary cards, or a shown message for a learnable skill card. It returns false for a
	 * null card or when an alert is shown instead.
	 */
	protected boolean handleCard(Entry selectedCard, Actor[] targets) {
		if (selectedCard == null) {
			return false;
		}
		targetPanel.selected = null;
		if (mode == MODE_DECK) {
			deckSource.battle.queueItemCommand(selectedCard, targets);
			return true;
		} else {
			if (selectedCard.isSkillCard()) {
				Button2 alert = new Button2(0);
				SkillCard card = (SkillCard) selectedCard.item;
				int numSkills = SkillBook.instance.learnedCount;
				int goalLevel = Config.instance.level;
				// Learning needs a configured level above 30 and above the card's minLevel, and
				// fewer than 10 learned skills.
				if (goalLevel > 30
						&& goalLevel > card.minLevel) {
					if (numSkills < 10) {
						boolean learnedCardSkill = false;
						for (int i = 0; i < numSkills; ++i) {
							if (card.id == SkillBook.instance.learnedIds[i]) {
								learnedCardSkill = true;
								break;
							}
							// Ids that differ by exactly 1000 count as the same skill: card 1205
							// and learned id 205 both mark it as already learned.
							if (card.id > 1000) {
								if ((card.id - SkillBook.instance.learnedIds[i]) == 1000) {
									learnedCardSkill = true;
									break;
								}
							} else if (SkillBook.instance.learnedIds[i] > 1000) {
								if ((SkillBook.instance.learnedIds[i] - card.id) == 1000) {
									learnedCardSkill = true;
									break;
								}
							}
						}
						if (!learnedCardSkill) {
							GameUtil.showItemMessage(selectedCard);
							return true;
						} else {
							alert.setText(strings[8][0]);
						}
					} else {
						// Japanese text puts the limit between the two parts; other languages
						// replace the XX placeholder in the joined text with 10.
						if (LocaleSettings.getLanguageCode().equals("jp")) {
							alert.setText(strings[7][0] + "10"
									+ strings[7][1]);
						} else {
							alert
									.setText(StringUtil.replace(strings[7][0]
											+ strings[7][1],
											"XX", String
													.valueOf(10)));
						}
					}
				} else {
					if (LocaleSettings.getLanguageCode().equals("jp")) {
						alert.setLines(new String[] { strings[6][0],
								strings[6][1] + goalLevel + strings[6][2],
								strings[6][3] });
					} else {
						// Other languages take four lines from the resource file, built with
						// goalLevel, with the second and third lines joined.
						String[] descriptionLines = UiUtil.loadLocalizedLine(
								"ui_strings.txt", String
										.valueOf(goalLevel), 93);
						alert.setLines(new String[] {
								descriptionLines[0],
								descriptionLines[1] + descriptionLines[2],
								descriptionLines[3] });
					}
				}
				alert.setOwner((ActionSource) this);
			} else {
				GameUtil.startSkill(selectedCard, targets);
				return true;
			}
		}
		return false;
	}

	@Override
	protected void paint(Graphics g) {
		super.paint(g);
		// The arrow animation restarts while play is locked or while a row holds the count input.
		if (!GameUtil.isNotLocked() || focusState == 1) {
			scrollOffset = 0;
		}
		UiRenderer.drawArrows(scrollOffset, x
				+ UiUtil.scaleX(16), y - UiUtil.scaleX(13), width
				- padding - UiUtil.scaleX(15) - UiUtil.scaleX(16), g);
		/* Draw the selected type. */
		g.setColor(UiTheme.COLOR_WHITE);
		// The current category name is centred over the list width, less padding, just above the
		// list.
		g.drawString(labels[cursorIndex],
				x
						+ (width - padding - UiTheme.font
								.stringWidth(labels[cursorIndex])) / 2, y
						- UiTheme.font.getHeight() - UiUtil.scaleX(1));
		final int xLeft = x + UiUtil.scaleX(2);
		final int yRow2 = y + height + UiUtil.scaleX(1);
		// Count mode hides the inventory line; otherwise an Inventory draws its own line, while a
		// Vector shows its size against the player's inventory capacity.
		if (mode != STATE_COUNT) {
			if (cardSource != null) {
				UiRenderer.drawItem(cardSource, xLeft, yRow2,
						g);
			} else {
				UiRenderer.drawStatLine(
						GameTables.titleText, cardList
								.size(), Game2.instance.inventory.capacity,
						xLeft, yRow2, g);
			}
		}
		final CardCell cell = (CardCell) getCursorItem();
		if (cell != null) {
			final Entry card = cell.getCard();
			final int xRight = x + UiUtil.scaleX(75);
			final int totalStars;
			final int currentStars;
			if (card != null) {
				currentStars = card.getCount();
				totalStars = card.item.maxStack;
			} else {
				// Provider rows have no Entry and show 1 of 1.
				currentStars = totalStars = 1;
			}
			UiRenderer.drawStatLine(strings[3][0],
					currentStars, totalStars, xRight, yRow2,
					g);
		}
		scrollOffset += Game.frameDelta;
		if (scrollOffset < 0) {
			scrollOffset = 0;
		}
	}

	/**
	 * The whole stack is removed, using the card's full count, and the list is rebuilt with the
	 * cursor clamped to the last remaining row.
	 */
	protected void removeCard(Entry card) {
		if (card != null) {
			targetPanel.selected = null;
			// Remove the card that was chosen by the player.
			Game2.instance.removeEntry(card, card.getCount());
			int index = getCursorIndex();
			computeEdge(cursorIndex);
			if (index >= getItemCount()) {
				index = getItemCount() - 1;
			}
			if (index >= 0) {
				setSelected(index);
			} else {
				setLabelText("");
			}
		}
	}

	@Override
	protected void handleInput() {
		// With focus on a row, confirm submits; cancel returns focus to the categories except in
		// count mode, where the row cannot be left; horizontal steps go to event 3 in count mode
		// and to the row's own stepping otherwise.
		if (focusState == 1) {
			if (Input.instance.isConfirmPressed()) {
				submit();
			} else if (Input.instance.isCancelPressed()) {
				if (mode != STATE_COUNT) {
					setFocusState(0);
					SoundPlayer2.instance.play("se_cancel2");
				}
			} else {
				if (mode == STATE_COUNT) {
					if (Input.instance.stepX() != 0) {
						fireEvent(3,
								Input.instance.stepX());
					}
				} else {
					((CardCell) getCursorItem())
							.handleInput();
				}
			}
		} else {
			int delta = Input.instance.stepX();
			// Touch is only checked when no key step arrived, so keys take priority over the arrow
			// areas.
			if (ButtonSkin.optionToggleA && delta == 0) {
				// Touch areas of the left and right arrows beside the type label.
				final int arrowWidth = UiUtil.scaleX(16);
				final int arrowPadding = padding + UiUtil.scaleX(15);
				final int buttonInset = UiUtil.scaleX(12);
				final int innerWidth = width - arrowWidth - arrowPadding;
				// The hit area extends scrollButtonOffset on each side of the inset; the left area
				// starts at zero whenever arrowWidth is the smaller of the two widths.
				final int scrollButtonOffset = Math.min(arrowWidth, arrowPadding);
				final int scrollButtonWidth = buttonInset + scrollButtonOffset * 2;
				final int scrollButtonHeight = gapY + paddingTop;
				final int scrollButtonY = y - gapY - UiUtil.scaleX(1);
				final int leftScrollButtonX;
				if (0 != scrollButtonOffset)
					leftScrollButtonX = arrowWidth - scrollButtonOffset;
				else
					leftScrollButtonX = 0;
				if (0 != scrollButtonOffset) {
					final int rightScrollButtonX = arrowPadding - scrollButtonOffset;
				}

				// Each active pointer on an arrow adds its own step, so two pointers on the right
				// arrow move two categories.
				for (int i = 0; i < Pointer.getAll().length; ++i) {
					Pointer p = Pointer.getAll()[i];
					if (p.active) {
						final int pX = p.x;
						final int pY = p.y;

						if (scrollButtonY <= pY && pY <= scrollButtonY
								+ scrollButtonHeight) {
							final int leftX = x + leftScrollButtonX;
							if (leftX <= pX && pX <= leftX + scrollButtonWidth) {
								// Left arrow
								--delta;
								UiRenderer.spawnSpark(leftX, scrollButtonY,
										scrollButtonWidth, scrollButtonHeight);
							}
							final int rightX = x + arrowWidth + innerWidth
									- buttonInset - scrollButtonOffset;
							if (rightX <= pX && pX <= rightX + scrollButtonWidth) {
								// Right arrow
								++delta;
								UiRenderer.spawnSpark(rightX, scrollButtonY,
										scrollButtonWidth, scrollButtonHeight);
							}
						}
					}
				}
			}
			if (delta != 0) {
				// Stepping wraps around the labels: with seven labels, -1 becomes 6 and 7 becomes
				// 0.
				cursorIndex = cursorIndex + delta;
				if (cursorIndex < 0) {
					cursorIndex = labels.length - 1;
				} else if (cursorIndex >= labels.length) {
					cursorIndex = 0;
				}
				computeEdge(cursorIndex);
				SoundPlayer2.instance.play("se_cursor2");
				fireEvent(10, cursorIndex);
			} else {
				// Without a category step, the list's own navigation handles the input.
				super.handleInput();
			}
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		IconCache.unloadSmallIcons();
		if (confirmDialog != null) {
			confirmDialog.dispose();
			confirmDialog = null;
		}
		Game.clearCache();
	}

	public void setFocusState(int i) {
		// Focus only changes when a row exists; the row's displayMode mirrors it, so its arrows,
		// input stepping and isActive follow.
		CardCell cell = (CardCell) getCursorItem();
		if (cell != null) {
			cell.displayMode = i;
			focusState = i;
		}
	}

	@Override
	public void close() {
		// An open target panel is closed first so it does not outlive the menu.
		if (targetPanel != null) {
			if (targetPanel.visible) {
				targetPanel.close();
			}
		}
		super.close();
	}
}
