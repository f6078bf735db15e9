/*
 * Maps a numeric message id to user-facing text in one of several languages, using a fixed
 * two-dimensional table whose rows are languages and whose columns are message ids. Callers
 * normally go through getString, which asks LocaleSettings for the current language index and
 * passes it with the id to GetStringForLocale, which does the actual table lookup. Because the
 * table is static and final and no method writes to it, lookups need no setup and no call order.
 */
package unnamed;

/**
 * Holds no instance state, so both lookups are called statically.
 */
public class LocalizedStrings2
{
	/**
	 * Row index is the language, column index is the message id. Every row has the same length and
	 * the same ordering, so an id means the same message in each row. For example, id 24 in row 1
	 * yields "A screenshot has been saved." and the entry at the same position in row 0 is the
	 * Japanese equivalent. Rows 3 and 4 repeat the text of row 0. Some entries contain the tokens
	 * $Path or $FName, which are returned unchanged because no method here substitutes them.
	 * Adding a message therefore means appending to every row at the same position.
	 */
	private static final String		MESSAGES[][] = {
		{	"決定", "終了しますか？", "オン", 
			"ダウンロードに失敗しました", "ディスプレイコネクション作成失敗:", "ディスプレイコネクション作成失敗:",
			"ディスプレイコネクション初期化失敗:", "コンフィグ設定失敗:", "レンダリングコンテキスト作成失敗:", "サーフェイス作成失敗:", 
			"レンダリングコンテキストとの結びつけ失敗:", "レンダリングコンテキストの解放失敗:", 
			"画面選択", "縦画面", "横画面", 
			"Googleアカウントが取得できませんでした。\n※アプリを終了します。", "利用するGoogleアカウントを選択して下さい", "通知情報が届きました",
			"アプリ名", "通知情報の説明文", "アプリのバージョンが最新ではありません\n最新のものに更新してください",
			"フォルダ[$Path]が作成できませんでした。", "すでにファイル[$FName]が存在します。",
			"ファイル[$FName]が作成できませんでした。", "スクリーンショットを保存しました。", "起動できるメーラーが存在しません。",
			"１/あ", "２/か", "３/さ", "４/た", "５/な", "６/は", "７/ま", "８/や", "９/ら", "０/わ", "UI設定", "＊/゛゜", "＃", "SS",
			"タッチ設定", "表示", "非表示", "反応なし", "シングルタップ", "ダブルタップ",
			"基準dpi", "決定／クリアボタン表示", "決定タップ動作", "決定タップ受付時間", "決定タップ受付距離", "方向キー判定距離",
			"上下方向判定角度範囲", "左右方向判定角度範囲", "方向キー判定ライン描画", "ファイル名", "スクリーンショット保存",
			"保存", "取消", "ダウンロード中です", "ゲームメンテナンス中です\nアプリを終了します",
			"カメラ回転量分割数", "アプリ更新へ"
		 },
		{	"Confirm", "End?", "On", 
			"Download failed", "Failed to establish display connection:", "Failed to establish display connection:",
			"Failed to initialize display connection:", "Configuration failed:", "Failed to create rendering context:", "Surface creation failed:", 
			"Failed to link rendering context", "Failed to release rendering context", 
			"Screen Select", "Vertical View", "Horizontal View", 
			"Unable to find a Google account.\nthe ※ application is finished", "Please select the Google account you would like to use", "You have received a new notification",
			"Application Name", "Notification Data", "Newer version is available\nPlease update to the latest version",
			"Unable to create the folder [$Path].", "A file named [$FName] already exists.",
			"Unable to create the file [$FName].", "A screenshot has been saved.", "No launchable mailer found.",
			"1/@", "2/abc", "3/def", "4/ghi", "5/jkl", "6/mno", "7/pqrs", "8/tuv", "9/wxyz", "0/Del", "UI Settings", "＊/゛゜", "＃", "SS",
			"Touch Settings", "Display", "Hide", "No Response", "Single Tap", "Double Tap",
			"基準dpi", "決定／クリアボタン表示", "決定タップ動作", "決定タップ受付時間", "決定タップ受付距離", "方向キー判定距離",
			"上下方向判定角度範囲", "左右方向判定角度範囲", "方向キー判定ライン描画", "File Name", "Save Screenshot",
			"Save", "Delete", "Downloading…", "The game is under maintenance\nThe app will now exit",
			"カメラ回転量分割数", "Update app"
		 },
		{	"确定", "是否退出天空轨迹", "开",
			"下载失败", "显示连接作成失败", "显示连接作成失败", 
			"显示连接初始化失败", "设定配置失败", "环境背景读取失败", "容貌作成失败", 
			"环境背景连接失败", "环境背景解放失败", 
			"画面选择", "竖版", "横版", 
			"取得Google账户失败。\n※程序结束。", "请选择使用的Google账户", "你有新消息",
			"应用名称", "通知说明", "您的版本过旧，请更新最新版本",
			"无法创建文件夹[$Path]", "文件夹[$FName]已存在", "无法创建文件夹[$FName]","截图已保存",
			"没有可以启动的程序",
			"1/@", "2/abc", "3/def", "4/ghi", "5/jkl", "6/mno", "7/pqrs", "8/tuv", "9/wxyz", "0/Del", "UI设定", "＊/゛゜", "＃", "截图",
			"触屏设置", "显示", "隐藏", "没有响应", "单击", "双击",
			"标准dpi", "确定/清除键表示", "确定触屏动作", "确定触屏判定时间", "确定触屏判定距离", "方向键判定距离",
			"上下方向判定角度范围", "左右方向判定角度范围", "方向键判定标准线", "文件夹名", "保存截图",
			"保存", "取消", "下载中", "系统正在维护中，游戏将被退出",
			"カメラ回転量分割数", "进行更新"
		 },
		{	"決定", "終了しますか？", "オン",
			"ダウンロードに失敗しました", "ディスプレイコネクション作成失敗:", "ディスプレイコネクション作成失敗:",
			"ディスプレイコネクション初期化失敗:", "コンフィグ設定失敗:", "レンダリングコンテキスト作成失敗:", "サーフェイス作成失敗:", 
			"レンダリングコンテキストとの結びつけ失敗:", "レンダリングコンテキストの解放失敗:", "画面選択", "縦画面", "横画面", 
			"Googleアカウントが取得できませんでした。\n※アプリを終了します。", "利用するGoogleアカウントを選択して下さい", "通知情報が届きました",
			"アプリ名", "通知情報の説明文", "アプリのバージョンが最新ではありません\n最新のものに更新してください",
			"フォルダ[$Path]が作成できませんでした。", "すでにファイル[$FName]が存在します。",
			"ファイル[$FName]が作成できませんでした。", "スクリーンショットを保存しました。", "起動できるメーラーが存在しません。",
			"１/あ", "２/か", "３/さ", "４/た", "５/な", "６/は", "７/ま", "８/や", "９/ら", "０/わ", "UI設定", "＊/゛゜", "＃", "SS",
			"タッチ設定", "表示", "非表示", "反応なし", "シングルタップ", "ダブルタップ",
			"基準dpi", "決定／クリアボタン表示", "決定タップ動作", "決定タップ受付時間", "決定タップ受付距離", "方向キー判定距離",
			"上下方向判定角度範囲", "左右方向判定角度範囲", "方向キー判定ライン描画", "ファイル名", "スクリーンショット保存",
			"保存", "取消", "ダウンロード中です", "ゲームメンテナンス中です\nアプリを終了します",
			"カメラ回転量分割数", "アプリ更新へ"
		},
		{	"決定", "終了しますか？", "オン",
			"ダウンロードに失敗しました", "ディスプレイコネクション作成失敗:", "ディスプレイコネクション作成失敗:",
			"ディスプレイコネクション初期化失敗:", "コンフィグ設定失敗:", "レンダリングコンテキスト作成失敗:", "サーフェイス作成失敗:", 
			"レンダリングコンテキストとの結びつけ失敗:", "レンダリングコンテキストの解放失敗:", "画面選択", "縦画面", "横画面", 
			"Googleアカウントが取得できませんでした。\n※アプリを終了します。", "利用するGoogleアカウントを選択して下さい", "通知情報が届きました",
			"アプリ名", "通知情報の説明文", "アプリのバージョンが最新ではありません\n最新のものに更新してください",
			"フォルダ[$Path]が作成できませんでした。", "すでにファイル[$FName]が存在します。",
			"ファイル[$FName]が作成できませんでした。", "スクリーンショットを保存しました。", "起動できるメーラーが存在しません。",
			"１/あ", "２/か", "３/さ", "４/た", "５/な", "６/は", "７/ま", "８/や", "９/ら", "０/わ", "UI設定", "＊/゛゜", "＃", "SS",
			"タッチ設定", "表示", "非表示", "反応なし", "シングルタップ", "ダブルタップ",
			"基準dpi", "決定／クリアボタン表示", "決定タップ動作", "決定タップ受付時間", "決定タップ受付距離", "方向キー判定距離",
			"上下方向判定角度範囲", "左右方向判定角度範囲", "方向キー判定ライン描画", "ファイル名", "スクリーンショット保存",
			"保存", "取消", "ダウンロード中です", "ゲームメンテナンス中です\nアプリを終了します",
			"カメラ回転量分割数", "アプリ更新へ"
		}
	};

	/**
	 * Resolves the id against whatever row LocaleSettings currently reports, so the same id can
	 * return different text if that index changes between calls.
	 */
	public static String getString( int str_id )
	{
		// The language index is read on every call rather than cached, so a language change takes
		// effect on the next lookup.
		return GetStringForLocale( str_id, LocaleSettings.getLanguageIndex() );
	}
	/**
	 * Looks up a message in an explicitly chosen row, bypassing the current language setting.
	 */
	public static String GetStringForLocale( int str_id, int locale )
	{
		// Performs no bounds checks, so a negative value or a value past the table's size for
		// either locale or str_id throws ArrayIndexOutOfBoundsException instead of falling back to
		// another language.
		return MESSAGES[locale][str_id];
	}
}
