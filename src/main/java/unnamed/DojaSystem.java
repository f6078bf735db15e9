/*
 * Android host for the game engine: one DojaSystem instance, created once by init, plugs Android
 * services, dialogs and in-app billing into GameEngine and answers its factory and platform calls.
 * init must run on a thread with a Looper, because its Handler is how every dialog and posted task
 * reaches that thread. The blocking helpers (showMessageDialog, showListDialog,
 * runOnUiThreadAndWait) post a task to that handler and wait on a CountDownLatch. The dialog
 * listeners or SyncRunnable count that latch down, so these helpers must be called from another
 * thread. In compact mode a native graphics library is loaded, and NativeGlesLoader decodes the
 * model bytes.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLU;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.galnenia.ASPurchase.BillingService;
import com.galnenia.installer.DownLoadController;
import com.nortedex.dojamodoki.AndroidDojaActivity;
import com.nortedex.dojamodoki.graphics.NativeCalclator;
import com.nortedex.dojamodoki.graphics.NativeGlesFigure;
import com.nortedex.dojamodoki.graphics.NativeGlesLoader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

public class DojaSystem extends GameEngine
{
	/**
	 * Replaced on each loadResource call; it is an empty archive when the resource id is 0.
	 */
	ResourceArchive resourceArchive;
	int bufferSize = 1*10000;
	HashMap entries = new HashMap<>();

	/**
	 * Must be assigned before init, which copies it into a system property; System.setProperty
	 * throws NullPointerException for a null value. The same holds for country.
	 */
	public static String platform;
	public static String country;
	/**
	 * init recomputes this from whether Build.DEVICE starts with "SC-0".
	 */
	public static boolean  isSc0Device=true;
	public static boolean musicEnabled = true;
	/**
	 * When true, init loads SafeNativeGraphics in compact mode whatever the device or API level.
	 */
	public static boolean forceSafeGraphics = false;
	
	public static PurchaseObserver purchaseObserver;
	public static BillingService billingService;
	
	/**
	 * init creates this on its calling thread, so it delivers every posted dialog and task to that
	 * thread's Looper.
	 */
	public static Handler handler;
	public static Activity activity;
	public static ActivityWebHost purchaseHelper;

	/**
	 * Blocks the caller until a dialog listener counts the latch down, then returns the code that
	 * listener stored; an interrupt just resumes the wait. Called on the handler's own thread it
	 * would never return, because the posted task cannot run while await holds that thread.
	 * MessageDialogTask.run overwrites the initial 1 before the dialog shows, so a cancel returns
	 * that task's default.
	 */
	static int showMessageDialog(DialogMessage req,String[] items)
	{
		int[] result = { 1 };
		CountDownLatch latch = new CountDownLatch(1);
		DojaSystem.handler.post(new MessageDialogTask(req,latch,items,result));
		while (true) {
			try {
				latch.await();
				return result[0];
			} catch (InterruptedException e) {
				continue;
			}
		}
	}

	/**
	 * Joins the UTF-16 surrogate pair at p and p+1 into one code point: it packs the low 10 bits
	 * of each and adds 0x10000. Example: 0xD83D and 0xDE00 give (0x3D<<10 | 0x200) + 0x10000 =
	 * 0x1F600. The chars are not checked to be surrogates, and p+1 must lie inside the string.
	 */
	public static int toCodePoint(String s,int p)
	{
		int h = s.charAt(p);
		int l = s.charAt(p+1);
		return ( ((h&0x03ff)<<10) | (l&0x03ff) ) + 0x10000;
	}

	DojaSystem(EngineOptions options)
	{
		super(options);
	}

	public static boolean launched = false;

	/**
	 * Casts the shared GameEngine instance, so it is null before init.
	 */
	public static DojaSystem getInstance()
	{
		return (DojaSystem)instance;
	}

	/**
	 * Once the instance is a DojaSystem, later calls return at once. Order matters: the properties
	 * are set first, the instance is created before the library choice reads its compactMode, and
	 * activity and handler are set before the billing objects receive them.
	 */
	public static void init(EngineOptions info,AndroidDojaActivity act) throws IOException
	{
		if(instance instanceof DojaSystem) return;

		System.out.println("AndroidDojaSystem.Init()");

		System.setProperty("microedition.platform","ap");
		System.setProperty("file.encoding","SJIS");
		System.setProperty("dojamodoki.isSmartPhone","true");
		System.setProperty("dojamodoki.isAndroid","true");
		System.setProperty("platform",platform);
		System.setProperty("country",country);

		System.setProperty("model",Build.MODEL);

		// The device id hash is computed only when none is cached in the activity's private
		// preferences. Each digest byte becomes two lowercase hex digits, and the result is stored
		// and exported as a system property. Any failure, such as a null device id, is printed,
		// and start-up continues with whatever hash was read.
		try {
			SharedPreferences prefs = act.getPreferences(act.MODE_PRIVATE);
			String imeiSum = prefs.getString("galnenia.user.imeisum", "");
			if(imeiSum.length()==0) {
				TelephonyManager tm = (TelephonyManager)act.getSystemService(Context.TELEPHONY_SERVICE);
				"".getBytes();
				String imei = tm.getDeviceId();
				byte[] sum = DigestFactory.getInstance("SHA-256").digest(imei.getBytes());
				for(int i=0;i<sum.length;i++) imeiSum += String.format("%02x",sum[i]);
				prefs.edit().putString("galnenia.user.imeisum", imeiSum).commit();
				System.out.println("IMEISUM:" + imeiSum);
				System.setProperty("galnenia.user.imeisum", imeiSum);
			}
			System.setProperty("galnenia.user.imeisum", imeiSum);
			System.out.println("IMEISUM2:" + imeiSum);
			System.setProperty("galnenia.user.imeisum", imeiSum);
		} catch(Exception e) {
			e.printStackTrace();
		}

		isSc0Device = (Build.DEVICE.startsWith("SC-0") ? true :false);
		instance = new DojaSystem(info);

		// Native graphics is used only in compact mode. The safe library is picked for listed
		// devices, for API level 12 and above, or when forced; otherwise the other library loads.
		// Example: a device whose Build.DEVICE is "x2" gets SafeNativeGraphics even on API 10.
		if(instance.compactMode) {
			if(nativeDeviceList.contains(Build.DEVICE) || supportsHoneycombMr1() || forceSafeGraphics)
				System.loadLibrary("SafeNativeGraphics");
			else
				System.loadLibrary("NativeGraphics");

			instance.assetLoader = new NativeCalclator();
		}

		activity = act;
		// new Handler() binds to the calling thread's Looper and throws if that thread has none.
		handler = new Handler();

		getInstance().renderState = new DisplaySize();
		getInstance().modelLookup = new FileStore();
		getInstance().marker = new SoundManager();
		getInstance().displayOptions = new TextureManager();
		getInstance().modelFactory = new NetworkManager();
		getInstance().protocolHandler = new ScratchPadStreamHandler();

		// アプリ内課金の設定
		purchaseHelper = new ActivityWebHost(activity, handler);
		// The billing objects share the activity and handler; if billing is unsupported this is
		// only logged and start-up continues.
		purchaseObserver = new PurchaseObserver();
		billingService = new BillingService();
		billingService.initialize(activity, handler, purchaseObserver);
		AppRegistry.register(purchaseHelper);

		if (!billingService.isBillingSupported()) {
			System.out.println("アプリ内課金不可");
		}

		// BuildFlags.altMode picks the start-up path, matching the class choice in
		// createEngineState.
		if(BuildFlags.altMode) GameStarter.start();
		else SystemInitializer.init();
	}

	public static void startActivityAndWait(Activity currentActivity, Intent intent) {
		currentActivity.startActivity(intent);

		// First waits up to 10 x 100 ms for a task based on the target. If none is found it returns;
		// otherwise it polls every 500 ms until that count changes.
		int prevCount = 0;
		for(int count=0; count<10; count++) {
			ActivityManager am = (ActivityManager)currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(Integer.MAX_VALUE);
			for(ActivityManager.RunningTaskInfo info:taskList) {
				// An implicit intent has a null component, which never equals a base activity, so
				// in that case the method returns after about one second.
				if(info.baseActivity.equals(intent.getComponent())) ++prevCount;
			}
			if(prevCount>0) break;
			try {
				Thread.sleep(100);
			} catch(InterruptedException e) {
			}
		}

		if(prevCount==0) return;
		while(true) {
			try {
				Thread.sleep(500);
			} catch(InterruptedException e) {
			}
			ActivityManager am = (ActivityManager)currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(Integer.MAX_VALUE);
			int count = 0;
			for(ActivityManager.RunningTaskInfo info:taskList) {
				if(info.baseActivity.equals(intent.getComponent())) ++count;
			}
			// The loop ends once the number of tasks based on the target differs from the count
			// seen at the start, for example when its task finishes.
			if(count!=prevCount) break;
		}
	}

	/**
	 * Blocks like showMessageDialog. It returns the index of the chosen item, or -1 on cancel,
	 * because the cancel listener leaves the result untouched.
	 */
	public static int showListDialog(String title, String[] items )
	{
		int[] result = { -1 };
		CountDownLatch latch = new CountDownLatch(1);
		DojaSystem.handler.post(new ListDialogTask(title,latch,items,result));
		while (true) {
			try {
				latch.await();
				return result[0];
			} catch (InterruptedException e) {
				continue;
			}
		}
	}

	public static void post(Runnable runnable)
	{
		handler.post(runnable);
	}

	/**
	 * Runs the task on the handler's thread and blocks until it finishes, then rethrows what it
	 * threw. An Error passes through unchanged. A RuntimeException, or an interrupt of the wait,
	 * is caught by the outer catch and rethrown wrapped in an Error.
	 */
	public static void runOnUiThreadAndWait(final Runnable realRunnable)
	{
		try {
			final Throwable[] e = new Throwable[1];
			e[0] = null;
			CountDownLatch latch = new CountDownLatch(1);
			DojaSystem.handler.post(new SyncRunnable(realRunnable,e,latch));
			latch.await();
			if(e[0]!=null) {
				if(e[0] instanceof Error) {
					throw (Error)e[0];
				} else {
					throw (RuntimeException)e[0];
				}
			}
		}catch(Exception e) {
			throw new Error(e);
		}
	}

	public static void logError(String msg,Throwable e)
	{
		showInfo(msg);
	}

	/**
	 * Shows a type-0 dialog with the default labels and blocks until it is dismissed.
	 */
	public static void showInfo(String msg)
	{
		DialogMessage core = new DialogMessage(0,"");
		core.setMessage(msg);
		showChoiceDialog(core);
	}

	/**
	 * exitApp kills the process, so nothing after this call runs.
	 */
	public static void fatalError(String msg)
	{
		showInfo(msg);
		getInstance().exitApp();
	}

	public static void showMessage(String msg,String[] items)
	{
		DialogMessage core = new DialogMessage(0,"");
		core.setMessage(msg);
		showMessageDialog(core,items);
	}

	/**
	 * Type 3 gives Yes and No buttons; this returns true only when show returns 4, the code
	 * YesClickListener stores.
	 */
	public static boolean confirm(String msg)
	{
		DialogMessage core = new DialogMessage(3,"");
		core.setMessage(msg);
		return core.show()==4;
	}

	/**
	 * Label order matters: MessageDialogTask reads index 0 for OK, 1 for Yes, 2 for No and 3 for
	 * the neutral button.
	 */
	static int showChoiceDialog(DialogMessage req)
	{
		String[] items = {"OK","YES","NO","CANCEL"};
		return showMessageDialog(req,items);
	}

	public static boolean supportsHoneycombMr1()
	{
		return Build.VERSION.SDK_INT >= 12;
	}

	public static String getDeviceModel()
	{
		return Build.MODEL;
	}

	/**
	 * Device codenames that init matches exactly, and case-sensitively, against Build.DEVICE.
	 */
	static String[] nativeDevices = {"l06c","picasso","ventana","sunfire","x2"};
	static String nativeDevicesCsv = "l06c,picasso,ventana,sunfire,x2";
	static StringTokenizer nativeDeviceTokens = new StringTokenizer(nativeDevicesCsv,",");
	static final List nativeDeviceList = Arrays.asList(nativeDevices);

	@Override
	public int queryCapability(DialogMessage dialog) {
		return showChoiceDialog(dialog);
	}
	
	@Override
	public FigureBase createEngineState(int id) {
		if(BuildFlags.altMode) {
			return id >= 0 ? new GlesPrimitive(id) : new GlesPrimitive();
		}
		else {
			return id >= 0 ? new SoundPlayer(id) : new SoundPlayer();
		}
	}

	@Override
	public Font createTarget(int w, int h) {
		return new Texture2D(w,h);
	}

	@Override
	public Sprite createTexture(GL10 gl, int w, int h, int[] pix, int offset, int type) {
		final Bitmap.Config[] pixelFormat = {
				null,
				Bitmap.Config.ALPHA_8,
				Bitmap.Config.RGB_565,
				Bitmap.Config.ARGB_4444,
				Bitmap.Config.ARGB_8888
			};
		Bitmap bitmap = Bitmap.createBitmap(w, h, pixelFormat[type]);
		bitmap.setPixels(pix, offset, w, 0, 0, w, h);
		return new BitmapImage(bitmap);
	}

	@Override
	public DecodedResource decodeModel(GL10 gl, byte[] bytes) {
		// In compact mode the first two bytes select a native loader. Other signatures, and all
		// input outside compact mode, go to the engine's own decoder. An empty array throws in
		// compact mode.
		if(compactMode) {
			if(bytes[0]=='D' && bytes[1]=='4') {
				return NativeGlesLoader.loadModel(bytes);
			}
			else if(bytes[0]=='M' && bytes[1]=='T') {
				return NativeGlesLoader.loadActionTable(bytes);
			}
			else if(bytes[0]=='M' && bytes[1]=='B') {
				return new NativeGlesFigure(NativeGlesLoader.LoadNativeFigure(bytes));
			}
			else if(bytes[0]=='B' && bytes[1]=='M') {
				return NativeGlesLoader.loadTexture(bytes);
			}
		}
		return super.decodeModel(gl,bytes);
	}

	@Override
	public FigureModel wrapRenderable(NativeFigureSource template)
	{
		// In compact mode the template must be a NativeGlesFigure, such as the one decodeModel
		// builds for "MB" data; otherwise the cast throws.
		return compactMode ? NativeGlesLoader.buildBoneData((NativeGlesFigure)template) :
			super.wrapRenderable(template);
	}

	/**
	 * Browser target for the type-2 path when the revision is 2; set through setUrl.
	 */
	private String url="";
	/**
	 * Only read here: while it is non-null, types 14 and 15 post nothing. Set through
	 * setPendingTask.
	 */
	private NavWebView pendingTask = null;
	
	@Override
	public void handleArgs(int type, String[] args) {
		if (type == 2 ) {
			if (args != null && args[0].equals("mente")) {
				fatalError(LocalizedStrings2.getString(60));
			}
			showMessage(LocalizedStrings2.getString(20), new String[] { LocalizedStrings2
					.getString(62) });
			if (VersionInfo.getRevision() == 2) {
				Uri uri=Uri.parse(this.url);
				Intent intent=new Intent(Intent.ACTION_VIEW,uri);
				activity.startActivity(intent);
				activity.finish();
			} else {
				Intent intent = new Intent();
				intent.setClassName(activity.getPackageName(), DownLoadController.class.getName());
				intent.putExtra("DOWNLOAD_URL", GameEngine.instance.userAgentText);
				activity.startActivity(intent);
			}
		}else if(type== 1){
			Uri uri=Uri.parse(args[0]);
			Intent intent=new Intent(Intent.ACTION_VIEW,uri);
			activity.startActivity(intent);
			activity.finish();
		}else if(type== 14){
			try 
			{
				if(pendingTask==null){
					
					boolean flag = LocaleSettings.getLanguageIndex()==0?true:false;
					post(new NavWebView(args[0],args[1],args[2],args[3],flag));
				}
			}
			catch (FileNotFoundException e) 
			{
				e.printStackTrace();
			}
		}else if(type== 15){
			try 
			{
				if(pendingTask==null)
					post(new NavWebView(args[0],args[1],args[2],args[3],false));
			}
			catch (FileNotFoundException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	public void setPendingTask(NavWebView t){
		this.pendingTask=t;
	}
	
	@Override
	public void setPerspective(GL10 gl, float fovy, float a, float zNear, float zFar) {
		GLU.gluPerspective(gl,fovy,a,zNear,zFar);
	}

	@Override
	public SceneRenderer createScene() {
		return new GameInput(activity);
	}

	@Override
	public PixelBuffer createPlaceholder(int w, int h) {
		return new AndroidPixelBuffer(w,h);
	}
	
	private int mode=1;	

	/**
	 * 1 is the default; isDualMode reports every other value as dual.
	 */
	public void setMode(int mode)
	{
		this.mode = mode;
	}

	public boolean isDualMode()
	{
		return getMode()!=1;
	}
	
	@Override
	public GL10 requireGl()
	{
		EGL10 egl = (EGL10)EGLContext.getEGL();
		GL10 gl = (GL10)egl.eglGetCurrentContext().getGL();
		return gl;
	}

	/**
	 * The stream is closed even when ResourceArchive throws.
	 */
	public void loadResource(int res) throws IOException, GameException{
		if(res != 0) {
			InputStream is = activity.getResources().openRawResource(res);
			try {
				resourceArchive = new ResourceArchive(is);
			}finally {
				is.close();
			}
		}
		else {
			resourceArchive = new ResourceArchive(new byte[0]);
		}
	}

	@Override
	public ConnectionFactory lookupResource(String n){
		return new AndroidConnectionFactory(n, new Reserved(),activity);
	}

	@Override
	public GL10 getGl() {
		EGL10 egl;
		try {
			egl = (EGL10)EGLContext.getEGL();
		} catch (LinkageError e) {
			// No EGL library on this machine (a host without a GPU): no current context.
			return null;
		}
		if(egl.eglGetCurrentContext() != EGL10.EGL_NO_CONTEXT) {
			GL10 gl = (GL10)egl.eglGetCurrentContext().getGL();
			return gl;
		}
		return null;
	}

	@Override
	public ImageEncoderBase findTexture(String encoding){
		return new JpegEncoder(encoding);
	}

	@Override
	public void exitApp(){
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * Pixel size of the default display in its current orientation, read fresh on each call.
	 */
	public int getScreenHeight(){
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
	
	public int getScreenWidth(){
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public int getMode()
	{
		return mode;
	}
	
}
