/*
 * Checks the local resource nodes against the server and downloads what changed. updateMatchCheck
 * first claims the shared updating flag through beginUpdate under callbackLock, then, holding
 * checkLock, posts the local node numbers and versions to "update.match.check". If the returned
 * project number differs, every remote node is downloaded into a newly saved RexProj; otherwise
 * compareNodes splits the nodes into add, delete and update tasks. downloadAndSaveNodes downloads
 * the nodes in order and then either saves the tasks and moves the project to state 2, or deletes
 * all tasks. Each check that runs clears the flag and reports its result once to the static
 * callback, which is then discarded.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源更新帮助类：检查并下载资源节点。
 */
public class ResourceUpdater {

	// 本方法是否执行更新的状态
	protected static boolean updating = false;
	/**
	 * One-shot listener: it receives the result of the next check that actually runs and is set to
	 * null right after, both under callbackLock.
	 */
	protected static ObjectCallback callback = null;

	/**
	 * Serializes the body of updateMatchCheck, so two checks never run the request and download
	 * steps at once.
	 */
	private static final Object checkLock = new Object();
	/**
	 * Guards updating and callback, both when beginUpdate claims a check and when the check ends
	 * and notifies.
	 */
	public static final Object callbackLock = new Object();

	/**
	 * 将json转换为资源类
	 */
	private static ArrayList parseNodes(JSONArray jsonArray)
			throws JSONException {
		// Keeps the server order. Every element needs the string keys nbr, ver, entry and file; a
		// missing key throws JSONException, which aborts the whole parse, and updateMatchCheck
		// then reports false.
		ArrayList al = new ArrayList();
		int length = jsonArray.length();
		JSONObject jsonCard;
		RexNode node;
		String nbr;
		String version;
		String entry;
		String filename;
		// 将json标签转换为类
		for (int i = 0; i < length; i++) {
			jsonCard = jsonArray.getJSONObject(i);
			nbr = jsonCard.getString("nbr");
			version = jsonCard.getString("ver");
			entry = jsonCard.getString("entry");
			filename = jsonCard.getString("file");

			node = new RexNode();
			node.setRexNodeNbr(nbr);
			node.setVersion(version);
			node.setEntry(entry);
			node.setFileName(filename);
			al.add(node);
		}

		return al;
	}

	/**
	 * list类型资源值转换为MAP类型
	 */
	private static HashMap toNodeMap(ArrayList al) {
		// Keys nodes by node number, so when two nodes share a number the later one wins. A null
		// list gives an empty map, which makes compareNodes treat every remote node as new.
		HashMap map;
		if (al != null) {
			map = new HashMap(4);
			Iterator iter = al.iterator();
			RexNode node;
			while (iter.hasNext()) {
				node = (RexNode) (iter.next());
				map.put(node.getRexNodeNbr(), node);
			}
		} else {
			map = new HashMap(0);
		}
		return map;
	}

	/**
	 * 将资源包下载，存放本地地址，等待更新
	 */
	private static boolean downloadPackage(RexNode node) {
		// 下载请求参数
		UpdateMatchDownData data = new UpdateMatchDownData();
		// 设置文件名称
		data.setFileName(node.getFileName());
		// 设置下载标识
		data.setDownloadKey(node.getDownKey());

		// The request is serialized with toString, encrypted, and sent as the POST body to the
		// host URL.
		RequestParams params = new RequestParams("update.package.down");
		params.setData(data);

		// Bound to the main looper, so the progress messages are handled on the main thread and
		// not on the calling thread.
		Handler handler = new Handler(Looper.getMainLooper(),
				new DownloadMessageHandler());

		SdkLogger.logUpdate("UIRexDownload", "updatePackageDown",
				"资源模块－更新包下载－发起请求＝" + params.toString());
		HttpDownloader2 downloader = new HttpDownloader2();
		String downloadPath = node.getLocalPath();
		boolean success;
		String filename = node.getFileName();
		// A blank file name counts as success and nothing is downloaded.
		if (StringUtils2.isBlank(filename)) {
			success = true;
		} else if (downloadPath == null) {
			SdkLogger.logUpdate("UIRexDownload", "updatePackageDown",
					"下载路径或者文件名为空downPath＝" + downloadPath
					+ ", filename=" + filename);
			success = false;
		} else {
			// The target directory is the local path up to its last separator, e.g. "/a/b/n.zip"
			// gives "/a/b", and the file name is passed separately. A path with no separator fails
			// the node.
			int index = downloadPath.lastIndexOf(File.separator);
			if (index == -1) {
				success = false;
			} else {

				String pathCut = downloadPath.substring(0, index);
				SdkLogger.logUpdate("UIRexDownload", "updatePackageDown",
						"下载路径或者文件名downPath＝" + downloadPath
						+ ", filename=" + filename);
				success = downloader.startPostDownload(
						ServerUrls.getHostUrl(),
						SecurityUtil.encryptToBytes(params.toString()), handler,
						pathCut, filename);
			}

		}

		return success;
	}

