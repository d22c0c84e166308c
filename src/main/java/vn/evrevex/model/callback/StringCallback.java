/*
 * Callback base with three no-op methods, accept, reject and retry, each taking a String;
 * subclasses override only the outcomes they handle.
 */
package vn.evrevex.model.callback;

public class StringCallback {

    public void accept(String value) {

    }

    public void reject(String value) {

    }

    public void retry(String value) {
    }
}
