import javax.microedition.lcdui.Command;

/**
 * OK goes back to the browser.
 */
final class AccessErrorListener extends BrowserListener {

	AccessErrorListener(FileBrowserList browser, Command command) {
		super(browser, null, command);
	}
}
