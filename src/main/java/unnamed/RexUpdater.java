/*
 * Applies a pending resource-project update. checkUpdate finds the project awaiting update and
 * calls applyUpdate, which fetches that project's node tasks and walks them twice. The first pass
 * unzips each add or update task's temporary archive into the node directory, collecting the
 * extracted files and node json files, or deletes a removed node's directory; it stops at the
 * first failed unzip. Only if every unzip succeeded does the second pass write node and file
 * records, apply the file deletions listed in each node json, and mark the project valid. Either
 * way, the task list is cleared afterwards.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RexUpdater {

    /**
     * Returns true only when updating is enabled, a project awaiting update exists and applyUpdate
     * succeeds; a missing project gives false without touching the stored resources.
     */
    public static boolean checkUpdate(boolean initializing ) {
        boolean updateResult = false;

        if (!ResourceUpdateController.updateEnabled) {
            SdkLogger.logUpdate("UIRexUnzip", "syncCheckUpdate", "执行解压更新-没有启用更新机制");
        } else {
            // 取出要更新的工程
            RexProjDao dao = DaoFactory.createGameDao();
            RexProj toUpdateRexProj = dao.findRexProjInState();
            // 执行更新
            if (toUpdateRexProj != null) {
                boolean updateSuccess = applyUpdate( toUpdateRexProj);
                if (updateSuccess) {
                    // 表示更新后的资源已经准备好，
                    updateResult = true;
                } else {
                    // On a failed update the resource data is cleared and rebuilt from the bundled
                    // assets; if that copy fails, the data is cleared a second time, so no
                    // half-copied state is kept.
                    ResourceUpdateController.clearRexData(initializing);
                    if (!ResourceUpdateController.copyAssetsAndRegister(initializing)) {
                        ResourceUpdateController.clearRexData(initializing);
                    }
                }
            }

            // Runs whenever updating is enabled, whether or not a project was found or the update
            // succeeded, so the UI entries reflect whatever data is now stored.
            UiRexConfig.initUiEntries();
        }

        return updateResult;
    }

    /**
     * 根据任务列表，执行解压，更新数据库
     * 
     * @param toUpdateRexProj
     *            最新提供的工程
     * @return 更新是否成功
     */
    protected static boolean applyUpdate(RexProj toUpdateRexProj) {
        // The project row id links each saved node to this project and is used to find nodes when
        // deleting them.
        long toUpdateProjId = toUpdateRexProj.getRowId();
        String uiPath = UiRexConfig.buildUiFilePath(toUpdateRexProj.getProjNbr(), toUpdateRexProj.isUsingSd());
        // 获得需要更新的任务列表。
        PreferenceDao nodeTaskDao = DaoFactory.createPreferenceDao();
        ArrayList<RexFileEntry> toUpdateNodeList = nodeTaskDao.getTasksByProject(toUpdateRexProj);
        // 如果没有任何节点需要处理，返回true让系统运行
        if (toUpdateNodeList.size() == 0) {
            SdkLogger.logUpdate("UIRexUnzip", "toUpdateRexProj", "资源模块－执行解压更新－：即将更新的资源节点任务列表为空, 检查生成任务列表的代码");
            RexProjDao dao = DaoFactory.createGameDao();
            toUpdateRexProj.setValid(true);
            toUpdateRexProj.setState(1);
            dao.saveRexProj(toUpdateRexProj);
            return true;
        }
        // 执行成功
        boolean result = true;

        Iterator<RexFileEntry> itA = toUpdateNodeList.iterator();
        // Node number to that node's extracted json file, filled by NodeFileCollector during the
        // unzip pass and read in the record pass.
        HashMap<String, File> jsonFiles = new HashMap<String, File>(4);

        // 存储节点下的文件信息
        HashMap<String, ArrayList> nodeFiles = new HashMap<String, ArrayList>(4);
        while (itA.hasNext()) {
            RexFileEntry aTask = itA.next();
            String taskCode = aTask.getPath();
            String rexNodeNbr = aTask.getName();
            ArrayList aFiles = new ArrayList();
            String saveDir = uiPath + File.separator + rexNodeNbr + File.separator;
            // Task codes: "A" and "U" unzip the temporary archive whose path is stored in the
            // version field, and "D" deletes the node directory; any other code is only given an
            // empty file list.
            if ("A".equals(taskCode) || "U".equals(taskCode)) {
                String tmpDownloadToPath = aTask.getVersion();
                // A blank archive path forces result to true. An archive that no longer exists
                // leaves result unchanged from the previous task.
                if (!StringUtils2.isBlank(tmpDownloadToPath)) {
                    File tmpFile = new File(tmpDownloadToPath);
                    SdkLogger.logUpdate("UIRexUnzip", "toUpdateRexProj", "执行解压更新：添加或者更新节点 " + "节点临时文件path＝" + tmpDownloadToPath);
                    // 同一个任务，被执行一遍后，下载过的临时文件就会被删除，无法重复执行
                    if (tmpFile.exists()) {
                        try {
                            result = FileUtil2.unZip(new FileInputStream(tmpDownloadToPath), saveDir, new NodeFileCollector(jsonFiles, rexNodeNbr, aFiles));
                        } catch (FileNotFoundException fe) {
                            SdkLogger.logUpdate("UIRexUnzip", "toUpdateRexProj", "执行解压更新：解压失败，解压时候找不到路径");
                            result = false;
                        } finally {
                            SdkLogger.logUpdate("UIRexUnzip", "toUpdateRexProj", "执行解压更新：删除临时文件 path＝" + tmpFile.getPath());
                            // 解压完成后，删除文件
                            tmpFile.delete();
                        }
                    }
                } else {
                    // 没有临时文件，不再解压
                    result = true;
                }
                // 一个不能更新，就全部退出
                if (result == false) {
                    // 出错中断了
                    break;
                }
            }
            // 删除任务，删除磁盘文件
            if ("D".equals(taskCode)) {
                // 删除一个节点的文件夹就可以了
                FileUtil2.deleteRecursively(saveDir);
                SdkLogger.logUpdate("UIRexUnzip", "toUpdateRexProj", "执行解压更新：删除节点，删除路径 ＝ " + saveDir);
            }
            // Every task that is not aborted gets an entry; for "D" the list is empty.
            nodeFiles.put(rexNodeNbr, aFiles);
        }
        RexProjDao dao = DaoFactory.createGameDao();
        // The second pass runs only after every unzip succeeded, so records are never written for
        // a partially extracted update.
        if (result) {
            SdkLogger.logUpdate("UIRexUnzip", "toUpdateRexProj", "执行解压更新：文件解压成功，存储数据库数据");

            // node的更新
            TokenDao tokenDao = DaoFactory.createTokenDao();
            LegacyDao legacyDao = DaoFactory.createLegacyDao();
            itA = toUpdateNodeList.iterator();
            while (itA.hasNext()) {
                RexFileEntry aTask = itA.next();
                String taskCode = aTask.getPath();
                String rexNodeNbr = aTask.getName();
                // 更新节点记录
                if ("U".equals(taskCode) || "A".equals(taskCode)) {
                    RexNode node = new RexNode();
                    node.setRexNodeNbr(rexNodeNbr);
                    node.setValid(true);
                    // 所属版本
                    node.setFileSize(toUpdateProjId);
                    // 版本号
                    String oldVersion = node.getVersion();
                    node.setVersion(aTask.getRemark());
                    // 节点入口文件
                    node.setEntry(aTask.getDownUrl());
                    tokenDao.saveRexNode(node);
                    // 现在也就是id了
                    long nodeId = node.getRowId();
                    SdkLogger.logUpdate("UIRexUnzip", "toUpdateRexProj", "执行解压更新－存储数据库－节点更新 old＝" + oldVersion + ", new=" + aTask.getRemark());
                    // 更新文件记录
                    ArrayList theFiles = (ArrayList) nodeFiles.get(rexNodeNbr);
                    if (theFiles != null) {
                        Iterator<File> it = theFiles.iterator();
                        while (it.hasNext()) {
                            File aFile = it.next();
                            RexFile dbFile = new RexFile();
                            dbFile.setLastModified(aFile.lastModified());
                            dbFile.setPath(aFile.getAbsolutePath());
                            dbFile.setValid(true);
                            dbFile.setNodeId(nodeId);
                            dbFile.setFileName(aFile.getName());
                            // 保存有效记录
                            legacyDao.saveRexFile(dbFile);
                        }
                    }
                    File theJsonFile = jsonFiles.get(rexNodeNbr);
                    // A missing or deleted node json only logs a warning; the node and its file
                    // records are still kept and the update still succeeds.
                    if (theJsonFile == null || !theJsonFile.exists()) {
                        SdkLogger.logWarningMessage("UIRexUnzip", "toUpdateRexProj", "执行解压更新：rexNodeNbr=" + rexNodeNbr + "找不到对应的node.json文件");
                    } else {
                        try {
                            // 读取文件内容，做一些更新和处理
                            String content = FileUtil2.readFileToString(theJsonFile);
                            SdkLogger.logUpdate("UIRexUnzip", "toUpdateRexProj", "执行解压更新：node.json文件内容＝" + content);
                            JSONObject jo = new JSONObject(content);
                            JSONArray files = (JSONArray) jo.get("files");
                            int len = files.length();
                            for (int j = 0; j < len; j++) {
                                JSONObject fileEntry = files.getJSONObject(j);
                                String filePath = fileEntry.getString("file");
                                String codeEntry = fileEntry.getString("action");
                                // 去除json中的前置路径（如果有）
                                if (filePath.startsWith("./")) {
                                    filePath = filePath.substring(2);
                                }
                                // Only "D" entries act here; any other action in the json is
                                // ignored because the unzip pass already placed those files.
                                if ("D".equals(codeEntry)) {
                                    // 删除文件过程。文件在客户端的集合中，删除文件，从表中删除记录
                                    String nodeDir = uiPath + File.separator + rexNodeNbr;
                                    String fullFilePath = nodeDir + File.separator + filePath;
                                    // Entries that resolve outside the node directory, for example
                                    // "../other/x", are skipped rather than deleted.
                                    if (!isInsideDir(nodeDir, fullFilePath)) {
                                        SdkLogger.logUpdate("UIRexUnzip", "toUpdateRexProj", "执行解压更新：删除路径不在节点目录内 rexNodeNbr= " + rexNodeNbr + ",toDelPath = " + fullFilePath);
                                        continue;
                                    }
                                    // 删除磁盘文件，删除数据记录
                                    RexFile file = legacyDao.findFile(nodeId, fullFilePath);
                                    if (file != null) {
                                        FileUtil2.deleteRecursively(fullFilePath);
                                        legacyDao.deleteFile(file);
                                    } else {
                                        // 删除错误
                                        SdkLogger.logUpdate("UIRexUnzip", "toUpdateRexProj", "执行解压更新：删除的文件在数据库找不到记录 rexNodeNbr= " + rexNodeNbr + ",toDelPath = " + fullFilePath);
                                    }
                                }
                            }
                            // The json is deleted only after all entries are processed. On an
                            // IOException or JSONException it stays on disk and result remains
                            // true.
                            theJsonFile.delete();
                            SdkLogger.logUpdate("UIRexUnzip", "toUpdateRexProj", "执行解压更新：node.json文件执行成功");
                        } catch (IOException e) {
                            SdkLogger.logErrorWithException("UIRexUnzip", "toUpdateRexProj", "resource manager error", "FileUtil readFile异常。文件找不到或者读取异常", e);
                        } catch (JSONException e) {
                            SdkLogger.logErrorMessage("UIRexUnzip", "toUpdateRexProj", "resource manager error", "node.json解析异常");
                        }
                    }
                }
                // 删除节点和文件
                if ("D".equals(taskCode)) {
                    // A removed node's record and all file records with its row id are deleted; a
                    // node that is not found is skipped silently.
                    RexNode node = tokenDao.findNode(toUpdateProjId, rexNodeNbr);
                    if (node != null) {
                        tokenDao.deleteNode(node);
                        legacyDao.deleteByNodeId(node.getRowId());
                    }
                }
            }
            // 版本变成当前数据库中有效的
            toUpdateRexProj.setValid(true);
            toUpdateRexProj.setState(1);
            dao.saveRexProj(toUpdateRexProj);
            // On success the project becomes valid with state 1, and the whole task list is
            // cleared.
            nodeTaskDao.deleteAll();
        } else {
            SdkLogger.logUpdate("UIRexUnzip", "toUpdateRexProj", "执行解压更新：文件解压失败，");
            // 之前有效的版本继续使用
            if (toUpdateRexProj.isValid()) {
                toUpdateRexProj.setState(1);
                dao.saveRexProj(toUpdateRexProj);
            } else {
                // 版本无效，删除记录
                dao.deleteRexProj(toUpdateRexProj);
            }
            nodeTaskDao.deleteAll();
        }
        return result;
    }

    /**
     * Compares canonical paths and appends a separator, so "/ui/node1/x" is inside "/ui/node1" but
     * "/ui/node10/x" is not. A path equal to the base, or any IOException, gives false.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
