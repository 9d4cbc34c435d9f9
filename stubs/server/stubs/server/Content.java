package stubs.server;

/**
 * STAND-IN for the platform server (which can't be had): news, knowledge, community and borrowing (issue 9).
 * Register each request code here with Server.on("code", handler); seed data in seed/content.json.
 */
final class Content {

	static void register() {
	}
}
