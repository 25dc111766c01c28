import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Exit ends the MIDlet, so it runs in a test JVM of its own.
 */
public class ExitTest {

	@Test
	public void exitEndsTheMidlet() throws Exception {
		Phone.press("Kaloar");
		Phone.until(() -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
	}
}
