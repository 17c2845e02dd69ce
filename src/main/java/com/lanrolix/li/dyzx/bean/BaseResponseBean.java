package com.lanrolix.li.dyzx.bean;

/**
 * The server's reply envelope {"code","msg","list"}: status code, message and the payload under "list".
 */
public class BaseResponseBean<T> {
    public int code;
    public String msg;
    public T list;
}
