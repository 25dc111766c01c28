import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: shows the file browser.
 */
public final class FileManagerMIDlet extends MIDlet {
	private FileBrowserList browser = null;

	protected void startApp() {
		if (browser == null) {
			browser = new FileBrowserList(Display.getDisplay(this), this);
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	/**
	 * The Exit command's call: ends the MIDlet.
	 */
	public void exit() {
		destroyApp(true);
		notifyDestroyed();
	}
}
