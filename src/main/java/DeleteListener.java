/*
 * Deletes the selected entry when the accept command fires. BrowserListener then relists the
 * folder, or turns an IOException or SecurityException into its alert.
 */
import java.io.IOException;

import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;

/**
 * Deletes the selected file or empty folder.
 */
final class DeleteListener extends BrowserListener {

	DeleteListener(FileBrowserList browser, Command deleteCommand, Command cancelCommand) {
		super(browser, deleteCommand, cancelCommand);
	}

	void accept() throws IOException {
		FileConnection file = BrowserTask.openSelected(browser);
		file.delete();
		file.close();
	}
}
