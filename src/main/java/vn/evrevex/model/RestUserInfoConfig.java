/*
 * Holds a user-information response and a config response together in one object. Neither field
 * has a SerializedName annotation, so the pair is meant to be set through the constructor.
 */
package vn.evrevex.model;

import vn.evrevex.model.account.RestUserInformation;

public class RestUserInfoConfig extends AbsRestEvreVex {
    private RestUserInformation restUserInformation;
    private RestConfig restConfig;

    public RestUserInfoConfig(RestUserInformation restUserInformation, RestConfig restConfig) {
        this.restUserInformation = restUserInformation;
        this.restConfig = restConfig;
    }

    public RestConfig getRestConfig() {
        return restConfig;
    }

    public RestUserInformation getRestUserInformation() {
        return restUserInformation;
    }
}
