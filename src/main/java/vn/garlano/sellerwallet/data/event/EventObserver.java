/*
 * Delivers each SingleEvent from LiveData to the callback at most once, skipping null events,
 * events whose content was already taken and null content; with a null callback the content is
 * still taken and dropped.
 */
package vn.garlano.sellerwallet.data.event;

import androidx.lifecycle.Observer;

public class EventObserver<T> implements Observer<SingleEvent<T>> {

    public Callback2<T> callback;

    public EventObserver(Callback2<T> callbacks2) {
        this.callback = callbacks2;
    }

    @Override
    public void onChanged(SingleEvent<T> tSingleEvent) {
        if(tSingleEvent!=null){
            T content  = tSingleEvent.getContentIfNotHandled();
            if(content !=null){
                if(callback!=null)callback.onEvent(content);
            }
        }
    }

    public interface Callback2<T>{
        void onEvent(T data);
    }
}
