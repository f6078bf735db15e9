/*
 * Holds every user-facing message in a table indexed first by language and then by message number.
 * It returns one entry, either for a given language or for the current one reported by
 * LocaleSettings. Callers such as ErrorDisplayTask, RegisterLinkTask and StartupTask pass fixed
 * message numbers, so every row must keep the same message order.
 */
package unnamed;

public class LocalizedStrings
{
	/**
	 * Five rows of 43 messages each: row 0 is Japanese, row 1 English, row 2 Chinese, and rows 3
	 * and 4 repeat row 0. A message number means the same thing in every row; for example, 6 is
	 * the system initialization error and 7 the server maintenance notice. A new message must
	 * therefore go at the same position in all five rows.
	 */
	private static final String[][] strings = {
	    {
	      "失敗", "正常", "男", "女", "その他", "合計", "システム初期化エラー", "サーバーメンテナンス中です", "ディスプレイコネクション作成失敗:", "Googleアカウントが取得できません", "利用するGoogleアカウントを選択して下さい", "ゲーム起動中", "開始設定", "縦画面", "横画面", "Googleアカウント認証できませんでしたので終了します。", "認証に失敗しました", "※再確認後もログイン出来ない場合は、公式サイトのお知らせを御覧ください。", "公式サイトへ", "再認証", "公式サイトをブラウザで開きます。", "※アプリは終了します", "はい", "いいえ", "USBデバッグが有効になっています。\n無効にしてから起動してください。\n※アプリを終了します。", "開始", "FPS", "Sleep補正(%)", "画面の向き", "ポータルサイトへ", "接続先設定", "文字コード設定", "マーケット", "バージョン", "解像度", "フォントサイズ", "アップスケーリング", "デバッグモード", "日本", "米国", "中国", "韓国", "台湾" },
	    
	    {
	      "Failed", "Normal", "Male", "Female", "Other", "Total", "System initialization error", "The server is under maintenance", "Failed to establish display connection:", "Unable to find a Google account", "Please select the Google account", "Launching game…", "Initial Settings", "Vertical View", "Horizontal View", "Unable to authenticate Google account. Now closing.", "I failed in the certification", "※ When I cannot log in after reconfirmation, look at the news of the official site.", "To the official site", "The re-certification", "I open the official site by a browser.", "the ※ application is finished", "Yes", "No", "USB debugging becomes effective.\nPlease start after invalidating it.\n※ I finish application.", "Start", "FPS", "Sleep(%)", "Orientationed", "Portal", "Connection", "Charset", "Market", "Version", "Resolution", "FontSize", "UpScaling", "DebugMode", "Japan", "UK", "China", "Korea", "Taiwan" },
	    
	    {
	      "失败", "正常", "男", "女", "其他", "合计", "系统初始化错误", "服务器维护中", "显示连接作成失败", "取得Google账户失败", "请选择使用的Google账户", "游戏启动中", "初始化设定", "竖版", "横版", "无法认证Google账户自动结束", "认证失败", "再次确认后依然无法登陆时，请查看官网的通知", "进入官网", "再次认证", "用浏览器进入官网", " ※应用结束", "是", "否", "USB DEBUG启动中\n请关闭DEBUG再启动\n※程序将结束", "开始", "FPS", "睡眠补正(%)", "画面方向", "官网", "设定连接目标", "设定文字代码", "平台", "版本", "Resolution", "FontSize", "UpScaling", "DebugMode", "日本", "英国", "中国", "韩国", "台湾" },
	    
	    { "失敗", "正常", "男", "女", "その他", "合計", "システム初期化エラー", "サーバーメンテナンス中です", "ディスプレイコネクション作成失敗:", "Googleアカウントが取得できません", "利用するGoogleアカウントを選択して下さい", "ゲーム起動中", "開始設定", "縦画面", "横画面", "Googleアカウント認証できませんでしたので終了します。", "認証に失敗しました", "※再確認後もログイン出来ない場合は、公式サイトのお知らせを御覧ください。", "公式サイトへ", "再認証", "公式サイトをブラウザで開きます。", "※アプリは終了します", "はい", "いいえ", "USBデバッグが有効になっています。\n無効にしてから起動してください。\n※アプリを終了します。", "開始", "FPS", "Sleep補正(%)", "画面の向き", "ポータルサイトへ", "接続先設定", "文字コード設定", "マーケット", "バージョン", "解像度", "フォントサイズ", "アップスケーリング", "デバッグモード", "日本", "米国", "中国", "韓国", "台湾" },
	    
	    { "失敗", "正常", "男", "女", "その他", "合計", "システム初期化エラー", "サーバーメンテナンス中です", "ディスプレイコネクション作成失敗:", "Googleアカウントが取得できません", "利用するGoogleアカウントを選択して下さい", "ゲーム起動中", "開始設定", "縦画面", "横画面", "Googleアカウント認証できませんでしたので終了します。", "認証に失敗しました", "※再確認後もログイン出来ない場合は、公式サイトのお知らせを御覧ください。", "公式サイトへ", "再認証", "公式サイトをブラウザで開きます。", "※アプリは終了します", "はい", "いいえ", "USBデバッグが有効になっています。\n無効にしてから起動してください。\n※アプリを終了します。", "開始", "FPS", "Sleep補正(%)", "画面の向き", "ポータルサイトへ", "接続先設定", "文字コード設定", "マーケット", "バージョン", "解像度", "フォントサイズ", "アップスケーリング", "デバッグモード", "日本", "米国", "中国", "韓国", "台湾" }};
	
	  /**
	   * The language comes from LocaleSettings at call time, so the same number can give different
	   * text after that setting changes.
	   */
	  public static String getString(int i)
	  {
		    return getLocalizedString(i, LocaleSettings.getLanguageIndex());
	  }

	  /**
	   * A plain two-level array lookup with no bounds check, so a languageIndex outside 0–4 or a
	   * message number outside 0–42 throws ArrayIndexOutOfBoundsException. Example:
	   * getLocalizedString(7, 1) returns "The server is under maintenance".
	   */
	  public static String getLocalizedString(int i, int languageIndex)
	  {
		    return strings[languageIndex][i];
	  }
}
