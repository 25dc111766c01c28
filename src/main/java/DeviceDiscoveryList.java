/*
 * Runs a Bluetooth device inquiry and lists each found device's friendly name, keeping the
 * RemoteDevice objects in devices. The constructor starts the inquiry while holding lock, shows a
 * progress form and blocks on lock.wait(). The DiscoveryListener callbacks notify lock when the
 * inquiry or a service search ends, which wakes the waiting thread. servicesDiscovered also stores
 * a connection URL in serviceUrl, so a thread that waits on lock after starting a service search
 * can read it once woken. The cancel command clears the shared state and returns to previousList.
 */
import java.io.IOException;
import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.List;

public class DeviceDiscoveryList extends List implements DiscoveryListener, CommandListener {

	/**
	 * Monitor shared by the waiting thread and every discovery callback; all waits and notifies go
	 * through it.
	 */
	protected Object lock = new Object();

	protected Vector devices = new Vector();
	/**
	 * Stays null until servicesDiscovered receives a record, and null is read as no matching
	 * service found.
	 */
	protected String serviceUrl = null;
	protected LocalDevice localDevice = null;
	protected DiscoveryAgent agent = null;
	protected Display display = null;
	private Command cancelCommand = null;
	protected Command okCommand = null;
	protected Form searchForm = null;
	protected Gauge progressGauge = null;
	protected List previousList = null;

	public DeviceDiscoveryList(Display display, List previousList) throws BluetoothStateException {
		super("Cari perangkat", List.IMPLICIT);
		localDevice = LocalDevice.getLocalDevice();
		agent = localDevice.getDiscoveryAgent();
		this.display = display;
		this.previousList = previousList;
		searchForm = new Form(null);
		progressGauge = new Gauge(null, false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING);
		Command searchCancelCommand = new Command("Batal", Command.CANCEL, 1);
		searchForm.addCommand(searchCancelCommand);
		searchForm.append(progressGauge);
		searchForm.setCommandListener(new SearchCancelListener(this, searchCancelCommand, display));
		cancelCommand = new Command("Batal", Command.CANCEL, 1);
		okCommand = new Command("Oke", Command.OK, 1);
		addCommand(okCommand);
		addCommand(cancelCommand);
		setCommandListener(this);
		boolean result = false;
		try {
			// wait() releases lock so the callbacks can enter and notify. Because the inquiry is
			// started inside the block, an inquiry that ends at once still cannot notify before
			// this thread is waiting.
			synchronized (lock) {
				result = agent.startInquiry(DiscoveryAgent.GIAC, this);
				// When startInquiry returns false no search runs, and the constructor returns
				// without changing the display.
				if (result) {
					// Loading bar while inquiry running
					devices.removeAllElements();
					progressGauge.setLabel("Sedang mencari....");
					display.setCurrent(searchForm);
					// Blocks the constructing thread until inquiryCompleted notifies, so the
					// constructor returns only after discovery ends.
					lock.wait();
					// Report how many devices the inquiry found
					Alert al = new Alert("Devices found", devices.size() + " devices were found.", null, AlertType.INFO);
					// Once the alert is dismissed, the display moves on to this list.
					display.setCurrent(al, this);
				}
			}
		} catch (InterruptedException ex) {
		}
	}

	public final void showAlert(String title, String text) {
		Alert alert = new Alert(title, text, null, AlertType.INFO);
		Command acceptCommand = new Command("Oke", Command.OK, 1);
		alert.addCommand(acceptCommand);
		display.setCurrent(alert);
		alert.setCommandListener(new AlertOkListener(this, acceptCommand));
		display.setCurrent(alert);
	}

	/**
	 * The device is kept even when its name cannot be read, but then no list item is appended.
	 * With false, the stack may return a name it already knows instead of asking the device again.
	 */
	public void deviceDiscovered(RemoteDevice btDevice, DeviceClass cod) {
		devices.addElement(btDevice);
		try {
			append(btDevice.getFriendlyName(false), null);
		} catch (IOException ex) {
			display.setCurrent(new Alert("Error", "The device a name could not be retrieved.", null, AlertType.ERROR));
		}
	}

	/**
	 * Wakes one thread waiting on lock each time a batch of records arrives, not only when the
	 * search ends.
	 */
	public void servicesDiscovered(int transID, ServiceRecord[] servRecord) {
		if (servRecord != null && servRecord.length > 0) {
			// Only the first record's URL is kept. false means the local device need not be master.
			serviceUrl = servRecord[0].getConnectionURL(ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
		}
		synchronized (lock) {
			lock.notify();
		}
	}

	public void serviceSearchCompleted(int transID, int respCode) {
		synchronized (lock) {
			lock.notify();
		}
	}

	public void inquiryCompleted(int discType) {
		synchronized (lock) {
			lock.notify();
		}
	}

	/**
	 * Only cancel is handled here. It drops the references and shows previousList; display is kept
	 * so that this last step can run.
	 */
	public void commandAction(Command c, Displayable d) {
		if (c == cancelCommand) {
			lock = null;
			devices = null;
			serviceUrl = null;
			localDevice = null;
			agent = null;
			okCommand = null;
			searchForm = null;
			progressGauge = null;
			System.gc();
			display.setCurrent(previousList);
		}
	}
}
