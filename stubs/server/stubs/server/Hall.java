package stubs.server;

/**
 * STAND-IN for the platform server (which can't be had): the hall, its tools and promotion (issue 10).
 * Register each request code here with Server.on("code", handler); seed data in seed/hall.json.
 */
final class Hall {

	static void register() {
	}
}
