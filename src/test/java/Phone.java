import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts FileManagerMIDlet once a test JVM in MicroEmulator's Headless, with the phone's disk
 * under target/, and drives its browser as the phone's keys would.
 */
class Phone {
	static final File DISK = new File("target/phone/.microemulator/filesystem");
	static final MIDlet midlet;
	static final FileBrowserList browser;
	/**
	 * The browser's items as the MIDlet's start listed them.
	 */
	static final java.util.List<String> started;

	static {
		deleteAll(new File("target/phone"));
		System.setProperty("user.home", new File("target/phone").getAbsolutePath());
		System.setProperty("bluecove.stack", "emulator");
		Headless.main(new String[] {"--impl", "org.microemu.cldc.file.FileSystem", "--impl", "BluetoothConnector", "--appclassloader", "system", "FileManagerMIDlet"});
		midlet = MIDletBridge.getCurrentMIDlet();
		until(() -> current() instanceof FileBrowserList && ((FileBrowserList) current()).size() > 0);
		browser = (FileBrowserList) current();
		started = items();
	}

	static Displayable current() {
		return Display.getDisplay(midlet).getCurrent();
	}

	/**
	 * Waits, up to 20 seconds, until the condition holds.
	 */
	static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; the screen is " + current().getTitle());
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException ex) {
				throw new AssertionError(ex);
			}
		}
	}

	/**
	 * Waits for a screen with a command of this label, then presses it as its key would.
	 */
	static void press(final String label) throws Exception {
		final Command[] found = new Command[1];
		final Displayable[] screen = new Displayable[1];
		final Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
		getCommands.setAccessible(true);
		until(() -> {
			screen[0] = current();
			try {
				Vector commands = (Vector) getCommands.invoke(screen[0]);
				for (int i = 0; i < commands.size(); i++) {
					if (((Command) commands.elementAt(i)).getLabel().equals(label)) {
						found[0] = (Command) commands.elementAt(i);
					}
				}
			} catch (Exception ex) {
				throw new AssertionError(ex);
			}
			return found[0] != null;
		});
		Method getCommandListener = Displayable.class.getDeclaredMethod("getCommandListener");
		getCommandListener.setAccessible(true);
		((CommandListener) getCommandListener.invoke(screen[0])).commandAction(found[0], screen[0]);
	}

	/**
	 * Waits for the screen of this title.
	 */
	static Displayable screen(final String title) {
		until(() -> title.equals(current().getTitle()));
		return current();
	}

	static void select(String item) {
		for (int i = 0; i < browser.size(); i++) {
			if (browser.getString(i).equals(item)) {
				browser.setSelectedIndex(i, true);
				return;
			}
		}
		throw new AssertionError("no item " + item);
	}

	/**
	 * Goes back to the drive list, then opens the given drive and folders below it.
	 */
	static void open(String... path) throws Exception {
		FileBrowserList.setCurrentConnection(browser, null);
		FileBrowserList.getRootUrl(browser).setLength("file:///".length());
		new StartupTask(browser).run();
		until(() -> current() == browser);
		for (int i = 0; i < path.length; i++) {
			final String name = path[i];
			select(name);
			press("Buka");
			until(() -> FileBrowserList.getRootUrl(browser).toString().endsWith(name) && !FileBrowserList.isBusy(browser) && current() == browser);
		}
	}

	/**
	 * Makes c/folder with these files, each holding its own name, and opens it.
	 */
	static File folder(String folder, String... files) throws Exception {
		File dir = new File(DISK, "c/" + folder);
		dir.mkdirs();
		for (int i = 0; i < files.length; i++) {
			Files.write(new File(dir, files[i]).toPath(), files[i].getBytes());
		}
		open("c/", folder + "/");
		return dir;
	}

	static java.util.List<String> items() {
		java.util.List<String> items = new ArrayList<String>();
		for (int i = 0; i < browser.size(); i++) {
			items.add(browser.getString(i));
		}
		return items;
	}

	static void deleteAll(File file) {
		File[] children = file.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			deleteAll(children[i]);
		}
		file.delete();
	}
}
