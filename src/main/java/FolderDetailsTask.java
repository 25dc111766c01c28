/*
 * Counts the open folder's entries, telling folders from files by a trailing slash. It then
 * appends the folder's URL, total size and the two counts to the given form and shows it. The
 * counts cover only the folder's own entries, while the size includes subfolders.
 */
import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Form;

/**
 * Shows the open folder's URL, size and how many folders and files it holds.
 */
final class FolderDetailsTask extends BrowserTask {
	private final Form form;

	FolderDetailsTask(FileBrowserList browser, Form form) {
		super(browser);
		this.form = form;
	}

	void work() throws IOException {
		FileConnection folder = FileBrowserList.getCurrentConnection(browser);
		int folders = 0;
		int files = 0;
		// The true flag lists hidden entries too, whatever the browser's show-hidden setting is.
		Enumeration names = folder.list("*", true);
		while (names.hasMoreElements()) {
			if (((String) names.nextElement()).endsWith("/")) {
				folders++;
			} else {
				files++;
			}
		}
		form.append(folder.getURL() + "\n");
		// directorySize(true) adds up subfolders too; the division rounds down, so 2047 bytes
		// shows as 1 kb.
		form.append("Size: " + folder.directorySize(true) / 1024 + " kb\n");
		form.append("Folders: " + folders + "\nFiles: " + files);
		FileBrowserList.getDisplay(browser).setCurrent(form);
	}
}
