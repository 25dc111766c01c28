/*
 * Tests each file command in a folder of its own on drive c/, made by Phone.folder and then used
 * as the open folder. Each test checks both the files on the emulated disk and the browser's rows.
 * type fills the first item of a titled form and presses OK. The tests cover new folders, delete
 * and cancel, rename, copy and move with paste, hidden entries, permission flags, new and edited
 * text files, and the browser's alerts for invalid selections.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Arrays;
import java.util.Set;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/**
 * The file operations, each in a folder of its own on drive c/.
 */
public class FileOperationsTest {
	private final FileBrowserList browser = Phone.browser;

	static void type(String title, String text) throws Exception {
		((TextField) ((Form) Phone.screen(title)).get(0)).setString(text);
		Phone.press("0KE");
	}

	@Test
	public void newFolder() throws Exception {
		File dir = Phone.folder("new");
		Phone.press("folder baru");
		type("Masukkan folder nyama", "Music");
		assertTrue(new File(dir, "Music").isDirectory());
		// The new folder's row ends with a slash, while its name on disk has none.
		assertEquals(Arrays.asList("Music/"), Phone.items());
	}

	@Test
	public void deleteAfterConfirmingAndNotAfterCancel() throws Exception {
		File dir = Phone.folder("delete", "a.txt", "b.txt");
		Phone.select("a.txt");
		Phone.press("Hapus");
		Phone.screen("Hati-hati coy!");
		Phone.press("Batal");
		// Cancel must leave the file on disk.
		assertTrue(new File(dir, "a.txt").exists());
		Phone.until(() -> Phone.current() == browser);
		Phone.press("Hapus");
		Phone.screen("Hati-hati coy!");
		Phone.press("Hapus");
		// After confirming, only b.txt remains, both on disk and in the list.
		assertEquals(Arrays.asList("b.txt"), Arrays.asList(dir.list()));
		assertEquals(Arrays.asList("b.txt"), Phone.items());
	}

	@Test
	public void renameAFolder() throws Exception {
		File dir = Phone.folder("rename");
		new File(dir, "old").mkdir();
		Phone.open("c/", "rename/");
		Phone.press("Obenyama");
		type("Obenyama masukkan text", "new");
		// The folder is renamed in place on disk, and its row shows the new name with a folder's
		// trailing slash.
		assertEquals(Arrays.asList("new"), Arrays.asList(dir.list()));
		assertEquals(Arrays.asList("new/"), Phone.items());
	}

	@Test
	public void copyThenPasteElsewhereThenMoveAndPaste() throws Exception {
		File from = Phone.folder("from", "a.txt", "b.txt");
		Phone.select("a.txt");
		Phone.press("SalEn");
		// Copy runs asynchronously, so the test waits until the bytes are stored before changing
		// folder.
		Phone.until(() -> FileBrowserList.getFileData(browser) != null);
		File to = Phone.folder("to");
		Phone.press("Tempel");
		Phone.until(() -> Phone.items().contains("a.txt"));
		Phone.open("c/", "from/");
		Phone.select("b.txt");
		Phone.press("Pindah");
		// Move only records the source and sets move mode; the source is removed by the next
		// paste.
		Phone.until(() -> FileBrowserList.isMoveMode(browser));
		Phone.open("c/", "to/");
		Phone.press("Tempel");
		Phone.until(() -> Phone.items().contains("b.txt"));
		// After the move only a.txt is left in from. Each pasted file holds its original content,
		// which here is its own name's bytes.
		assertEquals(Arrays.asList("a.txt"), Arrays.asList(from.list()));
		assertArrayEquals("a.txt".getBytes(), Files.readAllBytes(new File(to, "a.txt").toPath()));
		assertArrayEquals("b.txt".getBytes(), Files.readAllBytes(new File(to, "b.txt").toPath()));
	}

	@Test
	public void hiddenFilesShowOnlyWhenAsked() throws Exception {
		Phone.folder("hidden", ".secret", "plain");
		// A name starting with a dot counts as hidden on this disk, so it is left out by default.
		assertEquals(Arrays.asList("plain"), Phone.items());
		Phone.press("Tmpkn/smbnykn file");
		((List) Phone.screen("PElEan")).setSelectedIndex(1, true);
		Phone.press("0KE");
		// When shown, the hidden entry is listed after the plain one.
		assertEquals(Arrays.asList("plain", ".secret"), Phone.items());
		Phone.press("Tmpkn/smbnykn file");
		((List) Phone.screen("PElEan")).setSelectedIndex(0, true);
		Phone.press("0KE");
		assertEquals(Arrays.asList("plain"), Phone.items());
	}

	@Test
	public void protectReadsThenSetsTheFlags() throws Exception {
		File dir = Phone.folder("protect", "a.txt");
		Phone.press("Proteksi file");
		final List flags = (List) Phone.screen("a.txt Permissions");
		// The flags are loaded by a task, so the test waits until they read readable, writable and
		// not hidden.
		Phone.until(() -> flags.isSelected(0) && flags.isSelected(1) && !flags.isSelected(2));
		flags.setSelectedFlags(new boolean[] {false, false, false});
		Phone.press("0KE");
		Set<PosixFilePermission> mode = Files.getPosixFilePermissions(new File(dir, "a.txt").toPath());
		// Clearing readable and writable must remove the owner's read and write bits from the real
		// file.
		assertFalse(mode.toString(), mode.contains(PosixFilePermission.OWNER_READ) || mode.contains(PosixFilePermission.OWNER_WRITE));
	}

	@Test
	public void createATextFileThenEditIt() throws Exception {
		File dir = Phone.folder("text");
		Phone.press("Buat file txt");
		((TextBox) Phone.screen("Masukkan Text")).setString("hello");
		Phone.press("SEmpen");
		// The file name is entered on the second form, after the text box's save.
		type("Masukkan file nyama", "note.txt");
		assertEquals("hello", new String(Files.readAllBytes(new File(dir, "note.txt").toPath())));
		Phone.select("note.txt");
		Phone.press("Lihat dan Edit txt");
		TextBox edit = (TextBox) Phone.screen("note.txt");
		assertEquals("hello", edit.getString());
		edit.setString("bye");
		Phone.press("SEmpen");
		// Saving overwrites the same file, so the shorter text leaves nothing of the old content.
		assertEquals("bye", new String(Files.readAllBytes(new File(dir, "note.txt").toPath())));
	}

	@Test
	public void theBrowsersOwnChecks() throws Exception {
		Phone.folder("empty");
		Phone.press("Hapus");
		// With an empty folder, delete ends on an alert screen instead of a confirmation.
		Phone.screen("Tada file");
		Phone.folder("checks", "a.jpg");
		new File(Phone.DISK, "c/checks/sub").mkdir();
		Phone.open("c/", "checks/");
		Phone.select("sub/");
		Phone.press("SalEn");
		// Copying a folder ends on an alert screen instead of storing bytes.
		Phone.screen("Operasi Gagal menyalEn");
		Phone.open("c/", "checks/");
		Phone.select("sub/");
		Phone.press("Kirim via bt");
		Phone.screen("Pengiriman gagal failed");
		Phone.open("c/", "checks/");
		Phone.select("a.jpg");
		Phone.press("Lihat dan Edit txt");
		// A selected file without the .txt ending is refused by the edit command.
		Phone.screen("file gagal");
	}
}
