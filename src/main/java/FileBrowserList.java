import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class FileBrowserList extends List implements CommandListener {

	private FileManagerMIDlet midlet = null;
	private Command openCommand = null;
	private Command purchaseCommand = null;
	private Command newFolderCommand = null;
	private Command deleteCommand = null;
	private Command renameCommand = null;
	private Command visibilityCommand = null;
	private Command copyCommand = null;
	private Command moveCommand = null;
	private Command pasteCommand = null;
	private Command sendCommand = null;
	private Command detailsCommand = null;
	private Command createTextCommand = null;
	private Command editTextCommand = null;
	private Command protectCommand = null;
	private Command helpCommand = null;
	private Command aboutCommand = null;
	private Command exitCommand = null;
	private Image driveIcon = null;
	private Image folderIcon = null;
	private Image fileIcon = null;
	private Image hiddenFolderIcon = null;
	private Image hiddenFileIcon = null;
	private Display display = null;
	private Form waitForm = null;
	/**
	 * Connection to the folder being listed. When it is null, the details command gathers drive
	 * details instead of folder details.
	 */
	private FileConnection currentConnection = null;
	/**
	 * Enumeration shared between refreshList and helper classes through getEntries/setEntries;
	 * each listing overwrites it.
	 */
	private Enumeration entries = null;
	private Vector fileList = null;
	/**
	 * Scratch value for the entry being appended in refreshList; afterwards it holds the last name
	 * listed.
	 */
	private String currentName = "";
	/**
	 * sourcePath, targetPath, fileData and moveMode are read and written only through the static
	 * accessors, never by this class's own methods.
	 */
	private String sourcePath = null;
	private String targetPath = null;
	private StringBuffer rootUrl = null;
	private byte[] fileData = null;
	/**
	 * When true, refreshList also appends hidden entries, using the hidden icons.
	 */
	private boolean showHidden = false;
	private boolean moveMode = false;
	/**
	 * Read and written only through isBusy/setBusy; this class never checks it itself.
	 */
	private boolean busy = false;

	/**
	 * Loads icons, builds commands and the wait form, starts the startup task on a new thread and
	 * makes this list current.
	 */
	public FileBrowserList(Display display, FileManagerMIDlet midlet) {
		super("DJ Sample", List.IMPLICIT);
		this.display = display;
		this.midlet = midlet;
		rootUrl = new StringBuffer("file:///");
		fileList = new Vector();
		// If one icon fails to load, the later ones are skipped and stay null. Items then get null
		// images, which List accepts.
		try {
			driveIcon = Image.createImage(getClass().getResourceAsStream("/DriveIcon.png"));
			folderIcon = Image.createImage(getClass().getResourceAsStream("/Folder.png"));
			fileIcon = Image.createImage(getClass().getResourceAsStream("/File.png"));
			hiddenFolderIcon = Image.createImage(getClass().getResourceAsStream("/FolderHidden.png"));
			hiddenFileIcon = Image.createImage(getClass().getResourceAsStream("/FileHidden.png"));
		} catch (IOException ioex) {
			System.err.println("Could not create icons for file managers.");
		}
		openCommand = new Command("Buka", Command.OK, 1);
		purchaseCommand = new Command("Abeli", Command.OK, 1);
		newFolderCommand = new Command("folder baru", Command.OK, 1);
		deleteCommand = new Command("Hapus", Command.OK, 1);
		renameCommand = new Command("Obenyama", Command.OK, 1);
		copyCommand = new Command("SalEn", Command.OK, 1);
		moveCommand = new Command("Pindah", Command.OK, 1);
		pasteCommand = new Command("Tempel", Command.OK, 1);
		sendCommand = new Command("Kirim via bt", Command.OK, 1);
		visibilityCommand = new Command("Tmpkn/smbnykn file", Command.OK, 1);
		protectCommand = new Command("Proteksi file", Command.OK, 1);
		detailsCommand = new Command("REncean", Command.OK, 1);
		createTextCommand = new Command("Buat file txt", Command.OK, 1);
		editTextCommand = new Command("Lihat dan Edit txt", Command.OK, 1);
		helpCommand = new Command("Bentoan", Command.OK, 1);
		aboutCommand = new Command("Tentang", Command.OK, 1);
		// Only five commands are added to the menu here. The others are created now but are
		// reachable only through the static getters, so they appear only if other code adds them.
		exitCommand = new Command("Kaloar", Command.CANCEL, 1);
		addCommand(openCommand);
		addCommand(detailsCommand);
		addCommand(helpCommand);
		addCommand(aboutCommand);
		addCommand(exitCommand);
		setCommandListener(this);
		waitForm = new Form(null);
		waitForm.append("DentE'lu bentar ...");
		// The startup work runs on its own thread, so the constructor returns and this list can be
		// shown at once.
		new Thread(new StartupTask(this)).start();
		display.setCurrent(this);
	}

	/**
	 * Clears the items, then appends every entry of currentConnection. Folders are told apart by a
	 * trailing slash, and with showHidden set a second pass adds the hidden entries.
	 */
	public final void refreshList() throws IOException {
		if (size() > 0) {
			deleteAll();
		}
		// The first pass lists only non-hidden entries and throws IOException to the caller if the
		// folder cannot be listed.
		entries = currentConnection.list("*", false);
		while (entries.hasMoreElements()) {
			currentName = (String) entries.nextElement();
			if (currentName.endsWith("/")) {
				append(currentName, folderIcon);
			} else {
				append(currentName, fileIcon);
			}
		}
		// Example: the visible entries are a.txt and docs/, and the full listing is a.txt, docs/
		// and .cfg. Only .cfg is appended, with the hidden file icon.
		if (showHidden) {
			try {
				entries = currentConnection.list("*", true);
			} catch (IOException ioex) {
				showAccessDenied();
			}
			// Only entries not listed yet are hidden ones
			while (entries.hasMoreElements()) {
				currentName = (String) entries.nextElement();
				if (!containsItem(currentName.trim())) {
					if (currentName.endsWith("/")) {
						append(currentName, hiddenFolderIcon);
					} else {
						append(currentName, hiddenFileIcon);
					}
				}
			}
		}
		display.setCurrent(this);
	}

	/**
	 * Linear scan against each item's trimmed text. refreshList calls it once per entry of the
	 * full listing, so that pass costs items times entries comparisons.
	 */
	public final boolean containsItem(String name) {
		int size = size();
		boolean result = false;
		for (int i = 0; i < size; i++) {
			if (name.equals(getString(i).trim())) {
				result = true;
				break;
			}
		}
		return result;
	}

	public final void showAccessDenied() {
		Alert alert = new Alert("Access denied", "Access to this drive/ file/ folder is not supported by the application", null, AlertType.ERROR);
		// With a FOREVER timeout the alert stays up until its OK command is chosen, and
		// AccessDeniedListener handles that choice.
		alert.setTimeout(Alert.FOREVER);
		Command acceptCommand = new Command("0KE", Command.OK, 1);
		alert.addCommand(acceptCommand);
		alert.setCommandListener(new AccessDeniedListener(this, acceptCommand));
		display.setCurrent(alert);
	}

	public final void showAccessError() {
		Alert alert = new Alert("Access denied", "The drive/ file/ folder is not accessible. " + "Close File Manager, check access permissions in the suite " + "settings of your mobile device and then try again. In the " + "suite settings for the File Manager application, allow the " + "user to read and edit user data. Consult your device manual " + "for further information.", null, AlertType.ERROR);
		// Also never times out; dismissal goes through AccessErrorListener.
		alert.setTimeout(Alert.FOREVER);
		Command acceptCommand = new Command("0KE", Command.OK, 1);
		alert.addCommand(acceptCommand);
		alert.setCommandListener(new AccessErrorListener(this, acceptCommand));
		display.setCurrent(alert);
	}

	/**
	 * Commands are matched by identity against the fields, so only these instances trigger
	 * actions. Commands created for dialogs below are handled by their own listeners.
	 */
	public final void commandAction(Command command, Displayable displayable) {
		if (command == openCommand) {
			(new Thread(new OpenTask(this))).start();
		} else if (command == purchaseCommand) {
			(new Thread(new PurchaseTask(this))).start();
		} else if (command == newFolderCommand) {
			Form newDirForm = new Form("Masukkan folder nyama");
			// New folder names are limited to 15 characters, while the rename field below allows
			// up to 1000.
			TextField newDirNameField = new TextField("Folder nyama", "", 15, TextField.ANY);
			newDirForm.append(newDirNameField);
			Command acceptCommand = new Command("0KE", Command.OK, 1);
			Command cancelCommand = new Command("Batal", Command.CANCEL, 1);
			newDirForm.addCommand(acceptCommand);
			newDirForm.addCommand(cancelCommand);
			newDirForm.setCommandListener(new NewFolderListener(this, acceptCommand, newDirNameField, newDirForm, cancelCommand));
			display.setCurrent(newDirForm);
		} else if (command == deleteCommand) {
			// Actions on the selected item first refuse an empty list, because getSelectedIndex
			// would return -1 and getString(-1) would throw.
			if (size() == 0) {
				display.setCurrent(new Alert("Tada file", "Oops! There are no files/ folders here.", null, AlertType.ERROR));
				return;
			}
			Alert confirmDeleteAlert = new Alert("Hati-hati coy!", "Anda yakin akan menghapus file/folder ini?", null, AlertType.CONFIRMATION);
			// This local shadows the deleteCommand field, so DeleteListener receives the confirm
			// command, not the menu one.
			Command deleteCommand = new Command("Hapus", Command.OK, 1);
			Command cancelCommand = new Command("Batal", Command.CANCEL, 1);
			confirmDeleteAlert.addCommand(deleteCommand);
			confirmDeleteAlert.addCommand(cancelCommand);
			confirmDeleteAlert.setCommandListener(new DeleteListener(this, deleteCommand, cancelCommand));
			display.setCurrent(confirmDeleteAlert);
		} else if (command == renameCommand) {
			if (size() == 0) {
				display.setCurrent(new Alert("Tada file", "Oops! There are no files/ folders here.", null, AlertType.ERROR));
				return;
			}
			Form renameForm = new Form("Obenyama masukkan text");
			String selectedItem = getString(getSelectedIndex());
			// A folder item such as docs/ is offered for editing as docs, without its trailing
			// slash.
			if (selectedItem.endsWith("/")) {
				selectedItem = selectedItem.substring(0, selectedItem.length() - 1);
			}
			TextField renameField = new TextField("Nyama", selectedItem, 1000, TextField.ANY);
			renameForm.append(renameField);
			Command acceptCommand = new Command("0KE", Command.OK, 1);
			Command cancelCommand = new Command("Batal", Command.CANCEL, 1);
			renameForm.addCommand(acceptCommand);
			renameForm.addCommand(cancelCommand);
			renameForm.setCommandListener(new RenameListener(this, acceptCommand, renameField, renameForm, cancelCommand));
			display.setCurrent(renameForm);
		} else if (command == copyCommand) {
			if (size() == 0) {
				display.setCurrent(new Alert("Tada file", "Oops! There are no files/ folders here.", null, AlertType.ERROR));
				return;
			}
			// Copy, move and send work on files only. Names ending in a slash are folders and are
			// refused with an alert.
			if (getString(getSelectedIndex()).endsWith("/")) {
				Alert foldersNotAllowedAlert = new Alert("Operasi Gagal menyalEn", "Oops! Oadu,file/folder tak bisa E salEn .", null, AlertType.ERROR);
				display.setCurrent(foldersNotAllowedAlert);
				return;
			}
			(new Thread(new CopyTask(this))).start();
		} else if (command == moveCommand) {
			if (size() == 0) {
				display.setCurrent(new Alert("Tada file", "Oops! There are no files/ folders here.", null, AlertType.ERROR));
				return;
			}
			if (getString(getSelectedIndex()).endsWith("/")) {
				Alert foldersNotAllowedAlert = new Alert("Operasi Gagal menyalEn", "Folders tak bisa E salEn.", null, AlertType.ERROR);
				display.setCurrent(foldersNotAllowedAlert);
				return;
			}
			(new Thread(new MoveTask(this))).start();
		} else if (command == pasteCommand) {
			(new Thread(new PasteTask(this))).start();
		} else if (command == sendCommand) {
			if (size() == 0) {
				display.setCurrent(new Alert("Tada file", "Oops! There are no files/ folders here.", null, AlertType.ERROR));
				return;
			}
			if (getString(getSelectedIndex()).endsWith("/")) {
				Alert foldersNotAllowedAlert = new Alert("Pengiriman gagal failed", "Oops! Oadu folder/file tak bisa di kirim.", null, AlertType.ERROR);
				display.setCurrent(foldersNotAllowedAlert);
				return;
			}
			(new Thread(new SendTask(this))).start();
		} else if (command == visibilityCommand) {
			List visibilityList = new List("PElEan", List.EXCLUSIVE);
			visibilityList.append("Jangan tampilkan file", null);
			visibilityList.append("Tampilkan file dan folder ", null);
			Command acceptCommand = new Command("0KE", Command.OK, 1);
			Command cancelCommand = new Command("Batal", Command.CANCEL, 1);
			visibilityList.addCommand(acceptCommand);
			visibilityList.addCommand(cancelCommand);
			// Index 0 stands for hiding and index 1 for showing hidden entries, so the preselected
			// choice mirrors showHidden.
			if (showHidden) {
				visibilityList.setSelectedIndex(1, true);
			} else {
				visibilityList.setSelectedIndex(0, true);
			}
			visibilityList.setCommandListener(new VisibilityListener(this, acceptCommand, visibilityList, cancelCommand));
			display.setCurrent(visibilityList);
		} else if (command == protectCommand) {
			if (size() == 0) {
				display.setCurrent(new Alert("Tada file", "Oops! There are no files/ folders here.", null, AlertType.ERROR));
				return;
			}
			// The list allows several choices at once. It goes to PermissionsLoader on a separate
			// thread, and this method never makes it current itself.
			List permissionsList = new List(getString(getSelectedIndex()) + " Permissions", List.MULTIPLE);
			permissionsList.append("Protek", null);
			permissionsList.append("Blh edit", null);
			permissionsList.append("Sembunyi", null);
			Command acceptCommand = new Command("0KE", Command.OK, 1);
			Command cancelCommand = new Command("Batal", Command.CANCEL, 1);
			permissionsList.addCommand(acceptCommand);
			permissionsList.addCommand(cancelCommand);
			(new Thread(new PermissionsLoader(this, permissionsList))).start();
			permissionsList.setCommandListener(new PermissionsListener(this, acceptCommand, permissionsList, cancelCommand));
		} else if (command == detailsCommand) {
			Form detailForm = new Form("REncean");
			Command acceptCommand = new Command("0KE", Command.OK, 1);
			detailForm.addCommand(acceptCommand);
			detailForm.setCommandListener(new DetailsListener(this, acceptCommand));
			// A null currentConnection means no folder is open, so drive details are gathered
			// instead.
			if (currentConnection != null) {
				(new Thread(new FolderDetailsTask(this, detailForm))).start();
			} else {
				(new Thread(new DriveDetailsTask(this, detailForm))).start();
			}
		} else if (command == createTextCommand) {
			// Empty text box of up to 1000 characters; NewTextFileListener handles save and
			// cancel.
			TextBox newFileTextBox = new TextBox("Masukkan Text", null, 1000, TextField.ANY);
			Command saveCommand = new Command("SEmpen", Command.OK, 1);
			Command cancelCommand = new Command("Batal", Command.CANCEL, 1);
			newFileTextBox.addCommand(saveCommand);
			newFileTextBox.addCommand(cancelCommand);
			display.setCurrent(newFileTextBox);
			newFileTextBox.setCommandListener(new NewTextFileListener(this, saveCommand, newFileTextBox, cancelCommand));
		} else if (command == editTextCommand) {
			if (size() == 0) {
				display.setCurrent(new Alert("Tada file", "Oops! There are no files/ folders here.", null, AlertType.ERROR));
				return;
			}
			// The check is case-sensitive, so only names ending in lowercase .txt go to
			// TextEditTask; NOTE.TXT is refused.
			if (getString(getSelectedIndex()).endsWith(".txt")) {
				(new Thread(new TextEditTask(this))).start();
			} else {
				display.setCurrent(new Alert("file gagal", "The file that you have choosen is not a valid text file.", null, AlertType.ERROR));
			}
		} else if (command == helpCommand) {
			Form helpForm = new Form("Bentoan");
			InputStream inputStream = null;
			StringBuffer input = new StringBuffer();
			try {
				// Reads the help resource one byte at a time, and each byte becomes one char, so
				// only single-byte text shows correctly.
				inputStream = getClass().getResourceAsStream("/Help.txt");
				input.append((char) inputStream.read());
				int character = -1;
				while ((character = inputStream.read()) != -1) {
					input.append((char) character);
				}
				inputStream.close();
			} catch (IOException ioex) {
				// On a read error, whatever text was read so far is still shown.
				ioex.printStackTrace();
			}
			helpForm.append(input.toString());
			Command acceptCommand = new Command("0KE", Command.OK, 1);
			helpForm.addCommand(acceptCommand);
			helpForm.setCommandListener(new HelpListener(this, acceptCommand));
			display.setCurrent(helpForm);
		} else if (command == aboutCommand) {
			Form aboutForm = new Form("Tentang");
			aboutForm.append("The Ultimate File Explorer 2009\n\nJan Pieterse(South Africa)" + "\n\nWebsite: fileexplorer.example" +	"\n\nDimodif oleh:\nDj Sample\n,12-mey-10.\n18:14\n\nW@p\nwww.djsample.example");
			Command acceptCommand = new Command("0KE", Command.OK, 1);
			aboutForm.addCommand(acceptCommand);
			aboutForm.setCommandListener(new AboutListener(this, acceptCommand));
			display.setCurrent(aboutForm);
		} else if (command == exitCommand) {
			// Leaving the application is delegated to the midlet.
			midlet.exit();
		}
	}

	/**
	 * These package-level static accessors take the browser as a parameter and expose its private
	 * fields to helper classes in the same package. Each setter returns the value it has just
	 * stored.
	 */
	static Enumeration getEntries(FileBrowserList browser) {
		return browser.entries;
	}

	static Enumeration setEntries(FileBrowserList browser, Enumeration entries) {
		return (browser.entries = entries);
	}

	static Image getDriveIcon(FileBrowserList browser) {
		return browser.driveIcon;
	}

	static FileManagerMIDlet getMidlet(FileBrowserList browser) {
		return browser.midlet;
	}

	static Display getDisplay(FileBrowserList browser) {
		return browser.display;
	}

	static FileConnection getCurrentConnection(FileBrowserList browser) {
		return browser.currentConnection;
	}

	static FileConnection setCurrentConnection(FileBrowserList browser, FileConnection connection) {
		return (browser.currentConnection = connection);
	}

	static StringBuffer getRootUrl(FileBrowserList browser) {
		return browser.rootUrl;
	}

	static Command getOpenCommand(FileBrowserList browser) {
		return browser.openCommand;
	}

	static Command getDetailsCommand(FileBrowserList browser) {
		return browser.detailsCommand;
	}

	static Command getHelpCommand(FileBrowserList browser) {
		return browser.helpCommand;
	}

	static Command getAboutCommand(FileBrowserList browser) {
		return browser.aboutCommand;
	}

	static Command getExitCommand(FileBrowserList browser) {
		return browser.exitCommand;
	}

	static Command getPurchaseCommand(FileBrowserList browser) {
		return browser.purchaseCommand;
	}

	static Command getNewFolderCommand(FileBrowserList browser) {
		return browser.newFolderCommand;
	}

	static Command getDeleteCommand(FileBrowserList browser) {
		return browser.deleteCommand;
	}

	static Command getRenameCommand(FileBrowserList browser) {
		return browser.renameCommand;
	}

	static Command getCopyCommand(FileBrowserList browser) {
		return browser.copyCommand;
	}

	static Command getMoveCommand(FileBrowserList browser) {
		return browser.moveCommand;
	}

	static Command getPasteCommand(FileBrowserList browser) {
		return browser.pasteCommand;
	}

	static Command getSendCommand(FileBrowserList browser) {
		return browser.sendCommand;
	}

	static Command getVisibilityCommand(FileBrowserList browser) {
		return browser.visibilityCommand;
	}

	static Command getProtectCommand(FileBrowserList browser) {
		return browser.protectCommand;
	}

	static Command getCreateTextCommand(FileBrowserList browser) {
		return browser.createTextCommand;
	}

	static Command getEditTextCommand(FileBrowserList browser) {
		return browser.editTextCommand;
	}

	static boolean isBusy(FileBrowserList browser) {
		return browser.busy;
	}

	static boolean setBusy(FileBrowserList browser, boolean busy) {
		return (browser.busy = busy);
	}

	static Vector getFileList(FileBrowserList browser) {
		return browser.fileList;
	}

	static Form getWaitForm(FileBrowserList browser) {
		return browser.waitForm;
	}

	static String setSourcePath(FileBrowserList browser, String path) {
		return (browser.sourcePath = path);
	}

	static byte[] setFileData(FileBrowserList browser, byte[] data) {
		return (browser.fileData = data);
	}

	static byte[] getFileData(FileBrowserList browser) {
		return browser.fileData;
	}

	static boolean setMoveMode(FileBrowserList browser, boolean moveMode) {
		return (browser.moveMode = moveMode);
	}

	static String setTargetPath(FileBrowserList browser, String path) {
		return (browser.targetPath = path);
	}

	static boolean isMoveMode(FileBrowserList browser) {
		return browser.moveMode;
	}

	static String getTargetPath(FileBrowserList browser) {
		return browser.targetPath;
	}

	static String getSourcePath(FileBrowserList browser) {
		return browser.sourcePath;
	}

	static boolean setShowHidden(FileBrowserList browser, boolean showHidden) {
		return (browser.showHidden = showHidden);
	}
}
