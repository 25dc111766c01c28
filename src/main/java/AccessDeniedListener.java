import javax.microedition.lcdui.Command;

/**
 * OK goes back to the browser.
 */
final class AccessDeniedListener extends BrowserListener {

	AccessDeniedListener(FileBrowserList browser, Command command) {
		super(browser, null, command);
	}
}
