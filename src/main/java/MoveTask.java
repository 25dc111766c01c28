/**
 * A copy whose paste removes the source.
 */
final class MoveTask extends CopyTask {

	MoveTask(FileBrowserList browser) {
		super(browser, true);
	}
}