	/**
	 * 下载所有节点
	 */
	private static boolean downloadAndSaveNodes(RexProj proj,
			ArrayList addNodes, ArrayList entries) {
		// Downloads the nodes in order and stops at the first failure, so later nodes are not
		// tried. An empty addNodes leaves the result true, so a diff that only deletes still saves
		// its entries.
		Iterator iter = addNodes.iterator();
		RexNode node;
		// 更新的结果
		boolean updateResult = true;
		while (iter.hasNext()) {
			node = (RexNode) iter.next();
			updateResult = downloadPackage(node);
			if (!updateResult) {
				SdkLogger.logUpdate("UIRexDownload", "downloadAndSetNodes",
						"资源模块－检查下载－节点下载失败，节点代码＝" + node.getRexNodeNbr());
				break;
			} else {
				SdkLogger.logUpdate("UIRexDownload", "downloadAndSetNodes",
						"资源模块－检查下载－节点下载成功，节点代码＝" + node.getRexNodeNbr());
			}
		}

		PreferenceDao nodeTaskDao = DaoFactory.createPreferenceDao();
		// On success every entry is saved and the project moves to state 2. On failure deleteAll
		// clears the whole task store, not only the entries from this run.
		if (updateResult) {

			SdkLogger.logUpdate("UIRexDownload", "downloadAndSetNodes",
					"资源模块－检查下载－全部节点下载完成，保存节点任务");
			Iterator<RexFileEntry> iter1 = entries.iterator();
			while (iter1.hasNext()) {
				RexFileEntry taskNode = iter1.next();
				SdkLogger.logUpdate("UIRexDownload", "downloadAndSetNodes",
						"资源模块－检查下载－保存节点任务 rexnodenbr＝" + taskNode.getName()
						+ ", rex_proj_id=" + taskNode.getLastModified());
				nodeTaskDao.saveTask(taskNode);
			}
			// 保存资源项目
			RexProjDao projDao = DaoFactory.createGameDao();
			proj.setState(2);
			projDao.saveRexProj(proj);
		} else {
			SdkLogger.logUpdate("UIRexDownload", "downloadAndSetNodes",
					"资源模块－检查下载－部分节点下载失败，清空节点任务");
			nodeTaskDao.deleteAll();
		}
		return updateResult;

	}

	/**
	 * 请求资源节点
	 */
	protected static boolean startUpdate(boolean force, RexProj checkRexProj) {
		// Passes -1 as the frequency.
		return updateMatchCheck(force, checkRexProj, -1);
	}

