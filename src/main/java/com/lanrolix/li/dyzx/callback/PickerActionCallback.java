package com.lanrolix.li.dyzx.callback;

/**
 * Receives what a picker confirms: an AddressResultBean, a Date or the chosen option.
 */
public interface PickerActionCallback<T> {
    void onClickConfirm(T result);
}
