package com.baidu.topsaler.customui.autoform;

class FormManager$2 implements ResultWatcher {

    FormItemEntity item;

    @Override
    public void onResult(Object result) {
        // Keeps the latest result. The item must be assigned before this is called.
        item.value = result;
    }
}
