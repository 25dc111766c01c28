import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Base of the browser's listeners: the back command shows the browser again; the accept command
 * runs accept and lists the open folder again.
 */
class BrowserListener implements CommandListener {
	protected final FileBrowserList browser;
	protected final Command acceptCommand;
	private final Command backCommand;

	BrowserListener(FileBrowserList browser, Command acceptCommand, Command backCommand) {
		this.browser = browser;
		this.acceptCommand = acceptCommand;
		this.backCommand = backCommand;
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == backCommand) {
			FileBrowserList.getDisplay(browser).setCurrent(browser);
		} else if (command == acceptCommand) {
			try {
				accept();
				browser.refreshList();
			} catch (IOException ioex) {
				browser.showAccessDenied();
			} catch (SecurityException sex) {
				browser.showAccessError();
			}
		}
	}

	void accept() throws IOException {
	}
}
