package stubs.server;

/**
 * STAND-IN for the platform server (which can't be had): the account page, income, company and personal info, red packets, transactions (issue 5).
 * Register each request code here with Server.on("code", handler); seed data in seed/account.json.
 */
final class Account {

	static void register() {
	}
}
