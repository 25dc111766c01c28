import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.obex.ClientSession;
import javax.obex.HeaderSet;
import javax.obex.Operation;
import javax.obex.ResponseCodes;

/**
 * Runs on its own thread and blocks twice: once waiting for the service search, then through the
 * whole OBEX transfer.
 */
final class FileSender implements Runnable {
	private final SendDeviceList owner;

	FileSender(SendDeviceList owner) {
		this.owner = owner;
	}

	public final void run() {
		// Search for the OBEX Push service on the selected device
		RemoteDevice dev = (RemoteDevice) owner.devices.elementAt(owner.getSelectedIndex());
		UUID[] searchID = new UUID[1];
		// 0x1105 is the short UUID of the OBEX Object Push service class, the only service this
		// search matches.
		searchID[0] = new UUID(0x1105);
		// The lock is held from searchServices until wait releases it, so a search that ends
		// first cannot notify before this thread is waiting.
		synchronized (owner.lock) {
			try {
				// Results arrive asynchronously through the owner, which is passed as the
				// DiscoveryListener for this search.
				owner.agent.searchServices(null, searchID, dev, owner);
			} catch (BluetoothStateException ex) {
				ex.printStackTrace();
				owner.showAlert("Failed", "The file could not be sent. Please try again.");
				return;
			} catch (Exception ex) {
				ex.printStackTrace();
				owner.showAlert("Failed", "The file could not be sent. Please try again.");
				return;
			}
			owner.progressGauge.setLabel("Searching for OBEX Push Profile service ....");
			owner.display.setCurrent(owner.searchForm);
			// Wait for search to complete
			try {
				// Blocks until another thread notifies owner.lock; serviceUrl is read right after,
				// so any URL found must be stored before that notify.
				owner.lock.wait();
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}
		// Nothing found, display Alert
		if (owner.serviceUrl == null) {
			owner.showAlert("Not supported", "OBEX PUsh Profile Profile is not supported by the selected device. :-(");
			return;
		}
		// Open connection, start session and send file
		ClientSession session = null;
		HeaderSet hsRequest;
		HeaderSet hsReply;
		Operation putOperation = null;
		OutputStream os;
		DataInputStream dis;
		ByteArrayInputStream bais;
		byte[] data = new byte[512];
		int len;
		int progress = 0;
		int goal;
		try {
			session = (ClientSession) Connector.open(owner.serviceUrl);
			// Anything other than an OK response to the OBEX connect ends the send with an alert.
			hsReply = session.connect(null);
			// Check the OBEX connect response
			if (hsReply.getResponseCode() != ResponseCodes.OBEX_HTTP_OK) {
				owner.showAlert("Failed", "Sending failed! Please try again. :-(");
				owner.display.setCurrent(null);
				session.close();
				return;
			}
			owner.progressGauge.setLabel("NgErEm file ....");
			owner.display.setCurrent(owner.searchForm);
			// Name the file for the transfer
			hsRequest = session.createHeaderSet();
			hsRequest.setHeader(HeaderSet.NAME, SendDeviceList.getFileName(owner));
			hsRequest.setHeader(HeaderSet.TYPE, SendDeviceList.getFileName(owner));
			// Set ready to send file
			putOperation = session.put(hsRequest);
			os = putOperation.openOutputStream();
			// open a data input stream to read the file
			bais = new ByteArrayInputStream(SendDeviceList.getFileData(owner));
			dis = new DataInputStream(bais);
			len = 0;
			goal = SendDeviceList.getFileData(owner).length;
			// A read may return fewer than 512 bytes, so only len bytes are written each pass.
			while ((len = dis.read(data)) != -1) {
				os.write(data, 0, len);
				progress += len;
				owner.progressGauge.setLabel("Sending file. " + (progress / 1024) + "kb of " + (goal / 1024) + "kb sent");
			}
			dis.close();
			os.close();
			putOperation.close();
			session.disconnect(null);
			session.close();
			// Dropping the session, form, gauge and file bytes before System.gc lets a large file
			// buffer be reclaimed.
			session = null;
			owner.searchForm = null;
			owner.progressGauge = null;
			SendDeviceList.setFileData(owner, null);
			System.gc();
			owner.showAlert("File sent", "File sent!");
		} catch (Exception ex) {
			// Close errors are ignored here so the failure alert is still shown.
			try {
				if (session != null) {
					session.close();
				}
				if (putOperation != null) {
					putOperation.close();
				}
			} catch (IOException ioex) {
			}
			System.gc();
			owner.showAlert("Failed", "The file could not be sent. Please try again.");
		}
	}
}
