/*
 * Immutable settings made only through WalletConfigBuilder: a debug flag, and a base URL chosen
 * from an environment number and passed through DefineManager.local. An unknown environment makes
 * build() throw at once, so a bad value never reaches later network code.
 */
package vn.garlano.sellerwallet.data;

import com.garlano.seller.core.DefineManager;

public class WalletConfig {
    private final String baseUrl;
    private final boolean debug;

    private String resolveBaseUrl(int environment) {
        switch (environment) {
            case 1:
                return "https://wallet-test.marketplace.example/api/";
            case 2:
                return "https://wallet-api-stg.marketplace.example/";
            case 3:
                return "https://wallet-api.marketplace.example/";
            default:
                // For example, setEnvironment(4) followed by build() throws
                // IllegalArgumentException from inside the WalletConfig constructor.
                throw new IllegalArgumentException("not support environment " + environment);
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isDebug() {
        return debug;
    }

    private WalletConfig(boolean debug, int environment) {
        this.baseUrl = DefineManager.local(resolveBaseUrl(environment));
        this.debug = debug;
    }

    public static class WalletConfigBuilder {
        private boolean debug = false;
        /**
         * Defaults to 1, so a builder that never calls setEnvironment uses the case 1 URL.
         */
        private int environment = 1;

        public WalletConfig build() {
            return new WalletConfig(debug, environment);
        }

        public WalletConfigBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public WalletConfigBuilder setEnvironment(int environment) {
            this.environment = environment;
            return this;
        }
    }
}
