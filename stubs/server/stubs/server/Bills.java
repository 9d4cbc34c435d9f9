package stubs.server;

/**
 * STAND-IN for the platform server (which can't be had): investment management and bills (issue 6).
 * Register each request code here with Server.on("code", handler); seed data in seed/bills.json.
 */
final class Bills {

	static void register() {
	}
}
