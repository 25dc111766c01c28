import static org.junit.Assert.assertArrayEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

import javax.microedition.lcdui.List;

import org.junit.Test;

/**
 * Sends a file from the MIDlet to the receiving phone of stubs/, which hosts the emulated radio.
 */
public class BluetoothSendTest {

	@Test
	public void sendsAFileToTheReceivingPhone() throws Exception {
		File received = new File("target/received");
		Phone.deleteAll(received);
		Process receiver = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("surefire.test.class.path"), "-Dbluecove.stack=emulator", "-Dbluecove.emu.rmiRegistry=true", "ObexPushReceiver", received.getPath()).redirectErrorStream(true).start();
		try {
			BufferedReader output = new BufferedReader(new InputStreamReader(receiver.getInputStream()));
			while (!output.readLine().startsWith("Ready")) {
			}
			byte[] photo = new byte[3000];
			new java.util.Random(1).nextBytes(photo);
			File dir = Phone.folder("send");
			Files.write(new File(dir, "photo.jpg").toPath(), photo);
			Phone.open("c/", "send/");
			Phone.press("Kirim via bt");
			final List devices = (List) Phone.screen("Cari perangkat");
			Phone.until(() -> devices.size() == 1);
			Phone.press("Oke");
			Phone.screen("File sent");
			assertArrayEquals(photo, Files.readAllBytes(new File(received, "photo.jpg").toPath()));
			Phone.press("Oke");
			Phone.until(() -> Phone.current() == Phone.browser);
		} finally {
			receiver.destroy();
		}
	}
}
