/*
 * On accept, sets the browser's show-hidden flag from the list selection. BrowserListener then
 * relists the folder, so the change shows at once.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

/**
 * Index 1 shows hidden entries, index 0 hides them.
 */
final class VisibilityListener extends BrowserListener {
	private final List list;

	VisibilityListener(FileBrowserList browser, Command acceptCommand, List list, Command cancelCommand) {
		super(browser, acceptCommand, cancelCommand);
		this.list = list;
	}

	void accept() {
		FileBrowserList.setShowHidden(browser, list.getSelectedIndex() == 1);
	}
}
