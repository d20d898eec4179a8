package com.lanrelor.publisher.core.listener;

public interface PublishSelectPayListener {

    void onSelect(int payType);

    void onCancel();
}
