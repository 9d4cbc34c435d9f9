package stubs.server;

/**
 * STAND-IN for the platform server (which can't be had): finance products (issue 3).
 * Register each request code here with Server.on("code", handler); seed data in seed/finance.json.
 */
final class Finance {

	static void register() {
	}
}
