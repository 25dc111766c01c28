/*
 * Tests the browser's top level on Phone's emulated disk. It covers the drive listing, opening a
 * drive and then a folder, the details, help and about forms, the purchase request and the
 * access-denied alert. text joins the string items of the form with the given title into one
 * string for content checks.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.app.ui.Message;

/**
 * The jobs of the start: drives, open, details, help, about, purchase and the access alert.
 */
public class FileManagerTest {
	private final FileBrowserList browser = Phone.browser;

	static String text(String title) {
		Form form = (Form) Phone.screen(title);
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < form.size(); i++) {
			text.append(((StringItem) form.get(i)).getText());
		}
		return text.toString();
	}

	@Test
	public void startListsTheDrivesWithTheDriveIcon() throws Exception {
		// The drives recorded at start must be c/ then e/, and equal the browser's fileList
		// element for element.
		assertEquals(Arrays.asList("c/", "e/"), Phone.started);
		assertEquals(Phone.started, FileBrowserList.getFileList(browser));
		Phone.open();
		// The first row shows the very image object the browser holds as its drive icon, not
		// merely an equal one.
		assertSame(FileBrowserList.getDriveIcon(browser), browser.getImage(0));
	}

	@Test
	public void openListsADriveThenAFolderAndAttachesTheFileCommands() throws Exception {
		new File(Phone.DISK, "c/docs/music").mkdirs();
		new File(Phone.DISK, "c/docs/a.txt").createNewFile();
		Phone.open("c/");
		assertTrue(Phone.items().contains("docs/"));
		Phone.open("c/", "docs/");
		// Folder rows end with a slash and come before files in this listing.
		assertEquals(Arrays.asList("music/", "a.txt"), Phone.items());
		Phone.select("music/");
		Phone.press("Obenyama");
		Phone.press("Batal");
		Phone.until(() -> Phone.current() == browser);
	}

	@Test
	public void detailsOfTheDrivesThenOfAFolder() throws Exception {
		Phone.open();
		Phone.press("REncean");
		// At the drive level the details form names each drive followed by its total.
		assertTrue(text("REncean").contains("c/\nTotal: "));
		Phone.press("0KE");
		new File(Phone.DISK, "c/details/sub").mkdirs();
		new File(Phone.DISK, "c/details/b.txt").createNewFile();
		Phone.open("c/", "details/");
		Phone.press("REncean");
		String details = text("REncean");
		// The folder form starts with the folder's URL and ends with the counts line for one
		// subfolder and one file.
		assertTrue(details, details.startsWith("file:///c/details/") && details.endsWith("Folders: 1\nFiles: 1"));
	}

	@Test
	public void helpShowsHelpTextAndAboutTheAboutText() throws Exception {
		Phone.open();
		Phone.press("Bentoan");
		assertTrue(text("Bentoan").contains("Kirim via bt"));
		Phone.press("0KE");
		Phone.press("Tentang");
		assertTrue(text("Tentang").contains("www.djsample.example"));
		Phone.press("0KE");
		Phone.until(() -> Phone.current() == browser);
	}

	@Test
	public void purchaseAsksThePhoneToOpenTheMakersPage() throws Exception {
		final Vector messages = new Vector();
		// The emulator reports a platformRequest as a message, so the test collects message texts
		// and waits for that one.
		Message.addListener((level, title, text, throwable) -> messages.add(text));
		Phone.open("c/");
		Phone.press("Abeli");
		Phone.until(() -> messages.contains("MIDlet requests that the device handle the following URL: http://www.djsample.example"));
	}

	@Test
	public void aFolderThatCannotBeListedShowsAccessDenied() throws Exception {
		new File(Phone.DISK, "c/gone").mkdirs();
		Phone.open("c/");
		// The folder is removed after it was listed, so opening its row fails with an IOException,
		// which the task shows as Access denied.
		new File(Phone.DISK, "c/gone").delete();
		Phone.select("gone/");
		Phone.press("Buka");
		Phone.screen("Access denied");
		Phone.press("0KE");
		// Dismissing the alert must lead back to the browser list.
		Phone.until(() -> Phone.current() == browser);
	}
}
