import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Base of the browser's tasks. A task that finds the browser busy does nothing; otherwise it
 * shows the wait form and holds busy while work runs.
 */
abstract class BrowserTask implements Runnable {
	protected final FileBrowserList browser;

	BrowserTask(FileBrowserList browser) {
		this.browser = browser;
	}

	public final void run() {
		synchronized (browser) {
			if (FileBrowserList.isBusy(browser)) {
				return;
			}
			FileBrowserList.setBusy(browser, true);
		}
		FileBrowserList.getDisplay(browser).setCurrent(FileBrowserList.getWaitForm(browser));
		try {
			work();
		} catch (IOException ioex) {
			browser.showAccessDenied();
		} catch (SecurityException sex) {
			browser.showAccessError();
		} finally {
			FileBrowserList.setBusy(browser, false);
		}
	}

	abstract void work() throws IOException;

	/**
	 * The selected entry of the open folder.
	 */
	static FileConnection openSelected(FileBrowserList browser) throws IOException {
		return (FileConnection) Connector.open(FileBrowserList.getRootUrl(browser) + browser.getString(browser.getSelectedIndex()));
	}

	static byte[] read(FileConnection file) throws IOException {
		byte[] data = new byte[(int) file.fileSize()];
		DataInputStream in = file.openDataInputStream();
		in.readFully(data);
		in.close();
		return data;
	}

	/**
	 * Writes data as a new file, or over an existing one when replace is set.
	 */
	static void write(String url, byte[] data, boolean replace) throws IOException {
		FileConnection file = (FileConnection) Connector.open(url);
		if (replace && file.exists()) {
			file.truncate(0);
		} else {
			file.create();
		}
		OutputStream out = file.openOutputStream();
		out.write(data);
		out.close();
		file.close();
	}
}
