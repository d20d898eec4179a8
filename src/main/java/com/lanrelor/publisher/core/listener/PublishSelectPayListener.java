/*
 * PayModule.openPayPage hands this listener to PayDialog, which answers through it.
 */
package com.lanrelor.publisher.core.listener;

/**
 * The pay page's answer: the pay type chosen (OrderInfo.PAY_TYPE_*) with the payInfo the game
 * opened the page with, or onCancel when the page was closed without a choice.
 */
public interface PublishSelectPayListener {

    void onSelect(int payType, String payInfo);

    void onCancel();
}
