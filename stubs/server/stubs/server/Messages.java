package stubs.server;

/**
 * STAND-IN for the platform server (which can't be had): inner messages and mail (issue 8).
 * Register each request code here with Server.on("code", handler); seed data in seed/messages.json.
 */
final class Messages {

	static void register() {
	}
}
