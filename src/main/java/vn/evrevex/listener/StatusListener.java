package vn.evrevex.listener;

/**
 * Callbacks for a flow; onProblemProfile carries an int with a message string.
 */
public interface StatusListener {
    void onProblemProfile(int type, String message);

    void onLinked();

    void onMerchantUserSignedOut();

    void onMerchantUserSignedIn();

    void onNotLinked();

    void onError(String error);
}
