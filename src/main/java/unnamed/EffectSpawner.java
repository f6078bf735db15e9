package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One exchange with the game server, run as a task of the session: kind says which block its
 * handler writes into the request and reads from the answer. The first update posts the block to
 * the game server (AuthSession.gs1Url, the character's id on the request as ?id=N) and reads the answer's block; the event
 * log's (EventLog) is posted instead on each update while the log holds entries. A request with a state
 * (BattleState) is done once its answer is read (status -1 when the server could not be reached):
 * it then leaves the session.
 */
public class EffectSpawner extends CommandItem implements Task, Saveable {
    public final int kind;
    public final Object handler;
    public final BattleState state;
    public final Object arg;
    private boolean answered;
    private boolean sent;

    public EffectSpawner(int kind, Object handler) {
        this(handler instanceof BattleState ? (BattleState) handler : null, kind, handler, null);
    }

    public EffectSpawner(BattleState state, int kind, Object handler, Object arg) {
        this.state = state;
        this.kind = kind;
        this.handler = handler;
        this.arg = arg;
    }

    /** Writes the handler's block of the request. */
    public void writeState(DataOutput out) throws IOException {
        Object h = this.handler;
        if (h instanceof Command) {
            ((Command) h).write(out);
        } else if (h instanceof EffectEvent) {
            EffectEvent e = (EffectEvent) h;
            QuestState.writeHeader(out, 0x400 + this.kind);
            out.writeInt(e.id);
            out.writeByte(e.kind);
            out.writeInt(e.value1);
            out.writeInt(e.value2);
            out.writeInt(e.value3);
            QuestState.writeFooter(out);
        } else if (h instanceof ShopSession) {
            ((ShopSession) h).writeRequest(this.kind, this.arg, out);
        } else if (h instanceof ItemData) {
            if (this.kind == 0x11) {
                ((ItemData) h).writeNamed(out, (String) this.arg);
            } else {
                ((ItemData) h).writeEmpty(out);
            }
        } else if (h instanceof PartyManager) {
            ((PartyManager) h).writeCreate(out);
        } else if (h instanceof SaveState) {
            if (this.kind == 8) {
                ((SaveState) h).writeCheckpoint(out);
            } else {
                ((SaveState) h).writeSnapshot(out);
            }
        } else if (h instanceof TitleScene) {
            ((TitleScene) h).writeState(out);
        } else if (h instanceof EventLog) {
            ((EventLog) h).writeLog(out);
        } else if (h instanceof Battle && this.kind == Battle2.RESULT_KIND) {
            ((Battle2) h).writeResult(out);
        } else if (h instanceof Battle) {
            ((Battle) h).writeTurn(out, (Minion) this.arg);
        } else if (h instanceof ChatSender) {
            ((ChatSender) h).write(out, (Object[]) this.arg);
        } else if (h instanceof GameSession) {
            ((GameSession) h).writeStore(this.kind, out);
        } else if (h instanceof CharacterData) {
            ((CharacterData) h).write(out, (int[]) this.arg);
        } else if (h instanceof StageData) {
            ((StageData) h).write(out, (int[]) this.arg);
        }
    }

    /** Reads the handler's block of the answer; a request with a state is then done. */
    public boolean readState(DataInputStream in) throws IOException {
        Object h = this.handler;
        boolean result = false;
        if (h instanceof Command) {
            result = ((Command) h).read(in);
        } else if (h instanceof EffectEvent) {
            QuestState.readHeader(in, 0x400 + this.kind);
            int status = QuestState.readCode(in);
            QuestState.readFooter(in);
            ((EffectEvent) h).apply(status);
            Settings.instance.requestUpdate(); // the field's sync reads the party the event changed
        } else if (h instanceof ShopSession) {
            result = ((ShopSession) h).readAnswer(this.kind, this.state, in);
        } else if (h instanceof ItemData) {
            if (this.kind == 0x11) {
                result = ((ItemData) h).readResult(this.state, in);
            } else {
                result = ((ItemData) h).readDetail(this.state, in);
            }
        } else if (h instanceof PartyManager) {
            result = ((PartyManager) h).readCreateReply(this.state, in);
        } else if (h instanceof SaveState) {
            result = this.kind == 8 ? ((SaveState) h).readCheckpoint(in) : ((SaveState) h).readSnapshot(in);
        } else if (h instanceof TitleScene) {
            result = ((TitleScene) h).readEquip(in);
        } else if (h instanceof EventLog) {
            result = ((EventLog) h).readLog(in);
        } else if (h instanceof Battle && this.kind == Battle2.RESULT_KIND) {
            result = ((Battle2) h).readResult(this.state, in);
        } else if (h instanceof Battle) {
            result = ((Battle) h).readTurn(this.state, (Minion) this.arg, in);
        } else if (h instanceof ChatSender) {
            result = ((ChatSender) h).read(this.state, in);
        } else if (h instanceof GameSession) {
            result = ((GameSession) h).readStore(this.kind, this.state, in);
        } else if (h instanceof CharacterData) {
            result = ((CharacterData) h).read(this.state, in);
        } else if (h instanceof StageData) {
            result = ((StageData) h).read(this.state, in);
        }
        this.answered = true;
        return result;
    }

    /** Sends the request once (the event log's while it holds entries); a request with a state leaves the session once it is answered. */
    public void update(AdManager manager) {
        if (this.handler instanceof EventLog ? ((EventLog) this.handler).count > 0 : !this.sent) {
            this.sent = true;
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                writeState(new DataOutputStream(bytes));
                if (bytes.size() > 0) {
                    byte[] answer = HttpClient2.request(AuthSession.gs1Url + "?id=" + Config.instance.userId, bytes.toByteArray());
                    readState(new DataInputStream(new ByteArrayInputStream(answer)));
                }
            } catch (IOException e) {
                ErrorLog.log("exchange " + this.kind, e);
                if (this.state != null && !this.state.isDone()) {
                    this.state.apply(-1);
                }
                this.answered = true;
            }
        }
        if (this.answered && this.state != null) {
            Settings.instance.unregister(this);
        }
    }

    public void dispose() {
    }
}
