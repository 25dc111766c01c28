/*
 * On accept, copies the list's three check states into the selected entry: index 0 sets readable,
 * 1 writable and 2 hidden. This is the same order PermissionsLoader fills them in, so the indexes
 * must stay in step.
 */
import java.io.IOException;

import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

/**
 * Sets the selected entry's readable, writable and hidden flags from the list.
 */
final class PermissionsListener extends BrowserListener {
	private final List list;

	PermissionsListener(FileBrowserList browser, Command acceptCommand, List list, Command cancelCommand) {
		super(browser, acceptCommand, cancelCommand);
		this.list = list;
	}

	void accept() throws IOException {
		FileConnection file = BrowserTask.openSelected(browser);
		file.setReadable(list.isSelected(0));
		file.setWritable(list.isSelected(1));
		file.setHidden(list.isSelected(2));
		file.close();
	}
}
