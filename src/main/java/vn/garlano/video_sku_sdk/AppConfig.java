/*
 * Holds the SDK's immutable settings: a logging switch plus an API base URL and an asset base URL,
 * both chosen from an integer environment code. Callers set values on AppConfigBuilder and call
 * build(), which hands them to the private constructor. The constructor resolves both URLs at
 * once, so an unsupported environment fails at build() rather than at first use. The getters pass
 * the stored URLs through DefineManager.local on every call, and VideoSKUApp reads the logging
 * flag when it sets up Logger.
 */
package vn.garlano.video_sku_sdk;

public class AppConfig {

    /**
     * Accepts only codes 1, 2 and 3, each mapped to its own base URL; any other code, such as 0 or
     * 4, throws IllegalArgumentException naming that code.
     */
    private String resolveApiUrl(int environment) {
        String apiUrl;
        switch (environment) {
            case 1:
                apiUrl = "https://service-test.example/";
                break;
            case 2:
                apiUrl = "https://service-stg.example/";
                break;
            case 3:
                apiUrl = "https://service.example/";
                break;
            default:
                throw new IllegalArgumentException("not support environment " + environment);
        }
        return apiUrl;
    }

    /**
     * Uses the same three-way mapping as resolveApiUrl and gives each environment the same URL as
     * the API one.
     */
    private String resolveAssetUrl(int environment) {
        String assetUrl;
        switch (environment) {
            case 1:
                assetUrl = "https://service-test.example/";
                break;
            case 2:
                assetUrl = "https://service-stg.example/";
                break;
            case 3:
                assetUrl = "https://service.example/";
                break;
            default:
                throw new IllegalArgumentException("not support environment " + environment);
        }
        return assetUrl;
    }
    
    private final String apiUrl;
    private final String assetUrl;
    private final boolean loggingEnabled;
    
    public String getApiUrl() {
		return com.garlano.seller.core.DefineManager.local(apiUrl);
	}

	public String getAssetUrl() {
		return com.garlano.seller.core.DefineManager.local(assetUrl);
	}

	public boolean isLoggingEnabled() {
		return loggingEnabled;
	}
    
    private AppConfig(boolean loggingEnabled, int environment) {
    	this.apiUrl = resolveApiUrl(environment);
        this.assetUrl = resolveAssetUrl(environment);
        this.loggingEnabled = loggingEnabled;
    }

    public static class AppConfigBuilder {
        
        private boolean loggingEnabled = false;
        /**
         * Defaults to 1, so build() without setEnvironment resolves the first URL pair.
         */
        private int environment = 1;
        
        public AppConfigBuilder() {}
        
        public AppConfig build() {
            return new AppConfig(this.loggingEnabled, environment);
        }
        
        public AppConfigBuilder setLoggingEnabled(boolean loggingEnabled) {
        	this.loggingEnabled = loggingEnabled;
        	return this;
        }
        
        public AppConfigBuilder setEnvironment(int environment) {
        	this.environment = environment;
        	return this;
        }
    }
}
