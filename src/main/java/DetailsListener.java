import javax.microedition.lcdui.Command;

/**
 * OK goes back to the browser.
 */
final class DetailsListener extends BrowserListener {

	DetailsListener(FileBrowserList browser, Command command) {
		super(browser, null, command);
	}
}
