package stubs.server;

/**
 * STAND-IN for the platform server (which can't be had): the invest list, bid details and bidding (issue 4).
 * Register each request code here with Server.on("code", handler); seed data in seed/invest.json.
 */
final class Invest {

	static void register() {
	}
}
