import javax.microedition.lcdui.Command;

/**
 * OK goes back to the browser.
 */
final class HelpListener extends BrowserListener {

	HelpListener(FileBrowserList browser, Command command) {
		super(browser, null, command);
	}
}
