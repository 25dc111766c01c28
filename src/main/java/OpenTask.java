/*
 * Descends one level. With no open connection, the selection is a drive: the root URL is reset to
 * that drive and the file commands are attached. Otherwise a selected folder name is appended to
 * the root URL, and a selected file returns straight to the browser. In both descending cases the
 * browser's connection is replaced by one on the new URL and the list is rebuilt.
 */
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Opens the selected drive, or the selected sub-folder of the open folder, and lists it.
 */
final class OpenTask extends BrowserTask {

	OpenTask(FileBrowserList browser) {
		super(browser);
	}

	void work() throws IOException {
		StringBuffer rootUrl = FileBrowserList.getRootUrl(browser);
		FileConnection connection = FileBrowserList.getCurrentConnection(browser);
		if (connection == null) {
			rootUrl.setLength("file:///".length());
			rootUrl.append(FileBrowserList.getFileList(browser).elementAt(browser.getSelectedIndex()));
			// The file commands are added only on entering a drive, the first level below the
			// drive list.
			browser.addCommand(FileBrowserList.getPurchaseCommand(browser));
			browser.addCommand(FileBrowserList.getNewFolderCommand(browser));
			browser.addCommand(FileBrowserList.getDeleteCommand(browser));
			browser.addCommand(FileBrowserList.getRenameCommand(browser));
			browser.addCommand(FileBrowserList.getCopyCommand(browser));
			browser.addCommand(FileBrowserList.getMoveCommand(browser));
			browser.addCommand(FileBrowserList.getPasteCommand(browser));
			browser.addCommand(FileBrowserList.getSendCommand(browser));
			browser.addCommand(FileBrowserList.getVisibilityCommand(browser));
			browser.addCommand(FileBrowserList.getProtectCommand(browser));
			browser.addCommand(FileBrowserList.getCreateTextCommand(browser));
			browser.addCommand(FileBrowserList.getEditTextCommand(browser));
		} else {
			String name = browser.getString(browser.getSelectedIndex());
			// A file is not a folder to open.
			if (!name.endsWith("/")) {
				FileBrowserList.getDisplay(browser).setCurrent(browser);
				return;
			}
			rootUrl.append(name);
			// The old folder's connection is closed before the new one takes its place in the
			// browser.
			connection.close();
		}
		FileBrowserList.setCurrentConnection(browser, (FileConnection) Connector.open(rootUrl.toString()));
		browser.refreshList();
	}
}
