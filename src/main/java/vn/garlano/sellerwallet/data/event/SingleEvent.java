package vn.garlano.sellerwallet.data.event;

// Wraps a value that is handed out only once.
public class SingleEvent<T> {

    private boolean handled = false;
    private T content;

    public SingleEvent(T content) {
        this.content = content;
    }

    /**
     * Returns the content on the first call and null on every later call, so each event is
     * consumed once.
     */
    public T getContentIfNotHandled() {
        if(handled){
            return null;
        }else {
            handled = true;
            return content;
        }
    }
}
