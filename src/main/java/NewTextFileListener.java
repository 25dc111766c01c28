/*
 * Saves a new text file in two steps. The save command on the text box switches to a name form
 * built here. That form's accept command, handled through BrowserListener, writes the text box's
 * bytes as a new file in the open folder.
 */
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Save asks for the file's name; its OK writes the text into that file in the open folder.
 */
final class NewTextFileListener extends BrowserListener {
	private final Command saveCommand;
	private final TextBox textBox;
	private final Form nameForm = new Form("Masukkan file nyama");
	private final TextField nameField = new TextField("File nyama", "", 100, TextField.ANY);

	NewTextFileListener(FileBrowserList browser, Command saveCommand, TextBox textBox, Command cancelCommand) {
		// The accept command is made here rather than passed in, because it belongs to the name
		// form and not to the text box.
		super(browser, new Command("0KE", Command.OK, 1), cancelCommand);
		this.saveCommand = saveCommand;
		this.textBox = textBox;
		nameForm.append(nameField);
		nameForm.addCommand(acceptCommand);
		nameForm.addCommand(cancelCommand);
		nameForm.setCommandListener(this);
	}

	/**
	 * One listener serves both the text box and the name form. Save is checked first, and every
	 * other command goes to the base handling of accept and back.
	 */
	public void commandAction(Command command, Displayable displayable) {
		if (command == saveCommand) {
			FileBrowserList.getDisplay(browser).setCurrent(nameForm);
		} else {
			super.commandAction(command, displayable);
		}
	}

	void accept() throws IOException {
		// With replace false, write calls create, so an existing file of that name makes create
		// throw an IOException, which shows the access-denied alert.
		BrowserTask.write(FileBrowserList.getRootUrl(browser) + nameField.getString(), textBox.getString().getBytes(), false);
	}
}
