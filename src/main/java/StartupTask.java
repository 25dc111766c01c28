/*
 * Rebuilds the drive level. It clears fileList and the visible rows, then adds each root from
 * FileSystemRegistry to both, with the drive icon, and shows the browser.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.file.FileSystemRegistry;

/**
 * Lists the phone's drives and keeps their names in fileList.
 */
final class StartupTask extends BrowserTask {

	StartupTask(FileBrowserList browser) {
		super(browser);
	}

	void work() throws IOException {
		Vector fileList = FileBrowserList.getFileList(browser);
		fileList.removeAllElements();
		browser.deleteAll();
		FileBrowserList.setEntries(browser, FileSystemRegistry.listRoots());
		// Both are filled in one loop, so row i of the list always matches element i of fileList,
		// which OpenTask relies on when it uses the selected index.
		while (FileBrowserList.getEntries(browser).hasMoreElements()) {
			String drive = (String) FileBrowserList.getEntries(browser).nextElement();
			fileList.addElement(drive);
			browser.append(drive, FileBrowserList.getDriveIcon(browser));
		}
		FileBrowserList.getDisplay(browser).setCurrent(browser);
	}
}
