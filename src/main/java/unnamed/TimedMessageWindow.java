/*
 * Shows a message with a countdown row appended as its last line. timeLeft is reset to timeLimit
 * on each show and drops by AdManager.frameRate on each updateTimer call. At zero the window fires
 * event 7 and closes; a cancel press plays a sound, restores the limit, fires event 4 and closes.
 * setLines must run before the first paint, because paintFrame rewrites the last entry of the
 * array that setLines builds.
 */
package unnamed;

public class TimedMessageWindow extends TextLabel {
    // 表示中のメッセージ行配列
    private String[] messageLines;

    // フォーマット文字列配列（残り時間表示用）
    private String[][] timeFormats = UiStringTable.getTable(30);

    // 残り時間と初期値
    public int timeLeft;
    public int timeLimit;

    // 残り時間付きテキスト表示ウィンドウ
    public TimedMessageWindow(int startTime, Context2 context) {
        super(context);
        align = 1;
        timeLeft = startTime;
        timeLimit = startTime;
    }

    // 単一メッセージ設定
    @Override
    public void setText(String text) {
        setLines(new String[]{text});
    }

    // 複数行メッセージ設定（残り時間行を末尾に追加）
    @Override
    public void setLines(String[] lines) {
        // 残り時間行分の配列を用意
        messageLines = new String[lines.length + 1];

        // 元メッセージを先に入れる
        for (int i = 0; i < lines.length; i++) {
            // The caller's lines are copied in front, and the extra last slot is kept for the time
            // row.
            messageLines[i] = lines[i];
        }

        // 残り時間行を数値入りで生成
        int timeSec = timeLeft / AdManager.frameRate / 10;
        // Japanese puts the number between the two format pieces; other languages join the pieces
        // and replace "XX", so timeSec 12 gives "12" in place of "XX".
        String timeText = LocaleSettings.getLanguageCode().equals("jp")
            ? timeFormats[0][0] + timeSec + timeFormats[0][1]
            : StringUtil.replace(timeFormats[0][0] + timeFormats[0][1], "XX", String.valueOf(timeSec));

        messageLines[messageLines.length - 1] = timeText;

        super.setLines(messageLines);
    }

    // 描画時に残り時間だけ更新してから本体描画
    @Override
    protected void paintFrame(Graphics g) {
        // Each paint recomputes the seconds as timeLeft / 1000, so 4500 shows 4, and only the last
        // row is overwritten.
        int timeSec = timeLeft / 1000;

        if (LocaleSettings.getLanguageCode().equals("jp")) {
            messageLines[messageLines.length - 1] = timeFormats[0][0] + timeSec + timeFormats[0][1];
        } else {
            String replaced = StringUtil.replace(timeFormats[0][0] + timeFormats[0][1],
                                                    "XX", String.valueOf(timeSec));
            messageLines[messageLines.length - 1] = replaced;
        }

        super.setLines(messageLines);
        super.paintFrame(g);
    }

    // 表示開始時に残り時間リセット
    @Override
    public void onShow() {
        timeLeft = timeLimit;
        super.onShow();
    }

    // 残り時間更新と入力判定
    @Override
    protected void updateTimer() {
        timeLeft -= AdManager.frameRate;
        // Clamped so timeLeft never goes below 0.
        if (timeLeft < 0) timeLeft = 0;

        // 時間切れ時は閉じる
        if (timeLeft <= 0 && getPhase() == 0) {
            fireEvent(7, 0);
            close();
        }
        // キャンセル/バックでリセット
        else if (FrameInfo.current.isCancelPressed() ||
                 FrameInfo.current.isCancelPressed()) {
            SoundPlayer2.instance.play("se_cancel1");
            timeLeft = timeLimit;
            fireEvent(4, 0);
            close();
        }
    }
}
