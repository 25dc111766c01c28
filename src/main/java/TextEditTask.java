/*
 * Loads the selected file's bytes as text into a TextBox titled with the file name. Save goes to
 * an anonymous BrowserListener that overwrites the same URL, and cancel returns to the browser.
 */
import java.io.IOException;

import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Shows the selected .txt file in a TextBox whose save writes the text back to the same file.
 */
final class TextEditTask extends BrowserTask {

	TextEditTask(FileBrowserList browser) {
		super(browser);
	}

	void work() throws IOException {
		FileConnection file = openSelected(browser);
		// The URL is kept in a final local because the connection is closed before save runs, and
		// the listener must reopen the file by URL.
		final String url = file.getURL();
		String text = new String(read(file));
		// The capacity is at least 1000 characters, or the text's own length if that is longer, so
		// a 1500-character file still fits.
		final TextBox textBox = new TextBox(file.getName(), text, Math.max(1000, text.length()), TextField.ANY);
		file.close();
		Command saveCommand = new Command("SEmpen", Command.OK, 1);
		Command cancelCommand = new Command("Batal", Command.CANCEL, 1);
		textBox.addCommand(saveCommand);
		textBox.addCommand(cancelCommand);
		textBox.setCommandListener(new BrowserListener(browser, saveCommand, cancelCommand) {
			void accept() throws IOException {
				// replace true truncates the existing file to zero before writing, so a shorter
				// new text leaves no old tail.
				write(url, textBox.getString().getBytes(), true);
			}
		});
		FileBrowserList.getDisplay(browser).setCurrent(textBox);
	}
}