	/**
	 * 资源项目节点比对
	 */
	protected static boolean updateMatchCheck(boolean force,
			RexProj checkRexProj, int frequency) {
		// Returns false without a request or callback when another check is running or
		// projDao.findRexProjInState returns a project.
		boolean updateResult = false;
		RexProjDao projDao = DaoFactory.createGameDao();
		// 防止进入多次的判断遍历动作
		if (beginUpdate(projDao)) {
			synchronized (checkLock) {
				// 设置下载频率
				ResourceUpdateController.frequency = frequency;
				// 置当前正在执行更新判断
				updating = true;
				// 资源，更新包检查-请求参数
				UpdateMatchCheckData requestData = new UpdateMatchCheckData();
				String projectNumber;
				ArrayList localNodes;
				// Without a local project, the request carries an empty project number and null
				// nodes, and projectNumber stays null, so any successful response leads to the
				// full-update branch.
				if (checkRexProj != null) {
					projectNumber = checkRexProj.getProjNbr();

					// 本地已有的资源节点
					localNodes = DaoFactory.createPreferenceDao()
							.getTasksByProject(checkRexProj);
					Iterator iter = localNodes.iterator();
					RexNode nodeInfo;
					ArrayList<UpdateMatchNodeData> nodes = new ArrayList<UpdateMatchNodeData>();
					UpdateMatchNodeData nodeData;
					while (iter.hasNext()) {
						nodeInfo = (RexNode) iter.next();
						nodeData = new UpdateMatchNodeData();
						nodeData.setNodeNumber(nodeInfo.getRexNodeNbr());
						nodeData.setVersion(nodeInfo.getVersion());
						nodes.add(nodeData);
					}
					requestData.setNodes(nodes);
					requestData.setProjectNumber(checkRexProj.getProjNbr());
				} else {
					SdkLogger.logUpdate("UIRexDownload", "updateMatchCheck",
							"资源模块－检查下载－本地不存在有效项目， checkRexProj＝null");
					requestData.setProjectNumber("");
					requestData.setNodes((ArrayList) null);
					projectNumber = null;
					localNodes = null;
				}

				SdkLogger.logUpdate("UIRexDownload", "updateMatchCheck",
						"资源模块－检查下载－请求sdkserver,service=update.match.check的data数据"
						+ requestData.toJson().toString());

				// 返回消息
				SdkResponse response = SdkHttpWorker.syncPost(
						"update.match.check", requestData);

				SdkLogger.logUpdate("UIRexDownload", "updateMatchCheck",
						"资源模块－检查下载－请求sdkserver,service=update.match.check的响应="
						+ response.toJsonString());

				// A failed response leaves updateResult false, and the callback still gets that
				// value below.
				if (response.isSuccess()) {
					JSONObject json = (JSONObject) response.getData();
					try {
						// 服务器返回的资源项目代码
						String resProjNbr = json.getString("projectNbr");
						JSONArray jsonArray = json.getJSONArray("nodes");
						// 从服务器获取的资源节点
						ArrayList remoteNodes = parseNodes(jsonArray);
						// 项目代码不同，代表是新项目，进行全量更新
						if (projectNumber == null
								|| !projectNumber.equals(resProjNbr)) {
							SdkLogger.logUpdate("UIRexDownload", "updateMatchCheck",
									"资源模块－检查下载－项目代码不一致，是新的资源项目，老项目代码＝"
											+ projectNumber + "新项目代码＝"
											+ resProjNbr);

							// 创建资源项目
							RexProj proj = new RexProj();
							proj.setProjNbr(resProjNbr);
							proj.setValid(false);
							proj.setState(1);
							proj.setUsingSd(force);
							// The returned id links each task entry to this project through
							// setLastModified.
							long projId = projDao.saveRexProj(proj);

							Iterator iter = remoteNodes.iterator();
							RexNode addNode;
							// 描述资源的操作
							RexFileEntry addRexFileEntry;
							// 资源的本地存放路径
							String addPath;
							// In each task entry, name holds the node number, version the local
							// temp path, remark the node version, and downUrl the node entry; path
							// "A" marks an added node.
							ArrayList entries = new ArrayList();

							while (iter.hasNext()) {
								addNode = (RexNode) iter.next();
								addPath = UiRexConfig
										.buildTempFilePath(addNode);
								addNode.setLocalPath(addPath);
								addRexFileEntry = new RexFileEntry();
								addRexFileEntry.setLastModified(projId);
								addRexFileEntry.setName(addNode.getRexNodeNbr());
								addRexFileEntry.setVersion(addPath);
								addRexFileEntry.setDownUrl(addNode.getEntry());
								addRexFileEntry.setRemark(addNode.getVersion());
								addRexFileEntry.setPath("A");
								entries.add(addRexFileEntry);
							}
							// 查看是否满足客户端API
							if (!UiRexConfig.checkNodesFitClientApi(remoteNodes)) {
								SdkLogger
										.logUpdate("UIRexDownload", "updateMatchCheck",
												"资源模块－检查下载－全量更新包无法满足客户端api要求");
								updateResult = false;
							} else {
								// 完成节点下载
								updateResult = downloadAndSaveNodes(proj,
										remoteNodes, entries);
							}
						} else {
							SdkLogger.logUpdate("UIRexDownload", "updateMatchCheck",
									"资源模块－检查下载－资源项目代码一致，资源项目代码＝"
											+ projectNumber + "，进行节点比对");
							// The same project number means an incremental update against the
							// local tasks.
							updateResult = compareNodes(checkRexProj, localNodes,
									remoteNodes);
						}
					} catch (JSONException e) {
						// Missing keys or wrong types in the response data end the check with
						// false.
						SdkLogger.logErrorWithException("UIRexDownload", "systemUpdate",
								"resource manager error", "json异常", e);
						updateResult = false;
					}
				} else {
					SdkLogger.logUpdate("UIRexDownload", "updateMatchCheck",
							"资源模块－检查下载－请求失败, 消息＝" + response.getMsg());
				}
				// Clearing the flag and taking the callback under the same lock as beginUpdate
				// lets a new check start only after this result is delivered. The last update time
				// is then recorded for every check that ran, including failures.
				synchronized (callbackLock) {
					SdkLogger.logMessage("UIRexDownload", "updateMatchCheck",
							"资源模块－检查下载－下载回调通知结果 = " + updateResult);
					// 本地处于空闲状态
					updating = false;
					// 通知回调一次后清除
					if (callback != null) {
						callback.onValue(updateResult);
						callback = null;
					}

				}
				// 不管成功失败都记录本次检查时间
				SdkPreferences.setLastUpdateTime(System.currentTimeMillis());
			}
		} else {
			// A refused check records no update time and leaves any callback waiting for a later
			// check.
			SdkLogger.logUpdate("UIRexDownload", "updateMatchCheck",
					"资源模块－检查下载－资源已在下载或有更新节点，不执行资源下载请求");
		}
		return updateResult;

	}

