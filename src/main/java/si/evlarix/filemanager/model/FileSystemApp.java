/*
 * Keeps a catalog of files and folders in an XML DOM that is read from or written to Files.xml
 * under FileUtils.getBasePath(), and mirrors it on disk as Documents and Thumbnails directory
 * trees named after folder titles. The shared instance comes from getInstance or createInstance,
 * and both run initialize and then checkDocumentVersion, so the document exists before other calls
 * use it. Folder and File elements are addressed by their numeric key attribute, and key 0 stands
 * for the root element. Listing methods parse one level of children into SecureItem folders and
 * FileItem files, drop entries whose exists() check fails and sort the rest by sortOrder. Mutating
 * methods edit the DOM, move or delete the matching files on disk, and call saveDocument, which
 * rewrites Files.xml and rebuilds the cached listing of the current folder.
 */
package si.evlarix.filemanager.model;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import si.evlarix.filemanager.sorting.SortOrder;
import si.evlarix.filemanager.ui.FileUtils;

public class FileSystemApp extends Application
{

	/**
	 * Tag passed to every android.util.Log call in this class.
	 */
	static final String logTag = "n";

	/**
	 * Volatile so the double-checked locking in getInstance and createInstance sees a fully
	 * assigned reference; reset sets it back to null.
	 */
	private static volatile FileSystemApp instance;
	/**
	 * Key of the folder whose listing currentItems caches; 0, the root, until setCurrentFolder
	 * changes it. listItemsCached, saveDocument, makeUniqueFileName and parseFile all read it.
	 */
	private static int currentFolderKey;

	/**
	 * Needed by initialize to reach the preloaded assets; only createInstance and setContext
	 * assign it.
	 */
	private Context context;

	/**
	 * May stay null; every callback in this class is guarded by a null check first.
	 */
	protected FileSystemListener listener;

	/**
	 * In-memory copy of Files.xml. It stays null until initialize parses the file or
	 * createDocument builds a new one, and most methods dereference it without a check.
	 */
	private Document document = null;

	/**
	 * Pattern of the "modified" attribute. addFileToFolder writes with the same pattern, so the
	 * two must stay identical; seconds are lost on the round trip.
	 */
	private java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat(
			"yyyy-MM-dd HH:mm");

	/**
	 * Cached listing for currentFolderKey. setSortOrder sets it to null, and listItemsCached
	 * treats null or an empty list as no cache.
	 */
	private List<BaseItem> currentItems = new ArrayList<BaseItem>();

	/**
	 * Null until setSortOrder is called; listNodesFiltered then stores CUSTOM here, which keeps
	 * document order.
	 */
	private SortOrder sortOrder;

	/**
	 * Does not set the static instance; that is done only by getInstance and createInstance.
	 */
	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	/**
	 * Plain String.compareTo, so the order is case-sensitive: "Zeta" sorts before "alpha" because
	 * uppercase letters have lower code points.
	 */
	static class NameAscComparator implements Comparator<BaseItem>
	{
		public int compare(BaseItem item0, BaseItem item1)
		{
			return item0.getName().compareTo(item1.getName());
		}
	}

	/**
	 * Same comparison with the arguments swapped, giving descending names.
	 */
	static class NameDescComparator implements Comparator<BaseItem>
	{
		public int compare(BaseItem item0, BaseItem item1)
		{
			return item1.getName().compareTo(item0.getName());
		}
	}

	/**
	 * Folders (SecureItem) always come before files, and folders compare among themselves by name
	 * ascending. Anything that is not a SecureItem is cast to FileItem, so the list may hold only
	 * these two kinds.
	 */
	static class DateAscComparator implements Comparator<BaseItem>
	{
		public int compare(BaseItem item0, BaseItem item1)
		{
			if (item0 instanceof SecureItem && item1 instanceof SecureItem)
			{
				return item0.getName().compareTo(item1.getName());
			}
			else if (item0 instanceof SecureItem)
				return -1;
			else if (item1 instanceof SecureItem)
				return 1;

			else
				return ((FileItem) item0).getModified().compareTo(
						((FileItem) item1).getModified());
		}
	}

	/**
	 * Only the file comparison is reversed, so files run newest first while folders still lead and
	 * still sort by name ascending.
	 */
	static class DateDescComparator implements Comparator<BaseItem>
	{
		public int compare(BaseItem item0, BaseItem item1)
		{
			if (item0 instanceof SecureItem && item1 instanceof SecureItem)
			{
				return item0.getName().compareTo(item1.getName());
			}
			else if (item0 instanceof SecureItem)
				return -1;
			else if (item1 instanceof SecureItem)
				return 1;
			else
				return ((FileItem) item1).getModified().compareTo(
						((FileItem) item0).getModified());
		}
	}

	/**
	 * Empty type taken as the options argument of copyFileInternal.
	 */
	public interface CopyOptions
	{
	}

	/**
	 * Callbacks raised here: onItemsChanged after moveItems, onError when migrate fails to save,
	 * onUpgradeNeeded and onMigrationNeeded from checkDocumentVersion, and onMigrated with the
	 * number of files migrate moved.
	 */
	public interface FileSystemListener
	{
		public void onItemsChanged();

		public void onError(Exception e);

		public void onMigrationNeeded();

		public void onMigrated(int fileCount);

		public void onUpgradeNeeded();
	}

	// Upgrades the document if it lacks the android version and schedules a
	// migration if it lacks the android migrate marker.
	public LinkedHashMap<BaseItem, List<BaseItem>> checkDocumentVersion(String version)
	{

		try
		{
			// The first child of the document is taken to be the root element. Only the presence
			// of each marker attribute is tested, never its value.
			Node androidVersionNode = document.getFirstChild().getAttributes().getNamedItem("android-version");
			Node androidMigrateNode = document.getFirstChild().getAttributes().getNamedItem("android-migrate");

			// upgradeDocument stamps android-version, resets folder and nested file colors to
			// CLEAR, and saves.
			if (androidVersionNode == null)
				upgradeDocument();

			if (androidMigrateNode == null)
			{
				if (listener != null)
					listener.onUpgradeNeeded();

				// new Handler() binds to the calling thread's Looper, and the zero delay runs
				// BootstrapTask after the current message rather than inline, so the calling
				// thread needs a Looper.
				new Handler().postDelayed(new BootstrapTask(this), 0);
			}

		}
		catch (Exception ex)
		{
			// Any failure above, such as a null document after an unreadable file, lands here.
			handleError(ex);

			Log.e(logTag, "ERROR BOOTSTRAPPING FILESYSTEM !", ex);

			try
			{
				// Moving Files.xml aside makes initialize find no file, so it creates an empty one
				// and createDocument builds a root carrying both markers; the next check then
				// finds nothing to upgrade or migrate.
				FileUtils.moveFile(FileUtils.getBasePath() + "/Files.xml",
						FileUtils.getBasePath() + "/Files.bkp.xml");
				initialize();
				return null;
			}
			catch (Exception e)
			{
				handleError(ex);
				// Raised only when the backup move or the reinitialization fails as well.
				throw new RuntimeException(
						"This is a crash. Cannot parse Files.xml!!!");
			}

		}

		// Reached after every check that did not throw, whether or not either marker was missing.
		if (listener != null)
			listener.onMigrationNeeded();

		return null;
	}

	/**
	 * Empty here; every catch block in this class calls it before logging, so a subclass can
	 * override it to observe failures.
	 */
	protected void handleError(Exception e)
	{

	}

	/**
	 * Double-checked locking creates the instance once. This path sets no context or listener
	 * before initialize runs, and bootstrap exceptions are only logged, so the instance is
	 * returned even if loading failed.
	 */
	public static FileSystemApp getInstance()
	{
		if (instance == null)
		{

			synchronized (FileSystemApp.class)
			{
				if (instance == null)
				{
					instance = new FileSystemApp();
					try
					{
						instance.initialize();
						instance.checkDocumentVersion("");
					}
					catch (Exception e)
					{
						Log.e(logTag, "error bootrstrapping filesystem: ", e);
					}
				}

			}

		}

		return instance;
	}

	/**
	 * Ensures the base directory exists, creates Files.xml with a fresh document and preloaded
	 * files when it is missing, and otherwise parses the existing file. The return value is always
	 * false; failures surface as an IOException, as handleError calls or as a document left null.
	 */
	public boolean initialize() throws IOException
	{

		File basePath = new File(FileUtils.getBasePath());

		if (!basePath.exists())
			basePath.mkdirs();

		File file = new File(FileUtils.getBasePath() + "/Files.xml");

		if (!file.exists())
		{

			// The file starts empty; saveDocument, reached through addFile below, overwrites it
			// with the built document.
			file.createNewFile();

			createDocument();

			try
			{
				// Reads the context of the static instance; during createInstance that is this
				// same object, with the context already set.
				AssetManager assetManager = instance.context.getAssets();
				String[] files = assetManager.list("preloadedFiles");

				if (files != null)
					for (int i = 0; i < files.length; i++)
					{
						InputStream in = null;
						FileOutputStream out = null;

						// Each asset is copied to the documents directory under its own file name
						// before it is registered.
						String srcFileName = files[i];

						try
						{
							in = assetManager.open("preloadedFiles/"
									+ srcFileName);
							File outDir = new File(
									FileUtils.getDocumentsPath());
							outDir.mkdirs();
							File outFile = new File(outDir, srcFileName);
							out = new FileOutputStream(outFile);
							FileUtils.copyStream(in, out);
							out.close();

							String name = srcFileName;
							// Strips the app extension so the title matches what addFile expects:
							// an asset "Guide" plus the extension becomes the title "Guide", and
							// addFile appends the extension again for the suffix.
							if (srcFileName.endsWith(Settings
									.getFileExtension()))
								name = FileUtils.removeExtension(srcFileName);

							// getInstance returns the instance already assigned by the caller, so
							// this does not recurse into creation. sourceFile is null, so addFile
							// moves nothing; 115 goes in as the position, which addFileToFolder
							// writes as curlAngle, and the file lands at the root at position 0.
							FileSystemApp.getInstance()
									.addFile(
											name,
											ItemColor.CLEAR,
											new Date(),
											FileSystemApp.getInstance()
													.createThumbnailName(
															new Date()),
											"", 115, 0, 0, null);

						}
						catch (IOException ioe)
						{
						}
						finally
						{
							// Closed in finally so a failed copy does not leave either stream
							// open; out may be closed a second time after the close in the try
							// block.
							if (in != null)
							{
								try
								{
									in.close();
								}
								catch (IOException e)
								{
									// NOOP
								}
							}
							if (out != null)
							{
								try
								{
									out.close();
								}
								catch (IOException e)
								{
									// NOOP
								}
							}
						}
					}
			}
			catch (Exception e)
			{
			}
		}

		// Parses only when createDocument has not already built a document. Parsing an existing
		// but empty Files.xml throws SAXException, which leaves document null, and
		// checkDocumentVersion then takes its recovery path.
		if (document == null)
		{
			try
			{
				File fileName = new File(FileUtils.getBasePath()
						+ "/Files.xml");

				DocumentBuilderFactory dbFactory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder docBuilder = dbFactory.newDocumentBuilder();
				document = docBuilder.parse(fileName);
			}
			catch (ParserConfigurationException e)
			{
				handleError(e);
				e.printStackTrace();
			}
			catch (SAXException e)
			{
				handleError(e);

				e.printStackTrace();
			}

		}
		return false;
	}

