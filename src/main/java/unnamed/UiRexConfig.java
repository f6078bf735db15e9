/*
 * Builds and serves a mapping from client API keys to UI page URLs. initUiEntries chooses a UI
 * project (a valid stored one from the data layer, otherwise the one described by the bundled
 * init_rexproj.xml asset) and records its base URL, directory and number in the static fields. It
 * then resolves each clientapi entry of that XML against the project's node entries and finally
 * layers the clientapiForUrl entries on top. getClientApiUrl reads the result, so it returns null
 * for a key until initUiEntries has mapped it. checkNodesFitClientApi uses the same XML to vet a
 * node list, and each XML reader reopens and re-parses the asset.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class UiRexConfig {
	/**
	 * Filled by initUiEntries and initClientApiForUrl and never cleared, so a later run overwrites
	 * the keys it produces again and keeps all the others.
	 */
	private static HashMap clientApiUrls = new HashMap(3);
	private static String uiBaseUrl = "";
	private static String uiDirPath = "";
	private static String projectId = "";

	/**
	 * Returns null for a key that has no mapping.
	 */
	public static synchronized String getClientApiUrl(String apiKey) {
		return (String) clientApiUrls.get(apiKey);
	}

	/**
	 * Appends the project number to the UI root, so project P1 gives <filesDir>/ucgamesdk/ui/P1.
	 */
	public static String buildUiFilePath(String projNbr,
			boolean usingSd) {
		return getUiRootDir(usingSd) + File.separator + projNbr;
	}

	public static String buildTempFilePath(RexNode paramRexNode) {
		File localFile = Environment.getExternalStorageDirectory();
		if (StringUtils2.isBlank(paramRexNode.getFileName()))
			return null;
		else if ((localFile != null) && (localFile.canWrite()))
			return localFile.getAbsolutePath()
					+ File.separator + "ucgamesdk"
					+ File.separator + GlobalState.config.getWidth()
					+ File.separator + "uitemp"
					+ File.separator + paramRexNode.getFileName();
		else
			return AppUtil.getContext().getFilesDir().getAbsolutePath()
					+ File.separator + "ucgamesdk"
					+ File.separator + "uitemp"
					+ File.separator + paramRexNode.getFileName();
	}

	/**
	 * Root of stored UI projects, under the application's internal files directory.
	 */
	public static String getUiRootDir(boolean usingSd) {
		return GlobalState.appContext.getFilesDir().getAbsolutePath()
				+ File.separator + "ucgamesdk"
				+ File.separator + "ui";
	}

	public static boolean initUiEntries() {
		ArrayList localArrayList = null;
		HashMap clientApiNodes = null;
		// A stored project takes priority over the bundled one. Its nodes come from the token DAO,
		// while the API-to-node map still comes from the asset XML.
		RexProj localRexProj = DaoFactory.createGameDao().findValidRexProj(
				CommonUtil.isSdCardWritable());
		if (localRexProj != null) {
			localArrayList = DaoFactory.createTokenDao().getNodesByProject(localRexProj);
			clientApiNodes = loadClientApiNodeMap();
			uiDirPath = buildUiFilePath(localRexProj.getProjNbr(),
					localRexProj.isUsingSd());
			uiBaseUrl = "file://" + uiDirPath;
			projectId = localRexProj.getProjNbr();
		} else {
			// Null when parsing fails or the project element is marked false; this is the only
			// case in which the method returns false.
			RexProj assetsProj = loadAssetsRexProject();
			if (assetsProj == null) {
				SdkLogger
						.logUpdate("UIRexCtrlConf", "initUIHtmlEntryConf",
								"资源模块－初始化界面配置-失败，初始化资源项目为空");
				return false;
			}
			projectId = assetsProj.getProjNbr();
			localArrayList = assetsProj.getRexFiles();
			clientApiNodes = assetsProj.getExtras();
			// Asset pages have no directory on the filesystem, so uiDirPath is emptied.
			uiBaseUrl = "file:///android_asset/"
					+ buildAssetUiPath(assetsProj.getProjNbr());
			uiDirPath = "";
		}
		// Maps node number to entry; when two nodes share a number, the last one wins.
		HashMap nodeEntries = new HashMap();
		if (localArrayList != null) {
			Iterator localIterator1 = localArrayList.iterator();
			while (localIterator1.hasNext()) {
				RexNode rexNode = (RexNode) localIterator1.next();
				String entry = rexNode.getEntry();
				nodeEntries.put(rexNode.getRexNodeNbr(), entry);
			}
		}
		Iterator localIterator2 = clientApiNodes.keySet().iterator();
		while (localIterator2.hasNext()) {
			String apiKey = (String) localIterator2.next();
			ServerEntry serverEntry = (ServerEntry) clientApiNodes.get(apiKey);
			String nodeNbr = serverEntry.getName();
			String entry = (String) nodeEntries.get(nodeNbr);
			String suffix = serverEntry.getVersion();
			// An API whose node has no usable entry gets no mapping from this loop.
			if (StringUtils2.isBlank(entry))
				continue;
			String lowerEntry = entry.toLowerCase();
			// Absolute entries are used as they are, relative ones resolve under the node's directory
			if ((lowerEntry.startsWith("http://")) || (lowerEntry.startsWith("https://"))
					|| (lowerEntry.startsWith("file://")))
				clientApiUrls.put(apiKey, entry + suffix);
			else
				clientApiUrls.put(apiKey, uiBaseUrl + File.separator
						+ nodeNbr + File.separator + entry
						+ suffix);
		}
		// Runs after the loop so that direct URLs from clientapiForUrl replace any resolved URL
		// with the same key.
		initClientApiForUrl();
		SdkLogger.logUpdate("UIRexCtrlConf", "initUIHtmlEntryConf",
				"资源模块－初始化界面配置-api到界面html的映射："
						+ JsonUtils.toJsonString(clientApiUrls));
		return true;
	}

	public static boolean checkNodesFitClientApi(ArrayList paramArrayList) {
		HashMap localHashMap = loadClientApiNodeMap();
		HashSet requiredNodes = new HashSet();
		Iterator localIterator = localHashMap.keySet().iterator();
		while (localIterator.hasNext()) {
			String apiKey = (String) localIterator.next();
			ServerEntry localServerEntry = (ServerEntry) localHashMap.get(apiKey);
			String nodeName = localServerEntry.getName();
			if ((!nodeName.startsWith("file://"))
					&& (!nodeName.startsWith("https://")))
				requiredNodes.add(nodeName);
		}
		int i = paramArrayList.size();
		HashSet availableNodes = new HashSet(i);
		HashMap nodesByNbr = new HashMap(i);
		Iterator localIterator2 = paramArrayList.iterator();
		while (localIterator2.hasNext()) {
			RexNode localRexNode = (RexNode) localIterator2.next();
			String nodeNbr = localRexNode.getRexNodeNbr();
			availableNodes.add(localRexNode.getRexNodeNbr());
			nodesByNbr.put(nodeNbr, localRexNode);
		}
		if (!availableNodes.containsAll(requiredNodes)) {
			SdkLogger.logMessage("UIRexCtrlConf", "isRexNodesFitClientApi",
					"资源更新－客户端api资源节点映射关系校验－如果进行更新，将导致节点缺失");
			return false;
		}
		// containsAll has already passed, so each lookup in nodesByNbr finds its node.
		Iterator< String> localIterator3 = requiredNodes.iterator();
		while (localIterator3.hasNext()) {
			String nodeNbr = (String) localIterator3.next();
			String entry = ((RexNode) nodesByNbr.get(nodeNbr)).getEntry();
			if (entry == null) {
				SdkLogger.logMessage("UIRexCtrlConf", "isRexNodesFitClientApi",
						"资源更新－客户端api资源节点映射关系校验－节点代码＝(" + nodeNbr
								+ ")入口不能为空");
				return false;
			}
			if ((entry.startsWith("http://")) || (entry.startsWith("https://"))
					|| (entry.endsWith(".html")) || (entry.endsWith(".htm")))
				continue;
			SdkLogger.logMessage("UIRexCtrlConf", "isRexNodesFitClientApi",
					"资源更新－客户端api资源节点映射关系校验－节点代码＝(" + nodeNbr
							+ ")入口文件必须以html，htm结尾");
			return false;
		}
		return true;
	}

	public static String buildAssetUiPath(String projNbr) {
		return "ucgamesdk" + File.separator + "ui" + File.separator
				+ projNbr;
	}

	/**
	 * Parses the bundled project XML and reads attributes by position, not by name. A project
	 * element gives number (0), enabled flag (1) and version (2); a node element gives number,
	 * version and entry; a clientapi element gives key, node name and suffix and is stored under
	 * its key. Returns null when the flag is false or on a parse or read error, so a partly parsed
	 * project is never returned.
	 */
	public static RexProj loadAssetsRexProject() {
		RexProj localRexProj = null;
		String str = "ucgamesdk/config/init_rexproj.xml";
		InputStream localInputStream = null;
		HashMap<String, ServerEntry> localHashMap = new HashMap();
		ArrayList localArrayList = new ArrayList();
		XmlPullParserFactory localXmlPullParserFactory;
		try {
			localXmlPullParserFactory = XmlPullParserFactory.newInstance();
			localXmlPullParserFactory.setValidating(false);
			XmlPullParser localXmlPullParser = localXmlPullParserFactory.newPullParser();
			localInputStream = AppUtil.openAsset(str);
			localXmlPullParser.setInput(localInputStream, null);
			RexProj parsedProj = new RexProj();
			int i = 0;
			while(true){
				// In the XmlPullParser constants, event 1 is END_DOCUMENT and event 2 is
				// START_TAG.
				i = localXmlPullParser.next();
				if (i == 1)
					break;
				if ((i == 2) && ("project".equals(localXmlPullParser.getName()))) {
					// Returning here still closes the stream through the finally block.
					if ("false".equals(localXmlPullParser.getAttributeValue(1)))
						return null;
					else{
						parsedProj.setProjNbr(localXmlPullParser.getAttributeValue(0));
						parsedProj.setVersion(localXmlPullParser.getAttributeValue(2));
					}
				}
				if ((i == 2) && ("node".equals(localXmlPullParser.getName()))) {
					RexNode localRexNode = new RexNode();
					localRexNode.setRexNodeNbr(localXmlPullParser.getAttributeValue(0));
					localRexNode.setVersion(localXmlPullParser.getAttributeValue(1));
					localRexNode.setEntry(localXmlPullParser.getAttributeValue(2));
					localArrayList.add(localRexNode);
				}
				if ((i == 2) && ("clientapi".equals(localXmlPullParser.getName()))) {
					ServerEntry localServerEntry = new ServerEntry();
					String url = localXmlPullParser.getAttributeValue(0);
					localServerEntry.setUrl(url);
					localServerEntry.setName(localXmlPullParser.getAttributeValue(1));
					localServerEntry.setVersion(localXmlPullParser.getAttributeValue(2));
					localHashMap.put(url, localServerEntry);
				}
			}
			parsedProj.setRexFiles(localArrayList);
			parsedProj.setExtras(localHashMap);
			localRexProj = parsedProj;

		} catch (XmlPullParserException localXmlPullParserException) {
			SdkLogger.logErrorWithException("UIRexCtrlConf",
					"getAssetsRexProj", "resource manager error", "解析xml文件错误", localXmlPullParserException);
		} catch (IOException localIOException) {
			SdkLogger.logErrorWithException("UIRexCtrlConf",
					"getAssetsRexProj", "resource manager error", "解析xml文件错误", localIOException);
		} finally {
			CommonUtil.closeQuietly(localInputStream);
		}
		return localRexProj;
	}

	/**
	 * Reads only the clientapi elements of the same asset. Unlike loadAssetsRexProject, a parse or
	 * read error returns the entries read before it, possibly an empty map, never null.
	 */
	public static HashMap loadClientApiNodeMap() {
		String str = "ucgamesdk/config/init_rexproj.xml";
		InputStream localInputStream = null;
		HashMap localHashMap = new HashMap();
		try {
			XmlPullParserFactory localXmlPullParserFactory = XmlPullParserFactory
					.newInstance();
			localXmlPullParserFactory.setValidating(false);
			XmlPullParser localXmlPullParser = localXmlPullParserFactory
					.newPullParser();
			localInputStream = AppUtil.openAsset(str);
			localXmlPullParser.setInput(localInputStream, null);
			int i = 0;
			while ((i = localXmlPullParser.next()) != 1) {
				if ((i == 2)
						&& ("clientapi".equals(localXmlPullParser.getName()))) {
					ServerEntry localServerEntry = new ServerEntry();
					String url = localXmlPullParser
							.getAttributeValue(0);
					localServerEntry.setUrl(url);
					localServerEntry.setName(localXmlPullParser
							.getAttributeValue(1));
					localServerEntry.setVersion(localXmlPullParser
							.getAttributeValue(2));
					localHashMap.put(url, localServerEntry);
				}
			}
		} catch (XmlPullParserException localXmlPullParserException) {
			SdkLogger.logErrorWithException("UIRexCtrlConf",
					"getAssetsClientApiNodeMap", "resource manager error",
					"解析xml文件错误", localXmlPullParserException);
		} catch (IOException localIOException) {
			SdkLogger.logErrorWithException("UIRexCtrlConf",
					"getAssetsClientApiNodeMap", "resource manager error",
					"解析xml文件错误", localIOException);
		} finally {
			CommonUtil.closeQuietly(localInputStream);
		}
		return localHashMap;
	}

	/**
	 * Stores each clientapiForUrl element as key (attribute 0) to URL (attribute 1), taken as is
	 * with no base or suffix. On an error, the pairs already added stay in the map.
	 */
	private static void initClientApiForUrl() {
		String str = "ucgamesdk/config/init_rexproj.xml";
		InputStream localInputStream = null;
		XmlPullParserFactory localXmlPullParserFactory;
		try {
			localXmlPullParserFactory = XmlPullParserFactory.newInstance();
			localXmlPullParserFactory.setValidating(false);
			XmlPullParser localXmlPullParser = localXmlPullParserFactory
					.newPullParser();
			localInputStream = AppUtil.openAsset(str);
			localXmlPullParser.setInput(localInputStream, null);
			int i = 0;
			while ((i = localXmlPullParser.next()) != 1) {
				if ((i == 2)
						&& ("clientapiForUrl".equals(localXmlPullParser
								.getName()))) {
					String apiKey = localXmlPullParser
							.getAttributeValue(0);
					String apiUrl = localXmlPullParser
							.getAttributeValue(1);
					clientApiUrls.put((String) apiKey,
							(String) apiUrl);
				}
			}
		} catch (XmlPullParserException localXmlPullParserException) {
			SdkLogger.logErrorWithException("UIRexCtrlConf",
					"initClientApiForUrl", "resource manager error",
					"解析xml文件错误", localXmlPullParserException);
		} catch (IOException localIOException) {
			SdkLogger.logErrorWithException("UIRexCtrlConf",
					"initClientApiForUrl", "resource manager error",
					"解析xml文件错误", localIOException);
		} finally {
			CommonUtil.closeQuietly(localInputStream);
		}
	}
}
