/*
 * Runs the player roster kept in the shared CharacterData session: confirming and registering a
 * player, listing registered players for picking or removal, and reporting outcomes. Each step
 * opens a child window with a numeric tag, and handleAction dispatches on the focused child's tag
 * and the frame's input to open the next one. userData carries the player code and name between
 * steps, pending holds a session operation that tags 60 and 110 poll until done, and tags 20, 1000
 * and 1100 wait for session.loaded. Once no child remains the dialog removes itself from its host.
 */
package unnamed;

/**
 * プレイヤー管理ダイアログ.
 */
public class PlayerDialog extends ActionSource implements ActionListener{
	/**
	 * コンストラクタ. 特定プレイヤーの追加.
	 */
	public PlayerDialog(int code,String name){
		session = CharacterData.instance;
		// Before the session is initialized, tag 1000 holds the request until loading ends and
		// then prompts.
		if(session.initialized){
			promptPlayer(code,name);
		}else{
			openDialog(1000).userData = new Object[]{new Integer(code),name};
			session.requestLoad();
		}
		layout();
	}
	/**
	 * コンストラクタ. 確認ダイアログ(200)を表示する.
	 */
	public PlayerDialog(int code,String name,String warning){
		session = CharacterData.instance;
		final Button2 conf = UiFactory.createWarningLabel(200,this,StringUtil.replace(MessageTable.get(374),
				"$Player",
				name));
		conf.modal = true;
		// Confirming this tag 200 window reaches handleResult with this code and name.
		conf.userData = new Object[]{new Integer(code),name};
		layout();
	}
	/**
	 * コンストラクタ.
	 */
	public PlayerDialog(ActionSource parent,int type,boolean newgame){
		// Mode 1 makes confirming a listed player return it in selectedId and selectedName; other
		// modes open the removal commands.
		mode = type;
		session = CharacterData.instance;
		freshStart = newgame;
		showStart();
		layout();
		parent.addChild(this);
	}
	/**
	 * コンストラクタ. 種別に応じたメッセージを表示する.
	 */
	public PlayerDialog(String name,int error){
		session = CharacterData.instance;
		// Error 0 to 5 pick the message, 3 and 4 sharing one; any other value shows the default
		// text.
		final Button2 err =
		(error == 0?
			showMessage(
					StringUtil.replace(MessageTable.get(375),
					"$Player",
					name))
			:error == 1?
				showMessage(
					StringUtil.replace(MessageTable.get(376),
					"$Player",
					name))
				:error == 2?
					showMessage(
						StringUtil.replace(MessageTable.get(378),
						"$Player",
						name))
					:error == 3?
						showMessage(
							StringUtil.replace(MessageTable.get(380),
							"$Player",
							name))
						:error == 4?
							showMessage(
								StringUtil.replace(MessageTable.get(380),
								"$Player",
								name))
							:error == 5?
								showMessage(
									MessageTable.get(381)
									)
								:
									showMessage(
										StringUtil.replace(MessageTable.get(382),
										"$Player",
										name)
										)
		);
		err.modal = true;
		layout();
	}
	/**
	 * 指定タグのダイアログを開き、読み込みを要求する.
	 */
	private Button2 openDialog(int code){
		// The tag decides what handleAction does with this label once session.loaded is true.
		final Button2 warn = UiFactory.createLabel(code,this,
				MessageTable.get(383));
		warn.layout();
		session.requestLoad();
		return warn;
	}
	/**
	 * 指定したプレイヤーを組み入れるか否かを確認する.
	 */
	private void promptPlayer(int code,
			String id){
		final int playerCount = session.count;
		final int maxPlayers = 150;
		Button2 conf = null;
		// Below the cap of 150, or while the session is not loaded, tag 100 asks for confirmation;
		// otherwise tag 300 opens instead.
		if(!session.loaded || playerCount < maxPlayers)
			conf = UiFactory.createWarningLabel(100,this,
					StringUtil.replace(MessageTable.get(373),
							"$Player",
							id));
		else
			conf = UiFactory.createCenteredLabel(300,this,
					StringUtil.replace(MessageTable.get(377),
							"$Player",
							id));
		conf.modal = true;
		// Every tag that carries a player stores it as {Integer code, name}, which handleResult
		// and handleAction unpack by index.
		conf.userData = new Object[]{new Integer(code),id};
		layout();
	}
	/**
	 * プレイヤーを記録する.
	 */
	private void addPlayer(int code,
			String id){
		// The cap is checked again at the moment of adding, and a failed session.add shows its own
		// message.
		if(session.count >= 150){
			showMessage(
					MessageTable.get(379)
			);	// alert
		}
		else if(!session.add(code,id)){
			showMessage(
					MessageTable.get(398)
			);	// alert
		}
	}
	/**
	 * 確認ダイアログ(200)の結果を処理する.
	 */
	private void handleResult(Component dialog200){
		// The tag 200 window is removed first; result 0 means it was accepted, and other results
		// just close it.
		UiFactory.removeTopChild(this);
		final int op = ((Button2) dialog200).result;
		if(op == 0){
			final int code = ((Integer)
					((Object[])(Object[]) dialog200.userData)[0]
			).intValue();
			final String id =
				(String)
						((Object[])(Object[]) dialog200.userData)[1];
			if(!session.initialized){
				openDialog(1100).userData = new Object[]{new Integer(code),
					id};
				session.requestLoad();
			}else{
				addPlayer(code,id);
			}
		}
	}
	/**
	 * ダイアログに登録済プレイヤーの一覧を展開する.
	 */
	private void populateList(){
		menu = new CharacterListPanel(session);
		menu.setListener((ActionListener) this);
		menu.id = 30;
		addChild(menu);
		for(int index = 0;index < session.count;index++){
			final String listing = StringUtil.fitWidth(session.names[index],12);
			// Each button keeps the player code, not the list position; names are fitted to width
			// 12.
			UiFactory.addButton(0,menu,listing).userData = new Integer(session.codes[index]);
		}
		menu.layout();
	}
	/**
	 * メッセージを表示する.<br>
	 * タグ1のラベルを this を親にして作成する.<br>
	 * @return 作成したダイアログ
	 */
	Button2 showMessage(String msg){
		final Button2 messageBox = UiFactory.createCenteredLabel(1,this,msg);
		messageBox.layout();
		return messageBox;
	}
	/**
	 * 子からの通知を受け取る.
	 */
	@Override
	public void onChildEvent(Component composer,
			int cancel,int result){
		if(composer instanceof CharacterListPanel
				&& cancel == 5){
			host.removeChild((Component) this);
		}
	}
	/**
	 * イベント処理.
	 */
	@Override
	public void handleAction(){
		final FrameInfo input = FrameInfo.instance;
		Component selected = null;
		if((selected = getFocused()) != null){
			if(selected.id == 1
					&& input.isConfirmPressed()){
				UiFactory.removeTopChild(PlayerDialog.this);
			}else if(selected.id == 11
					&& input.isCancelPressed()){
				UiFactory.removeTopChild(this);
			}else if(selected.id == 11
					&& input.isConfirmPressed()){
				showStart();
			}else if(selected.id == 20
					&& session.loaded){
				setReady();
				UiFactory.removeTopChild(this);
				// A fresh start with an empty roster shows a message instead of an empty list.
				if(freshStart && session.count == 0){
					showMessage(MessageTable.get(384));
				}
				else{
					populateList();
				}
			}else if(selected.id == 30
					&& input.isCancelPressed()){
				selected.hide();
			}else if(selected.id == 30
					&& input.isConfirmPressed()){
				Component entry= UiFactory.getSelected((SelectList) selected);
				if(mode == 1){
					if(entry != null){
						final int id = (Integer)entry.userData;
						final int index = StringUtil.indexOf(
								session.codes,0,session.count,id
								);
						// The list position is found from the code; unless allowBlank, a player
						// with an empty details entry cannot be picked.
						if(!allowBlank && 0 == session.details[index].length()){
							showMessage(MessageTable.get(389));
						}
						else{
							// selectedId receives the player code, not the list position.
							selectedId = id;
							selectedName = session.names[index];
							UiFactory.removeTopChild(this);
						}
					}
				}else{
					if(entry != null){
						// The command window opens next to the entry, offset by its height on both
						// axes, and carries the player code on to tags 41 and 50.
						final SelectList commands = UiFactory.createWindow(
								40,this,0,
								entry.screenX + entry.height,
								entry.screenY + entry.height
						);
						UiFactory.addButton(41,commands,MessageTable.get(390));
						commands.dismiss();
						commands.userData = entry.userData;
					}
				}
			}else if(selected.id == 40
					&& input.isCancelPressed()){
				// The command window is the last child, so removing it hands the keys back to the
				// list.
				removeChild(
						getChild(childCount() - 1));
				menu.activate();
			}else if(selected.id == 40
					&& input.isConfirmPressed()){
				final Component option =
					UiFactory.getSelected((SelectList) selected);
				if(option.id == 41){
					removeChild(
							getChild(childCount() - 1));
					UiFactory.createWarningLabel(50,this,
							MessageTable.get(391)
					).userData = selected.userData;
				}
			}else if(selected.id == 50
					&& input.isConfirmPressed()){
				// Result 0 is yes; the confirm window is removed whatever the answer.
				final boolean yes = ((Button2) selected).result == 0;
				final int id = ((Integer) ((Button2) selected).userData).intValue();
				removeChild(getChild(childCount() - 1));
				if(yes){
					// A non-null operation is polled by tag 60; null closes the list and shows a
					// message.
					if((pending = session.remove(id)) != null){
						UiFactory.createLabel(60,this,
								MessageTable.get(392));
					}
					else{
						if(menu != null){
							menu.close();
							UiFactory.removeTopChild(this);
							menu = null;
						}
						showMessage(MessageTable.get(393));
					}
				}
			}else if(selected.id == 60
					&& pending.isDone()){
				// pending is non-null here, since a tag 60 label is created only after
				// session.remove returned an operation; result 0 also closes the list beneath and
				// reopens the start label, which requests a new load.
				UiFactory.removeTopChild(this);
				if(pending.getResult() == 0){
					UiFactory.removeTopChild(this);
					showStart();
				}else{
					showMessage(MessageTable.get(394));
				}
				pending = null;
			}else if(selected.id == 100
					&& input.isConfirmPressed()){
				// Result 0 is passed to register as its go-on flag; a non-null operation selects
				// the player and is polled by tag 110.
				final boolean goOn = ((Button2) selected).result == 0;
				final int code = ((Integer)
						((Object[])(Object[]) selected.userData)[0]
				).intValue();
				final String id =
					(String)
							((Object[])(Object[]) selected.userData)[1];
				UiFactory.removeTopChild(this);
				pending = session.register(code,id,goOn);
				if(pending != null){
					session.select(code);
					UiFactory.createLabel(110,this,
							MessageTable.get(395));
				}
				else{
					showMessage(MessageTable.get(396));
				}
			}else if(selected.id == 110
					&& pending.isDone()){
				UiFactory.removeTopChild(this);
				if(pending.getResult() == 0){
					showMessage(MessageTable.get(397));
				}else{
					showMessage(MessageTable.get(398));
				}
				pending = null;
			}else if(selected.id == 300
					&& input.isConfirmPressed()){
				final int code = ((Integer)
						((Object[])(Object[]) selected.userData)[0]
				).intValue();
				final String id =
					(String)
							((Object[])(Object[]) selected.userData)[1];
				UiFactory.removeTopChild(this);
				// Registers without keeping the returned operation, so pending is cleared straight
				// away.
				session.register(code,id,true);
				pending = null;
				session.select(code);
			}else if(selected.id == 1000
					&& session.loaded){
				setReady();
				final int code = ((Integer)
						((Object[])(Object[]) selected.userData)[0]
				).intValue();
				final String id =
					(String)
							((Object[])(Object[]) selected.userData)[1];
				UiFactory.removeTopChild(this);
				promptPlayer(code,id);
			}else if(selected.id == 1100
					&& session.loaded){
				setReady();
				final int code = ((Integer)
						((Object[])(Object[]) selected.userData)[0]
				).intValue();
				final String id =
					(String)
							((Object[])(Object[]) selected.userData)[1];
				UiFactory.removeTopChild(this);
				addPlayer(code,id);
			}else if(selected.id == 200
					&& input.isConfirmPressed()){
				handleResult(
						selected);
			}else{
				super.handleAction();
			}
		}
		// Runs after every branch, so closing the last window ends the dialog.
		if(childCount() == 0){
			host.removeChild((Component) this);
		}
	}
	/**
	 * A window the dialog puts in (its list, a command window, a message) takes the keys.
	 */
	@Override
	public void addChild(Component child){
		super.addChild(child);
		child.focusable = true;
		child.activate();
	}
	void showStart(){
		openDialog(20);
	}
	void setReady(){
		session.initialized = true;
	}
	CharacterListPanel menu;
	public int selectedId;
	public String selectedName;
	/**
	 * Operation returned by session.remove or session.register, read by tags 60 and 110.
	 */
	BattleState pending;
	public boolean allowBlank = false;
	CharacterData session;
	int mode;
	public boolean freshStart;
}
