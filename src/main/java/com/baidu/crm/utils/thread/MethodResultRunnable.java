/*
 * Runs a UIUtil.Method and stores its return value in a shared UIUtil.Result. Both fields must be
 * set before run.
 */
package com.baidu.crm.utils.thread;

// 在 result 的锁内执行 method，保存结果后唤醒等待者
final class MethodResultRunnable implements Runnable
{
    public UIUtil.Result result;
    public UIUtil.Method method;

    @Override
    public void run()
    {
        synchronized (result)
        {
            result.value = method.call();
            result.notifyAll();
        }
    }
}
