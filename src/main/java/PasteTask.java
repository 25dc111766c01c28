import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Writes the copied bytes as a new file of the same name in the open folder; after a move it
 * deletes the source.
 */
final class PasteTask extends BrowserTask {

	PasteTask(FileBrowserList browser) {
		super(browser);
	}

	void work() throws IOException {
		String sourcePath = FileBrowserList.getSourcePath(browser);
		// Nothing copied yet.
		if (sourcePath == null) {
			FileBrowserList.getDisplay(browser).setCurrent(browser);
			return;
		}
		String name = sourcePath.substring(sourcePath.lastIndexOf('/') + 1);
		write(FileBrowserList.setTargetPath(browser, FileBrowserList.getRootUrl(browser) + name), FileBrowserList.getFileData(browser), false);
		if (FileBrowserList.isMoveMode(browser)) {
			FileConnection source = (FileConnection) Connector.open(sourcePath);
			source.delete();
			source.close();
			// A further paste is a copy.
			FileBrowserList.setMoveMode(browser, false);
		}
		browser.refreshList();
	}
}
