package com.renrilor;

import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The manifest's SApplication, as Robolectric runs it for every test (robolectric.properties): each
 * test creates a new application, whose onCreate starts Koin once for the process, so Koin is
 * stopped after each test.
 */
public class TestSApplication extends SApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        GlobalContextExtKt.stopKoin();
    }
}
