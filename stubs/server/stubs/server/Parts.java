package stubs.server;

/**
 * STAND-IN for the platform server (which can't be had): parts offered to callers: loan types, banks (issue 11).
 * Register each request code here with Server.on("code", handler); seed data in seed/parts.json.
 */
final class Parts {

	static void register() {
	}
}
