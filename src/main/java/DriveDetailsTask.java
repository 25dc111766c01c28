/*
 * Appends one entry per drive name held in the browser's fileList to the given form, then shows
 * the form.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Form;

/**
 * Shows each drive's total and free space.
 */
final class DriveDetailsTask extends BrowserTask {
	private final Form form;

	DriveDetailsTask(FileBrowserList browser, Form form) {
		super(browser);
		this.form = form;
	}

	void work() throws IOException {
		Vector drives = FileBrowserList.getFileList(browser);
		for (int i = 0; i < drives.size(); i++) {
			FileConnection drive = (FileConnection) Connector.open("file:///" + drives.elementAt(i), Connector.READ);
			// Integer division gives whole kilobytes, so 1536 bytes shows as 1 kb.
			form.append(drives.elementAt(i) + "\nTotal: " + drive.totalSize() / 1024 + " kb\nFree: " + drive.availableSize() / 1024 + " kb\n");
			drive.close();
		}
		FileBrowserList.getDisplay(browser).setCurrent(form);
	}
}
