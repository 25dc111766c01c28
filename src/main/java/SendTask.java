/*
 * Reads the selected file's name and bytes, closes it, and builds a SendDeviceList from them, with
 * the browser as the list to return to.
 */
import java.io.IOException;

import javax.bluetooth.BluetoothStateException;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * Reads the selected file and searches for a device to send it to.
 */
final class SendTask extends BrowserTask {

	SendTask(FileBrowserList browser) {
		super(browser);
	}

	void work() throws IOException {
		FileConnection file = openSelected(browser);
		String name = file.getName();
		byte[] data = read(file);
		file.close();
		try {
			// The new list is not kept here. Its constructor declares BluetoothStateException for
			// when the radio cannot be used.
			new SendDeviceList(FileBrowserList.getDisplay(browser), browser, name, data);
		} catch (BluetoothStateException bsex) {
			// After this error alert is dismissed, the display goes back to the browser.
			FileBrowserList.getDisplay(browser).setCurrent(new Alert("Bluetooth", "Bluetooth is not available: " + bsex.getMessage(), null, AlertType.ERROR), browser);
		}
	}
}
