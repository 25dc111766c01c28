/*
 * Reads the whole selected file into memory and stores its URL, its bytes and the move flag in the
 * browser, where a later PasteTask picks them up. It then shows the browser again. The connection
 * is closed before the move flag is set, so a read failure leaves the earlier move mode in place.
 */
import java.io.IOException;

import javax.microedition.io.file.FileConnection;

/**
 * Keeps the selected file's URL and bytes for PasteTask.
 */
class CopyTask extends BrowserTask {
	private final boolean moveMode;

	CopyTask(FileBrowserList browser) {
		this(browser, false);
	}

	CopyTask(FileBrowserList browser, boolean moveMode) {
		super(browser);
		this.moveMode = moveMode;
	}

	final void work() throws IOException {
		FileConnection file = openSelected(browser);
		FileBrowserList.setSourcePath(browser, file.getURL());
		FileBrowserList.setFileData(browser, read(file));
		file.close();
		FileBrowserList.setMoveMode(browser, moveMode);
		FileBrowserList.getDisplay(browser).setCurrent(browser);
	}
}
