import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Cancel on the search form stops the running inquiry, so the list shows what was found so far.
 */
final class SearchCancelListener implements CommandListener {
	private final DeviceDiscoveryList list;
	private final Command command;

	SearchCancelListener(DeviceDiscoveryList list, Command command, Display display) {
		this.list = list;
		this.command = command;
	}

	public void commandAction(Command c, Displayable d) {
		if (c == command) {
			list.agent.cancelInquiry(list);
		}
	}
}
