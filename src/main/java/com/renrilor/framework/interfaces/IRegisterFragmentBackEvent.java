/*
 * A callback contract whose single method is invoked for back events.
 */
package com.renrilor.framework.interfaces;

public interface IRegisterFragmentBackEvent {

    void onBackCalled();

}
