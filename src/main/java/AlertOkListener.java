/*
 * Returns from a result alert to the list shown before the device list. It reacts only to its own
 * command, when it sets the display to the discovery list's previousList; any other command does
 * nothing.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * The result alert's OK goes back to the previous list.
 */
final class AlertOkListener implements CommandListener {
	private final DeviceDiscoveryList list;
	private final Command command;

	AlertOkListener(DeviceDiscoveryList list, Command command) {
		this.list = list;
		this.command = command;
	}

	public void commandAction(Command c, Displayable d) {
		if (c == command) {
			list.display.setCurrent(list.previousList);
		}
	}
}
