/*
 * On accept, makes a folder inside the open folder, using the browser's root URL and the text
 * field's content as the name. BrowserListener then relists the folder, or shows an alert if mkdir
 * fails.
 */
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Makes the named folder in the open folder.
 */
final class NewFolderListener extends BrowserListener {
	private final TextField nameField;

	NewFolderListener(FileBrowserList browser, Command acceptCommand, TextField nameField, Form form, Command cancelCommand) {
		super(browser, acceptCommand, cancelCommand);
		this.nameField = nameField;
	}

	void accept() throws IOException {
		// The trailing slash makes the FileConnection URL name a directory, which mkdir needs.
		FileConnection folder = (FileConnection) Connector.open(FileBrowserList.getRootUrl(browser) + nameField.getString() + "/");
		folder.mkdir();
		folder.close();
	}
}
