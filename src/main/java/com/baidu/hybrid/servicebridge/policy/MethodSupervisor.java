package com.baidu.hybrid.servicebridge.policy;

/**
 * Callers loop on next(); each attempt runs between beforeMethodRunning() and exactly one of
 * afterMethodRunning(), methodRunningFailed() or oops().
 */
public interface MethodSupervisor {
    /**
     * 判断是否可以继续运行方法
     *
     * @return 如果允许继续运行方法则返回{@code true}, 反之返回{@code false}
     */
    boolean next();

    /**
     * 在方法运行之前调用
     */
    void beforeMethodRunning();

    /**
     * 在方法成功运行完成之后调用
     */
    void afterMethodRunning();

    /**
     * 方法运行失败时显式调用
     *
     * @param e 失败引起的异常对象
     */
    void methodRunningFailed(Exception e);

    /**
     * 退出重试运行方法
     */
    void oops();

    /**
     * 获取异常对象
     * <p>
     * 有些失败不是因为方法运行失败，而是因为用完了所有的机会，返回的异常对象将会是特殊值供调试使用.
     *
     * @return 异常对象
     */
    Exception getException();
}
