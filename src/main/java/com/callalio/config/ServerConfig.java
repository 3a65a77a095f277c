/*
 * Maps the compiled-in environment constant to a statistics host name, which ApiUrls reads once
 * while it initializes.
 */
package com.callalio.config;

public class ServerConfig {

    //选择环境。Debug：调试环境；Realease：线上环境
    public static final Environment2 environment = Environment2.Realease;

    /**
     * 根据配置的environment选择host
     */
	final static String selectHost() {
		String host = "";
		switch (environment) {
		case Demo:
			host = "demo.statistics.example";
			break;
		case Realease:
			host = "statistics.example";
			break;
		case Debug:
			host = "test.statistics.example";
			break;
		// Only a constant lacking its own case lands here, and it gets the test host.
		default:
			host = "test.statistics.example";
		}

		return host;
	}
}
