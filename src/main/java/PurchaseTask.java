import java.io.IOException;

/**
 * Asks the phone to open the maker's page that the About text names.
 */
final class PurchaseTask extends BrowserTask {

	PurchaseTask(FileBrowserList browser) {
		super(browser);
	}

	void work() throws IOException {
		FileBrowserList.getDisplay(browser).setCurrent(browser);
		FileBrowserList.getMidlet(browser).platformRequest("http://www.djsample.example");
	}
}