	/**
	 * Uses the cache when folderIndex is the current folder and hides files whose exists() check
	 * fails.
	 */
	public List<BaseItem> listItems(int folderIndex)
	{
		return listItemsFiltered(folderIndex, false);
	}

	/**
	 * Key 0 lists direct children of the root element. Any other key is looked up among all Folder
	 * elements at any depth, since getElementsByTagName searches every descendant. Returns null
	 * when no folder matches or a date fails to parse.
	 */
	public List<BaseItem> listFiles(int folderIndex)
	{
		if (folderIndex == 0)
		{
			try
			{
				NodeList root = null;

				if (document.getFirstChild() != null)
					root = document.getFirstChild().getChildNodes();

				return listNodes(root, folderIndex, ItemType.FILE);
			}
			catch (ParseException e)
			{
				handleError(e);
				e.printStackTrace();
			}
		}
		else
		{
			// Unlike listItemsCached, this never consults currentItems.
			NodeList nodeLst = document.getElementsByTagName("Folder");

			try
			{
				for (int i = 0; i < nodeLst.getLength(); i++)
				{
					Node fstNode = nodeLst.item(i);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE)
					{
						if (fstNode.getNodeName().equals("Folder"))
						{

							Element fstElmnt = (Element) fstNode;

							int fstKey = Integer.parseInt(fstElmnt
									.getAttribute("key"));

							if (folderIndex == fstKey)
							{
								SecureItem folder = parseFolder(fstElmnt);
								return listNodes(
										fstNode.getChildNodes(),
										folder.getIndex(),
										ItemType.FILE);

							}

						}

					}
				}
			}
			catch (ParseException e)
			{
				handleError(e);
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Clears only the static reference; the next getInstance builds and parses a new instance.
	 */
	public void reset()
	{
		instance = null;

	}

	/**
	 * The root has the empty name; a key with no Folder element gives null.
	 */
	public String getFolderName(int folderIndex)
	{
		if (folderIndex == 0)
		{
			return "";
		}

		SecureItem folder = findFolder(folderIndex);
		if (folder != null)
		{
			return folder.getName();
		}
		else
			return null;
	}

	/**
	 * Finds the Folder with the key, walks up through parent Folder elements, adds a synthetic
	 * root entry with key 0 and reverses. Example: folder 7 inside folder 3 inside the root yields
	 * [root, 3, 7]. A key that matches no Folder yields only the root entry.
	 */
	public List<BaseItem> getFolderPath(int folderIndex)
	{
		List<BaseItem> folders = new ArrayList<BaseItem>();

		NodeList nodeLst = document.getElementsByTagName("Folder");

		for (int i = 0; i < nodeLst.getLength(); i++)
		{
			Node fstNode = nodeLst.item(i);
			if (fstNode.getNodeType() == Node.ELEMENT_NODE)
			{

				if (fstNode.getNodeName().equals("Folder"))
				{
					Element fstElmnt = (Element) fstNode;

					int fstKey = Integer.parseInt(fstElmnt
							.getAttribute("key"));

					if (folderIndex == fstKey)
					{
						BaseItem tmp = parseFolder(fstElmnt);
						folders.add(tmp);
						BaseItem previousTmp = tmp;

						// Stops at the first ancestor that is not a Folder, which is the root
						// element.
						while (fstElmnt.getParentNode().getNodeName()
								.equals("Folder"))
						{
							fstElmnt = (Element) fstElmnt.getParentNode();
							SecureItem parsedFolder = parseFolder(fstElmnt);
							// Each visited folder is told its parent key on the way up; the
							// outermost folder keeps the parent id parseFolder gave it.
							previousTmp.setParentId(parsedFolder.getIndex());
							tmp = parsedFolder;

							folders.add(parsedFolder);
							previousTmp = tmp;

						}

					}

				}

			}
		}

		folders.add(new SecureItem("", 0));
		Collections.reverse(folders);

		return folders;
	}

	public List<BaseItem> getCurrentItems()
	{
		return currentItems;
	}

	/**
	 * Joins the names of the non-root folders on the path. Example: [root, "Work", "Drafts"] gives
	 * "/Thumbnails/Work/Drafts/". Directories follow folder names rather than keys, which is why
	 * renameFolder and moveItems rename or move them too.
	 */
	public String getThumbnailPath(int index)
	{
		String path = "/Thumbnails/";

		for (BaseItem folder : getFolderPath(index))
		{

			if (folder instanceof SecureItem && !"".equals(folder.getName()))
				path += folder.getName() + "/";
		}

		return path;
	}

	/**
	 * Returns the smallest positive index not used by any item that listItemsFiltered returns for
	 * the folder, folders included. The scan starts at the first FileItem and returns the first
	 * gap. Example: indexes {1, 2, 4} give 3; {1, 2, 3} give 4. A listing with no FileItem gives
	 * 1.
	 */
	public int nextFileKey(int folderKey)
	{
		List<BaseItem> files = listItemsFiltered(folderKey, true);
		int maxKey = 0;

		for (int i = 0; i < files.size(); i++)
		{
			BaseItem file = files.get(i);

			if (file instanceof FileItem)
			{
				// j runs from 1 to the list size, so a gap exists in that range unless every index
				// 1..size is taken, and then maxKey ends at size.
				for (int j = 1; j <= files.size(); j++)
				{
					boolean isUsed = false;

					for (int k = 0; k < files.size(); k++)
					{
						if (files.get(k).getIndex() == j)
							isUsed = true;

					}

					if (isUsed)
						maxKey = j;
					else
						return j;
				}
			}
		}

		return maxKey + 1;
	}

	/**
	 * Smallest positive key not used by any Folder element anywhere in the document, so folder
	 * keys are unique across the whole tree. Example: keys {1, 3} give 2; {1, 2} give 3; no
	 * folders gives 1.
	 */
	public int nextFolderKey()
	{
		NodeList nodeLst = document.getElementsByTagName("Folder");

		int maxKey = 0;

		for (int j = 1; j <= nodeLst.getLength(); j++)
		{
			boolean isUsed = false;

			for (int k = 0; k < nodeLst.getLength(); k++)
			{
				Node fstNode = nodeLst.item(k);
				// getElementsByTagName returns only elements, so this cast holds without the node
				// type check other loops use.
				Element fstElmnt = (Element) fstNode;

				int fstKey = Integer.parseInt(fstElmnt.getAttribute("key"));

				if (fstKey == j)
					isUsed = true;

			}

			if (isUsed)
				maxKey = j;
			else
				return j;
		}

		return maxKey + 1;
	}

	public SortOrder getSortOrder()
	{
		return sortOrder;
	}

	public void logInitialization()
	{
		Log.i(logTag, "init filesystem");
	}

	/**
	 * For every real folder, moves each file from the base directory into Documents/<folder
	 * name>/<name><extension>, updates its node and deletes the old FolderNNNN document and
	 * thumbnail directories. Only when all of that is done is the root stamped with
	 * android-migrate and saved. Returns false and calls onError if that save fails.
	 */
	public boolean migrate()
	{
		Log.e(logTag, "************** MIGRATE");

		BaseItem basePath = null;

		List<BaseItem> folders = listAllFolders();

		for (BaseItem folder : folders)
		{
			Log.e(logTag, "fikder in folds: " + folder.getName());
			// listAllFolders puts the synthetic root entry, key 0, first; it is removed so files
			// at the root are not migrated.
			if (folder.getIndex() == 0)
			{
				basePath = folder;
			}
		}

		if (basePath != null)
			folders.remove(basePath);

		for (BaseItem folder : folders)
		{
			Log.e(logTag, "folder in folds: " + folder.getName());
		}

		Log.e(logTag, "folders size: " + folders.size());

		int fileCount = 0;

		for (BaseItem folder : folders)
		{
			Log.e(logTag, "Folder: " + folder.getName());
			Log.e(logTag, "Folder: " + folder.getIndex());

			if (folder instanceof SecureItem)
			{
				String path = FileUtils.getBasePath();
				// mkdir, not mkdirs, so the Documents directory must already exist for this to
				// succeed.
				File newFolderPath = new File(path + "/Documents/"
						+ folder.getName());

				if (!newFolderPath.exists())
					newFolderPath.mkdir();

				// showAll is true so files whose data is missing are still listed, and the cache
				// is skipped.
				List<BaseItem> files = listItemsCached(folder.getIndex(), true,
						true);

				Log.e(logTag, "files: " + files);

				// Folder names are compared against every folder in the document, not only
				// siblings.
				if (isDuplicateName(folder, folders))
				{
					folder.setName(makeUniqueName(folder, folders));

					renameFolder((SecureItem) folder, folder.getName());
				}

				for (BaseItem file : files)
				{
					if (file instanceof FileItem)
					{
						String path2 = FileUtils.getBasePath();
						FileItem fileItem = (FileItem) file;

						// Files before migration sit directly in the base directory under their
						// stored suffix.
						String originalFileName = path2 + "/"
								+ fileItem.getSuffix();

						Log.e(logTag, "moving file: " + file.getName());

						if (isDuplicateName(file, files))
						{
							file.setName(makeUniqueName(file, files));
						}

						fileCount++;

						// The document is moved before the suffix changes, because the source path
						// is built from the old suffix.
						FileUtils.moveFile(
								originalFileName,
								FileUtils.getBasePath() + "/Documents/"
										+ folder.getName() + "/"
										+ file.getName()
										+ Settings.getFileExtension());

						fileItem.setSuffix(file.getName()
								+ Settings.getFileExtension());

						// Writes the new title and suffix into the file's node and gives it a
						// fresh thumbnail name.
						refreshFileNode(fileItem);
					}
				}

				String oldFolderPath = FileUtils.getBasePath()
						+ "/Documents/Folder"
						+ String.format("%04d", folder.getIndex());
				FileUtils.deleteRecursive(new File(oldFolderPath));

				String oldThumbPath = FileUtils.getBasePath()
						+ "/Thumbnails/Folder"
						+ String.format("%04d", folder.getIndex());
				FileUtils.deleteRecursive(new File(oldThumbPath));
			}
		}

		try
		{
			Element elem = (Element) document.getFirstChild();
			// Once this attribute exists, checkDocumentVersion no longer schedules a migration.
			elem.setAttribute("android-migrate", "1.5");

			saveDocument();
		}
		catch (Exception ex)
		{
			handleError(ex);
			Log.e(logTag, "Error Parsing: ", ex);

			if (listener != null)
				listener.onError(ex);

			return false;
		}

		if (listener != null)
			listener.onMigrated(fileCount);

		return true;
	}

	public void logStorageState()
	{
		checkExternalStorage();

		// Only logged; the result of checkExternalStorage is not used here.
		Log.i(logTag, "Data directory: " + Environment.getDataDirectory());

	}

	/**
	 * Serializes the whole DOM with a default Transformer over Files.xml, so every save rewrites
	 * the entire file.
	 */
	public void saveDocument() throws TransformerException
	{
		File fileName = new File(FileUtils.getBasePath() + "/Files.xml");

		DOMSource source = new DOMSource(document);

		TransformerFactory transformerFactory = TransformerFactory
				.newInstance();
		Transformer transformer = transformerFactory.newTransformer();
		StreamResult result = new StreamResult(fileName);
		transformer.transform(source, result);

		// Rebuilds the current folder's listing from the edited DOM, bypassing the cache, on the
		// static instance, which is this object whenever this is the singleton.
		getInstance().currentItems = getInstance().listItemsFiltered(currentFolderKey,
				true);

	}

	/**
	 * Dropping the cache forces the next listing to be rebuilt and sorted with the new order;
	 * otherwise listItemsCached would return the list in the old order.
	 */
	public void setSortOrder(SortOrder sortOrder)
	{
		currentItems = null;
		this.sortOrder = sortOrder;
	}

	/**
	 * Only the first entry of selectedItems is matched; every child with its key and kind (File or
	 * Folder) is cloned, inserted before the child at position, and the original removed. position
	 * counts raw child nodes. Example: children [A, B, C], drag A to 2 gives [B, C, A]; drag C to
	 * 0 gives [C, A, B].
	 */
	public void reorderItems(int folderIndex, int position,
	                         List<BaseItem> selectedItems)
	{
		if (selectedItems.isEmpty())
			return;

		try
		{
			Node requestedNode = findFolderNode(folderIndex);

			// A key with no Folder leaves the document unchanged and unsaved.
			if (requestedNode == null)
				return;

			if (requestedNode.hasChildNodes())
			{
				NodeList nodeLst = requestedNode.getChildNodes();

				Element toElem = null;
				List<Element> dragElems = new ArrayList<Element>();

				for (int i = 0; i < nodeLst.getLength(); i++)
				{
					Node fstNode = nodeLst.item(i);

					if (fstNode.getNodeType() == Node.ELEMENT_NODE)
					{

						Element fstElmnt = (Element) fstNode;

						int fstKey = Integer.parseInt(((Element) fstNode)
								.getAttribute("key"));

						if (selectedItems.get(0).getIndex() == fstKey
								&& (selectedItems.get(0) instanceof FileItem
										&& fstNode.getNodeName()
												.equals("File") || selectedItems
										.get(0) instanceof SecureItem
										&& fstNode.getNodeName()
												.equals("Folder")))
						{
							dragElems.add(fstElmnt);

							// A dragged child found before the target shifts the target one
							// further, because that child will be removed from in front of it.
							if (toElem == null)
								position += 1;
						}

						// The last child is never chosen as a target, so a drop at or past it
						// appends instead.
						if (position == i
								&& position < requestedNode.getChildNodes()
										.getLength() - 1)
							toElem = (Element) fstNode;

					}
				}

				for (Element p : dragElems)
				{
					// The clone is inserted first and the original removed after, so the target
					// reference stays valid even when it follows the dragged node.
					Element addedNode = (Element) p.cloneNode(true);

					if (toElem != null)
						requestedNode.insertBefore(addedNode, toElem);
					else
						requestedNode.appendChild(addedNode);

					requestedNode.removeChild(p);

				}

			}

			saveDocument();

		}
		catch (Exception ex)
		{
			handleError(ex);
			Log.e(logTag, "Error Parsing: ", ex);
		}

	}

	/**
	 * Same lookup as listFiles but keeps only Folder children; null when the key is unknown or a
	 * date fails to parse.
	 */
	public List<BaseItem> listFolders(int folderIndex)
	{
		if (folderIndex == 0)
		{
			try
			{
				NodeList root = null;

				if (document.getFirstChild() != null)
					root = document.getFirstChild().getChildNodes();

				return listNodes(root, folderIndex, ItemType.FOLDER);
			}
			catch (ParseException e)
			{
				handleError(e);
				e.printStackTrace();
			}
		}
		else
		{
			NodeList nodeLst = document.getElementsByTagName("Folder");

			try
			{
				for (int i = 0; i < nodeLst.getLength(); i++)
				{
					Node fstNode = nodeLst.item(i);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE)
					{
						if (fstNode.getNodeName().equals("Folder"))
						{

							Element fstElmnt = (Element) fstNode;

							int fstKey = Integer.parseInt(fstElmnt
									.getAttribute("key"));

							if (folderIndex == fstKey)
							{
								SecureItem folder = parseFolder(fstElmnt);
								return listNodes(
										fstNode.getChildNodes(),
										folder.getIndex(),
										ItemType.FOLDER);

							}

						}

					}
				}
			}
			catch (ParseException e)
			{
				handleError(e);
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Same walk as getThumbnailPath under "/Documents/": [root, "Work"] gives "/Documents/Work/".
	 */
	public String getDocumentPath(int index)
	{
		String path = "/Documents/";

		for (BaseItem folder : getFolderPath(index))
		{
			if (folder instanceof SecureItem && !"".equals(folder.getName()))
				path += folder.getName() + "/";
		}

		return path;
	}

	/**
	 * Stores a freshly generated name in the matching folder's thumbnail attribute and saves. The
	 * name is returned even when no folder matched or the save failed, and no file on disk is
	 * touched.
	 */
	public String updateFolderThumbnail(int folderIndex)
	{
		String name = createThumbnailName(new Date());

		try
		{
			NodeList nodeLst = document.getElementsByTagName("Folder");

			for (int i = 0; i < nodeLst.getLength(); i++)
			{
				Node fstNode = nodeLst.item(i);

				if (fstNode.getNodeType() == Node.ELEMENT_NODE)
				{
					Element fstElmnt = (Element) fstNode;

					int fstKey = Integer.parseInt(fstElmnt.getAttribute("key"));

					if (folderIndex == fstKey)
					{

						fstElmnt.setAttribute("thumbnail", name);

					}

				}
			}

			saveDocument();

		}
		catch (Exception ex)
		{
			handleError(ex);
			Log.e(logTag, "Error Parsing: ", ex);
		}

		return name;
	}

	/**
	 * true only when the storage is mounted read-write; the result is also logged at verbose
	 * level.
	 */
	public static boolean checkExternalStorage()
	{
		if (isExternalStorageMounted())
		{
			logVerbose("External memory available!");
			return true;
		}
		else
		{
			logVerbose("External memory not available!");
			return false;
		}
	}

	public void setContext(Context context)
	{
		this.context = context;
	}

	/**
	 * The first call sets the context and listener before initialize, which needs the context to
	 * copy preloaded assets. Later calls only replace the context, so a listener passed then is
	 * not stored.
	 */
	public static FileSystemApp createInstance(Context context,
	                                           FileSystemListener listener)
	{
		if (instance == null)
		{

			synchronized (FileSystemApp.class)
			{
				if (instance == null)
				{
					instance = new FileSystemApp();
					instance.context = context;

					instance.listener = listener;

					try
					{
						instance.initialize();
						instance.checkDocumentVersion("");
					}
					catch (Exception e)
					{
						instance.handleError(e);
						Log.e(logTag, "error bootrstrapping filesystem: ", e);
					}
				}

			}

		}
		else
		{
			instance.setContext(context);
		}

		return instance;
	}

	/**
	 * Counts every File element at any depth, parsing each one; a ParseException stops the loop
	 * and the count reached so far is returned.
	 */
	public int countFiles()
	{
		int count = 0;

		NodeList nodeLst = document.getElementsByTagName("File");

		try
		{
			for (int i = 0; i < nodeLst.getLength(); i++)
			{
				Node fstNode = nodeLst.item(i);
				if (fstNode.getNodeType() == Node.ELEMENT_NODE)
				{
					if (fstNode.getNodeName().equals("File"))
					{
						Element fstElmnt = (Element) fstNode;

						FileItem file = parseFile(fstElmnt);
						count++;
					}
				}
			}
		}
		catch (ParseException e)
		{
			handleError(e);
			e.printStackTrace();
		}
		return count;
	}

	public static void setCurrentFolder(int currentFolderIndex)
	{
		// The listing is built before currentFolderKey changes, so the cache check compares
		// against the previous key; asking again for the same folder with a non-empty cache
		// returns that cache unchanged.
		getInstance().currentItems = getInstance().listItems(
				currentFolderIndex);
		currentFolderKey = currentFolderIndex;
	}

	/**
	 * Every Folder element in document order, depth first, with the synthetic root entry inserted
	 * at index 0. Unlike listNodesFiltered, no exists() check is applied.
	 */
	public List<BaseItem> listAllFolders()
	{
		List<BaseItem> lista = new ArrayList<BaseItem>();

		NodeList nodeLst = document.getElementsByTagName("Folder");

		for (int i = 0; i < nodeLst.getLength(); i++)
		{
			Node fstNode = nodeLst.item(i);
			if (fstNode.getNodeType() == Node.ELEMENT_NODE)
			{
				if (fstNode.getNodeName().equals("Folder"))
					lista.add(parseFolder((Element) fstNode));

			}

		}

		lista.add(0, new SecureItem("", 0));

		return lista;
	}

	/**
	 * Key 0 gives the root element; otherwise the first Folder with that key at any depth, or
	 * null.
	 */
	public Node findFolderNode(int folderIndex)
	{
		Node folder = null;

		if (folderIndex == 0)
		{
			folder = document.getDocumentElement();
		}
		else
		{

			NodeList nodeLst = document.getElementsByTagName("Folder");

			for (int i = 0; i < nodeLst.getLength(); i++)
			{
				Node node = nodeLst.item(i);
				if (node.getNodeType() == Node.ELEMENT_NODE)
				{
					if (folderIndex == Integer
							.parseInt(((Element) node).getAttribute("key")))
					{
						folder = node;
						break;
					}
				}
			}

		}

		return folder;
	}

	/**
	 * Moves files and folders to another folder: names are made unique in the target, documents
	 * and thumbnails are moved on disk, and the DOM nodes are relocated. The thumbnail images of
	 * both folders are deleted first, and onItemsChanged fires at the end.
	 */
	public void moveItems(int fromFolderIndex, int toFolderIndex,
	                      List<BaseItem> movedItems)
	{
		// null when toFolderIndex is 0, which addFileToFolder treats as the root element.
		SecureItem toPath = findFolder(toFolderIndex);

		SecureItem fromPath = findFolder(fromFolderIndex);

		if (toFolderIndex != 0)
		{
			SecureItem path = findFolder(toFolderIndex);

			// The folder's own thumbnail image lives inside its thumbnail directory, under its
			// thumbnail attribute name.
			String pathPart = getThumbnailPath(path.getIndex());
			File filePath = new File(FileUtils.getBasePath() + pathPart
					+ path.getPath());
			boolean deleted = filePath.delete();
		}

		if (fromFolderIndex != 0)
		{
			SecureItem path = findFolder(fromFolderIndex);

			String pathPart = getThumbnailPath(path.getIndex());
			File filePath = new File(FileUtils.getBasePath() + pathPart
					+ path.getPath());
			boolean deleted = filePath.delete();
		}

		for (BaseItem item : movedItems)
		{
			String oldDocumentPath = getInstance().getDocumentPath(item.getParentId());
			String newDocumentPath = getInstance().getDocumentPath(toFolderIndex);

			String oldThumbPath;
			FileItem itemCopy = null;

			if (item instanceof FileItem)
			{
				oldThumbPath = getInstance().getThumbnailPath(fromFolderIndex);

				// Snapshot of the old key, suffix and thumbnail taken before the item is changed;
				// the disk moves and the node removal below need those old values.
				itemCopy = new FileItem((FileItem) item);

				// Listed before the new key is set. With the new, unused key, isDuplicateName
				// skips no target file, so the name is compared against all of them.
				List<BaseItem> subfiles = listFiles(toFolderIndex);

				item.setIndex(nextFileKey(toFolderIndex));

				if (isDuplicateName(item, subfiles))
				{
					item.setName(makeUniqueName(item, subfiles));

					((FileItem) item).setSuffix(item.getName()
							+ Settings.getFileExtension());

					// renameFile finds the node by key in the source folder, so the old key is put
					// back for that call and the new key restored after.
					int newKey = item.getIndex();
					item.setIndex(itemCopy.getIndex());
					renameFile((FileItem) item, item.getName());
					item.setIndex(newKey);
				}

				// The old path uses the snapshot's suffix and the new path uses the possibly
				// renamed one.
				FileUtils
						.moveFile(FileUtils.getBasePath() + oldDocumentPath
								+ itemCopy.getSuffix(), FileUtils.getBasePath()
								+ newDocumentPath + ((FileItem) item).getSuffix());
			}
			else
			{
				List<BaseItem> subfolders = listFolders(toFolderIndex);

				String oldPath = FileUtils.getBasePath() + oldDocumentPath
						+ item.getName();

				oldThumbPath = getInstance()
						.getThumbnailPath(fromFolderIndex) + item.getName();

				if (isDuplicateName(item, subfolders))
				{
					item.setName(makeUniqueName(item, subfolders));

					renameFolder((SecureItem) item, item.getName());
				}
				else
					Log.e(logTag, "Name is unique!");

				// The whole directory is copied over, then the old tree is deleted.
				FileUtils.movePath(oldPath, FileUtils.getBasePath()
						+ newDocumentPath + item.getName());

				File file = new File(oldPath);
				FileUtils.deleteRecursive(file);
			}

			String newThumbPath = getInstance().getThumbnailPath(toFolderIndex);

			if (item instanceof FileItem)
			{
				FileUtils.moveFile(FileUtils.getBasePath() + oldThumbPath
						+ itemCopy.getPath(), FileUtils.getBasePath()
						+ newThumbPath + item.getPath());
			}
			else
			{
				String oldThumb = FileUtils.getBasePath() + oldThumbPath;
				String newThumb = FileUtils.getBasePath() + newThumbPath
						+ item.getName();

				FileUtils.movePath(oldThumb, newThumb);

				FileUtils.deleteRecursive(new File(oldThumb));
			}

			if (item instanceof FileItem)
			{
				addFileToFolder((FileItem) item, toPath);

				// A move out of the root has no SecureItem, so key 0 selects the root element.
				if (fromPath == null)
				{
					removeFileFromFolder(itemCopy, 0);
				}
				else
				{
					removeFileFromFolder(itemCopy, fromPath.getIndex());
				}
			}
			else
			{
				// The item's parent id names the Folder node it is detached from; it is then
				// inserted as the first child of the target.
				moveFolderNode(item.getIndex(), toFolderIndex,
						item.getParentId());

			}
		}

		if (listener != null)
			listener.onItemsChanged();

	}

	/**
	 * Searches the folder's listing, cache included, for a FileItem with that key; null if none.
	 */
	public BaseItem findFile(int fromFolderIndex, int index)
	{
		for (BaseItem item : listItems(fromFolderIndex))
		{
			if (item instanceof FileItem && index == item.getIndex())
				return item;
		}

		return null;
	}

	/**
	 * Stamps android-version and resets the color of every Folder, and of every File nested at any
	 * depth inside a folder, to CLEAR. Files directly under the root keep their color.
	 */
	public void upgradeDocument()
	{
		try
		{
			Element elem = (Element) document.getFirstChild();
			elem.setAttribute("android-version", "1.00");

			NodeList nodeLst = document.getElementsByTagName("Folder");

			for (int i = 0; i < nodeLst.getLength(); i++)
			{
				Node fstNode = nodeLst.item(i);
				if (fstNode.getNodeType() == Node.ELEMENT_NODE)
				{

					Element fstElmnt = (Element) fstNode;
					// Colors are stored as ItemColor ordinals, so reordering the enum constants
					// changes the meaning of stored documents.
					fstElmnt.setAttribute("color",
							Integer.toString(ItemColor.CLEAR.ordinal()));

					if (fstNode.hasChildNodes())
					{
						NodeList nodeLst2 = fstElmnt.getElementsByTagName("File");

						for (int j = 0; j < nodeLst2.getLength(); j++)
						{
							Node fstNode2 = nodeLst2.item(j);
							if (fstNode2.getNodeType() == Node.ELEMENT_NODE)
							{

								Element fstElmnt2 = (Element) fstNode2;
								fstElmnt2
										.setAttribute(
												"color",
												Integer.toString(ItemColor.CLEAR
														.ordinal()));
							}
						}
					}
				}
			}

			saveDocument();
		}
		catch (Exception ex)
		{
			handleError(ex);
			Log.e(logTag, "Error Parsing: ", ex);
		}
	}

	/**
	 * Hides files whose exists() check fails.
	 */
	private List<BaseItem> listNodes(NodeList nodeLst, int currentIndex,
	                                 ItemType type) throws ParseException
	{
		return listNodesFiltered(nodeLst, currentIndex, type, false);
	}

	/**
	 * Parses one level of children only; child folders' contents are not included. Folders are
	 * kept only when exists() is true, and files also when showAll is set. Every item's parent id
	 * is set to currentIndex. A null node list gives an empty list.
	 */
	private List<BaseItem> listNodesFiltered(NodeList nodeLst, int currentIndex,
	                                         ItemType type, boolean showAll) throws ParseException
	{
		List<BaseItem> lista = new ArrayList<BaseItem>();

		if (nodeLst == null)
			return lista;

		for (int i = 0; i < nodeLst.getLength(); i++)
		{
			Node node = nodeLst.item(i);

			if (node.getNodeType() == Node.ELEMENT_NODE
					&& node.getNodeName().equals("Folder")
					&& type != ItemType.FILE)
			{
				SecureItem folder = parseFolder((Element) node);

				// Overrides whatever parent the parse step assigned, so listed items always point
				// at the folder they were listed from.
				folder.setParentId(currentIndex);

				if (folder.exists())
					lista.add(folder);
			}
			else if (node.getNodeType() == Node.ELEMENT_NODE
					&& node.getNodeName().equals("File")
					&& type != ItemType.FOLDER)
			{
				FileItem file = parseFile((Element) node);

				file.setParentId(currentIndex);

				if (!showAll)
				{
					if (file.exists())
						lista.add(file);
					else
						Log.e(logTag, "No File error " + file.getFullPath());
				}
				else
					lista.add(file);
			}

		}

		// The default is written back to the field, so later calls see CUSTOM as well.
		if (sortOrder == null)
			sortOrder = SortOrder.CUSTOM;

		switch (sortOrder)
		{
			case NAME_ASC:
				Collections.sort(lista, new NameAscComparator());
				break;
			case NAME_DESC:
				Collections.sort(lista, new NameDescComparator());
				break;
			case DATE_ASC:
				Collections.sort(lista, new DateAscComparator());
				break;
			case DATE_DESC:
				Collections.sort(lista, new DateDescComparator());
				break;
			// CUSTOM keeps document order, which reorderItems, moveFolderBefore and the insert
			// methods control.
			default:
				break;
		}

		return lista;
	}

	/**
	 * A read-only mount counts as unavailable, because both flags must be true for the result.
	 */
	public static boolean isExternalStorageMounted()
	{
		String state = Environment.getExternalStorageState();
		boolean mExternalStorageAvailable = false;
		boolean mExternalStorageWriteable = false;
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			// We can read and write the media
			mExternalStorageAvailable = mExternalStorageWriteable = true;
		}
		else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
		{
			// We can only read the media
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		}
		else
		{
			// Any other state: neither readable nor writable
			mExternalStorageAvailable = mExternalStorageWriteable = false;
		}

		return mExternalStorageAvailable && mExternalStorageWriteable;
	}

	private static void logVerbose(String message)
	{
		Log.v(logTag, message);
	}

	/**
	 * ALL passes both branches of listNodesFiltered, since each branch excludes only the other
	 * kind.
	 */
	enum ItemType
	{
		ALL, FILE, FOLDER
	};

	/**
	 * Parses the first Folder with that key at any depth; null otherwise, so key 0 gives null
	 * unless some Folder carries key 0.
	 */
	public SecureItem findFolder(int folderKey)
	{
		SecureItem element = null;

		NodeList nodeLst = document.getElementsByTagName("Folder");

		for (int i = 0; i < nodeLst.getLength(); i++)
		{
			Node fstNode = nodeLst.item(i);
			if (fstNode.getNodeType() == Node.ELEMENT_NODE)
			{
				if (fstNode.getNodeName().equals("Folder"))
				{
					Element fstElmnt = (Element) fstNode;

					int fstKey = Integer.parseInt(fstElmnt
							.getAttribute("key"));

					if (folderKey == fstKey)
						return parseFolder(fstElmnt);

				}

			}
		}

		return element;
	}

	public List<BaseItem> listItemsFiltered(int index, boolean skipCache)
	{
		return listItemsCached(index, skipCache, false);
	}

	// Returns the cached items of the current folder unless skipCache is set;
	// showAll also lists files whose data is missing.
	public List<BaseItem> listItemsCached(int index, boolean skipCache,
	                                    boolean showAll)
	{
		// A cache hit needs the current folder key, skipCache false and a non-empty cache, and
		// showAll plays no part in it; an empty folder is therefore rebuilt on every call.
		if (index == currentFolderKey && !skipCache
				&& getCurrentItems() != null && !getCurrentItems().isEmpty())
		{
			return getCurrentItems();
		}

		if (index == 0)
		{
			try
			{
				NodeList root = null;

				if (document.getFirstChild() != null)
					root = document.getFirstChild().getChildNodes();

				return listNodesFiltered(root, index, ItemType.ALL, showAll);
			}
			catch (ParseException e)
			{
				handleError(e);
				e.printStackTrace();
			}
		}
		else
		{
			NodeList nodeLst = document.getElementsByTagName("Folder");

			try
			{
				for (int i = 0; i < nodeLst.getLength(); i++)
				{
					Node fstNode = nodeLst.item(i);
					if (fstNode.getNodeType() == Node.ELEMENT_NODE)
					{
						if (fstNode.getNodeName().equals("Folder"))
						{

							Element fstElmnt = (Element) fstNode;

							int fstKey = Integer.parseInt(fstElmnt
									.getAttribute("key"));

							if (index == fstKey)
							{
								SecureItem folder = parseFolder(fstElmnt);
								return listNodesFiltered(fstNode.getChildNodes(),
										folder.getIndex(), ItemType.ALL,
										showAll);

							}

						}

					}
				}
			}
			catch (ParseException e)
			{
				handleError(e);
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Only the current folder is checked; a name with no duplicate comes back unchanged.
	 */
	public String makeUniqueFileName(String fileName)
	{
		FileItem file = new FileItem(fileName);

		if (isDuplicateName(file, listFiles(currentFolderKey)))
			return makeUniqueName(file, listItems(currentFolderKey));

		return fileName;

	}

	/**
	 * Collects the copy numbers of other items whose names contain the root or lie inside it, then
	 * returns the root with the smallest unused number. Example: root "Report" beside "Report" and
	 * "Report 1" collects [0, 1] and returns "Report 2"; beside only "Report 1" it collects [1]
	 * and returns "Report".
	 */
	public String makeUniqueName(BaseItem item, List<BaseItem> fileList)
	{
		String root = item.getName();

		List<Integer> numbers = new ArrayList<Integer>();

		for (BaseItem listItem : fileList)
		{
			// An entry with the same index is treated as the item itself.
			if (item.getIndex() == listItem.getIndex())
				continue;

			// Names contained in the root also count: for root "Report", an item named "Rep" adds
			// 0 as if it were the plain name.
			if (listItem.getName().contains(root) || root.contains(listItem.getName()))
			{
				String copyName = listItem.getName().replace(root, "");

				// The number is what follows the last space left after removing the root; a name
				// without a space gives the empty string, which counts as 0.
				String copyNumber = copyName.substring(listItem.getName().lastIndexOf(" ") > 0 ? copyName
								.lastIndexOf(" ") + 1 : copyName.length());
				if (!"".equals(copyNumber))
				{
					try
					{
						// A non-numeric remainder such as "final" in "Report final" fails to
						// parse, is passed to handleError, and is left out.
						numbers.add(Integer.parseInt(copyNumber));
					}
					catch (Exception ex)
					{
						handleError(ex);
						Log.e(logTag, "Error parsing copy number !");
					}
				}
				else
					numbers.add(0);
			}
		}

		int maxNumber = 0;

		// Finds the first gap in 0, 1, 2 ...: [0, 2] gives 1, [0, 1] gives 2, and 0 itself free
		// gives the bare root.
		for (int i = 0; i < numbers.size(); i++)
		{
			boolean isUsed = false;

			for (int p : numbers)
			{
				if (i == p)
					isUsed = true;
			}

			if (!isUsed)
				break;

			maxNumber = i + 1;
		}

		if (maxNumber == 0)
			return root;

		return root + " " + maxNumber;
	}

	/**
	 * Builds a document whose "XML" root already carries both markers, so checkDocumentVersion
	 * neither upgrades nor schedules a migration. Nothing is written here; the file is updated on
	 * the next saveDocument.
	 */
	public void createDocument()
	{

		File file = new File(FileUtils.getBasePath() + "/Files.xml");

		try
		{
			DocumentBuilderFactory docFactory = DocumentBuilderFactory
					.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

			Document doc = docBuilder.newDocument();

			Element rootElement = doc.createElement("XML");
			rootElement.setAttribute("version", "1.00");
			rootElement.setAttribute("android-version", "1.00");
			rootElement.setAttribute("android-migrate", "1.00");

			doc.appendChild(rootElement);

			document = doc;

		}
		catch (Exception ex)
		{
			handleError(ex);
			Log.e(logTag, "Error Parsing: ", ex);
		}
	}

	/**
	 * True when an entry with a different index has exactly the same name, case-sensitive; entries
	 * with the same index are taken to be the item itself. A null name is never a duplicate.
	 */
	public boolean isDuplicateName(BaseItem item, List<BaseItem> fileList)
	{
		for (BaseItem fileItem : fileList)
		{

			if (item.getIndex() != fileItem.getIndex())
			{
				String name = item.getName();

				if (name != null && name.equals(fileItem.getName()))
					return true;
			}
		}

		return false;
	}

	public List<BaseItem> listChildItems(int folderPath)
	{
		return listItems(folderPath);
	}

	/**
	 * A new, empty folder: no contents are copied and the copy index is not used.
	 */
	public SecureItem addFolder(String name, ItemColor color, String password,
	                            String hint, int toPosition, int toFolderIndex)
	{
		return addFolderInternal(name, color, password, hint, toPosition,
				toFolderIndex, false, -1);
	}

	/**
	 * Assigns the next global folder key and a new thumbnail name, and locks the folder when the
	 * password is not blank. A new folder gets a name unique among all folders and a new node; a
	 * copy keeps the given name and clones its source node. The matching document and thumbnail
	 * directories are then created.
	 */
	public SecureItem addFolderInternal(String name, ItemColor color,
	                                    String password, String hint, int toPosition, int toFolderIndex,
	                                    boolean copyContents, int copyIndex)
	{
		SecureItem folder = new SecureItem(name, 0, color, password, hint);
		folder.setIndex(nextFolderKey());

		folder.setPath(createThumbnailName(new Date()));

		folder.setParentId(toFolderIndex);

		// A password of only spaces counts as none.
		if (password == null || "".equals(password.trim()))
		{
			folder.setLocked(false);
		}
		else
			folder.setLocked(true);

		if (!copyContents)
		{
			List<BaseItem> folders = listAllFolders();
			if (isDuplicateName(folder, folders))
				folder.setName(makeUniqueName(folder, folders));
			// Saving here refreshes the cache too early, before the directory exists, which is why
			// the listing is rebuilt at the end.
			insertFolderNode(folder, toPosition, toFolderIndex);
		}
		else
		{
			folder.setName(name);
			insertFolderCopy(toFolderIndex, toPosition, folder, copyIndex);
		}

		File file = new File(FileUtils.getBasePath() + "/Documents");
		File file2 = new File(FileUtils.getBasePath() + "/Thumbnails");

		if (!file.exists())
			file.mkdirs();

		if (!file2.exists())
			file2.mkdirs();

		// The directory sits under the parent's path and is named after the possibly renamed
		// folder.
		File newFolderPath = new File(FileUtils.getBasePath()
				+ getDocumentPath(toFolderIndex) + folder.getName());

		File newThumbnailPath = new File(FileUtils.getBasePath()
				+ getThumbnailPath(toFolderIndex) + folder.getName());

		if (!newFolderPath.exists())
			newFolderPath.mkdirs();

		if (!newThumbnailPath.exists())
			newThumbnailPath.mkdirs();

		// The listing cached when the node was saved left the folder out, as its directory did
		// not exist yet.
		currentItems = listItemsFiltered(currentFolderKey, true);

		return folder;
	}

	/**
	 * Removes every Folder element carrying the folder's key, with its whole subtree, and saves.
	 * The return value is always false.
	 */
	public boolean removeFolderNodes(SecureItem folder)
	{

		try
		{
			NodeList nodeLst = document.getElementsByTagName("Folder");

			for (int i = 0; i < nodeLst.getLength(); i++)
			{
				Node fstNode = nodeLst.item(i);

				if (fstNode.getNodeType() == Node.ELEMENT_NODE)
				{

					int fstKey = Integer.parseInt(((Element) fstNode)
							.getAttribute("key"));

					if (folder.getIndex() == fstKey)
						fstNode.getParentNode().removeChild(fstNode);
				}
			}

			saveDocument();

		}
		catch (Exception ex)
		{
			handleError(ex);
			Log.e(logTag, "Error Parsing: ", ex);
		}

		return false;
	}

	public void startMoveTask(int fromPath, int position,
	                          List<BaseItem> selectedItems)
	{
		// Runs the layout update on a new background thread; the caller does not wait for it.
		LayoutUpdateTask task = new LayoutUpdateTask(this, fromPath, position);
		new Thread(task).start();
	}

	/**
	 * targetIndex is a position among all Folder elements in document order, not a child index.
	 * The source is removed from and reinserted into the root element, so source and target must
	 * be direct children of the root; otherwise the DOM call throws and the error is only logged.
	 */
	public void moveFolderBefore(int sourceFolderKey, int targetIndex)
	{
		if (findFolder(sourceFolderKey) == null)
			return;

		try
		{

			NodeList nodeLst = document.getElementsByTagName("Folder");

			Element sourceElement = null;
			Element targetElement = null;

			for (int i = 0; i < nodeLst.getLength(); i++)
			{
				Node fstNode = nodeLst.item(i);
				if (fstNode.getNodeType() == Node.ELEMENT_NODE)
				{

					Element element = (Element) fstNode;

					int fstKey = Integer.parseInt(element.getAttribute("key"));

					if (targetIndex == i)
					{
						targetElement = element;
					}

					if (sourceFolderKey == fstKey)
					{
						sourceElement = element;
					}

				}
			}

			Element el = document.getDocumentElement();

			// The clone is made before the original is removed, then inserted before the target or
			// appended when no Folder sits at targetIndex.
			Element addedNode = (Element) sourceElement.cloneNode(true);

			el.removeChild(sourceElement);

			if (targetElement != null)
			{
				el.insertBefore(addedNode, targetElement);
			}
			else
			{
				el.appendChild(addedNode);

			}

			saveDocument();

		}
		catch (Exception ex)
		{
			handleError(ex);
			Log.e(logTag, "Error Parsing: ", ex);
		}

	}

	/**
	 * Builds "Thumbnail_<yyyyMMdd>_<HHmmss>_NNNN.png" from the date and a random number from 0 to
	 * 9998 padded to four digits. Two names made in the same second differ only by that random
	 * part.
	 */
	public String createThumbnailName(Date date)
	{
		java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat(
				"yyyyMMdd");

		java.text.SimpleDateFormat timeFormat = new java.text.SimpleDateFormat(
				"HHmmss");

		int random = (int) (Math.random() * (9999.0));

		return "Thumbnail_" + dateFormat.format(date) + "_"
				+ timeFormat.format(date) + "_" + String.format("%04d", random)
				+ ".png";
	}

	/**
	 * Copies with no copy options.
	 */
	public FileItem copyFile(FileItem file, int toFolderIndex, int toPosition)
	{
		return copyFileInternal(file, toFolderIndex, toPosition, null);
	}

	/**
	 * Names the copy after the copies already in the target folder, records the source paths,
	 * registers the copy through addFile, then copies its document and thumbnail. The copy gets a
	 * new thumbnail name and modification date but keeps the color, note and position.
	 */
	public FileItem copyFileInternal(FileItem file, int toFolderIndex, int toPosition, CopyOptions options)
	{
		Date date = new Date();

		// A null folder, as for key 0, makes makeUniqueFileCopyName look at the root.
		String fileName = makeUniqueFileCopyName(findFolder(toFolderIndex), file);

		String oldPath = FileUtils.getBasePath()
				+ getDocumentPath(file.getParentId()) + file.getSuffix();

		String oldThumbPath = FileUtils.getBasePath()
				+ getThumbnailPath(file.getParentId()) + file.getPath();

		String thumbName = createThumbnailName(date);

		// sourceFile is null, so addFile moves nothing; the bytes come from the copy calls below.
		FileItem copy = addFile(fileName, file.getColor(), date, thumbName,
				file.getThumb(), file.getPosition(), toFolderIndex, toPosition,
				null);

		String newThumbPath = FileUtils.getBasePath()
				+ getThumbnailPath(toFolderIndex) + copy.getPath();

		String copyPath = FileUtils.getBasePath()
				+ getDocumentPath(toFolderIndex) + copy.getSuffix();

		FileUtils.copyFileUnique(oldPath, copyPath);
		FileUtils.copyFileUnique(oldThumbPath, newThumbPath);

		// The listing cached when the copy was added left it out, as its document did not exist
		// yet.
		currentItems = listItemsFiltered(currentFolderKey, true);

		return copy;

	}

	/**
	 * Turns a Folder element into a SecureItem. A missing key or color attribute reads as an empty
	 * string and makes Integer.parseInt throw NumberFormatException, which the listing methods do
	 * not catch.
	 */
	private SecureItem parseFolder(Element element)
	{
		String title = element.getAttribute("title");
		int key = Integer.parseInt(element.getAttribute("key"));
		int colorOrdinal = Integer.parseInt(element.getAttribute("color"));
		String password = element.getAttribute("password");

		// The hint is read from passwordType, which insertFolderNode fills from the hint and
		// setFolderPassword fills with a LockType ordinal.
		String passwordHint = element.getAttribute("passwordType");

		SecureItem folder = new SecureItem(title, key);
		// The stored ordinal indexes ItemColor.values(), so a value outside the enum throws
		// ArrayIndexOutOfBoundsException.
		folder.setColor(ItemColor.values()[colorOrdinal]);
		folder.setHint(passwordHint);
		folder.setPassword(password);
		folder.setPath(element.getAttribute("thumbnail"));

		// Same rule as addFolderInternal: a blank password leaves the folder unlocked.
		if (password == null || "".equals(password.trim()))
		{
			folder.setLocked(false);
		}
		else
			folder.setLocked(true);

		return folder;
	}

	/**
	 * Clears the caller's list in place and refills it. For every folder, the root included, it
	 * adds listed items whose lower-cased name contains filter. filter is not lower-cased here, so
	 * it must already be lower case to match.
	 */
	public List<BaseItem> searchItems(String filter, List<BaseItem> items)
	{
		items.clear();

		for (BaseItem item : listAllFolders())
		{
			if (item.getName().toLowerCase().contains(filter))
			{

			}

			// Each call goes through listItems, so only the current folder can come from the
			// cache; the rest are rebuilt from the DOM.
			for (BaseItem subitem : listItems(item.getIndex()))
			{
				if (subitem.getName().toLowerCase().contains(filter)
						&& !items.contains(subitem))
				{
					items.add(subitem);
				}
			}

		}

		return items;
	}

	public SecureItem copyFolder(SecureItem folder, int toPosition)
	{
		return copyFolderInternal(folder, toPosition, null);
	}

	/**
	 * Creates a sibling named by makeUniqueFolderName with the same password and hint and color
	 * CLEAR; addFolderInternal clones the source node. The document and thumbnail directory trees
	 * are then copied from the source folder's paths to the copy's.
	 */
	public SecureItem copyFolderInternal(SecureItem folder, int toPosition, FileUtils.ProgressListener listener)
	{
		SecureItem copy = addFolderInternal(
				makeUniqueFolderName(folder),
				ItemColor.CLEAR, folder.getPassword(), folder.getHint(),
				toPosition, folder.getParentId(), true, folder.getIndex());

		String oldPath = FileUtils.getBasePath()
				+ getDocumentPath(folder.getIndex());

		String oldThumbPath = FileUtils.getBasePath()
				+ getThumbnailPath(folder.getIndex());

		String newThumbPath = FileUtils.getBasePath()
				+ getThumbnailPath(copy.getIndex());

		String copyPath = FileUtils.getBasePath()
				+ getDocumentPath(copy.getIndex());

		FileUtils.copyFile(oldPath, copyPath);
		FileUtils.copyFile(oldThumbPath, newThumbPath);

		return copy;

	}

	/**
	 * Assigns the next file key of the target folder and the suffix name plus the extension,
	 * renaming when a file there has the same name. When sourceFile is given, that file is moved
	 * from the base directory to the document path first. toFolderIndex must be 0 or an existing
	 * folder key, since findFolder's result is used without a check.
	 */
	public FileItem addFile(String name, ItemColor color, Date modified,
	                        String thumb, String note, int position, int toFolderIndex,
	                        int toPosition, String sourceFile)
	{
		List<BaseItem> files = listFiles(toFolderIndex);

		// The thumb argument is stored as the item's path and note as its thumb; addFileToFolder
		// writes them as the thumbnail and note attributes.
		FileItem file = new FileItem(name, nextFileKey(toFolderIndex), color,
				name + Settings.getFileExtension(), modified, thumb, note,
				position, toFolderIndex);

		if (isDuplicateName(file, files))
		{
			file.setName(makeUniqueName(file, files));
			// The suffix follows the new name so the document file and the title stay in step.
			file.setSuffix(file.getName() + Settings.getFileExtension());
		}

		if (sourceFile != null)
		{
			String sourcePath = FileUtils.getBasePath() + "/" + sourceFile;
			String targetPath = FileUtils.getBasePath()
					+ getDocumentPath(toFolderIndex) + file.getSuffix();

			// Skipped when the source is already at the target path, as for a file that was placed
			// there directly.
			if (!sourcePath.equals(targetPath))
				FileUtils.moveFile(sourcePath, targetPath);
		}

		if (toFolderIndex == 0)
		{
			addFileToFolder(file, null, toPosition);
		}
		else
		{
			SecureItem folder = findFolder(toFolderIndex);
			file.setParent(folder);
			file.setParentId(folder.getIndex());
			addFileToFolder(file, folder, toPosition);
		}

		return file;
	}

	/**
	 * Cuts the name at " copy" and trims, then numbers the copy after sibling folders named
	 * "<root> copy" or "<root> copy N". Example: siblings "Work copy" and "Work copy 2" give
	 * numbers [0, 2], and the result is "Work copy 1".
	 */
	public String makeUniqueFolderName(SecureItem folder)
	{
		String root = folder.getName().substring(0,
				folder.getName().indexOf(" copy") == -1 ? folder.getName().length()
						: folder.getName().indexOf(" copy")).trim();

		List<Integer> numbers = new ArrayList<Integer>();

		for (BaseItem listItem : listItems(folder.getParentId()))
		{
			if (listItem instanceof SecureItem && listItem.getName().contains(root)
					&& listItem.getName().replace(root, "").contains(" copy"))
			{
				// Removing the root and the word "copy" leaves the number, or an empty string for
				// a plain "Work copy", which counts as 0.
				String copyNumber = listItem.getName().replace(root, "")
						.replace("copy", "").trim();

				if (!"".equals(copyNumber))
				{
					try
					{
						numbers.add(Integer.parseInt(copyNumber));
					}
					catch (Exception ex)
					{
						handleError(ex);
						Log.e(logTag, "Error parsing copy number !");
					}
				}
				else
					numbers.add(0);
			}
		}

		int maxNumber = 0;

		for (int i = 0; i < numbers.size(); i++)
		{
			boolean isUsed = false;

			for (int p : numbers)
			{
				if (i == p)
					isUsed = true;
			}

			if (!isUsed)
				break;

			maxNumber = i + 1;
		}

		if (maxNumber == 0)
			return root + " copy";

		return root + " copy " + maxNumber;
	}

	/**
	 * Same numbering as makeUniqueFolderName, but over files in the destination folder, the root
	 * when folder is null, and the root is not trimmed.
	 */
	public String makeUniqueFileCopyName(BaseItem folder, FileItem file)
	{
		String root = file.getName().substring(0,
				file.getName().indexOf(" copy") == -1 ? file.getName().length()
						: file.getName().indexOf(" copy"));

		List<BaseItem> items = folder == null ? listItems(0) : listItems(folder.getIndex());

		List<Integer> numbers = new ArrayList<Integer>();

		for (BaseItem listItem : items)
		{
			if (listItem instanceof FileItem && listItem.getName().contains(root)
					&& listItem.getName().replace(root, "").contains(" copy"))
			{
				String copyNumber = listItem.getName().replace(root, "")
						.replace("copy", "").trim();

				if (!"".equals(copyNumber))
				{
					try
					{
						numbers.add(Integer.parseInt(copyNumber));
					}
					catch (Exception ex)
					{
						handleError(ex);
						Log.e(logTag, "Error parsing copy number !");
					}
				}
				else
					numbers.add(0);
			}
		}

		int maxNumber = 0;

		for (int i = 0; i < numbers.size(); i++)
		{
			boolean isUsed = false;

			for (int p : numbers)
			{
				if (i == p)
					isUsed = true;
			}

			if (!isUsed)
				break;

			maxNumber = i + 1;
		}

		if (maxNumber == 0)
			return root + " copy";

		return root + " copy " + maxNumber;
	}

	/**
	 * Removes direct File children with the file's key from the root or from the Folder with
	 * folderIndex, then saves. Files nested deeper are not searched.
	 */
	public void removeFileFromFolder(FileItem file, int folderIndex)
	{
		try
		{
			if (folderIndex == 0)
			{
				Element root = document.getDocumentElement();

				if (root.hasChildNodes())
				{
					NodeList nodeLst = root.getChildNodes();

					for (int i = 0; i < nodeLst.getLength(); i++)
					{
						Node fstNode = nodeLst.item(i);

						if (fstNode.getNodeType() == Node.ELEMENT_NODE
								&& fstNode.getNodeName().equals("File"))
						{
							Element fstElmnt = (Element) fstNode;

							int fstKey = Integer.parseInt(fstElmnt
									.getAttribute("key"));

							if (file.getIndex() == fstKey)
								root.removeChild(fstElmnt);
						}
					}
				}
			}
			else
			{
				NodeList nodeLst = document.getElementsByTagName("Folder");

				for (int i = 0; i < nodeLst.getLength(); i++)
				{
					Node fstNode = nodeLst.item(i);

					if (fstNode.getNodeType() == Node.ELEMENT_NODE
							&& folderIndex == Integer.parseInt(((Element) fstNode)
									.getAttribute("key"))
							&& fstNode.hasChildNodes())
					{
						NodeList nodeLst2 = ((Element) fstNode).getChildNodes();

						for (int i2 = 0; i2 < nodeLst2.getLength(); i2++)
						{
							Node fstNode2 = nodeLst2.item(i2);

							if (fstNode2.getNodeType() == Node.ELEMENT_NODE
									&& fstNode2.getNodeName().equals("File"))
							{
								Element fstElmnt2 = (Element) fstNode2;

								int fstKey2 = Integer.parseInt(fstElmnt2
										.getAttribute("key"));

								if (file.getIndex() == fstKey2)
									fstNode.removeChild(fstElmnt2);
							}
						}
					}
				}
			}

			saveDocument();
		}
		catch (Exception ex)
		{
			handleError(ex);
			Log.e(logTag, "Error Parsing: ", ex);
		}
	}

	public void addFileToFolder(FileItem file, SecureItem folder)
	{
		// Position 0 places the new node before the current first child.
		addFileToFolder(file, folder, 0);
	}

	/**
	 * position counts raw child nodes; a position past the last child leaves target null and the
	 * node is appended. A null folder selects the root element.
	 */
	public void addFileToFolder(FileItem file, SecureItem folder, int position)
	{
		try
		{
			NodeList nodeLst = document.getElementsByTagName("Folder");

			// Must match the dateFormat field, which parseFile uses to read this attribute back.
			java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(
					"yyyy-MM-dd HH:mm");

			if (folder == null)
			{
				Element root = document.getDocumentElement();
				Element target = null;

				if (root.hasChildNodes())
				{
					NodeList children = root.getChildNodes();

					for (int i = 0; i < children.getLength(); i++)
					{
						if (i == position)
							target = (Element) children.item(i);
					}
				}

				Element fileElement = document.createElement("File");
				fileElement.setAttribute("title", file.getName());
				fileElement.setAttribute("key", Integer.toString(file.getIndex()));
				fileElement.setAttribute("color",
						Integer.toString(file.getColor().ordinal()));
				fileElement.setAttribute("file", file.getSuffix());
				fileElement.setAttribute("modified", format.format(file.getModified()));
				fileElement.setAttribute("thumbnail", file.getPath());
				fileElement.setAttribute("note", file.getThumb());
				fileElement.setAttribute("curlAngle",
						Integer.toString(file.getPosition()));

				if (target == null)
					root.appendChild(fileElement);
				else
					root.insertBefore(fileElement, target);
			}
			else
			{
				for (int i = 0; i < nodeLst.getLength(); i++)
				{
					Node fstNode = nodeLst.item(i);

					if (fstNode.getNodeType() == Node.ELEMENT_NODE)
					{
						int fstKey = Integer.parseInt(((Element) fstNode)
								.getAttribute("key"));

						if (folder.getIndex() == fstKey)
						{
							Element target = null;

							if (fstNode.hasChildNodes())
							{
								NodeList children = ((Element) fstNode).getChildNodes();

								for (int i2 = 0; i2 < children.getLength(); i2++)
								{
									if (i2 == position)
										target = (Element) children.item(i2);
								}
							}

							Element fileElement = document.createElement("File");
							fileElement.setAttribute("title", file.getName());
							fileElement.setAttribute("key",
									Integer.toString(file.getIndex()));
							fileElement.setAttribute("color",
									Integer.toString(file.getColor().ordinal()));
							fileElement.setAttribute("file", file.getSuffix());
							fileElement.setAttribute("modified",
									format.format(file.getModified()));
							fileElement.setAttribute("thumbnail", file.getPath());
							fileElement.setAttribute("note", file.getThumb());
							fileElement.setAttribute("curlAngle",
									Integer.toString(file.getPosition()));

							if (target == null)
								fstNode.appendChild(fileElement);
							else
								fstNode.insertBefore(fileElement, target);
						}
					}
				}
			}

			saveDocument();
		}
		catch (Exception ex)
		{
			handleError(ex);
			Log.e(logTag, "Error Parsing: ", ex);
		}
	}

	/**
	 * Finds the parent element, the root for key 0, creates a Folder element with the folder's
	 * attributes and inserts it before the child at toPosition, or appends it. An unknown parent
	 * key leaves nodeLst null; the resulting exception is logged and nothing is inserted.
	 */
	public void insertFolderNode(SecureItem folder, int toPosition,
	                             int toFolderIndex)
	{
		try
		{
			NodeList nodeLst = null;
			Element target = null;
			Element elem = null;

			if (toFolderIndex == 0)
			{

				nodeLst = document.getFirstChild().getChildNodes();
				elem = (Element) document.getFirstChild();
			}
			else
			{
				NodeList folders = document.getElementsByTagName("Folder");

				for (int i = 0; i < folders.getLength(); i++)
				{
					Node fstNode = folders.item(i);

					if (fstNode.getNodeType() == Node.ELEMENT_NODE)
					{
						Element candidate = (Element) fstNode;
						int fstKey = Integer.parseInt(candidate
								.getAttribute("key"));

						if (fstKey == toFolderIndex)
						{
							elem = candidate;
							nodeLst = candidate.getChildNodes();
							break;
						}

					}
				}

			}

			if (nodeLst.getLength() > 0)
			{
				for (int i = 0; i < nodeLst.getLength(); i++)
				{
					if (i == toPosition)
						target = (Element) nodeLst.item(i);
				}
			}

			Element fileElement = document.createElement("Folder");
			fileElement.setAttribute("key", Integer.toString(folder
					.getIndex()));

			fileElement.setAttribute("title", folder.getName());
			fileElement.setAttribute("color",
					Integer.toString(folder.getColor().ordinal()));
			fileElement.setAttribute("iCloud", "NO");
			fileElement.setAttribute("password", folder.getPassword());
			fileElement.setAttribute("passwordType", folder.getHint());
			fileElement.setAttribute("thumbnail", folder.getPath());

			if (target == null)
				elem.appendChild(fileElement);
			else
				elem.insertBefore(fileElement, target);

			saveDocument();

		}
		catch (Exception ex)
		{
			handleError(ex);
			Log.e(logTag, "Error Parsing: ", ex);
		}
	}

	/**
	 * For each selected file, removes its node, then deletes its thumbnail and document when their
	 * names are not empty. For each folder, removes its node subtree and deletes the directory
	 * trees named after it under the parent's paths. Every node removal saves the document.
	 */
	public void removeItems(int fromFolderIndex,
	                        List<BaseItem> selectedItems)
	{
		List<BaseItem> remaining = listItems(fromFolderIndex);

		for (BaseItem item : selectedItems)
		{
			remaining.remove(item);

			if (item instanceof FileItem)
			{
				FileItem file = (FileItem) item;

				removeFileFromFolder(file, fromFolderIndex);

				if (!"".equals(item.getPath()))
				{
					File filePath = new File(FileUtils.getBasePath()
							+ getThumbnailPath(fromFolderIndex)
							+ item.getPath());

					if (!filePath.delete())
					{
						Log.e(logTag, "Error delete thumb");
					}
				}

				if (!"".equals(file.getSuffix()))
				{
					File file2 = new File(
							FileUtils.getBasePath()
									+ getDocumentPath(fromFolderIndex)
									+ file.getSuffix());
					boolean deleted = file2.delete();
				}
			}
			else if (item instanceof SecureItem)
			{
				removeFolderNodes((SecureItem) item);

				String docPath = FileUtils.getBasePath()
						+ getDocumentPath(fromFolderIndex) + item.getName();

				String thumbPath = FileUtils.getBasePath()
						+ getThumbnailPath(fromFolderIndex) + item.getName();

				File file = new File(docPath);
				File file2 = new File(thumbPath);

				FileUtils.deleteRecursive(file);
				FileUtils.deleteRecursive(file2);
			}

		}
	}

	/**
	 * The paths are read before the node is removed, because getDocumentPath and getThumbnailPath
	 * walk the DOM and the key no longer resolves afterwards. Each path ends in the folder's own
	 * name.
	 */
	public void deleteFolders(List<BaseItem> selectedFolders)
	{
		for (BaseItem item : selectedFolders)
		{
			List<BaseItem> remaining = listItems(item.getIndex());

			String docPath = getDocumentPath(item.getIndex());

			String thumbPath = getThumbnailPath(item.getIndex());

			removeFolderNodes((SecureItem) item);

			File file = new File(FileUtils.getBasePath() + docPath);
			File file2 = new File(FileUtils.getBasePath() + thumbPath);

			FileUtils.deleteRecursive(file);
			FileUtils.deleteRecursive(file2);

		}
	}

	/**
	 * Captures the old paths first, since they derive from the current suffix. It then makes the
	 * new name unique among siblings, sets the suffix to name plus extension, moves the document
	 * and thumbnail and updates the node's title and file attributes. When the parent node is
	 * missing, the disk moves stay but nothing is saved.
	 */
	public void renameFile(FileItem file, String newName)
	{
		String oldPath = FileUtils.getBasePath()
				+ getDocumentPath(file.getParentId()) + file.getSuffix();

		String oldThumbPath = FileUtils.getBasePath()
				+ getThumbnailPath(file.getParentId()) + file.getPath();

		file.setName(newName);

		if (isDuplicateName(file, listItems(file.getParentId())))
		{
			file.setName(makeUniqueName(file, listItems(file.getParentId())));
		}
		else
			Log.e(logTag, "Name is unique!");

		file.setSuffix(file.getName() + Settings.getFileExtension());

		String renamedFileName = file.getName();

		String newPath = FileUtils.getBasePath()
				+ getDocumentPath(file.getParentId()) + file.getSuffix();

		String newThumbPath = FileUtils.getBasePath()
				+ getThumbnailPath(file.getParentId()) + file.getPath();

		FileUtils.moveFile(oldPath, newPath);

		FileUtils.moveFile(oldThumbPath, newThumbPath);

		try
		{
			// The node is matched by key within the parent, so the key must not change before this
			// lookup.
			Node requestedNode = findFolderNode(file.getParentId());

			if (requestedNode == null)
				return;

			if (requestedNode.hasChildNodes())
			{
				NodeList nodeLst = ((Element) requestedNode)
						.getChildNodes();

				for (int i = 0; i < nodeLst.getLength(); i++)
				{
					Node fstNode = nodeLst.item(i);

					if (fstNode.getNodeType() == Node.ELEMENT_NODE
							&& fstNode.getNodeName().equals("File"))
					{
						Element fstElmnt = (Element) fstNode;

						int fstKey = Integer.parseInt(fstElmnt
								.getAttribute("key"));

						if (file.getIndex() == fstKey)
						{
							fstElmnt.setAttribute("title", renamedFileName);
							fstElmnt.setAttribute("file", file.getSuffix());
						}

					}
				}
			}

			saveDocument();

		}
		catch (Exception ex)
		{
			handleError(ex);
			Log.e(logTag, "Error Parsing: ", ex);
		}
	}

	/**
	 * Renames the folder's document and thumbnail directories with File.renameTo and updates the
	 * title of its node. A failed rename is only logged; the node is still retitled and saved.
	 */
	public void renameFolder(SecureItem folder, String newName)
	{
		String oldPath = FileUtils.getBasePath()
				+ getDocumentPath(folder.getParentId()) + folder.getName();
		String oldThumbPath = FileUtils.getBasePath()
				+ getThumbnailPath(folder.getParentId()) + folder.getName();

		folder.setName(newName);

		if (isDuplicateName(folder, listItems(folder.getParentId())))
		{
			folder.setName(makeUniqueName(folder, listItems(folder.getParentId())));
		}
		else
			Log.e(logTag, "Name is unique!");

		String renamedFileName = folder.getName();

		String newThumbPath = FileUtils.getBasePath()
				+ getThumbnailPath(folder.getParentId()) + folder.getName();

		String newPath = FileUtils.getBasePath()
				+ getDocumentPath(folder.getParentId()) + folder.getName();

		// renameTo works only within the same file system and reports failure as false rather than
		// an exception.
		if (!new File(oldPath).renameTo(new File(newPath)))
		{
			Log.e(logTag, "cannot rename folder!");
		}

		if (!new File(oldThumbPath).renameTo(new File(newThumbPath)))
		{
			Log.e(logTag, "cannot rename folders Thumbs folder!");
		}

		try
		{
			NodeList nodeLst = document.getElementsByTagName("Folder");

			for (int i = 0; i < nodeLst.getLength(); i++)
			{
				Node fstNode = nodeLst.item(i);
				if (fstNode.getNodeType() == Node.ELEMENT_NODE)
				{

					Element fstElmnt = (Element) fstNode;

					int fstKey2 = Integer.parseInt(fstElmnt
							.getAttribute("key"));

					if (folder.getIndex() == fstKey2)
					{
						fstElmnt.setAttribute("title", renamedFileName);
					}
				}
			}

			saveDocument();
		}
		catch (Exception ex)
		{
			handleError(ex);
			Log.e(logTag, "Error Parsing: ", ex);
		}

	}

	/**
	 * Writes the item's title and suffix into its node and gives it a freshly generated thumbnail
	 * name; no file on disk is touched. Only Folder elements are searched, so the file's parent
	 * must be a real folder rather than the root.
	 */
	public void refreshFileNode(FileItem fileItem)
	{
		SecureItem folder = findFolder(fileItem.getParentId());

		try
		{

			NodeList nodeLst = document.getElementsByTagName("Folder");

			for (int i = 0; i < nodeLst.getLength(); i++)
			{

				Node fstNode = nodeLst.item(i);

				if (fstNode.getNodeType() == Node.ELEMENT_NODE)
				{
					Element fstElmnt = (Element) fstNode;

					int fstKey = Integer.parseInt(fstElmnt.getAttribute("key"));

					if (folder.getIndex() == fstKey)
					{

						if (fstNode.hasChildNodes())
						{
							NodeList nodeLst2 = ((Element) fstNode)
									.getChildNodes();

							for (int i2 = 0; i2 < nodeLst2.getLength(); i2++)
							{
								Node fstNode2 = nodeLst2.item(i2);

								if (fstNode2.getNodeType() == Node.ELEMENT_NODE
										&& fstNode2.getNodeName()
												.equals("File"))
								{
									Element fstElmnt2 = (Element) fstNode2;

									int fstKey2 = Integer.parseInt(fstElmnt2
											.getAttribute("key"));

									if (fileItem.getIndex() == fstKey2)
									{
										fstElmnt2.setAttribute("title",
												fileItem.getName());
										fstElmnt2.setAttribute("file",
												fileItem.getSuffix());

										String name = createThumbnailName(new Date());

										fstElmnt2.setAttribute("thumbnail",
												name);
									}

								}
							}
						}
					}
				}
			}

			saveDocument();

		}
		catch (Exception ex)
		{
			handleError(ex);
			Log.e(logTag, "Error Parsing: ", ex);
		}

	}

	/**
	 * The item's color changes even when its node is not found. The document is saved only when
	 * the parent node has children.
	 */
	public void setFileColor(FileItem file, ItemColor color)
	{
		file.setColor(color);

		try
		{

			Node requestedNode = findFolderNode(file.getParentId());

			if (requestedNode == null)
				return;

			if (requestedNode.hasChildNodes())
			{
				NodeList nodeLst = requestedNode.getChildNodes();

				List<Element> dragElems = new ArrayList<Element>();

				for (int i = 0; i < nodeLst.getLength(); i++)
				{
					Node fstNode = nodeLst.item(i);

					if (fstNode.getNodeType() == Node.ELEMENT_NODE
							&& fstNode.getNodeName().equals("File"))
					{

						int fstKey = Integer.parseInt(((Element) fstNode)
								.getAttribute("key"));

						if (file.getIndex() == fstKey)
						{
							Element element = (Element) fstNode;
							element.setAttribute("color",
									Integer.toString(color.ordinal()));
						}

					}
				}

				saveDocument();
			}

		}
		catch (Exception ex)
		{
			handleError(ex);
			Log.e(logTag, "Error Parsing: ", ex);
		}

	}

	/**
	 * Updates the item, then every Folder element with its key, and saves.
	 */
	public void setFolderColor(SecureItem folder, ItemColor color)
	{
		folder.setColor(color);

		try
		{
			NodeList nodeLst = document.getElementsByTagName("Folder");

			for (int i = 0; i < nodeLst.getLength(); i++)
			{
				Node fstNode = nodeLst.item(i);
				if (fstNode.getNodeType() == Node.ELEMENT_NODE)
				{

					Element fstElmnt = (Element) fstNode;

					int fstKey = Integer.parseInt(fstElmnt.getAttribute("key"));

					if (folder.getIndex() == fstKey)
					{
						fstElmnt.setAttribute("color",
								Integer.toString(color.ordinal()));

					}
				}
			}

			saveDocument();
		}
		catch (Exception ex)
		{
			handleError(ex);
			Log.e(logTag, "Error Parsing: ", ex);
		}

	}

	/**
	 * passwordType receives the LockType ordinal, so reordering that enum changes stored
	 * documents.
	 */
	public void setFolderPassword(SecureItem folder, String password,
	                              LockType type)
	{
		folder.setPassword(password);

		try
		{
			NodeList nodeLst = document.getElementsByTagName("Folder");

			for (int i = 0; i < nodeLst.getLength(); i++)
			{
				Node fstNode = nodeLst.item(i);
				if (fstNode.getNodeType() == Node.ELEMENT_NODE)
				{

					Element fstElmnt = (Element) fstNode;

					int fstKey = Integer.parseInt(fstElmnt.getAttribute("key"));

					if (folder.getIndex() == fstKey)
					{
						fstElmnt.setAttribute("password", password);
						fstElmnt.setAttribute("passwordType",
								Integer.toString(type.ordinal()));
					}
				}
			}

			saveDocument();

		}
		catch (Exception ex)
		{
			handleError(ex);
			Log.e(logTag, "Error Parsing: ", ex);
		}

	}

	/**
	 * Same as reorderItems with the target folder key.
	 */
	public void reorderItemsAt(int toPath, int position,
	                           List<BaseItem> selectedItems)
	{
		reorderItems(toPath, position, selectedItems);
	}

	/**
	 * The source Folder must be a direct child of the destination parent, as copyFolderInternal
	 * ensures by copying into the original's own parent. The clone takes the new key, title and
	 * attributes and is inserted at toPosition. Nested folders in the clone still carry the
	 * original keys until they are renumbered below.
	 */
	public void insertFolderCopy(int toFolderIndex,
	                             int toPosition, SecureItem folder, int folderIndex)
	{
		try
		{
			NodeList nodeLst = null;
			Element target = null;
			Element elem = null;

			if (toFolderIndex == 0)
			{

				nodeLst = document.getFirstChild().getChildNodes();
				elem = (Element) document.getFirstChild();
			}
			else
			{
				NodeList folders = document.getElementsByTagName("Folder");

				for (int i = 0; i < folders.getLength(); i++)
				{
					Node fstNode = folders.item(i);

					if (fstNode.getNodeType() == Node.ELEMENT_NODE)
					{
						Element candidate = (Element) fstNode;
						int fstKey = Integer.parseInt(candidate
								.getAttribute("key"));

						if (fstKey == toFolderIndex)
						{
							elem = candidate;
							nodeLst = candidate.getChildNodes();
							break;
						}

					}
				}

			}

			Element elem2 = null;

			if (nodeLst.getLength() > 0)
			{
				for (int i = 0; i < nodeLst.getLength(); i++)
				{
					if (i == toPosition)
						target = (Element) nodeLst.item(i);

					Node fstNode2 = nodeLst.item(i);

					if (fstNode2.getNodeType() == Node.ELEMENT_NODE
							&& fstNode2.getNodeName().equals("Folder"))
					{
						Element candidate = (Element) fstNode2;
						int fstKey = Integer.parseInt(candidate
								.getAttribute("key"));

						if (folderIndex == fstKey)
						{
							elem2 = candidate;
						}

					}
				}

			}

			// elem2 stays null when no direct child has folderIndex; the exception that follows is
			// only logged and nothing is inserted.
			Element copy = (Element) elem2.cloneNode(true);

			copy.setAttribute("key", Integer.toString(folder.getIndex()));

			copy.setAttribute("title", folder.getName());
			copy.setAttribute("color",
					Integer.toString(folder.getColor().ordinal()));
			copy.setAttribute("iCloud", "NO");
			copy.setAttribute("password", folder.getPassword());
			copy.setAttribute("passwordType", folder.getHint());
			copy.setAttribute("thumbnail", folder.getPath());

			if (target == null)
				elem.appendChild(copy);
			else
				elem.insertBefore(copy, target);

			saveDocument();

			// Nested folders of the copy get fresh keys
			NodeList nodeLst2 = copy.getElementsByTagName("Folder");

			// The clone is already in the document, so each nextFolderKey call sees the keys
			// assigned before it and never hands out the same key twice.
			for (int i = 0; i < nodeLst2.getLength(); i++)
			{
				Node fstNode = nodeLst2.item(i);
				if (fstNode.getNodeType() == Node.ELEMENT_NODE)
				{

					Element fstElmnt = (Element) fstNode;

					fstElmnt.setAttribute("key",
							Integer.toString(nextFolderKey()));

					saveDocument();
				}

			}

			saveDocument();
		}
		catch (Exception ex)
		{
			handleError(ex);
			Log.e(logTag, "Error Parsing: ", ex);
		}

	}

	/**
	 * Detaches the Folder with key fromPath from its current parent, whose key is index2, and
	 * inserts a deep clone as the first child of the target. Any lookup returning null raises a
	 * RuntimeException that is only logged, leaving the document as it was.
	 */
	public void moveFolderNode(int fromPath, int toFolderIndex, int index2)
	{
		if (findFolder(fromPath) == null)
			return;

		try
		{
			Node to = findFolderNode(toFolderIndex);

			if (to == null)
			{
				throw new RuntimeException();
			}

			Node from = findFolderNode(index2);

			if (from == null)
				throw new RuntimeException();

			Node folderNode = findFolderNode(fromPath);

			if (folderNode == null)
				throw new RuntimeException();

			Element addedNode = (Element) folderNode.cloneNode(true);

			// removeChild throws when the folder is not a direct child of from, before anything
			// has been inserted.
			from.removeChild(folderNode);

			if (to.hasChildNodes())
			{
				to.insertBefore(addedNode, to.getFirstChild());
			}
			else
			{
				to.appendChild(addedNode);
			}

			saveDocument();

		}
		catch (Exception ex)
		{
			handleError(ex);
			Log.e(logTag, "Error Parsing: ", ex);
		}

	}

	/**
	 * Turns a File element into a FileItem whose parent is the current folder key;
	 * listNodesFiltered overrides that parent. A bad date raises ParseException, and a missing
	 * numeric attribute raises NumberFormatException.
	 */
	private FileItem parseFile(Element fstElmnt) throws ParseException
	{
		String title = fstElmnt.getAttribute("title");
		int key = Integer.parseInt(fstElmnt.getAttribute("key"));
		int colorOrdinal = Integer.parseInt(fstElmnt.getAttribute("color"));
		String suffixPath = fstElmnt.getAttribute("file");

		Date modified = dateFormat
				.parse(fstElmnt.getAttribute("modified"));

		String thumb = fstElmnt.getAttribute("thumbnail");

		String note = fstElmnt.getAttribute("note");

		int position = Integer.parseInt(fstElmnt.getAttribute("curlAngle"));

		FileItem fileItem = new FileItem(title,
				key, ItemColor.values()[colorOrdinal], suffixPath, modified, thumb, note, position,
				currentFolderKey);

		return fileItem;

	}
}
