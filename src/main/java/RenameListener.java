/*
 * On accept, renames the selected entry in place to the text field's content, which
 * FileConnection.rename takes as a bare name, not a path. The base listener then relists the
 * folder, or shows an alert if the rename fails.
 */
import java.io.IOException;

import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Renames the selected entry to the field's text.
 */
final class RenameListener extends BrowserListener {
	private final TextField nameField;

	RenameListener(FileBrowserList browser, Command acceptCommand, TextField nameField, Form form, Command cancelCommand) {
		super(browser, acceptCommand, cancelCommand);
		this.nameField = nameField;
	}

	void accept() throws IOException {
		FileConnection file = BrowserTask.openSelected(browser);
		file.rename(nameField.getString());
		file.close();
	}
}
