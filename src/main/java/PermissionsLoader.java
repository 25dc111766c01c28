import java.io.IOException;

import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.List;

/**
 * Reads the selected entry's readable, writable and hidden flags into the list and shows it.
 */
final class PermissionsLoader extends BrowserTask {
	private final List list;

	PermissionsLoader(FileBrowserList browser, List list) {
		super(browser);
		this.list = list;
	}

	void work() throws IOException {
		FileConnection file = openSelected(browser);
		list.setSelectedIndex(0, file.canRead());
		list.setSelectedIndex(1, file.canWrite());
		list.setSelectedIndex(2, file.isHidden());
		file.close();
		FileBrowserList.getDisplay(browser).setCurrent(list);
	}
}
