package com.belsanex.cn.ganga.base;

/**
 * An order for the PayExtend path, whose item code goes with it.
 */
public class PayExtendInfo extends PayInfo {
}
