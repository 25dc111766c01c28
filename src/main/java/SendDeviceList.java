/*
 * Device list for sending one file. It keeps the file's name and bytes for FileSender, and OK with
 * at least one device listed starts that sender on a new thread. Discovery and every other command
 * are left to DeviceDiscoveryList.
 */
import javax.bluetooth.BluetoothStateException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The devices to send one file to; OK on a device starts a FileSender.
 */
final class SendDeviceList extends DeviceDiscoveryList {
	private String fileName = null;
	private byte[] fileData = null;

	SendDeviceList(Display display, List previousList, String fileName, byte[] fileData) throws BluetoothStateException {
		super(display, previousList);
		this.fileName = fileName;
		this.fileData = fileData;
	}

	public void commandAction(Command c, Displayable d) {
		// With an empty list, OK falls through to the base class instead of starting a send.
		if (c == okCommand && size() > 0) {
			(new Thread(new FileSender(this))).start();
		} else {
			super.commandAction(c, d);
		}
	}

	static String getFileName(SendDeviceList list) {
		return list.fileName;
	}

	static byte[] getFileData(SendDeviceList list) {
		return list.fileData;
	}

	/**
	 * Returns the value just stored, so a caller can assign it and use it in one expression.
	 */
	static byte[] setFileData(SendDeviceList list, byte[] data) {
		return (list.fileData = data);
	}
}
