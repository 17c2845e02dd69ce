package com.lanrolix.li.dyzx.callback;

/**
 * A dialog's two buttons. What confirm hands on depends on the dialog: a Boolean, a String...
 */
public interface DialogActionCallback {
    void onClickCancel();

    void onClickConfirm(Object obj);
}
