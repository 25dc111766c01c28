/*
 * Runs Bluetooth send tests against an emulated stack. Before the class runs, a receiver process
 * on the same emulator is started, and each test drives the MIDlet's screens through Phone.
 * findDevices goes from the send command to the device list. The first test checks that the
 * received bytes equal those sent. The second fills every service-search slot the radio allows, so
 * the send cannot start its own search and must end on the failure screen.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.lcdui.Alert;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sends a file from the MIDlet to the receiving phone of stubs/, which hosts the emulated radio.
 */
public class BluetoothSendTest {
	static final File received = new File("target/received");
	static Process receiver;

	@BeforeClass
	public static void startTheReceivingPhone() throws Exception {
		// The receive folder is emptied first so a file left from an earlier run cannot pass the
		// byte comparison.
		Phone.deleteAll(received);
		// The child JVM uses the test classpath and selects BlueCove's emulated stack with its RMI
		// registry; its error output is merged into the stream read below.
		receiver = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("surefire.test.class.path"), "-Dbluecove.stack=emulator", "-Dbluecove.emu.rmiRegistry=true", "ObexPushReceiver", received.getPath()).redirectErrorStream(true).start();
		BufferedReader output = new BufferedReader(new InputStreamReader(receiver.getInputStream()));
		// Blocks until the receiver prints a line starting with Ready, so no test searches before
		// the receiver is up.
		while (!output.readLine().startsWith("Ready")) {
		}
	}

	@AfterClass
	public static void stopTheReceivingPhone() {
		receiver.destroy();
	}

	/**
	 * Sends the open folder's selected file as far as the list of devices, which holds the
	 * receiving phone.
	 */
	static DeviceDiscoveryList findDevices() throws Exception {
		Phone.press("Kirim via bt");
		Alert found = (Alert) Phone.screen("Devices found");
		// Discovery must report exactly one device, the receiver process.
		assertEquals("1 devices were found.", found.getString());
		Phone.press("OK");
		return (DeviceDiscoveryList) Phone.screen("Cari perangkat");
	}

	@Test
	public void sendsAFileToTheReceivingPhone() throws Exception {
		byte[] photo = new byte[3000];
		// A fixed seed gives the same 3000 bytes on every run.
		new java.util.Random(1).nextBytes(photo);
		File dir = Phone.folder("send");
		Files.write(new File(dir, "photo.jpg").toPath(), photo);
		Phone.open("c/", "send/");
		assertEquals(1, findDevices().size());
		Phone.press("Oke");
		Phone.screen("File sent");
		assertArrayEquals(photo, Files.readAllBytes(new File(received, "photo.jpg").toPath()));
		Phone.press("Oke");
		Phone.until(() -> Phone.current() == Phone.browser);
	}

	@Test
	public void aSendFailsWhenTheRadioCannotStartAServiceSearch() throws Exception {
		Phone.folder("busy", "note.txt");
		DeviceDiscoveryList devices = findDevices();
		// Searches whose listener holds them running take every service search the radio allows.
		final CountDownLatch release = new CountDownLatch(1);
		DiscoveryListener holding = new DiscoveryListener() {
			public void deviceDiscovered(RemoteDevice btDevice, DeviceClass cod) {
			}

			public void servicesDiscovered(int transID, ServiceRecord[] servRecord) {
				// Blocking inside the callback keeps each search open until release is counted
				// down.
				try {
					release.await();
				} catch (InterruptedException ex) {
				}
			}

			public void serviceSearchCompleted(int transID, int respCode) {
			}

			public void inquiryCompleted(int discType) {
			}
		};
		// This property is the most service searches the local device runs at once, so starting
		// that many occupies every slot.
		int searches = Integer.parseInt(LocalDevice.getProperty("bluetooth.sd.trans.max"));
		try {
			for (int i = 0; i < searches; i++) {
				devices.agent.searchServices(null, new UUID[] {new UUID(0x1105)}, (RemoteDevice) devices.devices.elementAt(0), holding);
			}
			Phone.press("Oke");
			Phone.screen("Failed");
		} finally {
			// Released in finally, so the held searches end even if the expected screen never
			// appears.
			release.countDown();
		}
		Phone.press("Oke");
		Phone.until(() -> Phone.current() == Phone.browser);
	}
}
