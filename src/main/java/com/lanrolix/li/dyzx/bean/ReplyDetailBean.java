package com.lanrolix.li.dyzx.bean;

/**
 * A reply to a comment (shown by the comment adapter).
 */
public class ReplyDetailBean {
}
