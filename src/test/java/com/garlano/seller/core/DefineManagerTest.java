/*
 * Checks how DefineManager builds hosts and URLs from the static currentEnvironment and from the
 * backend URL system property, which takes the place of the environment host while keeping the API
 * path. Each test sets both directly and restores them afterwards.
 */
package com.garlano.seller.core;

import static org.junit.Assert.assertEquals;

import com.garlano.seller.core.DefineManager.EnvironmentApp;

import org.junit.After;
import org.junit.Test;

public class DefineManagerTest {
    /**
     * JUnit makes a new instance per test method, so this holds the environment from before each
     * test.
     */
    private final EnvironmentApp saved = DefineManager.currentEnvironment;

    @After
    public void restore() {
        // The field and the property are process-wide; restoring both keeps later tests on their
        // own settings.
        DefineManager.currentEnvironment = saved;
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
    }

    @Test
    public void environmentPicksNameAndHosts() {
        DefineManager.currentEnvironment = EnvironmentApp.STAGING;
        assertEquals("pilot", DefineManager.getEnvironmentName());
        assertEquals("https://chatapi-stg.market.example/", DefineManager.getChatApiUrl());

        DefineManager.currentEnvironment = EnvironmentApp.PRO;
        assertEquals("production", DefineManager.getEnvironmentName());
        assertEquals("https://sapi.market.example/x", DefineManager.getSapiUrl("/x"));

        DefineManager.currentEnvironment = EnvironmentApp.NONE;
        assertEquals("test", DefineManager.getEnvironmentName());
        assertEquals("http://sapi.seller.test.market.example/x", DefineManager.getSapiUrl("/x"));
    }

    @Test
    public void backendSettingKeepsThePath() {
        DefineManager.currentEnvironment = EnvironmentApp.PRO;
        // Under PRO the property still wins, and the API path is added after its trailing slash;
        // the chat URL is the property as given.
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, "http://127.0.0.1:8089/");
        assertEquals("http://127.0.0.1:8089/api/v1/products/up-by-list", DefineManager.getUpByListUrl());
        assertEquals("http://127.0.0.1:8089/", DefineManager.getChatApiUrl());
    }

    @Test
    public void backendSettingWithAPathIsAppliedOnce() {
        DefineManager.currentEnvironment = EnvironmentApp.STAGING;
        // Without a trailing slash, the "/seller" prefix appears once and a single slash comes
        // before api/mobile.
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, "http://127.0.0.1:8089/seller");
        assertEquals("http://127.0.0.1:8089/seller/api/mobile/", DefineManager.getMobileApiUrl());
    }
}
