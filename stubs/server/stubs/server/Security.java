package stubs.server;

/**
 * STAND-IN for the platform server (which can't be had): account security: passwords, security questions, email and phone (issue 7).
 * Register each request code here with Server.on("code", handler); seed data in seed/security.json.
 */
final class Security {

	static void register() {
	}
}
