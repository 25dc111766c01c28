/*
 * Stand-in for the other phone, not part of the MIDlet: an emulated Bluetooth device offering
 * OBEX Object Push, which saves each file pushed to it into the folder named by its argument.
 * Started with -Dbluecove.stack=emulator -Dbluecove.emu.rmiRegistry=true, it hosts the emulated
 * radio that the phone emulator joins.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.UUID;
import javax.obex.HeaderSet;
import javax.obex.Operation;
import javax.obex.ResponseCodes;
import javax.obex.ServerRequestHandler;
import javax.obex.SessionNotifier;

import com.intel.bluetooth.MicroeditionConnector;

public class ObexPushReceiver extends ServerRequestHandler {
	private final File folder;

	ObexPushReceiver(File folder) {
		this.folder = folder;
	}

	public int onPut(Operation operation) {
		try {
			String name = (String) operation.getReceivedHeaders().getHeader(HeaderSet.NAME);
			InputStream in = operation.openInputStream();
			OutputStream out = new FileOutputStream(new File(folder, name));
			byte[] buffer = new byte[512];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			System.out.println("Received " + name);
			return ResponseCodes.OBEX_HTTP_OK;
		} catch (IOException ioex) {
			ioex.printStackTrace();
			return ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
		}
	}

	public static void main(String[] args) throws IOException {
		File folder = new File(args[0]);
		folder.mkdirs();
		LocalDevice.getLocalDevice().setDiscoverable(DiscoveryAgent.GIAC);
		SessionNotifier notifier = (SessionNotifier) MicroeditionConnector.open("btgoep://localhost:" + new UUID(0x1105) + ";name=ObjectPush");
		System.out.println("Ready: " + LocalDevice.getLocalDevice().getBluetoothAddress());
		while (true) {
			notifier.acceptAndOpen(new ObexPushReceiver(folder));
		}
	}
}