	/**
	 * 空闲且无待处理项目时置为正在更新
	 */
	private static boolean beginUpdate(RexProjDao projDao) {
		synchronized (callbackLock) {
			// The test and the set happen under one lock, so two threads can never both claim a
			// check.
			if (updating || projDao.findRexProjInState() != null) {
				return false;
			}
			updating = true;
			return true;
		}
	}

	/**
	 * 增量更新比对节点
	 */
	private static boolean compareNodes(RexProj newRexProj, ArrayList localNodes,
			ArrayList remoteNodes) {

		// Walks the union of local and remote node numbers. Example: local {n1:v1, n2:v1} and
		// remote {n1:v2, n3:v1} give n1 update "U", n2 delete "D", and n3 add "A"; addNodes and
		// mapNodes both hold n1 and n3.
		HashMap oldNodeMap = toNodeMap(localNodes);
		HashMap newNodeMap = toNodeMap(remoteNodes);

		Set newNodeSet = new HashSet(oldNodeMap.keySet());
		newNodeSet.addAll(newNodeMap.keySet());

		Iterator iter = newNodeSet.iterator();
		// 需要新增下载的节点
		ArrayList addNodes = new ArrayList();
		// 需要删除的节点
		ArrayList deleteNodes = new ArrayList();

		boolean result = false;
		ArrayList entries = new ArrayList();
		String nodeNbr;
		RexNode newNode;
		RexNode oldNode;
		// 比对后保留的全部服务器节点
		ArrayList mapNodes = new ArrayList();

		while (iter.hasNext()) {
			nodeNbr = (String) iter.next();
			oldNode = (RexNode) oldNodeMap.get(nodeNbr);
			newNode = (RexNode) newNodeMap.get(nodeNbr);
			// The key came from the union, so when oldNode is null, newNode is non-null.
			if (oldNode == null) {
				SdkLogger.logUpdate("UIRexDownload", "updateMatchCheck",
						"资源模块－检查下载－资源节点比对，本地没有的节点：" + newNode.getRexNodeNbr());
				addNodes.add(newNode);
				String addPath = UiRexConfig.buildTempFilePath(newNode);
				newNode.setLocalPath(addPath);
				mapNodes.add(newNode);
				// 新增节点任务
				RexFileEntry entry = new RexFileEntry();
				// Every entry is linked to the project's row id, which must be non-null here.
				entry.setLastModified(newRexProj.getRowId().longValue());
				entry.setName(nodeNbr);
				entry.setDownUrl(newNode.getEntry());
				entry.setVersion(addPath);
				entry.setRemark(newNode.getVersion());
				entry.setPath("A");
				entries.add(entry);
			} else if (newNode == null) {
				// 删除节点操作
				deleteNodes.add(oldNode);
				RexFileEntry entry = new RexFileEntry();
				entry.setLastModified(newRexProj.getRowId().longValue());
				entry.setName(nodeNbr);
				entry.setPath("D");
				entries.add(entry);
				SdkLogger.logUpdate("UIRexDownload", "updateMatchCheck",
						"资源模块－检查下载－资源节点比对，要删除的节点：" + oldNode.getRexNodeNbr());
			} else if (!oldNode.getVersion().equals(newNode.getVersion())) {
				// 版本不一致时才进行下载
				String addPath = UiRexConfig.buildTempFilePath(newNode);
				// Versions are compared with equals, so a local node needs a non-null version. A
				// node is downloaded again only when the version string differs.
				newNode.setLocalPath(addPath);
				addNodes.add(newNode);
				mapNodes.add(newNode);
				// 更新节点操作
				RexFileEntry entry = new RexFileEntry();
				entry.setLastModified(newRexProj.getRowId().longValue());
				entry.setDownUrl(newNode.getEntry());
				entry.setName(nodeNbr);
				entry.setVersion(addPath);
				entry.setRemark(newNode.getVersion());
				entry.setPath("U");
				entries.add(entry);
				SdkLogger.logUpdate("UIRexDownload", "updateMatchCheck",
						"资源模块－检查下载－资源节点比对，节点版本不一致：" + "老＝" + oldNode.getRexNodeNbr()
						+ ", 新＝" + newNode.getRexNodeNbr());
			} else {
				// Unchanged nodes still join mapNodes for the API check but are not downloaded.
				mapNodes.add(newNode);
			}
		}

		// Any add, delete or update needs the API check over every remote node kept after the
		// diff, before downloading.
		if (entries.size() > 0) {
			// 判断是否满足客户端API
			if (!UiRexConfig.checkNodesFitClientApi(mapNodes)) {
				SdkLogger.logUpdate("UIRexDownload", "updateMatchCheck",
						"资源模块－检查下载－增量更新包无法满足客户端api要求");
				result = false;
			} else {
				// 完成节点下载 保存节点任务 更新已有节点
				result = downloadAndSaveNodes(newRexProj, addNodes, entries);
			}
		} else {
			// 无更新动作，直接结束更新
			SdkLogger.logUpdate("UIRexDownload", "updateMatchCheck",
					"资源模块－检查下载－资源节点比对，节点版本一致，不再下载");
			// Having no changes returns false, the same value a failure gives to the caller and
			// the callback.
			result = false;
		}
		return result;

	}

}
