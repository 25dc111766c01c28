import javax.microedition.lcdui.Command;

/**
 * OK goes back to the browser.
 */
final class AboutListener extends BrowserListener {

	AboutListener(FileBrowserList browser, Command command) {
		super(browser, null, command);
	}
}
