package vn.evrevex.model.account;

import java.io.Serializable;

/**
 * Named by its callers, which read none of its fields.
 */
public class UserInfo implements Serializable {
}
