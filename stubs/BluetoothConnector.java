/*
 * Stand-in for the phone's own Bluetooth connector, not part of the MIDlet: MicroEmulator loads it
 * with --impl. It registers btgoep with microemu's Connector and opens it through BlueCove.
 */
import java.io.IOException;
import java.util.Map;

import javax.microedition.io.Connection;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;

import com.intel.bluetooth.MicroeditionConnector;

public class BluetoothConnector extends ConnectorAdapter implements ImplementationInitialization {

	public void registerImplementation(Map parameters) {
		ImplFactory.registerGCF("btgoep", this);
	}

	public void notifyMIDletStart() {
	}

	public void notifyMIDletDestroyed() {
	}

	public Connection open(String name, int mode, boolean timeouts) throws IOException {
		return MicroeditionConnector.open(name, mode, timeouts);
	}
}
